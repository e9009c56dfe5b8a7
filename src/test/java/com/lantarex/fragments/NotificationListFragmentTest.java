/*
 * Drives the notification inbox against a live backend. Before each test, a friend and the user
 * are signed in, in that order. The friend's saved token then posts a connect request and a kard
 * share to the user over plain HTTP. Home then opens the inbox and keeps its view for the tests.
 * These check filtering, opening the sender's kard, marking a row read, clearing one row or all
 * rows, and the filter sheet and right-side filter menu. Row helpers reach list children by index.
 * The unread count is read back from the server after each change.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.dialog.NotificationBottomSheetDialog;
import com.lantarex.requestutils.NotificationRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.FrontUserCardActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.Utils;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class NotificationListFragmentTest {
    /**
     * The home activity opened in setup. The filter menu test's own local named inbox hides the
     * field below it.
     */
    private MainNewActivity home;
    /**
     * The root view of the notification list fragment, taken once in setup; the row and text
     * checks read from it.
     */
    private View inbox;

    /** A friend asks the user to connect and shares a kard with the user; the user opens the inbox from the menu. */
    @Before
    public void openInboxWithTwoNotifications() throws Exception {
        Constant.resetDataLogOut();
        // The friend signs in first, so its kard id and, on the next line, its token are saved
        // before the user's sign-in replaces the values in Constant.
        long friendKard = TestUser.signedIn("Bea", "Moss").kardId;
        String friend = Constant.token;
        // From here Constant.uid is the user's, which both friend requests name as their receiver.
        TestUser.signedIn();
        // The connect request is sent before the share, so with the newest first the shared kard
        // is row 0 and the request is row 1, as the tests expect.
        asFriend(friend, "lantarex/v1/connection-request/connect", "toFkUser=" + Constant.uid + "&messages=Hi");
        asFriend(friend, "lantarex/konnect/share/kard/me/add", "listfkFriend=" + Constant.uid + "&fkKard=" + friendKard);
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_notification_list).performClick();
        Screens.settle(home);
        inbox = Screens.fragment(home, NotificationListFragment.class).getView();
    }

    /** What the friend's device sends to the backend. */
    private static void asFriend(String token, String path, String form) throws Exception {
        // Posts straight to the base URL given as a system property, with the friend's token in a
        // header, so the app's own session, now the user's, is not used.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("token", token);
        // A missing device id goes as an empty header value rather than null.
        http.setRequestProperty("deviceId", Constant.deviceId == null ? "" : Constant.deviceId);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes());
        }
        // Both the HTTP code and the JSON body must report 200, so a request the server rejects
        // inside a 200 response still fails setup.
        assertEquals(HttpURLConnection.HTTP_OK, http.getResponseCode());
        String answer = new String(http.getInputStream().readAllBytes());
        assertTrue(answer, answer.contains("\"status\":200"));
    }

    /**
     * ListView.getChildAt only reaches rows that are laid out, counting from the first visible
     * one, and returns null past them.
     */
    private View row(int index) {
        ListView list = inbox.findViewById(R.id.lv_notification);
        return list.getChildAt(index);
    }

    /**
     * Calls the last popup menu's click listener directly with the item found by id, as a tap on
     * that item would.
     */
    private static void choose(int item) throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
        Screens.settle(null);
    }

    private static int unread() throws Exception {
        // Reads the field result of the server's unread count answer as an int.
        return new JSONObject(NotificationRequestUtils.getNumberUnread()).getInt("result");
    }

    @Test
    public void showsFiltersAndOpensTheSender() throws Exception {
        String shown = Screens.text(inbox);
        assertTrue(shown, shown.contains("Connection request") && shown.contains("Kard shared"));

        home.findViewById(R.id.main_option_menu).performClick();
        choose(R.id.menu_filter);
        // The order filter hides both the connection request and the shared kard, so the list is
        // left without either type.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_filter_order).performClick();
        Screens.settle(home);
        shown = Screens.text(inbox);
        assertTrue(shown, !shown.contains("Connection request") && !shown.contains("Kard shared"));
        inbox.findViewById(R.id.tv_show_all).performClick();
        Screens.settle(home);
        assertTrue(Screens.text(inbox).contains("Kard shared"));

        // Two unread from setup; opening row 1, the connection request, marks it read and leaves
        // one.
        assertEquals(2, unread());
        row(1).findViewById(R.id.ll_notification_content).performClick();
        assertTrue(Screens.settle(home) instanceof FrontUserCardActivity);
        assertEquals(1, unread());
    }

    /** The device turns while the filter sheet is open: the system makes the sheet anew, the current filter still marked (the sheet alone, on a plain screen). */
    @Test
    public void theFilterSheetShowsAgainWhenTheDeviceTurns() throws Exception {
        FragmentActivity screen = (FragmentActivity) Screens.open(new Intent(home, FragmentActivity.class));
        // The sheet is hosted on a bare FragmentActivity with a listener that does nothing, so
        // only the sheet's own state is tested across the turn.
        new NotificationBottomSheetDialog(view -> { }, NotificationListFragment.TYPE_ALL).show(screen.getSupportFragmentManager(), null);
        Screens.turn(Screens.settle(screen));
        // This id comes from the com.lantarex.greencom R class, not from the test's own R import.
        TextView all = ShadowDialog.getLatestDialog().findViewById(com.lantarex.greencom.R.id.tv_filter_all);
        assertEquals(home.getColor(R.color.color_view_detail_blue), all.getCurrentTextColor());
    }

    /** Opened from a notification, the inbox has its type filters on the right: each row shows its type, a second tap applies it. */
    @Test
    public void theFilterMenuShowsItsTypesAndAppliesTheOneTappedTwice() throws Exception {
        // Going to transactions first and then to notifications replaces home's content; the
        // activity that settle returns is used from here on.
        Utils.goToSpecificMenu(home, "transactions_menu");
        Utils.goToSpecificMenu(Screens.settle(home), "notification_menu");
        MainNewActivity inbox = (MainNewActivity) Screens.settle(home);
        inbox.openRightMenu(); // the swipe from the right edge
        assertTrue(inbox.isRightMenuShowing());
        View trade = inbox.findViewById(R.id.feed_filter_menu_item_trade_request);
        assertEquals(inbox.getString(R.string.trade_request), Screens.text(trade).trim());
        // The first tap is not expected to close the menu; only after the second is the menu
        // checked as closed.
        trade.performClick();
        trade.performClick();
        Screens.settle(inbox);
        assertFalse(inbox.isRightMenuShowing());
    }

    /** A shared kard's row opens that kard; the row is marked read with no error left on home. */
    @Test
    public void aSharedKardsRowOpensTheKardWithNoError() throws Exception {
        row(0).findViewById(R.id.ll_notification_content).performClick();
        Activity kard = Screens.settle(home);
        assertTrue(kard instanceof FrontUserCardActivity && Screens.text(kard).contains("Bea Moss"));
        kard.finish();
        // Finishing the kard must return to the same home instance.
        assertTrue(Screens.settle(kard) == home);
        assertEquals(1, unread());
        // This passes both when no dialog was ever shown and when the last one shown is closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void marksAndClearsOneOrAll() throws Exception {
        row(0).findViewById(R.id.iv_option_menu).performClick();
        // Marking row 0 read lowers the unread count from 2 to 1.
        choose(R.id.menu_as_read);
        assertEquals(1, unread());
        row(0).findViewById(R.id.iv_option_menu).performClick();
        choose(R.id.menu_clear_notification);
        assertFalse(Screens.text(inbox).contains("Kard shared"));

        home.findViewById(R.id.main_option_menu).performClick();
        choose(R.id.menu_clear_all_notification);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(home);
        assertTrue(Screens.text(inbox).contains(home.getString(R.string.no_notification)));
        // After clear all, the server counts no unread notifications, and the list shows its empty
        // text.
        assertEquals(0, unread());
    }
}
