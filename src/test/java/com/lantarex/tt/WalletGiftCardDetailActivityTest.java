/*
 * Checks the gift card detail screen. A gift card bought for 25 from a card funded with 100 is
 * opened from the wallet's gift card menu. The test then expects the store name, a visible QR code
 * image, and a link to the redeemable store locations that opens a screen listing a store address.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.RedeemableLocationsActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletGiftCardDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void showsMyGiftCardWithItsBarcodeAndWhereToRedeem() throws Exception {
        TestUser.signedIn();
        // Buying 25 from a 100 funding makes the gift card's row show $25, which is how it is
        // clicked below.
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_gift_card_menu).performClick();
        Screens.settle(home);
        Rows.click(home.getWindow().getDecorView(), "$25");
        Activity detail = Screens.settle(home);
        assertTrue(detail.getClass().getName(), detail instanceof WalletGiftCardDetailActivity);
        assertTrue(Screens.text(detail), Screens.text(detail).contains("Green Store"));
        // The QR image and the locations link use ids from com.lantarex.greencom.R, not the app's
        // own R.
        assertEquals(View.VISIBLE, detail.findViewById(com.lantarex.greencom.R.id.img_qrcode).getVisibility());
        detail.findViewById(com.lantarex.greencom.R.id.tv_redeemable_stores_location).performClick();
        Activity stores = Screens.settle(detail);
        assertTrue(stores.getClass().getName(), stores instanceof RedeemableLocationsActivity);
        // The locations screen must list the store's street address, as the shown text reports.
        assertTrue(Screens.text(stores), Screens.text(stores).contains("1 Green Street"));
    }
}
