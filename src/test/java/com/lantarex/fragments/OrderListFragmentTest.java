/*
 * Places a pickup order through the same cart and payment requests the checkout uses, then follows
 * it in the app. The test opens the order from the orders list and checks the detail screen's
 * items and pickup layout. It then opens the pickup QR, whose code is the order number. Next it
 * has a terminal scan that code and delivers the server's push to the messaging service, with the
 * process marked as in the foreground. It ends when the scan success screen shows and the server
 * lists the order as completed.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import com.lantarex.item.PaymentListModel;
import com.lantarex.requestutils.CartRequestUtils;
import com.lantarex.requestutils.PaymentRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.OrderDetailActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.ScanQRCodeSuccessActivity;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.HttpUtils;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderListFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** A coffee of the store bought for pickup with the cash card, through the cart and payment requests of the checkout; gives its order number. */
    private static String pickupOrder(String card) throws Exception {
        // Takes the first product of a one-item page searched by the keyword Coffee.
        JSONObject coffee = new JSONObject(HttpUtils.getValueFromURL("v2/products?keyword=Coffee&page-index=1&page-size=1"))
                .getJSONObject("result").getJSONArray("content").getJSONObject(0);
        CartRequestUtils.addProduct(new PaymentListModel(coffee));
        // The user's cart is read back after the add; its first entry gives the cart id, the
        // version and the merchant's user id that the payment needs.
        JSONObject cart = new JSONObject(HttpUtils.getValueFromURL("v1/shopping-carts/" + Constant.uid)).getJSONArray("result").getJSONObject(0);
        // The PIN is put in this static field only for the payment call and emptied after, so no
        // later test starts with it set.
        EnterPINActivity.PINData = TestUser.PIN;
        String paid = PaymentRequestUtils.paymentProduct(cart.getInt("cartId"), cart.getInt("version"), "", "", "", new JSONObject().put("cardToken", card).toString(),
                "{}", 3.5, cart.getJSONObject("merchant").getLong("fkUser"), 1, false,
                new JSONObject().put("receiverPhone", "2125550100").put("businessLocation", "1 Green Street, New York").toString(), 0);
        EnterPINActivity.PINData = "";
        // The order number is read from the first result of the payment answer and is used later
        // to find the order on screen.
        return new JSONObject(paid).getJSONArray("result").getJSONObject(0).getString("orderNumber");
    }

    @Test
    public void showsThePlacedOrderWithItsItemsAndThePickupQRTheStoreScans() throws Exception {
        TestUser.signedIn();
        // A cash card funded with 20 pays for the order.
        String order = pickupOrder(CashCard.funded(20));
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        MainNavigationFragment.btnYourOrder.performClick();
        // Opens the order by tapping the text equal to its number in the orders screen.
        Screens.tap(Screens.settle(home).getWindow().getDecorView(), order);
        Activity detail = Screens.settle(home);
        assertTrue(detail.getClass().getName(), detail instanceof OrderDetailActivity);
        String shown = Screens.text(detail); // the store's name and no stray copy of the header's or footer's views
        assertTrue(shown, shown.contains("Coffee") && shown.contains("Green Store") && !shown.contains(detail.getString(R.string.order_name))
                && !shown.contains(detail.getString(R.string.order_view_more)));
        // A pickup order must show the store location view and hide the delivery address view.
        assertTrue("a pickup shows its store, no delivery address", detail.findViewById(R.id.tv_store_location).isShown() && !detail.findViewById(R.id.tv_delivery_address_order).isShown());
        detail.findViewById(R.id.btn_confirm_pickup_delivery).performClick();
        Activity qr = Screens.settle(detail);
        // The QR screen shows the order number as the code the store scans.
        assertEquals(order, ((TextView) qr.findViewById(R.id.tv_code_scan_qr)).getText().toString());

        // the store scans it while the app is in front, and the server's push arrives
        CashCard.terminal("pos/pickup", "code=" + order);
        Context app = ApplicationProvider.getApplicationContext();
        // Builds a process entry for this app's package and pid at foreground importance; the
        // shadow ActivityManager then reports it as the only running process.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), new String[] {app.getPackageName()});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(front));
        // The push is fed straight into a service built by Robolectric, as a RemoteMessage
        // carrying these two data keys.
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(Map.of("pushType", "39", "message", "Your order is complete")));
        Activity scanned = Screens.settle(qr);
        assertTrue(scanned.getClass().getName(), scanned instanceof ScanQRCodeSuccessActivity);
        // The server's completed list must now hold the order, so the scan changed its state, not
        // only the screen.
        assertTrue(RequestUtils.getOrderList(Constant.uid, OrderListFragment.COMPLETED).contains(order));
    }
}
