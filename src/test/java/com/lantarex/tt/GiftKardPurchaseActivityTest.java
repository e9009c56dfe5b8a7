/*
 * Tests buying gift cards from the points wallet and browsing the gift card menu. Each purchase
 * test first earns points by buying three $200 gifts with money from a cash card. It then goes
 * through the points wallet's first offer to checkout, and checks the points left and the card
 * held or given through the server. aGiftForKimAtTheDateStep sets up a friend, Kim, and leads up
 * to the delivery date step. It stores Kim so a test can later sign in as Kim and read Kim's
 * wallet.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import java.text.SimpleDateFormat;
import java.util.Date;
import kankan.wheel.widget.WheelView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GiftKardPurchaseActivityTest {
    /**
     * Set by aGiftForKimAtTheDateStep; it stays null in tests that do not call it.
     */
    private TestUser kim;

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void buysAGiftCardWithPoints() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(600);
        // Three purchases at the points back noted below add up to the 1,200 points asserted on
        // the wallet.
        for (int i = 0; i < 3; i++) {
            Gifts.buy(card, "eGift", 200); // 400 points back each
        }
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        assertEquals("1,200", ((TextView) home.findViewById(R.id.txt_my_points)).getText().toString());
        ViewPager pager = home.findViewById(com.lantarex.greencom.R.id.view_pager);
        // The pager's first page is the gift card offer that this test pays for in points.
        pager.getChildAt(0).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof GiftKardPurchaseActivity);
        screen.findViewById(R.id.gift_purchase_buy_and_stash_btn).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.gift_payment_buy_btn).performClick();
        // Buy is tapped and checkout follows on the same screen, with no settling in between.
        screen.findViewById(com.lantarex.greencom.R.id.btn_checkout).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        // $10 card, 1,000 points less 5%
        assertEquals(250, new JSONArray(PointKardRequestUtils.getPointKardLevel()).getJSONObject(0).getLong("currentPoint"));
        String held = WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0);
        assertTrue(held, held.contains("\"cert_value\":10,"));
    }

    @Test
    public void listsTheStoreGiftCardsOfTheMenu() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_gift_cards).performClick();
        String shown = Screens.text(Screens.settle(home));
        // The gift card menu lists the store's card but shows no shop-now button.
        assertTrue(shown, shown.contains("Green Store Gift Kard") && !shown.contains(home.getString(R.string.shop_now)));
    }

    /** Kim Park, traded with the user, who has a $10 gift card for Kim at the delivery date step. */
    private Activity aGiftForKimAtTheDateStep(double funds) throws Exception {
        // Kim signs in first so Kim's uid and kard id can be captured as the kard to trade with.
        // The reset then signs in the default user, whose kard name is checked below as Ann Lee.
        kim = TestUser.signedIn("Kim", "Park");
        VSKard friendKard = new ItemFullProperKard();
        friendKard.setFkUser(Constant.uid);
        friendKard.setFkKard(Constant.idKard);
        Constant.resetDataLogOut();
        TestUser.signedIn();
        KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friendKard);
        // The funds must cover the three $200 gifts; anything above 600 stays on the cash card.
        String card = CashCard.funded(funds);
        for (int i = 0; i < 3; i++) {
            Gifts.buy(card, "eGift", 200);
        }
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        ((ViewPager) home.findViewById(com.lantarex.greencom.R.id.view_pager)).getChildAt(0).performClick();
        Activity screen = Screens.settle(home);
        screen.findViewById(R.id.gift_purchase_buy_and_give_btn).performClick();
        screen = Screens.settle(screen);
        // Picks Kim in the friend list. The empty-list message must not show over a list that has
        // rows.
        Rows.click(screen.getWindow().getDecorView(), "Kim Park");
        assertFalse("no empty-list text over the list", Screens.text(screen).contains(screen.getString(R.string.search_no_results)));
        // Done carries the choice to the message step, where the sender is the user's own kard.
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.done));
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof GiftSendMessageActivity);
        // from the user's own kard traded with Kim's, to Kim
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.gifts_setting_kard_name_from)).getText().toString());
        ((EditText) screen.findViewById(R.id.gifts_kard_message)).setText("Happy birthday");
        screen.findViewById(R.id.gift_kard_next).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof GiftChooseDateActivity);
        return screen;
    }

    @Test
    public void buysAGiftCardWithPointsAndGivesItToAFriend() throws Exception {
        // All 600 of the funds go to the gifts, so this gift is paid in points.
        Activity screen = aGiftForKimAtTheDateStep(600);
        screen.findViewById(R.id.gift_kard_date_next).performClick();
        screen = Screens.settle(screen);
        assertTrue(Screens.text(screen), Screens.text(screen).contains("Happy birthday"));
        screen.findViewById(R.id.gift_payment_buy_btn).performClick();
        screen.findViewById(com.lantarex.greencom.R.id.btn_checkout).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        assertEquals(250, new JSONArray(PointKardRequestUtils.getPointKardLevel()).getJSONObject(0).getLong("currentPoint"));
        // bought with points, the card is sent with the day of the order as its delivery date
        Constant.resetDataLogOut();
        // The wallet is read as Kim, the receiver. Today's date is formatted yyyy-MM-dd to match
        // the delivery_date field in the server's answer.
        kim.signIn();
        String given = WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0);
        assertTrue(given, given.contains("\"cert_value\":10,") && given.contains("\"delivery_date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\""));
    }

    @Test
    public void aGiftPaidWithMoneyForInstantDeliveryCarriesNoDateFromTheWheels() throws Exception {
        // 610 leaves $10 on the cash card after the three $200 gifts, for the card paid with
        // money.
        Activity dates = aGiftForKimAtTheDateStep(610);
        // the same card at its money price; a day next year is dialled in before instant delivery is picked
        Activity screen = Screens.open(new Intent(dates.getIntent()).putExtra(GiftKardPurchaseActivity.EXT_PRICE_TYPE, GiftKardPurchaseActivity.PRICE_USD));
        WheelView year = screen.findViewById(R.id.gift_kard_choose_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        screen.findViewById(R.id.gift_kard_instant_check).performClick();
        screen.findViewById(R.id.gift_kard_date_next).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.gift_payment_buy_btn).performClick();
        screen.findViewById(com.lantarex.greencom.R.id.btn_checkout).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof SuccessPage);
        Constant.resetDataLogOut();
        kim.signIn();
        String given = WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0);
        // Instant delivery overrides the year dialled on the wheel, so the card Kim receives
        // carries an empty delivery_date rather than a date.
        assertTrue(given, given.contains("\"cert_value\":10,") && given.contains("\"delivery_date\":\"\""));
    }
}
