/*
 * Checks a refund to the signed-in user's cash card: the card detail screen's refund button opens
 * a QR screen, the store side redeems its code for $4.50 once, and the card then shows 10 + 4.50 =
 * $14.50.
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
public class RefundToCashCardTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void aStoreRefundsToTheCardByItsQRCode() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(10);
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // Passing null lets settle take up whatever screen goToCardDetail started, since no screen
        // is shown yet.
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.rl_refund).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof ScanQRCodeActivity);
        String code = ((TextView) screen.findViewById(R.id.tv_code_scan_qr)).getText().toString();
        assertEquals("Success", CashCard.scanAtStore(code, 4.5).getString("statusCode"));
        // The same code scanned a second time is refused, so one refund code pays out only once.
        assertEquals("used up", "invalid_code", CashCard.scanAtStore(code, 4.5).getString("statusCode"));
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        assertTrue(Screens.text(Screens.settle(screen)).contains("$14.50"));
    }
}
