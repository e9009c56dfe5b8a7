/*
 * Checks a withdrawal from a funded cash card to a bank account added through
 * KashKardRequestUtils. The test picks the bank and checks that the amount page covers the bank
 * list. It then withdraws, checks the completion page and the card balance, and checks the
 * confirming e-mail. It resends the e-mail after a minute, takes the link from the second message
 * and fetches it twice. The first fetch must confirm, and the second must find nothing waiting.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.WalletAddMoneyNewFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.CompleteWithdrawKKToBankActivity;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.utility.Utils;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WithdrawToBankTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void withdrawsToABankOnceTheEmailedLinkConfirmsIt() throws Exception {
        TestUser user = TestUser.signedIn();
        String card = CashCard.funded(50);
        KashKardRequestUtils.addBankCard("individual", "checking", "Ann Lee", "First Bank", "12345678", "021000021", "", "", "US",
                "1 Main St", "New York", "NY", "", "10001");
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.rl_withdraw).performClick();
        screen = Screens.settle(screen);
        RecyclerView banks = screen.findViewById(R.id.rv_bank);
        // Takes the first row of the bank list, where the single bank this test adds appears.
        View bank = banks.getChildAt(0).findViewById(R.id.wallet_gift);
        bank.performClick();
        screen = Screens.settle(screen);
        // the amount page covers the list: a tap where the bank's row lies reaches nothing below
        int pages = ((FragmentActivity) screen).getSupportFragmentManager().getBackStackEntryCount();
        Screens.tap(bank);
        assertEquals(pages, ((FragmentActivity) Screens.settle(screen)).getSupportFragmentManager().getBackStackEntryCount());
        View form = Screens.fragment((FragmentActivity) screen, WalletAddMoneyNewFragment.class).requireView();
        View from = form.findViewById(R.id.view_source_card), to = form.findViewById(R.id.view_target_card);
        assertTrue("the cash card's face: " + Screens.text(from), Screens.text(from).contains("$50.00") && from.getHeight() > 0);
        // The bank's face must show 5678, the last four digits of account number 12345678.
        assertTrue("the bank's face: " + Screens.text(to), Screens.text(to).contains("5678") && to.getHeight() > 0);
        ((EditText) screen.findViewById(R.id.et_money)).setText("1000");
        screen.findViewById(R.id.btn_fund_kard).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof CompleteWithdrawKKToBankActivity);
        assertTrue(Screens.text(screen).contains("$10.00"));
        assertEquals(40, CashCard.balance(card), 0.001);
        // Lets a minute pass on the main looper before resend is pressed, so any wait the screen
        // puts on resending has run out.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        screen.findViewById(R.id.btn_resend).performClick();
        Screens.settle(screen);
        JSONArray mails = CashCard.mails(user.email);
        // Two mails are expected: the one sent with the withdrawal and the resent one.
        assertEquals(2, mails.length());
        // On each line of the body, removes everything through the last ": ", which leaves the
        // link that follows it.
        String link = mails.getJSONObject(1).getString("body").replaceAll(".*: ", "");
        assertTrue(CashCard.fetch(link).contains("confirmed"));
        // Fetching the same link a second time reports nothing waiting, so one link confirms the
        // withdrawal only once.
        assertTrue(CashCard.fetch(link).contains("not waiting"));
    }
}
