/*
 * Checks that the support entry in the home menu opens SupportPageActivity, and that this screen
 * shows the email, phone number and call label sent by the server.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SupportPageActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void theMenuShowsTheSupportContactTheServerGives() throws Exception {
        TestUser.signedIn();
        // Screens.open starts the home activity from an explicit intent and returns it.
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_support_page).performClick();
        Activity support = Screens.settle(home);
        assertTrue(support.getClass().getName(), support instanceof SupportPageActivity);
        String shown = Screens.text(support);
        // All three pieces of contact text must appear on the same screen.
        assertTrue(shown, shown.contains("support@app.example") && shown.contains("+1 000 000 0000") && shown.contains("Call us"));
    }
}
