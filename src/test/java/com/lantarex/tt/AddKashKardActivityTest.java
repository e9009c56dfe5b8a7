/*
 * Issues cash cards from the wallet tab and checks that both reach the wallet list. The first card
 * is saved once the address and city are typed, after an empty submit has been refused. The second
 * card also changes the currency spinner. The list is then searched for a zero balance in each
 * card's currency.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddKashKardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** From the wallet's "Add card" row, the add dialog's cash card entry. */
    private static Activity addCashCard(Activity wallet) throws Exception {
        // Returns the activity that is in front after the entry is chosen.
        return WalletGiftFragmentTest.add(wallet, R.id.tv_add_kash_kard);
    }

    @Test
    public void issuesTwoCashCardsThatListInTheWallet() throws Exception {
        TestUser.signedIn();
        Activity wallet = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        wallet.findViewById(R.id.home_navigation_home_wallet).performClick();
        wallet = Screens.settle(wallet);

        Activity form = addCashCard(wallet);
        assertTrue(form.getClass().getName(), form instanceof AddKashKardActivity);
        form.findViewById(R.id.done).performClick();
        // An empty form is refused with a toast about the first address line, and the form stays
        // open.
        assertEquals(form.getString(R.string.error_empty_address_1), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.address1)).setText("1 Bay Street");
        ((EditText) form.findViewById(R.id.city)).setText("Nassau");
        form.findViewById(R.id.done).performClick();
        assertTrue(Screens.settle(form) instanceof MainNewActivity);

        form = addCashCard(wallet);
        ((EditText) form.findViewById(R.id.address1)).setText("1 Bay Street");
        ((EditText) form.findViewById(R.id.city)).setText("Nassau");
        ((Spinner) form.findViewById(R.id.currency)).setSelection(5);
        form.findViewById(R.id.done).performClick();
        assertTrue(Screens.settle(form) instanceof MainNewActivity);

        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        assertEquals("two cards and the add row", 3, list.getAdapter().getItemCount());
        // scrollTo searches the list for the text, so each zero balance with its currency stands
        // for one card.
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "€0.00"));
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "BSD0.00"));
    }
}
