package com.lantarex.tt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.utility.HttpUtils;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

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

    /** Applies for the premium card with the e-mail and phone, and confirms the codes sent to them, as CreatePremiumMasterCardActivity does; returns its token. */
    public static String premium(String email, String phone) throws Exception {
        post("premium/mastercard/create", "email", email, "phoneNumber", phone);
        post("premium/mastercard/request-email-verification");
        post("premium/mastercard/verify-email", "emailOtp", lastCode("mailbox/" + email));
        post("premium/mastercard/request-phone-number-verification");
        post("premium/mastercard/verify-phone-number", "phoneNumberOtp", lastCode("smsbox/" + phone));
        JSONArray cards = new JSONObject(KashKardRequestUtils.getUserAccounts("MC")).getJSONArray("accounts");
        return cards.getJSONObject(0).getJSONObject("tokens").getString("tokenValue");
    }

    /** The last code the stand-in mailed or texted to the mailbox or phone the path names. */
    public static String lastCode(String box) throws Exception {
        JSONArray sent = new JSONObject(CashCard.fetch(box)).getJSONArray("result");
        return sent.getJSONObject(sent.length() - 1).getString("body");
    }

    private static void post(String path, String... form) throws Exception {
        List<NameValuePair> fields = new ArrayList<>();
        for (int i = 0; i < form.length; i += 2) {
            fields.add(new BasicNameValuePair(form[i], form[i + 1]));
        }
        String out = HttpUtils.postValueFromVisipayUrl(path, fields, 30000);
        assertEquals(out, 0, new JSONObject(out).getInt("status"));
    }

    /** The showing dialog that says the words, waiting while the screen's requests (which the screen driver does not see) answer; else the texts of all shown. */
    public static AlertDialog dialog(Activity screen, String words) throws Exception {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof AlertDialog && Screens.text(d.getWindow().getDecorView()).contains(words)) {
                    return (AlertDialog) d;
                }
            }
            Screens.settle(screen);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            seen.append(Screens.text(d.getWindow().getDecorView()));
        }
        throw new AssertionError("no dialog saying \"" + words + "\" in:\n" + seen);
    }

    /** Loads the card from the default cash card, as the add-money screen does for it. */
    public static void load(String token, double amount) throws Exception {
        String out = KashKardRequestUtils.loadMoneyMasterCard(token, String.valueOf(amount));
        assertEquals(out, 0, new JSONObject(out).getInt("status"));
    }
}
