/*
 * Sends a bought gift card to a linked friend, then checks that it leaves the wallet and shows in
 * the send history. The friend is made from a first signed-in session. Its user and card ids are
 * captured before that session is reset and a second sign-in is made. The two accounts are then
 * linked so the friend appears in the picker. The send flow runs from home's wallet menu through
 * the gift card row, the friend list and the send button to the success screen.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Gifts;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GiftCardSendFriendActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void sendsMyGiftCardToAFriendAndListsItInTheHistory() throws Exception {
        TestUser.signedIn();
        // The friend record takes its ids from the session signed in just above, so it must be
        // built before the reset clears them.
        VSKard friend = new ItemFullProperKard();
        friend.setFkUser(Constant.uid);
        friend.setFkKard(Constant.idKard);
        Constant.resetDataLogOut();
        TestUser.signedIn();
        // Links the current session's user and card with the friend, which the friend row picked
        // below depends on.
        KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friend);
        Gifts.buy(CashCard.funded(100), "Gift Kard", 25);

        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.goToPointWallet();
        Screens.settle(home);
        home.findViewById(R.id.wallet_gift_card_menu).performClick();
        Screens.settle(home);
        Rows.click(home.getWindow().getDecorView(), "$25");
        Activity screen = Screens.settle(home);
        screen.findViewById(R.id.btn_send_to_friend).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.getWindow().getDecorView(), "Ann");
        screen = Screens.settle(screen);
        screen.findViewById(R.id.btn_send_gift_card).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof GiftCardSendFriendSuccessActivity);
        // Once sent, the gift card must no longer be listed in the sender's wallet as fetched from
        // the server.
        assertFalse(WalletRequestUtils.getGiftKardInWallet("", 1, 10, true, 0).contains("Green Store Gift Kard"));

        // The history screen is opened directly rather than through the success screen's buttons.
        screen = Screens.open(new Intent(screen, GiftCardSendFriendHistoryActivity.class));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("Ann Lee"));
    }
}
