/*
 * Runs a sign-up wizard whose pages live in a view pager, collects the user's details into one
 * model, then drives a chain of server calls through event-bus responses. signUpFinish copies the
 * details into AccountInfo and requests a card template. The template response formats layer and
 * label JSON and creates the user. The create response stores the new account into Constant, may
 * upload the profile bitmap, and logs out. The logout response logs in again with the stored
 * credentials, and a successful login opens home and finishes the activity.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.KardBuilderTemplateEvent;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.events.LogoutAppEvent;
import com.lantarex.events.SignUpEvent;
import com.lantarex.events.UploadImageEvent;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.fragments.BaseFragment;
import com.lantarex.fragments.SignUpBasicInfoFragment;
import com.lantarex.fragments.SignUpConfirmPinFragment;
import com.lantarex.fragments.SignUpPinFragment;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.AccountInfo;
import com.lantarex.item.CustomViewPager;
import com.lantarex.item.ItemLabel25;
import com.lantarex.item.ItemLabelGroup25;
import com.lantarex.item.ItemTemplate25;
import com.lantarex.item.SignUpModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every response handler first drops events that checkFilterName rejects, then moves onto the UI
 * thread before it touches dialogs or starts the next request.
 */
public class KardSignUpFlowActivity extends BaseFragmentActivity
{
    private CustomPagerAdapter mPagerSignUpAdapter;
    private CustomViewPager mViewPager;
    /**
     * Index of the selected pager page, updated only in onPageSelected; it is the base for moving
     * forward and back and for choosing which fragment to validate.
     */
    private int mCurrentView = 0;

    /**
     * Format string for the layer JSON: two strings, then two ints, a string, and four ints
     * (positions, Layer2H, Layer2W), then the raw graphics text; the argument order in
     * parseTemplateInfo must match it.
     */
    private String layerTemplate = "{layer1:\"%s\",layer1X:%d,layer1Y:%d,layer2:\"%s\",layer2X:%d,layer2Y:%d,Layer2H:%d,Layer2W:%d,graphics:[%s]}";
    /**
     * Format string for one text label object; size, positionX and positionY are %d, so those
     * getters must return integral values or String.format throws.
     */
    private String textTemplate = "{label:\"%s\",profileFieldMap:\"%s\",fontface:\"%s\",size:%d,color:\"%s\",alignment:\"%s\",positionX:%d,positionY:%d,style:\"%s\",opacity:\"%s\"}";

    /**
     * Filled piece by piece by the setter methods that the fragments call, and read when the
     * template arrives and the user is created.
     */
    private SignUpModel signUpModel = new SignUpModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // registering eventBus of otto
        EventBus.getInstance().register(this);

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);

        // The pager starts with only the basic-info page; later pages are appended through
        // addFragmentToPager.
        mPagerSignUpAdapter = new CustomPagerAdapter(getSupportFragmentManager());
        SignUpBasicInfoFragment basicInfoFragment = new SignUpBasicInfoFragment();
        mPagerSignUpAdapter.addFragment(basicInfoFragment);

        mViewPager.setAdapter(mPagerSignUpAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentView = position;

                // PIN pages raise the soft keyboard when selected; any other page hides it, but
                // only if some view currently holds focus.
                if (mPagerSignUpAdapter.getItem(mCurrentView) instanceof SignUpPinFragment || mPagerSignUpAdapter.getItem(mCurrentView) instanceof SignUpConfirmPinFragment) {
                    ((BaseFragment) mPagerSignUpAdapter.getItem(mCurrentView))
                            .showKeyBoard();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Swiping stays disabled until the current page passes validation
                mViewPager.setEnable(false);

                // A page flagged isValidated unlocks swiping only while validateInput passes; an
                // unflagged page always unlocks it.
                if (((BaseFragment) mPagerSignUpAdapter.getItem(mCurrentView)).isValidated) {
                    if (((BaseFragment) mPagerSignUpAdapter.getItem(mCurrentView)).validateInput()) {
                        mViewPager.setEnable(true);
                    }
                } else {
                    mViewPager.setEnable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops late responses from reaching an activity that is
        // being destroyed.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        // Each fragment still held by the adapter is asked to release its resources after the
        // activity is destroyed.
        for (int i = 0; i < mPagerSignUpAdapter.getCount(); i++) {
            ((BaseFragment) mPagerSignUpAdapter.getItem(i)).releasePage();
        }
    }

    /**
     * Adds the page only if the adapter does not already hold that instance, so calling it again
     * with the same fragment just advances the pager.
     */
    public void addFragmentToPager(BaseFragment fragment) {
        if (!mPagerSignUpAdapter.getArrayFragment().contains(fragment)) {
            mPagerSignUpAdapter.addFragment(fragment);
            mPagerSignUpAdapter.notifyDataSetChanged();
        }
        moveNextView();
    }

    /**
     * Advances only when a later page exists: with 3 pages and mCurrentView 2, nothing happens.
     */
    public void moveNextView() {
        if (this.mCurrentView < mPagerSignUpAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(this.mCurrentView +1);
        }
    }

    /**
     * Goes back one page; on page 0 it does nothing.
     */
    public void moveBackView() {
        if (this.mCurrentView >= 1) {
            mViewPager.setCurrentItem(this.mCurrentView - 1);
        }
    }

    /**
     * These setters only fill signUpModel; nothing is sent until signUpFinish.
     */
    public void setBasicInfoData(String firstName, String lastName, String email, String phone) {

        signUpModel.setFirstName(firstName);
        signUpModel.setLastName(lastName);
        signUpModel.setEmail(email);
        signUpModel.setPhone(phone);
    }

    public void setPasswordData(String password) {
        signUpModel.setPassword(password);
    }

    public void setPinData(String pin) {
        signUpModel.setPin(pin);

    }

    public void setBitmap(Bitmap bm) {
        signUpModel.setBitmap(bm);
    }

    /**
     * Back steps to the previous page first and leaves the activity only from the first page.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentView > 0) {
            moveBackView();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void responseLoginApp(final LoginAppEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The progress dialog shown in getTemplate is dismissed here on both outcomes.
                commonDismissProgressDialog();

                if (event.getStatus()) {

                    // Visipay GetPinTransaction
                    VisipayController.getPinTransaction(TAG);
                    VisipayController.getPaymentMethodSetting();

                    Utils.goToHome(KardSignUpFlowActivity.this);

                    KardSignUpFlowActivity.this.setResult(RESULT_OK);
                    KardSignUpFlowActivity.this.finish();
                } else {
                    Utils.showAlertDialog(mContext, getResources().getString(R.string.title_error), event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseCreateUser(final SignUpEvent event) {

        if (false == checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.getStatus()) {

                    if (event.isCreateUser()) {
                        uploadImage((JSONObject) event.getData());
                    }
                } else {
                    commonDismissProgressDialog();
                    Utils.showAlertDialog(mContext, "", event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseUploadImage(final UploadImageEvent uploadImageEvent) {
        if (false == checkFilterName(uploadImageEvent)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadImageEvent.getStatus()) {

                    LantarexController.loginApp(Constant.username, Constant.password, TAG);
                } else {
                    commonDismissProgressDialog();
                    Utils.showToast(mContext, getString(R.string.error_message));
                }
            }
        });
    }

    @Subscribe
    public void responseGetKardBuilderTemplate(final KardBuilderTemplateEvent event) {
        if (false == checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    createUser(event.getmTemplate25());
                } else {
                    commonDismissProgressDialog();
                    Utils.showAlertDialog(mContext, "", event.getErrorMessage());
                }
            }
        });
    }

    /**
     * The full name is the first and last name joined by one space, for example "Ana" and "Lee"
     * give "Ana Lee".
     */
    private void createUser(ItemTemplate25 template25) {
        String[] templateInfo = parseTemplateInfo(template25);
        String layerInfo = templateInfo[0];
        String textInfo = templateInfo[1];

        String fullName = signUpModel.getFirstName() + " " + signUpModel.getLastName();
        // The device registration id from FCMIntentService and the template id are sent along with
        // the model fields.
        LantarexController.createUser(signUpModel.getFirstName(), signUpModel.getLastName(), signUpModel.getEmail(), signUpModel.getPhone(), signUpModel.getPassword(), signUpModel.getPin(), FCMIntentService.regId, "2", LantarexProperties.SERVER_KEYSTORE, fullName, layerInfo, textInfo, template25.getId(), TAG);
    }

    /**
     * Returns a two-element array: the layer JSON at index 0 and the text-label JSON array at
     * index 1.
     */
    private String[] parseTemplateInfo(ItemTemplate25 mTemplate25) {
        String layerInfo = new String();
        String textInfo = new String();
        String[] result = new String[2];
        try {

            Bitmap bm = signUpModel.getBitmap();
            // Without a cropped bitmap the layer size falls back to 300 by 300; otherwise the
            // bitmap's own width and height are used.
            int width = 300;
            int height = 300;
            if (bm != null) {
                Bitmap croppedProfileBitmap = signUpModel.getBitmap();
                width = croppedProfileBitmap.getWidth();
                height = croppedProfileBitmap.getHeight();
            }

            // Only the first overlay is used, and a missing one throws into the catch below;
            // height is passed before width to match Layer2H then Layer2W.
            layerInfo = String.format(layerTemplate, mTemplate25.getOverlays()[0], 0, 0, "", 0, 0, height, width, "");
            // The labels to format are the template's top-level labels followed by the labels of
            // each group, in order.
            ArrayList<ItemLabel25> labelArray = new ArrayList<ItemLabel25>();
            ItemLabel25[] labels = mTemplate25.getLabels();
            for (int i = 0; i < labels.length; i++) {
                labelArray.add(labels[i]);
            }
            ItemLabelGroup25[] labelGroups = mTemplate25.getLabelGroups();
            for (int i = 0; i < labelGroups.length; i++) {
                ItemLabel25[] items = labelGroups[i].getLabels();
                for (int j = 0; j < items.length; j++) {
                    labelArray.add(items[j]);
                }
            }

            // Only the tagsline, fname, lname, position and company field maps produce output,
            // matched ignoring case; first and last name are escaped and filled in, and the rest
            // get an empty label.
            for (int i = 0; i < labelArray.size(); i++) {
                ItemLabel25 label = labelArray.get(i);
                // A comma goes in only when the text does not already end with one, so a skipped
                // label leaves one pending comma. With labels fname, logo and company the text
                // becomes "{A}," and then "{A},{C}".
                if (textInfo.length() > 0 && !textInfo.endsWith(",")) {
                    textInfo += ",";
                }
                if (label.getProfileFieldMap().equalsIgnoreCase("tagsline")) {
                    String eachTextTemplate = String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                    textInfo += eachTextTemplate;
                } else if (label.getProfileFieldMap().equalsIgnoreCase("fname")) {
                    String eachTextTemplate = String.format(textTemplate, Utils.escapeJsonText(signUpModel.getFirstName()), label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                    textInfo += eachTextTemplate;
                } else if (label.getProfileFieldMap().equalsIgnoreCase("lname")) {
                    String eachTextTemplate = String.format(textTemplate, Utils.escapeJsonText(signUpModel.getLastName()), label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                    textInfo += eachTextTemplate;
                } else if (label.getProfileFieldMap().equalsIgnoreCase("position")) {
                    String eachTextTemplate = String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                    textInfo += eachTextTemplate;
                } else if (label.getProfileFieldMap().equalsIgnoreCase("company")) {
                    String eachTextTemplate = String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                    textInfo += eachTextTemplate;
                }
            }

            // Drops the trailing comma that remains when the last label is skipped, then wraps the
            // list: "{A}," becomes "[{A}]".
            if (textInfo.endsWith(",")) {
                textInfo = textInfo.substring(0, textInfo.length() - 1);
            }
            textInfo = "[" + textInfo + "]";

        } catch (Exception ex) {
            // On an exception the dialog is dismissed and the strings built so far are returned,
            // so the text may lack its brackets or still be empty.
            commonDismissProgressDialog();
            ex.printStackTrace();
        }

        result[0] = layerInfo;
        result[1] = textInfo;

        return result;
    }

    /**
     * Expects the create-user JSON; a null body or a missing or non-numeric fkKard dismisses the
     * dialog and shows the error toast.
     */
    private void uploadImage(JSONObject jsonData) {
        if (jsonData != null) {

            try {
                long fkKard = jsonData.getLong("fkKard");
                // A kard id of zero or less skips every later step, so no logout or login follows
                // and the dialog stays up.
                if (fkKard > 0) {

                    // These Constant values are what the later loginApp calls read; the password
                    // comes from AccountInfo, which signUpFinish filled.
                    Constant.username = jsonData.optString("username");
                    Constant.email = jsonData.optString("email");
                    Constant.password = AccountInfo.password;
                    Constant.idKard = fkKard;
                    Constant.uid = jsonData.optLong("idUsers");

                    // The points value is saved only when it is positive, stored as its decimal
                    // string.
                    long firstPointReg = jsonData.optLong("numberPoint");
                    if (firstPointReg > 0) {
                        LantarexSessionStore.setStringValuesFromKey(MyApplication.instance, "firstPointRegister", "" + firstPointReg);
                    }

                    SharedPreferences sharedPref = MyApplication.instance.getSharedPreferences("rtui_preference", MODE_PRIVATE);
                    String isFirstLogin = sharedPref.getString("rtui_first_login_request", "");
                    // The first-login marker is written only when none exists yet, so an earlier
                    // value is kept.
                    if (isFirstLogin.equals(""))
                        sharedPref.edit().putString("rtui_first_login_request", "rtui_first_login_request").commit();

                    // The profile image is uploaded only if the user picked one; its response
                    // arrives in responseUploadImage.
                    if (signUpModel.getBitmap() != null) {

                        Constant.isLoadingProfile = true;
                        Bitmap bm = signUpModel.getBitmap();

                        LantarexController.uploadProfileImage(String.valueOf(fkKard), bm, 70, true, "");

                    }
                    // Logout runs whether or not an image was uploaded, and its response starts
                    // the login in responseLogoutApp.
                    LantarexController.logoutApp(TAG);
                }
            }
            catch (Exception e) {
                commonDismissProgressDialog();
                Utils.showToast(MyApplication.instance, R.string.error_message);
            }

        } else {
            commonDismissProgressDialog();
            Utils.showToast(MyApplication.instance, R.string.error_message);
        }
    }

    @Subscribe
    public void responseLogoutApp(final LogoutAppEvent event) {

        if (!checkFilterName(event)) {
            return;
        }

        // Logs in again with the account that uploadImage saved in Constant.
        runOnUiThread(() -> LantarexController.loginApp(Constant.username, Constant.password, TAG));
    }

    /**
     * Shows the progress dialog that the response handlers later dismiss, then requests the card
     * template.
     */
    private void getTemplate() {
        commonShowProgressDialog();
        LantarexController.getKardBuilderGetTemplate(TAG);
    }

    public void signUpFinish() {
        // Email is passed as both of the first two values, together with the chosen password and
        // the names, before the template request starts.
        AccountInfo.setValues(signUpModel.getEmail(), signUpModel.getEmail(), signUpModel.getPassword(), "", "", 0, "email", "", signUpModel.getFirstName(), signUpModel.getLastName(), "", "", "", "");
        getTemplate();
    }
}
