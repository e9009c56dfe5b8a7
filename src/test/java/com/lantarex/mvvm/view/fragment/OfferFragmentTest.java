/*
 * Finds offers on the store tab by category, by sub-category and by keyword. The shared open
 * helper signs in, places the user in New York and opens the offers tab. Categories are tapped by
 * their child position in the filter list, so the checks depend on that order. Each tap is
 * followed by a settle before the list text is read.
 */
package com.lantarex.mvvm.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OfferFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void findsOffersByCategoryAndKeyword() throws Exception {
        // Uses the fully qualified TestUser because this file does not import it.
        com.lantarex.tt.TestUser.signedIn();
        OfferFragment offers = open();
        String list = Screens.text(offers.requireView());
        // Before any filter, both merchants must appear.
        assertTrue(list, list.contains("Luigi's Pizza") && list.contains("Corner Books"));

        RecyclerView categories = offers.requireView().findViewById(R.id.rcv_filter);
        categories.getChildAt(1).performClick(); // Dining
        Screens.settle(offers.requireActivity());
        list = Screens.text(offers.requireView());
        assertTrue(list, list.contains("Luigi's Pizza") && !list.contains("Corner Books"));
        // The status filter opens a sub-category screen. Picking Pizza and returning shows the
        // label Dining: Pizza on the offers list.
        offers.requireView().findViewById(R.id.tv_status_filter).performClick();
        Activity sub = Screens.settle(offers.requireActivity());
        Rows.click(sub.getWindow().getDecorView(), "Pizza");
        Screens.settle(sub);
        list = Screens.text(offers.requireView());
        assertTrue(list, list.contains("Dining: Pizza") && list.contains("Luigi's Pizza"));

        // Child 6 opens a search screen rather than filtering the list.
        categories.getChildAt(6).performClick(); // Search
        Activity search = Screens.settle(offers.requireActivity());
        EditText words = search.findViewById(R.id.edt_search);
        words.setText("book");
        // Submits the words through the keyboard's search action, the way an on-screen keyboard
        // would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(search);
        assertTrue(Screens.text(search), Screens.text(search).contains("Corner Books"));
        assertFalse(Screens.text(search).contains("Luigi's Pizza"));
    }

    /** Each category tapped after another lists its own merchants only. */
    @Test
    public void eachCategoryListsItsOwnMerchants() throws Exception {
        com.lantarex.tt.TestUser.signedIn();
        OfferFragment offers = open();
        RecyclerView categories = offers.requireView().findViewById(R.id.rcv_filter);
        String[] merchants = {"Luigi's Pizza", "Corner Books", "City Cinema"};
        // Taps children 1, 2 and 3, then 1 again, so a category is also checked after another one
        // has replaced its list.
        for (int tap : new int[] {1, 2, 3, 1}) {
            categories.getChildAt(tap).performClick();
            Screens.settle(offers.requireActivity());
            String list = Screens.text(offers.requireView());
            for (int m = 0; m < 3; m++) {
                // Child n must show only merchants[n-1]. For example, tap 2 shows Corner Books but
                // neither Luigi's Pizza nor City Cinema.
                assertTrue(tap + ": " + list, list.contains(merchants[m]) == (m == tap - 1));
            }
        }
    }

    /** The Store tab's offers, opened from the menu by a signed-in user who is in New York. */
    public static OfferFragment open() throws Exception {
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // A fix at 40.72, -73.99 in New York is built here.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.72);
        here.setLongitude(-73.99);
        // The fix is sent through the Robolectric shadow before the browse tab is opened.
        shadowOf(Constant.mLocationManager).simulateLocation(here); // the location service the home screen listens to
        home.findViewById(R.id.home_navigation_browse).performClick();
        Screens.settle(home);
        home.findViewById(R.id.nrl_tab_offers).performClick();
        Screens.settle(home);
        // Returns the offers fragment found in the home activity after the tab is shown.
        return Screens.fragment((MainNewActivity) home, OfferFragment.class);
    }
}
