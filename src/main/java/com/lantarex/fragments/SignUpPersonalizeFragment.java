/*
 * Lets the user optionally attach a profile photo on a sign-up page, either by taking a picture or
 * by picking one from the gallery. Tapping the circular image checks camera and storage
 * permissions. selectImage then offers the two sources and launches the matching activity.
 * onActivityResult turns the result into a file path in mUrlPhoto, and showImageVerifyLv1 decodes
 * it, corrects its EXIF rotation and shows it. Once a photo is shown, Skip is swapped for
 * Continue, which passes the bitmap to KardSignUpFlowActivity before finishing sign-up. The camera
 * output path survives recreation through the saved-state bundle.
 */
package com.lantarex.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignUpPersonalizeFragment extends BaseFragment implements
        View.OnClickListener {

    private static SignUpPersonalizeFragment mFragPersonalize;

    private View mParent;
    private TextView mBtnContinueProfile, mTvTapUpload, mTvLookingGood, mSkipProfile;
    private Activity mActivity;
    private CircleImageView mCircleImageView;
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_IMAGE_LIBRARY = 1;
    private File mFilePhoto;
    private String mUrlPhoto;
    private Bitmap mBitmap;


    /**
     * Returns a lazily cached instance; releasePage nulls it so the next call builds a new
     * fragment.
     */
    public static SignUpPersonalizeFragment getInstance() {
        if (mFragPersonalize == null) {
            mFragPersonalize = new SignUpPersonalizeFragment();
        }

        return mFragPersonalize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Restores the camera output file saved by onSaveInstanceState, so a capture result that
        // arrives after the fragment was recreated can still find its image.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file_path") != null) {
            mFilePhoto = new File(savedInstanceState.getString("photo_file_path"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFilePhoto != null) {
            outState.putString("photo_file_path", mFilePhoto.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only once per instance. At first the upload hint and Skip
        // are shown, and the looking-good text and Continue stay hidden until a photo is
        // displayed.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.pager_sign_up_personalize, container, false);

            TextView mTvTitle = (TextView) mParent.findViewById(R.id.tv_signup_title);
            mTvTitle.setText(R.string.sign_up_hyt_title);
            View mBtnBack = mParent.findViewById(R.id.btn_back_login);
            mBtnBack.setOnClickListener(this);

            //Profile
            mCircleImageView = (CircleImageView) mParent.findViewById(R.id.circle_profile);
            mCircleImageView.setOnClickListener(this);

            mTvTapUpload = (TextView) mParent.findViewById(R.id.tap_upload);
            mTvLookingGood = (TextView) mParent.findViewById(R.id.looking_good);
            mSkipProfile = (TextView) mParent.findViewById(R.id.tv_skip);
            mSkipProfile.setOnClickListener(this);

            mBtnContinueProfile = (TextView) mParent.findViewById(com.lantarex.greencom.R.id.tv_continue);
            mBtnContinueProfile.setOnClickListener(this);


            View mBtnTerms = mParent.findViewById(R.id.tv_terms_service);
            mBtnTerms.setOnClickListener(this);
            View mBtnPrivate = mParent.findViewById(R.id.tv_private_policy);
            mBtnPrivate.setOnClickListener(this);

            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");

            Utils.overrideFont(mParent.findViewById(R.id.tv_signup_title),
                    "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(mBtnContinueProfile,
                    "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_enhance_profile),
                    "fonts/Poppins-SemiBold.ttf");

            // Must run after mTvLookingGood has been looked up above, because it writes that
            // view's text.
            setHintUploadPhoto();

            mTvTapUpload.setVisibility(View.VISIBLE);
            mTvLookingGood.setVisibility(View.GONE);
            mSkipProfile.setVisibility(View.VISIBLE);
            mBtnContinueProfile.setVisibility(View.GONE);

        }
        return mParent;
    }

    /**
     * Creates an empty, uniquely named .png file in the app's external Pictures directory for the
     * camera to write into; createTempFile adds random digits between the timestamp prefix and the
     * suffix, so two captures in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = this.mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".png", storageDir);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void releasePage() {
        mFragPersonalize = null;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_login:
                // back view pager
                ((KardSignUpFlowActivity)mActivity).moveBackView();
                break;
            case R.id.circle_profile:
                // Both permissions must be granted to open the chooser; otherwise they are
                // requested with code 2. onRequestPermissionsResult only reports a denial, so
                // after granting, the user taps the image again to continue.
                if(ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[] {Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                }else {
                    // select image to put profile
                    selectImage();
                }
                break;
            // Continue is made visible only once a photo is shown, so mBitmap is normally set
            // here; Skip finishes sign-up without passing a bitmap.
            case com.lantarex.greencom.R.id.tv_continue:
                ((KardSignUpFlowActivity)mActivity).setBitmap(mBitmap);
                ((KardSignUpFlowActivity)mActivity).signUpFinish();
                break;
            case R.id.tv_terms_service:
            case R.id.tv_private_policy:
                PolicyDialog policyDialog = new PolicyDialog();
                policyDialog.show(getFragmentManager(),
                        mContext.getResources().getString(R.string.txt_policy));
                break;

            case R.id.tv_skip:
                ((KardSignUpFlowActivity)mActivity).signUpFinish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks both permissions again itself, so it works without the onClick check. Any exception
     * while building the dialog or starting an activity is reported with the cannot-open-camera
     * message.
     */
    public void selectImage() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            int permissionCAM = pm.checkPermission(
                    Manifest.permission.CAMERA, getActivity().getPackageName());
            int permissionWS = pm.checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,getActivity().getPackageName());

            if (permissionCAM == PackageManager.PERMISSION_GRANTED && permissionWS == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {mContext.getResources().getString(R.string.txt_take_photo),
                        mContext.getResources().getString(R.string.txt_choose_from_gallery)};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The tapped item is identified by comparing its text with the two
                        // resource strings, so the options array and these comparisons must use
                        // the same strings.
                        if (options[item].equals(mContext.getResources().getString(R.string.txt_take_photo))) {
                            dialog.dismiss();
                            try {
                                mFilePhoto = createImageFile();
                                if (mFilePhoto != null){
                                    Uri photoURI = FileProvider.getUriForFile(mActivity,
                                            "com.lantarex.greencom.fileprovider",
                                            mFilePhoto);
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // With EXTRA_OUTPUT the camera writes the full image into
                                    // mFilePhoto through the FileProvider URI, whose authority
                                    // must match the provider declared for the app. The result is
                                    // then read back from that file, not from the returned intent.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                }
                                else {
                                    ToastUtils.showMessage(mActivity,
                                            mContext.getResources().getString(R.string.error_message));
                                }
                            }
                            catch (IOException ex){
                                ToastUtils.showMessage(mActivity,
                                        mContext.getResources().getString(R.string.error_message));
                            }
                        } else if (options[item].equals(mContext.getResources().getString(R.string.txt_choose_from_gallery))) {
                            dialog.dismiss();
                            // ACTION_PICK on the external images collection lets the user choose
                            // an existing picture; its content URI comes back in the result
                            // intent's data.
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_IMAGE_LIBRARY);
                        }
                    }
                });
                builder.show();
            }
            else {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);
            }

        } catch (Exception e) {
            showMessage(mContext.getResources().getString(R.string.error_can_not_open_camera));
            e.printStackTrace();
        }
    }
    /**
     * Decodes mUrlPhoto and rotates it to match its EXIF orientation tag; if the EXIF header can't
     * be read, the bitmap is shown as decoded.
     */
    private void showImageVerifyLv1() {
        if (mUrlPhoto != null) {
            mBitmap = BitmapFactory.decodeFile(mUrlPhoto);
            // check orientation
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(mUrlPhoto);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (ei != null) {
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int ifA = 0;

                // Only the three pure rotation values are mapped; normal, undefined and mirrored
                // orientations leave the angle at 0, so no rotation happens.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        ifA = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        ifA = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        ifA = 270;
                        break;
                }


                // A new bitmap is built through the rotation matrix with filtering on; for
                // example, a 4000 by 3000 image tagged ROTATE_90 comes out 3000 by 4000.
                if (ifA > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(ifA);
                    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                            mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                }
            }
            if (mBitmap != null) {
                mCircleImageView.setImageBitmap(mBitmap);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result updates mUrlPhoto: a gallery URI is resolved to a file path by
        // Utils.getPath, while a capture is taken from mFilePhoto if the camera actually wrote the
        // file.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_LIBRARY) {
                if (data != null) {
                    Uri uri = data.getData();
                    mUrlPhoto = com.lantarex.utility.Utils.getPath(getActivity(), uri);
                }else {
                    ToastUtils.showMessage(mActivity, mContext.getResources().getString(R.string.error_can_not_get_photo));
                }

            }else if(requestCode == REQUEST_IMAGE_CAPTURE){
                if (mFilePhoto.exists()) {
                    mUrlPhoto = mFilePhoto.getAbsolutePath();
                }else {
                    ToastUtils.showMessage(mActivity, mContext.getResources().getString(R.string.error_can_not_get_photo));
                }

            }
        }
        // Runs for every result, including cancellations, and mUrlPhoto is never cleared, so a
        // cancelled second pick redisplays the earlier photo. With no photo at all, the default
        // profile icon is shown instead.
        if (!TextUtils.isEmpty(mUrlPhoto)) {
                showImageVerifyLv1();
                mTvTapUpload.setVisibility(View.GONE);
                mTvLookingGood.setVisibility(View.VISIBLE);
                mSkipProfile.setVisibility(View.GONE);

                mBtnContinueProfile.setVisibility(View.VISIBLE);

        }else {
            Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.icon_profile);
            mCircleImageView.setImageBitmap(icon);
        }
    }

    /**
     * Bolds characters 5 through 13 of the hint string and puts it on the looking-good text view;
     * setSpan throws unless the string is at least 14 characters long.
     */
    private void setHintUploadPhoto(){
        String strUpload = getString(R.string.sign_up_hint_upload_photo);
        Spannable mSpannable = new SpannableString(strUpload);
        StyleSpan mBulletSpan = new StyleSpan(Typeface.BOLD);
        mSpannable.setSpan(mBulletSpan,5,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLookingGood.setText(mSpannable);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 2 is the one used by onClick and selectImage; other codes are ignored.
        if (requestCode != 2) {
            return;
        }

        // Shows a toast if either permission was refused; a full grant does nothing here, so the
        // chooser opens only on the next tap of the image.
        if (!com.lantarex.utility.PermissionUtils.isPermissionGranted(permissions,
                grantResults,
                Manifest.permission.CAMERA) || !com.lantarex.utility.PermissionUtils.isPermissionGranted(permissions,
                grantResults,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            com.lantarex.utility.ToastUtils.showMessage(mActivity,
                    mContext.getResources().getString(R.string.error_camera_inactive));
        }
    }


}
