/*
 * Builds and sends the app's server calls for konnects, merchants, specials, coupons, events,
 * media and connection requests. Each static method turns its arguments, plus shared state read
 * from Constant at call time (user id, active kard id, login session, stored position), into
 * either a form-parameter list or a URL path, and passes it to one HttpUtils method. Most methods
 * hand back the raw response string. searchMerchants, getMoreMerchant, untradeKard and
 * getCountOfPeopleAndBusiness parse or reshape it, and getSpecials first runs a Google geocoding
 * lookup to build its request. Network failures surface as VKNetworkException, while JSON failures
 * are mostly printed and turned into an empty string, an empty or partial list, or false.
 */
package com.lantarex.requestutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.APIURL;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonnectRequestUtils {

    public static final String SEARCH_KONNECT_SAVE_KEY = "SEARCH_KONNECT_SAVE_KEY";
    public static final String SEARCH_PEOPLE_SAVE_KEY = "SEARCH_PEOPLE_SAVE_KEY";
    /**
     * Key under which searchMerchants stores its raw page-1 response in CacheDatabase. It holds no
     * category, position or radius, so one entry serves every page-1 merchant search made within
     * the cache window.
     */
    public static final String SAVE_KEY_MERCHANT = "save_key_merchants";

    /**
     * Makes two network calls in sequence: a reverse geocode to learn country, zone and zip, then
     * the specials POST that carries them. Returns the specials response, or "" when geocoding
     * yields no result or its JSON cannot be read.
     */
    public static String getSpecials(int pageIndex, int pageSize, String latitude, String longitude, String filter) throws VKNetworkException {
        // Geocodes the stored Constant.latitude/Constant.longitude, not the latitude/longitude
        // arguments. The arguments are only sent as the search position further down, so the two
        // positions can differ.
        String results = searchAddressByLatLngWithRestrictFiels(Constant.latitude, Constant.longitude);
        try {

            JSONArray geo_result;
            geo_result = new JSONObject(results).getJSONArray("results");
            // An empty "results" array skips the specials call and falls through to the final
            // return of "".
            if (geo_result.length() > 0) {
                JSONObject result = geo_result.getJSONObject(0);
                // Only the first geocode result is used; country, state_city and zipcode are taken
                // from the ItemCity parsed from it.
                ItemCity itemCity = GeoCodeRequestUtils.parseAddressLatLong(result);

                List<NameValuePair> params3 = new ArrayList<>();
                params3.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
                params3.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));
                params3.add(new BasicNameValuePair("keyword", filter));
                params3.add(new BasicNameValuePair("latitude", latitude));
                params3.add(new BasicNameValuePair("longitude", longitude));
                params3.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
                params3.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
                params3.add(new BasicNameValuePair("country", itemCity.getCountryCode()));
                params3.add(new BasicNameValuePair("state_city", itemCity.getKonnectZoneValue()));
                params3.add(new BasicNameValuePair("zipcode", itemCity.getZipCode()));

                return HttpUtils.postValueFromLantarexURL("kardview/konnects/merchant/kard/special/", params3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The getConnectValueFromURL calls in this class all receive an absolute URL built on
     * getApiContextPathHttp(). The getValueFromURL and post methods instead receive a path
     * relative to whatever base HttpUtils applies.
     */
    public static String getEventTicketInWallet() throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "wallet/get/events/ticket/user/" + Constant.uid);
    }


    /**
     * Path order is user id, event id, ticket id; the ids are appended as given, so a null becomes
     * the text "null" in the URL.
     */
    public static String getEventTicketQRCode(String idEvent, String idTicket) throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "wallet/get/events/ticket/qa/code/" + Constant.uid + "/" + idEvent + "/" + idTicket);
    }

    /**
     * Path is user id, active kard, friend kard id, latitude, longitude, in that order.
     */
    public static String getTradeStatus(String idKConnectKardFriend, String latitude, String longitude)
            throws VKNetworkException {
        String requestURL = LantarexConnects.getApiContextPathHttp() + "localese/view/item/kard/" + Constant.uid + "/"
                + Constant.idKard + "/"
                + idKConnectKardFriend + "/" + latitude + "/" + longitude;

        // A null or empty friend kard id returns "" without any network call, even though the URL
        // string has already been assembled.
        if (idKConnectKardFriend == null || idKConnectKardFriend.equals("")) {
            return "";
        } else {
            return HttpUtils.getConnectValueFromURL(requestURL);
        }

    }

    /**
     * The old and new kard lists are sent as single strings exactly as the caller formatted them.
     * The session id comes from Constant.loginSession rather than from an argument.
     */
    public static String removeKardsFromDeck(String oldkard, String newKards, long tagID, long fkUser)
            throws VKNetworkException {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("fkUser", String.valueOf(fkUser)));
        param.add(new BasicNameValuePair("listfkKardOld", oldkard));
        param.add(new BasicNameValuePair("listfkKardNews", newKards));
        param.add(new BasicNameValuePair("tagId", String.valueOf(tagID)));
        param.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL("tag/remove/all/kard/in/tag", param);
    }

    /**
     * Returns merchant items for one page. Page 1 is served from a 10-second cache unless isRefesh
     * is set, and every returned item is normalised the same way whether it came from cache or
     * network.
     */
    public static ArrayList<ItemLocaleze> searchMerchants(int mf_id_category, String latitude, String longitude,
            int pageIndex, int mi_radiusSelected, boolean isRefesh) throws VKNetworkException {
        // The last path segment fixes the page size at 100 regardless of caller; pageIndex
        // precedes it and mi_radiusSelected precedes that.
        String strLink = LantarexConnects.getApiContextPathHttp() + "kardview/konnects/merchant/kard/" + Constant.uid
                + "/" + Constant.idKard + "/" + mf_id_category + "/" + latitude + "/" + longitude + "/" + mi_radiusSelected
                + "/" + pageIndex + "/" + 100;

        ArrayList<ItemLocaleze> localezes = new ArrayList<>();
        JSONArray jsonArray;

        try {
            // The cache is consulted only for page 1 and only when not refreshing; any later page,
            // or a refresh, always goes to the server.
            if (pageIndex == 1 && !isRefesh) {
                CacheDatabase.RequestCacheItem saveResult = CacheDatabase.getInstance()
                        .getRequestCacheResult(SAVE_KEY_MERCHANT);
                if (saveResult != null) {
                    long savedTime = saveResult.saveTime;
                    // Age is now minus saveTime in milliseconds. For example, an entry saved 9,500
                    // ms ago is reused, while one saved 10,000 ms ago is not and triggers a fresh
                    // request.
                    if (Calendar.getInstance().getTimeInMillis() - savedTime < 10 * 1000) {// valid
                        String result = saveResult.content;

                        jsonArray = new JSONArray(result);
                        for (int k = 0; k < jsonArray.length(); k++) {
                            ItemLocaleze item = new ItemLocaleze(jsonArray.getJSONObject(k));
                            // Copies description into category name and kard name into business
                            // name, and flags the item as a merchant. The network branch below
                            // repeats these three steps so both sources produce identical items.
                            item.setCategoryName(item.getDescription());
                            item.setBusinessName(item.getKardName());
                            item.setIsMerchant(true);
                            localezes.add(item);
                        }
                        return localezes;
                    }
                }
            }

            String result = HttpUtils.getConnectValueFromURL(strLink);
            // Only a body that starts with '[' and ends with ']' is parsed; anything else falls
            // through and an empty list is returned.
            if (CacheDatabase.isValidJsonArray(result)) {
                // Page 1 is written to the cache even on refresh, so a refreshed search renews the
                // entry that the next non-refresh page-1 call will read.
                if (pageIndex == 1)
                    CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_MERCHANT);
                jsonArray = new JSONArray(result);
                for (int k = 0; k < jsonArray.length(); k++) {
                    ItemLocaleze item = new ItemLocaleze(jsonArray.getJSONObject(k));
                    item.setCategoryName(item.getDescription());
                    item.setBusinessName(item.getKardName());
                    item.setIsMerchant(true);
                    localezes.add(item);
                }

                return localezes;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Network errors are rethrown to the caller. Any other exception, such as malformed
            // JSON inside a valid-looking array, is printed, and the items added before the
            // failure are returned.
            if (e instanceof VKNetworkException)
                throw (VKNetworkException) e;
        }

        return localezes;

    }

    /**
     * Copies the last page window, indices total-limitPerPage up to total-1, out of an already
     * loaded buffer; no network call is made.
     */
    public static ArrayList<ItemLocaleze> getMoreMerchant(ArrayList<ItemLocaleze> bufferSearchLocaleze, int total,
            int limitPerPage) {
        ArrayList<ItemLocaleze> localeze = new ArrayList<>();
        // An empty buffer yields an empty list before any index arithmetic.
        if (bufferSearchLocaleze.size() <= 0) {
            return localeze;
        }
        try {
            // Copies only when the buffer reaches past the window start. Example: total 40, limit
            // 20, buffer size 40 copies indices 20..39. With a buffer of size 20 the condition 20
            // > 20 fails and nothing is returned.
            if (bufferSearchLocaleze.size() > (total - limitPerPage)) {
                int beginIndex = total - limitPerPage;
                for (int k = beginIndex; k < total; k++) {
                    localeze.add(bufferSearchLocaleze.get(k));
                }
            } else {
                return localeze;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localeze;
    }

    /**
     * The search text is placed into the PLACE_SEARCH_AUTO_COMPLETE pattern unchanged, with no
     * encoding in this method, together with the fixed "types=geocode" argument.
     */
    public static String searchAddress(String searchText) throws VKNetworkException {
        String searchDeatil = String.format(APIURL.PLACE_SEARCH_AUTO_COMPLETE, searchText, "types=geocode");
        return HttpUtils.getConnectValueFromURL(LantarexProperties.BASE_URL + searchDeatil);
    }

    /**
     * Same shape as searchAddress, but fills the PLACE_DETAIL pattern with a place id.
     */
    public static String getDetailAddress(String placeID) throws VKNetworkException {
        String searchAuto = String.format(APIURL.PLACE_DETAIL, placeID, "types=geocode");
        return HttpUtils.getConnectValueFromURL(LantarexProperties.BASE_URL + searchAuto);

    }

    /**
     * Calls the Google Geocoding API directly by absolute URL, not through the app server. Null
     * coordinates become the text "null" via String.valueOf.
     */
    public static String searchAddressByLatLngWithRestrictFiels(String latitude, String longitude)
            throws VKNetworkException {
        final String URL = String.format(
                "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=false",
                String.valueOf(latitude), String.valueOf(longitude));
        // result_type restricts the geocoder to postal code, country, locality and
        // administrative-area results, which is what getSpecials reads country, zone and zip from.
        String param = "&result_type=postal_code|country|locality|administrative_area_level_1|administrative_area_level_2|administrative_area_level_3|administrative_area_level_4|administrative_area_level_5";
        String apiKey = "&key=YOUR_GOOGLE_API_KEY";
        // Only the pipe separators of the suffix are percent-encoded; the parameter separators
        // stay as they are.
        return HttpUtils.getConnectValueFromURL(URL + param.replace("|", "%7C") + apiKey);

    }

    /**
     * Saves which tags are active for one kard; the tag ids travel as one caller-formatted string.
     */
    public static String saveTagKollectionSelected(long fkUser, long fkKard, String activeTagIds)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Long.toString(fkUser)));
        params.add(new BasicNameValuePair("fkKard", Long.toString(fkKard)));
        // A null tag list is sent as an empty string so the parameter is always present.
        if (activeTagIds == null) {
            params.add(new BasicNameValuePair("arrIdTags", ""));
        } else {
            params.add(new BasicNameValuePair("arrIdTags", activeTagIds));
        }
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        return HttpUtils.postValueFromURL("tags/kards/save/setting/tags", params);
    }

    /**
     * The sender's ids come from the arguments and the friend's user and kard ids from the VSKard.
     * Session and keystore are read from shared state, and fkLocationType is always "1".
     */
    public static String tradePeople(long senderId, String sender_konnect_id, VSKard kardToBeTraded)
            throws VKNetworkException {

        ArrayList<NameValuePair> paramstrade = new ArrayList<>();
        paramstrade.add(new BasicNameValuePair("fkLocationType", "1"));
        paramstrade.add(new BasicNameValuePair("fkMe", Long.toString(senderId)));
        paramstrade.add(new BasicNameValuePair("fkKard", sender_konnect_id));
        paramstrade.add(new BasicNameValuePair("fkFriend", Long.toString(kardToBeTraded.getFkUser())));
        paramstrade.add(new BasicNameValuePair("fkFriendKard", Long.toString(kardToBeTraded.getFkKard())));
        paramstrade.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        paramstrade.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
        return HttpUtils.postValueFromURL("konnect/add", paramstrade);
    }

    /**
     * The %d conversion needs an integral Constant.uid; any other type makes String.format throw
     * IllegalFormatConversionException before a request is made.
     */
    public static String countConnectionRequestPendingFriend() throws VKNetworkException {
        String connectionRequestURL = "v1/connection-request/connect?receiver=%d&status=PENDING&onlyCount=true";
        return HttpUtils.getValueFromURL(
                String.format(connectionRequestURL, Constant.uid));
    }

    /**
     * Cancel, accept and reject differ only in the final path segment. Each is a PUT with the
     * request id in the path and no form parameters.
     */
    public static String cancelConnectionRequestFriend(long connectionRequestId) throws VKNetworkException {
        String connectionRequestURL = "v1/connection-request/connect/%d/cancel";
        return HttpUtils.putValueFromURL(
                String.format(connectionRequestURL, connectionRequestId));
    }

    public static String acceptConnectionRequestFriend(long connectionRequestId) throws VKNetworkException {
        String connectionRequestURL = "v1/connection-request/connect/%d/accept";
        return HttpUtils.putValueFromURL(
                String.format(connectionRequestURL, connectionRequestId));
    }

    public static String rejectConnectionRequestFriend(long connectionRequestId) throws VKNetworkException {
        String connectionRequestURL = "v1/connection-request/connect/%d/reject";
        return HttpUtils.putValueFromURL(
                String.format(connectionRequestURL, connectionRequestId));
    }

    /**
     * Returns true only when the reply is a JSON array whose first object's "messages" text
     * contains SUCCESS in any letter case.
     */
    public static boolean untradeKard(VSKard untradedkard) throws VKNetworkException {
        try {
            List<NameValuePair> params2 = new ArrayList<>();
            params2.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
            params2.add(new BasicNameValuePair("idKonnects", untradedkard.getIdKonnects() + ""));
            params2.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
            params2.add(new BasicNameValuePair("sessionID", Constant.loginSession));

            String result = HttpUtils.postValueFromLantarexURL("konnect/untrade/kard/trade", params2);

            // A reply that is not a JSON array, or whose first object lacks "messages", throws
            // JSONException and ends in false.
            JSONArray arrResultList = new JSONArray(result);
            if (arrResultList.length() > 0) {
                JSONObject obResult = arrResultList.getJSONObject(0);
                String messege = obResult.getString("messages");
                // Matching is a substring test after upper-casing. "Success" and "SUCCESSFUL" both
                // pass, and so does any other message that contains those letters, such as
                // "UNSUCCESSFUL".
                if (messege.toUpperCase().contains("SUCCESS"))
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Everything, including the login session, travels as path segments of a GET, in the order
     * user, session, kard, rating.
     */
    public static String setRatingKardBussiness(long fkKard, int rating) throws VKNetworkException {
        String strReq = "localeze/rating/add/" + Constant.uid + "/" + Constant.loginSession + "/" + fkKard + "/"
                + rating;
        return HttpUtils.getValueFromURL("" + strReq);
    }

    /**
     * Null coordinates are sent as "0" so the server always receives both position fields.
     */
    public static String getWeeklySpecialDetail(long fkKard, String latitude, String longitude, boolean isSpecial)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKard", String.valueOf(fkKard)));
        params.add(new BasicNameValuePair("latitude", latitude == null ? "0" : latitude));
        params.add(new BasicNameValuePair("longitude", longitude == null ? "0" : longitude));
        params.add(new BasicNameValuePair("isWeeklySpecial", String.valueOf(isSpecial)));

        return HttpUtils.postValueFromLantarexURL("kards/business/list/special/merchant/kard/", params);
    }

    /**
     * Same merchant-kard specials list as getWeeklySpecialDetail's path prefix, but filtered by
     * displayLevel instead of position.
     */
    public static String getSpecialList(long fkKard, int displayLevel) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKard", fkKard + ""));
        params.add(new BasicNameValuePair("displayLevel", displayLevel + ""));

        return HttpUtils.postValueFromLantarexURL("kards/business/list/special/merchant/kard/with/displaylevel",
                params);
    }

    public static String getCouponList(long fkKard) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKard", fkKard + ""));

        return HttpUtils.postValueFromLantarexURL("kards/business/list/coupons/merchant/kard",
                params);
    }

    /**
     * Uses the stored Constant position, not arguments; the merchant kard id is sent under
     * idKardMerchant.
     */
    public static String getStoreInfo(long fkKard) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("idKardMerchant", fkKard + ""));
        params.add(new BasicNameValuePair("latitude", Constant.latitude+""));
        params.add(new BasicNameValuePair("longtitude", Constant.longitude+""));
        return HttpUtils.postValueFromLantarexURL("v1/stores/getInfo",
                params);
    }

    public static String  getStoreClassification(long idKardMerchant) throws VKNetworkException {
        return HttpUtils.getValueFromURL("v1/stores/classification?merchantId=" + idKardMerchant);
    }

    /**
     * Runs a kard search and wraps the raw response in an envelope instead of returning it
     * directly.
     */
    public static String getCountOfPeopleAndBusiness(long fkUserProfile, String keyword, String latitude,
            String longitude, int radius, int pageIndex, int pageSize) throws VKNetworkException {
        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", fkUserProfile + ""));
        params.add(new BasicNameValuePair("kardName", keyword));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("radius", radius + ""));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));

        String response = HttpUtils.postValueFromLantarexURL("kardview/konnect/search/kard", params);

        // Produces {code:200,cached:false,data:<response>} with unquoted keys, which org.json's
        // lenient parser accepts. The code and cached values are constants, not taken from the
        // response, and an empty response leaves nothing after "data:".
        StringBuilder builder = new StringBuilder();
        builder.append("{code:200,cached:false,");
        builder.append("data:");
        builder.append(response);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Shares a business kard with a list of friends, sending the item's fields flattened into form
     * parameters. The id fields come from the item's getValidItemId and getValidCategoryId.
     */
    public static String konnectShareKardBussiness(String listfkFriend, String listfkFriendKard, ItemLocaleze item)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUserShare", Constant.uid + ""));
        params.add(new BasicNameValuePair("listfkFriend", listfkFriend));
        params.add(new BasicNameValuePair("listfkFriendKard", listfkFriendKard));
        params.add(new BasicNameValuePair("itemId", item.getValidItemId()));
        params.add(new BasicNameValuePair("categoryId", item.getValidCategoryId()));
        params.add(new BasicNameValuePair("businessName", item.getBusinessName()));
        params.add(new BasicNameValuePair("subCategoryName2", item.getsubCategoryName2()));
        params.add(new BasicNameValuePair("houseAddress", item.getHouseAddress()));
        params.add(new BasicNameValuePair("cityAddress", item.getCityAddress()));
        params.add(new BasicNameValuePair("categoryName", item.getCategoryName()));
        params.add(new BasicNameValuePair("latitude", item.getLatitude()));
        params.add(new BasicNameValuePair("longitude", item.getLongitude()));
        params.add(new BasicNameValuePair("phone", item.getPhone()));
        params.add(new BasicNameValuePair("image", item.getImage()));
        // The boolean flag is sent as "1" or "0"; a null icon URL is sent as "" so the field is
        // never missing.
        params.add(new BasicNameValuePair("isLocaleze", item.isLocaleze() ? "1" : "0"));
        params.add(new BasicNameValuePair("urlIcon", item.getIconUrl() == null ? "" : item.getIconUrl()));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL("localese/konnect/share/kard/business", params);
    }

    /**
     * Same path and segment order as getTradeStatus, but relative and through getValueFromURL, and
     * without the empty-id short cut.
     */
    public static String getInfoBusinessKard(String idKardLocaleze, String latitude, String longitude)
            throws VKNetworkException {
        String requestURL = "localese/view/item/kard/" + Constant.uid + "/" + Constant.idKard + "/"
                + idKardLocaleze + "/" + latitude + "/" + longitude;

        return HttpUtils.getValueFromURL("" + requestURL);
    }

    /**
     * Paging values are boxed Integers; a null one is sent as the text "null" by String.valueOf.
     */
    public static String searchPeopleBusinessKard(Long fkUser, String keyword, int radius, String latitude,
            String longitude, Integer pageIndex, Integer pageSize) throws VKNetworkException {
        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", fkUser + ""));
        params.add(new BasicNameValuePair("kardName", keyword));
        params.add(new BasicNameValuePair("radius", radius + ""));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));

        return HttpUtils.postValueFromLantarexURL("kardview/konnect/search/people/business/kard", params);
    }

    public static String searchPeopleBusiness(Long fkUser, String keyword, int radius, String latitude,
            String longitude, Integer pageIndex, Integer pageSize, int categoryId, int filter)
                    throws VKNetworkException {

        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", fkUser + ""));
        params.add(new BasicNameValuePair("kardName", keyword));
        params.add(new BasicNameValuePair("radius", radius + ""));
        // Coordinates are omitted only when both equal "0". Example: ("0","0") drops both fields,
        // ("0","12.5") sends both. A null latitude is not "0", so both fields are sent.
        if (!"0".equalsIgnoreCase(latitude) || !"0".equalsIgnoreCase(longitude)) {
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("longitude", longitude));
        }
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("categoryId", categoryId + ""));
        params.add(new BasicNameValuePair("filter", String.valueOf(filter)));

        // This uses postValueFromURL, unlike searchPeopleBusinessKard, which posts to the same
        // path through postValueFromLantarexURL. It also sends categoryId and filter.
        return HttpUtils.postValueFromURL("kardview/konnect/search/people/business/kard", params);
    }

    /**
     * Purely textual check: "[]" and "[x]" pass, while " []" with leading whitespace fails. A null
     * result throws NullPointerException.
     */
    public static boolean isValidJsonArray(String result) {
        return result.startsWith("[") && result.endsWith("]");
    }

    /**
     * Unlike most methods here, session id and keystore are passed in by the caller rather than
     * read from Constant and LantarexProperties.
     */
    public static String reportFlag(long fkUser, long fkKardActive, String fkFriendKard, String options,
            String description, String sessionID, String keyStore) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", String.valueOf(fkUser)));
        params.add(new BasicNameValuePair("fkKardActive", String.valueOf(fkKardActive)));
        params.add(new BasicNameValuePair("fkFriendKard", fkFriendKard));
        params.add(new BasicNameValuePair("options", options));
        params.add(new BasicNameValuePair("description", description));
        params.add(new BasicNameValuePair("sessionID", sessionID));
        params.add(new BasicNameValuePair("keyStore", keyStore));

        return HttpUtils.postValueFromLantarexURL("konnect/flages/kard/friend", params);
    }

    /**
     * Lists items for a konnect group; the position is sent as given and Constant supplies the
     * user and active kard.
     */
    public static String getProductList(long groupID, int konnectType, int konnectGroup, String latitude, String longitude,
            int pageIndex, int pageSize) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
        params.add(new BasicNameValuePair("activeKard", String.valueOf(Constant.idKard)));
        params.add(new BasicNameValuePair("groupID", String.valueOf(groupID)));
        params.add(new BasicNameValuePair("konnectType", String.valueOf(konnectType)));
        params.add(new BasicNameValuePair("konnectgroup", String.valueOf(konnectGroup)));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

        return HttpUtils.postValueFromURL("kardview/konnect/category/view/list/info", params);
    }

    /**
     * Takes user and active kard as arguments instead of reading Constant. Coordinates go through
     * String.valueOf, so a null latitude is sent as "null".
     */
    public static String getListKardForGroup(long fkUser, long activeKard, String keyword, int groupID,
            String latitude, String longitude, int pageIndex, int pageSize) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", String.valueOf(fkUser)));
        params.add(new BasicNameValuePair("activeKard", String.valueOf(activeKard)));
        params.add(new BasicNameValuePair("kardName", keyword));
        params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
        params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
        params.add(new BasicNameValuePair("idKonnectgroup", String.valueOf(groupID)));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        return HttpUtils.postValueFromLantarexURL("kardview/konnect/category/konnect/group/", params);
    }

    /**
     * Maps event fields onto the server's names: business name becomes titleName, start date
     * becomes startTime and country becomes country_name.
     */
    public static String shareEventKard(String listfkFriend, String listfkFriendKard, ItemLocaleze item)
            throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("fkUserShare", Constant.uid + ""));
        params.add(new BasicNameValuePair("listfkFriend", listfkFriend));
        params.add(new BasicNameValuePair("listfkFriendKard", listfkFriendKard));
        // Event kard data
        params.add(new BasicNameValuePair("itemId", item.getItemId()));
        params.add(new BasicNameValuePair("titleName", item.getBusinessName()));
        params.add(new BasicNameValuePair("venue_name", item.getVenueName()));
        params.add(new BasicNameValuePair("address", item.getAddress()));
        params.add(new BasicNameValuePair("cityAddress", item.getCityAddress()));
        params.add(new BasicNameValuePair("country_name", item.getCountry()));
        params.add(new BasicNameValuePair("latitude", item.getLatitude()));
        params.add(new BasicNameValuePair("longitude", item.getLongitude()));
        params.add(new BasicNameValuePair("image", item.getImage()));
        params.add(new BasicNameValuePair("startTime", item.getStartDate()));
        params.add(new BasicNameValuePair("description", item.getDescription()));
        params.add(new BasicNameValuePair("phone", item.getPhone()));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL("events/ful/share/kard/events", params);
    }

    /**
     * Likes and comments for one media item are paged in the path as mediaId, pageIndex, pageSize.
     */
    public static String getLikeMediaKonnectZone(long mediaId, int pageIndex, int pageSize) throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "kardview/konnect/zonecategory/media/list/like/" + mediaId + "/" + pageIndex + "/" + pageSize);
    }

    public static String getCommentMediaKonnectZone(long mediaId, int pageIndex, int pageSize)
            throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "kardview/konnect/zonecategory/media/list/comment/" + mediaId + "/" + pageIndex + "/" + pageSize);
    }

    /**
     * The comment is attached by the active kard from Constant to the media or item id given.
     */
    public static String commentMediaKonnectZone(long id, String comment) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("fkId", id + ""));
        params.add(new BasicNameValuePair("desc", comment));

        return HttpUtils.postValueFromLantarexURL("kardview/konnect/category/media/comment/add/", params);
    }

    /**
     * Adding a hotel coupon to the wallet and redeeming it send the same four fields to different
     * paths.
     */
    public static String addCouponHotelToWallet(long idCoupon) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKardActive", Constant.idKard + ""));
        params.add(new BasicNameValuePair("idCoupons", idCoupon + ""));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL("hoteletc/coupon/to/wallet/add", params);
    }

    public static String redeemCouponHotel(long idCoupon) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKardActive", Constant.idKard + ""));
        params.add(new BasicNameValuePair("idCoupons", idCoupon + ""));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL("hoteletc/coupon/to/redeem", params);
    }

    /**
     * Fighters, hooters and MLB lists build the same eight parameters and differ only in the
     * server path they post to.
     */
    public static String getFightersList(String keyword, String latitude, String longitude, int pageIndex,
            int pageSize) throws VKNetworkException {
        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        return HttpUtils.postValueFromLantarexURL("kardview/konnects/merchant/business/kard/fighters", params);
    }

    public static String getHootersList(String keyword, String latitude, String longitude, int pageIndex,
            int pageSize) throws VKNetworkException {
        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        String encodeUrl = "kfhetc/searchcarardview/konnects/merchant/business/kard/hooters";
        return HttpUtils.postValueFromLantarexURL(encodeUrl, params);
    }

    /**
     * isAdd is written into the path as its integer value; the server path ends with a literal
     * "switch" segment.
     */
    public static String switchSelectKonnectZone(long idKonnectZoneG, int isAdd) throws VKNetworkException {
        // query real to server

        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "kardview/konnect/zone/user/switch/" + Constant.uid + "/"
                + Constant.idKard + "/" + idKonnectZoneG + "/" + isAdd + "/switch");
    }

    public static String getMLBList(String keyword, String latitude, String longitude, int pageIndex,
            int pageSize) throws VKNetworkException {
        // query real to server
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("activeKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        String encodeUrl = "kardview/konnects/merchant/business/kard/mlb";
        return HttpUtils.postValueFromLantarexURL(encodeUrl, params);
    }

    /**
     * A null amount is sent as the text "null" by String.valueOf. The payment token string is
     * forwarded unchanged as tokenString.
     */
    public static String buyPrePaidDealRestaurant(long idSpecial, Double amount, String stripeToken)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
        params.add(new BasicNameValuePair("fkKard", Constant.idKard + ""));
        params.add(new BasicNameValuePair("idSpecial", idSpecial + ""));
        params.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        params.add(new BasicNameValuePair("tokenString", stripeToken));
        return HttpUtils.postValueFromLantarexURL("special/buy/prepaid/deal", params);
    }

    /**
     * The only call here that goes through getConnectValueFromAllURL, passing false and 30000
     * along with the URL.
     */
    public static String setLikeUnlikeMediaKonnectZone(String fkKard, String idMedia) throws VKNetworkException {
        return HttpUtils.getConnectValueFromAllURL(LantarexConnects.getApiContextPathHttp()
                + "kardview/konnect/category/media/like/unlike/" + fkKard + "/" + idMedia, false, 30000);
    }

    /**
     * Same parameters and path as getProductList, sent through postValueFromLantarexURL.
     */
    public static String getListDataKonnectGroup(long groupID, int konnectType, int konnectGroup, String latitude,
            String longitude, int pageIndex, int pageSize) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
        params.add(new BasicNameValuePair("activeKard", String.valueOf(Constant.idKard)));
        params.add(new BasicNameValuePair("groupID", String.valueOf(groupID)));
        params.add(new BasicNameValuePair("konnectType", String.valueOf(konnectType)));
        params.add(new BasicNameValuePair("konnectgroup", String.valueOf(konnectGroup)));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

        return HttpUtils.postValueFromLantarexURL("kardview/konnect/category/view/list/info", params);
    }

    /**
     * Ids are boxed Longs; a null one is sent as "null" by String.valueOf.
     */
    public static String getFriendHomePage(Long fkMerchant, Long idKardMerchant, int pageIndex, int pageSize)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fkMerchant", String.valueOf(fkMerchant)));
        params.add(new BasicNameValuePair("idKardMerchant", String.valueOf(idKardMerchant)));
        params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        return HttpUtils.postValueFromURL("konnect/list/audience", params);
    }

    public static String getTemplate() throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                + "v1/app-templates/loadTemplate");
    }

    /**
     * The email list is sent as one caller-formatted string. A null fkUser throws
     * NullPointerException when it is unboxed for Long.toString.
     */
    public static String inviteInstallApp(String emailValues, Long fkUser) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("emails", emailValues));
        params.add(new BasicNameValuePair("fkUser", Long.toString(fkUser)));
        return HttpUtils.postValueFromURL("v1/sendEmail/invite/installApp", params);
    }

}
