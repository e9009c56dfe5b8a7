/*
 * Adds, lists and edits bank accounts from the wallet tab. fill types a US checking account into
 * the form, using pick for the spinners, and submits it. The activity it returns shows whether the
 * form stayed open on an error or went back to MainNewActivity. The first test adds two accounts
 * after a too-short number is refused, edits one through its row's popup menu, and asks the server
 * for the account count. The second test deletes the account on the server before the edit screen
 * loads it, and checks that saving keeps the form open.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragmentTest;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.item.StateItem;
import com.lantarex.requestutils.KashKardRequestUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddBankAccountActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Selects the first spinner entry whose name equals text. CountryItem values are read as
     * countries and any other entry as a StateItem, so one helper serves both address spinners. A
     * name that is not found fails the test with AssertionError instead of leaving the old
     * selection in place.
     */
    private static void pick(Activity form, int spinner, String text) {
        Spinner s = form.findViewById(spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            Object item = s.getAdapter().getItem(i);
            if ((item instanceof CountryItem ? ((CountryItem) item).getName() : ((StateItem) item).getName()).equals(text)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Fills the form for a US checking account at the bank, then taps its button. */
    private static Activity fill(Activity form, String bank, String number) throws Exception {
        pick(form, R.id.sp_country_kyc, "United States");
        // Settles after the country choice so the state spinner can take its entries for that
        // country before California is looked up.
        Screens.settle(form);
        pick(form, R.id.sp_state_region_kyc, "California");
        form.findViewById(R.id.rd_personal).performClick();
        form.findViewById(R.id.rd_checking).performClick();
        ((EditText) form.findViewById(R.id.et_account_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText(bank);
        ((EditText) form.findViewById(R.id.et_account_number)).setText(number);
        ((EditText) form.findViewById(R.id.et_routing_number)).setText("021000021");
        ((EditText) form.findViewById(R.id.edt_street_address_kyc)).setText("1 Main St");
        ((EditText) form.findViewById(R.id.edt_city_kyc)).setText("Los Angeles");
        ((EditText) form.findViewById(R.id.edt_zip_code_kyc)).setText("90001");
        form.findViewById(R.id.btn_create_bank_acc).performClick();
        // Returns the activity in front after the save: AddBankAccountActivity when the form was
        // refused, MainNewActivity when it was saved.
        return Screens.settle(form);
    }

    private static Activity addBank(Activity wallet) throws Exception {
        // Uses the wallet helper that opens the add dialog and takes its bank account entry.
        return WalletGiftFragmentTest.add(wallet, R.id.tv_add_bank_account);
    }

    @Test
    public void addsTwoBankAccountsThatListInTheWalletAndEditsOne() throws Exception {
        TestUser.signedIn();
        Activity wallet = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        wallet.findViewById(R.id.home_navigation_home_wallet).performClick();
        wallet = Screens.settle(wallet);

        Activity form = addBank(wallet);
        assertTrue(form.getClass().getName(), form instanceof AddBankAccountActivity);
        ((EditText) form.findViewById(R.id.et_account_number)).setText("12");
        // An account number of 12 is refused: the form stays open, and the toast reports the
        // invalid account number.
        assertTrue(fill(form, "First Bank", "12") instanceof AddBankAccountActivity);
        assertEquals(form.getString(R.string.invalid_bank_account_number), ShadowToast.getTextOfLatestToast());
        // the city is typed: its field shows, with no empty city spinner beside it
        assertTrue(form.findViewById(R.id.edt_city_kyc).isShown());
        assertFalse(form.findViewById(R.id.sp_city_kyc).isShown());
        // the address form sits in the scroll view: its city field is laid out and scrolled to
        MainNavigationFragmentTest.reach(form, R.id.edt_city_kyc);
        assertTrue(fill(form, "First Bank", "12345678") instanceof MainNewActivity);
        // The second account goes through a new form opened from the same wallet activity.
        assertTrue(fill(addBank(wallet), "Second Bank", "87654321") instanceof MainNewActivity);

        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "First Bank"));
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "Second Bank"));
        // The row's img_delete view opens a popup menu rather than deleting; the menu's edit entry
        // opens the form filled from the saved account.
        Rows.click(list, "Second Bank", R.id.img_delete);
        PopupWindow menu = Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        Screens.settle(wallet);
        Screens.tap(menu.getContentView(), wallet.getString(R.string.edit_bank_account));
        form = Screens.settle(wallet);
        assertTrue(form.getClass().getName(), form instanceof AddBankAccountActivity);
        // The edit form arrives filled with the second account's number and its state.
        assertEquals("87654321", ((EditText) form.findViewById(R.id.et_account_number)).getText().toString());
        assertTrue(Screens.text(form), Screens.text(form).contains("California"));
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("Third Bank");
        form.findViewById(R.id.btn_create_bank_acc).performClick();
        assertTrue(Screens.settle(form) instanceof MainNewActivity);

        assertTrue(WalletGiftFragmentTest.scrollTo(list, "Third Bank"));
        JSONObject banks = new JSONObject(KashKardRequestUtils.getUserAccounts("BA"));
        // The count is still two, because the edit replaced Second Bank with Third Bank instead of
        // adding another account.
        assertEquals(2, banks.getJSONArray("accounts").length());
    }

    /** The account is removed elsewhere before its edit screen asks for it: a save of the form typed anew keeps the screen. */
    @Test
    public void savingTheEditOfAnAccountRemovedMeanwhileKeepsTheForm() throws Exception {
        TestUser.signedIn();
        KashKardRequestUtils.addBankCard("personal", "checking", "Ann Lee", "First Bank", "12345678", "021000021", "", "", "US",
                "1 Main St", "Los Angeles", "CA", "", "90001");
        Activity wallet = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        wallet.findViewById(R.id.home_navigation_home_wallet).performClick();
        wallet = Screens.settle(wallet);
        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "First Bank"));
        Rows.click(list, "First Bank", R.id.img_delete);
        PopupWindow menu = Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        Screens.settle(wallet);
        // The first account's token value identifies it to the delete call.
        String token = new JSONObject(KashKardRequestUtils.getUserAccounts("BA")).getJSONArray("accounts").getJSONObject(0).getJSONObject("tokens").getString("tokenValue");
        // Deleted on the server after the menu is up but before its edit entry is tapped, so the
        // edit screen asks for an account that no longer exists.
        KashKardRequestUtils.deleteCard(token, Constant.deviceId, Constant.token, "BA");
        Screens.tap(menu.getContentView(), wallet.getString(R.string.edit_bank_account));
        Activity form = Screens.settle(wallet);
        assertTrue(form.getClass().getName(), form instanceof AddBankAccountActivity);
        // The dialog the edit screen shows in this case is dismissed before the form is typed
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.et_account_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("First Bank");
        ((EditText) form.findViewById(R.id.et_account_number)).setText("12345678");
        ((EditText) form.findViewById(R.id.et_swift_code)).setText("ABCDEFGH");
        form.findViewById(R.id.btn_create_bank_acc).performClick();
        // The save must leave this same form in front and not finishing.
        assertTrue(Screens.settle(form) == form && !form.isFinishing());
    }
}
