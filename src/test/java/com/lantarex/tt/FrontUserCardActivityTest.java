package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainContent;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.fragments.TimelineMainFragment;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.MediaRequestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FrontUserCardActivityTest {
    /** Home › a connection's kard: call (once allowed), chat with that person; the feed › the name: the back of the kard, send money. */
    @Test
    public void aConnectionsKardCallsChatsAndSendsMoney() throws Exception {
        Constant.resetDataLogOut();
        Friends friends = Friends.make(1, () -> MediaRequestUtils.postStatus(null, "Hi there", Constant.idKard, 0));
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        Rows.click(Screens.fragment(home, HomeMainFragment.class).requireView().findViewById(R.id.rcv_home_friend_main), friends.friendName, R.id.circle_friend_avatar);
        Activity kard = Screens.settle(home);
        assertTrue(kard instanceof FrontUserCardActivity && Screens.text(kard).contains(kard.getString(R.string.Konnect_conected)));

        kard.findViewById(R.id.ll_call_user).performClick();
        assertTrue(shadowOf(kard).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CALL_PHONE));
        Intent asked = shadowOf(kard).getNextStartedActivity();
        assertTrue(asked == null || !Intent.ACTION_CALL.equals(asked.getAction()));
        shadowOf(kard.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        kard.findViewById(R.id.ll_call_user).performClick();
        Intent call = shadowOf(kard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        kard.findViewById(R.id.ll_chat_user).performClick();
        Activity chat = Screens.settle(kard);
        assertTrue(chat instanceof MessageDetailActivity && Screens.text(chat).contains(friends.friendName));
        chat.finish();
        Screens.settle(chat);
        kard.finish();
        Screens.settle(kard);

        Screens.fragment(home, HomeMainContent.class).requireView().findViewById(R.id.tab_time_line).performClick();
        Screens.settle(home);
        Rows.click(Screens.fragment(home, TimelineMainFragment.class).requireView().findViewById(R.id.lv_timeline), "Hi there", R.id.name);
        Activity back = Screens.settle(home);
        assertTrue(back instanceof BackUserKardActivity);
        back.findViewById(R.id.ll_send_money).performClick();
        Activity send = Screens.settle(back);
        assertTrue(send instanceof SendMoneyActivity);
    }
}
