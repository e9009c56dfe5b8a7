/*
 * Checks the upload of pending kard pictures: a small JPEG written into cache folder 6 is what the
 * upload service picks up. Each test then polls until the file leaves the cache or the service
 * stops itself. One test follows the path from the app's launch to the server and reads the
 * picture back. The other starts the service directly, with no sign-in, where the upload is
 * expected to fail.
 */
package com.lantarex.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.cache.CacheUtils;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class ImageUploadServiceTest {
    /** A kard picture the kard builder left pending is uploaded when the app starts again, and leaves the cache. */
    @Test
    public void uploadsThePendingKardPictureAtStart() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        long uid = Constant.uid, kard = Constant.idKard;
        String token = Constant.token, device = Constant.deviceId;
        // The file name carries the user id and kard id, so uid 12 and kard 34 give
        // 12_34_kard_1.jpg.
        File pending = new File(CacheUtils.getCacheFile(6, ""), uid + "_" + kard + "_kard_1.jpg");
        try (FileOutputStream out = new FileOutputStream(pending)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Screens.open(Screens.launcher());
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(ImageUploadService.class.getName())) started = shadowOf(app).getNextStartedService();
        // Robolectric records service starts without running them, so the recorded intent is used
        // here to create and start the service by hand.
        Robolectric.buildService(ImageUploadService.class, started).create().startCommand(0, 1);
        // Polls at most 200 times with 50 ms pauses, about 10 s, and runs pending main-looper work
        // on each pass while the upload finishes.
        for (int i = 0; i < 200 && pending.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(pending.exists());
        // read back with the session signed in before the start
        Constant.token = token;
        Constant.deviceId = device;
        Constant.uid = uid;
        // The server's record of the kard's first image must point under /files/, which shows the
        // upload reached it.
        String image = new JSONArray(MyKardRequestUtils.getFollowerRawImage(kard)).getJSONObject(0).getString("imageMedium");
        assertTrue(image, image.contains("/files/"));
    }

    /** A pending file that cannot be uploaded stays cached for a later start, and the service stops instead of retrying it. */
    @Test
    public void stopsWhenThePendingPictureFails() throws Exception {
        // This test signs no one in, and the name lacks the uid_kard_ prefix the other test uses;
        // the test expects this file not to upload.
        File pending = new File(CacheUtils.getCacheFile(6, ""), "kard.jpg");
        try (FileOutputStream out = new FileOutputStream(pending)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ServiceController<ImageUploadService> service = Robolectric.buildService(ImageUploadService.class).create().startCommand(0, 1);
        // Polls up to 100 times with 20 ms pauses, about 2 s, for the service to stop itself; the
        // file must still be in the cache afterwards.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(pending.exists());
    }
}
