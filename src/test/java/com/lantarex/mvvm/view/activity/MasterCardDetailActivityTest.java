/*
 * Checks the two screens of an issued card that are reached from the wallet list: its latest
 * transactions, and its full detail behind a PIN. The card is issued and loaded twice from a
 * funded cash card before home opens, so both loads appear as transactions. The PIN helper typePin
 * is shared with the premium card test, which is why it is package-visible rather than private.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.WalletGiftKashKardDetailActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MasterCardDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Types the card's PIN on the PIN screen and continues. */
    static Activity typePin(Activity screen, String pin) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_update_pin)).setText(pin);
        screen.findViewById(R.id.btn_pin_continue).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void showsTheCardAfterThePinAndItsLoadsWithTheirFees() throws Exception {
        TestUser.signedIn();
        CashCard.funded(100);
        JSONObject mastercard = Mastercards.issue();
        Mastercards.load(mastercard.getString("tokenValue"), 20);
        Mastercards.load(mastercard.getString("tokenValue"), 10);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_wallet).performClick();
        Screens.settle(home);
        RecyclerView cards = home.findViewById(R.id.wallet_giftkard_listview);
        // The card row sits near the end of the list, so the list is scrolled there before the
        // click looks the row up by its last four digits.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 2);
        Screens.settle(home);
        Rows.click(cards, mastercard.getString("last4"), R.id.wallet_gift);
        Activity screen = Screens.settle(home);
        // Tapping the card row opens its transactions rather than its detail. The detail is only
        // reached through the cash card and a PIN below.
        assertTrue(screen.getClass().getName(), screen instanceof LatestTransactionsActivity);
        String shown = Screens.text(screen);
        // There must be exactly two rows, one per load, and the text must include both load
        // amounts and a $0.30 amount.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcv_transaction)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("+$20.00") && shown.contains("+$10.00") && shown.contains("$0.30"));
        // Tapping the from-date text must open the date picker as a fragment of the screen.
        Screens.tap(screen.getWindow().getDecorView(), ((TextView) screen.findViewById(R.id.tv_from_date)).getText().toString());
        assertNotNull("the from date picker", Screens.fragment((FragmentActivity) Screens.settle(screen), DatePickerDialog.class));

        screen.onBackPressed();
        cards.scrollToPosition(0);
        Screens.settle(home);
        // The cash card row is found by the balance text it is expected to show once the loads are
        // taken.
        Rows.click(cards, "$64.70", R.id.wallet_gift);
        screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof WalletGiftKashKardDetailActivity);
        screen.findViewById(R.id.rl_view_info).performClick();
        screen = Screens.settle(screen);
        // A wrong PIN keeps the PIN screen open, so the check is on the class of the activity
        // returned.
        screen = typePin(screen, "9999");
        assertTrue(screen.getClass().getName(), screen instanceof EnterPINNewActivity);
        screen = typePin(screen, TestUser.PIN);
        // Only the right PIN leads to the detail screen, which must show the card's last four
        // digits.
        assertTrue(screen.getClass().getName(), screen instanceof MasterCardDetailActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(mastercard.getString("last4")));
    }
}
