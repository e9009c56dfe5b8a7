/*
 * Wraps the notification endpoints: listing by type and page, reading the unread count, marking
 * one notification or all of a type as read, and clearing one or all. Listing and marking use the
 * HttpUtils GET and POST helpers with relative paths. Clearing uses its DELETE helper with 30000
 * as an extra argument. Query strings are built by plain concatenation of the given values.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Requests for the notification API, e.g.
 * v1/api/notification/getAll?fkUser=...&pageIndex=1&pageSize=10&type=TRADED
 */
public class NotificationRequestUtils {

	/**
	 * get Notification list
	 * 
	 * @throws VKNetworkException
	 */
	public static String getNotificationList(int pageIndex, int pageSize,
			ArrayList<Integer> listID, String typeNotification)
			throws VKNetworkException {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkUser", String
				.valueOf(Constant.uid)));
		nameValuePairs.add(new BasicNameValuePair("pageIndex", String
				.valueOf(pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("pageSize", String
				.valueOf(pageSize)));
		nameValuePairs
				.add(new BasicNameValuePair("type", typeNotification));

		// The values are concatenated without URL encoding, so typeNotification must already be
		// safe to place in a query. A type containing "&" or a space would change the query.
		return HttpUtils.getValueFromURL("v1/api/notification/getAll?fkUser="
				+ Constant.uid
				+ "&pageIndex="
				+ pageIndex
				+ "&pageSize="
				+ pageSize
				+ "&type="
				+ typeNotification);

	}

	/**
	 * Mark a notification as read
	 * 
	 * @throws VKNetworkException
	 */
	public static String markANotification(long idNoti)
			throws VKNetworkException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The notification id is sent as the form pair "id", not in the URL.
		nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(idNoti)));

		return HttpUtils.postValueFromURL(
				"v1/api/notification/markAsRead", nameValuePairs);
	}

	/**
	 * Mark all notification as read
	 */
	public static String markAllNotification(String notificationType)
			throws VKNetworkException {
		// The POST carries an empty form, and the type travels only in the query string.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		return HttpUtils.postValueFromURL(
				"v1/api/notification/markAsRead/all" + "?type="
						+ notificationType, params);
	}

	/**
	 * Clears a notification
	 * 
	 * @throws VKNetworkException
	 */
	public static String clearNotification(long id) throws VKNetworkException {
		// The id goes into the query string of a DELETE request.
		return HttpUtils.deleteValueFromLantarexUrl(
				"v1/api/notification/clearNotification" + "?id=" + id, 30000);
	}

	/**
	 * Clears all notification
	 */
	public static String clearAllNotification(String notificationType)
			throws VKNetworkException {
		return HttpUtils.deleteValueFromLantarexUrl(
				"v1/api/notification/clearAllNotification" + "?type="
						+ notificationType, 30000);
	}

	/**
	 * get number unread.
	 */
	public static String getNumberUnread() throws VKNetworkException {
		return HttpUtils
				.getValueFromURL("v1/api/notification/getNumberUnreadMessage");
	}

}
