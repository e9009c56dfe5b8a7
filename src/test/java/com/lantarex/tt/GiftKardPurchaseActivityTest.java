package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GiftKardPurchaseActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void buysAGiftCardWithPoints() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(600);
        for (int i = 0; i < 3; i++) {
            Gifts.buy(card, "eGift", 200); // 400 points back each
        }
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        assertEquals("1,200", ((TextView) home.findViewById(R.id.txt_my_points)).getText().toString());
        ViewPager pager = home.findViewById(com.lantarex.greencom.R.id.view_pager);
        pager.getChildAt(0).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof GiftKardPurchaseActivity);
        screen.findViewById(R.id.gift_purchase_buy_and_stash_btn).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.gift_payment_buy_btn).performClick();
        screen.findViewById(com.lantarex.greencom.R.id.btn_checkout).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        // $10 card, 1,000 points less 5%
        assertEquals(250, new JSONArray(PointKardRequestUtils.getPointKardLevel()).getJSONObject(0).getLong("currentPoint"));
        String held = WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0);
        assertTrue(held, held.contains("\"cert_value\":10,"));
    }
}
