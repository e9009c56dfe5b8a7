/*
 * Robolectric tests, at a fixed screen size, for the kard screen opened from a connection request
 * in the inbox. Setup before each test signs in Una and trades her kard with Kim, who is created
 * but not signed in. Sid then signs in and sends Una a connection request, and Una, signed in
 * again, opens Sid's kard from the notification. Each test drags the kard up to reach its actions:
 * reporting it, introducing it to Kim, and viewing Kim's kard from a new screen built with a list
 * of one kard. A last test writes the handed-over kard to a Parcel and reads it back.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.NotificationListFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.repository.api.ApiClient;
import com.lantarex.requestutils.KonnectRequestUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlinx.coroutines.Deferred;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KonnectSearchAllKardTest {
    /**
     * A random family name per test, so names searched on screen match only this run's users.
     */
    private String family;
    /**
     * The kard screen opened in setup, which the tests act on.
     */
    private KonnectSearchAllKard kards;
    /**
     * Kim, the user's one connection, used as the introduction target and as the kard opened in
     * the view test.
     */
    private TestUser friend;

    /** A stranger asks to connect; the user, with one connection, opens the stranger's kard from the request in the inbox. */
    @Before
    public void openTheStrangersKard() throws Exception {
        Constant.resetDataLogOut();
        family = "Vale" + UUID.randomUUID().toString().substring(0, 6);
        TestUser user = TestUser.signedIn("Una", family);
        // Una's uid is kept here, because the sign-ins that follow replace Constant.uid.
        long uid = Constant.uid;
        friend = TestUser.create("Kim", family);
        ItemFullProperKard kard = new ItemFullProperKard();
        kard.setFkUser(friend.uid);
        kard.setFkKard(friend.kardId);
        KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), kard);
        TestUser.signedIn("Sid", family);
        // The request returns a coroutine Deferred. It is polled up to 250 times at 20 ms each,
        // about 5 seconds, and the test goes on even if it has not completed.
        Deferred<?> sent = ApiClient.INSTANCE.getFriendsService().sendRequestConnectionAsync(Constant.uid, uid, "Hello");
        for (int i = 0; i < 250 && !sent.isCompleted(); i++) {
            Thread.sleep(20);
        }
        // Una signs in again, so the inbox shown is the one that received Sid's request.
        user.signIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_notification_list).performClick();
        Screens.settle(home);
        // Opens Sid's request by clicking its avatar in the row that mentions Sid.
        Rows.click(Screens.fragment(home, NotificationListFragment.class).requireView(), "Sid", R.id.img_notification_avatar);
        // The activity in front must be KonnectSearchAllKard, otherwise the cast fails.
        kards = (KonnectSearchAllKard) Screens.settle(home);
        assertTrue(Screens.text(kards).contains("Sid " + family));
    }

    /** The user drags the kard up where the gallery lies on the screen. */
    private void dragUp() throws Exception {
        View gallery = kards.findViewById(R.id.konnect_gallery), window = kards.getWindow().getDecorView();
        int[] at = new int[2];
        gallery.getLocationInWindow(at);
        float x = at[0] + gallery.getWidth() / 2f, y = at[1] + gallery.getHeight() / 2f;
        // All events share down time t. The finger starts at the gallery's centre, moves 80 px up
        // after 50 ms, and lifts 160 px above its start after 100 ms.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 80, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 160, 0));
        Screens.settle(kards);
    }

    /** The user drags the kard up, then taps Share kard below it and the option. */
    private void share(int option) throws Exception {
        View window = kards.getWindow().getDecorView();
        dragUp();
        Screens.tap(window, kards.getString(R.string.rel_share_kard));
        Screens.settle(kards);
        Screens.tap(window, kards.getString(option));
    }

    @Test
    public void reportsTheKard() throws Exception {
        share(R.string.report);
        Screens.settle(kards);
        // Reporting as spam confirms with a toast saying the report will be reviewed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_spam).performClick();
        Screens.settle(kards);
        assertEquals(kards.getString(R.string.msg_report_review), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introducesTheKardToAConnection() throws Exception {
        share(R.string.introduce);
        SelectTradedKardShare share = (SelectTradedKardShare) Screens.settle(kards);
        // The list for introducing must not offer the kard's own owner.
        assertFalse("not to its owner", Screens.text(share).contains("Sid " + family));
        Rows.click(share.getWindow().getDecorView(), "Kim " + family);
        share.findViewById(R.id.select_kard_traded_done).performClick();
        // Done returns to the same kard screen and shows the success toast.
        assertTrue(Screens.settle(share) == kards);
        assertEquals(kards.getString(R.string.share_kard_success), ShadowToast.getTextOfLatestToast());
    }

    /** Kim's kard, traded and approved, opens from View kard below it. */
    @Test
    public void viewKardOpensAConnectionsKard() throws Exception {
        // Kim's kard is built by hand with the traded and approved flags set to 1.
        ItemFullProperKard kim = new ItemFullProperKard();
        kim.setFkUser(friend.uid);
        kim.setFkKard(friend.kardId);
        kim.setKardName("Kim " + family);
        kim.setIsTraded(1);
        kim.setApproved(1);
        // Opens a new kard screen of type 3 holding just Kim's kard, under the same list key the
        // inbox used.
        kards = (KonnectSearchAllKard) Screens.open(new Intent(kards, KonnectSearchAllKard.class).putExtra(KonnectSearchAllKard.EXT_TYPE, 3)
                .putParcelableArrayListExtra("KonnectKard_ext_list_item", new ArrayList<VSKard>(List.of(kim))));
        dragUp();
        Screens.tap(kards.getWindow().getDecorView(), kards.getString(R.string.rel_view_kard));
        Activity kard = Screens.settle(kards);
        assertTrue(kard.getClass().getName(), kard instanceof BackUserKardActivity && Screens.text(kard).contains("Kim " + family));
    }

    /** The kard the inbox handed over crosses a Parcel, as between screens, with what the server sent. */
    @Test
    public void theKardHandedOverCrossesAParcel() {
        // Reads the first kard from the list the inbox put into the intent.
        VSKard sent = kards.getIntent().<VSKard>getParcelableArrayListExtra("KonnectKard_ext_list_item").get(0);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sent, 0);
        // The read position is rewound to the start before reading back what was just written.
        parcel.setDataPosition(0);
        VSKard read = parcel.readParcelable(VSKard.class.getClassLoader());
        // The copies are compared as text together with the friend-request value, which must
        // survive the round trip.
        assertEquals(sent + " " + sent.getReceiveFriendRequest(), read + " " + read.getReceiveFriendRequest());
    }
}
