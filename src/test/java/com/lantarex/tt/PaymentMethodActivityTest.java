package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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

    @Test
    public void choosesFingerprintOnceThePinIsChecked() throws Exception {
        TestUser.signedIn();
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        Utils.goToSpecificMenu(screen, "key_setting");
        screen = Screens.settle(screen);
        Screens.fragment((MainNewActivity) screen, SettingFragment.class).requireView().findViewById(R.id.ct_payment_method).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.tv_fingerprint).performClick();
        screen = Screens.settle(screen);
        ((EditText) screen.findViewById(R.id.edt_update_pin)).setText(TestUser.PIN);
        screen.findViewById(R.id.btn_pin_continue).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof PaymentMethodActivity);
        assertNotNull("checked", ((TextView) screen.findViewById(R.id.tv_fingerprint)).getCompoundDrawables()[2]);
        assertEquals("face/finger", Constant.statusPaymentMethod);
        assertEquals("face/finger", new JSONObject(KashKardRequestUtils.getPaymentMethodSetting()).getJSONObject("result").getString("paymentMobile"));
    }
}
