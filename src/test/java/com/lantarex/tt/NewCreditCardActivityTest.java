/*
 * Tests of adding credit cards from the wallet: a typed number that is too short is refused, then
 * a typed card and a card scanned with card.io are both saved and shown in the wallet list.
 * addCreditCard opens the form from the given wallet screen and fills a US billing address,
 * leaving focus on the postal code. choose picks expiry rows from the dialogs the fields open.
 * added waits for the success dialog and confirms it, after which settling returns to the home
 * screen. The same wallet activity is reused for the second card and for the final list checks.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewCreditCardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    private static Activity addCreditCard(Activity wallet) throws Exception {
        // The add link opens the card form as a new activity, which add returns.
        Activity form = WalletGiftFragmentTest.add(wallet, R.id.tv_add_credit_card);
        Spinner country = form.findViewById(R.id.sp_country_kyc);
        // The loop has no break, so if several rows were abbreviated "US" the last one would stay
        // selected.
        for (int i = 0; i < country.getAdapter().getCount(); i++) {
            if ("US".equals(((CountryItem) country.getAdapter().getItem(i)).getAbbreviation())) {
                country.setSelection(i);
            }
        }
        // Settling lets the form react to the new country before the address fields are filled.
        Screens.settle(form);
        ((EditText) form.findViewById(R.id.tv_first_name)).setText("Ann");
        ((EditText) form.findViewById(R.id.tv_last_name)).setText("Lee");
        ((EditText) form.findViewById(R.id.edt_street_address_kyc)).setText("1 Main St");
        ((EditText) form.findViewById(R.id.edt_city_kyc)).setText("New York");
        EditText zip = form.findViewById(R.id.edt_zip_code_kyc);
        zip.setText("10001");
        // Taps the view whose text is the postal code, as a user would, so the field gains focus
        // as checked below.
        Screens.tap(form.getWindow().getDecorView(), "10001");
        assertTrue("the postal code takes the tap", zip.isFocused());
        return form;
    }

    /** Waits for the screen's "card added" message and acknowledges it. */
    private static void added(Activity form) throws Exception {
        String added = form.getString(R.string.msg_add_credit_card_success);
        // Polls up to ten rounds and settles the form after each, because the success dialog
        // appears only once the save request returns.
        for (int i = 0; i < 10; i++, Screens.settle(form)) {
            // getShownDialogs keeps dialogs that have since been dismissed, so isShowing filters
            // out stale ones.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && Screens.text(shown.getWindow().getDecorView()).contains(added)) {
                    ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    return;
                }
            }
        }
        // Reached when ten rounds pass with no showing dialog containing the message.
        throw new AssertionError("no " + added);
    }

    /** Picks the row of the expiry month or year dialog that the field opens. */
    private static void choose(Activity form, int field, int row) {
        form.findViewById(field).performClick();
        // The latest dialog is the list dialog the field's click just opened.
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the row view, its position and its id; the row index serves as
        // both.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    @Test
    public void addsATypedCardAndAScannedCardAndRefusesAShortNumber() throws Exception {
        TestUser.signedIn();
        // Opens the home screen, and the wallet tab click below brings up the wallet whose add
        // link is used.
        Activity wallet = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        wallet.findViewById(R.id.home_navigation_home_wallet).performClick();
        wallet = Screens.settle(wallet);

        Activity form = addCreditCard(wallet);
        assertTrue(form.getClass().getName(), form instanceof NewCreditCardActivity);
        ((EditText) form.findViewById(R.id.card_number)).setText("4242 4242");
        ((EditText) form.findViewById(R.id.cvv)).setText("123");
        // Row 7 of the month list and row 3 of the year list are positions in those dialogs.
        choose(form, R.id.exp_month, 7);
        choose(form, R.id.exp_year, 3);
        form.findViewById(R.id.done).performClick();
        // "4242 4242" has 8 digits, fewer than 13, so done is refused with this toast and the form
        // stays open.
        assertEquals(form.getString(R.string.error_card_number_lesser_than_13_digits), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.card_number)).setText("4242 4242 4242 4242");
        // The number now has 16 digits, so done proceeds to save the card.
        form.findViewById(R.id.done).performClick();
        added(form);
        assertTrue(Screens.settle(form) instanceof MainNewActivity);

        // card.io reads the second card from the camera
        form = addCreditCard(wallet);
        // Granting the camera permission lets the scan button start card.io at once instead of
        // asking.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.scan_card).performClick();
        // The scan is started for a result, so the shadow records its intent to check and answer.
        IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Answers the scan with RESULT_OK and a CreditCard holding number, expiry month 11, year
        // 2029, CVV, postal code and holder name, filling the form as a real scan would.
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("5555555555554444", 11, 2029, "321", "10001", "Ann Lee")));
        form.findViewById(R.id.done).performClick();
        added(form);
        assertTrue(Screens.settle(form) instanceof MainNewActivity);

        // The wallet list must show the last four digits of both cards and the scanned expiry,
        // 11/2029.
        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "4242"));
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "4444"));
        assertTrue(WalletGiftFragmentTest.scrollTo(list, "11/2029"));
    }
}
