/*
 * Checks the wallet's points total and the my-rewards list after a gift purchase. The purchase is
 * made on the backend before home opens, so the wallet loads points that are already earned. The
 * second test reuses the earn-points test's helper, which opens the redeem screen and goes back
 * twice, and then checks that the rewards are shown again.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletMyPointsFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void showsThePointsEarnedAndTheirHistory() throws Exception {
        TestUser.signedIn();
        // Buys a gift of 25 with a cash card funded with 100; the checks below expect 50 points
        // from it.
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        // On failure, the message is the whole home screen's text, to show what was on screen
        // instead of the total.
        assertTrue(Screens.text(home), ((TextView) home.findViewById(R.id.txt_my_points)).getText().toString().equals("50"));
        home.findViewById(R.id.ln_my_rewards).performClick();
        Screens.settle(home);
        WalletMyPointsFragment rewards = Screens.fragment(home, WalletMyPointsFragment.class);
        String shown = Screens.text(rewards.requireView());
        // The rewards list must show a cash back entry with the 50 points.
        assertTrue(shown, shown.contains("Cash back") && shown.contains("50"));
    }

    /** Another wallet screen opens over the rewards, and back shows them answered again, twice. */
    @Test
    public void showsThePointsAgainAfterAnotherWalletScreenAndBack() throws Exception {
        TestUser.signedIn();
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.ln_my_rewards).performClick();
        Screens.settle(home);
        // The shared helper switches screens twice and checks each time that the loader dialog is
        // closed.
        WalletEarnPointsFragmentTest.anotherWalletScreenAndBackTwice(home);
        String shown = Screens.text(Screens.fragment(home, WalletMyPointsFragment.class).requireView());
        assertTrue(shown, shown.contains("Cash back") && shown.contains("50"));
    }
}
