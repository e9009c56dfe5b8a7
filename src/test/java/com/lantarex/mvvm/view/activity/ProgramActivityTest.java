/*
 * Runs the program screen of a project from end to end under Robolectric. It opens the program
 * from a project's owner row and checks the program's own project list and its two tabs. Back on
 * the program, it sends an information request, first with no name and then filled in. Each step
 * taps a view and calls Screens.settle to get the activity that is now in front.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The qualifiers fix a 411dp by 891dp screen, so the tabs and views tapped below are laid out at
 * one known size.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProgramActivityTest {
    @Before
    public void clean() {
        // Resets the static state in Constant before each test, so a sign-in left by an earlier
        // test does not carry into this one.
        Constant.resetDataLogOut();
    }

    @Test
    public void asksTheProgramOfAProjectForInformation() throws Exception {
        TestUser user = TestUser.signedIn();
        // Opens the named project's screen through the helper shared with Cause2FundActivityTest.
        Activity project = Cause2FundActivityTest.project("Clear the river banks");
        project.findViewById(R.id.cl_program_owner).performClick();
        Activity program = Screens.settle(project);
        // The screen text is used as the failure message, so a failed check prints what was
        // actually shown.
        assertTrue(Screens.text(program), program instanceof ProgramActivity && Screens.text(program).contains("Clean water for the river towns"));
        program.findViewById(R.id.tv_view_project).performClick();
        Activity projects = Screens.settle(program);
        assertFalse("a program's own projects have no search", projects.findViewById(R.id.edt_search).isShown());
        // Only this program's project is listed; a project from outside it must be absent.
        assertTrue(Screens.text(projects), Screens.text(projects).contains("Clear the river banks") && !Screens.text(projects).contains("Plant 1000 trees"));
        ViewPager pages = projects.findViewById(R.id.project_list_viewpager);
        // Tapping the tab by its label must move the pager to page 1. frames lets the page change
        // run before the index is read.
        Screens.tap(projects.getWindow().getDecorView(), "Funded project");
        Cause2FundActivityTest.frames(projects);
        assertEquals(1, pages.getCurrentItem());
        Screens.tap(projects.getWindow().getDecorView(), "Current project");
        Cause2FundActivityTest.frames(projects);
        assertEquals(0, pages.getCurrentItem());
        // Going back must land on the program screen again, whose tell-more link is tapped next.
        projects.onBackPressed();
        Screens.settle(projects);
        program.findViewById(R.id.tv_tell_more).performClick();
        Activity request = Screens.settle(program);

        request.findViewById(R.id.tv_program_send).performClick(); // no name yet
        // Sending with an empty name must raise a dialog carrying the enter-name message.
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(request.getString(R.string.msg_request_program_enter_name)));
        ((EditText) request.findViewById(R.id.edt_program_name)).setText("Ann Lee");
        ((EditText) request.findViewById(R.id.edt_program_email)).setText(user.email);
        ((EditText) request.findViewById(R.id.edt_program_message)).setText("How can I volunteer?");
        request.findViewById(R.id.tv_program_send).performClick();
        // After settling, the positive button of the newest dialog is pressed, and the screen must
        // fall back to ProgramActivity.
        Screens.settle(request);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.settle(request) instanceof ProgramActivity);
        // The typed message must turn up in mail sent to the program's address, read through the
        // CashCard mail helper.
        assertTrue(CashCard.mails("river@app.example").toString().contains("How can I volunteer?"));
    }
}
