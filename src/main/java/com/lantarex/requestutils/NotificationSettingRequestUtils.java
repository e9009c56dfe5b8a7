/*
 * Reads and saves the current user's push notification settings, both keyed by the shared
 * Constant.uid.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationSettingRequestUtils {
	/**
	 * get Notification setting
	 * 
	 * @throws VKNetworkException
	 */
	public static String getNotificationSetting() throws VKNetworkException {

		// The user id is the last path segment of the read request.
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "accounts/get/setting/push/notification"
				+ "/"
				+ Constant.uid);
	}

	/**
	 * Save notification setting
	 * 
	 * @throws VKNetworkException
	 */
	public static String saveNotificationSetting(String messages, String tradeKard,
			String commentFeed, String tradeAccept, String reward)
			throws VKNetworkException {
		// The five setting values are sent exactly as given, each under its own key, along with
		// the user id. Nothing here checks or converts them.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkUser", String
				.valueOf(Constant.uid)));
		nameValuePairs.add(new BasicNameValuePair("messages", messages));
		nameValuePairs.add(new BasicNameValuePair("tradeKard", tradeKard));
		nameValuePairs.add(new BasicNameValuePair("commentFeed", commentFeed));
		nameValuePairs.add(new BasicNameValuePair("tradeAccept", tradeAccept));
		nameValuePairs.add(new BasicNameValuePair("reward", reward));

		return HttpUtils.postValueFromLantarexURL(
				"accounts/post/push/notification/setting", nameValuePairs);
	}
}
