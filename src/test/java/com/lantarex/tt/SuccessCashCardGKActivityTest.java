/*
 * Covers two ways a store takes payment from a cash card funded with 50. In the first test, the QR
 * code drawn on the card screen is decoded with ZXing and presented through CashCard.scanAtStore.
 * A zero amount and one above the balance are refused, and 12.5 is accepted, leaving 37.5. The
 * payment push is then delivered with the app in the foreground, leading to a success screen where
 * a four-star rating opens the merchant rating screen. In the second test, NFC is turned on, the
 * card screen starts HostApduService, and the test sends the store reader's commands to it to get
 * the payment code, which pays 20 and leaves 30.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RatingBar;
import androidx.test.core.app.ApplicationProvider;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lantarex.fcm.HostApduService;
import com.lantarex.globals.Constant;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SuccessCashCardGKActivityTest {
    /**
     * The application context that both tests use for system services, shadows and the package
     * name.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void theStoreScansTheCardsQrCodeAndTheUserRatesTheStore() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        Activity screen = CashCard.screen();
        // The QR view id comes from the com.lantarex.greencom R class, not this package's R.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(com.lantarex.greencom.R.id.img_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the bitmap row by row into ARGB ints, the form RGBLuminanceSource takes, using
        // the width as the row stride.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as the clean image it is: finder-pattern search misses about one random code in a hundred
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();

        // Traced against the balance of 50: 0 is refused as an invalid amount, 80 is more than 50,
        // and 12.5 succeeds, leaving 37.5.
        assertEquals("amount_invalid", CashCard.scanAtStore(code, 0).getString("statusCode"));
        assertEquals("not_enough_money", CashCard.scanAtStore(code, 80).getString("statusCode"));
        assertEquals("Success", CashCard.scanAtStore(code, 12.5).getString("statusCode"));
        assertEquals(37.5, CashCard.balance(card), 0.001);
        // the app is on screen when the push arrives
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        // Delivers the newest push; with the app in front it leads to the success screen, which
        // shows the $12.50 paid.
        Pushes.deliverLast();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof SuccessCashCardGKActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains("$12.50"));
        ((RatingBar) screen.findViewById(R.id.success_rating_bar)).setRating(4);
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof SuccessRatingMerchantActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains("GREEN STORE"));
    }

    @Test
    public void theCardAnswersAStoreReaderByNfcWithItsPaymentCode() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        TestUser.signedIn();
        String card = CashCard.funded(50);
        CashCard.screen();
        Intent started;
        // Takes started services one by one until the HostApduService one, so any service the card
        // screen starts before it is skipped.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(HostApduService.class.getName()));
        // Builds the service from the captured intent, then creates and starts it.
        HostApduService service = Robolectric.buildService(HostApduService.class, started).create().startCommand(0, 1).get();

        // the store's reader: select the payment application, then ask for the code
        assertArrayEquals(HostApduService.A_OKAY, service.processCommandApdu(HostApduService.APDU_SELECT, null));
        assertArrayEquals(HostApduService.A_ERROR, service.processCommandApdu(new byte[] {0x00, (byte) 0xB0, 0x01}, null));
        // A_ANDROID_RESPONSE returns the payment code as UTF-8 bytes; the store then charges 20
        // with it, leaving 50 - 20 = 30.
        String code = new String(service.processCommandApdu(HostApduService.A_ANDROID_RESPONSE, null), StandardCharsets.UTF_8);
        assertEquals("Success", CashCard.scanAtStore(code, 20).getString("statusCode"));
        assertEquals(30, CashCard.balance(card), 0.001);
    }
}
