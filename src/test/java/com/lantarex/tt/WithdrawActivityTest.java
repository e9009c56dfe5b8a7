/*
 * Drives the cash card's withdraw flow on screen and checks where it lands and what it changes.
 * withdrawInStore goes from the card detail screen through withdraw and the in-store step, types
 * an amount and presses withdraw. Each step looks its views up on the activity Screens.settle
 * returned for the step before. Each test signs a user in and funds a card first, because the flow
 * starts from an existing card.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class WithdrawActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The cash card's screen › Withdraw › in store: the amount typed and sent. */
    static Activity withdrawInStore(String amount) throws Exception {
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.rl_withdraw).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.footer_layout).performClick();
        screen = Screens.settle(screen);
        ((EditText) screen.findViewById(R.id.edt_input_money_withdraw)).setText(amount);
        screen.findViewById(com.lantarex.greencom.R.id.btn_withdraw).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void withdrawsCashInStoreByQRCode() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        Activity screen = withdrawInStore("20");

        assertTrue(screen.getClass().getName(), screen instanceof ScanQRCodeActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.balance_confirm_withdraw, "$", "20")));
        // A card funded with 50 that withdraws 20 holds 30; the 0.001 delta absorbs floating-point
        // error in the balance.
        assertEquals(30, CashCard.balance(card), 0.001);
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // Reopening card detail must show the new balance formatted as $30.00, so the screen and
        // the stored balance agree.
        assertTrue(Screens.text(Screens.settle(screen)).contains("$30.00"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theToolbarsHomeTouchedWhereLaidOutGoesHome() throws Exception {
        TestUser.signedIn();
        CashCard.funded(50);
        Activity screen = CashCard.screen();
        screen.findViewById(R.id.rl_withdraw).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.footer_layout).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof WithdrawActivity);
        // the cart is the home screen's: it does not show here
        assertFalse(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.ll_your_cart)));
        // Unlike the performClick calls above, this tap aims at the home icon where it is laid
        // out, which is what the test name describes.
        Screens.tap(screen.findViewById(R.id.main_img_home));
        screen = Screens.settle(screen);

        assertTrue("Home, not Pay and its identity check: " + screen.getClass().getName(), screen instanceof MainNewActivity);
    }
}
