/*
 * Checks what the launcher opens in two starting states. With no session, the walkthrough pager
 * has six pages. Its start button leads to sign-up, and back returns to the same walkthrough. Its
 * sign-in button leads to a form whose typed credentials reach the home screen and finish the
 * walkthrough. With a saved session and fingerprint sign-in turned on, the launcher opens sign-in
 * with the saved email already filled in, and a successful fingerprint reaches home showing its
 * home fragment.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(AppTestRunner.class)
public class SplashScreenTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void cleanStartShowsTheWalkthroughWhoseButtonsLeadToSignUpAndSignIn() throws Exception {
        TestUser user = TestUser.create();
        Activity opening = Screens.open(Screens.launcher());
        assertTrue(opening.getClass().getName(), opening instanceof OpeningActivity);
        // The walkthrough pager holds exactly six pages.
        assertEquals(6, ((ViewPager) opening.findViewById(R.id.pager)).getAdapter().getCount());

        opening.findViewById(R.id.get_start).performClick();
        Activity signUp = Screens.settle(opening);
        assertTrue(signUp instanceof KardSignUpFlowActivity);
        signUp.onBackPressed();
        // This compares references: back must return the very walkthrough instance, not a newly
        // created one.
        assertTrue(Screens.settle(signUp) == opening);

        opening.findViewById(R.id.sign_in).performClick();
        Activity signIn = Screens.settle(opening);
        assertTrue(signIn instanceof KardSignInActivity);
        ((EditText) signIn.findViewById(R.id.email)).setText(user.email);
        ((EditText) signIn.findViewById(R.id.password)).setText(TestUser.PASSWORD);
        signIn.findViewById(R.id.sign_in).performClick();
        Activity home = Screens.settle(signIn);
        assertTrue(home.getClass().getName(), home instanceof MainNewActivity);
        // Once home is shown, the walkthrough is finishing.
        assertTrue(opening.isFinishing());
    }

    @Test
    public void savedSessionOpensSignInWithItsEmailAndTheFingerprintSignsIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestUser user = TestUser.signedIn();
        // the user turned on fingerprint sign-in (Settings), on a device with an enrolled finger
        app.getSharedPreferences("key_authentication_pref", Context.MODE_PRIVATE).edit().putBoolean("key_authentication_data", true).commit();
        // Each of the following steps meets one fingerprint precondition: the device feature, the
        // permission, detected hardware, one enrolled fingerprint and a secure lock screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // the process ends: only what the app saved is left
        Constant.resetDataLogOut();

        // With only the saved preference and session left after the reset, the launcher goes
        // straight to sign-in instead of the walkthrough.
        Activity signIn = Screens.open(Screens.launcher());
        assertTrue(signIn.getClass().getName(), signIn instanceof KardSignInActivity);
        assertEquals(user.email, ((EditText) signIn.findViewById(R.id.email)).getText().toString());

        // Reports a successful match to the shadow fingerprint manager, which completes the
        // authentication started by the sign-in screen.
        fingerprints.authenticationSucceeds();
        Activity home = Screens.settle(signIn);
        assertTrue(home.getClass().getName(), home instanceof MainNewActivity);
        // Besides opening MainNewActivity, home must also be showing a HomeMainFragment.
        assertTrue(Screens.fragment((MainNewActivity) home, HomeMainFragment.class) != null);
    }
}
