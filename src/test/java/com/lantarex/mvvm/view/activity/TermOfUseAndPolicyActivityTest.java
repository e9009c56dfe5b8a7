/*
 * Checks that each terms and policy link opens a page whose web view holds the matching string
 * resource. The same check runs for three links in the home menu and the privacy link on sign-up.
 * The helper returns to the caller each time, so one activity can be reused for several links.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TermOfUseAndPolicyActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Taps the view and checks the page that opens shows the text in its web view; then goes back. */
    private static void shows(Activity from, int tap, int web, int text) throws Exception {
        from.findViewById(tap).performClick();
        Activity page = Screens.settle(from);
        // A new activity must have opened. Getting the caller back means the tap led nowhere.
        assertTrue(page.getClass().getName(), page != from);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, and its data
        // must equal the string resource exactly.
        assertEquals(page.getString(text), shadowOf((WebView) page.findViewById(web)).getLastLoadDataWithBaseURL().data);
        page.finish();
        // Finishing the page must bring the caller back to the front, ready for the next tap.
        assertTrue(Screens.settle(page) == from);
    }

    @Test
    public void theMenuAndSignUpShowTheTermsAndPolicies() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        shows(home, R.id.home_navigation_term_of_use, R.id.web_view_content, R.string.lantarex_hyt_term_of_use);
        shows(home, R.id.home_navigation_privacy_policy, R.id.web_view_content, R.string.lantarex_hyt_privacy_policy);
        // The terms-and-conditions page holds its web view under the id content rather than
        // web_view_content.
        shows(home, R.id.home_navigation_term_condition, R.id.content, R.string.lantarex_global_policy_tearm);

        // Resets Constant again before opening sign-up, so the sign-up screen does not start with
        // the sign-in made above.
        Constant.resetDataLogOut();
        KardSignUpFlowActivity signUp = (KardSignUpFlowActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), KardSignUpFlowActivity.class));
        shows(signUp, R.id.tv_private_policy, R.id.web_view_content, R.string.lantarex_hyt_privacy_policy);
    }
}
