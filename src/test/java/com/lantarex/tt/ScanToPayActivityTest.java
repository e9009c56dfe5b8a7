/*
 * Pays stores from the cash card through the scan-to-pay screen, with the code typed on its type
 * page instead of scanned. Each test signs in, funds a card through the test backend, opens card
 * detail, taps its pay button and types a code. Screens.settle then follows the screens to a
 * SuccessPage before the card's balance is checked. One test pays a store code with a store gift
 * card covering part of the amount; the other pays an order a terminal opened and checks that the
 * order's code is refused once paid.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.InputAirPayAmountFragment;
import com.lantarex.mvvm.view.fragment.TypeFragment;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScanToPayActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Types the code on the scan screen's "type" page and lets the screen settle. */
    private static Activity typeCode(Activity screen, String code) throws Exception {
        EditText field = Screens.fragment((FragmentActivity) screen, TypeFragment.class).requireView().findViewById(R.id.edt_code);
        field.setText(code);
        // Sending the Done editor action submits the code as the keyboard's Done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return Screens.settle(screen);
    }

    private static Activity scanToPay() throws Exception {
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // Null because no screen is shown yet; settle takes up the card detail screen
        // goToCardDetail started.
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.ln_air_pay).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void paysAStoreByItsTypedAirPayCodeWithAGiftCardOfTheStore() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        Gifts.buy(card, "eGift", 10); // a $10 card of the store
        Activity screen = typeCode(scanToPay(), "AP" + CashCard.store());
        InputAirPayAmountFragment amount = Screens.fragment((FragmentActivity) screen, InputAirPayAmountFragment.class);
        ((EditText) amount.requireView().findViewById(R.id.edt_amount)).setText("1200");
        // The amount is typed as digits: 1200 stands for $12, which the total check below relies
        // on after the $10 gift card.
        amount.requireView().findViewById(R.id.tv_continue).performClick();
        screen = Screens.settle(screen);
        String bill = Screens.text(screen);
        assertTrue(bill.contains("Green Store"));
        // A store payment's bill lists neither tax nor used points; the bill text becomes the
        // failure message.
        assertFalse(bill, bill.contains(screen.getString(R.string.tax)) || bill.contains(screen.getString(R.string.label_used_point)));
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.label_apply_gk));
        Activity giftCards = Screens.settle(screen);
        // The picker lists the user's gift cards; the $10 eGift bought above is chosen and
        // confirmed with done.
        Rows.click(giftCards.getWindow().getDecorView(), "eGift");
        giftCards.findViewById(R.id.activitySelectGiftKard_textView_done).performClick();
        Screens.settle(giftCards);
        assertEquals("$12 less the $10 card", "$2.00", ((TextView) screen.findViewById(R.id.tv_total_pay_confirm_purchase)).getText().toString());
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.label_confirm_payment));
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        // Balance: 50 − 10 for the gift card − 2 left to pay = 38.
        assertEquals("50 less the $10 card and $2", 38, CashCard.balance(card), 0.001);
    }

    @Test
    public void paysAnUnpaidOrderOpenedAtTheStoresTerminal() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        // The terminal opens a $7.50 order and answers with its QR code, which is typed here as a
        // customer would.
        String order = CashCard.terminal("pos/order", "amount=7.5").getJSONObject("result").getString("qrCode");
        Activity screen = typeCode(scanToPay(), order);
        assertTrue(Screens.text(screen).contains("$7.50"));
        screen.findViewById(R.id.btn_pay_confirm_purchase).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        // The order's $7.50 came off the funded $50: 50 − 7.5 = 42.5.
        assertEquals(42.5, CashCard.balance(card), 0.001);
        // Typing the same, now paid, order again brings an error dialog with the message for
        // qr_code_invalid.
        screen = typeCode(scanToPay(), order);
        assertTrue("paid once", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(Utils.getStatusCodeAsMessage("qr_code_invalid")));
    }
}
