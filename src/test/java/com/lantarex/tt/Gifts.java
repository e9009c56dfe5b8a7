package com.lantarex.tt;

import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import org.json.JSONArray;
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

    /** Adds the sample store's special of that name to the user's wallet, as the specials screen does. */
    public static void keep(String special) throws Exception {
        JSONArray all = new JSONArray(KonnectRequestUtils.getWeeklySpecialDetail(find("Gift Kard").getLong("storeId"), "", "", false));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("couponName").equals(special)) {
                WalletRequestUtils.specialsAddToWallet(Constant.idKard, all.getJSONObject(i).getLong("idCoupon"), 0);
            }
        }
    }

    /** The wallet entry of that name, as the wallet's coupon or punch list reads it. */
    public static ItemPunchWallet held(String special, boolean punch) throws Exception {
        JSONArray all = new JSONArray(punch ? WalletRequestUtils.getWalletPunch("", 1, 20) : WalletRequestUtils.getWalletCoupon("", 0, 1, 20));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("couponName").equals(special)) {
                return new ItemPunchWallet(all.getJSONObject(i));
            }
        }
        return null;
    }
}
