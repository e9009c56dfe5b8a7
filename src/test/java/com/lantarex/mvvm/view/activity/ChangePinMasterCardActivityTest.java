/*
 * Robolectric test of changing a wallet card's PIN. A new PIN is entered on one fragment page and
 * must be confirmed on a second. A mismatch is refused by a dialog, and a matching entry then
 * succeeds and returns to the card screen.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.ConfirmPinChangeMasterCardFragment;
import com.lantarex.mvvm.view.fragment.NewPinChangeMasterCardFragment;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChangePinMasterCardActivityTest {
    @Before
    public void clean() {
        // Resets Constant's static state before each test.
        Constant.resetDataLogOut();
    }

    /**
     * Both PIN pages use the same field and button ids, so the fragment class picks the page to
     * type into before continue is pressed and the screen settles.
     */
    private static void type(Activity screen, Class<? extends Fragment> page, String pin) throws Exception {
        View view = Screens.fragment((FragmentActivity) screen, page).requireView();
        ((EditText) view.findViewById(R.id.edt_update_pin)).setText(pin);
        view.findViewById(R.id.btn_pin_continue).performClick();
        Screens.settle(screen);
    }

    @Test
    public void changesTheCardPinOnceTheNewPinIsConfirmed() throws Exception {
        TestUser.signedIn();
        CashCard.funded(10);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_wallet).performClick();
        Screens.settle(home);
        // Opens the card funded with 10 from the wallet list.
        Rows.click(home.findViewById(R.id.wallet_giftkard_listview), "$10.00", R.id.wallet_gift);
        Activity card = Screens.settle(home);
        card.findViewById(R.id.rl_change_pin).performClick();
        Activity screen = Screens.settle(card);
        assertTrue(screen.getClass().getName(), screen instanceof ChangePinMasterCardActivity);
        type(screen, NewPinChangeMasterCardFragment.class, "2468");
        // 1357 differs from the 2468 entered first, so the confirmation must fail.
        type(screen, ConfirmPinChangeMasterCardFragment.class, "1357");
        // Mastercards.dialog finds the dialog with the given message, and its positive button
        // closes it, leaving the confirm page for a second try.
        Mastercards.dialog(screen, screen.getString(R.string.msg_confirm_pin_not_match)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(screen, ConfirmPinChangeMasterCardFragment.class, "2468");

        Mastercards.dialog(screen, screen.getString(R.string.change_pin_success)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success closes the PIN screen and returns to the very same card activity instance.
        assertTrue(Screens.settle(screen) == card);
    }
}
