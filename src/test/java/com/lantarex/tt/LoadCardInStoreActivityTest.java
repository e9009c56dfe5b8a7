/*
 * Follows a signed-in user with an empty cash card from card details through add money to the
 * in-store load screen. A store then scans the shown code for 20, and the card must now hold 20.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoadCardInStoreActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void aStoreLoadsCashOntoTheCardByItsQRCode() throws Exception {
        TestUser.signedIn();
        // Funding with 0 means the balance checked at the end can come only from the store load.
        String card = CashCard.funded(0);
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // No screen is open yet, so null is passed.
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.rl_add_money).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.footer_layout).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof LoadCardInStoreActivity);
        String code = ((TextView) screen.findViewById(R.id.tv_code)).getText().toString();
        assertEquals("Success", CashCard.scanAtStore(code, 20).getString("statusCode"));
        // The 0.001 tolerance is there because the balance is compared as a double.
        assertEquals(20, CashCard.balance(card), 0.001);
    }
}
