/*
 * Exercises three ways of buying phone service from the top-up menu, each as a signed-in user.
 * topUp opens the menu from the home left menu after choosing the carrier. type is the step for
 * typing into a focused field, and dialog reads the latest dialog. In the first test, a plan
 * bought with the card costs 10 of its 20. In the second, a card top-up is refused until a phone
 * number and then an amount are given, and 7.50 leaves 12.5. In the third, a cash-in-store top-up
 * shows a code that a store terminal pays, after which the carrier's push leads to the success
 * screen.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragmentTest;
import com.lantarex.globals.Constant;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class TopUpBTCActivityTest {
    /**
     * The application context used for intents, strings and the activity manager shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The top-up menu, as the left menu's top-up entry opens it once the carrier is chosen. */
    private Activity topUp(Activity home) throws Exception {
        // reach returns the top-up entry's view in the left menu; clicking it opens carrier
        // selection first.
        MainNavigationFragmentTest.reach(home, R.id.home_navigation_top_up).performClick();
        Activity carrier = Screens.settle(home);
        assertTrue(carrier.getClass().getName(), carrier instanceof SelectCarrierActivity);
        // Choosing this carrier leads to TopUpBTCActivity, which the helper returns.
        carrier.findViewById(R.id.rl_carrier_xbc).performClick();
        Activity screen = Screens.settle(carrier);
        assertTrue(screen.getClass().getName(), screen instanceof TopUpBTCActivity);
        return screen;
    }

    @Test
    public void buysAPlanForTheProfilesPhoneWithTheCashCard() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(20);
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        home.findViewById(R.id.home_navigation_edit_profile).performClick();
        Activity profile = Screens.settle(home);
        ((EditText) profile.findViewById(R.id.edt_phone_number)).setText("2425550188");
        profile.findViewById(R.id.update).performClick();
        Screens.settle(profile);

        Activity screen = topUp(home);
        screen.findViewById(R.id.imv_buy_phone_plan).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.getWindow().getDecorView(), "10 GB");
        screen.findViewById(R.id.tv_continue).performClick();
        screen = Screens.settle(screen);
        // The card row is picked by the card number's last four characters, matched within
        // R.id.wallet_gift; a card ending 4821 is found as "4821".
        Rows.click(screen.getWindow().getDecorView(), card.substring(card.length() - 4), R.id.wallet_gift);
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof PlanPurchasedActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains("10 GB"));
        // The 10 GB plan takes 10 from the 20 funded, so 10 remains.
        assertEquals(10, CashCard.balance(card), 0.001);
    }

    @Test
    public void topsUpMinutesByCardOnceANumberAndAnAmountAreGiven() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(20);
        Activity screen = topUp(Screens.open(new Intent(app, MainNewActivity.class)));
        screen.findViewById(R.id.rl_top_up_with_card).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.getWindow().getDecorView(), card.substring(card.length() - 4), R.id.wallet_gift);
        screen = Screens.settle(screen);
        screen.findViewById(R.id.tv_continue).performClick();
        // Continuing without a phone number shows a dialog that starts with the required-field
        // message.
        assertTrue(dialog().startsWith(app.getString(R.string.toast_this_field_required)));
        type(screen, R.id.edt_phone_number, "2425550123");
        screen.findViewById(R.id.tv_continue).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.tv_continue).performClick();
        // The amount screen refuses to continue without an amount in the same way.
        assertTrue(dialog().startsWith(app.getString(R.string.toast_this_field_required)));
        type(screen, R.id.edt_amount, "7.50");
        screen.findViewById(R.id.tv_continue).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof ToppedUpViaCardActivity);
        // Ten plain digits are shown formatted: 2425550123 becomes (242) 555-0123. Paying 7.50
        // from 20 leaves 12.5.
        assertTrue(Screens.text(screen), Screens.text(screen).contains("(242) 555-0123"));
        assertEquals(12.5, CashCard.balance(card), 0.001);
    }

    @Test
    public void topsUpMinutesInAStoreThatTakesCashForTheCode() throws Exception {
        TestUser.signedIn();
        // the app is in the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        Activity screen = topUp(Screens.open(new Intent(app, MainNewActivity.class)));
        screen.findViewById(R.id.rl_top_up_cash_in_store).performClick();
        screen = Screens.settle(screen);
        type(screen, R.id.edt_phone_number, "2425550123");
        screen.findViewById(R.id.tv_continue).performClick();
        screen = Screens.settle(screen);
        String code = ((TextView) screen.findViewById(R.id.tv_code)).getText().toString();
        // The shown code is presented to the terminal with an amount of 15, and the answer's code
        // field must be 200.
        assertEquals(200, CashCard.terminal("xbc/topup/pay", "code=" + code + "&amount=15").getInt("code"));
        // the carrier's push reaches the phone
        Pushes.deliverLast();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof ToppedUpViaCardActivity);
        // The success screen shows the cash amount paid in store, $15.00.
        assertTrue(Screens.text(screen), Screens.text(screen).contains("$15.00"));
    }

    /** Taps the field (it takes the focus) and types into it. */
    private static void type(Activity screen, int id, String text) {
        // Gives the field the focus before its text changes, as a tap on it would.
        shadowOf(screen).setCurrentFocus(screen.findViewById(id));
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String dialog() {
        // Returns all text in the latest dialog's window; the tests compare its start with the
        // required-field message.
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
