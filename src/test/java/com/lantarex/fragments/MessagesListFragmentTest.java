/*
 * Tests the messages list of the main activity, with friends set up by Friends.make. The first
 * test starts a chat from the friends row, sends a message and goes back. The friend then answers,
 * and the test checks the chat row's last message, unread count and search before reopening the
 * chat. The second test, on a taller screen, checks that the friends row shows names with no
 * view-more entry and opens a chat by name.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.annotation.Config;

/**
 * A 360x720dp screen by default. The second test overrides it with a taller one.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessagesListFragmentTest {
    @Before
    public void clean() {
        // Each test starts signed out so Friends.make sets up a fresh user.
        Constant.resetDataLogOut();
    }

    /**
     * getChildAt indexes only the rows currently laid out, so index 0 is the first visible row.
     */
    private static View row(View list, int id, int index) {
        return ((RecyclerView) list.findViewById(id)).getChildAt(index);
    }

    private static void search(View list, String keyword) throws Exception {
        EditText search = list.findViewById(R.id.edt_search);
        search.setText(keyword);
        // Firing the IME search action runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(null);
    }

    @Test
    public void listsMyChatsWithTheirLastMessageAndUnreadCountAndOpensOne() throws Exception {
        Friends friends = Friends.make();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_messages).performClick();
        Screens.settle(home);
        View list = Screens.fragment(home, MessagesListFragment.class).getView();
        // No chat exists yet, so the empty-list text shows.
        assertTrue(Screens.text(list).contains(home.getString(R.string.no_message_chat)));

        // a chat started from the friends row and left
        row(list, R.id.rcv_list_friend, 0).findViewById(R.id.rl_friend).performClick();
        Activity chat = Screens.settle(home);
        ((EditText) chat.findViewById(R.id.message_detail_message_edt)).setText("Hello");
        chat.findViewById(R.id.message_detail_send_btn).performClick();
        Screens.settle(chat);
        // The chat's channel id, taken from the intent extra, is used below so the friend answers
        // in that same chat.
        String sid = chat.getIntent().getStringExtra(MessageDetailActivity.EXT_CHANNEL_SID);
        chat.findViewById(R.id.message_btn_back).performClick();
        // Back closes the chat and returns to home.
        assertTrue(Screens.settle(chat) == home);

        // the friend answers while the list shows
        friends.says(sid, "See you soon");
        // Lets the new message reach the open list.
        Screens.settle(home);
        View chatRow = row(list, R.id.list_chat, 0);
        String shown = Screens.text(chatRow);
        assertTrue(shown, shown.contains(friends.friendName) && shown.contains("See you soon"));
        // One unanswered message from the friend gives an unread count of "1".
        assertEquals("1", Screens.text(chatRow.findViewById(R.id.unread_number)).trim());
        // The list holds just the one chat.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.list_chat)).getAdapter().getItemCount());

        search(list, "nobody");
        assertTrue(Screens.text(list).contains(home.getString(R.string.search_no_message_chat)));
        // Uses the first three letters in lower case, so a friend named Abcde is searched as
        // "abc". The no-match text must then disappear.
        search(list, friends.friendName.substring(0, 3).toLowerCase());
        assertFalse(Screens.text(list).contains(home.getString(R.string.search_no_message_chat)));

        // The chat row's ll_friend area opens the conversation, which must show both messages.
        row(list, R.id.list_chat, 0).findViewById(R.id.ll_friend).performClick();
        chat = Screens.settle(home);
        shown = Screens.text(chat.findViewById(R.id.message_list));
        assertTrue(shown, shown.contains("Hello") && shown.contains("See you soon"));
    }

    /** On a phone's screen the friends row shows each friend by name, with no "View more", and a friend's name opens the chat. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void friendsReadTheirNamesAndOpenAChatWhenTouched() throws Exception {
        Friends friends = Friends.make();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_messages).performClick();
        Screens.settle(home);
        // The horizontal friends row of the messages list.
        View row = Screens.fragment(home, MessagesListFragment.class).getView().findViewById(R.id.rcv_list_friend);
        String shown = Screens.text(row);
        assertTrue(shown, shown.contains(friends.friendName) && !shown.contains(home.getString(R.string.view_more)));

        // Tapping the friend's name text is enough to open the chat.
        Screens.tap(row, friends.friendName);
        assertTrue(Screens.settle(home) instanceof MessageDetailActivity);
    }
}
