/*
 * Builds the home-screen and promotion API calls from the user values held in Constant (uid,
 * idKard, loginSession, latitude, longitude) plus caller arguments, sends them through HttpUtils
 * and mostly returns the raw response string. Most GET calls put every value into URL path
 * segments under getApiContextPathHttp(), while POST calls pass a relative path with form pairs.
 * Several calls also write their response into CacheDatabase under the SAVE_KEY_* keys. The home
 * feed and advertisement calls read that cache back when a first-page response is not a valid JSON
 * array.
 */
package com.lantarex.requestutils;

import android.content.Context;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.HomeFilterCondition;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class HomeRequestUtils {

	/**
	 * Keys for storing and reading responses in CacheDatabase; SAVE_KEY_HOME_SPECIAL_NEARBY is
	 * written by both getHomeBannerTopMerchantSpecial and getHomeKonnectZone, so the two share one
	 * entry.
	 */
	public static final String SAVE_KEY_HOME_FEED_LIST = "save_key_home_feed_list";
	public static final String SAVE_KEY_HOME_ADVERTISMENT_LIST = "save_key_home_advertisment_list";
	public static final String SAVE_KEY_HOME_SPECIAL_NEARBY = "save_key_home_special_nearby";
	public static final String SAVE_KEY_HOME_PEOPLE_NEAR_BY = "save_key_home_people_near_by";
	
	// get list of people in konnect
	public static String getPeopleInKonnect(String latitude, String longitude, int pageIndex, int pageSize) throws VKNetworkException {
		// Each value becomes a path segment as given, e.g. latitude "10.5", longitude "106.7",
		// page 1, size 20 gives .../konnects/{uid}/{idKard}/10.5/106.7/1/20.
		String url = LantarexConnects.getApiContextPathHttp() + "kardview/konnects/" + Constant.uid + "/" + Constant.idKard + "/" + latitude + "/" + longitude + "/" + pageIndex + "/" + pageSize;
		String result = HttpUtils.getConnectValueFromURL(url);
		// Only page 1 is cached, and it is saved whatever the response holds, with no JSON check.
		if(pageIndex == 1){
			CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_HOME_PEOPLE_NEAR_BY);
		}
		return result;
	}
	
	// get home feed; the first page of the unfiltered feed is cached
	public static String getHomeFeed(Context mActivity, HomeFilterCondition homeFilterCondition, String countryName, int numberOfPage, int pageSize) throws VKNetworkException {
		// Relative path; postValueFromLantarexURL is given no context-path prefix here, unlike the
		// GET calls.
		String url = "news/feed/home/screen/activity/feed/user";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		params.add(new BasicNameValuePair("fkKardActive", String.valueOf(Constant.idKard)));
		params.add(new BasicNameValuePair("typeThough", String.valueOf(homeFilterCondition.getTypeThought())));
		params.add(new BasicNameValuePair("typePhoto", String.valueOf(homeFilterCondition.getTypePhoto())));
		params.add(new BasicNameValuePair("typeVideo", String.valueOf(homeFilterCondition.getTypeVideo())));
		params.add(new BasicNameValuePair("listIdKardDeck", homeFilterCondition.getListIdKardDeck()));
		// The keyword filter is always sent empty from this call.
		params.add(new BasicNameValuePair("keyword", ""));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(numberOfPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		
		String result = HttpUtils.postValueFromLantarexURL(url, params);
		
		// Only the default, unfiltered first page touches the cache: all three type flags must
		// equal 1 and the deck list must be empty. Page 2, or typePhoto 0, skips straight to the
		// validity check below.
		if(numberOfPage == 1 && homeFilterCondition.getTypeThought() == 1 && homeFilterCondition.getTypePhoto() == 1 && homeFilterCondition.getTypeVideo() == 1 && homeFilterCondition.getListIdKardDeck().isEmpty()){
			// A valid array refreshes the cache; anything else (error text, empty body) is
			// replaced by the last cached copy if one exists, otherwise it falls through and
			// becomes "".
			if (RequestUtils.isValidJsonArray(result)){
				CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_HOME_FEED_LIST);
			}else {
				CacheDatabase.RequestCacheItem item = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_HOME_FEED_LIST);
				if (item != null){
					return item.content;
				}
			}
		}
		
		// Outside the cached case, callers get either the valid JSON array string or "", so an
		// invalid body is not passed on.
		if (RequestUtils.isValidJsonArray(result)){
			return result;
		}else {
			return "";
		}
		
	}
	
	/**
	 * The four like/unlike calls differ only in the like or unlike segment and the feed or media
	 * segment; each returns the server's raw reply.
	 */
	public static String getLikePromoteFeedResult(long idPromote) throws VKNetworkException {
		String url = LantarexConnects.getApiContextPathHttp() + "news/promote/status/like/feed/merchant/" + Constant.uid + "/" + idPromote ;
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	public static String getUnLikePromoteFeedResult(long idPromote) throws VKNetworkException {
		String url = LantarexConnects.getApiContextPathHttp() + "news/promote/status/unlike/feed/merchant/" + Constant.uid + "/" + idPromote ;
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	public static String getLikePromoteMediaResult(long idPromote) throws VKNetworkException {
		String url = LantarexConnects.getApiContextPathHttp() + "news/promote/status/like/media/merchant/" + Constant.uid + "/" + idPromote ;
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	public static String getUnLikePromoteMediaResult(long idPromote) throws VKNetworkException {
		String url = LantarexConnects.getApiContextPathHttp() + "news/promote/status/unlike/media/merchant/" + Constant.uid + "/" + idPromote ;
		return HttpUtils.getConnectValueFromURL(url);
	}

	/**
	 * A network failure propagates because the fetch sits outside the try; a null, empty or
	 * non-array reply, or a parse error, yields an empty JSONArray, so callers can iterate without
	 * a null check.
	 */
	public static JSONArray getPromoteMediaDetailJSONData(long idPromote) throws VKNetworkException{
		String url = LantarexConnects.getApiContextPathHttp() + "news/tab/merchant/status/media/" + Constant.uid + "/" + idPromote;
		String result = HttpUtils.getConnectValueFromURL(url);
		try {
			if (result != null && !result.isEmpty() && RequestUtils.isValidJsonArray(result))	
				return new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}
	
	/**
	 * Same handling as getPromoteMediaDetailJSONData, on the feed status path.
	 */
	public static JSONArray getPromoteThoughtDetailJSONData(long idPromote) throws VKNetworkException{
		String url = LantarexConnects.getApiContextPathHttp() + "news/tab/merchant/status/feed/" + Constant.uid + "/" + idPromote;
		String result = HttpUtils.getConnectValueFromURL(url);
		try {
			if (result != null && !result.isEmpty() && RequestUtils.isValidJsonArray(result))	
				return new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * Comment text goes through MediaRequestUtils.encodeEmoji before posting; the promoted item id
	 * is sent as fkNews_Arm, whereas the media variant sends fkMedia_Arm.
	 */
	public static String getCommentPromoteFeedResult(long idPromote, String comment) throws VKNetworkException {
		String url = "news/add/comment/promote/status/feed";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		nameValuePairs.add(new BasicNameValuePair("fkNews_Arm", String.valueOf(idPromote)));
		nameValuePairs.add(new BasicNameValuePair("contents", MediaRequestUtils.encodeEmoji(comment)));
		nameValuePairs.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		nameValuePairs.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
		
		return HttpUtils.postValueFromLantarexURL(url, nameValuePairs);
	}
	
	public static String getCommentPromoteMediaResult(long idPromote, String comment) throws VKNetworkException {
		String url = "news/add/comment/promote/status/media";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		nameValuePairs.add(new BasicNameValuePair("fkMedia_Arm", String.valueOf(idPromote)));
		nameValuePairs.add(new BasicNameValuePair("contents", MediaRequestUtils.encodeEmoji(comment)));
		nameValuePairs.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		nameValuePairs.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
		
		return HttpUtils.postValueFromLantarexURL(url, nameValuePairs);
	}
	
	// get comments of promote 
	public static String getPeopleCommentPromoteFeed(long idFeed, int pageIndex) throws VKNetworkException{
		// Page size is fixed at 100 as the last path segment; pageIndex is passed through
		// unchanged.
		String url = LantarexConnects.getApiContextPathHttp() + "news/list/comment/promote/status/feed/merchant/" + idFeed + "/" + pageIndex + "/" + "100";
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	public static String getPeopleCommentPromoteMedia(long idMedia, int pageIndex) throws VKNetworkException{
		String url = LantarexConnects.getApiContextPathHttp() + "news/list/comment/promote/status/media/merchant/" + idMedia + "/" + pageIndex + "/" + "100";
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	// get people like promote
	public static String getPeopleLikePromoteFeed(long idFeed, int pageIndex) throws VKNetworkException{
		// Like lists use the same fixed page size of 100 as the comment lists.
		String url = LantarexConnects.getApiContextPathHttp() + "news/list/promote/status/like/feed/merchant/" + idFeed + "/" + pageIndex + "/" + "100";
		return HttpUtils.getConnectValueFromURL(url);
	}
	
	public static String getPeopleLikePromoteMedia(long idMedia, int pageIndex) throws VKNetworkException{
		String url = LantarexConnects.getApiContextPathHttp() + "news/list/promote/status/like/media/merchant/" + idMedia + "/" + pageIndex + "/" + "100";
		return HttpUtils.getConnectValueFromURL(url);
	}

	// kardview/merchant/ads/home/{fkUser}/{lat}/{long}/{timeStamp}/special
	// get special nearby data 
	public static String getHomeBannerTopMerchantSpecial() throws VKNetworkException {
		// The current time in milliseconds fills the timeStamp segment, so successive calls
		// normally build different URLs.
		String url = LantarexConnects.getApiContextPathHttp() + "kardview/merchant/ads/home/"
						+ Constant.uid + "/" + Constant.latitude + "/" + Constant.longitude + "/" + System.currentTimeMillis() + "/special";
		String result = HttpUtils.getConnectValueFromURL(url);
		// Every response is cached, with no page or JSON check.
		CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_HOME_SPECIAL_NEARBY);
		return result;
	}

	// kardview/konnect/zone/user/{fkUser}/{fkKard}/{latitude}/{longitude}/home
	// get konnect zone
	public static String getHomeKonnectZone() throws VKNetworkException {
		// Relative path fetched with getValueFromURL, not the context-path-prefixed
		// getConnectValueFromURL used by the other GET calls.
		String url = "kardview/konnect/zone/user/"
						+ Constant.uid + "/" + Constant.idKard + "/" + Constant.latitude + "/" + Constant.longitude + "/" + "home";
		String result = HttpUtils.getValueFromURL(url);
		CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_HOME_SPECIAL_NEARBY);
		return result;
	}

	// kards/back/business/kard/view/{fkUser}/{fkKardView}/{latitude}/{longitude}
	public static String getBusinessKardView(String idKardView) throws VKNetworkException {
		// The URL ends with a trailing slash after longitude.
		String url = LantarexConnects.getApiContextPathHttp() + "kards/back/business/kard/view/" + Constant.uid + "/" + idKardView + "/" + Constant.latitude
				+ "/" + Constant.longitude + "/";

		return HttpUtils.getConnectValueFromURL(url);
	}
	
	// get home advertisements; the first page is cached
		public static String getHomeAdvertistment(Context mActivity, String countryName, int numberOfPage, int pageSize) throws VKNetworkException {
			// Mirrors getHomeFeed's caching flow, but with location and place fields instead of
			// content filters.
			String url = "news/feed/adv/home/screen/activity/";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
			params.add(new BasicNameValuePair("latitude", Constant.latitude));
			params.add(new BasicNameValuePair("longitude", Constant.longitude));
			params.add(new BasicNameValuePair("countryName", countryName));
			// state and zipcode are always sent empty; the city comes from Constant.currentCity,
			// while the country comes from the caller.
			params.add(new BasicNameValuePair("state", ""));
			params.add(new BasicNameValuePair("cityname", Constant.currentCity));
			params.add(new BasicNameValuePair("zipcode", ""));
			params.add(new BasicNameValuePair("pageIndex", String.valueOf(numberOfPage)));
			params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
			
			String result = HttpUtils.postValueFromLantarexURL(url, params);
			// With no filters to check, every page-1 request is cached when valid or backed by the
			// cache when not.
			if(numberOfPage == 1){
				if (RequestUtils.isValidJsonArray(result)){
					CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_HOME_ADVERTISMENT_LIST);
				}else {
					CacheDatabase.RequestCacheItem item = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_HOME_ADVERTISMENT_LIST);
					if (item != null){
						return item.content;
					}
				}
			}
			if (RequestUtils.isValidJsonArray(result)){
				return result;
			}else {
				return "";
			}
		}
		
		// get list of people nearby by filter group
		public static String getPeopleNearByGroupFilter(String keyword, String kardMerchantList, int fromAge, int toAge, int gender, String latitude, String longitude, int numberOfPage, int pageSize) throws VKNetworkException {
			// No caching or validation: the raw POST result goes straight back. Ages and gender
			// are sent as decimal text.
			String url = "kardview/people/kard/nearby/";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
			params.add(new BasicNameValuePair("fkKardActive", ""+ Constant.idKard));
			params.add(new BasicNameValuePair("listKardMerchant", kardMerchantList));
			params.add(new BasicNameValuePair("keyword", keyword));
			params.add(new BasicNameValuePair("latitude", latitude));
			params.add(new BasicNameValuePair("longitude", longitude));
			params.add(new BasicNameValuePair("fromAge", ""+ fromAge));
			params.add(new BasicNameValuePair("toAge", ""+ toAge));
			params.add(new BasicNameValuePair("gender", ""+ gender));
			params.add(new BasicNameValuePair("pageIndex", String.valueOf(numberOfPage)));
			params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			return HttpUtils.postValueFromLantarexURL(url, params);
		}
	
}
