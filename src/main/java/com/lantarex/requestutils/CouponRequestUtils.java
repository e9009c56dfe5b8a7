/*
 * Asks the server for the coupons a user can use on a product from a given merchant, and returns
 * the raw response.
 */
package com.lantarex.requestutils;

import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CouponRequestUtils {

    public static String getCouponListByProductId(long userId, String productId,
            long merchantId) throws VKNetworkException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("fkUser", String.valueOf(userId)));
        nameValuePairs.add(new BasicNameValuePair("idProducts", productId));
        nameValuePairs.add(new BasicNameValuePair("fkMerchant", String.valueOf(merchantId)));
        // The three ids are posted as the form fields fkUser, idProducts and fkMerchant to a
        // relative path.
        return HttpUtils.postValueFromURL("special/campaign/coupon/user/product",
                nameValuePairs);
    }
}
