/*
 * Walks the creation of a virtual Mastercard from home's add-card dialog. The dialog leads through
 * the terms screen to the create screen, which shows a fee of 5.00. With only 3 on the cash card,
 * the first submit must fail for lack of money. After 20 more is added the submit succeeds, the
 * fee is taken, and the new account is listed on the server and in home's cards list. A last check
 * shows the add dialog no longer offers a Mastercard.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KYCRequestUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MasterCardPolicyActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddMasterCardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void createsAVirtualMastercardAfterItsTermsWithTheFeeCharged() throws Exception {
        TestUser.signedIn();
        // Funded with 3, less than the 5.00 fee, so the first submit is refused.
        String card = CashCard.funded(3);
        // the identity check was sent and is being looked at
        KYCRequestUtils.submitManualIdologyInfo("Ann", "Lee", "1990-01-01", "123456789", "NY", "New York", "10001", "1 Main St", "US");
        // The KYC status is read once after the submit; its answer is not used.
        KYCRequestUtils.getStatusKYC(Constant.uid);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_add_new_card).performClick();
        Screens.settle(home);
        // The add-card dialog must offer the Mastercard choice, whose text is formatted with the
        // app name.
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(home.getString(R.string.add_master_card, home.getString(R.string.app_name))));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_master_card).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof MasterCardPolicyActivity);
        screen.findViewById(R.id.btn_accept).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof AddMasterCardActivity);
        // On failure, the message is the create screen's whole text, so a missing fee shows what
        // was there instead.
        assertTrue(Screens.text(screen), Screens.text(screen).contains("$5.00"));

        screen.findViewById(R.id.btn_submit_master_card).performClick();
        Screens.settle(screen);
        // The dialog must say there is not enough money; it is then dismissed, so the same screen
        // can submit again.
        Mastercards.dialog(screen, screen.getString(R.string.error_create_master_card_not_enough_money)).dismiss();
        // The token of the user's first CC account names the target when money is added next.
        String credit = new JSONObject(KashKardRequestUtils.getUserAccounts("CC")).getJSONArray("accounts").getJSONObject(0).getJSONObject("tokens").getString("tokenValue");
        CashCard.fund(card, credit, 20);
        screen.findViewById(R.id.btn_submit_master_card).performClick();
        Screens.settle(screen);
        Mastercards.dialog(screen, screen.getString(R.string.create_master_card_success)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof MainNewActivity);
        // 3 at the start plus the 20 added is 23, and less the 5.00 fee shown above this leaves 18
        // on the cash card.
        assertEquals("the fee was paid", 18, CashCard.balance(card), 0.001);
        // The second CC account is the new card, after the one read earlier.
        JSONObject mastercard = new JSONObject(KashKardRequestUtils.getUserAccounts("CC")).getJSONArray("accounts").getJSONObject(1).getJSONObject("tokens");
        assertTrue(mastercard.getBoolean("isDavinciCard"));
        RecyclerView cards = screen.findViewById(R.id.wallet_giftkard_listview);
        // Scrolls to the second-to-last card so it is laid out before its text is read.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 2);
        Screens.settle(screen);
        assertTrue(Screens.text(cards), Screens.text(cards).contains(mastercard.getString("last4")));

        // the user now owns a Mastercard: the add dialog offers no other
        screen.findViewById(R.id.home_navigation_add_new_card).performClick();
        Screens.settle(screen);
        String offered = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog still shows the add bank account choice but no longer shows the Mastercard
        // one.
        assertTrue(offered, offered.contains(screen.getString(R.string.add_bank_account)));
        assertFalse(offered, offered.contains(screen.getString(R.string.add_master_card, screen.getString(R.string.app_name))));
    }
}
