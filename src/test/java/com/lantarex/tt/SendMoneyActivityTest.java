package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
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
        Constant.resetDataLogOut();
        TestUser.signedIn();
        String card = CashCard.funded(50);
        KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friend);

        Utils.sendMoney(ApplicationProvider.getApplicationContext());
        Activity screen = Screens.settle(null);
        ListView friends = screen.findViewById(R.id.listView);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        screen = Screens.settle(screen);
        ((EditText) screen.findViewById(R.id.money_value)).setText("1250");
        screen.findViewById(R.id.give_to_friend).performClick();
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof GivetoFriendSuccessActivity);
        assertTrue(Screens.text(screen).contains("$12.50"));
        assertEquals(37.5, CashCard.balance(card), 0.001);
    }
}
