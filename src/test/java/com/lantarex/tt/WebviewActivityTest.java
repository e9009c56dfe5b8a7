/*
 * Checks that tapping the home screen's Website entry opens the page inside the app's WebView
 * screen. Robolectric does not load pages into a WebView. The test therefore reads the URL that
 * was passed to it, fetches that page itself, and checks its content.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WebviewActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void theHomeZonesWebsiteOpensItsPageInTheApp() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The entry is found by its label text anywhere in the home screen's views.
        Rows.click(home.getWindow().getDecorView(), "Website");
        Activity web = Screens.settle(home);
        assertTrue(web.getClass().getName(), web instanceof WebviewActivity);
        // The shadow records the last URL handed to the WebView. That URL is all the test can
        // learn from it.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        String page = CashCard.fetch(url);
        // The fetched page must name the store and its address. Both values are printed if the
        // check fails.
        assertTrue(url + " " + page, page.contains("Green Store") && page.contains("20 Harbor Road"));
    }
}
