package com.lantarex.requestutils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.events.ChatCreateUserEvent;
import com.lantarex.events.ChatDeleteUserEvent;
import com.lantarex.events.ChatGetSecretKey;
import com.lantarex.events.ChatGetSecretKeyList;
import com.lantarex.events.ChatGroupDeleteAvaEvent;
import com.lantarex.events.ChatUpdateRoleMemberEvent;
import com.lantarex.events.ChatUpdateUserEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetChatTokenEvent;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.events.GetSupportedCountriesBlackhawkEvent;
import com.lantarex.events.GetSupportedCountriesEvent;
import com.lantarex.events.LeaveGroupEvent;
import com.lantarex.events.RequestUserInfoKycPT;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.CountryItem;
import com.lantarex.item.CountryItemBlackhawk;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.StateItem;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

// Static methods that run chat, file upload and KYC requests on a background task
// and post the outcome to the event bus.
public class LantarexController {

    /**
     * Read once, when the class is first loaded; every request below runs on TaskExecuter with
     * this application instance.
     */
    private static MyApplication app = MyApplication.getInstance();

    /**
     * Fetches a chat token. A status of "Success" or "OK" counts as success. An empty response or
     * any other status posts the generic error_message, and an exception posts
     * Utils.getErrorMessage. Every event carries eventFilter back so a subscriber can match the
     * reply to its own request.
     */
    public static void getChatToken(String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.getToken();
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "OK".equalsIgnoreCase(resultObject.getStatusCode())){
                        // A success status with a body that is not a JSON object throws here, and
                        // the catch reports it as a failure.
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        String token = jsonObject.optString("token", "");
                        // Stored globally before the event is posted, so a subscriber reacting to
                        // the success event already sees the new key. A missing field stores "".
                        // On failure the previous key stays.
                        Constant.secretKey = jsonObject.optString("chatSecretKey", "");
                        EventBus.getInstance().post(new GetChatTokenEvent(true, "", token, eventFilter));
                    }else {
                        EventBus.getInstance().post(new GetChatTokenEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new GetChatTokenEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetChatTokenEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Same success rule as getChatToken. The raw result string is handed to the event unparsed.
     */
    public static void createChatUser(String contactId, String personelName, String pictureUrl, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.createUser(contactId, personelName, pictureUrl);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "OK".equalsIgnoreCase(resultObject.getStatusCode())){
                        EventBus.getInstance().post(new ChatCreateUserEvent(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatCreateUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatCreateUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatCreateUserEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * The success test differs from createChatUser. A status of "Success" passes, and so does a
     * result body that is exactly "Success"; a status of "OK" alone does not.
     */
    public static void updateChatUser(String accountSid, String personelName, String pictureUrl, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.updateUser(accountSid, personelName, pictureUrl);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getResult())){
                        EventBus.getInstance().post(new ChatUpdateUserEvent(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatUpdateUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatUpdateUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatUpdateUserEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Uses the same success test as updateChatUser: a "Success" status or a "Success" result body.
     */
    public static void deleteChatUser(String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.deleteUser();
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getResult())){
                        EventBus.getInstance().post(new ChatDeleteUserEvent(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatDeleteUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatDeleteUserEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatDeleteUserEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Uses the same success test as updateChatUser. The result string goes into the event as is.
     */
    public static void deleteChatAvatar(String fileName, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.deleteAvatar(fileName);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getResult())){
                        EventBus.getInstance().post(new ChatGroupDeleteAvaEvent(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatGroupDeleteAvaEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatGroupDeleteAvaEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatGroupDeleteAvaEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Uses the same success test as updateChatUser, with memberSid sent as given.
     */
    public static void updateRoleMemberChat(String memberSid, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.updateRoleMember(memberSid);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getResult())){
                        EventBus.getInstance().post(new ChatUpdateRoleMemberEvent(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatUpdateRoleMemberEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatUpdateRoleMemberEvent(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatUpdateRoleMemberEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Only a status of "Success" counts here. An "OK" status is reported as a failure.
     */
    public static void getSecretKeyChat(String conversationId, String participantSid, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.getSecretKey(conversationId, participantSid);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()))
                        EventBus.getInstance().post(new ChatGetSecretKey(true, "", resultObject.getResult(), eventFilter));
                    else
                        EventBus.getInstance().post(new ChatGetSecretKey(false, app.getString(R.string.error_message), "", eventFilter));
                }else {
                    EventBus.getInstance().post(new ChatGetSecretKey(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatGetSecretKey(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Only a status of "Success" counts, as in getSecretKeyChat. The key list is passed on as the
     * raw result string.
     */
    public static void getSecretKeyChatList(String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.getSecretKeyList();
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                        EventBus.getInstance().post(new ChatGetSecretKeyList(true, "", resultObject.getResult(), eventFilter));
                    }else {
                        EventBus.getInstance().post(new ChatGetSecretKeyList(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new ChatGetSecretKeyList(false, app.getString(R.string.error_message), "", eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new ChatGetSecretKeyList(false, Utils.getErrorMessage(app, e), "", eventFilter));
            }
        });
    }

    /**
     * Any non-empty response is posted as success. The status code is never checked, and the
     * event's link is whatever getResult returns.
     */
    public static void uploadChatMediaFile(File file, String conversationId, int mediaType, String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String reusult = ChatRequestUtils.upLoadFile(file, conversationId, mediaType);
                    if (!TextUtils.isEmpty(reusult)){
                        APIResultObject resultObject = new APIResultObject(reusult);
                        String link = resultObject.getResult();
                        EventBus.getInstance().post(new GetFileUrlEvent(true, "", "", link, eventFilter));
                    }else {
                        EventBus.getInstance().post(new GetFileUrlEvent(false, app.getString(R.string.error_message), "", "", eventFilter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFileUrlEvent(false, Utils.getErrorMessage(app, e), "", "", eventFilter));
                }
            }
        });
    }

    /**
     * On success the event carries no payload, only the outcome. "Success" and "OK" are both
     * accepted.
     */
    public static void leaveGroupByAdmin(String conversationId, String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String reusult = ChatRequestUtils.leaveGroupByAdmin(conversationId);
                    if (!TextUtils.isEmpty(reusult)){
                        APIResultObject resultObject = new APIResultObject(reusult);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                                "OK".equalsIgnoreCase(resultObject.getStatusCode()))
                            EventBus.getInstance().post(new LeaveGroupEvent(true, "", "", eventFilter));
                        else
                            EventBus.getInstance().post(new LeaveGroupEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }else {
                        EventBus.getInstance().post(new LeaveGroupEvent(false, app.getString(R.string.error_message), "", eventFilter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new LeaveGroupEvent(false, Utils.getErrorMessage(app, e), "", eventFilter));
                }
            }
        });
    }


    /**
     * Fire and forget: a failure while posting the log is only printed, and no event is sent.
     */
    public static void sendErrorLog(Exception ex) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    HttpUtils.postLogsValue(ex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the same GetKYCLimitInfoEvent type as getKYCLimitInfo, so subscribers tell the two
     * apart only by eventFilter. On any failure the limit item is null.
     */
    public static void getAllKYCLimit(String eventFilter) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String result = KYCRequestUtils.getAllKYCLimit();
                    if (!TextUtils.isEmpty(result)){
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                            ItemKYCLimit itemKYCLimit = new ItemKYCLimit(new JSONObject(resultObject.getResult()));
                            EventBus.getInstance().post(new GetKYCLimitInfoEvent(true, "", "", itemKYCLimit, eventFilter));
                        }else {
                            EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                        }
                    }else {
                        EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, Utils.getErrorMessage(app, e), "", null, eventFilter));
                }
            }
        });
    }

    /**
     * Limit info for the signed-in user, taken from the first row of the local user table.
     */
    public static void getKYCLimitInfo(String eventFilter) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // With no stored user, get(0) throws before any request is made, and the catch
                    // posts a failure event.
                    User user = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
                    String result = KYCRequestUtils.getLimitInfo(user.getToken(), user.getLantarexId());
                    if (!TextUtils.isEmpty(result)){
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                            ItemKYCLimit itemKYCLimit = new ItemKYCLimit(new JSONObject(resultObject.getResult()));
                            EventBus.getInstance().post(new GetKYCLimitInfoEvent(true, "", "", itemKYCLimit, eventFilter));
                        }else {
                            EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                        }
                    }else {
                        EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetKYCLimitInfoEvent(false, Utils.getErrorMessage(app, e), "", null, eventFilter));
                }
            }
        });
    }

    /**
     * Parses the result as a JSON array of countries. An empty array still posts success with an
     * empty list.
     */
    public static void getSupportedCountries(String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String result = KYCRequestUtils.getSupportedCountries();
                    if (!TextUtils.isEmpty(result)){
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                            ArrayList<CountryItemBlackhawk> countryItemBlackhawks = new ArrayList<>();
                            // Any element that cannot be parsed makes the whole call fail through
                            // the catch. No partial list is ever posted.
                            JSONArray jsonArray = new JSONArray(resultObject.getResult());
                            for (int index = 0; index < jsonArray.length(); index++){
                                // Each element is read as text and parsed again, so the element
                                // can be an object or a string holding the same JSON.
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(index));
                                countryItemBlackhawks.add(new CountryItemBlackhawk(jsonObject));
                            }
                            EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(true, "", "", countryItemBlackhawks, eventFilter));
                        }else {
                            // Prefers the server's own error text and falls back to the generic
                            // message only when that text is empty.
                            if (!TextUtils.isEmpty(resultObject.getErrorMessage())) {
                                EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(false, resultObject.getErrorMessage(), "", null, eventFilter));
                            } else {
                                EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                            }
                        }
                    }else {
                        EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(false, app.getString(R.string.error_message), "", null, eventFilter));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(false, Utils.getErrorMessage(app, e), "", null, eventFilter));
                }
            }
        });
    }

    /**
     * Unlike getSupportedCountries, a failed status is turned into a message by
     * Utils.handleErrorCountryList from the status code, not from the server's error text.
     */
    public static void getSupportedCountriesNew(String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String result = KYCRequestUtils.getSupportedCountriesNew();
                    // Default message, used only when the response is empty. A non-success status
                    // replaces it below.
                    String message = app.getString(R.string.error_message);
                    if (!TextUtils.isEmpty(result)){
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                            ArrayList<CountryItem> countryItemBlackhawks = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(resultObject.getResult());
                            for (int index = 0; index < jsonArray.length(); index++){
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(index));
                                countryItemBlackhawks.add(new CountryItem(jsonObject));
                            }
                            EventBus.getInstance().post(new GetSupportedCountriesEvent(true, "", "", countryItemBlackhawks, eventFilter));
                        }else {
                            // The mapping is keyed on the raw status code string.
                            message = Utils.handleErrorCountryList(resultObject.getStatusCode());
                            EventBus.getInstance().post(new GetSupportedCountriesEvent(false, message, "", null, eventFilter));
                        }
                    }else {
                        EventBus.getInstance().post(new GetSupportedCountriesEvent(false, message, "", null, eventFilter));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetSupportedCountriesEvent(false, Utils.getErrorMessage(app, e), "", null, eventFilter));
                }
            }
        });
    }

    /**
     * typeData is not sent to the server. It is echoed unchanged in every event, success or
     * failure, so the subscriber knows which list the reply fills.
     */
    public static void getSupportedStateAndCityList(String idCountry, int typeData, String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // The second argument is always true from this method.
                    String result = KYCRequestUtils.getSupportedStateCity(idCountry, true);
                    String message = app.getString(R.string.error_message);
                    if (!TextUtils.isEmpty(result)){
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())){
                            ArrayList<StateItem> countryItemBlackhawks = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(resultObject.getResult());
                            for (int index = 0; index < jsonArray.length(); index++){
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(index));
                                countryItemBlackhawks.add(new StateItem(jsonObject));
                            }
                            // The list holds StateItem entries for both states and cities. Only
                            // typeData tells them apart.
                            EventBus.getInstance().post(new GetStateAndCityEvent(true, "", "", countryItemBlackhawks, typeData, eventFilter));
                        }else {
                            // Failed statuses are mapped the same way as in
                            // getSupportedCountriesNew.
                            message = Utils.handleErrorCountryList(resultObject.getStatusCode());
                            EventBus.getInstance().post(new GetStateAndCityEvent(false, message, "", null, typeData, eventFilter));
                        }
                    }else {
                        EventBus.getInstance().post(new GetStateAndCityEvent(false, message, "", null, typeData, eventFilter));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetStateAndCityEvent(false, Utils.getErrorMessage(app, e), "", null, typeData, eventFilter));
                }
            }
        });
    }

    /**
     * Either bitmap may be null. Its link then stays null and is passed to the request that way.
     */
    public static void submitUserInforVerifyKycPT(VerifyLv2Model verifyObject, Bitmap bitmapFrontSide, Bitmap bitmapBackside, String eventFilter ){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String link1 = null;
                String link2 = null;
                // Each image is written to storage first, and only the returned link is sent with
                // the request. If writing fails, nothing is submitted and the catch posts a
                // failure.
                if (bitmapFrontSide != null)
                    link1 = BitmapUtils.persistImage(app, bitmapFrontSide, "bitmapFrontSide");
                if (bitmapBackside != null)
                    link2 = BitmapUtils.persistImage(app, bitmapBackside, "bitmapBackside");
                // Runs only after both images have been persisted, since it needs their links.
                String reusult = KYCRequestUtils.submitVerifyKycPrimeTrust(verifyObject, link1, link2);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    // "OK" and "Success" both count as success. The event never carries a payload,
                    // only the outcome and message.
                    if ("OK".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getStatusCode()))
                        EventBus.getInstance().post(new RequestUserInfoKycPT(true, "", null, eventFilter));
                    else {
                        // Failure text comes from the KYC-specific mapping of the status code, not
                        // from the generic error_message.
                        String message = Utils.mappingErrorMessageKYC(resultObject.getStatusCode());
                        EventBus.getInstance().post(new RequestUserInfoKycPT(false, message, null, eventFilter));
                    }
                }else {
                    EventBus.getInstance().post(new RequestUserInfoKycPT(false, app.getString(R.string.error_message), null, eventFilter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new RequestUserInfoKycPT(false, Utils.getErrorMessage(app, e), null, eventFilter));
            }
        });
    }

}
