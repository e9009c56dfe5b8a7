/*
 * Creates, renames and lists the user's tags by calling the main API. The two create methods send
 * identical form fields (user id, tag name, login session, server keystore) and differ only in
 * which HttpUtils POST helper they use. Renaming sends the old and new names. The tag list is
 * cached with no expiry, so it is refetched only on a forced refresh or when no entry exists, and
 * each fetch replaces the entry.
 */
package com.lantarex.requestutils;

import android.content.Context;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class KollectionRequestUtils {
	private final static String SAVE_KEY_TAGS_LIST = "save_key_tags_list";

	/**
	 * Sends the same parameters as addNewTagCollection, but through postValueFromLantarexURL
	 * instead of postValueFromURL.
	 */
	public static String addNewTag(long uid, String tag) throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", "" + uid));
		params.add(new BasicNameValuePair("tagsName", tag));
		params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		params.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
		return HttpUtils.postValueFromLantarexURL("tags/kards/created/add", params);
	}
	
	public static String updateDeck(Context context, String currentTag, String newTag) throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user id comes from global Constant state, not from a parameter as in addNewTag, so
		// Constant.uid must be set before calling.
		params.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		params.add(new BasicNameValuePair("tagNameOld", currentTag));
		params.add(new BasicNameValuePair("tagNameNew", newTag));
		params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		return HttpUtils.postValueFromLantarexURL("tags/edit/delete/user/tagname",params);
	}
	
	public static String getAllTagsList(boolean isForceRefresh) throws VKNetworkException {
		// check from cache first
		if (!isForceRefresh) {
			CacheDatabase.RequestCacheItem cache = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_TAGS_LIST);
			// Unlike the friend-list cache there is no age check, so once stored the list is
			// returned until a caller passes isForceRefresh.
			if (cache != null) {			
				return cache.content;
			}
		}
		
		// query the server
		String url = LantarexConnects.getApiContextPathHttp() +"tags/all/user/deck/"+Constant.uid+"/"+Constant.idKard;
		String result = HttpUtils.getConnectValueFromURL(url);
		// save on cache
		CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_TAGS_LIST);
		return result;
	}
	
	public static String addNewTagCollection(long uid, String tag) throws VKNetworkException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", "" + uid));
		params.add(new BasicNameValuePair("tagsName", tag));
		params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		params.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
		return HttpUtils.postValueFromURL("tags/kards/created/add", params);
	}
}
