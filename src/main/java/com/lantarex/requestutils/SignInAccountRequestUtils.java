package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Account calls. Each returns the raw response String and passes on VKNetworkException from
 * HttpUtils.
 */
public class SignInAccountRequestUtils {


    public static String recoveryPass(String mEmail) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("email", mEmail));

        String urlTag = "user/api/forgotPassword";
        return HttpUtils.postValueFromVisipay(urlTag, nameValuePairs);
    }

    public static String checkUserNamePhoneNumberSignUpExists(String email, String phone) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs
                .add(new BasicNameValuePair("email", email));
        nameValuePairs
                .add(new BasicNameValuePair("phone", phone));
        String urlTag = "v1/accounts/checkExistEmailAndPhone";
        return HttpUtils.postValueFromURL(urlTag, nameValuePairs);
    }

    /**
     * Twelve String arguments in a fixed order, so callers can swap two of them without any
     * compile error.
     */
    public static String createAccountUser(String firstName, String lastName, String email, String phone, String pass, String pin, String tokenDevice, String app, String keyStore, String nameKard, String layer, String textLabel, long fkLantarexTemplates) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs
                .add(new BasicNameValuePair("firstName", firstName));
        nameValuePairs
                .add(new BasicNameValuePair("lastName", lastName));
        nameValuePairs
                .add(new BasicNameValuePair("email", email));
        nameValuePairs
                .add(new BasicNameValuePair("phone", phone));
        nameValuePairs
                .add(new BasicNameValuePair("password", pass));
        nameValuePairs
                .add(new BasicNameValuePair("pin", pin));
        nameValuePairs.add(new BasicNameValuePair("tokenDevice", tokenDevice));
        nameValuePairs
                .add(new BasicNameValuePair("app", app));
        nameValuePairs.add(new BasicNameValuePair("keyStore", keyStore));
        nameValuePairs.add(new BasicNameValuePair("name", nameKard));
        nameValuePairs.add(new BasicNameValuePair("layer", layer));
        // The key is "TextLabel" with a capital T; keep it exact.
        nameValuePairs.add(new BasicNameValuePair("TextLabel", textLabel));
        // The template id is sent as decimal text.
        nameValuePairs.add(new BasicNameValuePair("fkLantarexTemplates", String.valueOf(fkLantarexTemplates)));
        String urlTag = "v1/accounts/signup";
        // Two-minute timeout for signup.
        return HttpUtils.postValueFromLantarexURL(urlTag, nameValuePairs, 120000);
    }

    public static String updatePassword(String passOld, String newPass) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Sends the stored uid and session, so this only makes sense after a sign-in has filled
        // Constant.
        nameValuePairs.add(new BasicNameValuePair("idUser",
                String.valueOf(Constant.uid)));
        nameValuePairs.add(new BasicNameValuePair("sessionID",
                Constant.loginSession));
        nameValuePairs
                .add(new BasicNameValuePair("oldPassword", passOld));
        nameValuePairs
                .add(new BasicNameValuePair("newPassword", newPass));
        nameValuePairs
                .add(new BasicNameValuePair("keyStore", LantarexProperties.SERVER_KEYSTORE));

        // The trailing slash is part of the tag.
        String urlTag = "accounts/change/password/user/";
        return HttpUtils.postValueFromURL(urlTag, nameValuePairs);
    }

    public static String signInLantarex(String username, String enscKey, String deviceId, String regId, String platform,
                                        String keyStore, String osVersion, String appVersion, String language) throws VKNetworkException {

        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("username", username));
        nvp.add(new BasicNameValuePair("password", enscKey));
        nvp.add(new BasicNameValuePair("deviceId", deviceId));
        nvp.add(new BasicNameValuePair("deviceToken", regId));
        nvp.add(new BasicNameValuePair("appPlatform", platform));
        nvp.add(new BasicNameValuePair("keyStore", keyStore));
        nvp.add(new BasicNameValuePair("osversion", osVersion));
        nvp.add(new BasicNameValuePair("appVersion", appVersion));
        nvp.add(new BasicNameValuePair("language", language));

        String urlTag = "accounts/login/app";
        // Same two-minute timeout as signup.
        return HttpUtils.postValueFromLantarexURL(urlTag, nvp, 120000);
    }


}
