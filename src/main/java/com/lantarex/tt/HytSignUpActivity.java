/*
 * Runs a multi-step account sign-up screen where each step is a server request whose answer comes
 * back as an event on the bus this activity subscribes to. Tapping sign-up validates the form into
 * signUpModel and checks whether the email and phone are already taken. A passing check records
 * the account in AccountInfo and fetches a kard template, which is turned into layer and label
 * JSON and sent with the user data to create the user. The create response stores session values
 * in Constant, optionally uploads the chosen picture and logs in, and a successful login opens
 * home and finishes. The progress dialog shown at the first request stays up until a failure or
 * the login answer.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.KardBuilderTemplateEvent;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.events.SignUpEvent;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.fragments.PolicyDialog;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.AccountInfo;
import com.lantarex.item.ItemLabel25;
import com.lantarex.item.ItemLabelGroup25;
import com.lantarex.item.ItemTemplate25;
import com.lantarex.item.SignUpModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HytSignUpActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText edtFirstName;
    private EditText edtLastName;
    private EditText edtEmail;
    private EditText edtPhone;
    private EditText edtPassword;
    private EditText edtConfirmPassword;

    private Context mContext;

    /**
     * Placeholders in order: first layer name, its X and Y, second layer name, its X and Y, its
     * height, its width, then the raw graphics array. parseTemplateInfo fills the two sizes from
     * the picture or 300.
     */
    private String layerTemplate = "{layer1:\"%s\",layer1X:%d,layer1Y:%d,layer2:\"%s\",layer2X:%d,layer2Y:%d,Layer2H:%d,Layer2W:%d,graphics:[%s]}";
    /**
     * One label entry; the size and the two positions take integers and every other field is
     * quoted text.
     */
    private String textTemplate = "{label:\"%s\",profileFieldMap:\"%s\",fontface:\"%s\",size:%d,color:\"%s\",alignment:\"%s\",positionX:%d,positionY:%d,style:\"%s\",opacity:\"%s\"}";

    /**
     * Carries the form values, pin and picture across the asynchronous steps, so each later
     * request reads what validateInput stored here.
     */
    private SignUpModel signUpModel = new SignUpModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_hyt);

        mContext = this;
        // Registered here so the @Subscribe handlers below receive responses; every request passes
        // TAG so the handlers can pick out their own answers.
        EventBus.getInstance().register(this);

        initView();
    }

    private void initView() {
        edtFirstName = findViewById(R.id.edt_first_name);
        edtLastName = findViewById(R.id.edt_last_name);
        edtEmail = findViewById(R.id.edt_email_address);
        edtPhone = findViewById(R.id.edt_phone_number);
        edtPassword = findViewById(R.id.edt_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);

        TextView txtSignUpTitle = findViewById(R.id.tv_signup_title);
        txtSignUpTitle.setText(R.string.sign_up_hyt_title);

        // The second argument is the slot in isHidePassword that tracks this field's visibility.
        setOnTouchEditText(edtPassword, 0);
        setOnTouchEditText(edtConfirmPassword, 1);

        findViewById(R.id.btn_back_login).setOnClickListener(this);
        findViewById(R.id.tv_signup).setOnClickListener(this);
        findViewById(R.id.tv_terms_service).setOnClickListener(this);
        findViewById(R.id.tv_private_policy).setOnClickListener(this);

        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_signup), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(edtFirstName, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(edtLastName, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(edtEmail, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(edtPhone, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(edtPassword, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(edtConfirmPassword, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.root_policy), "fonts/Poppins-Regular.ttf");
    }


    @Override
    protected void onDestroy() {
        // Unregistered before the activity is destroyed, so bus events that arrive later no longer
        // reach this instance.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Check Input field before Signup
    public boolean validateInput() {
        // First Name
        if (TextUtils.isEmpty(edtFirstName.getText().toString().trim())) {
            Utils.showToast(this, R.string.first_name_require_note);
            edtFirstName.requestFocus();
            return false;
        }
        // Last Name
        if (TextUtils.isEmpty(edtLastName.getText().toString().trim())) {
            Utils.showToast(this, R.string.last_name_require_note);
            edtLastName.requestFocus();
            return false;
        }
        // Email Address
        if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            Utils.showToast(this, R.string.email_require_note);
            edtEmail.requestFocus();
            return false;
        }
        // Matches the trimmed text against the platform email pattern, after the empty check has
        // already run.
        if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches()) {
            Utils.showToast(this, R.string.msg_invalid_email);
            edtEmail.requestFocus();
            return false;
        }
        // Phone Number
        if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
            Utils.showToast(this, R.string.phone_require_note);
            edtPhone.requestFocus();
            return false;
        }
        // The phone is checked after formatting is stripped by cleanFormatPhone, and that same
        // cleaned form is what gets stored.
        if (!Utils.isValidMobile(Utils.cleanFormatPhone(edtPhone.getText().toString()))) {
            Utils.showToast(this, R.string.invalid_phone);
            edtPhone.requestFocus();
            return false;
        }
        // Password
        if (TextUtils.isEmpty(edtPassword.getText().toString().trim())) {
            Utils.showToast(this, R.string.password_require_note);
            edtPassword.requestFocus();
            return false;
        }
        String password = edtPassword.getText().toString().trim();
        // Counts the trimmed password, so spaces at either end neither count nor survive.
        if (password.length() < 6 || password.length() > 20) {
            Utils.showToast(this, R.string.msg_please_enter_pswd_6_20);
            edtPassword.requestFocus();
            return false;
        }
        // Also requires an upper-case letter, a lower-case letter, a digit, a symbol from the
        // listed class and at least 8 characters. "Abc12!x" passes the 6–20 check above but fails
        // here because it has only 7 characters, so the accepted range is in effect 8 to 20.
        boolean checkPassword = edtPassword.getText().toString().trim().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\"_'{}(`)+,/:;[.]\\<=>\\s|^#?~!@$%^&*-]).{8,}$");
        if (!checkPassword) {
            Utils.showToast(this, R.string.msg_please_enter_pswd_correct_format);
            edtPassword.requestFocus();
            return false;
        }
        // Retype Password
        if (TextUtils.isEmpty(edtConfirmPassword.getText().toString().trim())) {
            Utils.showToast(this, R.string.re_enter_password_require_note);
            edtConfirmPassword.requestFocus();
            return false;
        }
        // A mismatch shows a message but moves focus to neither field.
        if (!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
            Utils.showToast(this, R.string.SignUp_password_not_match);
            return false;
        }

        // Stored only once every check has passed, so signUpModel never holds a half-validated
        // form.
        setBasicInfoData(edtFirstName.getText().toString().trim(), edtLastName.getText().toString().trim(),
                edtEmail.getText().toString().trim(), Utils.cleanFormatPhone(edtPhone.getText().toString().trim()),
                edtPassword.getText().toString().trim());
        return true;
    }

    /*
    * Show/Hide Password Function
    * num == 0: edt password
    * num == 1: edt password confirm
    * */

    final boolean[] isHidePassword = new boolean[2];

    /**
     * Both slots start hidden. A finger lifted over the end-side drawable flips that slot and
     * swaps the icon and the masking together.
     */
    private void setOnTouchEditText(final EditText editText, final int num) {
        isHidePassword[num] = true;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch counts when it is within the drawable's width of the right edge;
                    // with a 600 px field and a 48 px icon, x from 552 up toggles.
                    if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {

                        isHidePassword[num] = !isHidePassword[num];

                        if (isHidePassword[num]) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            editText.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_show, 0);
                            // A null transformation method shows the characters as typed.
                            editText.setTransformationMethod(null);
                        }
                        // Returning true consumes a tap on the icon; any other touch returns false
                        // and the field handles it normally.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setBasicInfoData(String firstName, String lastName, String email, String phone,
                                 String password) {
        signUpModel.setFirstName(firstName);
        signUpModel.setLastName(lastName);
        signUpModel.setEmail(email);
        signUpModel.setPhone(phone);
        signUpModel.setPassword(password);
    }

    public void setPinData(String pin) {
        signUpModel.setPin(pin);
    }

    public void setBitmap(Bitmap bitmap) {
        signUpModel.setBitmap(bitmap);
    }

    private void uploadImage(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // getLong throws when fkKard is missing or not a number, which drops into the
                // catch below and shows the generic error.
                long idKard = jsonObject.getLong("fkKard");
                if (idKard > 0) {
                    Constant.username = jsonObject.optString("username");
                    // The password is read from AccountInfo, filled by signUpPrepare earlier in
                    // the flow, while the username comes from the response.
                    Constant.password = AccountInfo.password;
                    Constant.idKard = idKard;
                    Constant.uid = jsonObject.optLong("idUsers");

                    long numberPoint = jsonObject.optLong("numberPoint");
                    if (numberPoint > 0) {
                        // Saved as a string, and only when the response reports a positive point
                        // count.
                        LantarexSessionStore.setStringValuesFromKey(MyApplication.instance, "firstPointRegister", "" + numberPoint);

                    }
                    // The first-login marker is written only while the stored value is still
                    // empty, so later sign-ups leave it as is.
                    SharedPreferences preferences = MyApplication.instance.getSharedPreferences("rtui_preference", Context.MODE_PRIVATE);
                    // mark the first login request
                    if (preferences.getString("rtui_first_login_request", "").equals(""))
                        preferences.edit().putString("rtui_first_login_request", "rtui_first_login_request").commit();

                    // The picture is uploaded only if one was set through setBitmap; the login
                    // request below is sent either way.
                    if (signUpModel.getBitmap() != null) {
                        Constant.isLoadingProfile = true;
                        Bitmap bitmap = signUpModel.getBitmap();
                        LantarexController.uploadProfileImage(String.valueOf(idKard), bitmap, 70, true, "");
                    }
                    // login after sign up
                    LantarexController.loginApp(Constant.username, Constant.password, TAG);
                } else {
                    // The progress dialog is dismissed only on these failure paths; on success it
                    // stays up until responseLoginApp answers.
                    commonDismissProgressDialog();
                    Utils.showToast(MyApplication.instance, R.string.error_message);
                }
            } catch (Exception e) {
                commonDismissProgressDialog();
                Utils.showToast(MyApplication.instance, R.string.error_message);
            }
        } else {
            commonDismissProgressDialog();
            Utils.showToast(MyApplication.instance, R.string.error_message);
        }
    }

    @Subscribe
    public void responseLoginApp(final LoginAppEvent event) {
        // Events that fail checkFilterName are ignored, so this screen reacts only to the requests
        // it made.
        if (!checkFilterName(event)) {
            return;
        }
        // Bus events may arrive off the main thread, so the dialog and navigation work is moved to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // On success the home screen is started and RESULT_OK is set for the caller before
                // this screen finishes.
                if (event.getStatus()) {
                    Utils.goToHome(HytSignUpActivity.this);
                    HytSignUpActivity.this.setResult(Activity.RESULT_OK);
                    HytSignUpActivity.this.finish();
                } else {
                    Utils.showAlertDialog(mContext, getResources().getString(R.string.title_error), event.getErrorMessage());
                }
            }
        });
    }

    public void signUpPrepare() {
        // Records the email, password and names in AccountInfo, where uploadImage later reads the
        // password for the login after sign-up.
        AccountInfo.setValues(signUpModel.getEmail(), signUpModel.getEmail(),
                signUpModel.getPassword(), "", "", 0,
                "email", "", signUpModel.getFirstName(),
                signUpModel.getLastName(), "", "", "", "");
        // Its answer arrives in responseGetKardBuilderTemplate, which goes on to create the user.
        LantarexController.getKardBuilderGetTemplate(TAG);
    }

    @Subscribe
    public void responseGetKardBuilderTemplate(final KardBuilderTemplateEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // The progress dialog stays open because the create request comes next.
                    createUser(event.getmTemplate25());
                } else {
                    commonDismissProgressDialog();
                    Utils.showAlertDialog(mContext, "", event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Creates the user account together with its kard built from the template.
     */
    private void createUser(ItemTemplate25 mTemplate25) {
        // Element 0 is the layer JSON and element 1 the label array JSON, both built from the
        // template and the stored names and picture.
        String parse[] = parseTemplateInfo(mTemplate25);
        String regId = FCMIntentService.regId;
        String layersJson = parse[0];
        String fullName = signUpModel.getFirstName() + " " + signUpModel.getLastName();
        // The FCM registration id is read from a static at this moment, and the template id links
        // the new kard to the template used.
        LantarexController.createUser(signUpModel.getFirstName(), signUpModel.getLastName(), signUpModel.getEmail(), signUpModel.getPhone(), signUpModel.getPassword(),
                signUpModel.getPin(), regId, "2", LantarexProperties.SERVER_KEYSTORE, fullName, layersJson, parse[1], mTemplate25.getId(), TAG);
    }

    private void checkExistEmailPhoneNumber(String mail, String phone) {
        // The dialog opened here stays visible through the whole chain until a failure or the
        // login response dismisses it.
        commonShowProgressDialog();
        LantarexController.checkUserNamePhoneNumberSignUpExists(mail, phone, TAG);
    }

    @Subscribe
    public void responseCheckEmailAndCreateUser(final SignUpEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // either the user was created, or the email/phone existence check passed
                    if (event.isCreateUser()) {
                        // The same event type answers both the existence check and user creation;
                        // isCreateUser tells which one. A created user goes on to the session
                        // setup and login.
                        uploadImage((JSONObject) event.getData());
                    } else {
                        // A passed existence check moves on to fetching the template.
                        signUpPrepare();
                    }
                } else {
                    commonDismissProgressDialog();
                    Utils.showAlertDialog(mContext, "", event.getErrorMessage());
                }
            }
        });

    }

    private String[] parseTemplateInfo(ItemTemplate25 item) {
        String layersJson = new String();
        String tagsJson = new String();

        try {
            Bitmap bitmap = signUpModel.getBitmap();
            // With no picture the second layer is sized 300 × 300; otherwise the bitmap's own
            // width and height are used.
            int width = 300, height = 300;
            if (bitmap != null) {
                Bitmap tmpBitmap = signUpModel.getBitmap();
                width = tmpBitmap.getWidth();
                height = tmpBitmap.getHeight();
            }

            // Only the first overlay is used; the second layer's name and the graphics list are
            // left empty, and the height is passed before the width to match the template's order.
            layersJson = String.format(layerTemplate, item.getOverlays()[0], 0, 0, "", 0, 0, height, width, "");
            ArrayList<ItemLabel25> listAllLabels = new ArrayList<>();
            ItemLabel25[] listLabel = item.getLabels();
            // Flat labels come first, then the labels of each group in order, so that is the order
            // of the output entries.
            for (int i = 0; i < listLabel.length; i++) {
                listAllLabels.add(listLabel[i]);
            }
            ItemLabelGroup25[] listLabelGroup = item.getLabelGroups();
            for (int id = 0; id < listLabelGroup.length; id++) {
                ItemLabel25[] labels = listLabelGroup[id].getLabels();
                for (int j = 0; j < labels.length; j++) {
                    listAllLabels.add(labels[j]);
                }
            }
            for (int i = 0; i < listAllLabels.size(); i++) {
                ItemLabel25 label = listAllLabels.get(i);
                // A comma is added before the type is checked, and only when the text does not
                // already end in one. With labels fname, an unmatched one, then lname, the result
                // is "{fname},{lname}" with no doubled comma.
                if (tagsJson.length() > 0 && !tagsJson.endsWith(",")) tagsJson = tagsJson + ",";
                // Only tagsline, fname, lname, position and company produce an entry, compared
                // without regard to case. Only fname and lname carry text, the user's escaped
                // names; the others get an empty label.
                if (label.getProfileFieldMap().equalsIgnoreCase("tagsline")) {
                    tagsJson = tagsJson + String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                } else if (label.getProfileFieldMap().equalsIgnoreCase("fname")) {
                    tagsJson = tagsJson + String.format(textTemplate, Utils.escapeJsonText(signUpModel.getFirstName()), label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                } else if (label.getProfileFieldMap().equalsIgnoreCase("lname")) {
                    tagsJson = tagsJson + String.format(textTemplate, Utils.escapeJsonText(signUpModel.getLastName()), label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                } else if (label.getProfileFieldMap().equalsIgnoreCase("position")) {
                    tagsJson = tagsJson + String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                } else if (label.getProfileFieldMap().equalsIgnoreCase("company")) {
                    tagsJson = tagsJson + String.format(textTemplate, "", label.getProfileFieldMap(), label.getFontface(), label.getSize(), label.getColor(), label.getAlignment(), label.getPositionX(), label.getPositionY(), label.getStyle(), label.getOpacity());
                }
            }
            // A comma left by a final unmatched label is stripped before the list is wrapped in
            // brackets; with no matches the result is "[]".
            if (tagsJson.endsWith(",")) {
                tagsJson = tagsJson.substring(0, tagsJson.length() - 1);
            }
            tagsJson = "[" + tagsJson + "]";
        } catch (Exception e) {
            // After an error the returned strings hold whatever was built before it, and
            // createUser still sends them.
            commonDismissProgressDialog();
            e.printStackTrace();
        }

        String data[] = new String[2];
        data[0] = layersJson;
        data[1] = tagsJson;
        return data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_login: {
                finish();
                break;
            }
            case R.id.tv_signup: {
                // validateInput shows its own message and focus, so a failure simply stops here.
                if (!validateInput()) {
                    return;
                }

                // Sends the cleaned phone, the same form kept in signUpModel.
                checkExistEmailPhoneNumber(edtEmail.getText().toString().trim(), Utils.cleanFormatPhone(edtPhone.getText().toString().trim()));
                break;
            }
            // Both links open the same policy dialog.
            case R.id.tv_terms_service:
            case R.id.tv_private_policy: {
                PolicyDialog policyDialog = new PolicyDialog();
                policyDialog.show(getSupportFragmentManager(), "Policy");
                break;
            }
            default:
                break;
        }
    }
}
