/*
 * Robolectric test of spending points on a product with delivery. After buying an eGift to earn
 * points, it opens the point wallet's products tab and checks that a product dearer than the
 * balance cannot be checked out. It then picks one within the balance and fills the delivery form.
 * An empty address must be refused before a filled one is accepted and the order completes. The
 * points left are read back from the server.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BuyProductWithPointActivityTest {
    /**
     * Resets Constant's static state before each test.
     */
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void buysAProductWithPointsForDeliveryToTheAddressGiven() throws Exception {
        TestUser.signedIn();
        // Spending 200 on the eGift earns the 400 points the product checks below assume.
        Gifts.buy(CashCard.funded(200), "eGift", 200); // 400 points back
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.ln_reward_option).performClick();
        Screens.settle(home);
        home.findViewById(R.id.txt_subtab_products).performClick();
        // Rows.click acts on whatever screen settle returns, here the products list.
        Rows.click(Screens.settle(home).getWindow().getDecorView(), "Sandwich");
        Activity buy = Screens.settle(home);
        // At 600 points the sandwich costs more than the 400 held, so the page shows the
        // not-enough note and hides checkout.
        assertTrue("600 points are too many", Screens.text(buy).contains(buy.getString(R.string.tv_not_enough_point)));
        // The checkout view is looked up with the com.lantarex.greencom resource ids, not this
        // app's R.
        assertEquals(View.GONE, buy.findViewById(com.lantarex.greencom.R.id.btn_checkout).getVisibility());
        buy.onBackPressed();
        Rows.click(Screens.settle(buy).getWindow().getDecorView(), "Coffee");
        // Settling from home again returns the product page that the coffee row opened.
        buy = Screens.settle(home);
        buy.findViewById(com.lantarex.greencom.R.id.tv_select_delivery_method).performClick();
        Activity method = Screens.settle(buy);
        method.findViewById(R.id.card_view_delivery).performClick();
        Screens.settle(method);
        ((EditText) method.findViewById(R.id.edt_phone_number)).setText("2125550100");
        method.findViewById(R.id.iv_dropdown_store_location).performClick();
        Screens.settle(method);
        // The store location list shows in a dialog, so the row is clicked inside the dialog's
        // window.
        Rows.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 Green Street");
        ((EditText) method.findViewById(R.id.edt_address)).setText("");
        // With the address cleared above, confirming must fail with the address-required dialog,
        // which is dismissed before a real address is typed.
        method.findViewById(R.id.tv_accept_confirm_option).performClick();
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(method.getString(R.string.address_require_note)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) method.findViewById(R.id.edt_address)).setText("7 Elm Street, New York");
        method.findViewById(R.id.tv_accept_confirm_option).performClick();
        Screens.settle(method);
        // Checkout is pressed on the product page, buy, once the delivery option has been
        // confirmed.
        buy.findViewById(com.lantarex.greencom.R.id.btn_checkout).performClick();
        Activity done = Screens.settle(buy);

        assertTrue(done.getClass().getName(), done instanceof SuccessPage);
        // The first entry of the point level list holds the balance: 400 less 350 for the coffee
        // leaves 50.
        assertEquals("400 less the coffee's 350", 50, new JSONArray(PointKardRequestUtils.getPointKardLevel()).getJSONObject(0).getLong("currentPoint"));
        done.findViewById(R.id.image_close_payment_success).performClick();
        // Closing the success page leads back to the home screen.
        assertTrue(Screens.settle(done) instanceof MainNewActivity);
    }
}
