/*
 * Checks withdrawing from a bitcoin card to an outside wallet address. bitcoinCard funds a cash
 * card with 100, creates a BTC crypto account and moves the given dollars onto it. amountPage then
 * walks from home to that card's withdraw, enters an address and returns the amount page. The
 * tests type an amount one digit at a time, press withdraw and check the result. The first test
 * also checks that a page stacked on top takes taps meant for the page below it.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.CompleteWithdrawKKToBankActivity;
import com.lantarex.mvvm.view.fragment.TypeFragment;
import com.lantarex.requestutils.KashKardRequestUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WithdrawCardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void withdrawsBitcoinToAnOutsideWallet() throws Exception {
        TestUser.signedIn();
        String btc = bitcoinCard(60);
        Activity screen = amountPage();
        View from = screen.findViewById(R.id.view_source_card);
        assertTrue("the bitcoin card's face: " + Screens.text(from), Screens.text(from).contains(screen.getString(R.string.title_btc_card)) && from.getHeight() > 0);
        EditText amount = screen.findViewById(R.id.edt_enter_amount);
        // The 50000 typed here shows as 0.00050000 BTC on the completion page, so the field takes
        // the amount in hundred-millionths of a bitcoin.
        for (char digit : "50000".toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        // the amount page covers the address page: a tap where its other tab lies reaches nothing below
        TabLayout tabs = screen.findViewById(R.id.tabs);
        int tab = tabs.getSelectedTabPosition();
        // 1 - tab picks the other of the two tabs: position 0 gives 1, and 1 gives 0.
        Screens.tap(tabs.getTabAt(1 - tab).view);
        Screens.settle(screen);
        // An unchanged selection shows that the tap never reached the tab.
        assertEquals(tab, tabs.getSelectedTabPosition());
        screen.findViewById(R.id.tv_withdraw_card).performClick();
        screen = Screens.settle(screen);
        // the confirmation page covers the amount page: a tap where its amount field lies reaches nothing below
        Screens.tap(amount);
        Screens.settle(screen);
        // Focus staying off the field shows that the tap stopped at the confirmation page.
        assertFalse(amount.hasFocus());
        screen.findViewById(com.lantarex.greencom.R.id.btn_withdraw).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof CompleteWithdrawKKToBankActivity);
        assertTrue(Screens.text(screen).contains("0.00050000 BTC"));
        // The $60 bought 0.001 BTC (see the other test), and withdrawing 0.0005 leaves 0.0005; the
        // 1e-9 delta is far below one hundred-millionth.
        assertEquals(0.0005, CashCard.balance(btc), 1e-9);
    }

    @Test
    public void theWholeBalanceCanBeWithdrawn() throws Exception {
        TestUser.signedIn();
        bitcoinCard(60); // 0.001 BTC
        Activity screen = amountPage();
        EditText amount = screen.findViewById(R.id.edt_enter_amount);
        // 100000 hundred-millionths is 0.001 BTC, the card's whole balance, and withdrawing
        // exactly the balance must be accepted.
        for (char digit : "100000".toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        screen.findViewById(R.id.tv_withdraw_card).performClick();
        screen = Screens.settle(screen);

        // The latest dialog may be null, or an older one already dismissed. The assertion
        // therefore fails only when a dialog is showing with the insufficient-funds message.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown != null && shown.isShowing()
                && Screens.text(shown.getWindow().getDecorView()).contains(screen.getString(R.string.error_insufficient_fund)));
        // Reaching the confirmation page, whose withdraw button exists, shows that the full amount
        // passed the balance check.
        assertTrue("the confirmation page", screen.findViewById(com.lantarex.greencom.R.id.btn_withdraw) != null);
    }

    /** A bitcoin card bought with the given dollars from a funded cash card; its account number. */
    private static String bitcoinCard(int dollars) throws Exception {
        String card = CashCard.funded(100);
        // addCryptoAccount returns JSON text, and the new card's account number is read from
        // result.cryptoAccount.accountNumber.
        String btc = new JSONObject(KashKardRequestUtils.addCryptoAccount(Constant.token, Constant.deviceId, "BTC"))
                .getJSONObject("result").getJSONObject("cryptoAccount").getString("accountNumber");
        CashCard.fund(btc, card, dollars);
        return btc;
    }

    /** From home, the bitcoin card's withdraw, an outside address typed: the amount page. */
    private static Activity amountPage() throws Exception {
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_gift_kard_menu).performClick();
        Screens.settle(home);
        RecyclerView cards = home.findViewById(R.id.wallet_giftkard_listview);
        // Scrolls half the list's height at a time until the bitcoin card's label is among the
        // shown rows, or the list can scroll down no further.
        while (!Screens.text(cards).contains(home.getString(R.string.btc_card_label)) && cards.canScrollVertically(1)) {
            cards.scrollBy(0, cards.getHeight() / 2); // the user scrolls down to the bitcoin card
        }
        Rows.click(cards, home.getString(R.string.btc_card_label), R.id.wallet_gift);
        Activity screen = Screens.settle(home);
        screen.findViewById(R.id.rl_withdraw_crypto_card).performClick();
        screen = Screens.settle(screen);
        // The address field lives in TypeFragment's view, so it is looked up there rather than on
        // the activity.
        EditText address = Screens.fragment((FragmentActivity) screen, TypeFragment.class).requireView().findViewById(R.id.edt_code);
        address.setText("bc1qoutsidewalletaddress0000000000");
        // The keyboard's done action submits the address; the screen settled after it is the
        // amount page that the tests use.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return Screens.settle(screen);
    }
}
