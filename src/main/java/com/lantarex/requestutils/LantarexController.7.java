package com.lantarex.requestutils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.CheckPINEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRatePointEvent;
import com.lantarex.events.GetBusinessKardInfoEvent;
import com.lantarex.events.GetPendingAmountEvent;
import com.lantarex.events.GetProjectListEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.GetTermAgreementKycEvent;
import com.lantarex.events.RequestUserInfoKycPT;
import com.lantarex.events.SearchAddressEvent;
import com.lantarex.events.SendForgotPINEmailEvent;
import com.lantarex.events.UpdatePINEvent;
import com.lantarex.events.UpdateUserProfileEvent;
import com.lantarex.events.getStoreClassificationEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.GetUserInfoEvent;
import com.lantarex.item.ItemKYCStatus;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemStoreClassification;
import com.lantarex.item.UserInfo;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.mvvm.repository.model.CauseItemModel;
import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

// Background tasks that call the remote services for user profile, KYC, PIN, points, and
// address data, then post the results as events on the event bus.
public class LantarexController {


    /**
     * Captured once when this class is first loaded and shared by every task below for the
     * executor and string lookups.
     */
    private static MyApplication app = MyApplication.getInstance();


    /**
     * Loads the signed-in user's profile on the background executor and posts a GetUserInfoEvent
     * tagged with filterName.
     */
    public static void getUserInfo(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = PeopleParseUtils.getUserProfile();
                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);
                        // Either "Success" or "OK" counts as success. Any other code, and an empty
                        // response, post the generic error message.
                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            if (apiResultObject.getResult() != null) {
                                UserInfo userInfo = new UserInfo(new JSONObject(apiResultObject.getResult()));
                                EventBus.getInstance().post(new GetUserInfoEvent(true, "", userInfo, filterName));
                            }
                        } else {
                            EventBus.getInstance().post(new GetUserInfoEvent(false, app.getString(R.string.error_message), null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetUserInfoEvent(false, app.getString(R.string.error_message), null, filterName));
                    }

                } catch (Exception e) {
                    // Exceptions are caught inside the task, so they never escape the executor
                    // thread and become a failure event instead.
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetUserInfoEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Refreshes the default profile on the background executor without posting any event. Failures
     * are only printed.
     */
    public static void getUserInfoNotEvent() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PeopleParseUtils.parseProfileDefault();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a profile update on the background executor and posts an UpdateUserProfileEvent tagged
     * with filterName.
     */
    public static void updateUserProfile(final long userId, final String firstName, final String lastName, final String phoneNumber,
                                         final int gender, final String dateOfBirth, final String city,
                                         final String country, final String island, final String pobox,
                                         final String province, final String settlement, final String state,
                                         final String streetAddress, final String zipCode, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = MyKardRequestUtils.updateProfileInfo(Constant.uid, firstName, lastName, phoneNumber, gender, dateOfBirth, "", "", "", "", "", "", "", "", "");
                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);
                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            // The stored profile is refreshed before the event is posted, so
                            // subscribers that read it on success see the updated values.
                            PeopleParseUtils.parseProfileDefault();
                            EventBus.getInstance().post(new UpdateUserProfileEvent(true, "", null, filterName));
                        } else {
                            String strErr = app.getString(R.string.msg_update_user_info_unsucc);
                            // A "phone_exist" code replaces the generic failure text with the
                            // duplicate-phone notice. Every other failure code shares one message.
                            if ("phone_exist".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                                strErr = app.getString(R.string.phone_number_exist_notice);
                            }
                            EventBus.getInstance().post(new UpdateUserProfileEvent(false, strErr, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new UpdateUserProfileEvent(false, app.getString(R.string.msg_update_user_info_unsucc), null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new UpdateUserProfileEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the KYC terms agreement. Only a "Success" code counts as success here; "OK" does
     * not.
     */
    public static void getTermAgreementKyc(String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = KYCRequestUtils.getTermAgreementKyc();

                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);

                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            EventBus.getInstance().post(new GetTermAgreementKycEvent(true, "", "", apiResultObject.getResult(), filterName));
                        } else {
                            EventBus.getInstance().post(new GetTermAgreementKycEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetTermAgreementKycEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetTermAgreementKycEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Resubmits identity documents and posts a RequestUserInfoKycPT event tagged with filterName.
     */
    public static void resubmitDocPrimeTrust(final VerifyLv2Model verifyLv2Model, final Bitmap bitmapFrontSide, final Bitmap bitmapBackside,
                                             final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                // Each bitmap is written to storage on this background thread before the request
                // is sent. A null bitmap skips that write and passes null, so either side can be
                // omitted.
                String strResult = KYCRequestUtils.resubmitDocPrimeTrust(verifyLv2Model,
                        bitmapFrontSide == null ? null : BitmapUtils.persistImage(app, bitmapFrontSide, "bitmapFrontSide"),
                        bitmapBackside == null ? null : BitmapUtils.persistImage(app, bitmapBackside, "bitmapBackside"));
                if (!TextUtils.isEmpty(strResult)) {
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    if ("OK".equalsIgnoreCase(apiResultObject.getStatusCode()) || "Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        EventBus.getInstance().post(new RequestUserInfoKycPT(true, "", null, filterName));
                    } else {
                        // KYC failures use the KYC-specific message mapping, not the generic
                        // status-code message.
                        String strErr = Utils.mappingErrorMessageKYC(apiResultObject.getStatusCode());
                        EventBus.getInstance().post(new RequestUserInfoKycPT(false, strErr, null, filterName));
                    }
                } else {
                    EventBus.getInstance().post(new RequestUserInfoKycPT(false, app.getString(R.string.error_message), null, filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new RequestUserInfoKycPT(false, Utils.getErrorMessage(app, e), null, filterName));
            }
        });
    }

    /**
     * Fetches the KYC check statuses plus any resubmit request and posts a GetStatusKYCInfoEvent.
     */
    public static void getKYCStatusInfo(final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = KYCRequestUtils.getKYCStatusInfo();
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                    // A success with no result is still posted as a success, but with no status
                    // list and the flag false, so subscribers can tell "no KYC data yet" apart
                    // from a failure.
                    if (Utils.isNull(apiResultObject.getResult())) {
                        EventBus.getInstance().post(new GetStatusKYCInfoEvent(true, "", null, false, null, filterName));
                    } else {
                        JSONObject jsObj = new JSONObject(apiResultObject.getResult());
                        JSONArray jsArrInclude = jsObj.getJSONArray("included");
                        // Each check starts as PENDING so the list always holds all three types,
                        // even when the service leaves one out of "included".
                        ItemKYCStatus cip_checks = new ItemKYCStatus();
                        cip_checks.setType("cip-checks");
                        cip_checks.setStatus("PENDING");
                        ItemKYCStatus aml_checks = new ItemKYCStatus();
                        aml_checks.setType("aml-checks");
                        aml_checks.setStatus("PENDING");
                        ItemKYCStatus kyc_doc_checks = new ItemKYCStatus();
                        kyc_doc_checks.setType("kyc-document-checks");
                        kyc_doc_checks.setStatus("PENDING");

                        // Only the three known types are read and any other entry is skipped. If a
                        // type appears twice, the later entry replaces the earlier one.
                        for (int index = 0; index < jsArrInclude.length(); index++) {
                            JSONObject jsObjInclude = jsArrInclude.getJSONObject(index);
                            String type = jsObjInclude.optString("type");
                            if ("cip-checks".equalsIgnoreCase(type)) {
                                cip_checks = new ItemKYCStatus(jsObjInclude);
                            } else if ("aml-checks".equalsIgnoreCase(type)) {
                                aml_checks = new ItemKYCStatus(jsObjInclude);
                            } else if ("kyc-document-checks".equalsIgnoreCase(type)) {
                                kyc_doc_checks = new ItemKYCStatus(jsObjInclude);
                            }
                        }
                        // The list order is fixed: cip-checks, aml-checks, then
                        // kyc-document-checks. Subscribers that read it by position depend on
                        // this.
                        ArrayList<ItemKYCStatus> kycStatuses = new ArrayList<>();
                        kycStatuses.add(cip_checks);
                        kycStatuses.add(aml_checks);
                        kycStatuses.add(kyc_doc_checks);

                        ResubmitManualKYCModel resubmitManualKYCModel = null;

                        // "resubmit" is optional. A missing key or a JSON null leaves the model
                        // null, and the event is still posted as a success.
                        if (jsObj.has("resubmit") && !jsObj.isNull("resubmit")) {
                            JSONObject jsObjResubmit = jsObj.getJSONObject("resubmit");
                            resubmitManualKYCModel = new Gson().fromJson(jsObjResubmit.toString(), ResubmitManualKYCModel.class);
                        }

                        EventBus.getInstance().post(new GetStatusKYCInfoEvent(true, "", kycStatuses, true, resubmitManualKYCModel, filterName));
                    }
                } else {
                    EventBus.getInstance().post(new GetStatusKYCInfoEvent(false, app.getString(R.string.error_message), "", false, null, filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetStatusKYCInfoEvent(false, Utils.getErrorMessage(app, e), "", false, null, filterName));
            }
        });
    }

    /**
     * Looks up business kards for the given ids near the given coordinates and posts a
     * GetBusinessKardInfoEvent.
     */
    public static void getInfoBusinessKard(final String listId, final String lat, final String longitude, final String filterName) {

        TaskExecuter.getInstance(app).execute(() -> {

            try {

                String strResult = KonnectRequestUtils.getInfoBusinessKard(listId, lat, longitude);
                APIResultObject apiResultObject = new APIResultObject(strResult);
                // Success here is judged by status 200. Unlike the PIN and points calls, status 0
                // counts as failure.
                if (200 == apiResultObject.getStatus()) {
                    JSONArray jsonArray = new JSONArray(apiResultObject.getResult());
                    ArrayList<ItemLocaleze> itemLocalezeList = new ArrayList<>();
                    // One entry that fails to parse aborts the whole list, and the failure goes
                    // out through the exception path.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        itemLocalezeList.add(new ItemLocaleze(jsonArray.getJSONObject(i)));
                    }

                    EventBus.getInstance().post(new GetBusinessKardInfoEvent(true, null, itemLocalezeList, filterName));
                } else {
                    EventBus.getInstance().post(new GetBusinessKardInfoEvent(false, Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()), "", filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetBusinessKardInfoEvent(false, Utils.getErrorMessage(app, e), "", filterName));
            }
        });
    }

    /**
     * Asks the wallet service to email a PIN reset link and posts a SendForgotPINEmailEvent.
     */
    public static void sendEmailToResetPIN(String email, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = WalletRequestUtils.sendEmailToResetPIN(email);
                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);
                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            // On success the event carries a user-facing confirmation text, not an
                            // empty message as the other calls do.
                            EventBus.getInstance().post(new SendForgotPINEmailEvent(true, app.getString(R.string.forgot_pin_email_sent), "", filterName));
                        } else {
                            // An unknown email gets a distinct message, so the user can tell it
                            // apart from a network or server error.
                            if (Constant.USER_NOT_FOUND.equalsIgnoreCase(apiResultObject.getStatusCode())) {
                                EventBus.getInstance().post(new SendForgotPINEmailEvent(false, app.getString(R.string.forgot_pin_email_not_existed), "", filterName));
                            } else {
                                EventBus.getInstance().post(new SendForgotPINEmailEvent(false, app.getString(R.string.error_message), "", filterName));
                            }
                        }
                    } else {
                        EventBus.getInstance().post(new SendForgotPINEmailEvent(false, app.getString(R.string.error_message), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SendForgotPINEmailEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    /**
     * Verifies the current PIN with the wallet service and posts a CheckPINEvent. Success requires
     * the "OK" code.
     */
    public static void checkPIN(String oldPIN, String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = WalletRequestUtils.checkUserPIN(oldPIN);
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if (apiResultObject.getStatusCode().equalsIgnoreCase("OK")) {
                    EventBus.getInstance().post(new CheckPINEvent(true, "", "", filterName));
                } else {
                    String err = "";
                    // The wrong current PIN gets its own message. Any other code falls back to the
                    // generic mapping from the status code.
                    if (apiResultObject.getStatusCode().equalsIgnoreCase("invalid_wallet_pin")) {
                        err = app.getString(R.string.error_current_pin_incorrect);
                    }

                    if (TextUtils.isEmpty(err)) {
                        err = Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                    }

                    EventBus.getInstance().post(new CheckPINEvent(false, err, "", filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new CheckPINEvent(false, Utils.getErrorMessage(app, e), "", filterName));
            }
        });
    }

    /**
     * Replaces the wallet PIN and posts an UpdatePINEvent.
     */
    public static void updatePIN(String oldPIN, String newPIN, String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = WalletRequestUtils.createNewPinCode(oldPIN, newPIN);
                APIResultObject apiResultObject = new APIResultObject(strResult);
                // Success here is judged by the numeric status being 0, not by the status code
                // text used in the profile and KYC calls.
                if (apiResultObject.getStatus() == 0) {
                    // The cached PIN changes only after the service confirms the update with
                    // status 0. A failed or thrown update leaves the old value in place.
                    Constant.walletPin = newPIN;
                    EventBus.getInstance().post(new UpdatePINEvent(true, "", "", filterName));
                } else {
                    String err = Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                    EventBus.getInstance().post(new UpdatePINEvent(false, err, "", filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new UpdatePINEvent(false, Utils.getErrorMessage(app, e), "", filterName));
            }

        });
    }

    /**
     * Fetches the points exchange rate as a double and posts an ExchangeRatePointEvent.
     */
    public static void getExchangeRatePoint(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = PointKardRequestUtils.getExchangeRatePoint();
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if (apiResultObject.getStatus() == 0) {
                    // A result that is not a number throws NumberFormatException. That is caught
                    // below and posted as a failure with a rate of 0.0.
                    double currency = Double.parseDouble(apiResultObject.getResult());
                    EventBus.getInstance().post(new ExchangeRatePointEvent(true, "", null, currency, filterName));
                } else {
                    String err = Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                    EventBus.getInstance().post(new ExchangeRatePointEvent(false, err, null, 0.0, filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ExchangeRatePointEvent(false, Utils.getErrorMessage(app, e), null, 0.0, filterName));
            }

        });
    }

    /**
     * Fetches the pending amount for the given user and posts a GetPendingAmountEvent.
     */
    public static void getPendingAmount(long fkUser, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = KashKardRequestUtils.getPendingAmount(fkUser);
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    if (apiResultObject.getStatus() == 0) {
                        // A non-numeric result throws here and is reported through the exception
                        // path, not through the status-code path.
                        double amount = Double.parseDouble(apiResultObject.getResult());
                        EventBus.getInstance().post(new GetPendingAmountEvent(true, "", amount, filterName));
                    } else {
                        String err = Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                        EventBus.getInstance().post(new GetPendingAmountEvent(false, err, "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetPendingAmountEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }

            }
        });
    }

    /**
     * Fetches the store classification for a merchant. Only a "Success" code is accepted, and a
     * failure posts an empty message.
     */
    public static void getStoreClassification(long merchantId, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = KonnectRequestUtils.getStoreClassification(merchantId);
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(apiResultObject.getResult());
                        ItemStoreClassification itemStoreClassification = new ItemStoreClassification(jsonObject);
                        EventBus.getInstance().post(new getStoreClassificationEvent(true, "", "", itemStoreClassification, filterName));
                    } else {
                        Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                        EventBus.getInstance().post(new getStoreClassificationEvent(false, "", "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new getStoreClassificationEvent(false, Utils.getErrorMessage(app, e), null, null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the project list and posts a GetProjectListEvent.
     */
    public static void getProjectList(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = PaymentRequestUtils.getProjectList();
                if (!TextUtils.isEmpty(strResult)) {
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    // Any one of three signals counts as success: status 200, status 0, or a
                    // "Success" status code. Each project entry must parse, or the whole list is
                    // reported as failed.
                    if (200 == apiResultObject.getStatus() || apiResultObject.getStatus() == 0 || "Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        ArrayList<CauseItemModel> causeItemModels = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(apiResultObject.getResult());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            causeItemModels.add(new CauseItemModel(jsonArray.getJSONObject(i)));
                        }
                        EventBus.getInstance().post(new GetProjectListEvent(true, "", "", causeItemModels, filterName));
                    } else {
                        EventBus.getInstance().post(new GetProjectListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } else {
                    EventBus.getInstance().post(new GetProjectListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                }

            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetProjectListEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
            }

        });
    }

    /**
     * Searches addresses from partial input and posts the matching descriptions, in service order,
     * in a SearchAddressEvent.
     */
    public static void searchAddress(final String input, final String filterName) throws VKNetworkException {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> addressList = new ArrayList<>();
                    final String strResult = KonnectRequestUtils.searchAddress(input);
                    final JSONObject jsonObject = new JSONObject(strResult);
                    // A missing "predictions" array or a missing "description" in any entry fails
                    // the whole search. An empty array posts success with an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("predictions");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String des = ((JSONObject) jsonArray.get(i)).getString("description");
                        addressList.add(des);
                    }
                    EventBus.getInstance().post(new SearchAddressEvent(true, "", addressList, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SearchAddressEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }
}
