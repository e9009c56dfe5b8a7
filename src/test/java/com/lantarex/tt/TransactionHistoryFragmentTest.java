/*
 * Runs the transaction history screens from start to finish for a signed-in test user. One path is
 * the menu's history list, with its filter dialog and the detail page of a pending withdrawal. The
 * other is a card's full-history list with its status tabs. Each test seeds its accounts and
 * transactions through helpers and opens a screen. After every click it calls Screens.settle and
 * keeps the activity that call returns as the current screen. Each test starts from
 * Constant.resetDataLogOut() and signs in again.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KashKardRequestUtils;
import android.widget.ListView;
import android.widget.TextView;
import com.lantarex.mvvm.view.activity.TransactionDetailActivity;
import com.lantarex.mvvm.view.fragment.TransactionHistoryFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class TransactionHistoryFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void filtersToPendingAndCancelsAWithdrawalWaitingForItsEmail() throws Exception {
        // A card funded with 50 and then 20 withdrawn to a bank leaves two history rows: the
        // top-up and the withdrawal.
        TestUser.signedIn();
        String card = CashCard.funded(50);
        CashCard.withdrawnToBank(card, 20);
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        Utils.goToSpecificMenu(screen, "transactions_menu");
        // A menu change can put another activity in front, so every lookup after this uses the
        // activity that settle returns.
        screen = Screens.settle(screen);
        // The list is taken from inside the fragment's own view and kept. Later asserts read this
        // same adapter after filtering, so the filter must update it in place.
        RecyclerView list = Screens.fragment((MainNewActivity) screen, TransactionHistoryFragment.class).requireView().findViewById(R.id.rcv_transaction);
        assertEquals("the top-up and the withdrawal", 2, list.getAdapter().getItemCount());
        String rows = Screens.text(list);
        // A cash card's rows may show neither a points label nor the exchange-rate line formatted
        // with 1, KK and $0.00.
        assertFalse("no points in these rows: " + rows, rows.contains("points") || rows.contains(screen.getString(R.string.format_exchange_rate_crypto, 1, "KK", "$0.00")));
        screen.findViewById(R.id.main_img_filter_trans).performClick();
        screen = Screens.settle(screen);
        // Tapping the Date label must open the Material date range picker. Only its presence is
        // checked; no range is picked, so the date filter stays as it was.
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.label_date));
        assertNotNull("the date range picker", Screens.fragment((FragmentActivity) Screens.settle(screen), MaterialDatePicker.class));
        // Status, then Pending, then Apply. Each click is settled before the next, because each
        // one acts on a view the previous step brought up.
        screen.findViewById(R.id.tv_status_string).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.radio_pending).performClick();
        screen = Screens.settle(screen);
        screen.findViewById(R.id.btn_apply_filter).performClick();
        screen = Screens.settle(screen);
        // Of the two rows, only the 20 withdrawal is still pending, so the filtered list holds one
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows.click picks the row by its shown amount, so this opens the withdrawal's detail.
        Rows.click(list, "-$20.00");
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof TransactionDetailActivity);
        assertTrue(Screens.text(screen).contains("-$20.00"));
        // The reason label is expected only for transactions that are not pending, so it must be
        // missing here.
        assertFalse("a pending transaction has no reason", Screens.text(screen).contains(screen.getString(R.string.txt_reason)));
        screen.findViewById(R.id.btn_cancel_transaction).performClick();
        screen = Screens.settle(screen);

        // Cancelling turns the status into the rejected title on the same detail screen.
        assertTrue(Screens.text(screen).contains(screen.getString(R.string.title_rejected)));
        // The balance was 50 minus 20, which is 30; the cancelled 20 brings it back to 50. The
        // 0.001 delta allows for the double comparison.
        assertEquals("the money is back", 50, CashCard.balance(card), 0.001);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCardsFullHistoryListsItsSettledTransactions() throws Exception {
        TestUser.signedIn();
        CashCard.funded(50);
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        // Settling from null takes whatever activity the card-detail navigation started.
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.btn_view_full_history).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof TransactionHistoryNewActivity);
        ListView rows = screen.findViewById(R.id.lv_transaction_history);
        // The adapter wraps the rows in a header and a footer, so one top-up gives a count of 3.
        // Position 1 is the first real row.
        assertEquals("header, the top-up, footer", 3, rows.getAdapter().getCount());
        assertTrue(Screens.text(rows.getAdapter().getView(1, null, rows)).contains("+$50.00"));
        // The tab is found by its label text. The returned view is kept so its text color can be
        // read after the tap.
        TextView pending = (TextView) Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ll_tab_pending_transactions));
        Screens.settle(screen);
        assertEquals("the tapped tab shows as chosen", screen.getColor(R.color.color_transaction_tab), pending.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPendingWireRowReusedFromAWithdrawalShowsNoOtherCategory() throws Exception {
        TestUser.signedIn();
        String card = CashCard.funded(50);
        CashCard.withdrawnToBank(card, 20);
        // The wire request reads EnterPINActivity.PINData, so the PIN is set just for that call
        // and emptied right after.
        EnterPINActivity.PINData = TestUser.PIN;
        KashKardRequestUtils.fundCashCardViaWire("30", card);
        EnterPINActivity.PINData = "";
        Utils.goToCardDetail(ApplicationProvider.getApplicationContext());
        Activity screen = Screens.settle(null);
        screen.findViewById(R.id.btn_view_full_history).performClick();
        screen = Screens.settle(screen);
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.ll_tab_pending_transactions));
        Screens.settle(screen);
        ListView rows = screen.findViewById(R.id.lv_transaction_history);
        // The pending tab holds the 30 wire and the 20 withdrawal between the header and the
        // footer: 2 rows plus 2 gives 4.
        assertEquals("header, the wire, the withdrawal, footer", 4, rows.getAdapter().getCount());
        View withdrawal = rows.getAdapter().getView(2, null, rows);
        assertTrue(Screens.text(withdrawal).contains("Withdraw to bank"));
        // Passing the withdrawal's view as the convertView mimics list recycling. The wire row
        // built from it must not keep the "Withdraw to bank" category.
        String wire = Screens.text(rows.getAdapter().getView(1, withdrawal, rows)); // the withdrawal's row reused
        assertFalse(wire, wire.contains("Withdraw to bank"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBankAccountShownFirstOffersTheStatusTabs() throws Exception {
        TestUser.signedIn();
        // A bank account with no transactions, so the header's layout does not depend on any row
        // data.
        KashKardRequestUtils.addBankCard("individual", "checking", "Ann Lee", "First Bank", "12345678", "021000021", "", "",
                "US", "1 Main St", "New York", "NY", "", "10001");
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), TransactionHistoryNewActivity.class));
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof TransactionHistoryNewActivity);
        ListView rows = screen.findViewById(R.id.lv_transaction_history);
        View header = rows.getAdapter().getView(0, null, rows);
        // Position 0 is the header. Its tab strip must be visible even when a bank account, not a
        // cash card, is the account shown first.
        assertEquals("the status tabs", View.VISIBLE, header.findViewById(R.id.ll_tab_header).getVisibility());
    }
}
