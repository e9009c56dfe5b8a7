/*
 * Builds request URLs and form parameters for timeline, sharing and advertisement calls, and
 * returns the server's raw response text without parsing it. User identity and session come from
 * the static fields in Constant.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Used to define API request to get data from
 * LantaRex server
 * 
 */
public class BackkardRequestUtils {
	
	public static final String SAVE_KEY_PROMOTION_BUSINESS_KARD = "save_key_promotion_business_kard";
	
	public static String getBackkardTimeLine(long fkUser, long fkKard, int pageIndex, int size, int typeFilter) throws VKNetworkException {
		String result;
		// typeFilter picks the endpoint: 0 is all activity, 4 uses the "though/back/kard" path,
		// and any other value is sent as a media type in the path. For example, typeFilter 2,
		// fkUser 5, fkKard 7, page 1 and size 20 give ".../backkard/media/5/7/2/1/20".
		if (typeFilter == 0) {
			result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "backkard/activity/all/" + fkUser+ "/" + fkKard + "/" + pageIndex + "/" + size);
		} else if (typeFilter == 4) {
			result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "backkard/though/back/kard/" + fkUser + "/" + fkKard + "/" + pageIndex + "/" + size);
		} else {
			result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "backkard/media/" + fkUser + "/" + fkKard + "/" + typeFilter + "/" + pageIndex + "/" + size);
		}
		return result;
	}
	
	public static String backkardShareKardIntroduces(VSKard kard,String listfkFriendKard,String listfkFriend)throws VKNetworkException{
		String result = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("listfkFriend", listfkFriend));
		nameValuePairs.add(new BasicNameValuePair("listfkFriendKard", listfkFriendKard));
		// A kard id of -1 is sent as "0".
		String fkKard = kard.getFkKard()==-1?"0":""+kard.getFkKard();
		// A kard owned by someone else is shared as that owner's kard to the friend lists. The
		// current user's own kard goes to the "me" endpoint with fkMe instead. Both requests carry
		// the session ID.
		if (kard.getFkUser() != Constant.uid) {
			nameValuePairs.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
			nameValuePairs.add(new BasicNameValuePair("fkUserShare", String.valueOf(kard.getFkUser())));
			nameValuePairs.add(new BasicNameValuePair("fkKardShare", fkKard));
			nameValuePairs.add(new BasicNameValuePair("sessionID", Constant.loginSession));
			result = HttpUtils.postValueFromLantarexURL("konnect/share/kard/friend/kard/add", nameValuePairs);
		} else {
			nameValuePairs.add(new BasicNameValuePair("fkMe", String.valueOf(Constant.uid)));
			nameValuePairs.add(new BasicNameValuePair("fkKard", fkKard));
			nameValuePairs.add(new BasicNameValuePair("sessionID", Constant.loginSession));
			result = HttpUtils.postValueFromLantarexURL("konnect/share/kard/me/add", nameValuePairs);
		}
		return result;
	}
	
	public static String getHomeAdvertistment(String fkKard, int pageIndex, int pageSize) throws VKNetworkException{
		// The user id comes from Constant.uid, not from a parameter.
		return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "news/feed/adv/back/business/kard/" + Constant.uid + "/" + fkKard + "/"+ pageIndex + "/" + pageSize);
	}
	
}
