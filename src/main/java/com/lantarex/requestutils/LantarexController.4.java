package com.lantarex.requestutils;

import android.content.Context;
import android.text.TextUtils;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.AddProductEvent;
import com.lantarex.events.BackkardTimelineEvent;
import com.lantarex.events.BusinessPeopleEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.events.GetFriendListEvent;
import com.lantarex.events.GetGiftKardOfPointEvent;
import com.lantarex.events.GetListFriendEvent;
import com.lantarex.events.InviteInstallAppEvent;
import com.lantarex.events.NumberProductInCartEvent;
import com.lantarex.events.ProductDetailEvent;
import com.lantarex.events.ProductListEvent;
import com.lantarex.events.SendMoneyToPeopleEvent;
import com.lantarex.events.UpdatePasswordEvent;
import com.lantarex.events.UpdateProductEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKArrayList;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Runs remote requests on a background task and posts their results as events,
 * covering friends, timelines, gifts, files, businesses, passwords and products.
 */
public class LantarexController {

    /**
     * Read once when the class loads. Every task runs on the TaskExecuter of this application, and
     * all error strings are resolved through it.
     */
    private static MyApplication app = MyApplication.getInstance();

    /**
     * Sends money in the background and posts exactly one SendMoneyToPeopleEvent. Success carries
     * the transactionId; failure carries a message and the PIN error model. filterText is passed
     * unchanged on every event so subscribers can pick out their own result.
     */
    public static void sendMoneyToPeople(final Context context, final String kashKardToken, final long fkPeople,
                                         final String amount, final String currency, final String category, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.sendMoneyToPeople(kashKardToken, fkPeople, amount, currency, category);
                    APIResultObject resultObject = new APIResultObject(result);
                    // "Success" and "OK" both count as success, compared ignoring case. Any other
                    // status, including null, takes the error branch.
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        // getString throws when "transactionId" is missing, so a success response
                        // without it ends in the catch and is posted as a failure.
                        String transactionId = jsonObject.getString("transactionId");
                        EventBus.getInstance().post(new SendMoneyToPeopleEvent(true, "", "", transactionId, null, filterText));
                    } else {
                        // Handed to getPINErrorMessage and sent with the failure event, whatever
                        // it then holds.
                        PINErrorModel pinErrorModel = new PINErrorModel();
                        String statusCode = resultObject.getStatusCode();
                        String errorMsg = Utils.getPINErrorMessage(statusCode, pinErrorModel, resultObject.getResult());
                        // Messages are tried in a fixed order: the PIN message, then the crypto
                        // message, then the payment message, then the KYC limit message, and last
                        // the status code as text. Each later step runs only while the message is
                        // still empty.
                        if (Utils.isNull(errorMsg)) {
                            // Renamed only after getPINErrorMessage has run, so the PIN lookup
                            // sees the original code while the crypto, payment, KYC and
                            // status-code fallbacks all see the renamed one. A null status code
                            // throws here and is reported through the catch.
                            if (statusCode.equalsIgnoreCase("kyc_not_verified")) {
                                statusCode = "friend_kyc_not_verified";
                            }
                            errorMsg = Utils.getCryptoErrorMessage(statusCode, 3);
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = Utils.getPaymentErrorMessage(statusCode);
                            }
                            // Parsed only when a result is present. getString throws when "limit"
                            // is absent, so the catch posts a failure instead of falling through
                            // to getStatusCodeAsMessage.
                            if (TextUtils.isEmpty(errorMsg) && !Utils.isNull(resultObject.getResult())) {
                                JSONObject jsonObject = new JSONObject(resultObject.getResult());
                                String limit = jsonObject.getString("limit");
                                errorMsg = Utils.getKYCError(statusCode, limit);
                            }
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = Utils.getStatusCodeAsMessage(statusCode);
                            }
                        }
                        EventBus.getInstance().post(new SendMoneyToPeopleEvent(false, errorMsg, "", "", pinErrorModel, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including JSON parsing of the response, becomes a failure
                    // event with a message from Utils.getErrorMessage and no PIN model.
                    EventBus.getInstance().post(new SendMoneyToPeopleEvent(false, Utils.getErrorMessage(app, e), "", "", null, filterText));
                }
            }
        });
    }

    /**
     * Loads one page of kards for a deck. The deck named "All Kards" (compared ignoring case)
     * queries all friends of the current user. Any other deck queries only the kard ids in
     * strArrayIDKard. Both paths build items the same way and post one GetFriendListEvent. A null
     * deck or deck name throws inside the task and is posted as a failure.
     */
    public static void getFriendList(final Context context, final ItemTagsDeck tagsDeck, final int pageIndex,
                                     final int pageSize, final String strArrayIDKard,
                                     final String searchKey, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tagsDeck.getTagsName().equalsIgnoreCase("All Kards")) {
                        // The uid, idKard and location are read from Constant when the task runs,
                        // not when it is queued.
                        String result = KollectionListKardTradedRequestUtils.getAllFriends(Constant.uid, Constant.idKard, searchKey, pageIndex, pageSize, true, Constant.latitude, Constant.longitude);
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<VSKard> itemResults = new ArrayList<VSKard>();
                            JSONArray jsonArray = new JSONArray(result);
                            // An empty array is reported as a failure with the "no friend"
                            // message, not as an empty success list. An empty response string gets
                            // the generic error instead.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VSKard item = null;
                                    // Type 9 or 3 builds ItemLocaleze. Any other value, or a
                                    // missing field (-1), builds ItemFullProperKard.
                                    int fkKardType = object.optInt("fkKardType", -1);
                                    if (fkKardType == 9 || fkKardType == 3) {
                                        item = new ItemLocaleze(object);
                                    } else {
                                        item = new ItemFullProperKard(object);
                                    }
                                    // Every returned kard is marked connected, traded and
                                    // approved, whatever the JSON says. These setters run after
                                    // the constructor.
                                    item.setConnectStatus("CONNECTED");
                                    item.setIsTraded(1);
                                    item.setApproved(1);
                                    itemResults.add(item);
                                }
                                EventBus.getInstance().post(new GetFriendListEvent(true, "", "", itemResults, filterText));
                            } else {
                                String errorMsg = app.getString(R.string.error_no_fiend_in_group_all);
                                EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                            }
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                        }
                    } else {
                        // The response is parsed as a bare JSON array. It is not wrapped in an
                        // APIResultObject as most other calls are.
                        String result = MyKardRequestUtils.getKollectionKardByDeck(strArrayIDKard, searchKey, pageIndex, pageSize, Constant.latitude, Constant.longitude);
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<VSKard> itemResults = new ArrayList<VSKard>();
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VSKard item = null;
                                    int fkKardType = object.optInt("fkKardType", -1);
                                    if (fkKardType == 9 || fkKardType == 3) {
                                        item = new ItemLocaleze(object);
                                    } else {
                                        item = new ItemFullProperKard(object);
                                    }
                                    item.setConnectStatus("CONNECTED");
                                    item.setIsTraded(1);
                                    item.setApproved(1);
                                    itemResults.add(item);
                                }
                                EventBus.getInstance().post(new GetFriendListEvent(true, "", "", itemResults, filterText));
                            } else {
                                String errorMsg = app.getString(R.string.error_no_fiend_in_group_all);
                                EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                            }
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFriendListEvent(false, Utils.getErrorMessage(app, e), "", null, filterText));
                }
            }
        });
    }

    /**
     * Success is judged only by getStatus() == 200, not by the status code text the other calls
     * use. An empty response and any other status both post the generic error.
     */
    public static void inviteInstallApp(final String to, final long fromUserId, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KonnectRequestUtils.inviteInstallApp(to, fromUserId);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject resultObject = new APIResultObject(result);
                        int status = resultObject.getStatus();
                        if (status == 200) {
                            EventBus.getInstance().post(new InviteInstallAppEvent(true, null, null, filterText));
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new InviteInstallAppEvent(false, errorMsg, null, filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new InviteInstallAppEvent(false, errorMsg, null, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new InviteInstallAppEvent(false, Utils.getErrorMessage(app, e), null, filterText));
                }
            }
        });
    }

    /**
     * Unlike getFriendList, an empty array is a success with an empty timeline. Only an empty
     * response string counts as a failure. Failure events carry null for the list.
     */
    public static void getTimeline(final long fkUser, final long fkKard, final int pageIndex, final int pageSize, final int type, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = BackkardRequestUtils.getBackkardTimeLine(fkUser, fkKard, pageIndex, pageSize, type);
                    if (!TextUtils.isEmpty(result)) {
                        ArrayList<ItemHomeTimeLine> timeline = new ArrayList<ItemHomeTimeLine>();
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ItemHomeTimeLine itemHomeTimeLine = new ItemHomeTimeLine(jsonObject);
                                timeline.add(itemHomeTimeLine);
                            }
                        }
                        EventBus.getInstance().post(new BackkardTimelineEvent(true, "", "", timeline, filterText));
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new BackkardTimelineEvent(false, errorMsg, null, null, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new BackkardTimelineEvent(false, Utils.getErrorMessage(app, e), null, null, filterText));
                }
            }
        });
    }

    /**
     * The list is created before the try, so every event carries a non-null list. After an
     * exception it holds whatever was added before the error. In the other failure paths it is
     * empty.
     */
    public static void getGiftKardOfPoint(final String searchKey, final int pageIndex, final int pageSize, final int type, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemGift> listPoint = new ArrayList<>();
                try {
                    String points = GiftKardRequestUtils.getAllGiftKardPoints(searchKey, pageIndex, pageSize, type);
                    if (!TextUtils.isEmpty(points)) {
                        APIResultObject pointObject = new APIResultObject(points);
                        if ("Success".equalsIgnoreCase(pointObject.getStatusCode()) || "OK".equalsIgnoreCase(pointObject.getStatusCode())) {
                            // A success status whose result is not a valid JSON array is treated
                            // as a failure and gets the gift kard message.
                            if (RequestUtils.isValidJsonArray(pointObject.getResult())) {
                                JSONArray jsonHistoryPoint = new JSONArray(pointObject.getResult());
                                for (int i = 0; i < jsonHistoryPoint.length(); i++) {
                                    ItemGift history = new ItemGift(jsonHistoryPoint.getJSONObject(i));
                                    // Skips any item equal to one already added. This relies on
                                    // ItemGift's equals and scans the whole list once per item.
                                    if (!listPoint.contains(history)) {
                                        listPoint.add(history);
                                    }
                                }
                                EventBus.getInstance().post(new GetGiftKardOfPointEvent(true, "", "", listPoint, filterText));
                            } else {
                                String errorMsg = app.getString(R.string.gift_kard_error);
                                EventBus.getInstance().post(new GetGiftKardOfPointEvent(false, errorMsg, "", listPoint, filterText));
                            }
                        } else {
                            String errorMsg = app.getString(R.string.gift_kard_error);
                            EventBus.getInstance().post(new GetGiftKardOfPointEvent(false, errorMsg, "", listPoint, filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new GetGiftKardOfPointEvent(false, errorMsg, "", listPoint, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetGiftKardOfPointEvent(false, Utils.getErrorMessage(app, e), "", listPoint, filterText));
                }
            }
        });
    }

    /**
     * Unlike getFriendList, the response is wrapped in an APIResultObject with a status code, and
     * an empty result array is a success with an empty list. The list is never null on any event.
     */
    public static void getListFriend(final String searchSid, final String searchKey, final int pageIndex, final int pageSize, final boolean hasMerchant, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<VSKard> listFriend = new ArrayList<>();
                try {
                    String strListFriend = KollectionListKardTradedRequestUtils.getFriends(searchSid, searchKey, pageIndex, pageSize, hasMerchant);
                    if (!TextUtils.isEmpty(strListFriend)) {
                        APIResultObject listFriendResult = new APIResultObject(strListFriend);
                        if ("Success".equalsIgnoreCase(listFriendResult.getStatusCode()) || "OK".equalsIgnoreCase(listFriendResult.getStatusCode())) {
                            // Throws if the result is not a JSON array, and the catch reports that
                            // as a failure.
                            JSONArray listFriendJsonArray = new JSONArray(listFriendResult.getResult());
                            for (int i = 0; i < listFriendJsonArray.length(); i++) {
                                VSKard item = null;
                                JSONObject object = listFriendJsonArray.getJSONObject(i);
                                int fkKardType = object.optInt("fkKardType", -1);
                                if (fkKardType == 9 || fkKardType == 3) {
                                    item = new ItemLocaleze(object);
                                } else {
                                    item = new ItemFullProperKard(object);
                                }
                                item.setConnectStatus("CONNECTED");
                                item.setIsTraded(1);
                                item.setApproved(1);
                                listFriend.add(item);
                            }
                            EventBus.getInstance().post(new GetListFriendEvent(true, "", "", listFriend, filterText));
                        } else {
                            String errorMsg = app.getString(R.string.error_get_friend_list);
                            EventBus.getInstance().post(new GetListFriendEvent(false, errorMsg, "", listFriend, filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_get_friend_list);
                        EventBus.getInstance().post(new GetListFriendEvent(false, errorMsg, "", listFriend, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetListFriendEvent(false, Utils.getErrorMessage(app, e), "", listFriend, filterText));
                }
            }
        });
    }

    /**
     * Success here only means a non-empty response whose result parsed as a JSON object. A missing
     * "url" gives success with an empty string. A result that is not an object ends in the catch.
     */
    public static void uploadMediaFile(final File file, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ChatRequestUtils.upLoadFile(app, file);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject apiResultObject = new APIResultObject(result);
                        result = apiResultObject.getResult();
                        JSONObject object = new JSONObject(result);
                        String url = object.optString("url", "");
                        EventBus.getInstance().post(new GetFileUrlEvent(true, "", "", url, filterText));
                    } else {
                        EventBus.getInstance().post(new GetFileUrlEvent(false, app.getString(R.string.error_message), "", "", filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFileUrlEvent(false, Utils.getErrorMessage(app, e), "", "", filterText));
                }
            }
        });
    }

    /**
     * Searches with the current uid from Constant plus the given filters. A success status whose
     * result is not a JSON array still posts success, with an empty list. Failure events carry a
     * null list.
     */
    public static void getBusinessPeople(final String keyword, final int distance, final String latitude, final String longitude, final int pageIndex,
                                         final int pageSize, final String filterText, final int category_id, final int option) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KonnectRequestUtils.searchPeopleBusiness(Constant.uid, keyword, distance, latitude, longitude, pageIndex, pageSize, category_id, option);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject resultObject = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                            VKArrayList<VSKard> listPeople = new VKArrayList<>();
                            if (RequestUtils.isValidJsonArray(resultObject.getResult())) {
                                JSONArray jsonArray = new JSONArray(resultObject.getResult());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    VSKard item = null;
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // A missing fkKardType defaults to 1 here. That picks
                                    // ItemFullProperKard, the same result the -1 default gives in
                                    // the other lists.
                                    int fkKardType = object.optInt("fkKardType", 1);
                                    if (fkKardType == 9 || fkKardType == 3) {
                                        item = new ItemLocaleze(jsonArray.getJSONObject(i));
                                    } else {
                                        item = new ItemFullProperKard(jsonArray.getJSONObject(i));
                                    }
                                    // Unlike the friend lists, items keep the connect, traded and
                                    // approved values read from the JSON.
                                    listPeople.add(item);
                                }
                            }
                            EventBus.getInstance().post(new BusinessPeopleEvent(true, "", "", listPeople, filterText));
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new BusinessPeopleEvent(false, errorMsg, "", null, filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new BusinessPeopleEvent(false, errorMsg, "", null, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new BusinessPeopleEvent(false, Utils.getErrorMessage(app, e), "", null, filterText));
                }
            }
        });
    }

    /**
     * On success the event carries the change_success message and the raw status code. Every
     * failure carries only the generic error, whatever the server returned.
     */
    public static void updatePassword(final String password, final String newPass, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String changePasswordResult = SignInAccountRequestUtils.updatePassword(password, newPass);
                    if (!TextUtils.isEmpty(changePasswordResult)) {
                        APIResultObject resultObject = new APIResultObject(changePasswordResult);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                            EventBus.getInstance().post(new UpdatePasswordEvent(true, app.getString(R.string.change_success), "", resultObject.getStatusCode(), filterText));
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new UpdatePasswordEvent(false, errorMsg, "", "", filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new UpdatePasswordEvent(false, errorMsg, "", "", filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new UpdatePasswordEvent(false, Utils.getErrorMessage(app, e), "", "", filterText));
                }
            }
        });
    }

    /**
     * Fetches one page of products for the group. A success with an empty array posts success with
     * an empty list. Failures post a null list.
     */
    public static void getProductList(final long groupID, final int konnectType, final int konnectGroup, final String latitude, final String longitude
            , final int pageIndex, final int pageSize, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String productRes = KonnectRequestUtils.getProductList(groupID, konnectType, konnectGroup, latitude, longitude, pageIndex, pageSize);
                    if (!TextUtils.isEmpty(productRes)) {
                        ArrayList<PaymentListModel> productArray = new ArrayList<>();
                        APIResultObject productObject = new APIResultObject(productRes);
                        if ("Success".equalsIgnoreCase(productObject.getStatusCode()) || "OK".equalsIgnoreCase(productObject.getStatusCode())) {
                            JSONArray productJsonArray = new JSONArray(productObject.getResult());
                            for (int i = 0; i < productJsonArray.length(); i++) {
                                PaymentListModel item = new PaymentListModel(productJsonArray.getJSONObject(i));
                                productArray.add(item);
                            }
                            EventBus.getInstance().post(new ProductListEvent(true, "", "", productArray, filterText));
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new ProductListEvent(false, errorMsg, "", null, filterText));
                        }
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        EventBus.getInstance().post(new ProductListEvent(false, errorMsg, "", null, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new ProductListEvent(false, Utils.getErrorMessage(app, e), "", null, filterText));
                }
            }
        });
    }

    /**
     * The response is parsed as a bare JSON object with no status check. An empty or non-object
     * response throws and becomes a failure event with a null model.
     */
    public static void getProductDetail(final Integer productId, final String filterText) {

        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = CartRequestUtils.getProductDetail(productId);
                    JSONObject jsonObject = new JSONObject(result);
                    PaymentListModel model = new PaymentListModel(jsonObject);
                    EventBus.getInstance().post(new ProductDetailEvent(true, "", "", model, filterText));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new ProductDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterText));
                }
            }
        });
    }

    /**
     * The success result must be a plain integer, the productId. Any other text throws
     * NumberFormatException and is reported through the catch. Failures post id 0.
     */
    public static void addProduct(final PaymentListModel product, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String addProduct = CartRequestUtils.addProduct(product);
                    APIResultObject apiResultObject = new APIResultObject(addProduct);
                    if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        int productId = Integer.parseInt(apiResultObject.getResult());
                        EventBus.getInstance().post(new AddProductEvent(true, "", "", productId, filterText));
                    } else {
                        String errorMsg = Utils.getErrorMessageCart(apiResultObject.getStatusCode());
                        EventBus.getInstance().post(new AddProductEvent(false, errorMsg, "", 0, filterText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddProductEvent(false, Utils.getErrorMessage(app, e), "", 0, filterText));
                }
            }
        });
    }

    /**
     * cartId, cartItemId and version are passed to the request unchanged.
     */
    public static void updateProduct(final int cartId, final int cartItemId, final PaymentListModel product, final int version, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String updateResult = CartRequestUtils.updateProduct(cartId, cartItemId, product, version);
                    APIResultObject resultObject = new APIResultObject(updateResult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                        EventBus.getInstance().post(new UpdateProductEvent(true, "", "", filterText));
                    } else {
                        String errorMessage = Utils.getErrorMessageCart(resultObject.getStatusCode());
                        if (TextUtils.isEmpty(errorMessage)) {
                            // Used only when getErrorMessageCart has no message for this code.
                            errorMessage = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                            EventBus.getInstance().post(new UpdateProductEvent(false, errorMessage, "", filterText));
                        } else {
                            EventBus.getInstance().post(new UpdateProductEvent(true, errorMessage, "", filterText));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new UpdateProductEvent(false, Utils.getErrorMessage(app, e), "", filterText));
                }
            }
        });
    }

    /**
     * The response must be a bare integer string. Null, empty or any other text throws and is
     * posted as a failure with count 0.
     */
    public static void getNumberProductInCart(final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String numberProductInCart = CartRequestUtils.getNumberProductInCart(Constant.uid);
                    EventBus.getInstance().post(new NumberProductInCartEvent(true, "", "", Integer.parseInt(numberProductInCart), filterText));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new NumberProductInCartEvent(false, Utils.getErrorMessage(app, e), "", 0, filterText));
                }
            }
        });
    }
}
