/*
 * Checks the premium card's detail screen: locking and unlocking behind a PIN, its full-details
 * web page, and its transaction list. A premium card is set up for the signed-in user and funded
 * with 15 from a cash card. It is then opened from the wallet list by position. Each lock and
 * unlock is checked twice, once by the screen text and once by the status the card-info service
 * returns.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.HttpUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PremiumMasterCardDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * The lock button toggles: the same tap locks an active card and unlocks a locked one, and
     * both go through the shared PIN screen helper.
     */
    private static Activity lockOrUnlock(Activity card, String pin) throws Exception {
        card.findViewById(R.id.imv_lock_card).performClick();
        return MasterCardDetailActivityTest.typePin(Screens.settle(card), pin);
    }

    /**
     * Reads the card's status straight from the server's card-info response, under result.status.
     */
    private static String status() throws Exception {
        return new JSONObject(HttpUtils.getValueFromVisipayRest("visipay/api/premium/mastercard/card-info")).getJSONObject("result").getString("status");
    }

    @Test
    public void locksAndUnlocksTheCardShowsItsFullPageAndTransactions() throws Exception {
        TestUser.signedIn();
        String cash = CashCard.funded(0);
        String premium = Mastercards.premium("ann.card@example.com", "15550100200");
        // Puts 15 onto the premium card so that a $15.00 transaction is listed at the end.
        CashCard.fund(cash, premium, 15);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_wallet).performClick();
        Screens.settle(home);
        RecyclerView cards = home.findViewById(R.id.wallet_giftkard_listview);
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 2);
        Screens.settle(home);
        // The premium card is taken by position, second from last in the wallet list, after
        // scrolling so that its row is laid out.
        cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 2).itemView.findViewById(R.id.wallet_gift).performClick();
        Activity card = Screens.settle(home);
        assertTrue(card.getClass().getName(), card instanceof PremiumMasterCardDetailActivity);

        Activity screen = lockOrUnlock(card, "9999");
        // After a wrong PIN the PIN screen stays in front, so the right PIN is typed on that same
        // screen instead of through the helper.
        assertTrue("a wrong PIN is refused", screen instanceof EnterPINNewActivity);
        ((EditText) screen.findViewById(R.id.edt_update_pin)).setText(TestUser.PIN);
        screen.findViewById(R.id.btn_pin_continue).performClick();
        // The right PIN returns to the card's own screen, not to a new one.
        assertTrue(Screens.settle(screen) == card);
        assertEquals("Deactivated", status());
        // Once the card is locked, the screen offers to unlock it.
        assertTrue(Screens.text(card), Screens.text(card).contains(card.getString(R.string.txt_unlock_this_card)));
        // With the right PIN, the second tap unlocks the card and returns straight to the card
        // screen.
        assertTrue(lockOrUnlock(card, TestUser.PIN) == card);
        assertEquals("Activated", status());

        card.findViewById(R.id.tv_click_more_details).performClick();
        screen = Screens.settle(card);
        assertTrue(screen.getClass().getName(), screen instanceof WebViewPremiumMasterCardDetailActivity);
        // The full-details page is fetched from the URL the web view loaded, and it must name the
        // card holder.
        String page = CashCard.fetch(shadowOf((WebView) screen.findViewById(R.id.web_view_content)).getLastLoadedUrl());
        assertTrue(page, page.contains("Ann Lee"));
        screen.onBackPressed();
        Screens.settle(screen);
        // The transaction list stays hidden until its button is tapped.
        assertFalse(card.findViewById(R.id.rcv_transaction).isShown());
        card.findViewById(R.id.btn_latest_transaction).performClick();
        Screens.settle(card);
        // the list takes the card's place, and its rows are laid out
        assertFalse(card.findViewById(R.id.tv_click_more_details).isShown());
        assertTrue(((RecyclerView) card.findViewById(R.id.rcv_transaction)).getChildCount() > 0);
        String shown = Screens.text(card.findViewById(R.id.rcv_transaction));
        assertTrue(shown, shown.contains("$15.00"));
    }
}
