/*
 * Checks the current and funded project lists and then one project's detail screen. Before opening
 * the screens, the test funds a card, gives to one cause, chooses another and shops. The lists are
 * read through their fragments, and the detail screen is reached by tapping a row in the current
 * list.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.CurrentProjectFragment;
import com.lantarex.mvvm.view.fragment.FundedProjectFragment;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.Causes;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProjectDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void listsCurrentAndFundedProjectsAndShowsOneWithItsFundersAndPartners() throws Exception {
        TestUser.signedIn();
        // Funds a card with 600 and keeps its id for the shopping step.
        String card = CashCard.funded(600);
        Causes.give("Clean the beach", 500);
        Causes.choose("Clear the river banks", 10);
        Causes.shop(card, 20);
        FragmentActivity c2f = Cause2FundActivityTest.open();
        Screens.tap(c2f.getWindow().getDecorView(), "All causes");
        Cause2FundActivityTest.frames(c2f);
        String current = Screens.text(Screens.fragment(c2f, CurrentProjectFragment.class).requireView());
        // The beach project, which got the gift of 500, must not be in the current list.
        assertTrue(current, current.contains("Plant 1000 trees") && current.contains("Clear the river banks") && !current.contains("Clean the beach"));
        Screens.tap(c2f.getWindow().getDecorView(), "Funded project");
        Cause2FundActivityTest.frames(c2f);
        // The funded tab must list the beach project.
        assertTrue(Screens.text(Screens.fragment(c2f, FundedProjectFragment.class).requireView()).contains("Clean the beach"));

        Screens.tap(c2f.getWindow().getDecorView(), "Current project");
        Cause2FundActivityTest.frames(c2f);
        // Switches back to the current tab and taps the river project's row inside that fragment's
        // view.
        Screens.tap(Screens.fragment(c2f, CurrentProjectFragment.class).requireView(), "Clear the river banks");
        Activity project = Screens.settle(c2f);
        String shown = Screens.text(project);
        // The raised and goal figures are formatted through msg_raised_of_goal, so the check
        // follows the resource's own number format. The page must also name a partner store and a
        // funder.
        assertTrue(shown, shown.contains(project.getString(R.string.msg_raised_of_goal, 2.0, 800.0)) && shown.contains("Green Store") && shown.contains("Ann Lee"));
        // Exactly one picture is expected in the project's picture list.
        assertEquals(1, ((RecyclerView) project.findViewById(R.id.rcv_project_picture)).getAdapter().getItemCount());
    }
}
