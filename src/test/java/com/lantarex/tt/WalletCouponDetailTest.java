package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
        assertTrue(Screens.text(home), Screens.text(home).contains("Valid until"));

        Rows.click(home.getWindow().getDecorView(), "$20.00");
        Activity detail = Screens.settle(home);
        assertTrue(detail.getClass().getName(), detail instanceof WalletCouponDetail);
        String code = ((TextView) detail.findViewById(R.id.code_pin)).getText().toString();
        assertTrue(Screens.text(detail), code.matches("\\d{8}"));
        detail.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(detail);
        assertTrue(detail.isFinishing());
        assertNull(Gifts.held("Room upgrade", false));
    }
}
