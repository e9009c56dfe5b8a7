/*
 * Shows and edits the signed-in user's profile: name, email, phone, gender, birthday and avatar.
 * On creation it registers on the event bus and for the "update_ui_verify_lv2" broadcast, asks
 * LantarexController for the user info, and fills the form and the shared Constant fields when the
 * GetUserInfoEvent answer arrives. Tapping update validates the input, builds a yyyy-MM-dd
 * birthday and sends the profile. The UpdateUserProfileEvent answer copies the submitted values
 * into Constant and closes the screen. Tapping the avatar checks camera and storage permissions,
 * offers camera or gallery, and passes the chosen file path to EditProfileImageActivity before
 * reloading the avatar.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.UpdateUserProfileEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.GetUserInfoEvent;
import com.lantarex.item.ItemData;
import com.lantarex.item.UserInfo;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ui.DatePicker;

public class KardEditInfoActivity extends MainToolbarActivity implements View.OnClickListener {

    private static final int MSG_UPDATE_INFO_DONE = 0;
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_HIDE_PROGRESS = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_GET_DETAILS_SUCCESS = 4;

    /**
     * Intent extra key used both to pass the local photo path to EditProfileImageActivity and to
     * check that activity's result for an uploaded photo.
     */
    public static final String URL_PHOTO = "urlPhoto";

    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and upload results
     * apart.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private static final int REQUEST_IMAGE_LIBRARY = 101;
    private static final int REQUEST_UPLOAD_IMAGE = 102;

    private RelativeLayout mRoot;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmailAddress;
    private EditText mPhoneNumber;
    private DatePicker datePicker;
    private ImageView imgMale;
    private ImageView imgFemale;
    private ImageView imgProfileAvatar;
    private TextView tvUpdate;
    private String firstNameStr;
    private String lastNameStr;
    private String phoneNumberStr;
    /**
     * 0 means male and 1 means female, matching the backgrounds that onClick and initView pick for
     * the two buttons.
     */
    private int mGender;
    /**
     * Birthday as yyyy-MM-dd. initView fills it from the server and onClick rebuilds it from the
     * date picker on update. Being static, it is shared by every instance of this activity.
     */
    private static String mBirthdayStr;
    /**
     * File the camera app writes into; onActivityResult reads it back for REQUEST_IMAGE_CAPTURE.
     */
    private File mFilePhoto;
    /**
     * Local path of the picked or captured photo. It is cleared at the start of every
     * onActivityResult, so only a fresh result opens the editor.
     */
    private String mUrlPhoto;
    private ScrollView mScroll;
    /**
     * Read from the SHOW_KASHKARD intent extra; when true, a successful update also opens
     * AddKashKardActivity.
     */
    private boolean isShowAddKashkard = false;

    /**
     * Only locks the name and birthday fields. The verification broadcast calls it when the
     * reported status is Success.
     */
    private void reloadInfo() {
        updateUI(false);
    }

    private BroadcastReceiver mVerifyLv2Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload must be an ItemData; only a status of Success, in any letter case, locks
            // the fields.
            if (intent.hasExtra("extra_notification_data") && intent.getSerializableExtra("extra_notification_data") != null) {
                if ("Success".equalsIgnoreCase(
                        ((ItemData) intent.getSerializableExtra("extra_notification_data")).getStatus())) {
                    reloadInfo();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations are needed so neither the receiver nor the event-bus subscribers
        // fire after the activity is gone.
        unregisterBroadcast(mVerifyLv2Receiver);
        EventBus.getInstance().unregister(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before getUserInfo is sent, so the @Subscribe handlers below can receive its
        // answer.
        EventBus.getInstance().register(this);
        setContentView(R.layout.activity_kard_sign_up_info);

        setTitle(getString(R.string.left_menu_edit_profile));
        setDisplayBackArrow(true);
        registerBroadcast(mVerifyLv2Receiver, "update_ui_verify_lv2");
        Intent intent = getIntent();
        if (intent != null) {
            isShowAddKashkard = intent.getBooleanExtra("SHOW_KASHKARD", false);
        }
        // initialize view
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mFirstName = (EditText) findViewById(R.id.edt_first_name);
        mLastName = (EditText) findViewById(R.id.edt_last_name);
        mEmailAddress = (EditText) findViewById(R.id.edt_email);
        mPhoneNumber = (EditText) findViewById(R.id.edt_phone_number);
        datePicker = (DatePicker) findViewById(R.id.dp_date_of_birth);
        datePicker.setTextGray();
        imgMale = (ImageView) findViewById(R.id.img_male);
        imgFemale = (ImageView) findViewById(R.id.img_female);
        imgProfileAvatar = (ImageView) findViewById(R.id.circle_profile);
        tvUpdate = (TextView) findViewById(R.id.update);
        // Starts empty until initView copies the server value.
        mBirthdayStr = "";

        mRoot = (RelativeLayout) findViewById(com.lantarex.greencom.R.id.root);
        mFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next or Done on the first name moves focus to the last name. Returning false
                // also lets the default editor action run.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    mLastName.requestFocus();
                    return false;
                }
                return false;
            }
        });
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root), "fonts/gilroy_medium.ttf");
        mRoot.setOnClickListener(this);
        imgFemale.setOnClickListener(this);
        imgMale.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        imgProfileAvatar.setOnClickListener(this);
        // Fields start editable. If Constant.status is APPROVED_VERIFIED, name and birthday are
        // locked, as the verification broadcast does later. Email and phone stay editable either
        // way.
        updateUI(true);
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            updateUI(false);
        }
        // The progress dialog is dismissed in responseGetUserInfo on both success and failure.
        commonShowProgressDialog();
        LantarexController.getUserInfo(TAG);
    }

    @Subscribe
    public void responseGetUserInfo(final GetUserInfoEvent event) {
        // Events that checkFilterName rejects are ignored here.
        if (!checkFilterName(event))
            return;
        // runOnUiThread keeps the view updates below on the main thread, whichever thread posted
        // the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus() && event.getData() != null) {
                    // The fetched profile is stored as the shared default profile before the form
                    // and avatar read it. loadProfileImage depends on that order.
                    Constant.defaultProfile = (UserInfo) event.getData();
                    initView(Constant.defaultProfile);
                    loadProfileImage();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }


    /**
     * true enables and false disables only the first name, last name and birthday picker.
     */
    private void updateUI(boolean value) {
        mFirstName.setEnabled(value);
        mLastName.setEnabled(value);
        datePicker.setEnable(value);
    }

    private void loadProfileImage() {
        // Loads the small image URL through loadViewWithoutCache when one exists. Otherwise
        // icon_profile is used as both the image and its placeholder.
        if (Constant.defaultProfile != null && !TextUtils.isEmpty(Constant.defaultProfile.getImageSmall())) {
            GlideLoader.loadViewWithoutCache(mContext, Constant.defaultProfile.getImageSmall(), imgProfileAvatar);
        } else {
            GlideLoader.loadViewDrawable(this, R.drawable.icon_profile, R.drawable.icon_profile, imgProfileAvatar);
        }
    }

    /**
     * Go to edit profile image activity
     */
    private void gotoEditProfileImageActivity() {
        // Does nothing when no path was obtained, for example when Utils.getPath gives null for
        // the gallery Uri.
        if (mUrlPhoto != null) {
            Intent i = new Intent(this, EditProfileImageActivity.class);
            i.putExtra(URL_PHOTO, mUrlPhoto);
            startActivityForResult(i, REQUEST_UPLOAD_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUrlPhoto = null;
        if (requestCode == REQUEST_IMAGE_LIBRARY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                mUrlPhoto = Utils.getPath(this, selectedImage);
                gotoEditProfileImageActivity();
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The camera writes to the file passed as EXTRA_OUTPUT, so success is judged by that
            // file existing rather than by the returned intent.
            if (mFilePhoto != null && resultCode == Activity.RESULT_OK && mFilePhoto.exists()) {
                mUrlPhoto = mFilePhoto.getAbsolutePath();
                gotoEditProfileImageActivity();
            }
        } else if (requestCode == REQUEST_UPLOAD_IMAGE
                && resultCode == Activity.RESULT_OK) {
            // Only a result carrying URL_PHOTO reloads the avatar. loadProfileImage reads
            // Constant.defaultProfile, not this extra.
            if (data.hasExtra(URL_PHOTO)) {
                loadProfileImage();
            }
        }
    }

    /**
     * Fills the form from the fetched profile and mirrors each non-empty value into Constant. An
     * empty name or phone leaves both the field and Constant unchanged. Email comes from
     * Constant.email, not from userInfo.
     */
    public void initView(UserInfo userInfo) {

        if (!TextUtils.isEmpty(Constant.email)) {
            mEmailAddress.setText(Constant.email);
        }

        if (!TextUtils.isEmpty(userInfo.getFirstName())) {
            mFirstName.setText(userInfo.getFirstName());
            Constant.firstName = userInfo.getFirstName();
        }

        if (!TextUtils.isEmpty(userInfo.getLastName())) {
            mLastName.setText(userInfo.getLastName());
            Constant.lastName = userInfo.getLastName();
        }

        if (!TextUtils.isEmpty(userInfo.getPhoneNumber())) {
            mPhoneNumber.setText(userInfo.getPhoneNumber());
            Constant.phone = userInfo.getPhoneNumber();
        }

        mGender = userInfo.getGender();
        Constant.gender = userInfo.getGender();
        // Only the matching button is set active. Any other value leaves both buttons with their
        // layout backgrounds.
        if (mGender == 0) {
            imgMale.setBackgroundResource(R.drawable.btn_male_active_profile);
        } else if (mGender == 1) {
            imgFemale.setBackgroundResource(R.drawable.btn_female_active_profile);
        }

        mBirthdayStr = userInfo.getBirthday();
        Constant.birthday = userInfo.getBirthday();

        // birthday is stored as yyyy-MM-dd
        String[] date;
        // Skips null, empty and the literal text "null". Otherwise it expects three dash-separated
        // numbers: 1990-03-15 sets day 15, month 3 and year 1990.
        if (mBirthdayStr != null && !mBirthdayStr.equals("null") && !mBirthdayStr.equals("")) {
            date = mBirthdayStr.split("-");
            int month = Integer.parseInt(date[1]);
            datePicker.setDayPicker(Integer.parseInt(date[2]));
            datePicker.setMonthPicker(month);
            datePicker.setYearPicker(Integer.parseInt(date[0]));
        }
    }

    private void updateUserProfile() {
        commonShowProgressDialog();
        // Sends uid, the fields captured in onClick and TAG, with nine empty strings filling the
        // remaining parameters. The answer comes back as UpdateUserProfileEvent.
        LantarexController.updateUserProfile(Constant.uid,
                firstNameStr,
                lastNameStr,
                phoneNumberStr,
                mGender,
                mBirthdayStr, "", "", "", "", "", "", "", "", "", TAG);
    }

    @Subscribe
    public void responseUpdateUserProfile(final UpdateUserProfileEvent event) {
        if (!checkFilterName(event))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // Constant is updated only after the server accepts the change, using the
                    // values captured when update was tapped.
                    Constant.gender = mGender;
                    Constant.firstName = firstNameStr;
                    Constant.lastName = lastNameStr;
                    Constant.birthday = mBirthdayStr;
                    Constant.phone = phoneNumberStr;
                    // Tells receivers of this action that the user data changed.
                    sendBroadcast("BROADCAST_UPDATE_HORIZONTAL_USER_LIST");
                    updateSuccessful();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void updateSuccessful() {
        Utils.showToast(MyApplication.instance, getString(R.string.msg_update_user_info_succ));
        // The result and finish run 1000 ms after the toast, with RESULT_OK set just before
        // finishing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);

        if (isShowAddKashkard) {
            // When SHOW_KASHKARD was set, the add-card screen is started through TaskExecuter
            // while the delayed finish closes this one. FLAG_ACTIVITY_NEW_TASK is added to that
            // intent.
            TaskExecuter.getInstance(this).execute(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(KardEditInfoActivity.this, AddKashKardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Checks, in order: first name, last name, non-empty phone, then Utils.isValidMobile. The
     * first failure focuses its field, shows a toast and returns false.
     */
    private boolean checkInput() {
        if (mFirstName.getText().toString().trim().isEmpty()) {
            mFirstName.requestFocus();
            ToastUtils.showMessage(this, getString(R.string.first_name_require_note));
            return false;
        } else if (mLastName.getText().toString().trim().isEmpty()) {
            mLastName.requestFocus();
            ToastUtils.showMessage(this, getString(R.string.last_name_require_note));
            return false;
        } else if (mPhoneNumber.getText().toString().trim().isEmpty()) {
            ToastUtils.showMessage(this, getString(R.string.phone_require_note));
            mPhoneNumber.requestFocus();
            return false;
        } else if (!Utils.isValidMobile(mPhoneNumber.getText().toString().trim())) {
            ToastUtils.showMessage(this, getString(R.string.invalid_phone));
            mPhoneNumber.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_profile: {
                // Camera and storage must both be granted. Otherwise request code 2 asks for both,
                // and onRequestPermissionsResult calls selectImage once both are granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    selectImage();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                break;
            }
            case R.id.img_male: {
                mGender = 0;
                imgFemale.setBackgroundResource(R.drawable.btn_female_inactive_profile);
                imgMale.setBackgroundResource(R.drawable.btn_male_active_profile);
                // The scroll is posted to the view's queue, so the jump to the bottom runs after
                // this click handler returns.
                mScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        mScroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            }
            case R.id.img_female: {
                mGender = 1;
                imgFemale.setBackgroundResource(R.drawable.btn_female_active_profile);
                imgMale.setBackgroundResource(R.drawable.btn_male_inactive_profile);
                mScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        mScroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            }
            case com.lantarex.greencom.R.id.root: {
                // Tapping outside the inputs hides the keyboard. Without a focused view there is
                // no window token to pass.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            }
            case R.id.update:
                if (checkInput()) {
                    // Trimmed values are kept in fields so the response handler can copy exactly
                    // what was sent into Constant.
                    firstNameStr = mFirstName.getText().toString().trim();
                    lastNameStr = mLastName.getText().toString().trim();
                    phoneNumberStr = mPhoneNumber.getText().toString().trim();
                    int dayOfMonth = datePicker.getDayPicker().getValue();
                    int monthOfYear = datePicker.getMonthPicker().getValue();
                    int year = datePicker.getYearPicker().getValue();
                    // Zero-pads month and day to two digits. Year 1990, month 3 and day 15 give
                    // 1990-03-15; month 12 and day 5 give 1990-12-05.
                    mBirthdayStr = year + ((monthOfYear <= 9) ? "-0" : "-") + monthOfYear + ((dayOfMonth > 9) ? "-" : "-0") + dayOfMonth;
                    updateUserProfile();

                }
                break;
            default:
                break;
        }

    }

    public void selectImage() {

        try {

            PackageManager pm = getPackageManager();
            // Permissions are checked again here because onRequestPermissionsResult and onClick
            // both reach this method.
            int hasPerm = pm.checkPermission(
                    Manifest.permission.CAMERA, getPackageName());
            int hasPermStorage = pm.checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPermStorage == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {getResources().getString(R.string.txt_take_photo), getResources().getString(R.string.txt_choose_from_gallery)};
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The choice is matched by its label text, so the two option strings must
                        // differ.
                        if (options[item].equals(getResources().getString(R.string.txt_take_photo))) {
                            dialog.dismiss();
                            Uri photoURI = null;
                            try {
                                mFilePhoto = createImageFile();
                                if (mFilePhoto != null) {
                                    // The authority must match a FileProvider declared for this
                                    // app. The resulting content Uri is what the camera app writes
                                    // to.
                                    photoURI = FileProvider.getUriForFile(KardEditInfoActivity.this,
                                            "com.lantarex.greencom.fileprovider",
                                            mFilePhoto);
                                }
                            } catch (IOException ex) {
                                // If the file cannot be created, it is dropped and the camera is
                                // not started.
                                mFilePhoto = null;
                                ToastUtils.showMessage(KardEditInfoActivity.this, mContext.getResources().getString(R.string.error_message));
                                return;
                            }
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        } else if (options[item].equals(getResources().getString(R.string.txt_choose_from_gallery))) {
                            dialog.dismiss();
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            pickPhoto.setType("image/*");
                            startActivityForResult(pickPhoto, REQUEST_IMAGE_LIBRARY);
                        }
                    }
                });

                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
        } catch (Exception e) {
            // Any exception while checking permissions or showing the chooser is shown through
            // showMessage and logged.
            showMessage(KardEditInfoActivity.this, getResources().getString(R.string.error_can_not_open_camera));
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        // The name is PNG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile adds
        // a unique part and .png, placing the file in the app's external Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Opens the chooser only when both permissions came back granted. If either is
                // denied, error_camera_inactive is shown.
                if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    selectImage();
                } else {
                    ToastUtils.showMessage(this, mContext.getResources().getString(R.string.error_camera_inactive));
                }
            }
        }
    }
}
