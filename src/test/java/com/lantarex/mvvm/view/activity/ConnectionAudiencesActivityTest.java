/*
 * Robolectric test of the connections display setting and the full connections list. It signs in a
 * user with 21 connections and switches the setting from all connections to my connections. It
 * checks the choice is still marked after signing in again. It then checks that the home screen's
 * friend strip ends in a view-more item that opens the audience list with all 21.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.mvvm.view.fragment.SettingFragment;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.Utils;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConnectionAudiencesActivityTest {
    @Before
    public void clean() {
        // Resets Constant's static state before each test.
        Constant.resetDataLogOut();
    }

    /** The setting's screen, from the settings tab. */
    private static Activity displaySetting(Activity home) throws Exception {
        // Opens the menu keyed key_setting, and the connection row of SettingFragment then opens
        // the setting screen.
        Utils.goToSpecificMenu(home, "key_setting");
        Screens.settle(home);
        Screens.fragment((MainNewActivity) home, SettingFragment.class).requireView().findViewById(R.id.ct_connection).performClick();
        return Screens.settle(home);
    }

    private static boolean checked(Activity setting, int row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and a non-null one there
        // marks the row as chosen.
        return ((TextView) setting.findViewById(row)).getCompoundDrawables()[2] != null;
    }

    @Test
    public void showsOnlyMyConnectionsOnceChosenAndListsThemAll() throws Exception {
        // A random six-character suffix keeps this run's users apart from those of earlier runs.
        String family = "Kerr" + UUID.randomUUID().toString().substring(0, 6);
        TestUser user = TestUser.signedIn("Una", family);
        // more connections than the home screen shows: the last one is seen in the full list
        for (int i = 1; i <= 21; i++) {
            TestUser friend = TestUser.create("Kim" + i, family);
            ItemFullProperKard kard = new ItemFullProperKard();
            kard.setFkUser(friend.uid);
            kard.setFkKard(friend.kardId);
            // Connects the signed-in user's kard to each new user's kard, 21 connections in all.
            KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), kard);
        }
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        Activity setting = displaySetting(home);
        assertTrue(checked(setting, R.id.tv_all_connection));
        setting.findViewById(R.id.tv_my_connection).performClick();
        Screens.settle(setting);
        // Both screens are closed and the user signs in again, so the check below must come from
        // the saved choice.
        setting.finish();
        Screens.settle(setting);

        home.finish();
        Screens.settle(home);
        user.signIn();
        home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        setting = displaySetting(home);
        assertTrue(checked(setting, R.id.tv_my_connection));
        assertTrue(!checked(setting, R.id.tv_all_connection));
        setting.finish();
        Screens.settle(setting);

        Utils.goToSpecificMenu(home, "key_home");
        Screens.settle(home);
        RecyclerView friends = home.findViewById(R.id.rcv_home_friend_main);
        assertEquals("20 and the way to the rest", 21, friends.getAdapter().getItemCount());
        // Position 20 is the last item, the view-more one, and scrolling to it binds it so the
        // click can find it.
        friends.scrollToPosition(20);
        Screens.settle(home);
        // The view-more row is found by its text and clicked on its avatar view.
        Rows.click(friends, home.getString(R.string.view_more), R.id.circle_friend_avatar);
        Activity audience = Screens.settle(home);
        assertTrue(audience.getClass().getName(), audience instanceof ConnectionAudiencesActivity);
        assertTrue(Screens.text(audience).contains(audience.getString(R.string.msg_my_connections)));
        RecyclerView all = audience.findViewById(R.id.rcv_audiences);
        // The full list shows every one of the 21 connections.
        assertEquals(21, all.getAdapter().getItemCount());
    }
}
