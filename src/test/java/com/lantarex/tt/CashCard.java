package com.lantarex.tt;

import static org.junit.Assert.assertEquals;

import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.tt.EnterPINActivity;
import org.json.JSONObject;

/** The signed-in test user's default cash card, issued and topped up from a credit card through the requests the wallet screens send. */
public final class CashCard {
    private CashCard() {
    }

    /** Issues the user's cash card and loads it with the amount; returns its token. */
    public static String funded(double amount) throws Exception {
        String card = token(KashKardRequestUtils.addKashCard("Ann", "Lee", "1 Main St", "", "10001", "NY", "New York", "US", "USD", "KK", ""));
        String source = token(KashKardRequestUtils.createCreditCard("Ann", "Lee", "4111111111111111", "12/30", "123",
                "1 Main St", "", "10001", "NY", "New York", "US", "", ""));
        if (amount > 0) {
            EnterPINActivity.PINData = TestUser.PIN;
            String out = KashKardRequestUtils.fundKashCard(card, source, String.valueOf(amount), 1, "USD");
            EnterPINActivity.PINData = "";
            assertEquals(out, 0, new JSONObject(out).getInt("status"));
        }
        return card;
    }

    /** What the server now holds on the card. */
    public static double balance(String token) throws Exception {
        return new JSONObject(KashKardRequestUtils.getCardBalance(token)).getDouble("balance");
    }

    private static String token(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        assertEquals(response, 0, json.getInt("status"));
        return json.getJSONObject("result").getString("tokenValue");
    }
}
