/*
 * Checks the home screen of the main activity against data the test first sets up through the
 * app's request helpers: connections, a gift purchase, and a cart holding one product twice. The
 * first test also feeds a device location that matches no known place and checks that the home
 * fragment stays on screen. The second taps a promoted post, the green project shortcut and the
 * points figure, and checks where each tap leads. Every test clears the session first and opens
 * the main activity only after its data exists.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.PaymentListModel;
import com.lantarex.requestutils.CartRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Friends;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.WelcomeCause2FundActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * A fixed 411x891dp screen, so the rows the assertions read are laid out.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeMainFragmentTest {
    /** Two connections, 50 points from a purchase, two products in the cart: the home screen after sign-in shows them. */
    @Test
    public void showsPointsFriendsCartAndTheAdvertisementWhereverTheDeviceIs() throws Exception {
        // Starts signed out so the helpers below set up this test's user and data.
        Constant.resetDataLogOut();
        Friends friends = Friends.make(2);
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);
        // Uses the first product in the store's info response as the cart item.
        JSONObject product = new JSONObject(KonnectRequestUtils.getStoreInfo(CashCard.store())).getJSONArray("products").getJSONObject(0);
        PaymentListModel two = new PaymentListModel(product);
        // A count of 2 is what the cart badge must show below.
        two.setCount_selected(2);
        CartRequestUtils.addProduct(two);

        // Opened after the data exists, so the first load of the home fragment already sees it.
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        HomeMainFragment main = Screens.fragment(home, HomeMainFragment.class);
        assertEquals("50", ((TextView) main.requireView().findViewById(R.id.tv_point_main)).getText().toString());
        assertTrue(Screens.text(main.requireView().findViewById(R.id.rcv_home_friend_main)).contains(friends.friendName));
        assertEquals("2", ((TextView) main.requireView().findViewById(R.id.tv_number_product)).getText().toString());
        assertTrue(Screens.text(main.requireView().findViewById(R.id.home_main_listview)).contains("Our new salad bar"));
        assertTrue(Screens.text(main.requireView()).contains(home.getString(R.string.label_promotions)));

        // the device finds where it is, but no place is known there: the home screen stays
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Latitude 10.5 is later expected as the string "10.500000", with six decimals.
        here.setLatitude(10.5);
        here.setLongitude(20.25);
        // the app keeps the location manager it first got for the process
        shadowOf(Constant.mLocationManager).simulateLocation(here);
        // Lets the location callback and any work it posts run before the checks.
        Screens.settle(home);
        assertEquals("10.500000", Constant.latitude);
        // No place is known at these coordinates, so the current city stays the unknown marker.
        assertEquals(Constant.UNKNOWN_CITY, Constant.currentCity);
        // Same fragment instance and the activity not finishing means nothing replaced the home
        // screen.
        assertTrue(Screens.fragment(home, HomeMainFragment.class) == main && !home.isFinishing());
    }

    /** Each part of the home takes its tap where it shows: a promoted post, the Green project shortcut, the balance. */
    @Test
    public void aPromotedPostTheShortcutAndTheBalanceOpenWhereTheyShow() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        View main = Screens.fragment(home, HomeMainFragment.class).requireView();
        String shown = Screens.text(main);
        // Neither the upgrade prompt nor the loading label should show. The full screen text is
        // the failure message.
        assertFalse(shown, shown.contains(home.getString(R.string.upgrade_member)) || shown.contains(home.getString(R.string.load_home)));

        // Screens.tap clicks the view that shows this text.
        Screens.tap(main, "Our new salad bar");
        Activity post = Screens.settle(home);
        assertTrue(post instanceof BackkardIdentityDetail);
        // Closing each opened screen and settling returns to home before the next tap.
        post.finish();
        Screens.settle(post);

        Screens.tap(main, home.getString(R.string.txt_green_project));
        Activity causes = Screens.settle(home);
        assertTrue(causes instanceof WelcomeCause2FundActivity);
        causes.finish();
        Screens.settle(causes);

        // "50" is the points figure. Tapping it opens the wallet points fragment inside the same
        // activity.
        Screens.tap(main, "50");
        Screens.settle(home);
        assertTrue(Screens.fragment(home, WalletPointFragment.class) != null);
    }
}
