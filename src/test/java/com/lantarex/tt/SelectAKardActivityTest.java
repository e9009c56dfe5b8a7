package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.WalletAddMoneyNewFragment;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KashKardRequestUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SelectAKardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** The cash card's add-money list, opened from the wallet. */
    private static Activity addMoney() throws Exception {
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        screen.findViewById(R.id.home_navigation_home_wallet).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.findViewById(R.id.wallet_giftkard_listview), screen.getString(R.string.kanoo_cashkard), R.id.wallet_gift);
        screen = Screens.settle(screen);
        screen.findViewById(R.id.rl_add_money).performClick();
        return Screens.settle(screen);
    }

    /** Picks the source row of the add-money list. */
    private static Activity from(Activity list, String source) throws Exception {
        RecyclerView rows = list.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(source, WalletGiftFragmentTest.scrollTo(rows, source));
        Rows.click(rows, source, R.id.wallet_gift);
        return Screens.settle(list);
    }

    /** Types the amount and, the keyboard closed (which asks for the fee), taps Load. */
    private static Activity load(Activity screen, String digits) throws Exception {
        EditText amount = screen.findViewById(R.id.et_money);
        for (char digit : digits.toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        Screens.fragment((FragmentActivity) screen, WalletAddMoneyNewFragment.class).onVisibilityChanged(false);
        screen = Screens.settle(screen);
        screen.findViewById(R.id.btn_fund_kard).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void loadsTheCashCardFromACreditCard() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(0);
        Activity screen = load(from(addMoney(), "1111"), "");
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(screen.getString(R.string.money_error_zero_with_usd)));
        screen = load(screen, "2500");

        assertTrue(screen.getClass().getName(), screen instanceof CardLoadedActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.card_loaded_successfully, "$25.00")));
        assertEquals(25, CashCard.balance(card), 0.001);
    }

    @Test
    public void loadsTheCashCardFromBitcoinWhichPaysTheFee() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(100);
        String btc = new JSONObject(KashKardRequestUtils.addCryptoAccount(Constant.token, Constant.deviceId, "BTC"))
                .getJSONObject("result").getJSONObject("cryptoAccount").getString("accountNumber");
        CashCard.fund(btc, card, 60);
        Activity screen = from(addMoney(), "BTC");
        screen = load(screen, "2000");

        assertTrue(screen.getClass().getName(), screen instanceof CardLoadedActivity);
        assertTrue(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.card_loaded_successfully, "$20.00")));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("0.00000333 BTC"));
        assertEquals("100 less 60 and its fee, plus 20", 59.4, CashCard.balance(card), 0.001);
        assertEquals("0.001 less $20 (0.00033333) and its fee", 0.00066334, CashCard.balance(btc), 1e-9);
    }
}
