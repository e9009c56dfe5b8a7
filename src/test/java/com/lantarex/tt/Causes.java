package com.lantarex.tt;

import com.lantarex.globals.Constant;
import com.lantarex.utility.HttpUtils;
import java.util.Arrays;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Projects of the backend's sample program, picked and given to with the requests the cause2fund screens send. */
public final class Causes {
    private Causes() {
    }

    /** The id of the project whose name holds the words. */
    public static long project(String name) throws Exception {
        String page = HttpUtils.getValueFromURL("v1/projects?projectNameSearch=" + name.replace(" ", "%20"));
        return new JSONObject(page).getJSONObject("result").getJSONArray("data").getJSONObject(0).getLong("id");
    }

    /** Makes the project one of the signed-in user's causes, given a percent of each purchase. */
    public static void choose(String name, int percent) throws Exception {
        HttpUtils.postValueFromURL("v1/causes", Arrays.asList(new BasicNameValuePair("userId", String.valueOf(Constant.uid)),
                new BasicNameValuePair("projectId", String.valueOf(project(name))), new BasicNameValuePair("type", "PERCENT"),
                new BasicNameValuePair("amount", ""), new BasicNameValuePair("percent", String.valueOf(percent))));
    }

    /** Pays the store that runs the projects at its counter (air pay) from the card; the user's causes get their share. */
    public static void shop(String card, double amount) throws Exception {
        long store = new JSONObject(HttpUtils.getValueFromURL("v1/projects/" + project("Plant 1000 trees"))).getJSONObject("result").getLong("merchantId");
        HttpUtils.postValueFromURL("v2/payment/air-pay", Arrays.asList(new BasicNameValuePair("fkMerchantId", String.valueOf(store)),
                new BasicNameValuePair("amountOrigin", String.valueOf(amount)), new BasicNameValuePair("kardInfo", new JSONObject().put("cardToken", card).toString()),
                new BasicNameValuePair("pin", TestUser.PIN)));
    }

    /** Gives the amount to the project straight from the user's cash card. */
    public static void give(String name, double amount) throws Exception {
        HttpUtils.postValueFromURL("v2/fundProject", Arrays.asList(new BasicNameValuePair("idProject", String.valueOf(project(name))),
                new BasicNameValuePair("amount", String.valueOf(amount)), new BasicNameValuePair("points", "0"),
                new BasicNameValuePair("gkTransactionIds", ""), new BasicNameValuePair("currency", "USD"),
                new BasicNameValuePair("pin", TestUser.PIN), new BasicNameValuePair("sessionId", "")));
    }
}
