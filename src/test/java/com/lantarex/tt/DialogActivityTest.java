package com.lantarex.tt;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.LantarexController;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class DialogActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
        // a process has one Application: the controller raises alerts from this test's, not from one a test before left
        ReflectionHelpers.setStaticField(LantarexController.class, "app", MyApplication.instance);
    }

    /** The app's process as the system ranks it: on screen or in the background. */
    private void foreground(boolean on) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = on ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /** Checks the alert screen shows the message, closes it and returns the screen below. */
    private static Activity shows(Activity alert, String message) throws Exception {
        assertTrue(alert.getClass().getName(), alert instanceof DialogActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.text(dialog.getWindow().getDecorView()).contains(message));
        dialog.dismiss();
        return Screens.settle(alert);
    }

    @Test
    public void anAlertRaisedAwayFromAScreenShowsNowOrWhenTheAppComesBack() throws Exception {
        foreground(true);
        Activity opening = Screens.open(Screens.launcher());
        LantarexController.handleShowAlertDialog("Error", "Upload failed", true);
        assertSame(opening, shows(Screens.settle(opening), "Upload failed"));

        foreground(false);
        LantarexController.handleShowAlertDialog("Error", "Card declined", true);
        assertSame(opening, Screens.settle(opening));
        foreground(true);
        opening.findViewById(R.id.get_start).performClick();
        // the next screen to show brings the alert over it
        assertTrue(shows(Screens.settle(opening), "Card declined") instanceof KardSignUpFlowActivity);
    }
}
