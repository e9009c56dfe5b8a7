/*
 * Checks the wallet's coupon list and coupon detail screen for a signed-in user who holds gifts
 * kept through Gifts.keep. One test opens a voucher and checks its eight-digit code, then deletes
 * it through the confirmation dialog and confirms it is gone. The other test checks that a list
 * row reused for a different gift kind drops the voucher's amount. Both tests reach the list the
 * same way: goToPointWallet, then the coupon menu, with a settle after each step.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletCouponDetailTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void myCouponShowsItsCodeAndCanBeDeleted() throws Exception {
        TestUser.signedIn();
        Gifts.keep("Room upgrade"); // a $20 voucher
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_coupon_menu).performClick();
        Screens.settle(home);
        // "Valid until" must appear, which shows the list has laid out at least one coupon row.
        assertTrue(Screens.text(home), Screens.text(home).contains("Valid until"));

        // The voucher's row is found by its amount, $20.00.
        Rows.click(home.getWindow().getDecorView(), "$20.00");
        Activity detail = Screens.settle(home);
        assertTrue(detail.getClass().getName(), detail instanceof WalletCouponDetail);
        String code = ((TextView) detail.findViewById(R.id.code_pin)).getText().toString();
        // The code must be exactly eight digits. The whole screen's text is the failure message,
        // so a mismatch shows what was displayed.
        assertTrue(Screens.text(detail), code.matches("\\d{8}"));
        detail.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(detail);
        // After a delete the detail screen finishes itself, and Gifts.held with false finds no
        // "Room upgrade" left.
        assertTrue(detail.isFinishing());
        assertNull(Gifts.held("Room upgrade", false));
    }

    @Test
    public void aTicketRowReusedFromAVoucherShowsNoAmount() throws Exception {
        TestUser.signedIn();
        Gifts.keep("Room upgrade"); // a $20 voucher
        Gifts.keep("Tasting night ticket");
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_coupon_menu).performClick();
        Screens.settle(home);
        ListView list = home.findViewById(R.id.wallet_coupon_listview);
        ListAdapter rows = list.getAdapter();
        assertEquals("the voucher, then the ticket", 2, rows.getCount());
        // Row 0 is built fresh and then handed back as the convertView for row 1, as the list does
        // after scrolling. The ticket's row must not keep the voucher's $20.00.
        View row = rows.getView(1, rows.getView(0, null, list), list); // the voucher's row scrolled off and reused
        assertFalse(Screens.text(row), Screens.text(row).contains("$20.00"));
    }
}
