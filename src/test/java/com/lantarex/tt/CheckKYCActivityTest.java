/*
 * Tests the identity verification gate and what follows it. An unverified user who taps pay is
 * sent to CheckKYCActivity, whose dialog leads on to the level 2 verification flow. After a
 * document is submitted, the inbox notifications open its detail, its checks and, once approved,
 * its limits. Paying then opens the cash card, and the dashboard shows the daily limit with its
 * amount filled in. Each test starts from a reset session.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragmentTest;
import com.lantarex.fragments.NotificationListFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.KYCNotificationDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class CheckKYCActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Returns all the text shown in the newest dialog's window.
     */
    private static String dialog() {
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Opens the notification with the title from the main screen's inbox; returns the screen shown next. */
    private static Activity notification(Activity home, String title) throws Exception {
        // Opens the inbox on each call, so the notification list is current.
        home.findViewById(R.id.home_notification_list).performClick();
        Screens.settle(home);
        Rows.click(Screens.fragment((MainNewActivity) home, NotificationListFragment.class).requireView(), title, R.id.ll_notification_content);
        return Screens.settle(home);
    }

    @Test
    public void anUnverifiedUserWhoPaysIsAskedToGetVerified() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        home.findViewById(R.id.main_img_pay).performClick();
        Activity check = Screens.settle(home);

        assertTrue(check.getClass().getName(), check instanceof CheckKYCActivity);
        assertTrue(dialog(), dialog().contains(app.getString(R.string.msg_get_kyc_verification_to_use_kk)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button, not its positive one, continues to the verification flow.
        assertTrue(Screens.settle(check) instanceof KardVerifyLv2FlowActivity);
    }

    @Test
    public void aVerificationSentShowsItsChecksThenItsLimits() throws Exception {
        TestUser.signedIn();
        // With an amount of 0, funded issues the card but skips loading it.
        CashCard.funded(0);
        Kyc.submit("passport", false);
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        Activity detail = notification(home, "Verification received");
        assertTrue(detail.getClass().getName(), detail instanceof KYCNotificationDetailActivity);
        // This button raises a dialog; its negative button goes on to the status screen.
        detail.findViewById(R.id.btn_view_your_kyc).performClick();
        Screens.settle(detail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity checks = Screens.settle(detail);
        assertTrue(checks.getClass().getName(), checks instanceof KYCStatusActivity);
        // Matches the row's text exactly, with three spaces between label and state.
        assertTrue(Screens.text(checks), Screens.text(checks).contains("Document checks   Pending"));
        checks.finish();
        Screens.settle(checks);
        // Both screens are closed so the next tap goes to the main screen.
        detail.finish();
        Screens.settle(detail);

        // the vendor has approved: paying now passes the check and opens the card
        home.findViewById(R.id.main_img_pay).performClick();
        // Passing the check opens the cash card's detail screen.
        Activity card = Screens.settle(home);
        assertTrue(card.getClass().getName(), card instanceof WalletGiftKashKardDetailActivity);
        card.finish();
        Screens.settle(card);
        // the vendor's push that tells of it reaches the phone
        Pushes.deliverLast();
        Activity result = notification(home, "Verification completed");
        assertTrue(result.getClass().getName(), result instanceof VerifyLv2Activity);
        // The result shows the level 2 hold limit, formatted as "10000.00".
        assertTrue(Screens.text(result), Screens.text(result).contains(app.getString(R.string.level2_hold_up, "10000.00")));
        result.finish();
        Screens.settle(result);

        View chart = MainNavigationFragmentTest.reach(home, R.id.rcv_dashboard);
        // A down and an up at the same point and time make a tap on the dashboard view.
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity dashboard = Screens.settle(home);
        assertTrue(dashboard.getClass().getName(), dashboard instanceof KYCDashBoard);
        assertTrue(Screens.text(dashboard), Screens.text(dashboard).contains(app.getString(R.string.level2_transact_up_daily, "$1,000")));
        // No raw "%1$s" placeholder may be left on the screen, so every limit string was
        // formatted.
        assertFalse(Screens.text(dashboard), Screens.text(dashboard).contains("%1$s"));
    }
}
