/*
 * Shows a candidate profile photo and uploads it on request. onCreate reads an optional file path
 * from the "urlPhoto" extra. showProfileImage then decodes that file, turns it upright using its
 * EXIF orientation, displays it and keeps the decoded bitmap in mBitmap. Tapping the upload text
 * shows a progress dialog and sends mBitmap through LantarexController. The outcome returns as an
 * UploadImageEvent on the event bus, which handleUploadImage turns into a toast, a result for the
 * caller and finish; the bus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.UploadImageEvent;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.io.IOException;

public class EditProfileImageActivity extends MainToolbarActivity implements View.OnClickListener {

    private ImageView imgProfile;
    private String mUrlPhoto;
    /**
     * Holds the decoded and possibly rotated photo, and is what the upload sends. It stays null
     * when no path was given or the file could not be decoded.
     */
    private Bitmap mBitmap;
    private TextView tvLookingGood;
    private TextView tvUseThisImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_image);
        setTitle(getResources().getString(R.string.title_edit_image_profile_activity));

        setDisplayBackArrow(true);
        EventBus.getInstance().register(this);

        imgProfile = (ImageView) findViewById(R.id.circle_profile);
        tvLookingGood = (TextView) findViewById(R.id.looking_good);
        tvUseThisImage = (TextView) findViewById(R.id.upload_image);

        tvLookingGood.setVisibility(View.VISIBLE);

        // Without this extra, mUrlPhoto stays null, so showProfileImage below does nothing and the
        // placeholder loaded here remains on screen.
        if (getIntent().hasExtra("urlPhoto")) {
            mUrlPhoto = getIntent().getStringExtra("urlPhoto");
        } else {
            GlideLoader.loadViewDrawable(this, R.drawable.icon_profile, R.drawable.icon_profile, imgProfile);
        }

        tvUseThisImage.setOnClickListener(this);

        Utils.overrideFont(tvUseThisImage, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvLookingGood, "fonts/gilroy_medium.ttf");
        showProfileImage();
    }

    private void showProfileImage() {
        if (mUrlPhoto != null) {
            int rotate = 0;
            mBitmap = BitmapFactory.decodeFile(mUrlPhoto);
            ExifInterface exif = null;
            // A failure to read EXIF data is only logged; the decoded image is still shown, just
            // without rotation.
            try {
                exif = new ExifInterface(mUrlPhoto);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Only the three pure rotations set an angle; any other orientation value,
                // including the mirrored ones, leaves rotate at 0 and the bitmap as decoded.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
                if (rotate > 0 && mBitmap != null) {
                    Matrix mat = new Matrix();
                    mat.postRotate(rotate);
                    // Builds a rotated copy of the bitmap. For 90 or 270 degrees the sides swap,
                    // so a 4000x3000 decode becomes 3000x4000.
                    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
                }
            }
            if (mBitmap != null) {
                imgProfile.setImageBitmap(mBitmap);
            } else {
                GlideLoader.loadViewDrawable(this, R.drawable.icon_profile, R.drawable.icon_profile, imgProfile);
            }
        }
    }

    @Subscribe
    public void handleUploadImage(final UploadImageEvent uploadImageEvent) {
        // Events that checkFilterName rejects are ignored, so this screen reacts only to the
        // uploads it lets through.
        if (!checkFilterName(uploadImageEvent)) return;
        // Posting to the UI thread makes the toast, setResult and finish run on the main thread,
        // whichever thread delivers the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadImageEvent.getStatus()) {
                    Utils.showToast(EditProfileImageActivity.this, R.string.msg_upload_successfully);
                    sendBroadcast("update_photo_my_card");
                    Intent intent = new Intent();
                    intent.putExtra("urlPhoto", uploadImageEvent.getImageURL());
                    // On success the caller receives RESULT_OK and the uploaded image's URL under
                    // "urlPhoto". On failure no result is set before finishing.
                    setResult(RESULT_OK, intent);
                } else {
                    Utils.showToast(EditProfileImageActivity.this, uploadImageEvent.getErrorMessage());
                }
                // Both outcomes dismiss the dialog shown in onClick and close the screen.
                commonDismissProgressDialog();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload_image) {
            commonShowProgressDialog();
            // Sends whatever mBitmap holds at tap time; the card id comes from the shared
            // Constant.idKard.
            LantarexController.uploadProfileImage(Constant.idKard + "", mBitmap, 70, false, TAG);
        }
    }
}
