package com.lantarex.requestutils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.events.ClearNotificationEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.KardUserInfoEvent;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.events.LogoutAppEvent;
import com.lantarex.events.MarkNotificationEvent;
import com.lantarex.events.NotificationEvent;
import com.lantarex.events.RatingMerchantEvent;
import com.lantarex.events.RecoverPasswordEvent;
import com.lantarex.events.ShowErrorMessagePaymentEvent;
import com.lantarex.events.ShowSuccessPaymentNFCEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.events.UntradeEvent;
import com.lantarex.events.UploadImageEvent;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.NotificationModel;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method runs its request on the TaskExecuter and reports the outcome by posting an event on
 * EventBus. Where a method takes filterName, it is copied into the event so subscribers can pick
 * out their own results. Failures are caught and posted as events with the success flag false.
 */
public class LantarexController {
    /**
     * Captured once, when the class is loaded.
     */
    private static MyApplication app = MyApplication.getInstance();

    public static void getNotificationList(int typeData, int feedIndex, ArrayList<Integer> listType, String typeNotification){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // The list is created before the try so every event carries a non-null list. If
                // parsing throws partway, the failure event carries the items parsed so far.
                ArrayList<NotificationModel> notificationModels = new ArrayList<>();
                try{
                    String stringData = NotificationRequestUtils.getNotificationList(typeData,feedIndex,listType,typeNotification);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // Either "OK" or "Success" counts as success. An empty result array still
                    // posts success with an empty list.
                    if("OK".equalsIgnoreCase(apiResultObject.getStatusCode())||"Success".equalsIgnoreCase(apiResultObject.getStatusCode())){
                        JSONArray jsonArray = new JSONArray(apiResultObject.getResult());
                        if (jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                notificationModels.add(new NotificationModel(jsonArray.getJSONObject(i)));
                            }
                        }
                        EventBus.getInstance().post(new NotificationEvent(true,"","",notificationModels));
                    }else{
                        EventBus.getInstance().post(new NotificationEvent(false,Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()),"",notificationModels));
                    }}catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new NotificationEvent(false, Utils.getErrorMessage(app, e),"",notificationModels));
                }
            }
        });
    }

    public static void markANotification(long myNotificationId, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.markANotification(myNotificationId);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // This checks the client message, not the status code, and accepts only
                    // "Success", while markAllNotification also accepts "OK".
                    if ("Success".equalsIgnoreCase(apiResultObject.getClientMessage())) {
                        EventBus.getInstance().post(new MarkNotificationEvent(true,"","","ONE",myNotificationId,filterName));
                        // The unread-count broadcast goes out only on success, after the event is
                        // posted.
                        Utils.sendBroadcast(app,"update_notification_number_unread");
                    } else {
                        EventBus.getInstance().post(new MarkNotificationEvent(false,app.getString(R.string.error_message),"","ONE",myNotificationId,filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MarkNotificationEvent(false, Utils.getErrorMessage(app, e),"","ONE",myNotificationId,filterName));
                }
            }
        });
    }

    public static void markAllNotification(String typeNotification, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.markAllNotification(typeNotification);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    if (!"Success".equalsIgnoreCase(apiResultObject.getClientMessage()) && !"OK".equalsIgnoreCase(apiResultObject.getClientMessage())) {
                        // -1L stands in for the notification id when all notifications are marked.
                        EventBus.getInstance().post(new MarkNotificationEvent(false,app.getString(R.string.error_message),"","ALL",-1L,filterName));
                    } else{
                        EventBus.getInstance().post(new MarkNotificationEvent(true,"","","ALL",-1L,filterName));
                        Utils.sendBroadcast(app,"update_notification_number_unread");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MarkNotificationEvent(false, Utils.getErrorMessage(app, e),"","ALL",-1L,filterName));
                }
            }
        });
    }

    public static void clearNotification(long notificationId, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.clearNotification(notificationId);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // Only the status code "OK" counts as success here; "Success" does not.
                    if ("OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        EventBus.getInstance().post(new ClearNotificationEvent(true,"","",notificationId,"ONE",filterName));
                    } else {
                        EventBus.getInstance().post(new ClearNotificationEvent(false,Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()),"",notificationId,"ONE",filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new ClearNotificationEvent(false, Utils.getErrorMessage(app, e),"",notificationId,"ONE",filterName));
                }
            }
        });
    }

    public static void clearAllNotification(String typeNotification, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.clearAllNotification(typeNotification);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    if ("OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        EventBus.getInstance().post(new ClearNotificationEvent(true,"","",-1L,"ALL",filterName));
                    } else {
                        EventBus.getInstance().post(new ClearNotificationEvent(false,Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()),"",-1L,"ALL",filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new ClearNotificationEvent(false, Utils.getErrorMessage(app, e),"",-1L,"ALL",filterName));
                }
            }
        });
    }

    public static void getKardUserInfo(long kardId){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Defaults to an empty ItemFullProperKard, so failure events never carry a null
                // item.
                VSKard item = new ItemFullProperKard();
                try{
                    JSONArray jsonArray = FeedRequestUtils.getKardDetailJSONData(kardId);
                    if(jsonArray.length()>0){
                        // A missing fkKardType defaults to 0 and is parsed as a full proper kard.
                        int typeKard = jsonArray.getJSONObject(0).optInt("fkKardType",0);
                        // kard types 9 and 3 are parsed as Localeze kards
                        if(typeKard==9||typeKard==3){
                            item = new ItemLocaleze(jsonArray.getJSONObject(0));
                        }else {
                            item = new ItemFullProperKard(jsonArray.getJSONObject(0));
                        }
                        EventBus.getInstance().post(new KardUserInfoEvent(true,"","",item));
                    }else {
                        // An empty array posts failure with an empty message.
                        EventBus.getInstance().post(new KardUserInfoEvent(false,"","",item));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new KardUserInfoEvent(false, Utils.getErrorMessage(app, e),"",item));
                }
            }
        });
    }

    public static void getStoreInfo(long alphanumericWalletId, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Created before the try so the failure event carries an empty item rather than
                // null.
                ItemMarketDetail item = new ItemMarketDetail();
                try {
                    String jsonString = KonnectRequestUtils.getStoreInfo(alphanumericWalletId);
                    JSONObject jObject = new JSONObject(jsonString);
                    item = new ItemMarketDetail(jObject);
                    EventBus.getInstance().post(new StoreInfoEvent(true, "", "", item, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new StoreInfoEvent(false, Utils.getErrorMessage(app, e), "", item, filterName));
                }
            }
        });
    }

    public static void setRatingMerchant(Long fkKardMerchant, int ratingStar, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonData = KonnectRequestUtils.setRatingKardBussiness(fkKardMerchant, ratingStar);
                    // An empty response gets the same message as a non-OK status.
                    if (!TextUtils.isEmpty(jsonData)) {
                        APIResultObject result = new APIResultObject(jsonData);
                        if ("OK".equalsIgnoreCase(result.getStatusCode())) {
                            EventBus.getInstance().post(new RatingMerchantEvent(true, "", "", filterName));
                        } else {
                            EventBus.getInstance().post(new RatingMerchantEvent(false, app.getString(R.string.error_message), "", filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new RatingMerchantEvent(false, app.getString(R.string.error_message), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new RatingMerchantEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    public static void untradeStore(VSKard kardMarketBuild, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KonnectRequestUtils.untradeKard(kardMarketBuild)) {
                        EventBus.getInstance().post(new UntradeEvent(true, "", "", filterName));
                    } else {
                        EventBus.getInstance().post(new UntradeEvent(false, app.getString(R.string.delete_people_store_failed), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new UntradeEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    public static void logoutApp(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            // The status is set to true before the call and never reset, so a throwing logout
            // still posts a successful event; the failure shows only as the error message.
            LogoutAppEvent logoutAppEvent = new LogoutAppEvent(filterName);
            logoutAppEvent.setStatus(true);
            try {
                RequestUtils.logout();
            } catch (Exception e) {
                logoutAppEvent.setErrorMessage(e.getLocalizedMessage());
            } finally {
                // Posting from finally means exactly one LogoutAppEvent goes out on every path.
                EventBus.getInstance().post(logoutAppEvent);
            }
        });
    }

    public static void loginApp(String userName, String password, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = SignInAccountRequestUtils.signInLantarex(userName, password, Constant.deviceId, FCMIntentService.regId, "2", LantarexProperties.SERVER_KEYSTORE, Utils.getOSVersion(), app.getVersionName(), app.getString(R.string.code_language));
                    APIResultObject resultObject = new APIResultObject(result);
                    if (resultObject.isStatusSuccess()) {
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        // Login counts as successful only when the result contains "accountInfo".
                        // A success status without it is reported as a generic error.
                        int isExistItem = jsonObject.has("accountInfo") ? 1 : 0;
                        if (isExistItem != 0) {
                            //reset current data before login
                            Utils.removeOldData(userName);
                            Constant.password = password;
                            Utils.updateVkSession(jsonObject);
                            // Chat login is queued as a separate task and not awaited, so
                            // LoginAppEvent may be posted before chat login finishes.
                            TaskExecuter.getInstance(app).execute(
                                    () -> MyApplication.getChatManager().getBasicChat().loginChat());
                            PeopleParseUtils.parseProfileDefault();
                            PeopleParseUtils.parseInfoEntertainment();
                            EventBus.getInstance().post(new LoginAppEvent(true, "", "", filterName));
                        } else {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.error_message), "", filterName));
                        }
                    } else {
                        String statusCode = resultObject.getStatusCode();
                        if ("incorrect_login_password".equalsIgnoreCase(statusCode) || "user_not_exist".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.incorrect_username_password), "", filterName));
                        } else if ("account_lockout".equalsIgnoreCase(statusCode)
                                || "account_lockout_by_invalid_reset_wallet_pin".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.account_lock), "", filterName));
                        } else if ("USER MISMATCH".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.account_error), "", filterName));
                        } else if ("app_version_is_invalid".equalsIgnoreCase(statusCode)) {
                            // An invalid app version posts a failure with an empty message, unlike
                            // every other failure here.
                            EventBus.getInstance().post(new LoginAppEvent(false, "", "", filterName));
                        } else {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.error_message), "", filterName));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new LoginAppEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    public static void paymentNFCWithKard(String wieldId, String tokenValue, int pinType, boolean isNfc, String nfcEmvData, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first stored user supplies the token and device id. With no stored user,
                    // get(0) throws and the catch posts a generic error event instead of a payment
                    // result.
                    User info = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
                    JSONObject mainjSon = new JSONObject();
                    mainjSon.put("token", info.getToken());
                    mainjSon.put("deviceID", info.getLantarexId());
                    //purchase
                    mainjSon.put("orderID", wieldId);
                    mainjSon.put("cardToken", tokenValue);
                    mainjSon.put("channel", pinType);
                    mainjSon.put("userApp", Constant.uid);
                    // This is the purchase payload. The second object below carries the same token
                    // and device id plus the receiver id as a string.
                    String content = mainjSon.toString();
                    JSONObject mainjSonFraud = new JSONObject();
                    mainjSonFraud.put("token", info.getToken());
                    mainjSonFraud.put("deviceID", info.getLantarexId());
                    mainjSonFraud.put("userIdReceiver", String.valueOf(Constant.uid));

                    String enfen = mainjSonFraud.toString();

                    String result = PaymentRequestUtils.paymentNFC(null, null, null, content, enfen, isNfc, nfcEmvData);
                    // A null result fails here with a NullPointerException, which the catch turns
                    // into an error event.
                    if (!result.isEmpty()) {
                        APIResultObject apiResultObject = new APIResultObject(result);
                        // Token rejection is checked before the result is parsed, and the early
                        // return keeps this path from posting a second event.
                        if (apiResultObject.getStatusCode().equalsIgnoreCase("token_nfc_invalid")
                                || apiResultObject.getStatusCode().equalsIgnoreCase("token_nfc_expried")) {
                            EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, app.getResources().getString(R.string.payment_nfc_error), null, filterName));
                            return;
                        }
                        String resultData = apiResultObject.getResult();
                        JSONArray jsonArray = new JSONArray(resultData);
                        if (jsonArray.length() == 0) {
                            EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, app.getResources().getString(R.string.payment_error), null, filterName));
                            return;
                        }
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        ItemData item = new ItemData(jsonObject);
                        //handle if nfc payment not success
                        int status = Integer.parseInt(item.getStatus());
                        String statusCode = item.getStatusCode();
                        String limitKount = item.getLimit();
                        if (status == 0) {
                            EventBus.getInstance().post(new ShowSuccessPaymentNFCEvent(true, "", null, item, filterName));
                        } else {
                            // The lookups run in a fixed order: payment, Kount, switch-commerce,
                            // then KYC. The first non-empty message wins, so reordering them
                            // changes which text the user sees for codes known to more than one
                            // table.
                            String errorMessage = Utils.getPaymentErrorMessage(statusCode);
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = Utils.getErrorMessageKount(statusCode);
                            }
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode);
                            }
                            if (TextUtils.isEmpty(errorMessage)) {
                                // Only the KYC lookup takes the limit, as the last fallback.
                                errorMessage = Utils.getKYCError(statusCode, limitKount);
                            }
                            EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, errorMessage, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, app.getResources().getString(R.string.payment_error), null, filterName));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, Utils.getErrorMessage(app, ex), null, filterName));
                }
            }
        });
    }

    /**
     * Runs on the calling thread and does nothing unless isShowDialog is true.
     */
    public static void handleShowAlertDialog(String title, String message, boolean isShowDialog) {
        if (isShowDialog)
            Utils.goToDialogActivity(app, title, message);
    }

    public static void uploadProfileImage(String fkKard, Bitmap bitmap, int compressPercent,  boolean isShowDialog, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The uid is passed as a string; compressPercent goes to the bitmap
                    // compression.
                    String data = KBuilderRequestUtils.uploadImageKard(Constant.uid + "", fkKard, "kard", BitmapUtils.getByteArrayOutputStream(bitmap, compressPercent));
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray mainArray = new JSONArray(data);
                        // Only the first element is read. An empty array throws and is reported
                        // through the catch.
                        JSONObject object = mainArray.getJSONObject(0);
                        // The loading flag is cleared only when a non-empty response parses far
                        // enough to reach this line. Empty responses and exceptions leave it
                        // unchanged.
                        Constant.isLoadingProfile = false;
                        // The comparison is exact and case-sensitive, unlike the status checks
                        // elsewhere in this class.
                        if (object.getString("messages").equals("SUCCESS")) {
                            EventBus.getInstance().post(new UploadImageEvent(true, "", "", object.getString("urlImage"), filterName));
                        } else {
                            handleShowAlertDialog(app.getString(R.string.title_error), app.getString(R.string.upload_profile_error), isShowDialog);
                            EventBus.getInstance().post(new UploadImageEvent(false, app.getString(R.string.upload_profile_error), "", "", filterName));
                        }
                    } else {
                        handleShowAlertDialog(app.getString(R.string.title_error), app.getString(R.string.upload_profile_error), isShowDialog);
                        EventBus.getInstance().post(new UploadImageEvent(false, app.getString(R.string.upload_profile_error), "", "", filterName));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handleShowAlertDialog(app.getString(R.string.title_error), app.getString(R.string.upload_profile_error), isShowDialog);
                    EventBus.getInstance().post(new UploadImageEvent(false, Utils.getErrorMessage(app, ex), "", "", filterName));
                }
                // The avatar broadcast is sent after every outcome, including failures.
                Utils.sendBroadcast(app, "update_avatar");
            }
        });
    }

    public static void recoveryPassword(String email, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonString = SignInAccountRequestUtils.recoveryPass(email);
                    // Empty responses and unlisted status codes fall through to the generic error
                    // below. The returns stop the handled cases from also posting it.
                    if (!TextUtils.isEmpty(jsonString)) {
                        APIResultObject result = new APIResultObject(jsonString);
                        if (result.getStatusCode().equalsIgnoreCase("Success")) {
                            EventBus.getInstance().post(new RecoverPasswordEvent(true, "", "", filterName));
                            return;
                        } else if (result.getStatusCode().equalsIgnoreCase("user_not_existed")) {
                            EventBus.getInstance().post(new RecoverPasswordEvent(false, app.getString(R.string.msg_enter_email_not_exists), "", filterName));
                            return;
                        } else if (result.getStatusCode().equalsIgnoreCase("send_email_failed")) {
                            EventBus.getInstance().post(new RecoverPasswordEvent(false, app.getString(R.string.msg_reset_pass_failure), "", filterName));
                            return;
                        }
                    }
                    EventBus.getInstance().post(new RecoverPasswordEvent(false, app.getString(R.string.error_message), "", filterName));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    EventBus.getInstance().post(new RecoverPasswordEvent(false, Utils.getErrorMessage(app, ex), "", filterName));
                }
            }
        });
    }
}
