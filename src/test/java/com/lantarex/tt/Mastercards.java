package com.lantarex.tt;

import static org.junit.Assert.assertEquals;

import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.utility.HttpUtils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** The signed-in user's prepaid (davinci) Mastercard, issued and loaded through the requests the Mastercard screens send. */
public final class Mastercards {
    private Mastercards() {
    }

    /** Issues the card as AddMasterCardActivity does (the fee comes off the default cash card); returns its account as the wallet lists it. */
    public static JSONObject issue() throws Exception {
        String out = HttpUtils.postValueFromVisipayUrl("mastercard/create", new ArrayList<>(), 30000);
        assertEquals(out, 0, new JSONObject(out).getInt("status"));
        JSONArray cards = new JSONObject(KashKardRequestUtils.getUserAccounts("CC")).getJSONArray("accounts");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getJSONObject("tokens").getBoolean("isDavinciCard")) {
                return cards.getJSONObject(i).getJSONObject("tokens");
            }
        }
        throw new AssertionError("no Mastercard in " + cards);
    }

    /** Loads the card from the default cash card, as the add-money screen does for it. */
    public static void load(String token, double amount) throws Exception {
        String out = KashKardRequestUtils.loadMoneyMasterCard(token, String.valueOf(amount));
        assertEquals(out, 0, new JSONObject(out).getInt("status"));
    }
}
