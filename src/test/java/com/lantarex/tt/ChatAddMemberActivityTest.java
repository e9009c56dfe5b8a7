/*
 * Tests group chats in the messages tab. Each change made on screen is checked twice: in the app's
 * own views, and through a friend's chat client looking up the channel by its sid. Before each
 * test the session is reset, two friends are made, and the messages list is opened and kept in
 * list. seenBy reads the channel as one of those friends sees it, so membership, name and avatar
 * changes are checked beyond the UI.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MessagesListFragment;
import com.lantarex.globals.Constant;
import com.twilio.chat.Channel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ChatAddMemberActivityTest {
    /**
     * Set before each test: the two friends with their chat clients, the main screen, and the
     * messages fragment's view.
     */
    private Friends friends;
    private MainNewActivity home;
    private View list;

    /** Messages, with two friends. */
    @Before
    public void openMessages() throws Exception {
        Constant.resetDataLogOut();
        friends = Friends.make(2);
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_messages).performClick();
        Screens.settle(home);
        list = Screens.fragment(home, MessagesListFragment.class).getView();
    }

    /**
     * Returns the child view at that index among the rows the RecyclerView has attached, not an
     * adapter position, so the row must be laid out.
     */
    private static View row(Activity screen, int list, int index) {
        return ((RecyclerView) screen.findViewById(list)).getChildAt(index);
    }

    /**
     * Accepts the newest dialog's confirmation, such as a member removal or leaving the group.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(null);
    }

    private Channel seenBy(int friend, String sid) throws Exception {
        // Waits for the friend's client to hand back the channel with this sid.
        return Friends.await(cb -> friends.chats[friend].getChannels().getChannel(sid, cb));
    }

    @Test
    public void createsAGroupThenRenamesItSetsItsPhotoRemovesAndAddsAMember() throws Exception {
        list.findViewById(R.id.rl_add_new).performClick();
        Activity select = Screens.settle(home);
        // Selecting two friends makes the button read "Create group (2)".
        row(select, R.id.rcv_list_friend, 0).performClick();
        row(select, R.id.rcv_list_friend, 1).performClick();
        assertEquals(home.getString(R.string.label_create_group) + " (2)", Screens.text(select.findViewById(R.id.tv_add)).trim());
        select.findViewById(R.id.rl_add).performClick();
        // Creating the group opens its chat; the channel sid comes from the intent extra.
        MessageDetailActivity group = (MessageDetailActivity) Screens.settle(select);
        String sid = group.getIntent().getStringExtra(MessageDetailActivity.EXT_CHANNEL_SID);
        group.findViewById(R.id.img_info_member).performClick();
        Screens.settle(group);
        View info = group.findViewById(R.id.root_info);
        // Three members: the owner and both friends.
        assertTrue(Screens.text(info).contains("3 members"));
        assertEquals(3, seenBy(1, sid).getMembers().getMembersList().size());

        group.findViewById(R.id.img_edit_name).performClick();
        ((EditText) group.findViewById(R.id.edt_group_name)).setText("Weekend trip");
        group.findViewById(R.id.img_done).performClick();
        Screens.settle(group);
        assertEquals("Weekend trip", Screens.text(group.findViewById(R.id.message_detail_name)).trim());
        // The new name reaches the channel itself, as friend 0 sees it.
        assertEquals("Weekend trip", seenBy(0, sid).getFriendlyName());

        // Grants the permissions first, so tapping the avatar reaches the photo picker.
        Shadows.shadowOf(group.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        group.findViewById(R.id.rl_upload_avatar).performClick();
        assertTrue(Library.pickPhoto(Screens.settle(group)) == group);
        // The picked photo is stored on the channel as an avatarUrl attribute.
        assertTrue(seenBy(0, sid).getAttributes().getJSONObject().getString("avatarUrl").contains("/files/"));

        // the owner removes the second friend, then adds it again
        row(group, R.id.member_list, 2).findViewById(R.id.view_menu).performClick();
        // Confirming removes the friend at member row 2, so the count drops to 2 and that friend
        // no longer takes part in the channel.
        confirm();
        assertTrue(Screens.text(info).contains("2 members"));
        assertEquals(Channel.ChannelStatus.NOT_PARTICIPATING, seenBy(1, sid).getStatus());
        group.findViewById(R.id.rl_add_member).performClick();
        Activity add = Screens.settle(group);
        // The add screen lists friends again; picking row 1 and adding returns to the group, and
        // the friend rejoins.
        row(add, R.id.rcv_list_friend, 1).performClick();
        add.findViewById(R.id.rl_add).performClick();
        assertTrue(Screens.settle(add) == group);
        assertTrue(Screens.text(info).contains("3 members"));
        assertEquals(Channel.ChannelStatus.JOINED, seenBy(1, sid).getStatus());
    }

    @Test
    public void aMemberLeavesAFriendsGroup() throws Exception {
        // The group is made by a friend, so the user is an ordinary member, not the owner.
        String sid = friends.makesGroup("Book club");
        Screens.settle(home);
        row(home, R.id.list_chat, 0).findViewById(R.id.ll_friend).performClick();
        MessageDetailActivity group = (MessageDetailActivity) Screens.settle(home);
        assertEquals("Book club", Screens.text(group.findViewById(R.id.message_detail_name)).trim());
        // only the owner may remove members
        assertEquals(View.GONE, row(group, R.id.member_list, 0).findViewById(R.id.view_menu).getVisibility());

        // Leaving needs confirming; it then returns to the main screen, and the friend sees two
        // members left.
        group.findViewById(R.id.rl_leave_group).performClick();
        confirm();
        assertTrue(Screens.settle(group) == home);
        assertEquals(2, seenBy(0, sid).getMembers().getMembersList().size());
        // The left group is gone from the user's messages list.
        assertFalse(Screens.text(list).contains("Book club"));
    }
}
