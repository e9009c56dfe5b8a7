/*
 * Drives the chat screen against a friend account whose own chat client reads and writes the same
 * channel, so each test can check what really arrived. Before each test the messages tab is
 * opened, the first friend row tapped, and the chat screen and its channel sid kept. Tests cover
 * text, stickers, links, voice clips, library media, paging, player and recorder release, and a
 * reused voice row. Media the device would decode is registered with Robolectric's retriever and
 * player shadows under the clip's address before the app reads it.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.chat.ChatManager;
import com.lantarex.fragments.MessageEmojiFragment;
import com.lantarex.fragments.MessageStickerFragment;
import com.lantarex.fragments.MessagesListFragment;
import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;
import com.mhmtk.twowaygrid.TwoWayGridView;
import com.twilio.chat.Attributes;
import com.twilio.chat.Channel;
import com.twilio.chat.Message;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class MessageDetailActivityTest {
    /**
     * Friend accounts made fresh for each test; the friend's side reads and writes the channel
     * directly.
     */
    private Friends friends;
    /**
     * The open chat screen; tests that leave and reopen the chat replace it.
     */
    private MessageDetailActivity chat;
    /**
     * The channel's sid from the screen's intent, used to reach the same channel from the friend's
     * side and to reopen the chat.
     */
    private String sid;

    /** Messages › a friend: the chat with that friend. */
    @Before
    public void openChatWithAFriend() throws Exception {
        Constant.resetDataLogOut();
        friends = Friends.make();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_messages).performClick();
        Screens.settle(home);
        RecyclerView friendRow = Screens.fragment(home, MessagesListFragment.class).getView().findViewById(R.id.rcv_list_friend);
        friendRow.getChildAt(0).findViewById(R.id.rl_friend).performClick();
        chat = (MessageDetailActivity) Screens.settle(home);
        sid = chat.getIntent().getStringExtra(MessageDetailActivity.EXT_CHANNEL_SID);
        // Granted up front so the recording, storage and camera paths do not stop at a permission
        // prompt; one test denies RECORD_AUDIO again.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Mounted so files can be written under external storage, where the library picks and the
        // voice recording keep theirs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only the message list's text counts, so header words such as the friend's name are left out.
     */
    private String shown() {
        return Screens.text(chat.findViewById(R.id.message_list));
    }

    /**
     * The last laid-out child, which is the newest message only while the list shows its end.
     */
    private View lastRow() {
        RecyclerView list = chat.findViewById(R.id.message_list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * Searched from the emoji fragment's root view, where the record button and the photo, video
     * and sticker choices are looked up.
     */
    private View popup(int id) {
        return Screens.fragment(chat, MessageEmojiFragment.class).getView().getRootView().findViewById(id);
    }

    /** The friend sends a voice clip of 3 s at the address, as the app does: the address as a type 4 message. */
    private void friendSendsVoice(String url) throws Exception {
        // Length metadata is keyed by the address with an empty header map, and the player info by
        // the plain address. MediaInfo(3000, 0) means a 3000 ms length with no preparation delay.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<>()), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Channel channel = Friends.await(cb -> friends.friendChat.getChannels().getChannel(sid, cb));
        // Encrypted with a key made from the sid, so the screen, holding the same sid, can read
        // the address back.
        String body = ChatManager.Companion.encrypt(url, ChatManager.Companion.createSecretKey(sid));
        Attributes voice = new Attributes(new JSONObject().put("type", 4));
        Friends.<Message>await(cb -> channel.getMessages().sendMessage(Message.options().withBody(body).withAttributes(voice), cb));
    }

    /**
     * Reads the whole body so uploaded bytes can be compared with what was sent.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void textAndStickersReachTheFriendAndItsAnswerShows() throws Exception {
        assertTrue(Screens.text(chat).contains(friends.friendName));
        ((EditText) chat.findViewById(R.id.message_detail_message_edt)).setText("Hello there");
        chat.findViewById(R.id.message_detail_send_btn).performClick();
        Screens.settle(chat);
        // Read on the friend's side rather than from the screen's list.
        assertEquals("Hello there", friends.lastMessage(sid));
        assertTrue(shown().contains("Hello there"));

        friends.says(sid, "Hi, how are you?");
        Screens.settle(chat);
        assertTrue(shown().contains("Hi, how are you?"));

        chat.findViewById(R.id.rl_chat_message_emotion).performClick();
        popup(R.id.emotion_sticker).performClick();
        TwoWayGridView grid = Screens.fragment(chat, MessageStickerFragment.class).getView().findViewById(R.id.grid_view_chat_message_sticker);
        // getView builds a fresh cell for position 0 from the adapter instead of using a laid-out
        // child; the first sticker is sent as its file name.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.im_emotion).performClick();
        Screens.settle(chat);
        assertEquals("mgs_icon_bye.png", friends.lastMessage(sid));
    }

    @Test
    public void aFriendsAnswerIsInsertedAsTheLastRow() throws Exception {
        RecyclerView list = chat.findViewById(R.id.message_list);
        // Start is -1 so the check fails if no insert is reported at all.
        int[] inserted = {-1, 0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        friends.says(sid, "Hi, how are you?");
        Screens.settle(chat);
        // Expects one row inserted at the last position; a full refresh reports onChanged instead
        // and leaves {-1, 0}.
        assertArrayEquals(new int[] {list.getAdapter().getItemCount() - 1, 1}, inserted);
    }

    @Test
    public void aWebAddressInAnAnswerIsALink() throws Exception {
        friends.says(sid, "The menu is at https://example.com/menu");
        Screens.settle(chat);
        TextView text = lastRow().findViewById(R.id.message_detail_item_message_text);
        assertEquals("The menu is at https://example.com/menu", text.getText().toString());
        // Exactly one link span, covering only the address, while the text stays as sent.
        assertEquals(1, text.getUrls().length);
        assertEquals("https://example.com/menu", text.getUrls()[0].getURL());
    }

    @Test
    public void aRecordedVoiceIsUploadedSentAndPlays() throws Exception {
        chat.findViewById(R.id.icon_voice).performClick();
        View record = popup(R.id.btn_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // what the microphone records meanwhile
        byte[] voice = "a voice".getBytes();
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lantarex/audio.m4a").toPath(), voice);
        Thread.sleep(2600);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.settle(chat);
        String url = friends.lastMessage(sid);
        // The friend's last message is the uploaded file's address, and its bytes are exactly the
        // ones the recording left, so the file went up unchanged.
        assertArrayEquals(voice, download(url));

        // the device's decoder knows the clip; the chat is opened again and the clip played
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<>()), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Records each player the app creates; the one-element array lets the lambda hand it out.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        chat.findViewById(R.id.message_btn_back).performClick();
        Screens.settle(chat);
        // Reopening binds the voice row afresh, after the clip's metadata is registered.
        Utils.openDetailMessage(chat, sid);
        chat = (MessageDetailActivity) Screens.settle(chat);
        lastRow().findViewById(R.id.btn_play_pause).performClick();
        // the clip is prepared off the screen's thread, and plays once ready
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player[0]).getState());
        // Runs the posted preparation, which with no delay completes at once and starts playback.
        ShadowLooper.idleMainLooper();
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player[0]).getDataSource());
    }

    @Test
    public void aPhotoAndAVideoFromTheLibraryAreUploadedAndSent() throws Exception {
        chat.findViewById(R.id.rl_chat_message_emotion).performClick();
        popup(R.id.emotion_photo).performClick();
        assertTrue(Library.pickPhoto(Screens.settle(chat)) == chat);
        byte[] jpeg = download(friends.lastMessage(sid));
        // The bytes start with the JPEG start-of-image marker FF D8, so the PNG that was picked
        // reached the server as a JPEG.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);

        lastRow().findViewById(R.id.media_container).performClick();
        Activity photos = Screens.settle(chat);
        assertTrue(photos instanceof PhotoMessageDetailActivity);
        // Closing the photo viewer and settling returns to the chat before the video step.
        photos.finish();
        Screens.settle(photos);

        chat.findViewById(R.id.rl_chat_message_emotion).performClick();
        popup(R.id.emotion_video).performClick();
        assertTrue(Library.pickVideo(Screens.settle(chat), "a video".getBytes()) == chat);
        assertEquals("a video", new String(download(friends.lastMessage(sid))));
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderMessagesOnceEach() throws Exception {
        for (int i = 0; i < 35; i++) {
            friends.says(sid, "Message " + i);
        }
        chat.findViewById(R.id.message_btn_back).performClick();
        Screens.settle(chat);
        Utils.openDetailMessage(chat, sid);
        chat = (MessageDetailActivity) Screens.settle(chat);
        RecyclerView list = chat.findViewById(R.id.message_list);
        list.smoothScrollToPosition(0);
        // Runs frames so the smooth scroll actually reaches the top.
        Screens.frames(list);
        Screens.settle(chat);
        Channel channel = Friends.await(cb -> friends.friendChat.getChannels().getChannel(sid, cb));
        // Counts every message on the channel, 35 here and below the limit of 100. A page loaded
        // twice would push the list above this count, and a skipped page would leave it below.
        int sent = Friends.<List<Message>>await(cb -> channel.getMessages().getLastMessages(100, cb)).size();
        assertEquals(sent, list.getAdapter().getItemCount());
    }

    @Test
    public void playingAnotherVoiceReleasesThePreviousPlayer() throws Exception {
        friendSendsVoice("https://example.com/first.m4a");
        friendSendsVoice("https://example.com/second.m4a");
        Screens.settle(chat);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(p));
        RecyclerView list = chat.findViewById(R.id.message_list);
        // The second-to-last row is the first clip; its player is prepared and started before the
        // second clip is tapped.
        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.btn_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        lastRow().findViewById(R.id.btn_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        // END is the shadow's state after release(), so the first player was released when the
        // second clip played.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aVoiceRowReusedDuringALengthLookupPlaysItsOwnClip() throws Exception {
        friendSendsVoice("https://example.com/first.m4a");
        for (int i = 0; i < 20; i++) {
            friends.says(sid, "Message " + i);
        }
        friendSendsVoice("https://example.com/last.m4a");
        chat.findViewById(R.id.message_btn_back).performClick();
        Screens.settle(chat);
        Utils.openDetailMessage(chat, sid);
        chat = (MessageDetailActivity) Screens.settle(chat);
        RecyclerView list = chat.findViewById(R.id.message_list);
        int last = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(last);
        // the user scrolls to the first voice and back before its length is known; the row is reused each way
        list.getAdapter().bindViewHolder(row, 0);
        // No settling happens between the two binds, so a length lookup started for position 0 can
        // still answer after the row shows the last clip.
        list.getAdapter().bindViewHolder(row, last);
        Screens.settle(chat);
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        row.itemView.findViewById(R.id.btn_play_pause).performClick();
        // The tap must play the row's current clip, last.m4a, not the one it showed during the
        // lookup.
        assertEquals(DataSource.toDataSource("https://example.com/last.m4a"), shadowOf(player[0]).getDataSource());
    }

    @Test
    public void aVoiceThatCouldNotStartRecordingSendsNoEarlierClip() throws Exception {
        friends.says(sid, "Hi");
        shadowOf(chat.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.icon_voice).performClick();
        View record = popup(R.id.btn_record);
        // an earlier recording is still on the device
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lantarex/audio.m4a");
        // The folder may not exist yet, so it is created before the earlier file is written.
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "an earlier voice".getBytes());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(2600);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.settle(chat);
        // The last message is still the friend's Hi, so nothing was sent, not even the earlier
        // file.
        assertEquals("Hi", friends.lastMessage(sid));
    }

    @Test
    public void leavingTheChatWhileRecordingReleasesTheMicrophone() throws Exception {
        chat.findViewById(R.id.icon_voice).performClick();
        popup(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Read from the screen's private field recorder while recording; renaming that field
        // breaks this test.
        MediaRecorder recorder = ReflectionHelpers.getField(chat, "recorder");
        Screens.leave(chat);
        // The recorder the screen held must be released once the screen is left.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
