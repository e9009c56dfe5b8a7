/*
 * Records a video of up to 20 seconds or lets the user pick one from the device library, then
 * passes the resulting Uri to the host activity if it implements OnVideoPickedListener. A child
 * Camera24Fragment does the camera work. This fragment wires its preview and capture callbacks,
 * handles clicks arriving through onViewClick, and runs a one-second countdown that updates a
 * "00:SS" label and stops recording at the limit. The same camera call, recordVideo, both starts
 * and stops a recording, and isVideoRecording decides which one this code expects. The flash
 * button toggles between "off" and "torch" only when the camera reports both modes.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.List;

public class VideoCamera24Fragment extends Fragment implements ViewClickable {
    private static final int REQUEST_CODE_PICK_LIBRARY = 0;

    private Camera24Fragment cameraFragment;
    private String currentFlashMode;
    private TextView flashTextButton;
    private TextView countTimeView;
    private Uri resultFileUri;

    /**
     * Measured in seconds; the timer runs 20 × 1000 = 20000 ms.
     */
    private static final int MAX_RECORD_TIME = 20;
    /**
     * Seconds left in the current recording: reset to MAX_RECORD_TIME on start and decremented on
     * each tick.
     */
    private int recordTime;

    /**
     * Runs once a preview is ready. It shows the flash button, starting at "off", only when both
     * modes are supported, and shows the camera switch only when the device has more than one
     * camera. It then makes the activity's content view visible.
     */
    Camera24Fragment.OnPreviewListener onPreviewListener = new Camera24Fragment.OnPreviewListener() {
        @Override
        public void onPreview() {
            List<String> flashModes = cameraFragment.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains("off") && flashModes.contains("torch")) {
                currentFlashMode = "off";
                flashTextButton.setText(R.string.off);
                flashTextButton.setVisibility(View.VISIBLE);
                cameraFragment.setFlashMode(currentFlashMode);
            } else {
                flashTextButton.setVisibility(View.GONE);
            }

            View button = getView().findViewById(R.id.photo_top_bar_camera_switch);
            if (Camera.getNumberOfCameras() > 1) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            getActivity().getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
        }
    };

    /**
     * A finished recording stores its Uri and reports it with isLibraryPickup false.
     */
    Camera24Fragment.OnCaptureListener onCaptureListener = new Camera24Fragment.OnCaptureListener() {
        @Override
        public void onCapture(Uri fileUri) {
            resultFileUri = fileUri;
            fireResult(false);
        }
    };

    /**
     * Ticks every 1000 ms. The label zero-pads single digits, so 9 shows "00:09" and 12 shows
     * "00:12".
     */
    CountDownTimer recordCountDown = new CountDownTimer(MAX_RECORD_TIME * 1000, 1000) {
        @Override
        public void onTick(long l) {
            recordTime--;
            countTimeView.setText("00:" + (recordTime < 10 ? "0" : "") + recordTime);
        }

        @Override
        public void onFinish() {
            // At the limit, calling recordVideo again on the camera stops the active recording,
            // just as the stop branch of recordVideo below does.
            cameraFragment.recordVideo(onCaptureListener);
            countTimeView.setText("00:00");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        return inflater.inflate(R.layout.video_camera_24, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        flashTextButton = (TextView) getView().findViewById(R.id.photo_top_bar_camera_flash);
        countTimeView = (TextView) getView().findViewById(R.id.photo_top_bar_camera_count_time);

        // The camera fragment must be declared in the layout under this id; the preview listener
        // is attached here.
        cameraFragment = (Camera24Fragment) getChildFragmentManager().findFragmentById(R.id.camera_fragment);
        cameraFragment.setPreviewListener(onPreviewListener);
    }

    @Override
    public void onPause() {
        // Pausing stops an active recording unless the activity is finishing. That stop only
        // happens if recordVideo's stop branch allows it, while the countdown is cancelled in
        // every case.
        if (cameraFragment.isVideoRecording() && !getActivity().isFinishing()) {
            recordVideo();
        }
        recordCountDown.cancel();
        super.onPause();
    }

    private void getFromLibrary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_LIBRARY);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_LIBRARY);
        }
    }

    private void changeFlashMode() {
        // If no preview ever set currentFlashMode, it is null and neither branch runs.
        if ("off".equals(currentFlashMode)) {
            currentFlashMode = "torch";
            flashTextButton.setText(R.string.on);
            cameraFragment.setFlashMode(currentFlashMode);
        } else if ("torch".equals(currentFlashMode)) {
            currentFlashMode = "off";
            flashTextButton.setText(R.string.off);
            cameraFragment.setFlashMode(currentFlashMode);
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.camera_close:
                getActivity().finish();
                break;
            case R.id.camera_library:
                // The library picker and the camera switch are ignored while a recording runs.
                if (!cameraFragment.isVideoRecording()) {
                    getFromLibrary();
                }
                break;
            case R.id.camera_record:
                recordVideo();
                break;
            case R.id.photo_top_bar_camera_flash:
                changeFlashMode();
                break;
            case R.id.photo_top_bar_camera_switch:
                if (!cameraFragment.isVideoRecording()) {
                    cameraFragment.switchCamera();
                }
                break;
        }
    }

    /**
     * Starts a recording when none runs. The timer starts and the label resets to "00:20" only if
     * the camera reports success; a false result or an exception shows a toast.
     */
    private void recordVideo() {
        if (!cameraFragment.isVideoRecording()) {
            try {
                if (cameraFragment.recordVideo(onCaptureListener)) {
                    recordCountDown.start();
                    recordTime = MAX_RECORD_TIME;
                    countTimeView.setText("00:" + recordTime);
                } else {
                    Utils.showToast(getActivity(), R.string.error_message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(getActivity(), R.string.error_message);
            }
        } else {
            // A stop request is honoured only once recordTime is below 19, after at least two
            // ticks (20 → 19 → 18). A tap before that does nothing and recording continues.
            if (recordTime < MAX_RECORD_TIME - 1) {
                cameraFragment.recordVideo(onCaptureListener);
                recordCountDown.cancel();
                countTimeView.setText("00:00");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with this fragment's request code is handled; the chosen video's
        // Uri comes from the result intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_LIBRARY:
                    resultFileUri = data.getData();
                    fireResult(true);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing if the host activity does not implement OnVideoPickedListener.
     */
    void fireResult(boolean isLibraryPickup) {
        if (getActivity() instanceof OnVideoPickedListener) {
            ((OnVideoPickedListener) getActivity()).onVideoPicked(resultFileUri, isLibraryPickup);
        }
    }

    public interface OnVideoPickedListener {
        void onVideoPicked(Uri fileUri, boolean isLibraryPickup);
    }
}
