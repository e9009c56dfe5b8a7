/*
 * Packs the phone top-up and plan arguments into form name/value pairs and posts them, returning
 * the raw response for XBCController to parse. Four methods go through
 * HttpUtils.postValueFromXBCURL. The card QR request instead uses a different HttpUtils helper
 * with a 30000 argument and adds device, push-token, user and PIN fields read from shared state.
 * Device ids come from three sources: Utils.getUniqueDeviceID, the caller, or Constant.deviceId.
 */
package com.lantarex.requestutils;

import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XBCRequestUtils {

    public static String getQRCodeTopUpKashKard(String kashkardToken, String token) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("kashkardToken", kashkardToken));
        parameters.add(new BasicNameValuePair("deviceID", Utils.getUniqueDeviceID(MyApplication.getInstance())));
        parameters.add(new BasicNameValuePair("os", "android"));
        // FCMIntentService.regId is read as it stands at call time, so whatever that field
        // currently holds is sent.
        parameters.add(new BasicNameValuePair("deviceToken", FCMIntentService.regId));
        parameters.add(new BasicNameValuePair("token", token));
        parameters.add(new BasicNameValuePair("fkUserApp", String.valueOf(Constant.uid)));
        // The PIN is taken from the static EnterPINActivity.PINData, not from an argument.
        parameters.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        return HttpUtils.postValueFromVisipayUrl("v2/genKashkardLoadQr", parameters, 30000);
    }

    /**
     * deviceId is sent exactly as given by the caller.
     */
    public static String getQRCodeTopUpMinutes(String phoneNumber, String deviceId) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("phone_number", phoneNumber));
        parameters.add(new BasicNameValuePair("device_id", deviceId));
        parameters.add(new BasicNameValuePair("os", "android"));
        parameters.add(new BasicNameValuePair("fcm_token", FCMIntentService.regId));
        parameters.add(new BasicNameValuePair("kanoo_id", String.valueOf(Constant.uid)));

        return HttpUtils.postValueFromXBCURL("topup/request/minute", parameters);
    }

    /**
     * Only the phone number is sent, and the plans come back in the response's data array.
     */
    public static String getPhonePlan(String phoneNumber) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("phone_number", phoneNumber));

        return HttpUtils.postValueFromXBCURL("bolton/request", parameters);
    }

    public static String topUpWithCard(String phoneNumber, String amount, String userToken,
                                       String kashkardToken) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("phone_number", phoneNumber));
        parameters.add(new BasicNameValuePair("amount", amount));
        parameters.add(new BasicNameValuePair("user_token", userToken));
        parameters.add(new BasicNameValuePair("kashkard_token", kashkardToken));
        // Unlike buyPhonePlan, the device id here comes from the global Constant.deviceId rather
        // than from an argument.
        parameters.add(new BasicNameValuePair("device_id", Constant.deviceId));

        return HttpUtils.postValueFromXBCURL("topupmin/kashkard", parameters);
    }

    /**
     * All six arguments are sent unchanged under snake_case keys, in the order given.
     */
    public static String buyPhonePlan(String phoneNumber, String charge, String emildaPlanId,
                                      String userToken, String deviceId, String kashkardToken) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("phone_number", phoneNumber));
        parameters.add(new BasicNameValuePair("charge", charge));
        parameters.add(new BasicNameValuePair("emida_plan_id", emildaPlanId));
        parameters.add(new BasicNameValuePair("user_token", userToken));
        parameters.add(new BasicNameValuePair("device_id", deviceId));
        parameters.add(new BasicNameValuePair("kashkard_token", kashkardToken));

        return HttpUtils.postValueFromXBCURL("bolton/buy", parameters);
    }
}
