/*
 * Checks the bank sign-in return path of Plaid Link. The redirect address that Link loaded into
 * its page, with an OAuth state added, must resolve to Link's redirect activity. Opening that
 * activity must bring back the same Link screen, reloaded with the state.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;
import com.lantarex.globals.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LinkRedirectActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void theBanksOAuthRedirectReopensLinkWithItsState() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        Activity link = SelectAKardActivityTest.bankLink();
        WebView page = SelectAKardActivityTest.find(link.getWindow().getDecorView());

        // the bank's site sends the browser to the redirect address Link gave it
        Uri sent = Uri.parse(Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("redirect_uri") + "?oauth_state_id=state-1");
        // BROWSABLE marks the intent as a browser would send it, so only an activity whose filter
        // accepts links from a browser can resolve it.
        Intent view = new Intent(Intent.ACTION_VIEW, sent).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo handler = link.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals("com.plaid.link.internal.redirect.LinkRedirectActivity", handler.name);
        // The launch names the resolved class, so it goes to exactly the activity that was just
        // checked.
        link.startActivity(view.setClassName(handler.packageName, handler.name));
        Activity screen = Screens.settle(link);

        // Identity, not class, is compared, so a second Link screen opened on top would fail here.
        assertTrue(screen.getClass().getName(), screen == link);
        Uri reloaded = Uri.parse(shadowOf(SelectAKardActivityTest.find(screen.getWindow().getDecorView())).getLastLoadedUrl());
        // The returned state must reach the reloaded page unchanged.
        assertEquals("state-1", reloaded.getQueryParameter("oauth_state_id"));
    }
}
