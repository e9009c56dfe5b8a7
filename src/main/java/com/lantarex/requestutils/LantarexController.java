package com.lantarex.requestutils;

import android.text.TextUtils;
import android.util.Log;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.events.ActivityEvent;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.CouponListEvent;
import com.lantarex.events.EarnPointEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GiftCardsPointEvent;
import com.lantarex.events.GoogleAdsBannerEvent;
import com.lantarex.events.MarketCategoryEvent;
import com.lantarex.events.MarketDetailEvent;
import com.lantarex.events.MarketGiftCardEvent;
import com.lantarex.events.MyPointHistoryEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.events.ProductsPointEvent;
import com.lantarex.events.SpecialListEvent;
import com.lantarex.events.WeeklySpecialEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.GoogleAdsBannerModel;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.ItemMarketCategory;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.ItemMyPointHistory;
import com.lantarex.item.ItemPoint;
import com.lantarex.item.ItemProduct;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemShopWithPointInterface;
import com.lantarex.item.UserPoints;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method queues one job on TaskExecuter and returns at once. Results come back only as
 * a single event posted on EventBus, and the filterName or filter value is echoed so listeners can
 * tell replies of the same event type apart.
 */
public class LantarexController {
    private static String TAG = "LantarexController";
    public final static String empty = "empty";
    /**
     * Resolved once, when the class loads. Every background job uses this instance for executor
     * lookup and string resources.
     */
    private static MyApplication app = MyApplication.getInstance();

    public static void getPoint() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Starts as "" so the catch block can always pass it on, even when the request
                // itself threw.
                String result = "";
                try {
                    Log.d(TAG, "Get point from server");
                    result = PointKardRequestUtils.getPointKardLevel();
                    if (!TextUtils.isEmpty(result)) {
                        JSONArray jsonArray = new JSONArray(result);
                        // The "-1" and -1 defaults survive when the server returns an empty array.
                        // The event still reports success, which lets listeners tell "no record"
                        // apart from an error, since errors send "0" and 0.
                        String point = "-1";
                        double old = -1;
                        if (jsonArray.length() > 0) {
                            UserPoints userPoints = new UserPoints(jsonArray.getJSONObject(0));
                            old = userPoints.getCurrentPoint();
                            // Rounds to a whole number with grouping separators in the default
                            // locale. For example, 12345.6 becomes "12,346". The unrounded value
                            // goes out separately as old.
                            point = String.format("%1$,.0f", userPoints.getCurrentPoint());
                        }
                        EventBus.getInstance().post(new PointEvent(true, "", "", point, old));
                    } else {
                        // An empty response counts as a failure, not as zero points.
                        EventBus.getInstance().post(new PointEvent(false, app.getString(R.string.get_point_error), result, "0", 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new PointEvent(false, Utils.getErrorMessage(app, e), result, "0", 0));
                }
            }
        });
    }

    public static void getActivityStore(final long fkCard, final int page, final int pageSize, final boolean needPromotion, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Object> result = new ArrayList<>();
                ArrayList<ItemHomeTimeLine> itemHomeTimeLines = new ArrayList<>();
                ArrayList<ItemBackkardTimeLine> itemBackkardTimeLines = new ArrayList<>();
                try {
                    String json = "";
                    JSONArray jsonArray;
                    if (needPromotion) {
                        // The cache entry is read under a fixed key, so it is shared across all
                        // fkCard values.
                        CacheDatabase.RequestCacheItem cacheItem = CacheDatabase.getInstance().getRequestCacheResult("save_key_promotion_business_kard");
                        // A cached value that is "" or "[]" is treated as no cache, so an empty
                        // promotion list is fetched again on every call.
                        if (cacheItem != null && !cacheItem.content.equals("") && !cacheItem.content.equals("[]")) {
                            // cached promotions are reused for one hour
                            if (System.currentTimeMillis() - cacheItem.saveTime > 3600000) {
                                // Promotions are always requested as page 1 with 20 items,
                                // whatever page and pageSize the caller asked for.
                                json = BackkardRequestUtils.getHomeAdvertistment(String.valueOf(fkCard), 1, 20);

                            } else {
                                json = cacheItem.content;
                            }
                        } else {
                            json = BackkardRequestUtils.getHomeAdvertistment(String.valueOf(fkCard), 1, 20);
                        }
                        if (!TextUtils.isEmpty(json)) {
                            jsonArray = new JSONArray(json);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    itemHomeTimeLines.add(new ItemHomeTimeLine(jsonArray.getJSONObject(i)));
                                }
                            }
                        }
                    }

                    // Promotions go first in the combined list, followed by the timeline page.
                    if (itemHomeTimeLines.size() > 0) {
                        result.addAll(itemHomeTimeLines);
                    }
                    // json is reassigned here, so the promotion text is no longer available after
                    // this line.
                    if (!TextUtils.isEmpty(json = BackkardRequestUtils.getBackkardTimeLine(Constant.uid, fkCard, page, pageSize, 0))) {
                        jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                itemBackkardTimeLines.add(new ItemBackkardTimeLine(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    result.addAll(itemBackkardTimeLines);
                    // The count is the number of timeline items only, excluding promotions, so
                    // paging logic can judge whether a full page came back.
                    EventBus.getInstance().post(new ActivityEvent(true, "", "", result, itemBackkardTimeLines.size(), filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the partly filled list is still sent, with count 0. A failure
                    // while loading promotions also drops the timeline.
                    EventBus.getInstance().post(new ActivityEvent(false, Utils.getErrorMessage(app, e), "", result, 0, filterName));
                }
            }
        });
    }

    public static void getMarketKanooZoneList(final String keyword, final String lat, final String lng, final int radius, final int page, final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMarketDetail> itemMarkets = new ArrayList<>();
                try {
                    // Passes -1 as the category, where getMarketDetailOfCategory passes the
                    // caller's idCategory.
                    String result = MarketRequestUtils.getMarketDetailById(keyword, lat, lng, radius, page, pageSize, -1);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject apiResult = new APIResultObject(result);
                        String json = apiResult.getResult();
                        // Unlike getMarketDetailOfCategory, this method does no array check. A
                        // result that is not an array throws and ends in the catch.
                        JSONArray jsonArray = new JSONArray(json);
                        JSONObject jsonObject;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                itemMarkets.add(new ItemMarketDetail(jsonObject));
                            }
                        }
                    }
                    // An empty response still posts success with an empty list.
                    EventBus.getInstance().post(new MarketDetailEvent(true, "", "", itemMarkets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure sends a null list here, while most other methods send an empty one.
                    EventBus.getInstance().post(new MarketDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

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
                        // A result that is not a valid array is skipped and reported as success
                        // with an empty list, not as an error.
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

    public static void getMarketCategories(final boolean needAddKard, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMarketCategory> itemMarkets = new ArrayList<>();
                try {
                    String result = MarketRequestUtils.getMarketCategories();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // optJSONArray returns null when "data" is missing. The length call then
                        // throws and the catch posts a failure.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                itemMarkets.add(new ItemMarketCategory(jsonObject));
                            }
                        }
                        EventBus.getInstance().post(new MarketCategoryEvent(true, "", "", itemMarkets, filterName));
                    } else {
                        // An empty response is reported as a failure with an empty message and an
                        // empty list.
                        EventBus.getInstance().post(new MarketCategoryEvent(false, "", "", itemMarkets, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries the categories parsed before the error.
                    EventBus.getInstance().post(new MarketCategoryEvent(false, Utils.getErrorMessage(app, e), "", itemMarkets, filterName));
                }
            }
        });
    }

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
                    // A missing or non-array reply is reported as a failure with an empty message.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                itemMarkets.add(new ItemGift(jsonArray.getJSONObject(i)));
                            }
                        }
                        EventBus.getInstance().post(new MarketGiftCardEvent(true, "", "", itemMarkets, filterName));
                    } else {
                        EventBus.getInstance().post(new MarketGiftCardEvent(false, "", "", itemMarkets, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries the gift kards parsed before the error.
                    EventBus.getInstance().post(new MarketGiftCardEvent(false, Utils.getErrorMessage(app, e), "", itemMarkets, filterName));
                }
            }
        });
    }

    public static void getWeeklySpecialList(final long fkKard, final String lat, final String lng, final boolean isWeekly) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getWeeklySpecialDetail(fkKard, lat, lng, isWeekly);
                    // There is no emptiness check. An empty or non-array reply throws and becomes
                    // a failure event.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        // Duplicates are dropped using ItemPunchWallet equality, which keeps the
                        // first occurrence and the server order. The contains check is linear, so
                        // this loop is quadratic in the list size.
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new WeeklySpecialEvent(true, "", "", itemPunchWallets));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries the specials parsed before the error.
                    EventBus.getInstance().post(new WeeklySpecialEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets));
                }
            }
        });
    }

    public static void getSpecialList(final long fkKard, final int type, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getSpecialList(fkKard, type);
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        // Same de-duplication as getWeeklySpecialList: the first equal item wins
                        // and order is kept.
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new SpecialListEvent(true, "", "", itemPunchWallets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries the specials parsed before the error.
                    EventBus.getInstance().post(new SpecialListEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets, filterName));
                }
            }
        });
    }

    public static void getCouponList(final long fkKard, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemPunchWallet> itemPunchWallets = new ArrayList<>();
                try {
                    String result = KonnectRequestUtils.getCouponList(fkKard);
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        ItemPunchWallet itemPunchWallet = new ItemPunchWallet(jsonObject);
                        // Same de-duplication as getWeeklySpecialList: the first equal item wins
                        // and order is kept.
                        if (!itemPunchWallets.contains(itemPunchWallet)) {
                            itemPunchWallets.add(itemPunchWallet);
                        }
                    }
                    EventBus.getInstance().post(new CouponListEvent(true, "", "", itemPunchWallets, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure event carries the coupons parsed before the error.
                    EventBus.getInstance().post(new CouponListEvent(false, Utils.getErrorMessage(app, e), "", itemPunchWallets, filterName));
                }
            }
        });
    }

    public static void addSpecialCardToWallet(final long fkKard, final ItemPunchWallet itemPunchWallet, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int cardType = 0;
                    long idSpecialCard = 0;
                    // Campaign type wins over coupon type, and both -1 and 0 count as unset. If
                    // both are unset, cardType stays 0 and is sent as is.
                    if (itemPunchWallet.getCampaignType() != -1 && itemPunchWallet.getCampaignType() != 0) {
                        cardType = itemPunchWallet.getCampaignType();
                    } else {
                        if (itemPunchWallet.getCouponType() != -1 && itemPunchWallet.getCouponType() != 0) {
                            cardType = itemPunchWallet.getCouponType();
                        }
                    }
                    // The same precedence applies to the id. A campaign special id is preferred
                    // over a coupon id, and when both are -1 or 0 the request goes out with id 0.
                    if (itemPunchWallet.getIdCampaignSpecail() != -1L && itemPunchWallet.getIdCampaignSpecail() != 0L) {
                        idSpecialCard = itemPunchWallet.getIdCampaignSpecail();
                    } else {
                        if (itemPunchWallet.getIdCoupon() != -1L && itemPunchWallet.getIdCoupon() != 0L) {
                            idSpecialCard = itemPunchWallet.getIdCoupon();
                        }
                    }
                    String jsonString;
                    // The add request is sent even when the id resolved to 0.
                    jsonString = WalletRequestUtils.specialsAddToWallet(fkKard, idSpecialCard, cardType);
                    JSONObject jsonObject;
                    String messages;
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObject = new JSONObject(jsonString);
                        // getString throws when "messages" is absent, so a reply without that key
                        // ends as a failure through the catch.
                        messages = jsonObject.getString("messages");
                        if (messages.equalsIgnoreCase("Success")) {
                            messages = "";
                            // The Long is unboxed below, so a null category throws. The catch then
                            // reports it as a failure even though the server already accepted the
                            // add.
                            Long categoryCard = itemPunchWallet.getCategoryCard();
                            // Categories other than 1, 2, 3, 4 and 6 leave messages as "", so a
                            // success event is posted with an empty message.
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
                            // "Exist" is matched ignoring case and mapped to a local string, not
                            // the server text.
                            if (messages.equalsIgnoreCase("Exist")) {
                                EventBus.getInstance().post(new AddSpecialCardEvent(false, app.getString(R.string.add_to_wallet_kard_exited), "", filterName));
                            } else {
                                // Any other server message is shown with underscores turned into
                                // spaces. For example, "A_B" becomes "A B".
                                messages = messages.replace("_", " ");
                                EventBus.getInstance().post(new AddSpecialCardEvent(false, messages, "", filterName));
                            }
                        }
                    } else {
                        // An empty reply is treated as a generic error.
                        EventBus.getInstance().post(new AddSpecialCardEvent(false, app.getString(R.string.error_message), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddSpecialCardEvent(false, Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    public static void getGiftCardsOfWalletPoint(final int page, final int pageSize, final boolean needRefresh, final String keyWord) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemShopWithPointInterface> giftCards = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getGiftKardPoint(page, pageSize, needRefresh, keyWord);
                    // An empty or non-array reply still reports success with an empty list.
                    if (!TextUtils.isEmpty(json) && RequestUtils.isValidJsonArray(json)) {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Items are stored as ItemShopWithPointInterface, so gift kards
                                // and products share one list type.
                                giftCards.add(new ItemGift(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    EventBus.getInstance().post(new GiftCardsPointEvent(true, "", "", giftCards));
                } catch (Exception e) {
                    // The failure event carries the gift kards parsed before the error.
                    e.printStackTrace();
                    EventBus.getInstance().post(new GiftCardsPointEvent(false, Utils.getErrorMessage(app, e), "", giftCards));
                }

            }
        });
    }

    public static void getProductsOfWalletPoint(final int page, final int pageSize, final boolean needRefresh, final String keyWord) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemShopWithPointInterface> products = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getProductPoint(page, pageSize, true, keyWord);
                    // An empty or non-array reply still reports success with an empty list.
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
                    // The failure event carries the products parsed before the error.
                    e.printStackTrace();
                    EventBus.getInstance().post(new ProductsPointEvent(false, Utils.getErrorMessage(app, e), "", products));
                }
            }
        });
    }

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
                    // Description is null here. getDescriptionPoint posts the same event type with
                    // an empty list and a description instead.
                    EventBus.getInstance().post(new EarnPointEvent(true, "", "", lstEarnPoint, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new EarnPointEvent(false, Utils.getErrorMessage(app, e), "", lstEarnPoint, null));
                }

            }
        });
    }

    public static void getDescriptionPoint() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // Always stays empty. The list is passed only because EarnPointEvent expects one.
                ArrayList<ItemPoint> lstEarnPoint = new ArrayList<>();
                ItemPoint description = null;
                try {
                    String json = PointKardRequestUtils.getDescriptionPoint();
                    // An invalid or empty reply leaves description null but still reports success.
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

    public static void getMyPointHistory(final long fkUser, final int pageIndex, final int pageSize, final int type) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemMyPointHistory> lstPoint = new ArrayList<>();
                try {
                    String json = PointKardRequestUtils.getMyPointHistory(fkUser, pageIndex, pageSize, type);
                    // An empty or non-array reply still reports success with an empty list.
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
                    // The failure event carries whatever history rows were parsed before the
                    // error.
                    e.printStackTrace();
                    EventBus.getInstance().post(new MyPointHistoryEvent(false, Utils.getErrorMessage(app, e), "", lstPoint));
                }

            }
        });
    }

    public static void getGoogleAdsBanner(final String filter) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                // The event is built before the try so the finally block always has something to
                // post.
                GoogleAdsBannerEvent event = new GoogleAdsBannerEvent(filter);
                try {
                    ArrayList<GoogleAdsBannerModel> lstPoint = new ArrayList<>();
                    String json = WalletRequestUtils.getGoogleAdsBanner();
                    JSONArray jsonArray = new JSONArray(json);
                    // Status is set to true only when at least one banner was parsed. An empty
                    // array posts the event with its default status and no error message.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstPoint.add(new GoogleAdsBannerModel(jsonArray.getJSONObject(i)));
                        }
                        event.setStatus(true);
                        event.setGoogleAdsBannerModel(lstPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.setErrorMessage(Utils.getErrorMessage(app, e));
                } finally {
                    // Posting in finally guarantees exactly one event per call, whether parsing
                    // succeeded, came back empty or threw.
                    EventBus.getInstance().post(event);
                }
            }
        });
    }
}
