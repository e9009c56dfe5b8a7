/*
 * Builds and sends the wallet, PIN, coupon, punch card and gift-card payment requests for the
 * signed-in user. Each static method packs its arguments into name/value pairs and returns the raw
 * server response string for the caller to parse. Most calls read the shared user id from
 * Constant.uid, and several add the server key store or login session, so those globals must be
 * set before calling. Only the first page of the gift-card wallet list is cached, in CacheDatabase
 * under SAVE_KEY_WALLET_LIST, and it is reused for up to WALLET_REQUEST_TIME milliseconds. Network
 * failures reach the caller as VKNetworkException.
 */
package com.lantarex.requestutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WalletRequestUtils {
	/**
	 * Cache key for page 1 of the gift-card wallet list. It is one fixed key, so each fresh
	 * first-page fetch replaces the previous entry, whatever search text or filter produced it.
	 */
	public static final String SAVE_KEY_WALLET_LIST = "save_key_all_wallet_list";
	/**
	 * Cache lifetime in milliseconds: 600000 is 10 × 60 × 1000. Because the check is strictly less
	 * than, a page saved at t=1,000,000 ms is reused until t=1,599,999 and fetched again from
	 * t=1,600,000 on.
	 */
	public static final long WALLET_REQUEST_TIME = 600000L; // 10 minutes;
	/**
	 * Body key that getOrder uses to tag the origin of the order.
	 */
	private static final String BODY_KEY_CALL_FROM = "callFrom";

	/**
	 * Returns the wallet display list for one page. Page 1 without isUpdate may come from the
	 * cache, while any other page, or an update, always goes to the server. Only page-1 responses
	 * are written back, so passing isUpdate refreshes the cached copy.
	 */
	public static String getGiftKardInWallet(String searchText, int currentDisplay, int mPageSize, boolean isUpdate, int filterType) throws VKNetworkException {
		if (currentDisplay == 1 && !isUpdate) {
			CacheDatabase.RequestCacheItem cacheResult = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_WALLET_LIST);
			if (cacheResult != null) {
				// Age of the cached entry is the current time minus its saveTime, both in epoch
				// milliseconds. For example, 1,500,000 − 1,000,000 = 500,000 is under the limit,
				// so the cached content is returned with no request.
				long totalTime = Calendar.getInstance().getTimeInMillis() - cacheResult.saveTime;
				if (totalTime < WALLET_REQUEST_TIME) {
					return cacheResult.content; // get item from database if exist and save time not over 10 minutes
				}
			}
		}

		List<NameValuePair> parameters = new ArrayList<>();
		// Constant.uid is read at call time, so the request targets whoever is the current user.
		parameters.add(new BasicNameValuePair("receiverUserId", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("keyword", searchText));
		parameters.add(new BasicNameValuePair("pageIndex", String.valueOf(currentDisplay)));
		parameters.add(new BasicNameValuePair("pageSize", String.valueOf(mPageSize)));
		parameters.add(new BasicNameValuePair("filter", String.valueOf(filterType)));

		String result = HttpUtils.postValueFromLantarexURL("deals/getWalletDisplayByReceiverUserId", parameters);
		// Page 1 is stored even when isUpdate is true, so a forced refresh also resets the cache
		// age to now.
		if (currentDisplay == 1) {
			CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_WALLET_LIST);
		}
		return result;
	}

	/**
	 * Sends the PIN and its confirmation to the update endpoint together with the user id, key
	 * store and login session. No local comparison of the two values is made here, and the
	 * returned string carries the server's verdict.
	 */
	public static String createNewPinCode(String userPin, String userConfirm) throws VKNetworkException {

		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("idUsers", "" + Constant.uid));
		// "" + userPin turns a null argument into the text "null" rather than a null value.
		parameters.add(new BasicNameValuePair("pin", "" + userPin));
		parameters.add(new BasicNameValuePair("new_pin", "" + userConfirm));
		parameters.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));
		parameters.add(new BasicNameValuePair("sessionID", Constant.loginSession));

		return HttpUtils.postValueFromLantarexURL("wallet/updatePin", parameters);
	}

	/**
	 * Fetches one page of the user's coupons. Unlike the gift-card list, this result is never
	 * cached.
	 */
	public static String getWalletCoupon(String searchText, int filterType, int mCurrentDisplayPage,
			int mPageSize) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("keyword", searchText));
		parameters.add(new BasicNameValuePair("filter", String.valueOf(filterType)));
		parameters.add(new BasicNameValuePair("pageIndex", String.valueOf(mCurrentDisplayPage)));
		parameters.add(new BasicNameValuePair("pageSize", String.valueOf(mPageSize)));
		return HttpUtils.postValueFromLantarexURL("special/campaign/coupon/wallet/user/all", parameters);
	}

	/**
	 * Fetches one page of punch cards. The filter field is always sent as 0, as this method has no
	 * filter argument.
	 */
	public static String getWalletPunch(String searchText, int currentDisplay, int mPageSize) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("keyword", searchText));
		parameters.add(new BasicNameValuePair("filter", String.valueOf(0)));
		parameters.add(new BasicNameValuePair("pageIndex", String.valueOf(currentDisplay)));
		parameters.add(new BasicNameValuePair("pageSize", String.valueOf(mPageSize)));
		return HttpUtils.postValueFromLantarexURL("special/campaign/punkkard/wallet/user/all", parameters);
	}

	/**
	 * Requests a redemption barcode for a coupon, identified by the campaign id and the coupon id,
	 * with the key store added.
	 */
	public static String getGiftBarcode(long idCampaignSpecail, long idCoupon) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("idCampaignSpecail", String.valueOf(idCampaignSpecail)));
		parameters.add(new BasicNameValuePair("idCoupon", String.valueOf(idCoupon)));
		parameters.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));

		return HttpUtils.postValueFromLantarexURL("special/campaign/coupon/user/redermp/campaign/", parameters);
	}

	/**
	 * Re-requests a code for an earlier transaction through a GET request. The three values are
	 * appended as path segments in the order redeem id, gift id, authorization code, and nothing
	 * is sent in a body.
	 */
	public static String getGiftBarcodeAgain(long transactionRedeemIdEncode,
											 long transactionGiftIdEncode, String transactionGiftAuthorizationCodeEncode) throws VKNetworkException {
		String transactionRedeemData = LantarexConnects.getApiContextPathHttp()
				+ "giftkards/merchant/generation/code/agian/" + transactionRedeemIdEncode + "/"
				+ transactionGiftIdEncode + "/" + transactionGiftAuthorizationCodeEncode;
		return HttpUtils.getConnectValueFromURL(transactionRedeemData);
	}

	/**
	 * Removes a wallet entry by coupon id. type is passed through unchanged as typeCoupon, along
	 * with the user id and key store.
	 */
	public static String deleteCouponWallet(long mItemIdCoupon, int type) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("idCoupon", String.valueOf(mItemIdCoupon)));
		parameters.add(new BasicNameValuePair("typeCoupon", String.valueOf(type)));
		parameters.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));

		return HttpUtils.postValueFromLantarexURL("special/campaign/delete", parameters);
	}

	/**
	 * Adds a special to the user's wallet. fkKard, idSpecial and type are passed through
	 * unchanged, with the login session and key store added.
	 */
	public static String specialsAddToWallet(long fkKard, long idSpecial, int type) throws VKNetworkException {

		List<NameValuePair> parameters = new ArrayList<>();

		parameters.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		parameters.add(new BasicNameValuePair("fkKard", String.valueOf(fkKard)));
		parameters.add(new BasicNameValuePair("idSpecial", String.valueOf(idSpecial)));
		parameters.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
		parameters.add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));

		return HttpUtils.postValueFromLantarexURL("special/add/to/my/wallet", parameters);
	}

	/**
	 * GET request with oldId as the last path segment. The response is returned as is.
	 */
	public static String getNewPunchId(long oldId) throws VKNetworkException {
		String param = LantarexConnects.getApiContextPathHttp()
				 + "punk/campaign/punkkard/user/wallet/" + oldId;
		return HttpUtils.getConnectValueFromURL(param);
	}

	/**
	 * GET request for the ads banner configuration. No user data is sent.
	 */
	public static String getGoogleAdsBanner() throws VKNetworkException {
		String postURL = LantarexConnects.getApiContextPathHttp() + "api/google-ads";
		return HttpUtils.getConnectValueFromURL(postURL);
	}

	/**
	 * Places an order using the HttpUtils overload that takes 30000, as the other payment calls
	 * below do, instead of the two-argument post used by the list calls. Numbers are sent through
	 * string concatenation: finalPrice 25.0 becomes "25.0" and 12.5 becomes "12.5".
	 */
	public static String getOrderOmniCard(long uid, long merchantTemplateId, String token, String mDeviceId,
										  String KashkardToken, double finalPrice, int isGiftKard, long uidSender, long receiverKardId,
										  String mGiftCardCurrency, long mGiftCardMerchanyId) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("userId", "" + uid));
		parameters.add(new BasicNameValuePair("merchantTemplateId", "" + merchantTemplateId));
		parameters.add(new BasicNameValuePair("token", "" + token));
		parameters.add(new BasicNameValuePair("deviceID", "" + mDeviceId));
		parameters.add(new BasicNameValuePair("sourceKashKardToken", "" + KashkardToken));
		parameters.add(new BasicNameValuePair("amount", "" + finalPrice));
		parameters.add(new BasicNameValuePair("isGiftKard", "" + isGiftKard));
		parameters.add(new BasicNameValuePair("senderKardId", "" + uidSender));
		parameters.add(new BasicNameValuePair("receiverKardId", String.valueOf(receiverKardId)));
		// currency is added without concatenation, so a null currency stays null. The fields above
		// that are built with "" + x would instead send the text "null".
		parameters.add(new BasicNameValuePair("currency", mGiftCardCurrency));
		parameters.add(new BasicNameValuePair("merchantId", "" + mGiftCardMerchanyId));
		return HttpUtils.postValueFromLantarexURL("orderGiftcardOmni", parameters, 30000);
	}

	/**
	 * Pays for a gift card with money. The PIN is not an argument: it is read from the static
	 * EnterPINActivity.PINData, so whatever that field holds at call time is sent. The session id
	 * comes from Utils.getSessionIDByCase rather than Constant.loginSession.
	 */
	public static String getOrder(long uidReceiver, long uidSender, long receiverKardId, long idGift, double finalPrice,
								  int isGiftKard, String message, String pin, String strDate, String token, String mDeviceId,
								  String KashkardToken, String mGiftCardCurrency, Long mGiftCardMerchanyId, double priceOrigin) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("userId", "" + uidReceiver));
		parameters.add(new BasicNameValuePair("giftId", "" + idGift));

		parameters.add(new BasicNameValuePair("token", "" + token));
		parameters.add(new BasicNameValuePair("deviceID", "" + mDeviceId));
		parameters.add(new BasicNameValuePair("sourceKashKardToken", "" + KashkardToken));

		parameters.add(new BasicNameValuePair("amount", "" + finalPrice));
		parameters.add(new BasicNameValuePair("isGiftKard", "" + isGiftKard));
		parameters.add(new BasicNameValuePair("senderKardId", "" + uidSender));
		parameters.add(new BasicNameValuePair("deliveryDate", strDate));
		parameters.add(new BasicNameValuePair("cert_message", message));
		parameters.add(new BasicNameValuePair("receiverKardId", "" + receiverKardId));
		parameters.add(new BasicNameValuePair("currency", "" + mGiftCardCurrency));
		// mGiftCardMerchanyId is a boxed Long, so a null id is sent as the text "null".
		parameters.add(new BasicNameValuePair("merchantId", "" + mGiftCardMerchanyId));
		parameters.add(new BasicNameValuePair("amountOrigin", "" + priceOrigin));
		parameters.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));
		parameters.add(new BasicNameValuePair(BODY_KEY_CALL_FROM, "VI"));

		parameters.add(new BasicNameValuePair("sessionId", Utils.getSessionIDByCase()));
		LantarexConnects.getApiContextPathHttp();

		return HttpUtils.postValueFromLantarexURL("v2/payment/giftkard/bymoney", parameters, 30000);
	}

	/**
	 * Pays for a gift card with points. Argument names and server fields do not match one to one:
	 * uidSender goes to userId, uidReceiver to senderKardId, idReceiver to receiverKardId and
	 * idLike to merchantId, so callers must keep this positional order.
	 */
	public static String getBuyGiftCardByPoint(long idGift, int startPoint,
											   long uidSender, int usePoint, int isGiftKard, long uidReceiver,
											   String strDate, long idReceiver, long idLike) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("giftId", "" + idGift));
		parameters.add(new BasicNameValuePair("amountPointOrigin", "" + startPoint));

		parameters.add(new BasicNameValuePair("userId", "" + uidSender));
		parameters.add(new BasicNameValuePair("amountPoint", "" + usePoint));
		parameters.add(new BasicNameValuePair("isGiftKard", "" + isGiftKard));

		parameters.add(new BasicNameValuePair("senderKardId", "" + uidReceiver));
		parameters.add(new BasicNameValuePair("deliveryDate", strDate));
		parameters.add(new BasicNameValuePair("receiverKardId", "" + idReceiver));
		parameters.add(new BasicNameValuePair("merchantId", "" + idLike));
		// As in getOrder, the PIN comes from EnterPINActivity.PINData, and a null there is sent as
		// "null" because of the concatenation.
		parameters.add(new BasicNameValuePair("pin", "" + EnterPINActivity.PINData));
		return HttpUtils.postValueFromLantarexURL("v2/payment/giftkard/bypoint", parameters, 30000);
	}

	/**
	 * Pays for products with points on behalf of userApp. The product list is optional in the
	 * request body.
	 */
	public static String getBuyProductByPoint(String productInfoArray, long userApp) throws VKNetworkException {
		List<NameValuePair> parameters = new ArrayList<>();
		// The field is left out for null, for an empty string and for the literal empty JSON array
		// "[]". Any other value, such as a one-element array, is sent unchanged.
		if (productInfoArray != null && !productInfoArray.isEmpty() && !productInfoArray.equals("[]")) {
			parameters.add(new BasicNameValuePair("productInfoArray", productInfoArray));
		}
		parameters.add(new BasicNameValuePair("userApp", "" + userApp));
		String urlAddFavorite = "v1/payment/process/point";
		return HttpUtils.postValueFromLantarexURL(urlAddFavorite, parameters, 30000);
	}

	/**
	 * check user pin from server
	 *
	 * @throws VKNetworkException
	 */
	public static String checkUserPIN(String userPin) throws VKNetworkException {
		// Only the PIN is sent, with no user id. It goes through postValueFromURL rather than the
		// helper the other wallet calls use.
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("walletPin", userPin));

		return HttpUtils.postValueFromURL("accounts/validate/walletPin", parameters);
	}

	/**
	 * send email to reset PIN
	 * @throws VKNetworkException
	 */
	public static String sendEmailToResetPIN(String sEmail) throws VKNetworkException {
		// The reset request goes through a separate HttpUtils helper whose path includes its own
		// prefix. isMerchant is always sent as "false".
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("isMerchant", String.valueOf(false)));
		parameters.add(new BasicNameValuePair("email", sEmail));

		return HttpUtils.postValueFromVisipay("visikard/v1/accounts/forgotWalletPin", parameters);
	}
}
