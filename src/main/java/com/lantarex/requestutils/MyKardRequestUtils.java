/*
 * Issues kard, deck, audience and profile requests and caches the first page of two kard lists.
 * Most calls read the shared Constant.uid, and some also read Constant.idKard. Each call either
 * builds a full URL from the API context path for getConnectValueFromURL or passes a relative path
 * to another HttpUtils method. getAllKards and getMyKardList share one cache scheme: page 1 comes
 * from CacheDatabase under a fixed key while the saved copy is under ten minutes old and no
 * refresh is asked for, and any page-1 network result overwrites that entry.
 */
package com.lantarex.requestutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyKardRequestUtils {
	/**
	 * Each of the two cache keys names one CacheDatabase entry that holds the raw page-1 response
	 * of its list.
	 */
	public static final String SAVE_KEY_MY_KARD_LIST = "save_key_my_kard_list";
	public static final String SAVE_KEY_ALL_KARD_LIST = "save_key_all_kard_list";
	/**
	 * 10 * 60 * 1000 = 600000 milliseconds. It is compared with differences of Calendar
	 * millisecond times, so cached pages live ten minutes.
	 */
	public static final long MY_KARD_REQUEST_TIME = 10 * 60 * 1000;

	/**
	 * Checks only the first and last characters. "[1,2]" and "[]" pass, while "{}" or " [1]" with
	 * a leading space fail. The contents are not parsed, and a null argument throws
	 * NullPointerException.
	 */
	public static boolean isValidJsonArray(String jarray) {
		return jarray.startsWith("[") && jarray.endsWith("]");
	}

	/**
	 * Get all decks in kollection
	 * 
	 * @throws VKNetworkException
	 */
	public static String getKollectionDeck() throws VKNetworkException {
		// The user id and the active kard id become the last two path segments.
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "tags/all/user/deck/" + Constant.uid + "/" + Constant.idKard);
	}

	/**
	 * Get kards of the given decks in kollection
	 * 
	 * @throws VKNetworkException
	 */
	public static String getKollectionKardByDeck(String arrKard,
			String keyword, int pageIndex, int pageSize, String latitude,
			String longitude) throws VKNetworkException {
		// keyword, latitude and longitude go into the form exactly as given.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		params.add(new BasicNameValuePair("arrKard", arrKard));
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("longitude", longitude));
		return HttpUtils.postValueFromLantarexURL("tags/get/kard/deck/listkard/", params);
	}

	/**
	 * Search all kard
	 * 
	 * @param keyWordKardName
	 *            lists kard get by word search.
	 * @return list of kard
	 * @throws VKNetworkException
	 */
	public static String kollectionSearchKardByDeck(String keyWordKardName,
			int pageIndex, int pageSize) throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		// The active kard comes from the shared Constant.idKard, not from a parameter.
		params.add(new BasicNameValuePair("fkKardActive", String.valueOf(Constant.idKard)));
		params.add(new BasicNameValuePair("keyWordKardName", keyWordKardName));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return HttpUtils.postValueFromLantarexURL("kardview/kollection/kard/search", params);
	}
	
	/**
	 * 
	 * @param needRefresh
	 *            : request again
	 * @throws VKNetworkException
	 */
	public static String getAllKards(long currentIdUser, String userIdFriend,
			String fkKardFriend, int pageIndex, int pageSize, boolean needRefresh)
			throws VKNetworkException {
		// The cache is consulted only for the first page and only when no refresh is requested.
		// Later pages always go to the network.
		if (pageIndex == 1 && !needRefresh) {
			CacheDatabase cacheDb = CacheDatabase.getInstance();
			CacheDatabase.RequestCacheItem myKardItem = cacheDb
					.getRequestCacheResult(SAVE_KEY_ALL_KARD_LIST);
			if (myKardItem != null) {
				// Example: a copy saved 9 minutes ago is 540000 ms old, which is under 600000, so
				// it is returned. At 10 minutes or more a new request goes out.
				if (Calendar.getInstance().getTimeInMillis()
						- myKardItem.saveTime < MY_KARD_REQUEST_TIME) {
					return myKardItem.content;
				}
			}
		}
		// The ids and paging values travel in the path, and the friend, kard and paging values are
		// repeated below as form pairs.
		String getURL = "konnect/NotAccepted/Accepted/share/kard/"
				+ currentIdUser + "/" + userIdFriend + "/" + fkKardFriend
				+ "/" + pageIndex + "/" + pageSize;

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkFriend", String
				.valueOf(userIdFriend)));
		nameValuePairs.add(new BasicNameValuePair("fkKard", String
				.valueOf(fkKardFriend)));
		nameValuePairs.add(new BasicNameValuePair("pageIndex", String
				.valueOf(pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("pageSize", String
				.valueOf(pageSize)));

		String response = HttpUtils.postValueFromURL(getURL, nameValuePairs);
		// A page-1 response is saved even when needRefresh is true, so a forced refresh also
		// renews the cache. The key does not include the friend, kard or page size, so one entry
		// serves every combination.
		if (pageIndex == 1) {
			CacheDatabase cacheDb = CacheDatabase.getInstance();
			cacheDb.saveRequestCacheResult(response, SAVE_KEY_ALL_KARD_LIST);
		}
		return response;
	}

	/**
	 * Get my kard
	 * 
	 * @throws VKNetworkException
	 */
	public static String getMyKardList(int pageIndex, boolean needRefresh)
			throws VKNetworkException {
		// Same cache rule as getAllKards, under SAVE_KEY_MY_KARD_LIST.
		if (pageIndex == 1 && !needRefresh) {
			CacheDatabase cacheDb = CacheDatabase.getInstance();
			CacheDatabase.RequestCacheItem myKardItem = cacheDb
					.getRequestCacheResult(SAVE_KEY_MY_KARD_LIST);

			if (myKardItem != null) {
				if (Calendar.getInstance().getTimeInMillis()
						- myKardItem.saveTime < MY_KARD_REQUEST_TIME) {
					return myKardItem.content;
				}
			}
		}
		// The page size is fixed at 100 in the path, and the list always belongs to the shared
		// Constant.uid.
		String response = HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "kardview/medeck/user/"
				+ Constant.uid
				+ "/"
				+ pageIndex + "/100");
		if (pageIndex == 1) {
			CacheDatabase cacheDb = CacheDatabase.getInstance();
			cacheDb.saveRequestCacheResult(response, SAVE_KEY_MY_KARD_LIST);
		}
		return response;
	}

	/**
	 * Get my personal info
	 * 
	 * @throws VKNetworkException
	 */
	public static String getMyInfo(long idUser, int pageIndex, int pageSize)
			throws VKNetworkException {
		// Uses the same path shape as getMyKardList but for any user and page size, as a relative
		// path with no caching.
		String url = "kardview/medeck/user/" + idUser + "/" + pageIndex + "/"
				+ pageSize;
		return HttpUtils.getValueFromURL(url);
	}

	/**
	 * Get my kard traded
	 * 
	 * @throws VKNetworkException
	 */
	public static String getMyKardTraded(long idKard)
			throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "konnect/accepted/me/"
				+ Constant.uid + "/" + idKard);
	}

	/**
	 * Get user info information for receiver
	 * 
	 * @throws VKNetworkException
	 */
	public static String getUserRecipientInfo(long receiverUserId)
			throws VKNetworkException {
		// Example: receiverUserId 15 gives the context path followed by "profiles/user/info/15".
		return HttpUtils.getConnectValueFromURL(String.format("%s%s%d",
				LantarexConnects.getApiContextPathHttp(), "profiles/user/info/",
				receiverUserId));
	}

	/**
	 * get Kard look from kard follower
	 * 
	 * @throws VKNetworkException
	 */
	public static String getFollowerRawImage(long fkKard)
			throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "kards/back/get/image/layer"
				+ "/"
				+ Constant.uid + "/" + fkKard);
	}

	/**
	 * get Tips and Tricks on kard
	 * 
	 * @throws VKNetworkException
	 */
	public static String getTipAndTrickKard() throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "konnect/get/tip/trick/kard");
	}

	/**
	 * get Mutual kard of Friend on View Friend Detail.
	 * 
	 * @throws VKNetworkException
	 */
	public static String getMutualKards(long idKardFriend, String lat,
			String longtitude, int mPageIndex, int mPageSize)
			throws VKNetworkException {
		// The coordinate strings are inserted into the path as given, between the friend kard id
		// and the paging values.
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "konnect/view/mutual/friend/kard"
				+ "/"
				+ Constant.uid
				+ "/"
				+ idKardFriend
				+ "/"
				+ lat
				+ "/"
				+ longtitude + "/" + mPageIndex + "/" + mPageSize);
	}

	/**
	 * Get all audience
	 * 
	 * @throws VKNetworkException
	 */
	public static String getBackkardAudience(long fkKard, String keyword,
			int pageIndex, int pageSize) throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		params.add(new BasicNameValuePair("fkKard", String.valueOf(fkKard)));
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		return HttpUtils.postValueFromLantarexURL("konnect/accepted/traded/this/kard/audience/", params);
	}

	/**
	 * Update profile information
	 * 
	 * @throws VKNetworkException
	 */
	public static String updateProfileInfo(long userId, String firstName,
			String lastName, String phoneNumber, int gender, String birthDay,
			String city, String country, String island, String pobox,
			String province, String settlement, String state,
			String streetAddress, String zipCode) throws VKNetworkException {
		// %s formats the long in decimal, for example userId 42 gives "v1/accounts/42".
		String URL_UPDATE_PROFILE_INFO = String.format(
				"v1/accounts/%s", userId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("firstName", firstName));
		params.add(new BasicNameValuePair("lastName", lastName));
		// The phone number is sent under the key "phone", not "phoneNumber".
		params.add(new BasicNameValuePair("phone", phoneNumber));
		params.add(new BasicNameValuePair("gender", String.valueOf(gender)));
		params.add(new BasicNameValuePair("birthDay", birthDay));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("country", country));
		params.add(new BasicNameValuePair("island", island));
		params.add(new BasicNameValuePair("pobox", pobox));
		params.add(new BasicNameValuePair("settlement", settlement));
		params.add(new BasicNameValuePair("state", state));
		params.add(new BasicNameValuePair("streetAddress", streetAddress));
		params.add(new BasicNameValuePair("zipCode", zipCode));
		params.add(new BasicNameValuePair("province", province));

		// This call passes 30000 as an extra argument, which the other posts in this class do not.
		return HttpUtils.postValueFromLantarexURL(URL_UPDATE_PROFILE_INFO,
				params, 30000);
	}
}
