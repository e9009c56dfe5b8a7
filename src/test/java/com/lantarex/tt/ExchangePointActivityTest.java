/*
 * Checks that reward points buy a physical prepaid card. The user earns points through gift
 * purchases, opens the prepaid card offer from the points wallet, picks an amount, chooses the
 * physical card, enters a delivery address and confirms. The result is checked twice: on screen,
 * by the return to the home screen, and on the server, in the points history.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.utility.HttpUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExchangePointActivityTest {
    /**
     * Clears the global session state before each test so nothing from an earlier test leaks in.
     */
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void ordersAPhysicalPrepaidCardWithPointsToADeliveryAddress() throws Exception {
        TestUser.signedIn();
        // Twenty $25 gifts spend the whole $500 put on the card and earn the points the order
        // below spends.
        String cash = CashCard.funded(500);
        for (int i = 0; i < 20; i++) {
            Gifts.buy(cash, "Gift Kard", 25);
        }
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.ln_prepaid_mastercard).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof ExchangePointActivity);
        EditText amount = screen.findViewById(com.lantarex.greencom.R.id.edtAmount);
        amount.setText("5");
        // Five is below the ten-dollar minimum, so Buy stays disabled; ten then enables it.
        assertFalse("under the $10 minimum", screen.findViewById(com.lantarex.greencom.R.id.btnBuy).isEnabled());
        amount.setText("10");
        screen.findViewById(com.lantarex.greencom.R.id.btnBuy).performClick();
        Screens.settle(screen);
        screen.findViewById(com.lantarex.greencom.R.id.btnCheckout).performClick();
        Screens.settle(screen);
        // The checkout dialog offers card kinds. This picks the physical one, whose form asks for
        // the address fields filled below.
        ShadowDialog.getLatestDialog().findViewById(com.lantarex.greencom.R.id.viewPhysicCard).performClick();
        Screens.settle(screen);
        ((EditText) screen.findViewById(com.lantarex.greencom.R.id.edtFirstName)).setText("Ann");
        ((EditText) screen.findViewById(com.lantarex.greencom.R.id.edtLastName)).setText("Lee");
        ((EditText) screen.findViewById(com.lantarex.greencom.R.id.edtAddress)).setText("1 Main St");
        ((EditText) screen.findViewById(com.lantarex.greencom.R.id.edtPostalCode)).setText("10001");
        screen.findViewById(com.lantarex.greencom.R.id.btnConfirm).performClick();

        // Confirming must return to the very same home activity instance, hence the identity check
        // rather than a type check.
        assertTrue("back on my rewards", Screens.settle(screen) == home);
        // The server's points history must list a physical prepaid card entry that took 1,000
        // points for the $10 card.
        String spent = HttpUtils.getValueFromURL("v1/api/pointType/" + Constant.uid + "/history?type=3&page=1&size=10");
        assertTrue(spent, spent.contains("Prepaid card PHYSICAL") && spent.contains("-1000"));
    }
}
