/*
 * Tests that browsing the market from the menu opens the market fragment with stores listed and a
 * top banner using the server's ad unit. Clicking each tab header moves the pager to that tab's
 * index.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.ProductsFragment;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarketPlaceFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void browseOpensTheMarketTabsAndTheTopBannerOfTheServersAdUnit() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        MarketPlaceFragment market = Screens.fragment(home, MarketPlaceFragment.class);
        assertTrue(Screens.text(market.requireView()).contains("Green Store"));
        // Reads the private adManagerAdViewTop field of the fragment, then that view's adUnitId,
        // through reflection.
        assertEquals("banner-market-top", ReflectionHelpers.getField(ReflectionHelpers.getField(market, "adManagerAdViewTop"), "adUnitId"));

        // The pager and two of the tab ids come from the com.lantarex.greencom resources, not the
        // app's R.
        ViewPager pager = market.requireView().findViewById(com.lantarex.greencom.R.id.view_pager);
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_product).performClick();
        // Tab clicks switch pages at once. The products tab is index 1, gift cards 2 and offers 3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.text(Screens.fragment(home, ProductsFragment.class).requireView()).contains("Salad"));
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_gift_card).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.nrl_tab_offers).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}
