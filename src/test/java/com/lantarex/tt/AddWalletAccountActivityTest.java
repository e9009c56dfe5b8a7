/*
 * Adds crypto wallet accounts from the wallet tab after identity details have been submitted. The
 * first Bitcoin add reaches the KYC check screen, whose dialog is confirmed to go back to the
 * wallet. The second add of the same entry reaches the account screen, an Ether account follows,
 * and both balances must show in the wallet list.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KYCRequestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddWalletAccountActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Opens the wallet's add dialog, takes the given entry, and returns the activity then in
     * front.
     */
    private static Activity add(Activity wallet, int entry) throws Exception {
        return WalletGiftFragmentTest.add(wallet, entry);
    }

    @Test
    public void addsBitcoinOnceVerifiedThenEtherAndListsThemWithTheirBalances() throws Exception {
        TestUser.signedIn();
        // Submits identity details straight to the server before any screen opens, so the add flow
        // has a check on record to look up.
        KYCRequestUtils.submitManualIdologyInfo("Ann", "Lee", "1990-01-01", "123456789", "NY", "New York", "10001", "1 Main St", "US");
        Activity wallet = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        wallet.findViewById(R.id.home_navigation_home_wallet).performClick();
        wallet = Screens.settle(wallet);

        // the identity check is still pending: no crypto account yet
        Activity screen = add(wallet, R.id.tv_add_btc_card);
        assertTrue(screen.getClass().getName(), screen instanceof CheckKYCActivity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.settle(screen) instanceof MainNewActivity);

        // verified now: the add goes on to the crypto account screen
        screen = add(wallet, R.id.tv_add_btc_card);
        assertTrue(screen.getClass().getName(), screen instanceof AddWalletAccountActivity);
        // Taps the confirm control by its text, searched from the window's decor view.
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ll_add_card_confirm));
        assertTrue(Screens.settle(screen) instanceof MainNewActivity);
        screen = add(wallet, R.id.tv_add_eth_card);
        assertTrue(screen.getClass().getName(), screen instanceof AddWalletAccountActivity);
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ll_add_card_confirm));
        assertTrue(Screens.settle(screen) instanceof MainNewActivity);

        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        // Zero balances with eight decimal places, one for each currency, mark the two new
        // accounts.
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "0.00000000 BTC"));
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "0.00000000 ETH"));
    }
}
