/*
 * Checks the punch card detail screen. The user keeps a punch card, opens it from the wallet's
 * punch menu by tapping the store name on its row, and expects the detail screen to show the
 * card's name and an eight-digit code.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletPunchDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void myPunchCardShowsItsCode() throws Exception {
        TestUser.signedIn();
        Gifts.keep("Coffee punch kard");
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_punch_menu).performClick();
        Screens.settle(home);
        ViewGroup list = home.findViewById(R.id.wallet_punch_listview);
        // The tap targets the store name in the row's help line, since that is text the row is
        // known to show.
        Screens.tap(list, "Green Store"); // the card's help line names its store
        Activity detail = Screens.settle(home);
        assertTrue(detail.getClass().getName(), detail instanceof WalletPunchDetailActivity);
        assertTrue(Screens.text(detail), Screens.text(detail).contains("Coffee punch kard"));
        String code = ((TextView) detail.findViewById(R.id.punch_detail_barcode_pin)).getText().toString();
        // The code shown under the barcode must be exactly eight digits.
        assertTrue(Screens.text(detail), code.matches("\\d{8}"));
    }
}
