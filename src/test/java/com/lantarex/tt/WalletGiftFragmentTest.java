/*
 * Checks the wallet's account list for a signed-in user. It seeds a cash card, a second card, two
 * bank accounts, a credit card and two crypto accounts, then opens the wallet from the bottom
 * navigation. Shared helpers scroll the RecyclerView until a row's text shows, find that laid-out
 * row, and delete an account through its row menu and confirmation. The add helper is left
 * non-private; other tests reuse scrollTo. Tests check that each kind of row appears and keeps
 * only its own figures, and that deletes remove the chosen rows. A delete of a card already
 * removed elsewhere must end in a toast with no dialog left showing.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KashKardRequestUtils;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletGiftFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Scrolls the list, as a user would, until a row shows the text; false when none does. Rows
     * that load their figures (crypto balances) are given a few passes to show them.
     */
    static boolean scrollTo(RecyclerView list, String text) throws InterruptedException {
        // Up to four passes, each followed by a 300 ms sleep, including after the last. Each pass
        // scrolls to every position and idles the main looper 100 ms so the row can bind. The
        // whole list's text is checked, so the text counts as found once any laid-out row shows
        // it, not only row i. A miss costs four times the item count of scrolls before false.
        for (int pass = 0; pass < 4; pass++, Thread.sleep(300)) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                if (Screens.text(list).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row, as laid out, that shows the text once scrolled to. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // The text must first be found on screen. The loop then walks the laid-out children from
        // index 0 and returns the first one whose text holds it.
        assertTrue(text, scrollTo(list, text));
        for (int i = 0; ; i++) {
            if (Screens.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
    }

    /** From the wallet's "Add card" row, the given entry of the add dialog, tapped where laid out. */
    static Activity add(Activity wallet, int entry) throws Exception {
        // The "Add card" row is scrolled into view first. Rows.click then taps its wallet_gift
        // view, which opens the add dialog.
        RecyclerView list = wallet.findViewById(R.id.wallet_giftkard_listview);
        WalletGiftFragmentTest.scrollTo(list, wallet.getString(R.string.textview_add_card));
        Rows.click(list, wallet.getString(R.string.textview_add_card), R.id.wallet_gift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling once lets the new dialog lay out before its entry is tapped by its label text.
        ShadowLooper.idleMainLooper();
        Screens.tap(dialog.getWindow().getDecorView(), ((TextView) dialog.findViewById(entry)).getText().toString());
        return Screens.settle(wallet);
    }

    /** Deletes the account whose row shows the text, through its row menu and the confirmation. */
    private static Activity delete(Activity screen, RecyclerView list, String text) throws Exception {
        assertTrue(text, scrollTo(list, text));
        // The row's delete icon opens a popup. Its delete item brings up a confirmation, and only
        // the positive button deletes.
        Rows.click(list, text, R.id.img_delete);
        PopupWindow menu = Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_delete_card).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void listsEveryKindOfAccountAndDeletesABankAccountAndACreditCard() throws Exception {
        TestUser.signedIn();
        CashCard.funded(50);
        // An extra card in EUR with no funds, so its row reads €0.00.
        KashKardRequestUtils.addKashCard("Ann", "Lee", "1 Main St", "", "10001", "NY", "New York", "US", "EUR", "KK", "");
        for (String bank : new String[] {"First Bank", "Second Bank"}) {
            // Account numbers are built from each bank's first letter: F2345678 and S2345678.
            KashKardRequestUtils.addBankCard("individual", "checking", "Ann Lee", bank, bank.substring(0, 1) + "2345678", "021000021", "", "",
                    "US", "1 Main St", "New York", "NY", "", "10001");
        }
        KashKardRequestUtils.createCreditCard("Ann", "Lee", "5555555555554444", "11/29", "321", "1 Main St", "", "10001", "NY", "New York", "US", "", "");
        KashKardRequestUtils.addCryptoAccount(Constant.token, Constant.deviceId, "BTC");
        KashKardRequestUtils.addCryptoAccount(Constant.token, Constant.deviceId, "ETH");

        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        screen.findViewById(R.id.home_navigation_home_wallet).performClick();
        screen = Screens.settle(screen);
        RecyclerView list = screen.findViewById(R.id.wallet_giftkard_listview);
        for (String shown : new String[] {"$50.00", "€0.00", "First Bank", "Second Bank", "1111", "4444",
                screen.getString(R.string.btc_card_label), screen.getString(R.string.eth_card_label), screen.getString(R.string.textview_add_card)}) {
            assertTrue(shown, scrollTo(list, shown));
        }
        // a bank, a credit card and the add row show none of the other accounts' figures, and each row fits the list
        String address = ((TextView) row(list, screen.getString(R.string.btc_card_label)).findViewById(R.id.tv_eth_card_address)).getText().toString();
        assertFalse(address.isEmpty());
        for (String own : new String[] {"First Bank", "4444", screen.getString(R.string.textview_add_card)}) {
            View row = row(list, own);
            String shown = Screens.text(row);
            // Neither the $ or € of cash rows, the crypto address and label, nor the
            // loading-balance text may show in these rows.
            for (String other : new String[] {"$", "€", address, screen.getString(R.string.btc_card_label), screen.getString(R.string.tv_loading_balance)}) {
                assertFalse(shown, shown.contains(other));
            }
            // Each row must be laid out with some height but less than half the list.
            assertTrue(row.getHeight() + " of " + list.getHeight(), row.getHeight() > 0 && row.getHeight() < list.getHeight() / 2);
        }

        // Deletes run one after another on the same list. delete returns the settled activity,
        // which is kept.
        screen = delete(screen, list, "Second Bank");
        screen = delete(screen, list, "4444");
        // Only the deleted bank and credit card are gone; the other bank and the row showing 1111
        // remain.
        assertFalse(scrollTo(list, "Second Bank"));
        assertFalse(scrollTo(list, "4444"));
        assertTrue(scrollTo(list, "First Bank"));
        assertTrue(scrollTo(list, "1111"));
    }

    @Test
    public void aCreditCardRemovedElsewhereIsNotDeletedAndTheWalletIsFreedAgain() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        String card = new JSONObject(KashKardRequestUtils.createCreditCard("Ann", "Lee", "5555555555554444", "11/29", "321", "1 Main St", "", "10001", "NY", "New York", "US", "", ""))
                .getJSONObject("result").getString("tokenValue");
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        screen.findViewById(R.id.home_navigation_home_wallet).performClick();
        screen = Screens.settle(screen);
        RecyclerView list = screen.findViewById(R.id.wallet_giftkard_listview);
        assertTrue(scrollTo(list, "4444"));
        // the card is removed from another device while this list still shows it
        KashKardRequestUtils.newDeleteCard(card);

        screen = delete(screen, list, "4444");
        // Deleting a card the server no longer has gives the credit-delete-failed toast.
        assertEquals(screen.getString(R.string.msg_delete_credit_fail), ShadowToast.getTextOfLatestToast());
        // Every dialog shown during the attempt must be closed again, so the wallet stays usable.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog still covers the wallet", shown.isShowing());
        }
    }
}
