package com.lantarex.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.Friends;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MessageDetailActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MessagesListFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void listsFriendsAndOpensAChat() throws Exception {
        Friends friends = Friends.make();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_messages).performClick();
        Activity current = Screens.settle(home);
        MessagesListFragment list = Screens.fragment(home, MessagesListFragment.class);
        assertTrue(list != null);
        System.out.println("TEXT: " + Screens.text(list.getView()));
        RecyclerView row = list.getView().findViewById(R.id.rcv_list_friend);
        row.measure(0, 0);
        row.layout(0, 0, 1000, 300);
        System.out.println("friends " + row.getAdapter().getItemCount() + " children " + row.getChildCount());
        row.getChildAt(0).findViewById(R.id.rl_friend).performClick();
        current = Screens.settle(home);
        System.out.println("NOW " + current);
        System.out.println("TEXT: " + Screens.text(current));
    }
}
