/*
 * Walks a store's page as a signed-in user. It reaches the page from the market browse, follows
 * and unfollows the store, opens its gift card, photo and video zones, and comments on and likes a
 * video. After each click, Screens.settle returns the screen then in front; zone does the same
 * after clicking an entry by its name. The second test opens the page directly with a store built
 * from JSON that has an opening hour but no closing hour, and expects the no-hours text.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.mvvm.view.activity.CategoryImageListActivity;
import com.lantarex.mvvm.view.activity.KonnectZoneGitfkardActivity;
import java.util.Arrays;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoreConnectZoneDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Opens the store's zone list of that name from the store page; returns the screen shown. */
    private static Activity zone(Activity page, String name) throws Exception {
        Rows.click(page.getWindow().getDecorView(), name);
        return Screens.settle(page);
    }

    @Test
    public void showsTheStoreIsFollowedAndUnfollowedAndTakesALikeAndACommentOnItsMedia() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The market browse button is reached through a static field on MainNavigationFragment
        // rather than through the home screen's views.
        MainNavigationFragment.btnMarketBrowse.performClick();
        Rows.click(Screens.settle(home).getWindow().getDecorView(), "Green Store");
        Activity page = Screens.settle(home);
        assertTrue(page.getClass().getName(), page instanceof StoreConnectZoneDetailActivity);
        assertTrue(Screens.text(page).contains("10% off everything"));
        TextView connect = page.findViewById(R.id.tv_connect_store);
        // Following opens a success screen; closing it returns to this page, whose button then
        // reads as connected.
        connect.performClick();
        Activity followed = Screens.settle(page);
        assertTrue(followed.getClass().getName(), followed instanceof SuccessTradePeopleActivity);
        followed.findViewById(R.id.img_close_success_people).performClick();
        Screens.settle(followed);
        assertEquals(page.getString(R.string.connected_text), connect.getText().toString());
        // A second tap on a followed store asks for confirmation, and the positive button
        // unfollows it, so the label goes back to the connect text.
        connect.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(page);
        assertEquals(page.getString(R.string.connect_text), connect.getText().toString());

        Activity cards = zone(page, "Gift cards");
        assertTrue(cards instanceof KonnectZoneGitfkardActivity && Screens.text(cards).contains("$25.00"));
        // Each zone is opened from the store page again: back returns to the page, and settle
        // hands that page to zone.
        cards.onBackPressed();
        Activity photos = zone(Screens.settle(cards), "Photos");
        assertTrue(photos.getClass().getName(), photos instanceof CategoryImageListActivity);
        photos.onBackPressed();
        Activity videos = zone(Screens.settle(photos), "Videos");
        Rows.click(videos.getWindow().getDecorView(), "Comment");
        Activity media = Screens.settle(videos);
        assertTrue(media.getClass().getName(), media instanceof KonnectZoneMediaActivity);
        media.findViewById(R.id.post_new_status_btn).performClick();
        // An empty comment is refused with a toast.
        assertEquals(media.getString(R.string.invalid_comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) media.findViewById(R.id.edt_post_new_feed)).setText("Lovely salads");
        media.findViewById(R.id.post_new_status_btn).performClick();
        assertTrue(Screens.text(Screens.settle(media)).contains("Lovely salads"));
        Rows.click(media.getWindow().getDecorView(), media.getString(R.string.like_holder)); // the Like under the media, over the comments
        String likes = Screens.text(Screens.settle(media));
        // After the like, the shown text includes Ann Lee, TestUser's default name, and no longer
        // includes the posted comment.
        assertTrue("the liker is listed " + likes, likes.contains("Ann Lee") && !likes.contains("Lovely salads"));
        // Splits the shown text into lines and counts the lines equal to the Like label, which
        // must appear exactly once.
        assertEquals("one Like", 1, Collections.frequency(Arrays.asList(likes.split("\n")), media.getString(R.string.like_holder)));
    }

    /** A store known to open at 8:00 with no closing hour: its page opens and shows no hours. */
    @Test
    public void aStoreWithAnOpeningHourOnlyShowsNoHours() throws Exception {
        TestUser.signedIn();
        // openHour is 28800 seconds after midnight, the doc comment's 8:00, and no closing hour
        // key is set.
        ItemMarketDetail store = new ItemMarketDetail(new JSONObject().put("kardName", "Corner Shop").put("openHour", "28800"));
        // The store is passed to the page as the key_item_detail intent extra.
        Activity page = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), StoreConnectZoneDetailActivity.class).putExtra("key_item_detail", store));
        assertTrue(page.getClass().getName(), page instanceof StoreConnectZoneDetailActivity);
        // With no closing hour, the hours line holds the working_hour_null text instead of a time
        // range.
        assertEquals(page.getString(R.string.working_hour_null), ((TextView) page.findViewById(R.id.tv_date_time_store)).getText().toString());
    }
}
