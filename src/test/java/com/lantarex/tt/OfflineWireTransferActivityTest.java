/*
 * Tests of the offline wire transfer screen: choosing a location, entering an amount, seeing the
 * fee and reaching the wire instructions. open signs in with an empty cash card and picks Wire
 * Transfer from the add-money sources. amount types digits one at a time and then reports the
 * keyboard hidden, which is when the screen fetches the fee. The instructions screen is checked
 * for bank details, the amount and a reference built from the user id, and its copy button is
 * tapped.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.OfflineWireTransferActivity;
import com.lantarex.mvvm.view.dialog.SelectYourLocationBottomSheetDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OfflineWireTransferActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Types the amount and closes the keyboard, which asks for the fee. */
    private static void amount(OfflineWireTransferActivity wire, String digits) throws Exception {
        EditText amount = wire.findViewById(R.id.edt_enter_amount);
        // Appends one character at a time so each keystroke passes through the field's text
        // listeners, as typing would.
        for (char digit : digits.toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        // Reports the keyboard as hidden, which triggers the fee request; settling waits for its
        // answer.
        wire.onVisibilityChanged(false);
        Screens.settle(wire);
    }

    /** Signs in with an empty cash card and opens the wire transfer from the add-money sources. */
    private static OfflineWireTransferActivity open() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity screen = SelectAKardActivityTest.addMoney();
        RecyclerView sources = screen.findViewById(R.id.wallet_giftkard_listview);
        // Scrolls the Wire Transfer row into view so Rows.click can find it among the bound rows.
        assertTrue(WalletGiftFragmentTest.scrollTo(sources, "Wire Transfer"));
        // Clicks the wallet_gift view inside the Wire Transfer row, which opens the wire screen.
        Rows.click(sources, "Wire Transfer", R.id.wallet_gift);
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof OfflineWireTransferActivity);
        return (OfflineWireTransferActivity) screen;
    }

    @Test
    public void showsTheWireInstructionsForTheChosenPlaceAndItsFee() throws Exception {
        OfflineWireTransferActivity wire = open();

        wire.findViewById(R.id.view_select_location_clickable).performClick();
        Screens.settle(wire);
        // The location chooser is a bottom sheet fragment; its view holds the radio buttons.
        DialogFragment sheet = Screens.fragment(wire, SelectYourLocationBottomSheetDialog.class);
        sheet.requireView().findViewById(R.id.radio_non_us_location).performClick();
        Screens.settle(wire);
        // With an amount of 0, asking for the instructions shows a dialog carrying the enter-money
        // error instead of moving on.
        amount(wire, "0");
        wire.findViewById(R.id.btn_view_instruction).performClick();
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(wire.getString(R.string.enter_money_error)));

        // The digits are appended after the 0 already typed; the fee then shown is $1.20, one
        // percent of the $120.00 the instructions show later.
        amount(wire, "12000");
        assertTrue(Screens.text(wire), Screens.text(wire).contains("$1.20"));
        wire.findViewById(R.id.btn_view_instruction).performClick();
        Activity screen = Screens.settle(wire);

        assertTrue(screen.getClass().getName(), screen instanceof CompleteWireTranferActivity);
        String text = Screens.text(screen);
        // The instructions must hold the bank code, the $120.00 amount and a reference of "U", the
        // user id and "-K".
        assertTrue(text, text.contains("STNDUS33") && text.contains("$120.00") && text.contains("U" + Constant.uid + "-K"));
        View copy = screen.findViewById(R.id.iv_wire_copy);
        // Scrolls the copy icon into view so the tap below lands on it.
        copy.requestRectangleOnScreen(new Rect(0, 0, copy.getWidth(), copy.getHeight()), true);
        Screens.tap(copy);
        // The toast confirms that the transaction id was copied.
        assertEquals(screen.getString(R.string.msg_copy_transaction_id), ShadowToast.getTextOfLatestToast());
    }

    /** Closing the keyboard again on the same amount keeps the fee it was given. */
    @Test
    public void closingTheKeyboardAgainKeepsTheFee() throws Exception {
        OfflineWireTransferActivity wire = open();

        amount(wire, "12000");
        // A second hidden-keyboard report with the amount unchanged must leave the $1.20 fee in
        // place.
        wire.onVisibilityChanged(false);
        Screens.settle(wire);
        assertTrue(Screens.text(wire), Screens.text(wire).contains("$1.20"));
    }
}
