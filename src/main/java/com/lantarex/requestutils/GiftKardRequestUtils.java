/*
 * Requests gift kard data from the backend: lists by user and merchant, by merchant code or by
 * keyword search, and sends a wallet kard to a friend. Calls that need a user or session read them
 * from the static Constant fields. All calls go through HttpUtils, either as GET URLs on
 * LantarexConnects.getApiContextPathHttp() or as form posts. Raw responses are returned, except by
 * giveGiftKardToFriend, which reduces the reply to a status string.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemWallet;
import com.lantarex.item.VSKard;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GiftKardRequestUtils {

    public static final String SAVE_KEY_WHAT_HOT = "save_key_what_hot";
    public static final String GET_GIFTKARD_BY_USER_AND_MERCHANT = "deal/get/giftKardsByUserAndMerchant/";
    public static final String GET_GIFTKARD_BY_USER_AND_KONNECTZONE = "deal/get/giftKardsByUserAndKonnectzone/";

    /**
     * Builds a URL ending in deal/get/giftKardsByUserAndMerchant/{uid}/{merchantCode}, with the
     * merchant code appended as given.
     */
    public static String getGiftKardsByUserAndMerchant(String merchantCode)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects
                        .getApiContextPathHttp()
                        + GET_GIFTKARD_BY_USER_AND_MERCHANT
                        + Constant.uid
                        + "/" + merchantCode);
    }

    /**
     * Keyword search across all categories, sent as categoryId -1. The pageSize argument is sent
     * as pageIndex, maxResult as pageSize and i as type, and no user or session field is posted.
     */
    public static String getAllGiftKardListNew(String searchKeyword,
                                               int pageSize, int maxResult, int i) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("categoryId", "-1"));
        parameters.add(new BasicNameValuePair("keyword", searchKeyword));
        parameters.add(new BasicNameValuePair("pageIndex", String
                .valueOf(pageSize)));
        parameters.add(new BasicNameValuePair("pageSize", String
                .valueOf(maxResult)));
        parameters.add(new BasicNameValuePair("type", String.valueOf(i)));

        return HttpUtils.postValueFromLantarexURL("deals/getAllGiftkards/",
                parameters);
    }

    /**
     * GET listing by merchant code, with no user id in the path.
     */
    public static String getAllGiftKardByMerchantCode(long merchantCode)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects
                        .getApiContextPathHttp()
                        + "deals/getAllGiftkardsByMerchantCode/" + merchantCode);
    }

    /**
     * Transfers a wallet gift kard to a friend: the transaction and gift ids come from itemWallet,
     * the receiver's kard and user ids from vsKard, and the sender is Constant.uid. Returns
     * "SUCCESS" when statusCode is 200, otherwise the message inside the error field, which is
     * itself parsed as JSON text. A parse error, missing key or null argument ends in the empty
     * status string.
     */
    public static String giveGiftKardToFriend(VSKard vsKard,
                                              ItemWallet itemWallet, String certificateMessage)
            throws VKNetworkException {

        String status = "";
        try {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("idTransaction", String
                    .valueOf(itemWallet.getIdTransaction())));
            parameters.add(new BasicNameValuePair("senderUserId", String
                    .valueOf(Constant.uid)));
            parameters.add(new BasicNameValuePair("receiverKardId", String
                    .valueOf(vsKard.getFkKard())));
            parameters.add(new BasicNameValuePair("receiverUserId", String
                    .valueOf(vsKard.getFkUser())));
            parameters.add(new BasicNameValuePair("fkGiftId", String
                    .valueOf(itemWallet.getIdGiftKard())));
            parameters
                    .add(new BasicNameValuePair("cert_message", certificateMessage));
            parameters.add(new BasicNameValuePair("keyStore",
                    LantarexProperties.SERVER_KEYSTORE));
            parameters.add(new BasicNameValuePair("sessionID",
                    Constant.loginSession));
            String responseString = HttpUtils
                    .postValueFromLantarexURL(
                            "deals/giveKardToFriend",
                            parameters);
            JSONObject jObj = new JSONObject(responseString);
            if (jObj.getInt("statusCode") == 200)
                return "SUCCESS";
            else {
                jObj = new JSONObject(jObj.getString("error"));
                return jObj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing keeps network failures apart from a refused transfer, which reaches the
            // caller as a message string instead.
            if (e instanceof VKNetworkException) {
                throw (VKNetworkException) e;
            }

        }
        return status;
    }

    /**
     * Sends the same fields as getAllGiftKardListNew, but through postValueFromURL instead of
     * postValueFromLantarexURL.
     */
    public static String getAllGiftKardPoints(String searchKeyword,
                                              int pageSize, int maxResult, int i) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("categoryId", "-1"));
        parameters.add(new BasicNameValuePair("keyword", searchKeyword));
        parameters.add(new BasicNameValuePair("pageIndex", String
                .valueOf(pageSize)));
        parameters.add(new BasicNameValuePair("pageSize", String
                .valueOf(maxResult)));
        parameters.add(new BasicNameValuePair("type", String.valueOf(i)));

        return HttpUtils.postValueFromURL("deals/getAllGiftkards/", parameters);
    }
}
