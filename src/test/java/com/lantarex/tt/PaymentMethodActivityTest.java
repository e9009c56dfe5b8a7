/*
 * Tests of the payment method and fingerprint sign-in settings, each turned on only after the PIN
 * is checked. The static helpers settings, paymentMethod and paymentStatus open the Settings tab,
 * open the payment method screen from it, and read the method it names; the Q5id tests reuse them.
 * One test checks the result three ways: the screen's check mark, the static status, and the
 * setting the server returns.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.PaymentMethodActivity;
import com.lantarex.mvvm.view.fragment.SettingFragment;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.utility.Utils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PaymentMethodActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The home screen on its Settings tab. */
    static Activity settings(Activity home) throws Exception {
        // Switches the home screen to the tab registered as "key_setting"; settling lets the
        // fragment finish loading.
        Utils.goToSpecificMenu(home, "key_setting");
        return Screens.settle(home);
    }

    /** The payment method screen, as the Settings tab opens it. */
    static Activity paymentMethod() throws Exception {
        Activity screen = settings(Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class)));
        // Clicks the payment method row in SettingFragment's view, which opens the payment method
        // activity.
        Screens.fragment((MainNewActivity) screen, SettingFragment.class).requireView().findViewById(R.id.ct_payment_method).performClick();
        return Screens.settle(screen);
    }

    /** The payment method the Settings tab names. */
    static String paymentStatus(Activity home) {
        // Reads the label SettingFragment shows under the payment method.
        TextView status = Screens.fragment((MainNewActivity) home, SettingFragment.class).requireView().findViewById(R.id.tv_payment_status);
        return status.getText().toString();
    }

    @Test
    public void choosesFingerprintOnceThePinIsChecked() throws Exception {
        TestUser.signedIn();
        Activity screen = paymentMethod();
        // Choosing fingerprint opens the PIN check first.
        screen.findViewById(R.id.tv_fingerprint).performClick();
        screen = Screens.settle(screen);
        ((EditText) screen.findViewById(R.id.edt_update_pin)).setText(TestUser.PIN);
        // Continue checks the PIN typed above; the correct PIN brings back the payment method
        // screen.
        screen.findViewById(R.id.btn_pin_continue).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof PaymentMethodActivity);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is set only on the
        // chosen option.
        assertNotNull("checked", ((TextView) screen.findViewById(R.id.tv_fingerprint)).getCompoundDrawables()[2]);
        assertEquals("face/finger", Constant.statusPaymentMethod);
        // getPaymentMethodSetting returns the server's answer as JSON text; result.paymentMobile
        // holds the saved method.
        assertEquals("face/finger", new JSONObject(KashKardRequestUtils.getPaymentMethodSetting()).getJSONObject("result").getString("paymentMobile"));
        // back on the settings tab, which reads the method again as it shows
        screen.onBackPressed();
        screen = Screens.settle(screen);
        // The tab shows the string for fingerprint authentication.
        assertEquals(screen.getString(R.string.fingerprint_authentication), paymentStatus(screen));
    }

    @Test
    public void turnsFingerprintSignInOnOnceThePinIsChecked() throws Exception {
        TestUser.signedIn();
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // Opens the authentication settings from the home navigation.
        screen.findViewById(R.id.home_navigation_authentication).performClick();
        screen = Screens.settle(screen);
        Switch fingerprint = screen.findViewById(R.id.switch_authentication);
        // A bare ACTION_UP at (0, 0) reaches the switch's touch handling; the switch ends up on
        // only after the PIN screen that follows.
        fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity pin = Screens.settle(screen);
        ((EditText) pin.findViewById(R.id.edt_update_pin)).setText(TestUser.PIN);
        pin.findViewById(R.id.btn_pin_continue).performClick();

        // A correct PIN returns to the authentication settings.
        assertTrue(Screens.settle(pin) instanceof AuthenticationSettingActivity);
        assertTrue(fingerprint.isChecked());
        // The choice is stored as a boolean in the activity's preferences; false is the default
        // when it was never saved.
        assertTrue(screen.getSharedPreferences(AuthenticationSettingActivity.KEY_AUTHENTICATION_PREF, 0)
                .getBoolean(AuthenticationSettingActivity.KEY_AUTHENTICATION_DATA, false));
    }
}
