/*
 * Shows a captured KYC document photo for review, lets the user retake the front or back side with
 * the camera, and submits the images for verification. The front-side bitmap is kept in a static
 * field of KardVerifyLv2FlowActivity and the back-side bitmap in this class's static field. Both
 * survive the camera round trips and are read again when submitting. mStepScan tracks which side
 * is shown: onActivityResult moves it to 2 after a back-side capture, and executeBack returns it
 * to 1. Submission results arrive through the event-bus subscriber, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.RequestUserInfoKycPT;
import com.lantarex.globals.Constant;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.io.File;

public class ImagePreviewKycPTActivity extends MainToolbarActivity implements View.OnClickListener{


    /**
     * Static, so it outlives a single instance. It is set by decoding a file in setBitmapBackside,
     * and it is recycled and cleared in onDestroy.
     */
    public static Bitmap mBitmapBackside;

    private ImageView mImvReview;
    private Button mBtnScanAgain, mBtnScanBackside;

    private String mUrlPhotoFrontSide, mUrlPhotoBackSide;

    private VerifyLv2Model mVerifyLv2Model;
    /**
     * Starts empty so the passport comparison in onClick does not dereference null when no model
     * was passed.
     */
    private String mTypeDoc = "";

    /**
     * Request codes handed to the camera screen. onActivityResult compares against them to decide
     * whether the returned path replaces the front or the back image.
     */
    public static final int CAMERA_PIC_REQUEST_KYC_FRONTSIDE = 2020;
    public static final int CAMERA_PIC_REQUEST_KYC_BACKSIDE = 2021;

    /**
     * Holds 1 while the front side is previewed and 2 once a back side has been captured. Both
     * onClick and executeBack branch on it.
     */
    private int mStepScan = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_kyc_p_t);

        setDisplayBackArrow(true);
        setTitle(mContext.getResources().getString(R.string.title_image_preview));

        EventBus.getInstance().register(this);

        // Must be read before initView, which takes the document type from this model.
        mVerifyLv2Model = getIntent().getParcelableExtra("verifylv2_model");


        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().unregister(this);
        // Recycling frees the pixel memory of the static bitmap. Setting it to null makes later
        // reads through getBitmapBackside return null instead of a recycled bitmap.
        if (mBitmapBackside != null) {
            mBitmapBackside.recycle();
            mBitmapBackside = null;
        }

        // Also removes the photo files left in the app's imageKyc directory.
        deleteFile();
    }

    private void initView() {
        mImvReview = (ImageView) findViewById(R.id.imv_review_kyc);
        mBtnScanAgain = (Button) findViewById(R.id.btn_scan_again_kyc);
        mBtnScanBackside = (Button) findViewById(R.id.btn_scan_side_kyc);


        mBtnScanAgain.setOnClickListener(this);
        mBtnScanBackside.setOnClickListener(this);

        Utils.overrideFont(mBtnScanAgain, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(mBtnScanBackside, "fonts/Poppins-Medium.ttf");



        if (mVerifyLv2Model != null) {

            mTypeDoc = mVerifyLv2Model.getDocType();
            // A passport has a single side, so the second button submits directly instead of
            // scanning a back side.
            if (mVerifyLv2Model.getDocType().equals("passport")) {
                mBtnScanBackside.setText(getResources().getString(R.string.finish));
            }
        } else {
            // Without a model there is nothing to submit, so the user is alerted immediately.
            showAlertDialogDefault();
        }

        if (KardVerifyLv2FlowActivity.mBitmapFrontside != null){
            setBitMapPreviewKycToImv(KardVerifyLv2FlowActivity.mBitmapFrontside);

        } else {
            ToastUtils.showMessage(this, mContext.getResources().getString(R.string.error_can_not_get_photo));
        }


    }

    private void setBitMapPreviewKycToImv(Bitmap bitmap) {
        if (bitmap != null) {
            GlideLoader.loadViewBitmap(this,
                    bitmap,
                    mImvReview);
        } else {
            ToastUtils.showMessage(this, this.mContext.getResources().getString(R.string.error_can_not_get_photo));
        }
    }

    /**
     * Requires both the front bitmap and the model, while the back bitmap may be null, as for a
     * passport. The global Constant.status picks the request: PENDING_DOCUMENT_CHECK (case
     * ignored) resubmits the documents, and any other value sends a new verification.
     */
    private void takePhotoFinish() {
        if (getBitmapFrontside() != null && mVerifyLv2Model != null) {
            commonShowProgressDialog();
        } else {
            showAlertDialogDefault();
            return;
        }

        if ("PENDING_DOCUMENT_CHECK".equalsIgnoreCase(Constant.status)) {

            LantarexController.resubmitDocPrimeTrust(mVerifyLv2Model, getBitmapFrontside(), getBitmapBackside(), TAG);
        }else
            LantarexController.submitUserInforVerifyKycPT(mVerifyLv2Model, getBitmapFrontside(), getBitmapBackside(), TAG);
    }

    @Subscribe
    public void requestUserInfoKycPTResponse(final RequestUserInfoKycPT event) {

        if (!checkFilterName(event)) return;

        // Dialog and progress work is posted to the UI thread because the bus callback is not
        // guaranteed to run there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    Utils.showAlertDialog(mContext, getResources().getString(R.string.kyc_thank_you), getResources().getString(R.string.kyc_message_sent_verify_lv2), getResources().getString(R.string.close),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // On success the status becomes PENDING and the
                                    // update_ui_verify_lv2 broadcast goes out before navigating to
                                    // the main screen.
                                    Constant.status = "PENDING";
                                    sendBroadcast("update_ui_verify_lv2");

                                    Utils.goToMainActivity(mContext);
                                }
                            }, "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The retake button reshoots whichever side is on screen. The second button scans the back
        // side on step 1 for non-passport documents and otherwise submits. For example, an ID card
        // on step 1 opens the camera for /backid, and after that capture step 2 turns the button
        // into Finish.
        switch (view.getId()) {
            case R.id.btn_scan_again_kyc:
                if (mStepScan == 1) {
                    openCamera(CAMERA_PIC_REQUEST_KYC_FRONTSIDE,"/frontid");
                } else {
                    openCamera(CAMERA_PIC_REQUEST_KYC_BACKSIDE,"/backid");
                }
                break;
            case R.id.btn_scan_side_kyc:
                if (mStepScan == 1 && !mTypeDoc.equals("passport")) {
                    openCamera(CAMERA_PIC_REQUEST_KYC_BACKSIDE,"/backid");
                } else {
                    takePhotoFinish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void executeBack() {
        // On step 2, back navigation returns to the front-side preview instead of leaving. On step
        // 1 it asks for confirmation before finishing.
        if (mStepScan == 2) {
            mStepScan = 1;
            setBitMapPreviewKycToImv(getBitmapFrontside());
            mBtnScanBackside.setText(getResources().getString(R.string.scan_backside));
        } else {
            Utils.showAlertDialog(mContext, "", getResources().getString(R.string.kyc_txt_image_preview_back_dialog),
                    getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
        }

    }

    /**
     * Camera and external-storage write permission must both already be granted. Otherwise both
     * are requested, and this call returns without opening the camera.
     */
    private void openCamera(int requestCode, String nameImg) {

        try {

            PackageManager pm = this.getPackageManager();
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, this.getPackageName());
            int hasReadPerm = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED && hasReadPerm == PackageManager.PERMISSION_GRANTED) {
                Utils.openCameraViaFrameActivity(ImagePreviewKycPTActivity.this, requestCode, nameImg);
            } else {
                String[] PERMISSIONS = {android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                ActivityCompat.requestPermissions(this, PERMISSIONS, 2);
            }
        } catch (Exception e) {
            // Any exception while checking permissions or launching the camera is reported with
            // the can-not-open-camera message.
            showMessage(mContext, mContext.getResources().getString(R.string.error_can_not_open_camera));
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures, and results without a non-empty pathImage extra, leave the current
        // images unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (data != null && !TextUtils.isEmpty(data.getStringExtra("pathImage"))) {
                String path = data.getStringExtra("pathImage");
                if (requestCode == CAMERA_PIC_REQUEST_KYC_FRONTSIDE) {
                    setBitmapFrontside(path);
                    setBitMapPreviewKycToImv(getBitmapFrontside());

                } else if (requestCode == CAMERA_PIC_REQUEST_KYC_BACKSIDE) {
                    // A back-side capture moves to step 2 and relabels the button, so the next tap
                    // on it submits.
                    mBtnScanBackside.setText(getResources().getString(R.string.finish));
                    mStepScan = 2;
                    setBitmapBackside(path);
                    setBitMapPreviewKycToImv(getBitmapBackside());
                }


            }
        }
    }

    public Bitmap getBitmapFrontside() {
        return KardVerifyLv2FlowActivity.mBitmapFrontside;
    }

    public void setBitmapFrontside(String path) {
        KardVerifyLv2FlowActivity.mBitmapFrontside = Utils.getFullQualityBitmapFromUrl( path);
    }

    public Bitmap getBitmapBackside() {
        return mBitmapBackside;
    }

    public void setBitmapBackside(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, leaving the back
        // image null. Front images instead go through Utils.getFullQualityBitmapFromUrl.
        mBitmapBackside = BitmapFactory.decodeFile(path);
    }

    private void deleteFile() {
        File myDir = new File(getFilesDir(), "imageKyc");
        // Deletes only the entries directly inside the directory, and the directory itself is
        // kept.
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(myDir, children[i]).delete();
            }
        }
    }
}
