/*
 * Robolectric test of buying a gift card of a chosen amount from a store's page. From the home
 * screen it browses the market, opens the store, taps its pay view, enters an amount, picks the
 * funded card and confirms checkout. It then checks that the card detail screen opens and that the
 * discounted price came off the paying card.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.MainNewActivity;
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
public class BuyIncommGKActivityTest {
    /**
     * Resets Constant's static state before each test so an earlier sign-in does not carry over.
     */
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void buysAnAmountOfMyChoiceAndShowsTheCard() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(100);
        // the store's page, whose pay view buys its variable-amount card
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The browse button is a static field of MainNavigationFragment, so it exists only once
        // the home screen opened above has built it.
        MainNavigationFragment.btnMarketBrowse.performClick();
        Rows.click(Screens.settle(screen).getWindow().getDecorView(), "Green Store");
        screen = Screens.settle(screen);
        screen.findViewById(R.id.main_img_pay).performClick();
        screen = Screens.settle(screen);
        // The pay view must lead to this activity, where the amount is typed as 4000 and becomes
        // the $40 card the balance check relies on.
        assertTrue(screen.getClass().getName(), screen instanceof BuyIncommGKActivity);
        ((EditText) screen.findViewById(R.id.edt_incomm_gk_amount)).setText("4000");
        screen = Screens.settle(screen);
        screen.findViewById(R.id.btn_next_incomm_gk).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.tv_select_payment_method).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.getWindow().getDecorView(), "$100.00", R.id.wallet_gift);
        screen = Screens.settle(screen);
        // Checkout raises a confirmation dialog, and its positive button submits the order.
        screen.findViewById(R.id.btn_gk_check_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen = Screens.settle(screen);
        // After the detail screen check comes the balance: 100 funded less 38, the $40 card at 5%
        // off, leaves 62.
        assertTrue(screen.getClass().getName(), screen instanceof IncommGKDetailActivity);
        // 5% off the $40 card
        assertEquals(62.0, CashCard.balance(card), 0.001);
    }
}
