/*
 * Tests the nearby part of the market tab. A simulated GPS fix near New York is set before the
 * main screen opens, and the test checks which stores list by distance. It then checks the full
 * merchant list and a category filter that finds nothing nearby. Last, it picks another city
 * through the autocomplete search, which swaps the listed store, and opens that store from its
 * card.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarketNearbyFragmentTest {
    @Before
    public void clean() {
        // Each test starts signed out so the sign-in below makes a fresh session.
        Constant.resetDataLogOut();
    }

    /**
     * All text in the nearby fragment, used both as the checked value and as the failure message.
     */
    private static String nearby(MainNewActivity home) {
        return Screens.text(Screens.fragment(home, MarketNearbyFragment.class).requireView());
    }

    @Test
    public void listsTheStoresNearTheDeviceByCategoryAndInTheCityChosen() throws Exception {
        TestUser.signedIn();
        Location newYork = new Location(LocationManager.GPS_PROVIDER);
        newYork.setLatitude(40.7130);
        newYork.setLongitude(-74.0050);
        // Stamps the fix with the current time so it carries a fresh timestamp.
        newYork.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadow before the fix is simulated, and both happen before the
        // main screen opens.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(newYork);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // btnMarketBrowse is a static field of MainNavigationFragment, set once the menu exists.
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        assertTrue(nearby(home), nearby(home).contains("Green Store") && !nearby(home).contains("Blue Bakery"));

        home.findViewById(R.id.tv_see_all_merchants).performClick();
        Activity list = Screens.settle(home);
        assertTrue(Screens.text(list).contains("Green Store"));
        // The category icon in the tab stays hidden until a category is chosen.
        assertFalse("no category chosen yet", list.findViewById(R.id.imv_filter_category_shopping_tab).isShown());
        list.findViewById(R.id.imv_filter_category).performClick();
        Activity categories = Screens.settle(list);
        Rows.click(categories.getWindow().getDecorView(), "Bakery");
        String bakeries = Screens.text(Screens.settle(categories));
        // A bakery filter near New York finds no store, so the not-found text shows instead.
        assertTrue("no bakery near New York", !bakeries.contains("Green Store") && bakeries.contains(list.getString(R.string.tv_not_found_merchant)));
        // Back leaves the category results and returns toward home for the city change.
        list.onBackPressed();
        Screens.settle(list);

        home.findViewById(R.id.rl_location).performClick();
        Activity city = Screens.settle(home);
        AutoCompleteTextView search = city.findViewById(R.id.add_location_search);
        search.setText("Los");
        Screens.settle(city);
        // Choosing index 0 and completing takes the first suggestion for "Los".
        search.setListSelection(0);
        search.performCompletion();
        Screens.settle(city);
        city.findViewById(R.id.set_location_btn_done).performClick();
        Screens.settle(city);
        // After the new city is saved, only the store there is listed.
        assertTrue(nearby(home), nearby(home).contains("Blue Bakery") && !nearby(home).contains("Green Store"));
        // Screens.tap returns the tapped view, and its parent is the store card.
        View card = (View) Screens.tap(Screens.fragment(home, MarketNearbyFragment.class).requireView(), "Blue Bakery").getParent();
        assertTrue("the card shows its city and distance", card.findViewById(R.id.txt_location).getHeight() > 0 && card.findViewById(R.id.txt_mile).getHeight() > 0);
        assertTrue(Screens.settle(home) instanceof StoreConnectZoneDetailActivity);
    }
}
