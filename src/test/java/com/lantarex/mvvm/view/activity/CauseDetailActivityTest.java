/*
 * Robolectric test of a project's cause page. It saves a standing giving setting, then gives once
 * with cash, points and a gift card together. The test checks the setting held by the server and
 * the validation on an empty amount. After the donation it checks the card balance, the points,
 * the project's total and the gift cards left. The plant helper rereads the project from the
 * server, so its funded total is taken before and after.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Causes;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.HttpUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CauseDetailActivityTest {
    @Before
    public void clean() {
        // Resets Constant's static state before each test.
        Constant.resetDataLogOut();
    }

    @Test
    public void keepsAStandingCauseAndGivesMoneyPointsAndAGiftCard() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(100);
        // Paying 25 from the 100 card leaves the 75 whose row pays below.
        Gifts.buy(card, "Gift Kard", 25); // a $25 gift card of the projects' store and 50 points
        // Taken first so the check at the end compares the increase rather than a fixed total.
        double funded = plant().getDouble("currentFunded");
        Activity project = Cause2FundActivityTest.project("Plant 1000 trees");
        project.findViewById(R.id.btn_fund).performClick();
        Activity cause = Screens.settle(project);

        // Saves a percent setting first and then a round one, and only the later save should be
        // held.
        cause.findViewById(R.id.rb_cf_percent).performClick();
        ((EditText) cause.findViewById(R.id.edt_cf_percent)).setText("5");
        cause.findViewById(R.id.tv_save_setting).performClick();
        Screens.settle(cause);
        cause.findViewById(R.id.rb_cf_round).performClick();
        cause.findViewById(R.id.tv_save_setting).performClick();
        Screens.settle(cause);
        // The server's record of the setting for this project, whose type must be ROUND after the
        // second save.
        String held = HttpUtils.getValueFromURL("v1/causes?projectId=" + Causes.project("Plant 1000 trees"));
        assertEquals(held, "ROUND", new JSONObject(held).getJSONObject("result").getString("type"));

        cause.findViewById(R.id.tv_cf_fund).performClick(); // nothing to give yet
        // With no amount, tapping fund shows the validate-amount dialog instead of moving on.
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(cause.getString(R.string.msg_validate_amount)));
        ((EditText) cause.findViewById(R.id.edt_fund_amount)).setText("12.50");
        ((SeekBar) cause.findViewById(R.id.sb_point_redemption)).setProgress(20);
        // With the cash amount and 20 points set above, the gift card list is opened to add the
        // store's card too.
        cause.findViewById(R.id.tv_gift_card).performClick();
        Activity giftCards = Screens.settle(cause);
        Rows.click(giftCards.getWindow().getDecorView(), "Green Store Gift Kard");
        giftCards.findViewById(R.id.activitySelectGiftKard_textView_done).performClick();
        Screens.settle(giftCards);
        cause.findViewById(R.id.tv_cf_fund).performClick();
        Activity cards = Screens.settle(cause);
        // The $75.00 row is the card left after the gift card purchase, and it pays the cash part.
        Rows.click(cards.getWindow().getDecorView(), "$75.00", R.id.wallet_gift);
        Activity confirm = Screens.settle(cards);
        confirm.findViewById(R.id.tv_donate).performClick();
        Activity done = Screens.settle(confirm);

        // 37.70 is 12.50 cash plus the 25 gift card plus 0.20 for the 20 points, a cent a point as
        // these totals show.
        assertTrue(done.getClass().getName(), done instanceof DonateSuccessActivity && Screens.text(done).contains("$37.70"));
        // 75 less the 12.50 cash.
        assertEquals(62.5, CashCard.balance(card), 0.001);
        // 50 points less the 20 redeemed.
        assertEquals(30, new JSONArray(PointKardRequestUtils.getPointKardLevel()).getJSONObject(0).getInt("currentPoint"));
        assertEquals(funded + 37.7, plant().getDouble("currentFunded"), 0.001);
        // Asks for this user's gift cards at the project's merchant, using the merchantId from the
        // project record.
        String gift = HttpUtils.getValueFromURL("deal/get/giftKardsByUserAndMerchant/" + Constant.uid + "/" + plant().getLong("merchantId"));
        assertEquals(gift, 0, new JSONObject(gift).getJSONArray("result").length()); // the gift card is used up
    }

    /** The project given to, as its page reads it. */
    private static JSONObject plant() throws Exception {
        // Returns the result object, from which currentFunded and merchantId are read.
        return new JSONObject(HttpUtils.getValueFromURL("v1/projects/" + Causes.project("Plant 1000 trees"))).getJSONObject("result");
    }
}
