package com.lantarex.tt;

import com.lantarex.globals.Constant;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.utility.HttpUtils;
import org.json.JSONObject;

/** Gift cards of the backend's sample store, bought through the payment request the app sends. */
public final class Gifts {
    private Gifts() {
    }

    /** The catalogue card whose name holds the words (Retrofit's GiftCard fields). */
    public static JSONObject find(String name) throws Exception {
        JSONObject page = new JSONObject(HttpUtils.getValueFromURL("v1/giftCards?keyword=" + name.replace(" ", "%20")));
        return (page.has("result") ? page.getJSONObject("result") : page).getJSONArray("data").getJSONObject(0);
    }

    /** Buys the card for the signed-in user with money from the cash card; gives the server's answer. */
    public static JSONObject buy(String cardToken, String name, double amount) throws Exception {
        JSONObject gift = find(name);
        EnterPINActivity.PINData = TestUser.PIN;
        String out = WalletRequestUtils.getOrder(Constant.uid, Constant.idKard, Constant.idKard, gift.getLong("idGiftKard"), amount, 1, "", "",
                "", Constant.token, Constant.deviceId, cardToken, "USD", gift.getLong("merchantId"), amount);
        EnterPINActivity.PINData = "";
        return new JSONObject(out);
    }
}
