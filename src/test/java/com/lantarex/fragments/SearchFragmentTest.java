/*
 * Tests the Konnect search screens reached from home's menu. The people tab is searched by name
 * through the box's search action. The business tab is filtered by category and a store is opened.
 * A connect request is accepted from the sender's kard and then shows as connected in the people
 * list. The konnect helper stores home in a field, and the search helper settles that activity.
 * konnect must therefore run before search in each test.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.HttpUtils;
import java.util.List;
import java.util.UUID;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchFragmentTest {
    /**
     * Set by konnect and read by search and the tests; it stays null until konnect runs.
     */
    private MainNewActivity home;

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Konnect, from the menu. */
    private MainNewActivity konnect() throws Exception {
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_connect).performClick();
        Screens.settle(home);
        return home;
    }

    private void search(View tab, String text) throws Exception {
        EditText box = tab.findViewById(R.id.edt_search);
        box.setText(text);
        // Fires the search action on the box as the keyboard's search key would, rather than
        // pressing a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(home);
    }

    @Test
    public void findsAPersonByNameAndNobodyForANameNoOneHas() throws Exception {
        // A random six-character suffix gives each run its own family name, so users made by
        // earlier runs cannot match the searches.
        String family = "Quill" + UUID.randomUUID().toString().substring(0, 6);
        TestUser.create("Zed", family);
        TestUser.create("Amy", family);
        TestUser.signedIn();
        View people = Screens.fragment(konnect(), SearchPeopleFragment.class).requireView();
        search(people, "Zed " + family);
        assertTrue(Screens.text(people).contains("Zed " + family));
        // The other user shares only the family name, so a search on the full name must leave them
        // out.
        assertFalse(Screens.text(people).contains("Amy " + family));

        search(people, "Nobody " + family);
        // A name no one has shows the screen's no-results text instead of an empty list.
        assertTrue(Screens.text(people).contains(home.getString(R.string.search_no_results)));
    }

    @Test
    public void findsAStoreInItsCategoryAndOpensItsPage() throws Exception {
        TestUser.signedIn();
        Screens.tap(konnect().getWindow().getDecorView(), home.getString(R.string.konnect_business));
        Screens.settle(home);
        ViewPager pager = Screens.fragment(home, SearchFragment.class).requireView().findViewById(com.lantarex.greencom.R.id.view_pager);
        // Tapping the business label leaves the pager on its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        View business = Screens.fragment(home, SearchBusinessFragment.class).requireView();
        business.findViewById(R.id.imv_filter_category).performClick();
        Activity filter = Screens.settle(home);
        Rows.click(filter.getWindow().getDecorView(), "Food");
        // Choosing a category closes the filter activity and returns to the same home instance.
        assertTrue(Screens.settle(filter) == home);
        assertTrue(Screens.text(business).contains("Food"));

        Rows.click(business, "Green Store");
        Activity store = Screens.settle(home);
        assertTrue(store.getClass().getName(), store instanceof StoreConnectZoneDetailActivity);
        assertTrue(Screens.text(store).contains("Green Store"));
    }

    /** A person who asked to connect, found and accepted on their kard: back in the list, that person is connected. */
    @Test
    public void aPersonAcceptedOnTheirKardIsConnectedInTheList() throws Exception {
        String family = "Quill" + UUID.randomUUID().toString().substring(0, 6);
        TestUser una = TestUser.create("Una", family);
        TestUser.signedIn("Sam", family);
        // Sent as the signed-in sender through the app's HTTP helper; the receiver's uid goes as
        // toFkUser.
        HttpUtils.postValueFromURL("v1/connection-request/connect", List.of(new BasicNameValuePair("toFkUser", String.valueOf(una.uid)),
                new BasicNameValuePair("messages", "Hello Una"))); // as Sam's send screen does
        // Switches the session to the receiver, who then finds the sender and accepts.
        una.signIn();
        View people = Screens.fragment(konnect(), SearchPeopleFragment.class).requireView();
        search(people, "Sam " + family);
        Rows.click(people, "Sam " + family);
        Activity kard = Screens.settle(home);
        kard.findViewById(R.id.btn_accept).performClick();
        // Finishes each activity that settles on top until home is in front again, however many
        // the accept opened.
        for (Activity top = Screens.settle(kard); top != home; top = Screens.settle(top)) {
            top.finish();
        }
        ListView list = people.findViewById(R.id.lv_business_people);
        // The first list item's isTraded value of 1 marks the sender as connected once home shows
        // the list again.
        assertEquals(1, ((VSKard) list.getAdapter().getItem(0)).getIsTraded());
    }
}
