/*
 * Checks that a signed-in user can pay a connected friend, from the friend list through to the
 * success screen. Two accounts are made one after the other, because the signed-in session lives
 * in Constant. The first account only supplies its uid and kard id, which are captured before the
 * reset. The second, funded with 50, is linked to it with tradePeople. The amount is typed in
 * cents: "1250" shows as $12.50 and leaves 50 - 12.5 = 37.5 on the card.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SendMoneyActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void sendsMoneyToAFriendsCashCard() throws Exception {
        TestUser.signedIn();
        CashCard.funded(0);
        VSKard friend = new ItemFullProperKard();
        friend.setFkUser(Constant.uid);
        friend.setFkKard(Constant.idKard);
        // Drops the first account's session so that the next sign-in becomes the paying user;
        // friend already holds the first account's ids.
        Constant.resetDataLogOut();
        TestUser.signedIn();
        String card = CashCard.funded(50);
        KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friend);

        Utils.sendMoney(ApplicationProvider.getApplicationContext());
        // Null is passed because the send screen was started from the application context, not
        // from an earlier screen.
        Activity screen = Screens.settle(null);
        // the friend is listed, with no "No friends found" under it
        assertFalse(Screens.text(screen), Screens.text(screen).contains(screen.getString(R.string.no_friends_found)));
        View row = ((ListView) screen.findViewById(R.id.listView)).getChildAt(0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Aims three quarters of the way across the row and at half its height, in window
        // coordinates; a row at (0, 200) that is 400 wide and 100 high gives (300, 250).
        float x = at[0] + row.getWidth() * 3 / 4f, y = at[1] + row.getHeight() / 2f;
        Screens.tap(screen, x, y);
        screen = Screens.settle(screen);
        // the send page covers the list: a tap where the friend's row lies reaches nothing below
        int pages = ((FragmentActivity) screen).getSupportFragmentManager().getBackStackEntryCount();
        Screens.tap(screen, x, y);
        assertEquals(pages, ((FragmentActivity) Screens.settle(screen)).getSupportFragmentManager().getBackStackEntryCount());
        ((EditText) screen.findViewById(R.id.money_value)).setText("1250");
        screen.findViewById(R.id.give_to_friend).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof GivetoFriendSuccessActivity);
        assertTrue(Screens.text(screen).contains("$12.50"));
        assertEquals(37.5, CashCard.balance(card), 0.001);
    }
}
