/*
 * Robolectric tests and shared helpers for the Cause2Fund section. The first test chooses two
 * causes and gives to one. It checks the dashboard total and pie chart, then removes the other
 * cause from the user's list. The second feeds a history row straight into the dashboard adapter.
 * The static helpers open the section from home through its welcome screen and open a project's
 * page from the All causes tab, and CauseDetailActivityTest uses project to reach a cause.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.github.mikephil.charting.charts.PieChart;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.repository.model.CauseHistoryModel;
import com.lantarex.mvvm.view.fragment.CauseListFragment;
import com.lantarex.mvvm.view.fragment.CurrentProjectFragment;
import com.lantarex.mvvm.view.fragment.DashboardFragment;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Causes;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.WelcomeCause2FundActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Cause2FundActivityTest {
    /**
     * Resets Constant's static state before each test.
     */
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void showsWhatIGaveAndDropsACause() throws Exception {
        TestUser.signedIn();
        CashCard.funded(50);
        Causes.choose("Plant 1000 trees", 5);
        Causes.choose("Clean the beach", 10);
        Causes.give("Plant 1000 trees", 10);
        FragmentActivity c2f = open();
        String dashboard = Screens.text(Screens.fragment(c2f, DashboardFragment.class).requireView());
        assertTrue(dashboard, dashboard.contains("$10.00") && dashboard.contains("Plant 1000 trees"));
        // One chart entry, since of the two causes chosen only one has been given to.
        assertEquals(1, ((PieChart) c2f.findViewById(R.id.funded_chart)).getData().getDataSet().getEntries().size());

        Screens.tap(c2f.getWindow().getDecorView(), "My causes");
        Screens.settle(c2f);
        View mine = Screens.fragment(c2f, CauseListFragment.class).requireView();
        // The view id aims the click at the row's options icon, which opens a popup window rather
        // than a dialog.
        Rows.click(mine, "Clean the beach", R.id.iv_option);
        // The remove item lives in that popup, which is fetched from the application's shadow as
        // the latest popup shown.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remove_cause).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button above confirms the removal, and settle lets the list refresh before
        // it is read.
        Screens.settle(c2f);
        // mine is the same fragment view, read again after the refresh.
        assertTrue(Screens.text(mine).contains("Plant 1000 trees"));
        assertFalse(Screens.text(mine).contains("Clean the beach"));

        // Going back leaves the section for home, where a second visit skips the welcome that the
        // open helper expects.
        c2f.onBackPressed();
        Activity home = Screens.settle(c2f);
        home.findViewById(R.id.home_navigation_cause2fund).performClick();
        assertTrue(Screens.settle(home) instanceof Cause2FundActivity); // the welcome only the first time
    }

    @Test
    public void aGiftWithoutATimeStillShowsInTheHistory() throws Exception {
        TestUser.signedIn();
        FragmentActivity c2f = open();
        DashboardFragment dashboard = Screens.fragment(c2f, DashboardFragment.class);
        // The row goes straight into the history adapter, bypassing the server, with one argument
        // null, and the screen must still show it.
        dashboard.getCauseHistoryAdapter().addList(new ArrayList<>(Collections.singletonList(
                new CauseHistoryModel("", "Clean the beach", "T1", 5.0, 5.0, null, "DIRECT_FUND"))));
        Screens.settle(c2f);
        String shown = Screens.text(dashboard.requireView());
        assertTrue(shown, shown.contains("Clean the beach"));
    }

    /** Cause2Fund from the menu of the home screen, through its welcome screen. */
    public static FragmentActivity open() throws Exception {
        // Opens a new home screen on each call.
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_cause2fund).performClick();
        Activity welcome = Screens.settle(home);
        // This fails if the welcome was already seen, because a later tap from home goes straight
        // to Cause2Fund, so call open only once per fresh sign-in.
        assertTrue(welcome.getClass().getName(), welcome instanceof WelcomeCause2FundActivity);
        welcome.findViewById(R.id.tv_begin_button).performClick();
        // Begin on the welcome leads into the section itself, which hosts fragments and so is cast
        // to FragmentActivity.
        return (FragmentActivity) Screens.settle(welcome);
    }

    /** Runs frames while the pagers turn to the tab tapped, then lets the screen settle. */
    public static void frames(Activity activity) throws Exception {
        // Frames run on the decor view first so the pagers finish turning before settle.
        Screens.frames(activity.getWindow().getDecorView());
        Screens.settle(activity);
    }

    /** The page of a current project, opened from the projects tab of Cause2Fund. */
    public static Activity project(String name) throws Exception {
        FragmentActivity c2f = open();
        // Projects are listed on the All causes tab, in CurrentProjectFragment, where the row is
        // found by name.
        Screens.tap(c2f.getWindow().getDecorView(), "All causes");
        Screens.settle(c2f);
        Rows.click(Screens.fragment(c2f, CurrentProjectFragment.class).requireView(), name);
        return Screens.settle(c2f);
    }
}
