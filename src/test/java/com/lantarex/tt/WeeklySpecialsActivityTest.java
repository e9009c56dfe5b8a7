/*
 * Checks that a signed-in user can add a store's special to the wallet from the weekly specials
 * screen. It opens the specials page of the store found under "Gift Kard", clicks the special once
 * in the grid to reach the list, and then presses that row's add button. The wallet is read
 * through WalletRequestUtils before and after the flow.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WeeklySpecialsActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void addsAStoreSpecialToMyWallet() throws Exception {
        TestUser.signedIn();
        // The same wallet query runs before and after the flow, so the last assertion can only
        // pass if this flow added the coupon.
        assertFalse(WalletRequestUtils.getWalletCoupon("", 0, 1, 20).contains("10% off everything"));
        Utils.goToSpecialPage(ApplicationProvider.getApplicationContext(), Gifts.find("Gift Kard").getLong("storeId"), false);
        Activity specials = Screens.settle(null);
        assertTrue(specials.getClass().getName(), specials instanceof WeeklySpecialsActivity);
        assertFalse("the grid has no add buttons", Screens.text(specials).contains(specials.getString(R.string.add_to_wallet_text)));
        Rows.click(specials.getWindow().getDecorView(), "10% off everything"); // the list, with its buttons
        Screens.settle(specials);
        Rows.click(specials.getWindow().getDecorView(), "10% off everything", R.id.tv_add_wallet_item);
        Screens.settle(specials);
        assertTrue(WalletRequestUtils.getWalletCoupon("", 0, 1, 20).contains("10% off everything"));
    }
}
