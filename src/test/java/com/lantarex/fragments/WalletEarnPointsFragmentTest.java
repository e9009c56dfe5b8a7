/*
 * Checks the wallet's ways to earn points, first on opening and then after leaving and coming
 * back. waysToEarn signs in, opens home's point wallet and opens the earn list.
 * anotherWalletScreenAndBackTwice twice opens the redeem screen over the current one and goes
 * back, checking each time that the latest dialog is closed. It is package-visible because the
 * my-points test reuses it.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletEarnPointsFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Signed in, the wallet's list of ways to earn points. */
    private static MainNewActivity waysToEarn() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The wallet must settle before its earn-points entry can be found and clicked.
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.ln_earn_points).performClick();
        Screens.settle(home);
        return home;
    }

    private static void assertListed(MainNewActivity home) {
        String shown = Screens.text(Screens.fragment(home, WalletEarnPointsFragment.class).requireView());
        // The list must show a Shopping entry and a line that ends in 5 points.
        assertTrue(shown, shown.contains("Shopping") && shown.contains("5 points\n"));
    }

    /** Another wallet screen opens over the shown one and back returns to it, twice; the loader is closed each time. */
    static void anotherWalletScreenAndBackTwice(MainNewActivity home) throws Exception {
        // Two rounds check that coming back works more than once, not only on the first return.
        for (int i = 0; i < 2; i++) {
            // The redeem type is set in the static field before each switch, since changeFragment
            // takes no argument.
            MainNewActivity.pointType = WalletPointFragment.TYPE_REDEEM_POINT;
            WalletPointFragment.changeFragment();
            Screens.settle(home);
            home.findViewById(R.id.main_back_arrow).performClick();
            Screens.settle(home);
            // The latest dialog, the loader, must be closed after each return.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void listsTheWaysToEarnPoints() throws Exception {
        assertListed(waysToEarn());
    }

    /** Another wallet screen opens over the list, and back shows the list answered again, twice. */
    @Test
    public void listsTheWaysAgainAfterAnotherWalletScreenAndBack() throws Exception {
        MainNewActivity home = waysToEarn();
        anotherWalletScreenAndBackTwice(home);
        // The list must be shown again with the same entries after the two rounds.
        assertListed(home);
    }
}
