/*
 * Drives the PIN screen that guards a cash-card refund through the real screens under Robolectric.
 * Each test starts signed in with a funded cash card and fingerprint chosen as the payment check.
 * refund() walks from the card detail to the PIN screen, and confirm() types a PIN and submits it.
 * The tests cover keeping the PIN for fingerprint use and then passing by fingerprint alone, the
 * refusal message for a wrong PIN, and the row of dots that tracks how many digits are typed.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class EnterPINActivityTest {
    /**
     * Runs before each test so that no sign-in, funds or payment choice carries over from an
     * earlier test. The reset comes first because signing in and funding then act on the fresh
     * state.
     */
    @Before
    public void clean() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        CashCard.funded(10);
        // the user verifies payments by fingerprint (as PaymentMethodActivityTest chooses)
        Constant.statusPaymentMethod = "face/finger";
    }

    /** Asks for a refund code on the cash card: a payment step that needs the PIN. */
    private static Activity refund() throws Exception {
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // Takes the card detail screen opened above once pending work has run. It must be up
        // before its refund row can be clicked.
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.rl_refund).performClick();
        return Screens.settle(screen);
    }

    /**
     * Types the digits, sets whether the PIN is kept for fingerprint use, submits, and returns the
     * screen that comes up afterwards.
     */
    private static Activity confirm(Activity pin, String digits, boolean keepForFingerprint) throws Exception {
        ((EditText) pin.findViewById(R.id.edt_pin)).setText(digits);
        ((CheckBox) pin.findViewById(R.id.cbx_fingerprint)).setChecked(keepForFingerprint);
        pin.findViewById(R.id.btn_confirm_pin).performClick();
        return Screens.settle(pin);
    }

    @Test
    public void confirmsWithThePinThenWithTheFingerprintAlone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Each setting here is one condition for fingerprint use: the device feature, the
        // permission, detected hardware, one enrolled fingerprint and a secure lock screen. The
        // second refund below relies on all of them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        Activity pin = refund();
        assertTrue(pin.getClass().getName(), pin instanceof EnterPINActivity);
        // The first payment goes by PIN with the box checked, which keeps the PIN for later
        // fingerprint checks.
        Activity code = confirm(pin, TestUser.PIN, true);
        assertTrue(code.getClass().getName(), code instanceof ScanQRCodeActivity);

        // The second refund reaches the PIN screen again. A fingerprint match alone, with no
        // digits typed, then leads on to the code screen.
        pin = refund();
        assertTrue(pin.getClass().getName(), pin instanceof EnterPINActivity);
        assertFalse("kept for the fingerprint: no choice to keep it", pin.findViewById(R.id.cbx_fingerprint).isShown());
        fingerprints.authenticationSucceeds();
        code = Screens.settle(pin);
        assertTrue(code.getClass().getName(), code instanceof ScanQRCodeActivity);
    }

    @Test
    public void aWrongPinIsRefusedWithTheAttemptsLeft() throws Exception {
        // A wrong PIN leaves the user on the card detail rather than the code screen. A dialog
        // there carries the attempts left, expected to be "4" after this one failure.
        Activity screen = confirm(refund(), "9999", false);
        assertTrue(screen.getClass().getName(), screen instanceof WalletGiftKashKardDetailActivity);
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(screen.getString(R.string.msg_pin_incorrect_payment, "4")));
    }

    /**
     * Placeholders and filled dots, one of each per digit of a four-digit PIN, in digit order.
     */
    static final int[] EMPTY_DOTS = {R.id.img_confirm_while_dot_1, R.id.img_confirm_while_dot_2, R.id.img_confirm_while_dot_3, R.id.img_confirm_while_dot_4};
    static final int[] TYPED_DOTS = {R.id.img_dot_1, R.id.img_dot_2, R.id.img_dot_3, R.id.img_dot_4};

    /** How many of the dots show, laid out, once a frame has run. */
    static int shown(View screen, int[] dots) {
        // Lets the main looper run for 100 ms so layout happens. A dot counts only if it is shown
        // and measured with a non-zero size, so a visible view that was never laid out adds
        // nothing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int n = 0;
        for (int id : dots) {
            View dot = screen.findViewById(id);
            n += dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theDotsShowHowManyDigitsAreTyped() throws Exception {
        Activity pin = refund();
        View screen = pin.getWindow().getDecorView();
        // Before typing, all four placeholders show and no filled dot does.
        assertEquals(4, shown(screen, EMPTY_DOTS));
        assertEquals(0, shown(screen, TYPED_DOTS));
        ((EditText) pin.findViewById(R.id.edt_pin)).setText("12");
        assertEquals(2, shown(screen, EMPTY_DOTS));
        assertEquals(2, shown(screen, TYPED_DOTS));
    }
}
