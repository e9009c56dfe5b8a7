/*
 * Drives the home timeline tab against the backend after connections post statuses. Each feed call
 * taps the tab and returns the freshly loaded list, so a check on a new feed call sees the
 * server's state. A check on a held view sees only the state already on screen. The first test
 * checks post order, the date bar, liking and unliking, and reposting. The second test, on a
 * phone-sized screen, scrolls to a row and taps its heart. The class's tall screen gives the list
 * room to lay out more rows.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.Friends;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.utility.Utils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TimelineMainFragmentTest {
    /**
     * Set by each test before feed is called, since feed looks up its fragments through it.
     */
    private MainNewActivity home;

    /** Home › the timeline tab, loaded anew. */
    private View feed() throws Exception {
        // Tapping the tab again reloads the timeline.
        Screens.fragment(home, HomeMainContent.class).requireView().findViewById(R.id.tab_time_line).performClick();
        Screens.settle(home);
        return Screens.fragment(home, TimelineMainFragment.class).requireView().findViewById(R.id.lv_timeline);
    }

    private static String dayShown(Calendar day) {
        // Builds the date as the bar shows it: the date format from Constant plus the suffix Utils
        // gives for the day of the month.
        return new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULLMONTH_SHORT_DATE).format(day.getTime()) + Utils.getDayOfMonthSuffix(day.get(Calendar.DAY_OF_MONTH));
    }

    /** Two connections post a status each; the user opens the timeline tab, likes, unlikes and reposts. */
    @Test
    public void listsPromotedThenNewestPostsAndLikesAndReposts() throws Exception {
        Constant.resetDataLogOut();
        String[] said = {"First news", "Second news"};
        // The counter is a one-element array because the lambda cannot reassign a local; the first
        // call posts said[0] and the second posts said[1].
        int[] n = {0};
        Friends.make(2, () -> MediaRequestUtils.postStatus(null, said[n[0]++], Constant.idKard, 0));
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        String shown = Screens.text(feed());
        // The check that the index is zero or more stops a missing promoted post from passing,
        // since -1 would be below any other index; after it, the promoted post comes first and
        // then the newest post.
        assertTrue(shown, shown.indexOf("Fresh coffee every morning") >= 0 && shown.indexOf("Fresh coffee") < shown.indexOf("Second news")
                && shown.indexOf("Second news") < shown.indexOf("First news"));
        // the date bar reads the first post's day: the promoted post, seeded at the server's start, is today's, or yesterday's once a run passes midnight
        TextView dateBar = Screens.fragment(home, TimelineMainFragment.class).requireView().findViewById(R.id.header_timeline_main);
        Calendar day = Calendar.getInstance();
        // Today's form has the literal today text and a comma before the date, while the other
        // accepted value, the day before, is the bare date.
        String today = home.getString(R.string.literal_today) + ", " + dayShown(day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        String bar = dateBar.getText().toString();
        assertTrue(bar, bar.equals(today) || bar.equals(dayShown(day)));

        // a like and an unlike show at once, and again when the timeline is loaded anew
        Rows.click(feed(), "Second news", R.id.icon_like_home);
        Screens.settle(home);
        // Read from a reloaded timeline, so the like is confirmed as stored on the server.
        assertTrue(Screens.text(feed()).contains("1 like\nLike\nAnn Lee\n0 repost\nSecond news"));
        View feed = feed();
        Rows.click(feed, "Second news", R.id.icon_like_home);
        Screens.settle(home);
        // The held view shows the unlike at once, and the reloaded timeline on the next line shows
        // it was saved.
        assertTrue(Screens.text(feed).contains("0 like\nLike\nAnn Lee\n0 repost\nSecond news"));
        assertTrue(Screens.text(feed()).contains("0 like\nLike\nAnn Lee\n0 repost\nSecond news"));

        feed = feed();
        Rows.click(feed, "First news", R.id.icon_share_home);
        Screens.settle(home);
        // A repost reports itself with a toast holding the repost success string.
        assertEquals(home.getString(R.string.repost_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.text(feed).contains("1 repost\nFirst news"));
        // The repost must also be in the user's own backkard timeline, first page of ten.
        assertTrue(BackkardRequestUtils.getBackkardTimeLine(Constant.uid, Constant.idKard, 1, 10, 0).contains("First news"));
    }

    /** On a phone's screen the user likes a connection's post with the heart in its Like box, where the row lays it out. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void likesAPostWithTheHeartInItsLikeBox() throws Exception {
        Constant.resetDataLogOut();
        Friends.make(1, () -> MediaRequestUtils.postStatus(null, "First news", Constant.idKard, 0));
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        ListView feed = (ListView) feed();
        // On this shorter screen the row may not be laid out, so it is scrolled into the list's
        // children before its heart is tapped.
        Screens.tap(Rows.scrollTo(feed, "First news").findViewById(R.id.icon_like));
        // Liking must keep home in front and open no other activity.
        assertTrue(Screens.settle(home) == home);
        String shown = Screens.text(Rows.scrollTo(feed, "First news"));
        assertTrue(shown, shown.contains("1 like\nLike\nAnn Lee\n0 repost\nFirst news"));
    }
}
