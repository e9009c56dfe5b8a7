/*
 * Robolectric tests that open the profile edit screen from the home screen's navigation item, with
 * a signed-in test user. The first test checks several steps in turn. A blank first name is
 * refused with a toast. A new name and phone are saved and read back when the screen reopens. A
 * picture picked from the gallery goes through the image screen and is uploaded as the avatar. A
 * fresh home screen then shows the new full name. The second test checks that granting the
 * permissions asked for with request code 2 brings up the photo chooser, and that its gallery row
 * starts a pick.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class KardEditInfoActivityTest {
    /**
     * The application context builds the intents, holds the cache file for the picture, and grants
     * permissions through its shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        // Login data sits in static Constant fields, so it is reset before each test; otherwise
        // one test's signed-in user would carry into the next.
        Constant.resetDataLogOut();
    }

    /**
     * Clicks the home screen's edit-profile item and returns the activity that settles in front.
     * The test fails with that activity's class name if it is not a KardEditInfoActivity.
     */
    private static Activity editProfile(Activity home) throws Exception {
        home.findViewById(R.id.home_navigation_edit_profile).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof KardEditInfoActivity);
        return screen;
    }

    /**
     * The cast makes the test fail with a ClassCastException if the id belongs to something other
     * than an EditText.
     */
    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savesNameAndPhoneAndUploadsAPickedPhoto() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        Activity screen = editProfile(home);
        // The form opens filled with the signed-in user's first name, which is expected to be Ann.
        assertEquals("Ann", field(screen, R.id.edt_first_name));

        ((EditText) screen.findViewById(R.id.edt_first_name)).setText(" ");
        // A first name made only of a space counts as missing, so the update click shows the
        // required-name toast instead of leaving the screen.
        screen.findViewById(R.id.update).performClick();
        assertEquals(screen.getString(R.string.first_name_require_note), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_first_name)).setText("Anna");
        ((EditText) screen.findViewById(R.id.edt_phone_number)).setText("2425550123");
        screen.findViewById(R.id.update).performClick();
        // A valid save closes the edit screen, and the test checks by identity that the very same
        // home activity is back in front.
        assertTrue(Screens.settle(screen) == home);

        // the server gives back the new fields, and the gallery photo becomes the avatar
        screen = editProfile(home);
        assertEquals("Anna", field(screen, R.id.edt_first_name));
        assertEquals("2425550123", field(screen, R.id.edt_phone_number));
        // Writes a 40x30 PNG into the cache directory to serve as the gallery pick. PNG is
        // lossless, so the quality of 100 has no effect.
        File picture = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permissions are granted before the avatar click, so the click opens the chooser
        // directly instead of asking for permissions; the second test covers the asking path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.circle_profile).performClick();
        Screens.settle(screen);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        Rows.click(choose.getListView(), screen.getString(R.string.txt_choose_from_gallery));
        shadowOf(screen).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity image = Screens.settle(screen);
        assertTrue(image.getClass().getName(), image instanceof EditProfileImageActivity);
        image.findViewById(R.id.upload_image).performClick();
        // Uploading closes the image screen and brings back the same edit screen.
        assertTrue(Screens.settle(image) == screen);
        // Fetches what is stored under the user's avatar path; content starting with { would be a
        // JSON body rather than the uploaded picture.
        assertFalse(CashCard.fetch("lantarex/profiles/avatar/" + Constant.uid).startsWith("{"));

        // the next main screen's menu shows the new name
        home.finish();
        // The old home is finished and pending work runs first, so the next MainNewActivity is a
        // new instance whose menu loads the profile again.
        Screens.settle(screen);
        Activity next = Screens.open(new Intent(app, MainNewActivity.class));
        // The menu joins the first and last names with a space, giving "Anna Lee".
        assertEquals("Anna Lee", ((TextView) next.findViewById(R.id.home_navigation_profile_name)).getText().toString());
    }

    /** Granting the camera and photo permissions that the avatar asked for opens the photo chooser. */
    @Test
    public void grantingThePhotoPermissionsOpensTheChooser() throws Exception {
        TestUser.signedIn();
        Activity screen = editProfile(Screens.open(new Intent(app, MainNewActivity.class)));
        screen.findViewById(R.id.circle_profile).performClick();
        // With no permissions granted, the avatar click asks for them, and the request code must
        // be 2.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);

        // The grant is also recorded in the app's shadow, so any permission check made during the
        // callback sees it granted.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The results array has one PERMISSION_GRANTED entry per requested permission; for
        // example, two permissions give two entries.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The permission callback is called directly with code 2, as the system would call it
        // after the user answers the dialog.
        screen.onRequestPermissionsResult(2, asked.requestedPermissions, granted);
        Screens.settle(screen);
        assertTrue("the chooser is shown", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Rows.click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), screen.getString(R.string.txt_choose_from_gallery));
        // The gallery row must start an activity for result whose action is ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }
}
