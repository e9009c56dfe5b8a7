/*
 * Fetches friend lists for the kollection screens from two backends: a form POST and path-style
 * GETs against the main API, and a query-string GET against the chat API. getAllFriends and
 * getListFriendByMSCard put a local cache in front of page one. Without a forced refresh they
 * return a stored response younger than ten minutes; otherwise they call the server and overwrite
 * the entry. Both methods read and write the same cache key, so the stored body is whichever of
 * them last fetched page one. getFriends and getFriendPayment always go to the network.
 */
package com.lantarex.requestutils;

import android.net.Uri;

import com.lantarex.database.CacheDatabase;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class KollectionListKardTradedRequestUtils {
	/**
	 * Cache lifetime in milliseconds is 10 * 60 * 1000 = 600000, so an entry saved 540000 ms ago
	 * is still served and one saved 600000 ms ago is refetched.
	 */
	public final static long KOLLECTION_KARD_REQUEST_TIME = 10 * 60 * 1000L; // 10 minutes
	public final static String SAVE_KEY_KOLLECTION_KARD_LIST = "save_key_kollection_kard_list";

	public static String getAllFriends(long fkUser, long fkKardActive, String keyword, int pageIndex, int pageSize, boolean isForceRefresh, String latitude, String longitude) throws VKNetworkException {
		// get from cache (if any) if it matches the given parameters
		// only the 1st page is cached
		if (pageIndex == 1 && !isForceRefresh) {
			// The entry is found by the constant key alone, so keyword, location and page size are
			// not compared, and any unforced first-page call within the lifetime gets the stored
			// body.
			CacheDatabase.RequestCacheItem cache = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_KOLLECTION_KARD_LIST);
			if (cache != null) {
				Calendar calendar = Calendar.getInstance();
				// check within the time (in millis) if it is already expired or not
				if (calendar.getTimeInMillis() - cache.saveTime < KOLLECTION_KARD_REQUEST_TIME) {					
					return cache.content;
				}
			}
		}
		
		// if here, then no cache, we need to query the server and save to cache
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", String.valueOf(fkUser)));
		params.add(new BasicNameValuePair("fkKardActive", String.valueOf(fkKardActive)));
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		// latitude and longitude are Strings, so String.valueOf sends a null as the text "null"
		// rather than failing.
		params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
		params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
		
		String response = HttpUtils.postValueFromLantarexURL("kardview/kollection/getFriend/",params);
		
		// Only page one is written, matching the read side, and a forced refresh of page one still
		// replaces the entry.
		if (pageIndex == 1) {
			// save on cache
			CacheDatabase.getInstance().saveRequestCacheResult(response,  SAVE_KEY_KOLLECTION_KARD_LIST);
		}
		
		return response;
	}
	
	public static String getFriends(String sid,String keyword,int page,int limit,boolean getMerchant) throws VKNetworkException {
		Uri uri = Uri.parse(LantarexConnects.getChatAPI() + "friends");
		// Null sid and keyword become empty strings, and Uri.Builder percent-encodes each value,
		// so search text with spaces or ampersands reaches the server intact.
		uri = uri.buildUpon()
				.appendQueryParameter("channelSid", sid == null ? "" : sid)
				.appendQueryParameter("searchText", keyword == null ? "" : keyword)
				.appendQueryParameter("page", String.valueOf(page))
				.appendQueryParameter("size", String.valueOf(limit))
				.appendQueryParameter("hasMerchant",String.valueOf(getMerchant)).build();
		return HttpUtils.getConnectValueFromURL(uri.toString());
	}
	
	public static String getListFriendByMSCard(long uid,long kardId, int pageIndex, int pageSize, boolean isForceRefresh) throws VKNetworkException{
		// get from cache (if any) if it matches the given parameters
		if (pageIndex == 1 && !isForceRefresh) {
			CacheDatabase.RequestCacheItem cache = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_KOLLECTION_KARD_LIST);
			if (cache != null) {
				Calendar calendar = Calendar.getInstance();
				// check within the time (in millis) if it is already expired or not
				if (calendar.getTimeInMillis() - cache.saveTime < KOLLECTION_KARD_REQUEST_TIME) {
					return cache.content;
				}
			}
		}
		
		// Ids and paging become path segments in the order uid, kardId, pageIndex, pageSize; for
		// example 7, 3, 1, 20 gives .../getFriendWithVirtualCard/7/3/1/20.
		String url = LantarexConnects.getApiContextPathHttp() +"kardview/kollection/getFriendWithVirtualCard/"+uid+"/"+kardId+"/"+pageIndex+"/"+pageSize;
		String response = HttpUtils.getConnectValueFromURL(url);
		
		if (pageIndex == 1) {
			// save on cache
			CacheDatabase.getInstance().saveRequestCacheResult(response,  SAVE_KEY_KOLLECTION_KARD_LIST);
		}
		
		return response;
	}

	public static String getFriendPayment(long uid,long kardId,int pageIndex, int pageSize) throws VKNetworkException{
		// Uses the same path layout as getListFriendByMSCard, but a different endpoint and no
		// cache, so every call reaches the server.
		String url = LantarexConnects.getApiContextPathHttp()+"kardview/kollection/getFriendWithCard/"+uid+"/"+kardId+"/"+pageIndex+"/"+pageSize;
		return HttpUtils.getConnectValueFromURL(url);
	}
}
