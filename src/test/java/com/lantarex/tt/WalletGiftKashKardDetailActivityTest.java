/*
 * Checks a cash card's detail screen and its transaction tabs. A card funded with 50, after 20
 * withdrawn to a bank, must show its balance, pending amount and verification limits with no error
 * dialog. Its transaction section lists only the top-up and has no status tabs. The bank account's
 * detail screen does have tabs, and its withdrawal shows only under Pending. A second test enters
 * a wrong PIN to view the card's info and expects the PIN screen to stay, with the incorrect-PIN
 * message in a dialog. The rows helper flattens the laid-out transaction rows into one string, so
 * a tab's content can be matched.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.EnterPINNewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletGiftKashKardDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The transaction rows the screen lays out (a list of 0 px lays out none). */
    private static String rows(Activity screen) {
        // Children are counted only when the list is shown and has height. Each row is followed by
        // "|", so one row gives "text|" and no rows give "".
        ListView list = screen.findViewById(R.id.lv_latest_transaction);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.isShown() && list.getChildAt(i).getHeight() > 0) {
                out.append(Screens.text(list.getChildAt(i))).append("|");
            }
        }
        return out.toString();
    }

    @Test
    public void showsBalancePendingAmountLimitsAndTheTransactionsOfEachTab() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        // Funding 50 and withdrawing 20 gives a current balance of $30.00, with $20.00 still
        // pending.
        CashCard.withdrawnToBank(card, 20);

        Activity screen = CashCard.screen();
        assertTrue(screen.getClass().getName(), screen instanceof WalletGiftKashKardDetailActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("no error shown", dialog != null && dialog.isShowing());
        assertEquals("$30.00", ((TextView) screen.findViewById(R.id.wp_current_balance)).getText().toString());
        assertEquals("$20.00", ((TextView) screen.findViewById(R.id.tv_pending_amount)).getText().toString());
        // The description must be formatted with limits 100.00 and 1000.00.
        assertEquals(screen.getString(R.string.verified_description, "100.00", "1000.00"),
                ((TextView) screen.findViewById(R.id.tv_verify_description)).getText().toString());
        screen.findViewById(R.id.rl_transaction).performClick();
        screen = Screens.settle(screen);
        // The pattern allows exactly one row, and it must hold +$50.00. The withdrawal must not
        // appear among this card's rows.
        assertTrue(rows(screen), rows(screen).matches("[^|]*\\+\\$50\\.00[^|]*\\|"));
        assertFalse("a cash card has no status tabs", screen.findViewById(R.id.tv_tab_pending_transactions).isShown());

        // the bank account's screen has them: its withdrawal is pending
        screen.onBackPressed();
        screen = Screens.settle(screen);
        RecyclerView list = screen.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "First Bank"));
        Rows.click(list, "First Bank", R.id.wallet_gift);
        screen = Screens.settle(screen);
        screen.findViewById(R.id.rl_transaction).performClick();
        // The bank's default tab lays out no rows.
        assertEquals("", rows(Screens.settle(screen)));
        screen.findViewById(R.id.tv_tab_pending_transactions).performClick();
        screen = Screens.settle(screen);
        // The pending tab holds exactly one row, the 20 withdrawal.
        assertTrue(rows(screen), rows(screen).matches("[^|]*\\$20\\.00[^|]*\\|"));
        screen.findViewById(R.id.tv_tab_rejected_transactions).performClick();
        screen = Screens.settle(screen);
        // Nothing has been rejected, so this tab is empty.
        assertEquals("", rows(screen));
    }

    @Test
    public void aWrongPinForTheCardsInfoIsRefusedInTheScreensWords() throws Exception {
        TestUser.signedIn();
        CashCard.funded(10);
        Activity screen = CashCard.screen();
        screen.findViewById(R.id.rl_view_info).performClick();
        Activity pin = Screens.settle(screen);
        assertTrue(pin.getClass().getName(), pin instanceof EnterPINNewActivity);
        ((EditText) pin.findViewById(R.id.edt_update_pin)).setText("9999");
        pin.findViewById(R.id.btn_pin_continue).performClick();
        pin = Screens.settle(pin);

        // A wrong PIN must not leave the PIN screen. The refusal is read from the latest dialog's
        // text.
        assertTrue(pin.getClass().getName(), pin instanceof EnterPINNewActivity);
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(pin.getString(R.string.current_pin_incorrect)));
    }
}
