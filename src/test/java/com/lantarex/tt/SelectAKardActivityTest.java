/*
 * Loads the cash card through the wallet's add-money list, with one test per funding source: a
 * credit card, a crypto account, a bank linked in the Link web page, and a saved bank account. The
 * helpers chain: addMoney opens the list, from taps a source row's button, and load types the
 * digits, reports the keyboard closed and taps Load. Each step ends in Screens.settle. Card loads
 * land on CardLoadedActivity, while bank loads leave the balance unchanged and show the amount as
 * pending. A last test checks that the Link page explains why it asks to read texts.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lantarex.fragments.WalletAddMoneyNewFragment;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KashKardRequestUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SelectAKardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The cash card's add-money list, opened from the wallet. */
    static Activity addMoney() throws Exception {
        Activity screen = CashCard.screen();
        screen.findViewById(R.id.rl_add_money).performClick();
        return Screens.settle(screen);
    }

    /** Picks the source row of the add-money list. */
    static Activity from(Activity list, String source) throws Exception {
        RecyclerView rows = list.findViewById(R.id.wallet_giftkard_listview);
        // The row may lie below the shown part of the list, so it is scrolled to before the tap.
        assertTrue(source, WalletGiftFragmentTest.scrollTo(rows, source));
        // The tap goes to the wallet_gift view in the matching row, because these rows take taps
        // on that view rather than on their texts.
        Rows.click(rows, source, R.id.wallet_gift);
        return Screens.settle(list);
    }

    /** Plaid Link, as a $30.00 load from a bank opens it. */
    static Activity bankLink() throws Exception {
        // The digits 3000 mean $30.00, the amount the bank tests look for afterwards.
        return load(from(addMoney(), "ACH via Plaid"), "3000");
    }

    /** Types the amount and, the keyboard closed (which asks for the fee), taps Load. */
    static Activity load(Activity screen, String digits) throws Exception {
        EditText amount = screen.findViewById(R.id.et_money);
        // Appending one digit at a time feeds the field as key presses would, so a text watcher on
        // it sees each step.
        for (char digit : digits.toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        // The fragment is told directly that the keyboard closed, which is when it asks for the
        // fee. Load is tapped only after settle has let that answer arrive.
        Screens.fragment((FragmentActivity) screen, WalletAddMoneyNewFragment.class).onVisibilityChanged(false);
        screen = Screens.settle(screen);
        screen.findViewById(R.id.btn_fund_kard).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void loadsTheCashCardFromACreditCard() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(0);
        Activity screen = from(addMoney(), "1111");
        // the amount page covers the list: a tap where the list's wire transfer row lies reaches nothing below
        View wire = Rows.find(screen.findViewById(R.id.wallet_giftkard_listview), "Wire Transfer", false);
        int[] at = new int[2];
        wire.getLocationInWindow(at);
        // The back stack depth taken before the tap shows afterwards that the tap opened no page.
        int pages = ((FragmentActivity) screen).getSupportFragmentManager().getBackStackEntryCount();
        Screens.tap(screen, wire.getRootView().getWidth() / 2f, at[1] + wire.getHeight() / 2f);
        assertSame(screen, Screens.settle(screen));
        assertEquals(pages, ((FragmentActivity) screen).getSupportFragmentManager().getBackStackEntryCount());
        // Loading with no digits is refused with the zero-amount error dialog before the real
        // load.
        screen = load(screen, "");
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(screen.getString(R.string.money_error_zero_with_usd)));
        screen = load(screen, "2500");

        assertTrue(screen.getClass().getName(), screen instanceof CardLoadedActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.card_loaded_successfully, "$25.00")));
        assertEquals(25, CashCard.balance(card), 0.001);
    }

    @Test
    public void loadsTheCashCardFromBitcoinWhichPaysTheFee() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(100);
        // A BTC account is added for the user. Its account number is then funded from the card,
        // and its list row is found by the text BTC.
        String btc = new JSONObject(KashKardRequestUtils.addCryptoAccount(Constant.token, Constant.deviceId, "BTC"))
                .getJSONObject("result").getJSONObject("cryptoAccount").getString("accountNumber");
        CashCard.fund(btc, card, 60);
        Activity screen = from(addMoney(), "BTC");
        screen = load(screen, "2000");

        assertTrue(screen.getClass().getName(), screen instanceof CardLoadedActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.card_loaded_successfully, "$20.00")));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("0.00000333 BTC"));
        // Worked: the card has 100 − 60 − 0.6 fee + 20 = 59.4. The BTC account has 0.001 −
        // 0.00033333 for $20 − the 0.00000333 fee shown on screen, which leaves 0.00066334.
        assertEquals("100 less 60 and its fee, plus 20", 59.4, CashCard.balance(card), 0.001);
        assertEquals("0.001 less $20 (0.00033333) and its fee", 0.00066334, CashCard.balance(btc), 1e-9);
    }

    @Test
    public void loadsTheCashCardFromABankLinkedThroughLinkAndTheLoadWaitsForTheBank() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(0);
        Activity link = bankLink();
        assertTrue(link.getClass().getName(), link.getClass().getName().endsWith("LinkActivity"));
        // The Link screen's page is the first WebView among its views; the URL it last loaded
        // carries the key and session id the form needs.
        WebView page = find(link.getWindow().getDecorView());
        Uri opened = Uri.parse(shadowOf(page).getLastLoadedUrl());

        // the bank link's page: the user picks a bank and signs in; it answers with Link's callback
        String form = "key=" + opened.getQueryParameter("key") + "&link_session_id=" + opened.getQueryParameter("link_session_id")
                + "&institution=First+Bank&username=ann&password=secret";
        // The form goes to the connect path, made from the page's path without its leading slash,
        // as the bank sign-in the user would make.
        String answer = CashCard.post(opened.getPath().substring(1).replace("link/v2/stable/link.html", "link/connect"), form);
        String callback = answer.replaceAll("(?s).*url=(plaidlink://[^\"]+)\".*", "$1");
        // Handing the callback to the page's WebViewClient as a main-frame navigation lets the
        // app's Link handling take it up as a real page would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation(Uri.parse(callback)));
        Activity screen = Screens.settle(link);

        assertTrue(screen.getClass().getName(), screen instanceof FundWithBankSuccessfulActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains("$30.00"));
        // The bank load is only pending: the card stays at 0 while the pending amount is the $30.
        assertEquals("waits for the bank", 0, CashCard.balance(card), 0.001);
        assertEquals(30, new JSONObject(KashKardRequestUtils.getPendingAmount(Constant.uid)).getDouble("result"), 0.001);
    }

    @Test
    public void aLoadFromASavedBankAccountWaitsForTheBank() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(0);
        // The saved bank account adds a row to the add-money list, which is found by its bank
        // name.
        KashKardRequestUtils.addBankCard("individual", "checking", "Ann Lee", "First Bank", "12345678", "021000021", "", "",
                "US", "1 Main St", "New York", "NY", "", "10001");
        Activity screen = load(from(addMoney(), "First Bank"), "3000");

        assertTrue(screen.getClass().getName(), screen instanceof PendingTransactionActivity);
        assertEquals(0, CashCard.balance(card), 0.001);
        assertEquals(30, new JSONObject(KashKardRequestUtils.getPendingAmount(Constant.uid)).getDouble("result"), 0.001);
    }

    @Test
    public void theBankLinkExplainsWhyItAsksToReadTexts() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity link = bankLink();
        // Link reads sign-in codes from texts, and the user declined that once before
        link.getSharedPreferences("link_preferences", 0).edit().putBoolean("read_sms", true).commit();
        shadowOf(link.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, true);
        WebView page = find(link.getWindow().getDecorView());
        // The page's OPEN event reaches the client the same way as the callback above; once the
        // screen settles, the latest dialog must hold the rationale.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation(Uri.parse("plaidlink://event?event_name=OPEN")));
        Screens.settle(link);

        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(link.getString(R.string.sms_permission_rationale_message)));
    }

    /** The page's navigation to the URL, as the WebView hands it to its client. */
    static WebResourceRequest navigation(Uri url) {
        // Answers as a main-frame GET with no user gesture, no redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }

    /**
     * Searches depth first and returns the first WebView found, or null when the tree holds none.
     */
    static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
