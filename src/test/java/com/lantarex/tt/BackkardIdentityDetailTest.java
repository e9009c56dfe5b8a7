/*
 * Tests the post detail screen, which is reached by tapping a row on the home timeline tab. Each
 * test first clears the session with resetDataLogOut. It then seeds connections and posts through
 * the same request helpers the app uses, and only after that opens MainNewActivity. The helpers
 * feed, open and confirm all read the home field, so each test must assign it before calling them.
 * Assertions mostly check the visible text of a screen, so they depend on the exact wording of
 * labels such as "1 like" and "1 comment".
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainContent;
import com.lantarex.fragments.TimelineMainFragment;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.MediaRequestUtils;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BackkardIdentityDetailTest {
    private MainNewActivity home;

    /**
     * Clicks the timeline tab on every call, so it also works after coming back from a detail or
     * likers screen, and returns that tab's list.
     */
    private View feed() throws Exception {
        Screens.fragment(home, HomeMainContent.class).requireView().findViewById(R.id.tab_time_line).performClick();
        Screens.settle(home);
        return Screens.fragment(home, TimelineMainFragment.class).requireView().findViewById(R.id.lv_timeline);
    }

    /**
     * Scrolls the feed until the post's row exists, then clicks its root view; the screen that
     * settle reports next is the post's detail.
     */
    private Activity open(String post) throws Exception {
        ListView feed = (ListView) feed();
        Rows.scrollTo(feed, post); // the user swipes the feed up to the post
        Rows.click(feed, post, R.id.root);
        return Screens.settle(home);
    }

    /**
     * Presses the positive button of the newest dialog, which is the confirmation raised by flag
     * or delete.
     */
    private static void confirm(Activity detail) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(detail);
    }

    /** A connection's status and photo and the user's own note: comment, like, who liked, the photo full size, hide and delete. */
    @Test
    public void showsAPostWithItsCommentsAndLikesThenHidesAndDeletes() throws Exception {
        Constant.resetDataLogOut();
        // The counter sits in an array so the lambda can change it. On the first call it reads 0,
        // so the photo post "Lake view" is made; on the second it reads 1, so the status "Hello
        // all" is made.
        int[] friend = {0};
        // The photo is an 8x8 bitmap uploaded first; the "messages" field of the first element in
        // the reply goes into the first of the five image slots.
        Friends.make(2, () -> friend[0]++ == 1 ? MediaRequestUtils.postStatus(null, "Hello all", Constant.idKard, 0)
                : MediaRequestUtils.sendMultiPhoto(Constant.idKard, "Lake view", "", "", "", "", new String[] {
                        new JSONArray(MediaRequestUtils.uploadPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))).getJSONObject(0).getString("messages"), "", "", "", ""}));
        MediaRequestUtils.postStatus(null, "My note", Constant.idKard, 0);
        // Home is opened only after all posts exist, so the timeline can list all three.
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));

        Activity detail = open("Hello all");
        ((EditText) detail.findViewById(R.id.edt_comment_user)).setText("Nice one");
        // The comment is sent before the like, so the later check sees both counts, at one each.
        detail.findViewById(R.id.img_send_comment).performClick();
        Screens.settle(detail);
        detail.findViewById(R.id.icon_like).performClick();
        Screens.settle(detail);
        String shown = Screens.text(detail);
        assertTrue(shown, shown.contains("1 like") && shown.contains("1 comment") && shown.contains("Nice one"));
        detail.onBackPressed();
        Screens.settle(detail);
        // On the feed row, the like count opens the list of people who liked; the user liked just
        // before, so the user's first name must be listed.
        Rows.click(feed(), "Hello all", R.id.like);
        Activity likers = Screens.settle(home);
        assertTrue(likers instanceof BackkardIdentityDetailCount && Screens.text(likers).contains(Constant.firstName));
        likers.finish();
        Screens.settle(likers);

        detail = open("Hello all");
        detail.findViewById(R.id.icon_flag).performClick();
        // Flagging a connection's post and confirming closes the detail screen.
        confirm(detail);
        assertTrue(detail.isFinishing());

        detail = open("Lake view");
        // Tapping the post's image opens it full size in ImageFullViewActivity.
        detail.findViewById(R.id.backkard_identity_image_detail).performClick();
        Activity full = Screens.settle(detail);
        assertTrue(full instanceof ImageFullViewActivity);
        full.finish();
        Screens.settle(full);

        // Back to the feed from the photo post's detail, so the next open starts from the
        // timeline.
        detail.onBackPressed();
        Screens.settle(detail);
        detail = open("My note");
        // On the user's own note the same flag icon, once confirmed, removes the note.
        detail.findViewById(R.id.icon_flag).performClick();
        confirm(detail);
        shown = Screens.text(feed());
        // After these steps only the photo post is left: "Hello all" was hidden and "My note"
        // removed.
        assertTrue(shown, shown.contains("Lake view") && !shown.contains("Hello all") && !shown.contains("My note"));
    }
    /** A comment with a web address shows it as a link under the post. */
    @Test
    public void aWebAddressInACommentIsALink() throws Exception {
        Constant.resetDataLogOut();
        Friends.make(1, () -> MediaRequestUtils.postStatus(null, "Hello all", Constant.idKard, 0));
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        Activity detail = open("Hello all");
        ((EditText) detail.findViewById(R.id.edt_comment_user)).setText("Photos at https://example.com/lake");
        detail.findViewById(R.id.img_send_comment).performClick();
        Screens.settle(detail);
        // Finds the view holding the comment's text by part of the address.
        TextView comment = (TextView) Rows.find(detail.getWindow().getDecorView(), "example.com/lake", false);
        assertEquals(R.id.comment_content, comment.getId());
        // Exactly one link is made, and it keeps the full address with its scheme.
        assertEquals(1, comment.getUrls().length);
        assertEquals("https://example.com/lake", comment.getUrls()[0].getURL());
    }

    /** On a phone's screen the owner deletes their note with its Delete, and flags a connection's post with its Flag. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theOwnerDeletesAndOthersFlagWhereLaidOut() throws Exception {
        Constant.resetDataLogOut();
        Friends.make(1, () -> MediaRequestUtils.postStatus(null, "Hello all", Constant.idKard, 0));
        MediaRequestUtils.postStatus(null, "My note", Constant.idKard, 0);
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));

        Activity detail = open("My note");
        // The owner's actions are labelled, so Delete is found and tapped by its text on this
        // screen size.
        Screens.tap(detail.getWindow().getDecorView(), "Delete");
        Screens.settle(detail);
        confirm(detail);
        assertTrue(detail.isFinishing());

        detail = open("Hello all");
        String shown = Screens.text(detail);
        // A connection's post offers neither Delete nor the owner's "Post new status" entry.
        assertTrue(shown, !shown.contains("Delete") && !shown.contains("Post new status"));
        Screens.tap(detail.getWindow().getDecorView(), "Flag");
        Screens.settle(detail);
        confirm(detail);
        assertTrue(detail.isFinishing());
    }

    /** A connection likes the user's note and comments on it; the comment's push, tapped with the app open, opens the note. */
    @Test
    public void aCommentsPushOpensThePost() throws Exception {
        Constant.resetDataLogOut();
        // Keeps the user so the test can sign back in after acting as another person.
        TestUser me = TestUser.signedIn();
        long note = new JSONArray(MediaRequestUtils.postStatus(null, "My note", Constant.idKard, 0)).getJSONObject(0).getLong("idNews");
        // Signs in as a second user, who likes and then comments on the note by its id.
        TestUser.signedIn("Kim", "Park");
        FeedRequestUtils.getLikeFeedResult(note);
        FeedRequestUtils.getCommentFeedResult(note, "Nice one");
        me.signIn();
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // Delivers the latest push, which comes after the comment, while the app is open.
        Pushes.deliverLast();
        // Sends the content intent of the first posted notification, as a tap on it would.
        shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        Activity detail = Screens.settle(home);
        String shown = Screens.text(detail);
        assertTrue(shown, detail instanceof BackkardIdentityDetail && shown.contains("My note") && shown.contains("1 like") && shown.contains("Nice one"));
    }
}
