/*
 * Builds payment requests: an NFC payment, a cart payment for products, coupons and gift kards,
 * and lookups of business locations and the user's causes. The two payment calls share one rule
 * for optional parts: an array string is sent only when it is non-null, non-empty and not "[]".
 * Both payment calls add a session id from Utils.getSessionIDByCase. The cart payment also sends
 * whatever EnterPINActivity.PINData holds at call time.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentRequestUtils {
	public static final String PAYMENT_NFC = "v1/payment/process/nfc";
	public static final String PAYMENT_BUSINESS_LOCATION = "v1/businessLocation";
	/**
	 * The %s is filled with the cart id, for example 57 gives "v2/payment/57".
	 */
	public static final String PAYMENT_KASHKARD_GIFT_CARD= "v2/payment/%s";

	/**
	 * Payment with kard from NFC
	 */
	public static String paymentNFC(String productInfoArray,
			String couponArray, String giftKardArray, String kardInfo,
			String userInfo, boolean isNfc, String nfcToken)
			throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (productInfoArray != null && !productInfoArray.isEmpty()
				&& !productInfoArray.equals("[]"))
			params.add(new BasicNameValuePair("productInfoArray",
					productInfoArray));
		if (couponArray != null && !couponArray.isEmpty()
				&& !couponArray.equals("[]"))
			params.add(new BasicNameValuePair("couponArray", couponArray));
		if (giftKardArray != null && !giftKardArray.isEmpty()
				&& !giftKardArray.equals("[]"))
			params.add(new BasicNameValuePair("giftKardArray", giftKardArray));
		// Here kardInfo is skipped only when it is null or empty, so "{}" is still sent.
		// paymentProduct also drops "{}".
		if (kardInfo != null && !kardInfo.isEmpty())
			params.add(new BasicNameValuePair("kardInfo", kardInfo));
		// userInfo, isNfc and nfcToken are always sent, even when null.
		params.add(new BasicNameValuePair("userInfo", userInfo));
		params.add(new BasicNameValuePair("isNfc", String.valueOf(isNfc)));
		params.add(new BasicNameValuePair("nfcToken", nfcToken));
		params.add(new BasicNameValuePair("sessionId", Utils
				.getSessionIDByCase()));

		return HttpUtils.postValueFromLantarexURL(PAYMENT_NFC,
				params, 30000);
	}

	/**
	 * Payment when buying gift cards, buying coupons, buying products
	 */
	public static String paymentProduct(int cartId, int cartVersion,
			String productInfoArray, String couponArray,
			String giftKardArray, String kardInfo, String userInfo,
			double amountOrigin, long fkMerchantId, int deliveryOption,
			boolean isNfc, String deliveryInfo, long point)
			throws VKNetworkException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (productInfoArray != null && !productInfoArray.isEmpty()
				&& !productInfoArray.equals("[]"))
			params.add(new BasicNameValuePair("productInfoArray",
					productInfoArray));
		if (couponArray != null && !couponArray.isEmpty()
				&& !couponArray.equals("[]"))
			params.add(new BasicNameValuePair("couponArray", couponArray));
		if (giftKardArray != null && !giftKardArray.isEmpty()
				&& !giftKardArray.equals("[]"))
			params.add(new BasicNameValuePair("giftKardArray", giftKardArray));
		if (kardInfo != null && !kardInfo.isEmpty()
				&& !kardInfo.equals("{}")) {
			params.add(new BasicNameValuePair("kardInfo", kardInfo));
		}

		params.add(new BasicNameValuePair("userInfo", userInfo));
		// String.valueOf(double) gives Java's decimal form, for example 12.5 becomes "12.5" and 10
		// becomes "10.0".
		params.add(new BasicNameValuePair("amountOrigin", String
				.valueOf(amountOrigin)));
		params.add(new BasicNameValuePair("fkMerchantId", String
				.valueOf(fkMerchantId)));
		// The server key is spelled "deliverOption".
		params.add(new BasicNameValuePair("deliverOption", String
				.valueOf(deliveryOption)));
		params.add(new BasicNameValuePair("isNfc", String.valueOf(isNfc)));
		params.add(new BasicNameValuePair("deliveryInfo", deliveryInfo));
		params.add(new BasicNameValuePair("point", String.valueOf(point)));
		// The cart version is sent as a form field, while the cart id only goes into the path.
		params.add(new BasicNameValuePair("version", String.valueOf(cartVersion)));
		params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));
		params.add(new BasicNameValuePair("sessionId", Utils
				.getSessionIDByCase()));

		// Unlike paymentNFC, this call uses postValueFromURL and passes no extra argument.
		return HttpUtils.postValueFromURL(
				String.format(PAYMENT_KASHKARD_GIFT_CARD, cartId), params);
	}
	
	/**
	 * Get locations where payment can be accepted.
	 * 
	 * @param idZoneG
	 *            Zone id
	 * @throws VKNetworkException
	 */
	public static String getPaymentBusinessLocation(int idZoneG)
			throws VKNetworkException {
		// Example: zone 3 gives "v1/businessLocation/3".
		String url = PAYMENT_BUSINESS_LOCATION + "/" + idZoneG;
		return HttpUtils.getValueFromURL(url);
	}

	public static String getProjectList() throws VKNetworkException {
		// The query always asks for causes with forShopping=true for the shared user id.
		String url = "v1/users/" + Constant.uid + "/causes?forShopping=true";
		return HttpUtils.getValueFromURL(url);
	}
}
