/*
 * Robolectric tests of buying a featured gift card paid from a funded card in the wallet. Each
 * test signs in a user, funds a card through the test helpers, opens the featured list and drives
 * the screens by clicks. After each click the screen variable is set to what Screens.settle
 * returns, the activity the click led to. The first test follows the purchase to the success
 * screen and checks the paying card's balance and the wallet held on the server. The second stops
 * on the payment page to switch the chosen card and open the points dialog.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.dialog.SelectPointExchangeDialog;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BuyGKFlowActivityTest {
    /**
     * Runs before each test so every test starts from the state Constant.resetDataLogOut leaves,
     * whoever the previous test signed in as.
     */
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void buysAGiftCardWithMoneyIntoMyWallet() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(100);
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), GiftCardFeaturedActivity.class));
        // Picks the $25.00 row, a fixed-value card, so the next screen is checked for a hidden
        // amount field.
        Rows.click(screen.getWindow().getDecorView(), "$25.00");
        screen = Screens.settle(screen);
        assertFalse("a fixed $25 card takes no amount", screen.findViewById(R.id.edt_gift_card_amount).isShown());
        screen.findViewById(R.id.btn_add_to_my_wallet).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.tv_select_payment_method).performClick();
        screen = Screens.settle(screen);
        // The extra view id aims the click at the wallet_gift view of the row showing $100.00, the
        // card funded above.
        Rows.click(screen.getWindow().getDecorView(), "$100.00", R.id.wallet_gift);
        screen = Screens.settle(screen);
        // Checkout first asks for confirmation in an AlertDialog, and pressing its positive button
        // is what submits the purchase.
        screen.findViewById(R.id.btn_gk_check_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof PaymentGKSuccessActivity);
        assertTrue(Screens.text(screen).contains("Green Store Gift Kard"));
        // The 100 funded less the 25 card leaves 75.
        assertEquals(75.0, CashCard.balance(card), 0.001);
        // Reads the wallet back from the server, so the card must be stored there and not only
        // shown on screen.
        assertTrue(WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0).contains("Green Store Gift Kard"));
    }

    @Test
    public void changesTheChosenCardAndOpensPointsOnThePaymentPage() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(300);
        // The points give the payment page a balance, so that tapping Use point at the end has
        // something to open.
        Gifts.buy(card, "eGift", 200); // 400 points back
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), GiftCardFeaturedActivity.class));
        Rows.click(screen.getWindow().getDecorView(), "$25.00");
        screen = Screens.settle(screen);
        Screens.tap(screen.getWindow().getDecorView(), "Add to my wallet");
        screen = Screens.settle(screen);
        // Catches a field rendered from a missing value, which would show the literal text null.
        assertFalse(Screens.text(screen), Screens.text(screen).contains("null"));
        Screens.tap(screen.getWindow().getDecorView(), "Select payment method");
        screen = Screens.settle(screen);
        // 300 funded less the 200 eGift leaves the $100.00 this row shows.
        Rows.click(screen.getWindow().getDecorView(), "$100.00", R.id.wallet_gift);
        screen = Screens.settle(screen);
        // Once a card is chosen its holder's name shows and the Select payment method prompt is
        // gone.
        assertTrue(Screens.text(screen), "Ann Lee".contentEquals(((TextView) screen.findViewById(R.id.tv_card_named)).getText()) && !Screens.text(screen).contains("Select payment method"));
        Screens.tap(screen.findViewById(R.id.imv_choose_another_card));
        screen = Screens.settle(screen);
        // Switches to the card whose row shows 1111, and the page must then show that number
        // masked.
        Rows.click(screen.getWindow().getDecorView(), "1111");
        screen = Screens.settle(screen);
        assertEquals("**** **** **** 1111", ((TextView) screen.findViewById(R.id.tv_card_number)).getText().toString());
        Screens.tap(screen.getWindow().getDecorView(), "Use point");
        Screens.settle(screen);
        // The points dialog is a fragment, so it is looked up among the activity's fragments
        // rather than as a view.
        assertNotNull(Screens.fragment((FragmentActivity) screen, SelectPointExchangeDialog.class));
    }
}
