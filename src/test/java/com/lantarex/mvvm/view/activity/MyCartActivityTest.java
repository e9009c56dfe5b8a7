/*
 * Exercises the market cart from the products tab through checkout, plus narrower cases on the
 * server. Products are added through their detail screens, and the cart is then edited. Checkout
 * combines a cash card, a store coupon, a store gift card and pickup before the total and the
 * balances are checked. The other cases check three things: a buy-two-get-one coupon counts items
 * across lines; an edit the server refuses leaves the product open with an error; and the payment
 * call sends its fields as a form.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.PaymentListModel;
import com.lantarex.mvvm.repository.api.ApiClient;
import com.lantarex.mvvm.view.fragment.ProductsFragment;
import com.lantarex.requestutils.CartRequestUtils;
import com.lantarex.tt.BuyProductItemDetailActivity;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import com.lantarex.utility.HttpUtils;
import kotlinx.coroutines.Deferred;
import okhttp3.FormBody;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Response;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyCartActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Adds so many of the product listed on the products tab, through its detail screen. */
    private static void add(MainNewActivity home, String product, int quantity) throws Exception {
        Rows.click(Screens.fragment(home, ProductsFragment.class).requireView(), product);
        Activity detail = Screens.settle(home);
        // The loop counts from one, taking the detail screen's starting quantity as one, so
        // quantity minus one plus taps are made. Any quantity of one or less adds a single item.
        for (int i = 1; i < quantity; i++) {
            detail.findViewById(R.id.img_plus).performClick();
        }
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        Screens.settle(detail);
    }

    @Test
    public void checksOutTwoAddsWithACouponAGiftCardAndTheCashCardForPickup() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        Gifts.buy(card, "eGift", 10); // a $10 card of the store
        // Keeps a coupon on the account; the coupon row clicked at checkout below is found by this
        // same text.
        Gifts.keep("$2 off");
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        home.findViewById(R.id.ll_your_cart).performClick();
        Activity cart = Screens.settle(home);
        // With nothing added yet, the cart must offer no checkout button at all.
        assertNull("an empty cart has no checkout", cart.findViewById(R.id.btn_checkout_my_cart));
        cart.onBackPressed();
        Screens.settle(cart);
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_product).performClick();
        // Two salads and one coffee go in. The cart then raises the salads to three and deletes
        // the coffee.
        add(home, "Salad", 2);
        add(home, "Coffee", 1);
        home.findViewById(R.id.ll_your_cart).performClick();
        cart = Screens.settle(home);
        Rows.click(cart.getWindow().getDecorView(), "Salad", R.id.iv_increase_quantity);
        Screens.settle(cart);
        Rows.click(cart.getWindow().getDecorView(), "Coffee", R.id.iv_delete_product);
        String shown = Screens.text(Screens.settle(cart));
        // Three salads with the coffee gone must total $21.75, the subtotal that the later
        // discounts start from.
        assertTrue(shown, shown.contains("$21.75") && !shown.contains("Coffee"));

        cart.findViewById(R.id.btn_checkout_my_cart).performClick();
        Screens.settle(cart);
        View checkout = cart.getWindow().getDecorView();
        Screens.tap(checkout, cart.getString(R.string.txt_use_point));
        Screens.settle(cart);
        View points = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The points dialog is opened only to read the available points and is then closed; points
        // are not used for this payment.
        assertEquals("20", ((TextView) points.findViewById(R.id.tv_point_available_dialog)).getText().toString());
        points.findViewById(R.id.imv_close_dialog).performClick();
        Screens.tap(checkout, ((TextView) cart.findViewById(R.id.tv_card_number)).getText().toString());
        Activity cards = Screens.settle(cart);
        // The cash card shows $40.00 because the $10 gift card above was bought from its $50.
        Rows.click(cards.getWindow().getDecorView(), "$40.00"); // the cash card
        Screens.settle(cards);
        // Coupon and gift card are each chosen on their own screen. The gift card list needs its
        // done button to take the choice.
        Screens.tap(checkout, cart.getString(R.string.label_apply_coupon));
        Activity coupons = Screens.settle(cart);
        Rows.click(coupons.getWindow().getDecorView(), "$2 off");
        Screens.settle(coupons);
        Screens.tap(checkout, cart.getString(R.string.label_apply_gk));
        Activity giftCards = Screens.settle(cart);
        Rows.click(giftCards.getWindow().getDecorView(), "eGift");
        giftCards.findViewById(R.id.activitySelectGiftKard_textView_done).performClick();
        Screens.settle(giftCards);
        cart.findViewById(com.lantarex.greencom.R.id.tv_select_delivery_method).performClick();
        Activity method = Screens.settle(cart);
        method.findViewById(R.id.card_view_pickup).performClick();
        Screens.settle(method);
        // Choosing pickup must show the phone field and hide the address field.
        assertTrue("a pickup asks no address", method.findViewById(R.id.edt_phone_number).isShown() && !method.findViewById(R.id.edt_address).isShown());
        ((EditText) method.findViewById(R.id.edt_phone_number)).setText("2125550100");
        method.findViewById(R.id.iv_dropdown_store_location).performClick();
        Screens.settle(method);
        // The store location is picked from a dialog list, and accepting the option returns to
        // checkout.
        Rows.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 Green Street");
        method.findViewById(R.id.tv_accept_confirm_option).performClick();
        Screens.settle(method);
        // 21.75 less the 2.00 coupon and the 10.00 gift card leaves 9.75, the part charged to the
        // cash card.
        assertEquals("$21.75 less $2 and the $10 card", "$9.75", ((TextView) cart.findViewById(R.id.tv_total_pay_confirm_purchase)).getText().toString());
        Screens.tap(checkout, cart.getString(R.string.label_confirm_payment));
        Activity done = Screens.settle(cart);

        assertTrue(done.getClass().getName(), done instanceof SuccessPage);
        // The cash card paid 10 for the gift card and 9.75 at checkout, so 30.25 of its 50 remain.
        assertEquals(50 - 10 - 9.75, CashCard.balance(card), 0.001);
        // After payment, the server-side cart for this user must be an empty array.
        assertEquals("[]", new JSONObject(HttpUtils.getValueFromURL("v1/shopping-carts/" + Constant.uid)).getJSONArray("result").toString());

        // the order's detail, from the menu's orders, tells the coupon and the gift card apart
        MainNavigationFragment.btnYourOrder.performClick();
        // The order row is found by store name within the order list view.
        Rows.click(Screens.settle(home).getWindow().getDecorView(), "Green Store", R.id.root_oder_list);
        shown = Screens.text(Screens.settle(home));
        // The coupon and the gift card must each appear as their own negative amount, -$2.00 and
        // -$10.00.
        assertTrue(shown, shown.contains("-$2.00") && shown.contains("-$10.00"));
    }

    @Test
    public void aBuyTwoGetOneCouponCountsTheItemsOfEveryLine() throws Exception {
        TestUser.signedIn();
        CashCard.funded(50);
        Gifts.keep("Buy 2 get 1 coffee");
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_product).performClick();
        // Each product goes in as its own cart line with a quantity of one, so the coupon can only
        // qualify by counting across lines.
        add(home, "Salad", 1);
        add(home, "Coffee", 1);
        home.findViewById(R.id.ll_your_cart).performClick();
        Activity cart = Screens.settle(home);
        cart.findViewById(R.id.btn_checkout_my_cart).performClick();
        Screens.settle(cart);
        Screens.tap(cart.getWindow().getDecorView(), cart.getString(R.string.label_apply_coupon));
        Activity coupons = Screens.settle(cart);
        Rows.click(coupons.getWindow().getDecorView(), "Buy 2 get 1 coffee");
        Screens.settle(coupons);

        // One salad line and one coffee line, one item each, together reach the two items the
        // coupon needs, so the free quantity shown is one.
        assertEquals("a salad and a coffee buy one free", cart.getString(R.string.label_quantity, 1), ((TextView) cart.findViewById(R.id.tv_quantity)).getText().toString());
    }

    /** An edit the server turns down, because the cart changed meanwhile, is told and keeps the product open. */
    @Test
    public void toldWhenTheServerTurnsDownAnEdit() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        MainNavigationFragment.btnMarketBrowse.performClick();
        Screens.settle(home);
        home.findViewById(com.lantarex.greencom.R.id.nrl_tab_product).performClick();
        add(home, "Salad", 1);
        home.findViewById(R.id.ll_your_cart).performClick();
        Activity cart = Screens.settle(home);
        Rows.click(cart.getWindow().getDecorView(), "Salad", R.id.tv_edit_product);
        Activity detail = Screens.settle(cart);
        // another salad is added elsewhere, so the cart's version moves on
        CartRequestUtils.addProduct((PaymentListModel) detail.getIntent().getSerializableExtra(BuyProductItemDetailActivity.PRODUCT_ITEM));
        detail.findViewById(R.id.tv_update).performClick();
        // The same detail activity must still be in front after settling, with the error shown in
        // a dialog over it.
        assertTrue(Screens.settle(detail) == detail);
        String told = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(told, told.contains(detail.getString(R.string.error_something_went_wrong)));
    }

    /** The product payment goes out as a form of the fields it names. */
    @Test
    public void theProductPaymentIsSentAsAForm() throws Exception {
        TestUser.signedIn();
        // Calls the payment service directly with empty JSON arrays and objects. The call runs
        // asynchronously and hands back a Deferred.
        Deferred<?> sent = ApiClient.INSTANCE.getPaymentService().paymentProductAsync("[]", "[]", "[]", "{}", "{}", 5.0, 1L, 1, false, "", 0L);
        // Polls up to 250 times at 20 ms, five seconds in all, for the call to finish. If it has
        // not finished, getCompleted below throws and the test fails.
        for (int i = 0; i < 250 && !sent.isCompleted(); i++) {
            Thread.sleep(20);
        }
        // The raw OkHttp request's body is cast to a form body, so a request that is not
        // form-encoded fails here with a cast error.
        FormBody form = (FormBody) ((Response<?>) sent.getCompleted()).raw().request().body();
        // The first form field must be named productInfoArray and carry the first argument's
        // value.
        assertEquals("productInfoArray=[]", form.name(0) + "=" + form.value(0));
    }
}
