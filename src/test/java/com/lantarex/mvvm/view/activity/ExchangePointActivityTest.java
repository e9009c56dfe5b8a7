/*
 * Checks the screen that exchanges points onto a card, reached from home through the points
 * wallet. One case has no issued card and expects the screen to ask for one and to hide the amount
 * field. The other case issues a card, makes purchases, and exchanges points onto it. It tries an
 * amount below the minimum first, then a valid one, and checks the card's balance on the server
 * and the redemption history list.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExchangePointActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Types a points amount and taps exchange, returning the activity then in front. After a
     * refused amount the same screen stays, so callers can retry on the result.
     */
    private static Activity exchange(Activity screen, String points) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_point)).setText(points);
        screen.findViewById(R.id.btn_exchange).performClick();
        return Screens.settle(screen);
    }

    /** The points wallet's exchange tile, from home. */
    private static Activity exchangeScreen() throws Exception {
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.ln_exchange_point).performClick();
        Activity screen = Screens.settle(home);
        // On failure the message is the class of whatever activity opened instead.
        assertTrue(screen.getClass().getName(), screen instanceof ExchangePointActivity);
        return screen;
    }

    @Test
    public void asksAUserWithoutAMastercardToAddOne() throws Exception {
        TestUser.signedIn();
        // A funded cash card is present but no other card is issued, which is the case that must
        // trigger the add-a-card prompt.
        CashCard.funded(100);
        Activity screen = exchangeScreen();
        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains(screen.getString(R.string.master_card_required)) && shown.contains(screen.getString(R.string.add_master_card, screen.getString(R.string.app_name))));
        // The amount label and the points field must both be absent, so a user without a card
        // cannot start an exchange.
        assertFalse(shown, shown.contains(screen.getString(R.string.exchange_amount)) || screen.findViewById(R.id.edt_point).isShown());
    }

    @Test
    public void exchangesPointsToLoadTheMastercardAndListsTheRedemption() throws Exception {
        TestUser.signedIn();
        String cash = CashCard.funded(300);
        JSONObject mastercard = Mastercards.issue();
        // Ten $25 gift buys spend $250 of the $300 funded. The exchange of 500 points below relies
        // on the account holding at least that many points afterwards.
        for (int i = 0; i < 10; i++) {
            Gifts.buy(cash, "Gift Kard", 25);
        }
        Activity screen = exchangeScreen();
        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains(screen.getString(R.string.exchange_amount)) && !shown.contains(screen.getString(R.string.master_card_required)) && !shown.contains(screen.getString(R.string.add_master_card, screen.getString(R.string.app_name))));
        screen = exchange(screen, "100");
        // 100 points is below the allowed range of 500 to 50,000, so the screen shows the range
        // message with those bounds formatted as the app formats them.
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.the_point_amount_must_be_in_range, "500", "50,000")));
        screen = exchange(screen, "500");

        // At 100 points a dollar, 500 points give $5.00 on the card. The balance is read back by
        // the card's token value, with a tolerance of 0.001.
        assertEquals("500 points at 100 a dollar", 5, CashCard.balance(mastercard.getString("tokenValue")), 0.001);
        String history = Screens.text(screen.findViewById(R.id.rcv_redeem_history));
        // The history row must show both the dollar amount, as a negative, and the points spent.
        assertTrue(history, history.contains("-$5.00") && history.contains("500"));
    }
}
