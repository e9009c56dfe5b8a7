/*
 * Runs a photo flow that starts on a camera fragment, moves to an effect fragment once an image is
 * picked, then uploads the effect result and returns its URL. Each screen is added on top of the
 * previous one in the content container, and the back stack decides what shows. A back-stack
 * listener keeps the top bar in step with the top fragment. The content view stays hidden until
 * the camera preview reports that it has started. The upload reply arrives through the event bus,
 * which sets the activity result and closes the screen.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.fragments.Camera24Fragment;
import com.lantarex.fragments.KBKardEffect24Fragment;
import com.lantarex.fragments.PhotoCamera24Fragment;
import com.lantarex.fragments.ViewClickable;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class TakePhotoActivity24 extends BaseFragmentActivity implements ViewClickable, PhotoCamera24Fragment.OnImagePickedListener {
    /**
     * Set when the effect is applied, and later sent back as the data of the result intent.
     */
    private Uri resultUri;
    /**
     * Overwritten in onCreate by the intent extra, which can be null. Only a non-empty value makes
     * the upload go to the chat endpoint.
     */
    private String channelSid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_photo_24);
        // Registering lets uploadPhotoResponse receive upload events. It is paired with unregister
        // in onDestroy.
        EventBus.getInstance().register(this);

        // The content stays invisible until onPreviewListener makes it visible, so the layout is
        // not shown before the camera preview.
        getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.INVISIBLE);

        channelSid = getIntent().getStringExtra("MessageDetailActivity_ext_channel_sid");

        fmManager = getSupportFragmentManager();
        // Runs updateTopBarNavigation on every push or pop, so the top bar always matches the
        // fragment now on top.
        fmManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                updateTopBarNavigation();
            }
        });

        flashTextButton = (TextView) findViewById(R.id.photo_top_bar_camera_flash);
        photoCamera24Fragment = new PhotoCamera24Fragment();
        photoCamera24Fragment.setPreviewListener(onPreviewListener);
        // The camera fragment becomes the first back-stack entry, which onBackPressed relies on.
        putFragment(photoCamera24Fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Shows the camera bar only while PhotoCamera24Fragment is on top, and the effect bar only
     * while KBKardEffect24Fragment is on top. Any other fragment hides both bars.
     */
    private void updateTopBarNavigation() {
        View cameraView = findViewById(R.id.photo_top_bar_camera);
        View effectView = findViewById(R.id.photo_top_bar_effect);
        try {
            Fragment cameraFrg = fmManager.findFragmentById(R.id.kb_content_cover);
            if (cameraFrg instanceof PhotoCamera24Fragment) {
                cameraView.setVisibility(View.VISIBLE);
            } else {
                cameraView.setVisibility(View.GONE);
            }

            if (cameraFrg instanceof KBKardEffect24Fragment) {
                effectView.setVisibility(View.VISIBLE);
            } else {
                effectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //bring top bar to the front
        findViewById(R.id.kb_top_bar).bringToFront();
    }

    /**
     * Uses add rather than replace, so the earlier fragment stays underneath. Because the
     * transaction is on the back stack, Back pops it. The fragment enters with push_left_in and
     * leaves on pop with push_right_out.
     */
    public void putFragment(Fragment frg) {
        fmTransaction = fmManager.beginTransaction();
        fmTransaction.setCustomAnimations(R.anim.push_left_in, 0, 0, R.anim.push_right_out);
        fmTransaction.add(R.id.kb_content_cover, frg);
        fmTransaction.addToBackStack(null);
        fmTransaction.commit();
    }

    private FragmentManager fmManager;
    private FragmentTransaction fmTransaction;

    /**
     * show progress dialog
     */
    public void showProgressDialog() {
        commonShowProgressDialog();
    }

    public void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    /**
     * Stays null until onPreviewListener finds all three flash modes supported. While it is null,
     * changeFlashMode does nothing.
     */
    private String currentFlashMode;

    private TextView flashTextButton;

    private PhotoCamera24Fragment photoCamera24Fragment;

    /**
     * Called when the camera preview starts. It reads the fragment now on top and refreshes the
     * stored reference. The flash button is shown, starting at auto, only if the device supports
     * auto, off and on. The switch button is shown only when there is more than one camera.
     */
    Camera24Fragment.OnPreviewListener onPreviewListener = new Camera24Fragment.OnPreviewListener() {

        @Override
        public void onPreview() {
            Fragment frg = fmManager.findFragmentById(R.id.kb_content_cover);
            if (frg instanceof PhotoCamera24Fragment) {

                photoCamera24Fragment = (PhotoCamera24Fragment) frg;

                List<String> list = photoCamera24Fragment.getSupportedFlashModes();
                if (list != null && list.contains(Camera.Parameters.FLASH_MODE_AUTO)
                        && list.contains(Camera.Parameters.FLASH_MODE_OFF)
                        && list.contains(Camera.Parameters.FLASH_MODE_ON)) {

                    currentFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    flashTextButton.setText(R.string.auto);

                    flashTextButton.setVisibility(View.VISIBLE);
                    photoCamera24Fragment.setFlashMode(currentFlashMode);

                } else {
                    flashTextButton.setVisibility(View.GONE);
                }

                // show the switch button only when more than one camera exists
                View photo_top_bar_camera_switch = findViewById(R.id.photo_top_bar_camera_switch);
                if (Camera.getNumberOfCameras() > 1) {
                    photo_top_bar_camera_switch.setVisibility(View.VISIBLE);
                } else {
                    photo_top_bar_camera_switch.setVisibility(View.GONE);
                }
            }

            // Reveals the content hidden in onCreate, even when the top fragment is not the
            // camera.
            getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
        }
    };

    /**
     * Cycles the flash mode auto → off → on → auto. For example, one tap from auto gives off, and
     * the new mode is sent to the camera fragment at each step.
     */
    private void changeFlashMode() {
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(currentFlashMode)) {
            currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
            flashTextButton.setText(R.string.off);
            photoCamera24Fragment.setFlashMode(currentFlashMode);

        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode)) {
            currentFlashMode = Camera.Parameters.FLASH_MODE_ON;
            flashTextButton.setText(R.string.on);
            photoCamera24Fragment.setFlashMode(currentFlashMode);

        } else if (Camera.Parameters.FLASH_MODE_ON.equals(currentFlashMode)) {
            currentFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
            flashTextButton.setText(R.string.auto);
            photoCamera24Fragment.setFlashMode(currentFlashMode);
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.photo_top_bar_camera_flash:
                changeFlashMode();
                break;
            case R.id.photo_top_bar_camera_switch:
                Fragment frg = fmManager.findFragmentById(R.id.kb_content_cover);
                if (frg instanceof PhotoCamera24Fragment) {
                    ((PhotoCamera24Fragment) frg).switchCamera();
                }
                break;
            // Apply reads the effect result and rejects it if available() on its stream reports
            // more than 52428800 bytes (50 × 1024 × 1024). In that case it shows a warning and
            // uploads nothing.
            case R.id.photo_top_bar_effect_apply:
                Fragment frgEffect = fmManager.findFragmentById(R.id.kb_content_cover);
                if (frgEffect instanceof KBKardEffect24Fragment) {
                    try {
                        resultUri = ((KBKardEffect24Fragment) frgEffect).getResultUri();

                        try (InputStream sizeCheck = getContentResolver().openInputStream(resultUri)) {
                            if (sizeCheck.available() > 52428800) {
                                Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.image_file_too_large));
                                return;
                            }
                        }

                        // convert to path
                        String path = Utils.getPath(this, resultUri);
                        // If the resolved file does not exist, nothing is uploaded and no message
                        // is shown.
                        File f = new File(path);
                        if (f.exists()) {
                            // A non-empty channelSid sends the file as chat media. Otherwise it
                            // goes to the general media upload.
                            if(channelSid != null && !channelSid.isEmpty()){
                                upLoadChatPhotoFile(f);
                            }else{
                                upLoadPhotoFile(f);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while resolving or checking the file is only printed. The
                        // progress dialog has not been shown at this point, so nothing is left
                        // open.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.photo_top_bar_effect_cancel:
                // Cancel reuses the Back logic, which pops the effect fragment and returns to the
                // camera.
                onBackPressed();
                break;
            default:
                try {
                    // All other clicks are passed to the top fragment if it implements
                    // ViewClickable.
                    Fragment frgCurrent = fmManager.findFragmentById(R.id.kb_content_cover);
                    if (frgCurrent instanceof ViewClickable) {
                        ((ViewClickable) frgCurrent).onViewClick(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment frg = fmManager.findFragmentById(R.id.kb_content_cover);

        // The camera fragment is the bottom back-stack entry. Finishing here avoids popping it,
        // which would leave the container empty.
        if (frg instanceof PhotoCamera24Fragment) {
            finish();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // The picked image URI is passed as an argument, and the effect fragment is stacked above
        // the camera.
        KBKardEffect24Fragment frgKBKardEffect = new KBKardEffect24Fragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("KBKardEffect24Fragment_ext_data_uri", imageUri);
        frgKBKardEffect.setArguments(arguments);

        putFragment(frgKBKardEffect);
    }

    private void upLoadChatPhotoFile(File imgFile) {
        commonShowProgressDialog();
        // Shows the progress dialog first. uploadPhotoResponse dismisses it when the reply
        // arrives.
        LantarexController.uploadChatMediaFile(imgFile, channelSid, 2, TAG);
    }

    private void upLoadPhotoFile(File imgFile) {
        commonShowProgressDialog();
        LantarexController.uploadMediaFile(imgFile, TAG);
    }

    @Subscribe
    public void uploadPhotoResponse(final GetFileUrlEvent event) {
        // Events that checkFilterName rejects are ignored. Accepted ones are handled on the UI
        // thread.
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, returns RESULT_OK with resultUri and the uploaded URL, then
                // finishes. On failure, it shows the error and stays on the effect screen.
                if (event.getStatus()) {
                    String url = event.getUrl();
                    Intent intent = new Intent();
                    // The result carries the picture's URI, as the video screen's does, and the
                    // caller reads the uploaded URL under this key.
                    intent.setData(resultUri);
                    intent.putExtra("MessageDetailActivity_ext_media_path", url);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Runs on both success and failure, so the dialog opened by the upload methods is
                // always closed.
                commonDismissProgressDialog();
            }
        });
    }

}
