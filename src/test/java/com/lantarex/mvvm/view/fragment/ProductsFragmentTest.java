/*
 * Checks the market's products tab and a store's product list. The products helper signs in, opens
 * browse through the navigation fragment's static button and selects the products tab. The first
 * test filters by category, sorts by price, then adds a store's product with a raised quantity to
 * the cart. The second test checks the order that the most-discounted sort gives.
 */
package com.lantarex.mvvm.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.Cause2FundActivityTest;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProductsFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** A signed-in user on the market's products tab. */
    private static ProductsFragment products() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // MainNavigationFragment exposes the market browse button as a static field, which is
        // clicked directly.
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        // The product tab's id comes from the greencom module's R, not the app's.
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_product).performClick();
        return Screens.fragment(home, ProductsFragment.class);
    }

    @Test
    public void listsProductsByCategoryAndAddsAStoresProductWithItsQuantityToTheCart() throws Exception {
        ProductsFragment products = products();
        Activity home = products.requireActivity();
        products.requireView().findViewById(R.id.imv_filter_category).performClick();
        Activity categories = Screens.settle(home);
        Rows.click(categories.getWindow().getDecorView(), "Bakery");
        // Bakery is picked and confirmed with select; after that the list holds bakery items and
        // no coffee.
        categories.findViewById(R.id.tv_select).performClick();
        Screens.settle(categories);
        String shown = Screens.text(products.requireView());
        assertTrue(shown, shown.contains("Croissant") && !shown.contains("Coffee"));
        Cause2FundActivityTest.frames(home); // the products page slides in
        // Screens.tap returns the view it tapped, here a TextView, so its colour can be read after
        // settling.
        TextView price = (TextView) Screens.tap(products.requireView(), "Filter price");
        Screens.settle(home);
        assertEquals("the tapped price sort lights up and sorts down", Color.WHITE, price.getCurrentTextColor());
        // The sort icon must be ic_desc, and the shadow tells which resource the drawable was made
        // from.
        assertEquals(R.drawable.ic_desc, shadowOf(((ImageView) products.requireView().findViewById(R.id.imv_sort_direction)).getDrawable()).getCreatedFromResId());

        // The nearby tab lists stores. Green Store's page has a Products row that leads to
        // ProductListActivity.
        home.findViewById(R.id.nrl_tab_nearby).performClick();
        Rows.click(home.getWindow().getDecorView(), "Green Store");
        Activity page = Screens.settle(home);
        Rows.click(page.getWindow().getDecorView(), "Products");
        Activity store = Screens.settle(page);
        assertTrue(store.getClass().getName(), store instanceof ProductListActivity);
        // The store lists its own products, such as Salad, and not the bakery's Croissant.
        assertTrue(Screens.text(store).contains("Salad") && !Screens.text(store).contains("Croissant"));
        Rows.click(store.getWindow().getDecorView(), "Coffee");
        Activity detail = Screens.settle(store);
        // One plus tap before adding; the store screen's amount badge must then read 2.
        detail.findViewById(R.id.img_plus).performClick();
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        Screens.settle(detail);
        assertEquals("2", ((TextView) store.findViewById(R.id.tv_amount_item)).getText().toString());
    }

    /** The most-discounted sort lists the bagel (20% off) before the dearer salad (none off). */
    @Test
    public void theMostDiscountedSortPutsTheLargestDiscountFirst() throws Exception {
        ProductsFragment products = products();
        Activity home = products.requireActivity();
        Cause2FundActivityTest.frames(Screens.settle(home)); // the products page slides in
        Screens.tap(products.requireView(), "Filter most discounted");
        Screens.settle(home);
        String shown = Screens.text(products.requireView());
        // Bagel must be shown and must come before Salad in the screen text.
        assertTrue(shown, shown.contains("Bagel") && shown.indexOf("Bagel") < shown.indexOf("Salad"));
    }
}
