/*
 * Runs the app's remote requests off the calling thread and turns each reply into an event on the
 * shared EventBus. Each public method queues a Runnable on the TaskExecuter, calls a request
 * helper, and reads the JSON reply, usually through an APIResultObject whose status code and
 * result text it checks. It then builds item models and posts a result event; most methods post
 * one such event per call, whether the request succeeds or fails. A few methods post nothing and
 * only update shared fields on Constant, such as the password, chat secret key, wallet PIN and
 * decimal places. Many requests read Constant.uid, Constant.idKard, the stored location or the
 * first Room user, so that state must be in place before they run.
 */
package com.lantarex.requestutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.events.ActivityEvent;
import com.lantarex.events.AddProductEvent;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.AddTagCollectionEvent;
import com.lantarex.events.BackkardTimelineEvent;
import com.lantarex.events.BusinessPeopleEvent;
import com.lantarex.events.ChatCreateUserEvent;
import com.lantarex.events.ChatDeleteUserEvent;
import com.lantarex.events.ChatGetSecretKey;
import com.lantarex.events.ChatGetSecretKeyList;
import com.lantarex.events.ChatGroupDeleteAvaEvent;
import com.lantarex.events.ChatUpdateRoleMemberEvent;
import com.lantarex.events.ChatUpdateUserEvent;
import com.lantarex.events.CheckPINEvent;
import com.lantarex.events.ClearNotificationEvent;
import com.lantarex.events.CouponListByProductEvent;
import com.lantarex.events.CouponListEvent;
import com.lantarex.events.EarnPointEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRatePointEvent;
import com.lantarex.events.GetBusinessKardInfoEvent;
import com.lantarex.events.GetChatTokenEvent;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.events.GetFriendListEvent;
import com.lantarex.events.GetFriendPaymentEvent;
import com.lantarex.events.GetGiftBarcodeEvent;
import com.lantarex.events.GetGiftKardOfPointEvent;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetListFriendEvent;
import com.lantarex.events.GetMyInfoEvent;
import com.lantarex.events.GetNotificationEvent;
import com.lantarex.events.GetOrderListEvent;
import com.lantarex.events.GetPendingAmountEvent;
import com.lantarex.events.GetProjectListEvent;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.GetSupportedCountriesBlackhawkEvent;
import com.lantarex.events.GetSupportedCountriesEvent;
import com.lantarex.events.GetTermAgreementKycEvent;
import com.lantarex.events.GiftCardListByMerchantEvent;
import com.lantarex.events.GiftCardsPointEvent;
import com.lantarex.events.GoogleAdsBannerEvent;
import com.lantarex.events.InviteInstallAppEvent;
import com.lantarex.events.KardBuilderTemplateEvent;
import com.lantarex.events.KardEvent;
import com.lantarex.events.KardUserInfoEvent;
import com.lantarex.events.KonnectFriendEvent;
import com.lantarex.events.LeaveGroupEvent;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.events.LogoutAppEvent;
import com.lantarex.events.MarkNotificationEvent;
import com.lantarex.events.MarketCategoryEvent;
import com.lantarex.events.MarketDetailEvent;
import com.lantarex.events.MarketGiftCardEvent;
import com.lantarex.events.MyKardEvent;
import com.lantarex.events.MyPointHistoryEvent;
import com.lantarex.events.NotiNumberUnreadEvent;
import com.lantarex.events.NotiPendingConnectionRequestsEvent;
import com.lantarex.events.NotificationEvent;
import com.lantarex.events.NumberProductInCartEvent;
import com.lantarex.events.OrderDetailEvent;
import com.lantarex.events.PaymentBusinessLocationEvent;
import com.lantarex.events.PaymentProductEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.events.ProductDetailEvent;
import com.lantarex.events.ProductListEvent;
import com.lantarex.events.ProductsPointEvent;
import com.lantarex.events.RatingMerchantEvent;
import com.lantarex.events.RecoverPasswordEvent;
import com.lantarex.events.RequestUserInfoKycPT;
import com.lantarex.events.SaveTagKollectionsEvent;
import com.lantarex.events.SearchAddressEvent;
import com.lantarex.events.SendForgotPINEmailEvent;
import com.lantarex.events.SendMoneyToPeopleEvent;
import com.lantarex.events.ShowErrorMessagePaymentEvent;
import com.lantarex.events.ShowSuccessPaymentNFCEvent;
import com.lantarex.events.SignUpEvent;
import com.lantarex.events.SpecialListEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.events.TagKollectionEvent;
import com.lantarex.events.TemplateEvent;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.events.UntradeEvent;
import com.lantarex.events.UpdatePINEvent;
import com.lantarex.events.UpdatePasswordEvent;
import com.lantarex.events.UpdateProductEvent;
import com.lantarex.events.UpdateUserProfileEvent;
import com.lantarex.events.UploadImageEvent;
import com.lantarex.events.UploadInfoKYCEvent;
import com.lantarex.events.WeeklySpecialEvent;
import com.lantarex.events.getStoreClassificationEvent;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.CountryItem;
import com.lantarex.item.CountryItemBlackhawk;
import com.lantarex.item.Coupon;
import com.lantarex.item.DonateFailModel;
import com.lantarex.item.GetUserInfoEvent;
import com.lantarex.item.GoogleAdsBannerModel;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemFeed;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.ItemKYCStatus;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemMarketCategory;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.ItemMyPointHistory;
import com.lantarex.item.ItemPoint;
import com.lantarex.item.ItemProduct;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemShopWithPointInterface;
import com.lantarex.item.ItemStoreClassification;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.ItemTemplate25;
import com.lantarex.item.ItemWalletBarcode;
import com.lantarex.item.KonnectFriend;
import com.lantarex.item.NotificationModel;
import com.lantarex.item.OrderDetailItem;
import com.lantarex.item.OrderItem;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.StateItem;
import com.lantarex.item.StoreLocationModel;
import com.lantarex.item.UserInfo;
import com.lantarex.item.UserPoints;
import com.lantarex.item.VSKard;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.mvvm.repository.model.CauseItemModel;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.paymentwithoutproduct.GiftCardModel;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKArrayList;
import com.lantarex.utility.VKNetworkException;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state: every method is static and shares the three static fields, so callers
 * never create an instance. Nearly every method returns before any network work starts, and its
 * real result is the event that the queued task posts later.
 */
public class LantarexController {
    /**
     * Log tag used by getPoint when it starts its request.
     */
    private static String TAG = "LantarexController";
    public final static String empty = "empty";
    /**
     * Captured once, when the class is first initialized, and used for the executor, string
     * resources, broadcasts and dialogs. A later change to MyApplication's instance is not seen
     * here.
     */
    private static MyApplication app = MyApplication.getInstance();

    /**
     * Fetches the user's point level and posts one PointEvent on each path. Only the first element
     * of the returned array is read; any further elements are ignored.
     */
    public static void getPoint() {
        // The Runnable goes to the shared executor, so this call returns at once and the caller
        // learns the outcome only from the posted event. The same hand-off is used by nearly every
        // method below.
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so that the catch block can still pass along whatever
                // text the request returned, or "" if the request itself threw.
                String result = "";
                try {
                    Log.d(TAG, "Get point from server");
                    result = PointKardRequestUtils.getPointKardLevel();
                    if (!TextUtils.isEmpty(result)) {
                        JSONArray jsonArray = new JSONArray(result);
                        // Values used when the array is empty. "-1" and -1 keep an empty reply
                        // apart from the error paths, which send "0" and 0.
                        String point = "-1";
                        double old = -1;
                        if (jsonArray.length() > 0) {
                            // A successful reply is a JSON array whose first object describes the
                            // user's points. UserPoints reads that object.
                            UserPoints userPoints = new UserPoints(jsonArray.getJSONObject(0));
                            old = userPoints.getCurrentPoint();
                            // Grouping separators in the default locale. For example, 12346
                            // becomes "12,346". The number goes out separately as old.
                            point = String.format("%1$,d", userPoints.getCurrentPoint());
                        }
                        // Posted even when the array was empty, so status true does not guarantee
                        // a real balance: check for the "-1" value.
                        EventBus.getInstance().post(new PointEvent(true, "", "", point, old));
                    } else {
                        // An empty reply counts as failure. The raw result, here "" or null, is
                        // passed along in the third slot.
                        EventBus.getInstance().post(new PointEvent(false, app.getString(R.string.get_point_error), result, "0", 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached on a JSON parse error or a thrown request. The message comes from
                    // Utils.getErrorMessage, which maps the exception to display text.
                    EventBus.getInstance().post(new PointEvent(false, Utils.getErrorMessage(app, e), result, "0", 0));
                }
            }
        });
    }

    /**
     * Builds one feed list for a kard: optional promotions first, then a page of timeline entries,
     * and posts an ActivityEvent. The count passed with the list covers timeline entries only. For
     * example, 3 promotions and 10 entries post a 13-item list with count 10, which lets paging
     * depend on the timeline alone.
     */
    public static void getActivityStore(final long fkCard, final int page, final int pageSize, final boolean needPromotion, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // The combined list that is posted. The two typed lists below keep promotions and
                // timeline entries apart until they are merged in that order.
                ArrayList<ItemFeed> result = new ArrayList<>();
                ArrayList<ItemHomeTimeLine> itemHomeTimeLines = new ArrayList<>();
                ArrayList<ItemBackkardTimeLine> itemBackkardTimeLines = new ArrayList<>();
                try {
                    String json = "";
                    JSONArray jsonArray;
                    // Promotions are loaded only when requested. Otherwise json stays "" and the
                    // feed holds only timeline entries.
                    if (needPromotion) {
                        // Looks up the cached promotion reply by its fixed key. A null entry means
                        // nothing has been cached yet.
                        CacheDatabase.RequestCacheItem cacheItem = CacheDatabase.getInstance().getRequestCacheResult("save_key_promotion_business_kard");
                        // Both "" and "[]" count as no cache, so an empty cached list never stops
                        // a fresh request.
                        if (cacheItem != null && !cacheItem.content.equals("") && !cacheItem.content.equals("[]")) {
                            // cached promotions are reused for one hour
                            if (System.currentTimeMillis() - cacheItem.saveTime > 3600000) {
                                // A stale entry is replaced by a live request. It always asks for
                                // page 1 with 20 items, whatever page the caller passed, because
                                // promotions are not paged here.
                                json = BackkardRequestUtils.getHomeAdvertistment(String.valueOf(fkCard), 1, 20);

                            } else {
                                // A fresh cache entry is used as is, which saves a request within
                                // the window.
                                json = cacheItem.content;
                            }
                        } else {
                            // With no usable cache the same first-page request is made. Nothing in
                            // this method writes the reply back to the cache.
                            json = BackkardRequestUtils.getHomeAdvertistment(String.valueOf(fkCard), 1, 20);
                        }
                        if (!TextUtils.isEmpty(json)) {
                            jsonArray = new JSONArray(json);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Promotions are parsed as home timeline items. They share the
                                    // ItemFeed list type with the timeline entries parsed below.
                                    itemHomeTimeLines.add(new ItemHomeTimeLine(jsonArray.getJSONObject(i)));
                                }
                            }
                        }
                    }

                    // Promotions are added first, so they always come before the timeline entries
                    // in the posted list.
                    if (itemHomeTimeLines.size() > 0) {
                        result.addAll(itemHomeTimeLines);
                    }
                    // The assignment inside the test reuses json for the timeline reply and
                    // discards the promotion text. The final 0 fills the slot where getTimeline
                    // passes its type argument.
                    if (!TextUtils.isEmpty(json = BackkardRequestUtils.getBackkardTimeLine(Constant.uid, fkCard, page, pageSize, 0))) {
                        jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Timeline entries are parsed as ItemBackkardTimeLine. Their count
                                // becomes the event's count value.
                                itemBackkardTimeLines.add(new ItemBackkardTimeLine(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    result.addAll(itemBackkardTimeLines);
                    // Success is posted even when both parts came back empty, with an empty list
                    // and count 0.
                    EventBus.getInstance().post(new ActivityEvent(true, "", "", result, itemBackkardTimeLines.size(), filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The list may already hold items parsed before the failure. The count is
                    // forced to 0 so that a partial list does not move paging forward.
                    EventBus.getInstance().post(new ActivityEvent(false, Utils.getErrorMessage(app, e), "", result, 0, filterName));
                }
            }
        });
    }

    /**
     * Searches market details by keyword, location and radius with no category, and posts a
     * MarketDetailEvent. It passes -1 as the category, the same helper slot that
     * getMarketDetailOfCategory fills with a real id.
     */
    public static void getMarketKanooZoneList(final String keyword, final String lat, final String lng, final int radius, final int page, final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMarketDetail> itemMarkets = new ArrayList<>();
                try {
                    String result = MarketRequestUtils.getMarketDetailById(keyword, lat, lng, radius, page, pageSize, -1);
                    // An empty reply skips parsing but still posts success with an empty list.
                    // Only exceptions produce a failure here.
                    if (!TextUtils.isEmpty(result)) {
                        // The reply is an envelope. Only its result text holds the array of
                        // stores.
                        APIResultObject apiResult = new APIResultObject(result);
                        String json = apiResult.getResult();
                        // No array check is made first, so result text that is not an array throws
                        // and takes the failure path, where the list sent is null.
                        JSONArray jsonArray = new JSONArray(json);
                        JSONObject jsonObject;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                itemMarkets.add(new ItemMarketDetail(jsonObject));
                            }
                        }
                    }
                    EventBus.getInstance().post(new MarketDetailEvent(true, "", "", itemMarkets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the list is null, unlike the empty list sent on an empty reply,
                    // so receivers must handle both.
                    EventBus.getInstance().post(new MarketDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Same request as the zone list, but filtered by idCategory, and it posts a MarketDetailEvent.
     */
    public static void getMarketDetailOfCategory(final String keyword, final String lat, final String lng, final int radius, final int page, final int pageSize, final int idCategory, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMarketDetail> itemMarkets = new ArrayList<>();
                try {
                    String result = MarketRequestUtils.getMarketDetailById(keyword, lat, lng, radius, page, pageSize, idCategory);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject apiResult = new APIResultObject(result);
                        String json = apiResult.getResult();
                        // The result text is checked first. Text that is not an array leaves the
                        // list empty and still posts success, where the zone list would throw and
                        // post failure.
                        if (RequestUtils.isValidJsonArray(json)) {
                            JSONArray jsonArray = new JSONArray(json);
                            JSONObject jsonObject;
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    itemMarkets.add(new ItemMarketDetail(jsonObject));
                                }
                            }
                        }
                    }
                    EventBus.getInstance().post(new MarketDetailEvent(true, "", "", itemMarkets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MarketDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Loads the market categories, which are read from the "data" array of a JSON object, and
     * posts a MarketCategoryEvent.
     */
    public static void getMarketCategories(final boolean needAddKard, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMarketCategory> itemMarkets = new ArrayList<>();
                try {
                    String result = MarketRequestUtils.getMarketCategories();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // optJSONArray gives null when "data" is missing or is not an array. The
                        // length call that follows then throws, and the catch posts failure.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                itemMarkets.add(new ItemMarketCategory(jsonObject));
                            }
                        }
                        // Posted with status true even when the "data" array is empty.
                        EventBus.getInstance().post(new MarketCategoryEvent(true, "", "", itemMarkets, filterName));
                    } else {
                        // An empty reply posts failure with an empty message and an empty list,
                        // not the generic error text.
                        EventBus.getInstance().post(new MarketCategoryEvent(false, "", "", itemMarkets, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // All three paths send a non-null list. On failure it may hold categories
                    // parsed before the exception.
                    EventBus.getInstance().post(new MarketCategoryEvent(false, Utils.getErrorMessage(app, e), "", itemMarkets, filterName));
                }
            }
        });
    }

    /**
     * Loads one page of gift kards filtered by name and type, and posts a MarketGiftCardEvent.
     */
    public static void getMarketGiftKards(final String name,
                                          final int page,
                                          final int pageSize,
                                          final int type,
                                          final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemGift> itemMarkets = new ArrayList<>();
                try {
                    String json = GiftKardRequestUtils.getAllGiftKardListNew(name, page, pageSize, type);
                    // Both an empty reply and text that is not a JSON array take the failure
                    // branch, which has an empty message.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element becomes one ItemGift. No duplicate check is
                                // made here, unlike the wallet lists below.
                                itemMarkets.add(new ItemGift(jsonArray.getJSONObject(i)));
                            }
                        }
                        EventBus.getInstance().post(new MarketGiftCardEvent(true, "", "", itemMarkets, filterName));
                    } else {
                        EventBus.getInstance().post(new MarketGiftCardEvent(false, "", "", itemMarkets, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MarketGiftCardEvent(false, Utils.getErrorMessage(app, e), "", itemMarkets, filterName));
                }
            }
        });
    }

    /**
     * Loads weekly or other specials for a kard near a location, chosen by isWeekly, and posts a
     * WeeklySpecialEvent.
     */
    public static void getWeeklySpecialList(final long fkKard, final String lat, final String lng, final boolean isWeekly) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getWeeklySpecialDetail(fkKard, lat, lng, isWeekly);
                    // The reply is parsed straight away, with no empty check. An empty or
                    // non-array reply throws and becomes a failure event.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        // Duplicates are skipped with contains, which relies on ItemPunchWallet's
                        // equals. That class decides which entries count as the same, and the
                        // first one wins.
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new WeeklySpecialEvent(true, "", "", itemPunchWallets));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries whatever entries were parsed before the exception,
                    // not null.
                    EventBus.getInstance().post(new WeeklySpecialEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets));
                }
            }
        });
    }

    /**
     * Loads the special list of a given type for a kard, skipping duplicates as the weekly list
     * does, and posts a SpecialListEvent with filterName.
     */
    public static void getSpecialList(final long fkKard, final int type, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getSpecialList(fkKard, type);
                    // Parsed without an empty check. A blank reply throws and is reported through
                    // the catch.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new SpecialListEvent(true, "", "", itemPunchWallets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SpecialListEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets, filterName));
                }
            }
        });
    }

    /**
     * Loads the coupons of a kard with the same parsing and duplicate rule as the special lists,
     * and posts a CouponListEvent.
     */
    public static void getCouponList(final long fkKard, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getCouponList(fkKard);
                    // A blank reply throws here and reaches the catch, so the failure event then
                    // carries an empty list.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new CouponListEvent(true, "", "", itemPunchWallets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new CouponListEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets, filterName));
                }
            }
        });
    }

    /**
     * Adds a campaign special or a coupon to the user's wallet and posts an AddSpecialCardEvent.
     * Both the type and the id sent come from the campaign fields first and the coupon fields
     * second. For both fields, -1 and 0 mean not set.
     */
    public static void addSpecialCardToWallet(final long fkKard, final ItemPunchWallet itemPunchWallet, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stays 0 when neither the campaign type nor the coupon type is set. For
                    // example, campaign type 0 with coupon type 5 sends 5.
                    int cardType = 0;
                    long idSpecialCard = 0;
                    // A campaign type that is set always wins, even when a coupon type is also
                    // set.
                    if (itemPunchWallet.getCampaignType() != -1 && itemPunchWallet.getCampaignType() != 0) {
                        cardType = itemPunchWallet.getCampaignType();
                    } else {
                        if (itemPunchWallet.getCouponType() != -1 && itemPunchWallet.getCouponType() != 0) {
                            cardType = itemPunchWallet.getCouponType();
                        }
                    }
                    // The id is chosen separately from the type, so a campaign type can be paired
                    // with a coupon id. For example, campaign type 2 with campaign id 0 and coupon
                    // id 14 sends type 2 and id 14.
                    if (itemPunchWallet.getIdCampaignSpecail() != -1L && itemPunchWallet.getIdCampaignSpecail() != 0L) {
                        idSpecialCard = itemPunchWallet.getIdCampaignSpecail();
                    } else {
                        if (itemPunchWallet.getIdCoupon() != -1L && itemPunchWallet.getIdCoupon() != 0L) {
                            idSpecialCard = itemPunchWallet.getIdCoupon();
                        }
                    }
                    String jsonString;
                    jsonString = WalletRequestUtils.specialsAddToWallet(fkKard, idSpecialCard, cardType);
                    JSONObject jsonObject;
                    String messages;
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObject = new JSONObject(jsonString);
                        // getString throws when "messages" is missing, so such a reply ends in the
                        // catch with a generic error.
                        messages = jsonObject.getString("messages");
                        // The check ignores case. Any other word, including "Exist", is handled
                        // below as failure.
                        if (messages.equalsIgnoreCase("Success")) {
                            messages = "";
                            // The category picks the noun in the success text: 1 and 4 give
                            // "coupon", 2 "gift kard", 3 "punch kard" and 6 "product".
                            Long categoryCard = itemPunchWallet.getCategoryCard();
                            // Any other category leaves the message as "", so the success event
                            // then has no text.
                            if (categoryCard.longValue() == 1L || categoryCard.longValue() == 4L) {
                                messages = String.format(app.getString(R.string.add_to_wallet_kard_success), "coupon");
                            } else if (categoryCard.longValue() == 2L) {
                                messages = String.format(app.getString(R.string.add_to_wallet_kard_success), "gift kard");
                            } else if (categoryCard.longValue() == 3L) {
                                messages = String.format(app.getString(R.string.add_to_wallet_kard_success), "punch kard");
                            } else if (categoryCard.longValue() == 6L) {
                                messages = String.format(app.getString(R.string.add_to_wallet_kard_success), "product");
                            }
                            EventBus.getInstance().post(new AddSpecialCardEvent(true, messages, "", filterName));
                        } else {
                            // "Exist", in any case, maps to the already-in-wallet string rather
                            // than the raw server word.
                            if (messages.equalsIgnoreCase("Exist")) {
                                EventBus.getInstance().post(new AddSpecialCardEvent(false, app.getString(R.string.add_to_wallet_kard_exited), "", filterName));
                            } else {
                                // Other server words are shown as they are, with underscores
                                // turned into spaces. For example, "card_expired" becomes "card
                                // expired".
                                messages = messages.replace("_", " ");
                                EventBus.getInstance().post(new AddSpecialCardEvent(false, messages, "", filterName));
                            }
                        }
                    } else {
                        // An empty reply posts the generic error text.
                        EventBus.getInstance().post(new AddSpecialCardEvent(false, app.getString(R.string.error_message), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddSpecialCardEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    /**
     * Loads one page of gift kards that can be bought with points, with a refresh flag and
     * keyword, and posts a GiftCardsPointEvent.
     */
    public static void getGiftCardsOfWalletPoint(final int page, final int pageSize, final boolean needRefresh, final String keyWord) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Typed as the shared shop interface, so the same list type carries gift kards
                // here and products in getProductsOfWalletPoint.
                ArrayList<ItemShopWithPointInterface> giftCards = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getGiftKardPoint(page, pageSize, needRefresh, keyWord);
                    // An empty or non-array reply is not an error here. It posts success with an
                    // empty list.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                giftCards.add(new ItemGift(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    EventBus.getInstance().post(new GiftCardsPointEvent(true, "", "", giftCards));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GiftCardsPointEvent(false, Utils.getErrorMessage(app, e), "", giftCards));
                }

            }
        });
    }

    /**
     * Loads one page of products that can be bought with points and posts a ProductsPointEvent.
     * The flow is the same as for the gift kards, but elements are parsed as ItemProduct.
     */
    public static void getProductsOfWalletPoint(final int page, final int pageSize, final boolean needRefresh, final String keyWord) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemShopWithPointInterface> products = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getProductPoint(page, pageSize, needRefresh, keyWord);
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                products.add(new ItemProduct(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    EventBus.getInstance().post(new ProductsPointEvent(true, "", "", products));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new ProductsPointEvent(false, Utils.getErrorMessage(app, e), "", products));
                }
            }
        });
    }

    /**
     * Loads all ways of earning points and posts an EarnPointEvent whose description slot is null.
     */
    public static void getEarnPointList() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPoint> lstEarnPoint = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getAllPointType();
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lstEarnPoint.add(new ItemPoint(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    // The null description lets receivers tell this event from the one posted by
                    // getDescriptionPoint, which fills the description and sends an empty list.
                    EventBus.getInstance().post(new EarnPointEvent(true, "", "", lstEarnPoint, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new EarnPointEvent(false, Utils.getErrorMessage(app, e), "", lstEarnPoint, null));
                }

            }
        });
    }

    /**
     * Loads the single points description object and posts it in an EarnPointEvent with an empty
     * list.
     */
    public static void getDescriptionPoint() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPoint> lstEarnPoint = new ArrayList<>();
                ItemPoint description = null;
                try {
                    String json = PointKardRequestUtils.getDescriptionPoint();
                    // The reply must be a JSON object. Anything else leaves description null and
                    // still posts success.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonObject(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        description = new ItemPoint(jsonObject);
                    }
                    EventBus.getInstance().post(new EarnPointEvent(true, "", "", lstEarnPoint, description));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new EarnPointEvent(false, Utils.getErrorMessage(app, e), "", lstEarnPoint, description));
                }

            }
        });
    }

    /**
     * Loads one page of point history of the given type for a user and posts a
     * MyPointHistoryEvent.
     */
    public static void getMyPointHistory(final long fkUser, final int pageIndex, final int pageSize, final int type) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMyPointHistory> lstPoint = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getMyPointHistory(fkUser, pageIndex, pageSize, type);
                    // An empty or non-array reply posts success with an empty list, so an empty
                    // history and an unusable reply look the same to receivers.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lstPoint.add(new ItemMyPointHistory(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    EventBus.getInstance().post(new MyPointHistoryEvent(true, "", "", lstPoint));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MyPointHistoryEvent(false, Utils.getErrorMessage(app, e), "", lstPoint));
                }

            }
        });
    }

    /**
     * Loads the banner models and posts a GoogleAdsBannerEvent from a finally block, so every path
     * posts exactly one event.
     */
    public static void getGoogleAdsBanner(final String filter) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // The event is created before the request and filled in step by step. Its status
                // is set only when banners were parsed.
                GoogleAdsBannerEvent event = new GoogleAdsBannerEvent(filter);
                try {
                    ArrayList<GoogleAdsBannerModel> lstPoint = new ArrayList<>();
                    String json = WalletRequestUtils.getGoogleAdsBanner();
                    JSONArray jsonArray = new JSONArray(json);
                    // An empty array leaves the event's status as its constructor set it, with no
                    // list and no error message.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstPoint.add(new GoogleAdsBannerModel(jsonArray.getJSONObject(i)));
                        }
                        event.setStatus(true);
                        event.setGoogleAdsBannerModel(lstPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the error text is set here. The status is not changed and the list is
                    // not attached.
                    event.setErrorMessage(Utils.getErrorMessage(app, e));
                } finally {
                    EventBus.getInstance().post(event);
                }
            }
        });
    }


    /**
     * Loads one page of notifications of the given types and posts a NotificationEvent. The
     * parameters are captured by the anonymous Runnable, so they must stay effectively final.
     */
    public static void getNotificationList(int typeData, int feedIndex, ArrayList<Integer> listType, String typeNotification){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<NotificationModel> notificationModels = new ArrayList<>();
                try{
                    String stringData = NotificationRequestUtils.getNotificationList(typeData,feedIndex,listType,typeNotification);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // "OK" and "Success" are both accepted, in any case, as success codes.
                    if("OK".equalsIgnoreCase(apiResultObject.getStatusCode())||"Success".equalsIgnoreCase(apiResultObject.getStatusCode())){
                        JSONArray jsonArray = new JSONArray(apiResultObject.getResult());
                        if (jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                notificationModels.add(new NotificationModel(jsonArray.getJSONObject(i)));
                            }
                        }
                        EventBus.getInstance().post(new NotificationEvent(true,"","",notificationModels));
                    }else{
                        // Any other code is turned into display text by
                        // Utils.getStatusCodeAsMessage, and an empty list is sent.
                        EventBus.getInstance().post(new NotificationEvent(false,Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()),"",notificationModels));
                    }}catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new NotificationEvent(false, Utils.getErrorMessage(app, e),"",notificationModels));
                }
            }
        });
    }

    /**
     * Marks one notification as read and posts a MarkNotificationEvent with scope "ONE" and that
     * id.
     */
    public static void markANotification(long myNotificationId, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.markANotification(myNotificationId);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // Success is judged from the client message, not the status code, and only
                    // "Success" is accepted.
                    if ("Success".equalsIgnoreCase(apiResultObject.getClientMessage())) {
                        EventBus.getInstance().post(new MarkNotificationEvent(true,"","","ONE",myNotificationId,filterName));
                        // Sent after the event, and only on success, so that whatever listens for
                        // this broadcast can refresh the unread count.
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

    /**
     * Marks every notification of a type as read and posts a MarkNotificationEvent with scope
     * "ALL" and id -1.
     */
    public static void markAllNotification(String typeNotification, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.markAllNotification(typeNotification);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // Unlike the single mark, "OK" is also accepted here, and both words are
                    // checked against the client message.
                    if (!"Success".equalsIgnoreCase(apiResultObject.getClientMessage()) && !"OK".equalsIgnoreCase(apiResultObject.getClientMessage())) {
                        EventBus.getInstance().post(new MarkNotificationEvent(false,app.getString(R.string.error_message),"","ALL",-1L,filterName));
                    } else{
                        EventBus.getInstance().post(new MarkNotificationEvent(true,"","","ALL",-1L,filterName));
                        // The unread-count broadcast follows only a successful event, as in
                        // markANotification.
                        Utils.sendBroadcast(app,"update_notification_number_unread");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new MarkNotificationEvent(false, Utils.getErrorMessage(app, e),"","ALL",-1L,filterName));
                }
            }
        });
    }

    /**
     * Deletes one notification and posts a ClearNotificationEvent. In this event the id comes
     * before the "ONE" scope, the reverse of MarkNotificationEvent.
     */
    public static void clearNotification(long notificationId, String filterName){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringData = NotificationRequestUtils.clearNotification(notificationId);
                    APIResultObject apiResultObject = new APIResultObject(stringData);
                    // Only the status code "OK" is accepted here. "Success" takes the failure
                    // branch.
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

    /**
     * Deletes all notifications of a type and posts a ClearNotificationEvent with id -1 and scope
     * "ALL". As with the single clear, only "OK" counts as success.
     */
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

    /**
     * Loads the detail of one kard and posts a KardUserInfoEvent, choosing the model class from
     * the kard type.
     */
    public static void getKardUserInfo(long kardId){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Starts as an empty full kard, so every event, including a failure, carries a
                // non-null item.
                VSKard item = new ItemFullProperKard();
                try{
                    JSONArray jsonArray = FeedRequestUtils.getKardDetailJSONData(kardId);
                    if(jsonArray.length()>0){
                        // A missing type reads as 0, which falls to the full kard branch.
                        int typeKard = jsonArray.getJSONObject(0).optInt("fkKardType",0);
                        // kard types 9 and 3 are parsed as Localeze kards
                        if(typeKard==9||typeKard==3){
                            item = new ItemLocaleze(jsonArray.getJSONObject(0));
                        }else {
                            item = new ItemFullProperKard(jsonArray.getJSONObject(0));
                        }
                        // Only the first array element is used, even if the helper returns more
                        // than one.
                        EventBus.getInstance().post(new KardUserInfoEvent(true,"","",item));
                    }else {
                        // An empty array posts failure with an empty message and the empty default
                        // item.
                        EventBus.getInstance().post(new KardUserInfoEvent(false,"","",item));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getInstance().post(new KardUserInfoEvent(false, Utils.getErrorMessage(app, e),"",item));
                }
            }
        });
    }

    /**
     * Loads a store's information by wallet id and posts a StoreInfoEvent.
     */
    public static void getStoreInfo(long alphanumericWalletId, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // The empty item is what failure events carry, so receivers always get an
                // ItemMarketDetail.
                ItemMarketDetail item = new ItemMarketDetail();
                try {
                    String jsonString = KonnectRequestUtils.getStoreInfo(alphanumericWalletId);
                    // An empty or non-object reply throws here and posts failure with the empty
                    // item.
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

    /**
     * Sends a star rating for a merchant kard and posts a RatingMerchantEvent. Only the status
     * code "OK" counts as success.
     */
    public static void setRatingMerchant(Long fkKardMerchant, int ratingStar, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonData = KonnectRequestUtils.setRatingKardBussiness(fkKardMerchant, ratingStar);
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

    /**
     * Removes a traded kard and posts an UntradeEvent. The helper returns a plain boolean, so no
     * server message reaches the user.
     */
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

    /**
     * Calls the logout request and posts a LogoutAppEvent from a finally block, so the event is
     * always posted.
     */
    public static void logoutApp(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            LogoutAppEvent logoutAppEvent = new LogoutAppEvent(filterName);
            // Status is set true before the request, so a thrown logout still posts status true,
            // with only the error message set.
            logoutAppEvent.setStatus(true);
            try {
                RequestUtils.logout();
            } catch (Exception e) {
                logoutAppEvent.setErrorMessage(e.getLocalizedMessage());
            } finally {
                EventBus.getInstance().post(logoutAppEvent);
            }
        });
    }

    /**
     * Signs in with the user's name and password, and on success sets up the session before
     * posting a LoginAppEvent. Each failure code is mapped to its own message string.
     */
    public static void loginApp(String userName, String password, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Besides the credentials, it sends the device id, the FCM registration id,
                    // "2", the server keystore value, the OS version, the app version name and the
                    // language code from resources.
                    String result = SignInAccountRequestUtils.signInLantarex(userName, password, Constant.deviceId, FCMIntentService.regId, "2", LantarexProperties.SERVER_KEYSTORE, Utils.getOSVersion(), app.getVersionName(), app.getString(R.string.code_language));
                    APIResultObject resultObject = new APIResultObject(result);
                    // isStatusSuccess decides the outcome. The specific failure codes are only
                    // checked in the else branch.
                    if (resultObject.isStatusSuccess()) {
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        // Success also needs an "accountInfo" key in the result object. Without it
                        // the generic error is posted even though the status succeeded.
                        int isExistItem = jsonObject.has("accountInfo") ? 1 : 0;
                        if (isExistItem != 0) {
                            //reset current data before login
                            Utils.removeOldData(userName);
                            // The password is kept in memory on Constant after the old data is
                            // cleared and before the session is updated from the reply.
                            Constant.password = password;
                            Utils.updateVkSession(jsonObject);
                            // Chat login is queued as a separate task on the same executor. It
                            // runs on its own, and its outcome does not change the login event.
                            TaskExecuter.getInstance(app).execute(
                                    () -> MyApplication.getChatManager().getBasicChat().loginChat());
                            // Both profile parses run on this task before the success event is
                            // posted, so their data is loaded by the time receivers see it.
                            PeopleParseUtils.parseProfileDefault();
                            PeopleParseUtils.parseInfoEntertainment();
                            EventBus.getInstance().post(new LoginAppEvent(true, "", "", filterName));
                        } else {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.error_message), "", filterName));
                        }
                    } else {
                        String statusCode = resultObject.getStatusCode();
                        // A wrong password and an unknown user show the same message, so the user
                        // cannot tell which one it was.
                        if ("incorrect_login_password".equalsIgnoreCase(statusCode) || "user_not_exist".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.incorrect_username_password), "", filterName));
                        } else if ("account_lockout".equalsIgnoreCase(statusCode)
                                || "account_lockout_by_invalid_reset_wallet_pin".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.account_lock), "", filterName));
                        } else if ("USER MISMATCH".equalsIgnoreCase(statusCode)) {
                            EventBus.getInstance().post(new LoginAppEvent(false, app.getString(R.string.account_error), "", filterName));
                        } else if ("app_version_is_invalid".equalsIgnoreCase(statusCode)) {
                            // An invalid app version posts failure with an empty message, unlike
                            // the other codes, which always carry text.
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

    /**
     * Pays an order with a card token, over NFC or otherwise, and posts either a success event
     * with the parsed item or an error event. Every path posts exactly one of the two.
     */
    public static void paymentNFCWithKard(String wieldId, String tokenValue, int pinType, boolean isNfc, String nfcEmvData, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first stored Room user supplies the token and device id. With no stored
                    // user, get(0) throws and the catch posts a failure.
                    User info = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
                    JSONObject mainjSon = new JSONObject();
                    mainjSon.put("token", info.getToken());
                    mainjSon.put("deviceID", info.getLantarexId());
                    //purchase
                    mainjSon.put("orderID", wieldId);
                    mainjSon.put("cardToken", tokenValue);
                    // The channel field carries pinType unchanged.
                    mainjSon.put("channel", pinType);
                    mainjSon.put("userApp", Constant.uid);
                    String content = mainjSon.toString();
                    JSONObject mainjSonFraud = new JSONObject();
                    mainjSonFraud.put("token", info.getToken());
                    mainjSonFraud.put("deviceID", info.getLantarexId());
                    // The second payload sends the receiver id as a string, while the first sends
                    // userApp as Constant.uid's own type.
                    mainjSonFraud.put("userIdReceiver", String.valueOf(Constant.uid));

                    String enfen = mainjSonFraud.toString();

                    // The first three arguments are passed as null. The two JSON strings, the NFC
                    // flag and the EMV data carry the request.
                    String result = PaymentRequestUtils.paymentNFC(null, null, null, content, enfen, isNfc, nfcEmvData);
                    if (!result.isEmpty()) {
                        APIResultObject apiResultObject = new APIResultObject(result);
                        // Both token codes are compared ignoring case and get the NFC-specific
                        // message. The method returns early, so the result array is never parsed.
                        if (apiResultObject.getStatusCode().equalsIgnoreCase("token_nfc_invalid")
                                || apiResultObject.getStatusCode().equalsIgnoreCase("token_nfc_expried")) {
                            EventBus.getInstance().post(new ShowErrorMessagePaymentEvent(false, app.getResources().getString(R.string.payment_nfc_error), null, filterName));
                            return;
                        }
                        String resultData = apiResultObject.getResult();
                        JSONArray jsonArray = new JSONArray(resultData);
                        // An empty result array means the server gave no payment record, which is
                        // reported as a general payment error.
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
                        // Status 0 is the only success value. Any other number goes through the
                        // message lookups below.
                        if (status == 0) {
                            EventBus.getInstance().post(new ShowSuccessPaymentNFCEvent(true, "", null, item, filterName));
                        } else {
                            // The lookups run in a fixed order, each used only when the one before
                            // gave empty text: payment codes, a second status-code table,
                            // credit-card codes, then the KYC message built with the limit value.
                            String errorMessage = Utils.getPaymentErrorMessage(statusCode);
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = Utils.getErrorMessageKount(statusCode);
                            }
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode);
                            }
                            if (TextUtils.isEmpty(errorMessage)) {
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
     * Runs on the calling thread, which is the background task when called from
     * uploadProfileImage. Nothing is shown when isShowDialog is false.
     */
    public static void handleShowAlertDialog(String title, String message, boolean isShowDialog) {
        if (isShowDialog)
            Utils.goToDialogActivity(app, title, message);
    }

    /**
     * Compresses the bitmap, uploads it as the kard image and posts an UploadImageEvent. Each
     * failure can also open an error dialog when isShowDialog is true.
     */
    public static void uploadProfileImage(String fkKard, Bitmap bitmap, int compressPercent,  boolean isShowDialog, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user id is sent as a string, and "kard" names the image type.
                    // compressPercent goes to BitmapUtils, which produces the byte stream that is
                    // uploaded.
                    String data = KBuilderRequestUtils.uploadImageKard(Constant.uid + "", fkKard, "kard", BitmapUtils.getByteArrayOutputStream(bitmap, compressPercent));
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray mainArray = new JSONArray(data);
                        // Only the first element of the reply array is read. An empty array throws
                        // here and ends in the catch.
                        JSONObject object = mainArray.getJSONObject(0);
                        // Cleared only once a non-empty reply has been parsed up to this point. An
                        // empty reply or an earlier exception leaves the flag as it was.
                        Constant.isLoadingProfile = false;
                        // The comparison is case-sensitive, so "Success" from the server would
                        // count as failure.
                        if (object.getString("messages").equals("SUCCESS")) {
                            // On success the event carries the new image URL from "urlImage".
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
                // Placed after the try-catch, so the avatar broadcast goes out on every path,
                // including failures.
                Utils.sendBroadcast(app, "update_avatar");
            }
        });
    }

    /**
     * Asks the server to send a password recovery email and posts a RecoverPasswordEvent.
     */
    public static void recoveryPassword(String email, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonString = SignInAccountRequestUtils.recoveryPass(email);
                    if (!TextUtils.isEmpty(jsonString)) {
                        APIResultObject result = new APIResultObject(jsonString);
                        // The three known codes each post their own event and return. Any other
                        // code, and an empty reply, reach the generic error at the end.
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
                    // Reached only when no known code matched or the reply was empty.
                    EventBus.getInstance().post(new RecoverPasswordEvent(false, app.getString(R.string.error_message), "", filterName));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    EventBus.getInstance().post(new RecoverPasswordEvent(false, Utils.getErrorMessage(app, ex), "", filterName));
                }
            }
        });
    }

    /*
     * Static helpers that run network requests on a background task and post the outcome as events on the event bus,
     * covering friends, templates, notifications, KYC, kards, tag collections and connection requests.
     */

	// Lấy profile bạn bè của konnect, phân trang
	public static void getFriendHomePage(Long fkMerchant, Long idKardMerchant, String filterName, int index, int pageSize) {
		// Loads one page of a merchant's friend categories, using the index and page size, and
		// posts a KonnectFriendEvent.
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KonnectRequestUtils.getFriendHomePage(fkMerchant, idKardMerchant, index, pageSize);
					if (!TextUtils.isEmpty(result)) {
						APIResultObject resultAPI = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())) {
							ArrayList<KonnectFriend> items = new ArrayList<>();
							// The result is an object, not an array. The list sits under
							// "listKonnectCategory", and a missing key throws and ends in the
							// catch.
							JSONArray array = new JSONObject(resultAPI.getResult()).getJSONArray("listKonnectCategory");
							for(int i = 0 ; i < array.length(); i++){
								items.add(new KonnectFriend(array.getJSONObject(i)));
							}
							EventBus.getInstance().post(new KonnectFriendEvent(true, "", "", items, filterName));
						}else{
							// Every failure path sends a null list, so receivers must check the
							// status before using it.
							EventBus.getInstance().post(new KonnectFriendEvent(false, app.getString(R.string.error_message),"", null, filterName));
						}
					}else{
						EventBus.getInstance().post(new KonnectFriendEvent(false, app.getString(R.string.error_message),"", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new KonnectFriendEvent(false, Utils.getErrorMessage(app, e),"", null, filterName));
				}
			}
		});
	}

	// Lấy template
	public static void getTemplate(String filterName) {
		// Loads the template settings and posts a TemplateEvent with the template name and zone
		// id.
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KonnectRequestUtils.getTemplate();
					if (!TextUtils.isEmpty(result)) {
						// Only the first entry of the "template" array is read. optString gives ""
						// and optInt gives 0 when a key is absent.
						JSONObject obj = new JSONObject(result).getJSONArray("template").getJSONObject(0);
						String template = obj.optString("template");
						int idZoneG = obj.optInt("idZoneG");
						EventBus.getInstance().post(new TemplateEvent(true, "", "", template, idZoneG, filterName));
					}else{
						// On failure the event carries the fallback template "A" and zone id -1.
						EventBus.getInstance().post(new TemplateEvent(false, app.getString(R.string.error_message), "", "A", -1, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new TemplateEvent(false, Utils.getErrorMessage(app, e), "", "A", -1, filterName));
				}
			}
		});
	}

	/**
	 * Reads the notification setting from the user's default profile and posts a
	 * GetNotificationEvent with it as an int.
	 */
	public static void getNotification(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The URL is built directly from the API context path, a fixed profile path
					// and Constant.uid, so a unset uid yields a request for the wrong profile.
					String result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "accounts/user/profile/default/" + Constant.uid);
					if (!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONArray(result).getJSONObject(0);
						// The reply is an array, and the first element's "notification" value is
						// used. optInt gives 0 when it is absent.
						EventBus.getInstance().post(new GetNotificationEvent(true, "", "",
								obj.optInt("notification"), filterName));
					}else {
						EventBus.getInstance().post(new GetNotificationEvent(false, app.getString(R.string.error_message),
								"", 0, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new GetNotificationEvent(false, Utils.getErrorMessage(app, e),
							"", 0, filterName));
				}
			}
		});
	}

	/**
	 * Fetches the unread notification count and posts a NotiNumberUnreadEvent.
	 */
	public static void getNotiNumberUnread(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = NotificationRequestUtils.getNumberUnread();
					APIResultObject resultAPI = new APIResultObject(result);
					if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
							|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())) {
						// The result text must be a plain integer. For example, "7" posts 7, while
						// anything else throws and posts failure with count 0.
						int number = Integer.parseInt(resultAPI.getResult());
						EventBus.getInstance().post(new NotiNumberUnreadEvent(true, "", "", number, filterName));
					}else {
						EventBus.getInstance().post(new NotiNumberUnreadEvent(false, Utils.getStatusCodeAsMessage(resultAPI.getStatusCode()), "", 0, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new NotiNumberUnreadEvent(false, Utils.getErrorMessage(app, e), "", 0, filterName));
				}
			}
		});
	}

	/**
	 * Sends the scan preference, document type and timestamp for a user's KYC upload and posts an
	 * UploadInfoKYCEvent with no data.
	 */
	public static void uploadInfoKYC(final long userId, String scanPreference, String documentType, long timeStamps, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String response = KYCRequestUtils.uploadInfoKYC(userId, scanPreference, documentType, timeStamps);
					if (!TextUtils.isEmpty(response)) {
						APIResultObject resultObject = new APIResultObject(response);
						if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
							EventBus.getInstance().post(new UploadInfoKYCEvent(true, "", "", filterName));
						}else {
							EventBus.getInstance().post(new UploadInfoKYCEvent(false, app.getString(R.string.error_message), "", filterName));
						}
					}else {
						EventBus.getInstance().post(new UploadInfoKYCEvent(false, app.getString(R.string.error_message), "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new UploadInfoKYCEvent(false, Utils.getErrorMessage(app, e), "", filterName));
				}
			}
		});
	}

	/**
	 * Reads a user's KYC status and posts the "kycStatus" text in a GetStatusKYCEvent.
	 */
	public static void getStatusKYC(final long userId, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KYCRequestUtils.getStatusKYC(userId);
					if (!TextUtils.isEmpty(result)) {
						APIResultObject resultObject = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
							JSONObject obj = null;
							// The result may be an array or an object. For an array only the first
							// element is read.
							if(RequestUtils.isValidJsonArray(resultObject.getResult())){
								obj = new JSONArray(resultObject.getResult()).getJSONObject(0);
							}else{
								obj = new JSONObject(resultObject.getResult());
							}
							// optString gives "" when "kycStatus" is absent, so success can carry
							// an empty status.
							EventBus.getInstance().post(new GetStatusKYCEvent(true, "", "", obj.optString("kycStatus"), filterName));
						}else {
							EventBus.getInstance().post(new GetStatusKYCEvent(false, app.getString(R.string.error_message), "", "",filterName));
						}
					}else {
						EventBus.getInstance().post(new GetStatusKYCEvent(false, app.getString(R.string.error_message), "", "",filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new GetStatusKYCEvent(false, Utils.getErrorMessage(app, e), "", "",filterName));
				}
			}
		});
	}

	/**
	 * Loads the user's own kards, first page and with the flag set true, and posts a MyKardEvent
	 * with duplicates removed.
	 */
	public static void getMyKard(String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = MyKardRequestUtils.getMyKardList(1, true);
					ArrayList<VSKard> myKardItems = new ArrayList<>();
					// The result is assumed to be non-null. A null reply throws and is reported
					// through the catch.
					if(!result.isEmpty()){
						if(PeopleParseUtils.isValidJsonArray(result)){
							JSONArray arr = new JSONArray(result);
							if(arr.length() > 0){
								for(int i=0 ; i < arr.length(); i++){
									ItemFullProperKard item = new ItemFullProperKard(arr.getJSONObject(i));
									// Duplicates are skipped using ItemFullProperKard's equals,
									// and the first occurrence is kept.
									if(!myKardItems.contains(item)){
										myKardItems.add(item);
									}
								}
							}
							// An empty array still posts success with an empty list. Only a
							// non-array reply or an empty string is a failure.
							EventBus.getInstance().post(new MyKardEvent(true, "", "", myKardItems, filterName));
						}else {
							EventBus.getInstance().post(new MyKardEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new MyKardEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new MyKardEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}

	/**
	 * Loads the follower kards for one kard and posts a KardEvent. The parsing and duplicate rules
	 * are the same as in getMyKard.
	 */
	public static void loadKard(long fkKard, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = MyKardRequestUtils.getFollowerRawImage(fkKard);
					ArrayList<VSKard> myKardItems = new ArrayList<>();
					if(!result.isEmpty()){
						if(PeopleParseUtils.isValidJsonArray(result)){
							JSONArray arr = new JSONArray(result);
							if(arr.length() > 0){
								for(int i=0 ; i < arr.length(); i++){
									ItemFullProperKard item = new ItemFullProperKard(arr.getJSONObject(i));
									if(!myKardItems.contains(item)){
										myKardItems.add(item);
									}
								}
							}
							EventBus.getInstance().post(new KardEvent(true, "", "", myKardItems, filterName));
						}else {
							EventBus.getInstance().post(new KardEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new KardEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new KardEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}

	/**
	 * Sends a trade request from the user's own kard to another kard, and always posts one
	 * TradePeopleEvent from a finally block.
	 */
	public static void tradePeople(VSKard tradeKard, String filterName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName);
			try {
				// The sender is taken from Constant.uid and Constant.idKard, so the user's current
				// kard must be set before this is called.
				String result = KonnectRequestUtils.tradePeople(Constant.uid,
						String.valueOf(Constant.idKard), tradeKard);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						JSONArray arr = new JSONArray(resultAPI.getResult());
						String message = arr.getJSONObject(0).getString("message");
						// Both "SUCCESS" and "ACCEPTED" count as a completed trade, ignoring case.
						// The connection id is read from "idKonect" only then.
						if(message.equalsIgnoreCase("SUCCESS") || message.equalsIgnoreCase("ACCEPTED")){
							postEvent.setIdConnect(arr.getJSONObject(0).getLong("idKonect"));
							postEvent.setStatus(true);
						}
					}
					// The message depends only on the envelope status. If the envelope succeeds
					// but the first message is neither word, the event has an empty message and
					// its status stays as constructed.
					postEvent.setErrorMessage(resultAPI.isStatusSuccess() ? "" : app.getString(R.string.trade_kard_failed));
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	/**
	 * Fetches the number of pending connection requests and posts a
	 * NotiPendingConnectionRequestsEvent from a finally block.
	 */
	public static void countNumberUnreadConnectionRequests(String filterName) {
		TaskExecuter.getInstance(app).execute(() -> {
			NotiPendingConnectionRequestsEvent postEvent = new NotiPendingConnectionRequestsEvent(filterName);
			try {
				String result = KonnectRequestUtils.countConnectionRequestPendingFriend();
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						// The result must be an integer string, and a non-numeric one throws and
						// is reported through the catch.
						postEvent.setNumberUnread(Integer.parseInt(resultAPI.getResult()));
					}else{
						// Failure text comes from the connection status table. Empty text or the
						// literal "null" falls back to the trade-failed string.
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	/**
	 * Withdraws a sent connection request and posts a TradePeopleEvent that also carries the
	 * button name. Failure text is chosen as in countNumberUnreadConnectionRequests.
	 */
	public static void cancelConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.cancelConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					// Unlike accept and reject, a successful cancel sends no pending-request
					// broadcast.
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	/**
	 * Accepts an incoming connection request and posts a TradePeopleEvent with the button name
	 * from a finally block.
	 */
	public static void acceptConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.acceptConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						// On success the pending-request broadcast is sent before the event is
						// posted, so listeners can refresh the pending count.
						Utils.sendBroadcast(app,
								"update_pending_connection_request_unread");
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	/**
	 * Rejects an incoming connection request. Its flow matches acceptConnectionRequestFriend,
	 * including the broadcast on success.
	 */
	public static void rejectConnectionRequestFriend(long idKonect, String filterName, String buttonName) {
		TaskExecuter.getInstance(app).execute(() -> {
			TradePeopleEvent postEvent = new TradePeopleEvent(filterName, buttonName);
			try {
				String result = KonnectRequestUtils.rejectConnectionRequestFriend(idKonect);
				if(!TextUtils.isEmpty(result)){
					APIResultObject resultAPI = new APIResultObject(result);
					if(resultAPI.isStatusSuccess()){
						postEvent.setStatus(true);
						Utils.sendBroadcast(app,
								"update_pending_connection_request_unread");
					}else{
						String status = Utils.getStatusCodeConnectionText(resultAPI.getStatusCode());
						status = TextUtils.isEmpty(status) || "null".equals(status)
								? app.getString(R.string.trade_kard_failed) : status;
						postEvent.setErrorMessage(status);
					}
				}else{
					postEvent.setErrorMessage(app.getString(R.string.error_message));
				}
			} catch (Exception e) {
				e.printStackTrace();
				postEvent.setErrorMessage(Utils.getErrorMessage(app, e));
			}finally {
				EventBus.getInstance().post(postEvent);
			}
		});
	}

	// LOAD KOLLECTION
	public static void getAllTagKollection(String filterName, boolean isIgnoreTagNamedAll) {
		// Loads the user's tag collections and posts a TagKollectionEvent, with the option to drop
		// the built-in "All Kards" tag.
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<ItemTagsDeck> items = new ArrayList<>();
					String result = MyKardRequestUtils.getKollectionDeck();
					if(!TextUtils.isEmpty(result)){
						if (RequestUtils.isValidJsonArray(result)) {
							JSONArray arr = new JSONArray(result);
							for (int i = 0; i < arr.length(); i++) {
								ItemTagsDeck obj = new ItemTagsDeck(arr.getJSONObject(i));
								// The name test ignores case and applies only when
								// isIgnoreTagNamedAll is true. Otherwise every tag, including "All
								// Kards", is kept.
								if(!isIgnoreTagNamedAll || !"All Kards".equalsIgnoreCase(obj.getTagsName())){
									items.add(obj);
								}
							}
							// The success event still carries the generic error string in its
							// message slot, so only the status flag tells it apart from the
							// failures.
							EventBus.getInstance().post(new TagKollectionEvent(true, app.getString(R.string.error_message), "", items, filterName));
						}else{
							EventBus.getInstance().post(new TagKollectionEvent(false, app.getString(R.string.error_message), "", null, filterName));
						}
					}else {
						EventBus.getInstance().post(new TagKollectionEvent(false, app.getString(R.string.error_message), "", null, filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new TagKollectionEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
				}
			}
		});
	}


	/**
	 * Saves which tag collections a kard belongs to and posts a SaveTagKollectionsEvent.
	 */
	public static void saveTagKollectionsSelected(long fkKard,  ArrayList<Long> TagArray, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The ids are joined with semicolons. For example, [4, 9, 12] becomes "4;9;12"
					// and an empty list becomes "".
					String strTagArray = StringUtils.join(TagArray, ";");
					String result = KonnectRequestUtils.saveTagKollectionSelected(Constant.uid, fkKard, strTagArray);
					if(!TextUtils.isEmpty(result)){
						APIResultObject resultAPI = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())){
							EventBus.getInstance().post(new SaveTagKollectionsEvent(true, "","", filterName));
						}else{
							EventBus.getInstance().post(new SaveTagKollectionsEvent(false, app.getString(R.string.error_message), "", filterName));
						}
					}else{
						EventBus.getInstance().post(new SaveTagKollectionsEvent(false, app.getString(R.string.error_message), "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new SaveTagKollectionsEvent(false, Utils.getErrorMessage(app, e), "", filterName));
				}
			}
		});

	}

	/**
	 * Creates a tag collection with the given name and posts an AddTagCollectionEvent carrying the
	 * new id and the name.
	 */
	public static void addTagCollection(String tagName, String filterName) {
		TaskExecuter.getInstance(app).execute(new Runnable() {
			@Override
			public void run() {
				try {
					String result = KollectionRequestUtils.addNewTagCollection(Constant.uid, tagName);
					if(!TextUtils.isEmpty(result)){
						APIResultObject resultAPI = new APIResultObject(result);
						if ("Success".equalsIgnoreCase(resultAPI.getStatusCode())
								|| "OK".equalsIgnoreCase(resultAPI.getStatusCode())){
							JSONObject object = new JSONArray(resultAPI.getResult()).getJSONObject(0);
							// The "messages" field holds either "EXIST" or the new tag id, so the
							// same key is read as text here and as a number below.
							if("EXIST".equalsIgnoreCase(object.optString("messages"))){
								EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.msg_add_tag_collection_exist),
										"", (long)-1, "", filterName));
							}else{
								// optLong reads numeric text. For example, "57" gives 57, and text
								// that is not a number gives 0.
								Long tagId = object.optLong("messages");
								EventBus.getInstance().post(new AddTagCollectionEvent(true, "","", tagId, tagName, filterName));
							}
						}else{
							EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.error_message),
									"", (long)-1, "", filterName));
						}
					}else {
						EventBus.getInstance().post(new AddTagCollectionEvent(false, app.getString(R.string.error_message),
								"", (long)-1, "", filterName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getInstance().post(new AddTagCollectionEvent(false, Utils.getErrorMessage(app, e), "", (long)-1, "", filterName));
				}
			}
		});
	}


    /*
     * Runs remote requests on a background task and posts their results as events,
     * covering friends, timelines, gifts, files, businesses, passwords and products.
     */

    public static void sendMoneyToPeople(final Context context, final String kashKardToken, final long fkPeople,
                                         final String amount, final String currency, final String category, final String filterText) {
        // Sends money from a kash kard token to another person and posts a SendMoneyToPeopleEvent
        // with the transaction id or an error.
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.sendMoneyToPeople(kashKardToken, fkPeople, amount, currency, category);
                    APIResultObject resultObject = new APIResultObject(result);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        // getString throws when "transactionId" is missing, so such a reply is
                        // reported through the catch even though the status code succeeded.
                        String transactionId = jsonObject.getString("transactionId");
                        EventBus.getInstance().post(new SendMoneyToPeopleEvent(true, "", "", transactionId, null, filterText));
                    } else {
                        // Filled by getPINErrorMessage when the code is a PIN error, and handed to
                        // the failure event whatever code was returned.
                        PINErrorModel pinErrorModel = new PINErrorModel();
                        String statusCode = resultObject.getStatusCode();
                        String errorMsg = Utils.getPINErrorMessage(statusCode, pinErrorModel, resultObject.getResult());
                        // The other tables are consulted only when the PIN lookup gave no message.
                        if (Utils.isNull(errorMsg)) {
                            if (statusCode.equalsIgnoreCase("kyc_not_verified")) {
                                // The sender's KYC code is renamed to its friend form before the
                                // crypto lookup, so that lookup finds the message for the
                                // recipient's verification.
                                statusCode = "friend_kyc_not_verified";
                            }
                            // The crypto table is called with 3. The payment table, the KYC
                            // message with the reply's "limit" and finally the generic status text
                            // follow in that order, each used only when the one before gave no
                            // text.
                            errorMsg = Utils.getCryptoErrorMessage(statusCode, 3);
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = Utils.getPaymentErrorMessage(statusCode);
                            }
                            if (TextUtils.isEmpty(errorMsg) && !Utils.isNull(resultObject.getResult())) {
                                JSONObject jsonObject = new JSONObject(resultObject.getResult());
                                // getString throws if the result has no "limit", which sends this
                                // path to the catch with a generic message.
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
                    // Exceptions post a null PIN model, unlike server failures, which always post
                    // one.
                    EventBus.getInstance().post(new SendMoneyToPeopleEvent(false, Utils.getErrorMessage(app, e), "", "", null, filterText));
                }
            }
        });
    }

    /**
     * Loads one page of friends for a tag deck and posts a GetFriendListEvent. Every item is
     * marked as a connected, traded and approved kard.
     */
    public static void getFriendList(final Context context, final ItemTagsDeck tagsDeck, final int pageIndex,
                                     final int pageSize, final String strArrayIDKard,
                                     final String searchKey, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The "All Kards" deck, matched ignoring case, uses the all-friends request
                    // with the user's ids and stored location. Any other deck uses the ids in
                    // strArrayIDKard.
                    if (tagsDeck.getTagsName().equalsIgnoreCase("All Kards")) {
                        String result = KollectionListKardTradedRequestUtils.getAllFriends(Constant.uid, Constant.idKard, searchKey, pageIndex, pageSize, true, Constant.latitude, Constant.longitude);
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<VSKard> itemResults = new ArrayList<VSKard>();
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VSKard item = null;
                                    // A missing type reads as -1, so only types 9 and 3 become
                                    // ItemLocaleze, and everything else is a full kard.
                                    int fkKardType = object.optInt("fkKardType", -1);
                                    if (fkKardType == 9 || fkKardType == 3) {
                                        item = new ItemLocaleze(object);
                                    } else {
                                        item = new ItemFullProperKard(object);
                                    }
                                    // These three setters are applied to every friend, because the
                                    // list only holds kards that are already connected.
                                    item.setConnectStatus("CONNECTED");
                                    item.setIsTraded(1);
                                    item.setApproved(1);
                                    itemResults.add(item);
                                }
                                EventBus.getInstance().post(new GetFriendListEvent(true, "", "", itemResults, filterText));
                            } else {
                                // An empty page posts failure with the no-friend message instead
                                // of success with an empty list.
                                String errorMsg = app.getString(R.string.error_no_fiend_in_group_all);
                                EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                            }
                        } else {
                            String errorMsg = app.getString(R.string.error_message);
                            EventBus.getInstance().post(new GetFriendListEvent(false, errorMsg, "", null, filterText));
                        }
                    } else {
                        // Same parsing as the "All Kards" branch, but the kards come from the
                        // deck's id list.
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
     * Sends an app invite from a user to an address and posts an InviteInstallAppEvent. Success is
     * judged from the numeric status 200, not the status code text.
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
     * Loads one page of a kard's timeline of the given type and posts a BackkardTimelineEvent.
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
                                // Entries are parsed as ItemHomeTimeLine here, while
                                // getActivityStore parses the same helper's reply as
                                // ItemBackkardTimeLine.
                                ItemHomeTimeLine itemHomeTimeLine = new ItemHomeTimeLine(jsonObject);
                                timeline.add(itemHomeTimeLine);
                            }
                        }
                        EventBus.getInstance().post(new BackkardTimelineEvent(true, "", "", timeline, filterText));
                    } else {
                        String errorMsg = app.getString(R.string.error_message);
                        // On failure both the raw-data slot and the list are null.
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
     * Loads one page of gift kards bought with points and posts a GetGiftKardOfPointEvent,
     * skipping duplicates.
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
                            // A success status with result text that is not an array is reported
                            // with the gift-kard error, not the generic one.
                            if (RequestUtils.isValidJsonArray(pointObject.getResult())) {
                                JSONArray jsonHistoryPoint = new JSONArray(pointObject.getResult());
                                for (int i = 0; i < jsonHistoryPoint.length(); i++) {
                                    ItemGift history = new ItemGift(jsonHistoryPoint.getJSONObject(i));
                                    // Duplicates are decided by ItemGift's equals, and the first
                                    // occurrence is kept.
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
     * Loads one page of friends by sid and keyword, optionally including merchants, and posts a
     * GetListFriendEvent. Items are marked connected as in getFriendList.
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
                            // No array check is made first, so a non-array result throws and the
                            // catch posts whatever entries were already parsed.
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
                            // Both a non-success status and an empty reply use the friend-list
                            // error string rather than the generic one.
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
     * Uploads a file through the chat helper and posts the resulting URL in a GetFileUrlEvent.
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
                        // optString gives "" when "url" is absent, so success can carry an empty
                        // URL.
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
     * Searches people and businesses by keyword, distance, location, category and option, and
     * posts a BusinessPeopleEvent.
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
                                    // A missing type reads as 1 here, not the -1 used elsewhere.
                                    // Both defaults end in the full kard branch.
                                    int fkKardType = object.optInt("fkKardType", 1);
                                    if (fkKardType == 9 || fkKardType == 3) {
                                        item = new ItemLocaleze(jsonArray.getJSONObject(i));
                                    } else {
                                        item = new ItemFullProperKard(jsonArray.getJSONObject(i));
                                    }
                                    listPeople.add(item);
                                }
                            }
                            // When the result text is not an array the list stays empty, but
                            // success is still posted.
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
     * Changes the password from the current one to the new one and posts an UpdatePasswordEvent.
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
                            // On success the message slot holds the change-success text, and the
                            // status code is passed on in the fourth slot.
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
     * Loads one page of payment products for a group, type and location, and posts a
     * ProductListEvent.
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
                            // The result is parsed with no array check, so a result that is not an
                            // array throws and ends in the catch.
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
     * Loads one product's detail by id and posts a ProductDetailEvent.
     */
    public static void getProductDetail(final Integer productId, final String filterText) {

        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = CartRequestUtils.getProductDetail(productId);
                    // The reply is parsed as a plain object, with no envelope and no empty check.
                    // A blank reply throws and posts failure with a null model.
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
     * Adds a product to the cart and posts an AddProductEvent with the new id.
     */
    public static void addProduct(final PaymentListModel product, final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String addProduct = CartRequestUtils.addProduct(product);
                    APIResultObject apiResultObject = new APIResultObject(addProduct);
                    if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        // The result text must be an integer id. For example, "318" posts 318,
                        // while anything else throws and posts failure with id 0.
                        int productId = Integer.parseInt(apiResultObject.getResult());
                        EventBus.getInstance().post(new AddProductEvent(true, "", "", productId, filterText));
                    } else {
                        // Failure text comes only from the cart status table here, with no
                        // fallback to the generic status text.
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
     * Updates a cart item, using the cart version for the change, and posts an UpdateProductEvent.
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
                        // When the cart table has no text for the code, the generic status text is
                        // used instead. Both branches then post the same kind of failure event.
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                            EventBus.getInstance().post(new UpdateProductEvent(false, errorMessage, "", filterText));
                        } else {
                            EventBus.getInstance().post(new UpdateProductEvent(false, errorMessage, "", filterText));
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
     * Fetches how many products are in the user's cart and posts a NumberProductInCartEvent.
     */
    public static void getNumberProductInCart(final String filterText) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String numberProductInCart = CartRequestUtils.getNumberProductInCart(Constant.uid);
                    // The reply must be a plain integer. A blank or non-numeric reply throws and
                    // posts failure with count 0.
                    EventBus.getInstance().post(new NumberProductInCartEvent(true, "", "", Integer.parseInt(numberProductInCart), filterText));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new NumberProductInCartEvent(false, Utils.getErrorMessage(app, e), "", 0, filterText));
                }
            }
        });
    }


    /**
     * Loads the coupons that apply to the given products at a merchant and posts a
     * CouponListByProductEvent.
     */
    public static void getCouponListByProductId(final String idProducts, final long fkMerchant, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = CouponRequestUtils.getCouponListByProductId(Constant.uid, idProducts, fkMerchant);
                    if (!TextUtils.isEmpty(response)) {
                        ArrayList<Coupon> avaiList = new ArrayList<>();

                        APIResultObject resultObject = new APIResultObject(response);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                            // The anonymous TypeToken subclass keeps the List<Coupon> type at
                            // runtime, so Gson builds Coupon objects rather than generic maps.
                            Type listType = new TypeToken<List<Coupon>>() {
                            }.getType();
                            avaiList.addAll(new Gson().fromJson(resultObject.getResult(), listType));

                            EventBus.getInstance().post(new CouponListByProductEvent(true, "", "", avaiList, filterName));
                        } else {
                            EventBus.getInstance().post(new CouponListByProductEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new CouponListByProductEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new CouponListByProductEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Loads the user's gift kards for a store and posts a GiftCardListByMerchantEvent. Parsing is
     * done by GiftCardModel.parseJson.
     */
    public static void getGiftCardListByMerchant(final int idStoreFkUser, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The int id is sent as its decimal string.
                    String response = GiftKardRequestUtils.getGiftKardsByUserAndMerchant(String.valueOf(idStoreFkUser));
                    if (!TextUtils.isEmpty(response)) {
                        ArrayList<GiftCardModel> giftCardAvaiList = new ArrayList<>();
                        giftCardAvaiList.addAll(GiftCardModel.parseJson(response));

                        EventBus.getInstance().post(new GiftCardListByMerchantEvent(true, "", "", giftCardAvaiList, filterName));
                    } else {
                        EventBus.getInstance().post(new GiftCardListByMerchantEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GiftCardListByMerchantEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Pays for a cart with products, coupons, gift kards, points and delivery details, and posts a
     * PaymentProductEvent. It handles a success reply, a cart error and other errors differently.
     */
    public static void paymentProduct(final int cartId, final int cartVersion, final String productArr, final String couponArr, final String giftCardArr, final String kardInfoArr, final String userInfoArr, final double amountOrigin,
                                      final long fkMerchant, final int paymentType, final boolean nfc, final String deliveryInfo, final long point, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = PaymentRequestUtils.paymentProduct(cartId, cartVersion, productArr, couponArr, giftCardArr, kardInfoArr, userInfoArr, amountOrigin, fkMerchant, paymentType, nfc, deliveryInfo, point);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject resultObject = new APIResultObject(response);

                        // Three codes count as success: "0", "OK" and "Success", ignoring case.
                        if ("0".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode()) || "Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                            JSONArray jsArr = new JSONArray(resultObject.getResult());
                            // The image for the success screen is read from the first result
                            // element. optString gives "" when it is absent.
                            String imagePaySuccess = jsArr.getJSONObject(0).optString("imagePaySuccess");

                            JSONArray donateFaileds = new JSONArray(resultObject.getResult());
                            // A success reply must carry a "donateFaileds" array in its first
                            // element. getJSONArray throws otherwise, and the catch then posts
                            // failure.
                            donateFaileds = donateFaileds.getJSONObject(0).getJSONArray("donateFaileds");
                            ArrayList<DonateFailModel> arrDonateFail = new ArrayList<>();

                            // The fifth argument is true only when at least one donation failed.
                            // Those failures are converted by Utils.getDonateFailList.
                            if (donateFaileds != null && donateFaileds.length() > 0) {
                                arrDonateFail = Utils.getDonateFailList(donateFaileds);
                                EventBus.getInstance().post(new PaymentProductEvent(true, "", arrDonateFail, imagePaySuccess, true, null, filterName));
                            } else {
                                EventBus.getInstance().post(new PaymentProductEvent(true, "", arrDonateFail, imagePaySuccess, false, null, filterName));
                            }

                        } else {
                            PINErrorModel pinErrorModel = new PINErrorModel();
                            // The PIN lookup runs first and may fill pinErrorModel. The remaining
                            // tables are tried only when it gave no text.
                            String errorMessage = Utils.getPINErrorMessage(resultObject.getStatusCode(), pinErrorModel, resultObject.getResult());
                            if (Utils.isNull(errorMessage)) {
                                // The crypto table is called with 1 here, where sendMoneyToPeople
                                // passes 3.
                                errorMessage = Utils.getCryptoErrorMessage(resultObject.getStatusCode(), 1);
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getErrorMessageKount(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getPaymentErrorMessage(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getCreditCardSwitchCommerceErrorMessage(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    // A cart error is posted at once, with the third argument
                                    // true, and the method returns. That is the only failure event
                                    // posted with that flag set.
                                    errorMessage = Utils.getErrorMessageCart(resultObject.getStatusCode());
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        EventBus.getInstance().post(new PaymentProductEvent(false, errorMessage, true, null, false, pinErrorModel, filterName));
                                        return;
                                    }
                                }

                                if (TextUtils.isEmpty(errorMessage)) {
                                    // When the result is a non-empty array, its first element's
                                    // own "statusCode" and "limit" build the KYC message. The
                                    // limit defaults to "0".
                                    if (!"[]".equalsIgnoreCase(resultObject.getResult())) {
                                        if (RequestUtils.isValidJsonArray(resultObject.getResult())) {
                                            JSONArray jsKYCArr = new JSONArray(resultObject.getResult());
                                            JSONObject jsKYCObj = jsKYCArr.getJSONObject(0);
                                            errorMessage = Utils.getKYCError(jsKYCObj.optString("statusCode"), jsKYCObj.optString("limit", "0"));
                                        }
                                    }
                                }

                                if (TextUtils.isEmpty(errorMessage)) {
                                    // This generic status text is the last fallback, used only
                                    // when every earlier lookup gave nothing.
                                    errorMessage = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                                }
                            }

                            EventBus.getInstance().post(new PaymentProductEvent(false, errorMessage, false, null, false, pinErrorModel, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new PaymentProductEvent(false, app.getString(R.string.error_message), false, null, false, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new PaymentProductEvent(false, Utils.getErrorMessage(app, e), false, null, false, null, filterName));
                }
            }
        });
    }

    /**
     * Loads the business locations of a zone and always posts one PaymentBusinessLocationEvent
     * from a finally block.
     */
    public static void getBusinessLocationList(final int idZoneG, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            PaymentBusinessLocationEvent event = new PaymentBusinessLocationEvent(filterName);
            try {
                String response = PaymentRequestUtils.getPaymentBusinessLocation(idZoneG);
                if (!TextUtils.isEmpty(response)) {
                    APIResultObject resultObject = new APIResultObject(response);

                    // Only "Success" counts here. "OK" leaves the status false and reaches the
                    // generic error below.
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                        ArrayList<StoreLocationModel> addressList = new ArrayList<>();

                        JSONArray array = new JSONArray(resultObject.getResult());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objects = array.getJSONObject(i);
                            StoreLocationModel addressModel = new StoreLocationModel(objects);
                            addressList.add(addressModel);
                        }
                        event.setStatus(true);
                        event.setAddressList(addressList);
                    }
                }
                // Fills in the generic message for every non-exception failure, such as an empty
                // reply or another status, so no failed event goes out without text.
                if (!event.getStatus()&&TextUtils.isEmpty(event.getErrorMessage())){
                    event.setErrorMessage(app.getString(R.string.error_message));
                }

            } catch (Exception e) {
                e.printStackTrace();
                event.setErrorMessage( Utils.getErrorMessage(app, e));
            } finally {
                EventBus.getInstance().post(event);
            }



        });
    }

    /**
     * Loads the user's orders with the given status and posts a GetOrderListEvent. Only the status
     * code "Success" counts as success.
     */
    public static void getOrderList(final int status, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getOrderList(Constant.uid, status);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject resultObject = new APIResultObject(response);
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                            JSONArray array = new JSONArray(resultObject.getResult());
                            ArrayList<OrderItem> orderList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                OrderItem orderItem = new OrderItem(object);
                                orderList.add(orderItem);
                            }
                            EventBus.getInstance().post(new GetOrderListEvent(true, "", "", orderList, filterName));
                        } else {
                            EventBus.getInstance().post(new GetOrderListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetOrderListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetOrderListEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Loads one order by its number and posts an OrderDetailEvent. The reply is a plain JSON
     * object with no envelope.
     */
    public static void getOrderDetail(final String orderNumber, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getOrderDetail(orderNumber);
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        OrderDetailItem orderDetailItem = new OrderDetailItem(object);
                        EventBus.getInstance().post(new OrderDetailEvent(true, "", "", orderDetailItem, filterName));
                    } else {
                        EventBus.getInstance().post(new OrderDetailEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new OrderDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Checks whether a sign-up email or phone number is already registered and posts a SignUpEvent
     * with the check flag false.
     */
    public static void checkUserNamePhoneNumberSignUpExists(final String email, final String phone, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = SignInAccountRequestUtils.checkUserNamePhoneNumberSignUpExists(email, phone);
                    String msg = "";
                    boolean isSuccess = true;
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        JSONObject jsObject = new JSONObject(apiObject.getResult());
                        // The email is checked first, so when both values are "1" only the email
                        // message is shown. getString throws if either key is missing.
                        if ("1".equals(jsObject.getString("email"))) {
                            isSuccess = false;
                            msg = app.getString(R.string.email_exist_notice);
                        } else if ("1".equals(jsObject.getString("phone"))) {
                            isSuccess = false;
                            msg = app.getString(R.string.phone_number_exist_notice);
                        }

                        // The fourth argument is false here and true in createUser, which tells
                        // the two sign-up steps apart in the same event type.
                        if (isSuccess)
                            EventBus.getInstance().post(new SignUpEvent(true, "", "", false, filterName));
                        else
                            EventBus.getInstance().post(new SignUpEvent(false, msg, "", false, filterName));
                    } else {
                        EventBus.getInstance().post(new SignUpEvent(false, app.getString(R.string.error_message), "", false, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SignUpEvent(false, Utils.getErrorMessage(app, e), "", false, filterName));
                }
            }
        });
    }

    /**
     * Loads the kard builder template from the first element of the reply array and posts a
     * KardBuilderTemplateEvent.
     */
    public static void getKardBuilderGetTemplate(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KBuilderRequestUtils.kardBuilderGetTemplate();
                    if (!TextUtils.isEmpty(response)) {
                        JSONArray jsonArray = new JSONArray(response);
                        ItemTemplate25 item = new ItemTemplate25(jsonArray.getJSONObject(0));
                        EventBus.getInstance().post(new KardBuilderTemplateEvent(true, "", "", item, filterName));

                    } else {
                        EventBus.getInstance().post(new KardBuilderTemplateEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new KardBuilderTemplateEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Creates an account and its first kard from the form values and template id, and posts a
     * SignUpEvent with the create flag true.
     */
    public static void createUser(final String firstName, final String lastName, final String email, final String phone, final String password,
                                  final String pin, final String tokenDevice, final String idNum, final String keyStore, final String nameKard,
                                  final String layer, final String textLabel, final long fkLantarexTemplates, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = SignInAccountRequestUtils.createAccountUser(firstName, lastName, email, phone, password,
                            pin, tokenDevice, idNum, keyStore, nameKard, layer, textLabel, fkLantarexTemplates);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        JSONArray jsonArray = new JSONArray(apiObject.getResult());
                        // The first result element holds "messageLogin". It is passed whole in the
                        // event on both success and failure.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        String messageLogin = jsonObject.optString("messageLogin", "");
                        String message;
                        boolean statusTf;
                        // The codes are compared ignoring case and must match the server's exact
                        // wording, including the spelling "EXITS".
                        if ("Success".equalsIgnoreCase(messageLogin)) {
                            message = "";
                            statusTf = true;
                        } else {
                            if ("EMAIL EXITS".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.email_exist_notice);
                            } else if ("Number Phone Exits".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.phone_number_exist_notice);
                            } else if ("Reference code is invalid".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.msg_reference_code_invalid);
                            } else {
                                message = app.getString(R.string.error_message);
                            }
                            statusTf = false;
                        }

                        EventBus.getInstance().post(new SignUpEvent(statusTf, message, jsonObject, true, filterName));
                    } else {
                        EventBus.getInstance().post(new SignUpEvent(false, app.getString(R.string.error_message), "", true, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SignUpEvent(false, Utils.getErrorMessage(app, e), "", true, filterName));
                }
            }
        });
    }


   

    /**
     * Loads one page of the user's kards and posts the default one in a GetMyInfoEvent.
     */
    public static void getMyInfo(final long userId,final int pageIndex,final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = MyKardRequestUtils.getMyInfo(userId,pageIndex,pageSize);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        if ("OK".equalsIgnoreCase(apiObject.getStatusCode())) {
                            JSONArray array = new JSONArray(apiObject.getResult());
                            ItemFullProperKard myKard = null;
                            for (int i = 0; i < array.length(); i++) {
                                // The first entry with isMyDefault above 0 is kept, and later
                                // defaults are ignored. For example, flags 0, 1, 1 pick the second
                                // entry.
                                if(myKard == null && array.getJSONObject(i).optInt("isMyDefault",0)>0){
                                    myKard = new ItemFullProperKard(array.getJSONObject(i));
                                }
                            }
                            // A page with no default kard posts failure, even though the request
                            // succeeded.
                            if (myKard != null) {
                                EventBus.getInstance().post(new GetMyInfoEvent(true, "", "", myKard, filterName));
                            } else {
                                EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                            }
                        } else {
                            EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetMyInfoEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Loads the barcode of a gift kard transaction and posts a GetGiftBarcodeEvent.
     */
    public static void getGiftBarcode(final long idGiftCard, final long idTransaction, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String response = WalletRequestUtils.getGiftBarcode(idGiftCard, idTransaction);
                if (response != null && !response.isEmpty()) {
                    if (RequestUtils.isValidJsonArray(response)) {
                        JSONArray jsArray = new JSONArray(response);
                        ItemWalletBarcode item = null;
                        // An empty array posts success with a null item, so receivers must check
                        // the item as well as the status.
                        if (jsArray.length() > 0) {
                            item = new ItemWalletBarcode(jsArray.getJSONObject(0));
                        }
                        EventBus.getInstance().post(new GetGiftBarcodeEvent(true, "", "", item, filterName));
                        return;
                    }
                }
                // Reached when the reply is null, empty or not an array, since the success path
                // returns.
                EventBus.getInstance().post(new GetGiftBarcodeEvent(false, app.getString(R.string.error_message), "", null, filterName));
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetGiftBarcodeEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
            }
        });
    }

    /**
     * Loads the number of decimal places for each currency into Constant and posts no event.
     */
    public static void getDecimalPlace(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getDecimalPlace();
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        if ("OK".equalsIgnoreCase(apiObject.getStatusCode())) {
                            JSONObject object = new JSONObject(apiObject.getResult());
                            // optInt gives 0 for a missing key, so an absent currency is set to 0
                            // places. A failed request leaves all four values as they were.
                            Constant.decimalPlaceETH = object.optInt("ETH");
                            Constant.decimalPlaceBTC = object.optInt("BTC");
                            Constant.decimalPlaceZVC = object.optInt("ZVC");
                            Constant.decimalPlace7UT = object.optInt("7UT");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one page of friends that the user can pay from a kard, and posts a
     * GetFriendPaymentEvent.
     */
    public static void getFriendPayment(final long userId, final long fkKard,final int pageIndex,final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KollectionListKardTradedRequestUtils.getFriendPayment(userId, fkKard,pageIndex,pageSize);
                    if (!TextUtils.isEmpty(response)) {
                        List<VSKard> lst = new ArrayList<>();
                        JSONArray array = new JSONArray(response);
                        // An empty array posts failure with the no-friend message and an empty
                        // list, not null.
                        if (array.toString().equalsIgnoreCase("[]")) {
                            EventBus.getInstance().post(new GetFriendPaymentEvent(false, app.getString(R.string.no_friend), null, lst, filterName));
                        } else {
                            VSKard kard;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                int fkKardType = object.optInt("fkKardType", -1);
                                // optString gives "" when "accountId" is absent. The value is
                                // copied onto each kard along with the connected, traded and
                                // approved marks.
                                String uid = object.optString("accountId");

                                if (fkKardType == 9 || fkKardType == 3) {
                                    kard = new ItemLocaleze(object);
                                } else {
                                    kard = new ItemFullProperKard(object);
                                }

                                kard.setConnectStatus("CONNECTED");
                                kard.setIsTraded(1);
                                kard.setApproved(1);
                                kard.setAccountId(uid);
                                lst.add(kard);
                            }

                            EventBus.getInstance().post(new GetFriendPaymentEvent(true, null, null, lst, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetFriendPaymentEvent(false, app.getString(R.string.error_message), null, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFriendPaymentEvent(false, Utils.getErrorMessage(app, e), null, null, filterName));
                }
            }
        });
    }

    // Static methods that run chat, file upload and KYC requests on a background task
    // and post the outcome to the event bus.

    public static void getChatToken(String eventFilter){
        // Fetches a chat token and posts it in a GetChatTokenEvent.
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.getToken();
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "OK".equalsIgnoreCase(resultObject.getStatusCode())){
                        JSONObject jsonObject = new JSONObject(resultObject.getResult());
                        String token = jsonObject.optString("token", "");
                        // The chat secret key is stored on Constant before the event is posted, so
                        // receivers of a success event can already read it. It becomes "" when
                        // absent.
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
     * Creates a chat user for a contact with a name and picture, and posts the raw result text in
     * a ChatCreateUserEvent.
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
     * Updates a chat user's name and picture and posts a ChatUpdateUserEvent.
     */
    public static void updateChatUser(String accountSid, String personelName, String pictureUrl, String eventFilter){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String reusult = ChatRequestUtils.updateUser(accountSid, personelName, pictureUrl);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    // Success is accepted from either field: the status code or the result text
                    // equal to "Success".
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
     * Deletes the current chat user and posts a ChatDeleteUserEvent. Either "Success" field counts
     * as success.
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
     * Deletes a group avatar file and posts a ChatGroupDeleteAvaEvent. Success is tested as in
     * updateChatUser.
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
     * Changes a member's role in a chat and posts a ChatUpdateRoleMemberEvent. Either "Success"
     * field counts as success.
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
     * Fetches the secret key for one participant in a conversation and posts the raw result in a
     * ChatGetSecretKey event. Only the status code "Success" counts.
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
     * Fetches the list of chat secret keys and posts the raw result in a ChatGetSecretKeyList
     * event.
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
     * Uploads a file into a conversation with a media type and posts the link in a
     * GetFileUrlEvent.
     */
    public static void uploadChatMediaFile(File file, String conversationId, int mediaType, String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String reusult = ChatRequestUtils.upLoadFile(file, conversationId, mediaType);
                    if (!TextUtils.isEmpty(reusult)){
                        APIResultObject resultObject = new APIResultObject(reusult);
                        // No status code is checked. Any non-empty reply posts success with
                        // whatever text the result holds.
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
     * Makes the admin leave a group conversation and posts a LeaveGroupEvent. "Success" or "OK"
     * counts as success.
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
     * Sends an exception's details to the log endpoint on the background task. It posts no event,
     * and failures are only printed.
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
     * Loads the KYC limits and posts them as an ItemKYCLimit in a GetKYCLimitInfoEvent.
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
     * Loads the user's KYC limit info using the first stored Room user's token and id, and posts
     * it in the same event type as getAllKYCLimit.
     */
    public static void getKYCLimitInfo(String eventFilter) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // With no stored user, get(0) throws and the catch posts failure.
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
     * Loads the supported countries and posts them in a GetSupportedCountriesBlackhawkEvent.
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
                            JSONArray jsonArray = new JSONArray(resultObject.getResult());
                            for (int index = 0; index < jsonArray.length(); index++){
                                // Each element is read as a string and parsed again, so it works
                                // when the array holds JSON text as well as objects.
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(index));
                                countryItemBlackhawks.add(new CountryItemBlackhawk(jsonObject));
                            }
                            EventBus.getInstance().post(new GetSupportedCountriesBlackhawkEvent(true, "", "", countryItemBlackhawks, eventFilter));
                        }else {
                            // A failure shows the envelope's own error message when there is one,
                            // and the generic text otherwise.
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
     * Loads the supported countries in the newer format and posts CountryItems in a
     * GetSupportedCountriesEvent.
     */
    public static void getSupportedCountriesNew(String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String result = KYCRequestUtils.getSupportedCountriesNew();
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
                            // Failure text comes from the country-list status table. An empty
                            // reply keeps the generic message set above.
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
     * Loads the states and cities of a country and posts them in a GetStateAndCityEvent, passing
     * typeData on unchanged.
     */
    public static void getSupportedStateAndCityList(String idCountry, int typeData, String eventFilter){
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // The second argument is always true here, whatever typeData says.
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
                            EventBus.getInstance().post(new GetStateAndCityEvent(true, "", "", countryItemBlackhawks, typeData, eventFilter));
                        }else {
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
     * Submits the user's KYC verification with optional front and back document images, and posts
     * a RequestUserInfoKycPT event.
     */
    public static void submitUserInforVerifyKycPT(VerifyLv2Model verifyObject, Bitmap bitmapFrontSide, Bitmap bitmapBackside, String eventFilter ){
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                File link1 = null;
                File link2 = null;
                // Each bitmap that is present is first saved to a file with a fixed name. A
                // missing side is sent as a null file.
                if (bitmapFrontSide != null)
                    link1 = BitmapUtils.persistImage(app, bitmapFrontSide, "bitmapFrontSide");
                if (bitmapBackside != null)
                    link2 = BitmapUtils.persistImage(app, bitmapBackside, "bitmapBackside");
                String reusult = KYCRequestUtils.submitVerifyKycPrimeTrust(verifyObject, link1, link2);
                if (!TextUtils.isEmpty(reusult)){
                    APIResultObject resultObject = new APIResultObject(reusult);
                    if ("OK".equalsIgnoreCase(resultObject.getStatusCode()) ||
                            "Success".equalsIgnoreCase(resultObject.getStatusCode()))
                        EventBus.getInstance().post(new RequestUserInfoKycPT(true, "", null, eventFilter));
                    else {
                        // Failure text comes from the KYC status table for the returned code.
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


    // Background tasks that call the remote services for user profile, KYC, PIN, points, and
    // address data, then post the results as events on the event bus.


    public static void getUserInfo(final String filterName) {
        // Loads the user's profile and posts it as a UserInfo in a GetUserInfoEvent.
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = PeopleParseUtils.getUserProfile();
                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);
                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            // A success status with no result text is still reported as failure.
                            if (apiResultObject.getResult() != null) {
                                UserInfo userInfo = new UserInfo(new JSONObject(apiResultObject.getResult()));
                                EventBus.getInstance().post(new GetUserInfoEvent(true, "", userInfo, filterName));
                            } else {
                                EventBus.getInstance().post(new GetUserInfoEvent(false, app.getString(R.string.error_message), null, filterName));
                            }
                        } else {
                            EventBus.getInstance().post(new GetUserInfoEvent(false, app.getString(R.string.error_message), null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetUserInfoEvent(false, app.getString(R.string.error_message), null, filterName));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetUserInfoEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Refreshes the default profile data on the background task. It posts no event, and errors are
     * only printed.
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
     * Updates the user's name, contact, birth date and address fields, and posts an
     * UpdateUserProfileEvent.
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
                    String strResult = MyKardRequestUtils.updateProfileInfo(userId, firstName, lastName, phoneNumber, gender, dateOfBirth, city, country, island, pobox, province, settlement, state, streetAddress, zipCode);
                    if (!TextUtils.isEmpty(strResult)) {
                        APIResultObject apiResultObject = new APIResultObject(strResult);
                        if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode()) || "OK".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                            // The default profile is parsed again before the success event is
                            // posted, so receivers see the updated data.
                            PeopleParseUtils.parseProfileDefault();
                            EventBus.getInstance().post(new UpdateUserProfileEvent(true, "", null, filterName));
                        } else {
                            String strErr = app.getString(R.string.msg_update_user_info_unsucc);
                            // Only "phone_exist" gets its own message. Every other failure uses
                            // the update-failed text.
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
     * Loads the KYC terms text and posts the raw result in a GetTermAgreementKycEvent. Only the
     * status code "Success" counts.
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
     * Sends the KYC documents again, with optional front and back images, and posts a
     * RequestUserInfoKycPT event, like submitUserInforVerifyKycPT.
     */
    public static void resubmitDocPrimeTrust(final VerifyLv2Model verifyLv2Model, final Bitmap bitmapFrontSide, final Bitmap bitmapBackside,
                                             final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                // The images are saved to files inside the try on the background task, so an error
                // while saving is reported as a failure event.
                String strResult = KYCRequestUtils.resubmitDocPrimeTrust(verifyLv2Model,
                        bitmapFrontSide == null ? null : BitmapUtils.persistImage(app, bitmapFrontSide, "bitmapFrontSide"),
                        bitmapBackside == null ? null : BitmapUtils.persistImage(app, bitmapBackside, "bitmapBackside"));
                if (!TextUtils.isEmpty(strResult)) {
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    if ("OK".equalsIgnoreCase(apiResultObject.getStatusCode()) || "Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        EventBus.getInstance().post(new RequestUserInfoKycPT(true, "", null, filterName));
                    } else {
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
     * Loads the user's KYC check results and posts three check statuses and an optional resubmit
     * model in a GetStatusKYCInfoEvent.
     */
    public static void getKYCStatusInfo(final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = KYCRequestUtils.getKYCStatusInfo();
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                    // A success with no result means no checks exist yet. It posts success with a
                    // null list and the has-data flag false.
                    if (Utils.isNull(apiResultObject.getResult())) {
                        EventBus.getInstance().post(new GetStatusKYCInfoEvent(true, "", null, false, null, filterName));
                    } else {
                        JSONObject jsObj = new JSONObject(apiResultObject.getResult());
                        // getJSONArray throws when "included" is missing, and the catch then posts
                        // failure.
                        JSONArray jsArrInclude = jsObj.getJSONArray("included");
                        // Each check starts as PENDING, so a type the server did not include is
                        // still listed as pending.
                        ItemKYCStatus cip_checks = new ItemKYCStatus();
                        cip_checks.setType("cip-checks");
                        cip_checks.setStatus("PENDING");
                        ItemKYCStatus aml_checks = new ItemKYCStatus();
                        aml_checks.setType("aml-checks");
                        aml_checks.setStatus("PENDING");
                        ItemKYCStatus kyc_doc_checks = new ItemKYCStatus();
                        kyc_doc_checks.setType("kyc-document-checks");
                        kyc_doc_checks.setStatus("PENDING");

                        for (int index = 0; index < jsArrInclude.length(); index++) {
                            JSONObject jsObjInclude = jsArrInclude.getJSONObject(index);
                            String type = jsObjInclude.optString("type");
                            // A later entry of the same type replaces an earlier one. Entries of
                            // other types are ignored.
                            if ("cip-checks".equalsIgnoreCase(type)) {
                                cip_checks = new ItemKYCStatus(jsObjInclude);
                            } else if ("aml-checks".equalsIgnoreCase(type)) {
                                aml_checks = new ItemKYCStatus(jsObjInclude);
                            } else if ("kyc-document-checks".equalsIgnoreCase(type)) {
                                kyc_doc_checks = new ItemKYCStatus(jsObjInclude);
                            }
                        }
                        // The list order is fixed: cip, aml, then document checks. For example,
                        // when only aml is included, the list holds pending cip, the parsed aml
                        // and pending document checks.
                        ArrayList<ItemKYCStatus> kycStatuses = new ArrayList<>();
                        kycStatuses.add(cip_checks);
                        kycStatuses.add(aml_checks);
                        kycStatuses.add(kyc_doc_checks);

                        ResubmitManualKYCModel resubmitManualKYCModel = null;

                        // The resubmit model is set only when the key is present and not null.
                        // Gson fills it from the object's text.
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
     * Loads business kard info for a list of ids near a location, and posts ItemLocaleze items in
     * a GetBusinessKardInfoEvent.
     */
    public static void getInfoBusinessKard(final String listId, final String lat, final String longitude, final String filterName) {

        TaskExecuter.getInstance(app).execute(() -> {

            try {

                String strResult = KonnectRequestUtils.getInfoBusinessKard(listId, lat, longitude);
                APIResultObject apiResultObject = new APIResultObject(strResult);
                // Success is the numeric status 200. Every other status is turned into text from
                // its code.
                if (200 == apiResultObject.getStatus()) {
                    JSONArray jsonArray = new JSONArray(apiResultObject.getResult());
                    ArrayList<ItemLocaleze> itemLocalezeList = new ArrayList<>();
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
     * Sends a PIN reset email and posts a SendForgotPINEmailEvent, which carries the sent message
     * on success.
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
                            EventBus.getInstance().post(new SendForgotPINEmailEvent(true, app.getString(R.string.forgot_pin_email_sent), "", filterName));
                        } else {
                            // The user-not-found code is compared ignoring case against
                            // Constant.USER_NOT_FOUND and gets its own message.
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
     * Checks the current wallet PIN and posts a CheckPINEvent. Only the status code "OK" counts as
     * correct.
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
                    // A wrong PIN gets its own message. Other codes fall back to the generic
                    // status text below.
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
     * Replaces the wallet PIN and posts an UpdatePINEvent. Success is judged from the numeric
     * status 0.
     */
    public static void updatePIN(String oldPIN, String newPIN, String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = WalletRequestUtils.createNewPinCode(oldPIN, newPIN);
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if (apiResultObject.getStatus() == 0) {
                    // The new PIN is kept on Constant only after the server accepts it, so a
                    // failure leaves the old value.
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
     * Loads the points exchange rate and posts it as a double in an ExchangeRatePointEvent.
     */
    public static void getExchangeRatePoint(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = PointKardRequestUtils.getExchangeRatePoint();
                APIResultObject apiResultObject = new APIResultObject(strResult);
                if (apiResultObject.getStatus() == 0) {
                    // The result must be numeric text. For example, "0.01" posts 0.01, while
                    // anything else throws and posts failure with 0.0.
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
     * Loads a user's pending amount and posts it in a GetPendingAmountEvent. Success is judged
     * from the numeric status 0.
     */
    public static void getPendingAmount(long fkUser, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = KashKardRequestUtils.getPendingAmount(fkUser);
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    if (apiResultObject.getStatus() == 0) {
                        double amount = Double.parseDouble(apiResultObject.getResult());
                        EventBus.getInstance().post(new GetPendingAmountEvent(true, "", amount, filterName));
                    } else {
                        String err = Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode());
                        // A server failure passes "" in the amount slot, while an exception passes
                        // null in the same slot.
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
     * Loads a merchant's store classification and posts it in a getStoreClassificationEvent.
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
                        // A non-success code posts failure with an empty message. The text
                        // returned just above is not placed in the event.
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
     * Loads the list of cause projects and posts CauseItemModels in a GetProjectListEvent.
     */
    public static void getProjectList(String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String strResult = PaymentRequestUtils.getProjectList();
                if (!TextUtils.isEmpty(strResult)) {
                    APIResultObject apiResultObject = new APIResultObject(strResult);
                    // Three signs of success are accepted: numeric status 200, numeric status 0,
                    // or the status code "Success".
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
     * Searches addresses for the typed text and posts the matching descriptions in a
     * SearchAddressEvent.
     */
    public static void searchAddress(final String input, final String filterName) throws VKNetworkException {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> addressList = new ArrayList<>();
                    // The request runs inside the task, so a network failure is caught and posted
                    // instead of being thrown to the caller.
                    final String strResult = KonnectRequestUtils.searchAddress(input);
                    final JSONObject jsonObject = new JSONObject(strResult);
                    // The reply must be an object with a "predictions" array. Each element's
                    // "description" text is added in order.
                    JSONArray jsonArray = jsonObject.getJSONArray("predictions");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String des = ((JSONObject) jsonArray.get(i)).getString("description");
                        addressList.add(des);
                    }
                    EventBus.getInstance().post(new SearchAddressEvent(true, "", addressList, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the list slot receives "" rather than a list.
                    EventBus.getInstance().post(new SearchAddressEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }
}
