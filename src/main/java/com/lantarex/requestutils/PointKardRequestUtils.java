/*
 * Fetches points data: gift kards and products offered for points near the shared
 * Constant.latitude and Constant.longitude, the user's point level and history, point types and
 * descriptions, and the USD-to-POINT exchange rate. All calls except the exchange rate build a
 * full URL from the API context path for getConnectValueFromURL. The rate call passes a relative
 * path to getValueFromURL.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

public class PointKardRequestUtils {

	/**
	 * getGiftKardPoint
	 * 
	 * @throws VKNetworkException
	 */
	public static String getGiftKardPoint(int batchIndex, int batchSize,
			boolean isRefresh, String keyWord) throws VKNetworkException {
		// The keyword is the last path segment, so an empty keyword leaves the URL ending in "/".
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "deals/getAllPromoGiftkardsByLocation/"
				+ Constant.latitude
				+ "/"
				+ Constant.longitude
				+ "/"
				+ batchIndex
				+ "/" + batchSize + "/" + keyWord);

	}

	/**
	 * getProductPoint
	 * 
	 * @throws VKNetworkException
	 */
	public static String getProductPoint(int batchIndex, int batchSize,
			boolean isRefresh, String keyWord) throws VKNetworkException {
		// Here the keyword goes into the query string as given, with no encoding.
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "products/wallete/shop/getall/"
				+ Constant.latitude
				+ "/"
				+ Constant.longitude
				+ "/" + batchIndex + "/" + batchSize + "?keyword=" + keyWord);
	}

	/**
	 * getPointKardLevel
	 * 
	 * @throws VKNetworkException
	 */
	public static String getPointKardLevel() throws VKNetworkException {
		// This call passes 60000 as an extra argument to the GET helper.
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "point/get/point/level/"
				+ Constant.uid, 60000);
	}

	/**
	 * Get all enabled point types
	 * 
	 * @throws VKNetworkException
	 */
	public static String getAllPointType() throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "v1/api/pointType/getAllEnable");
	}

	/**
	 * Get the point description
	 * 
	 * @throws VKNetworkException
	 */
	public static String getDescriptionPoint() throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects
				.getApiContextPathHttp()
				+ "v1/api/pointType/getDescription");
	}

	/***
	 * Get the point history of a user
	 * 
	 * @throws VKNetworkException
	 */
	public static String getMyPointHistory(long idUser, int pageIndex,
			int pageSize, int getType) throws VKNetworkException {
		// The inner format puts the user into the path, and the outer one appends the paging
		// query. Example: user 7, page 2, size 20, type 1 gives the context path followed by
		// "v1/api/pointType/7/history?page=2&size=20&type=1".
		return HttpUtils
				.getConnectValueFromURL(String.format(
						"%s?page=%d&size=%d&type=%d", String.format(
								LantarexConnects.getApiContextPathHttp()
										+ "v1/api/pointType/%d/history", idUser),
						pageIndex, pageSize, getType));
	}

	/**
	 * getExchangeRatePoint
	 * 
	 * @throws VKNetworkException
	 */
	public static String getExchangeRatePoint() throws VKNetworkException {
		// Both currencies are fixed, so the path is always
		// "v1/payment/getExchangeRate?fromCurrency=USD&toCurrency=POINT".
		return HttpUtils.getValueFromURL(String.format(
				"v1/payment/getExchangeRate?fromCurrency=%s&toCurrency=%s", "USD", "POINT"));

	}

}
