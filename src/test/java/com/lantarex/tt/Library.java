package com.lantarex.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The device's photo and video library: a picture or clip picked on a camera screen. */
public final class Library {
    private Library() {
    }

    /** Picks a new picture on the open camera screen and applies it; returns the screen shown next. */
    public static Activity pickPhoto(Activity camera) throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        camera.findViewById(R.id.camera_library).performClick();
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle(camera);
        camera.findViewById(R.id.photo_top_bar_effect_apply).performClick();
        return Screens.settle(camera);
    }

    /** Picks a new picture of the size on the open camera screen that hands it on at once; returns the screen shown next. */
    public static Activity pickPicture(Activity camera, int width, int height) throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picture" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        camera.findViewById(R.id.camera_library).performClick();
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return Screens.settle(camera);
    }

    /** Picks a clip on the open video camera screen (the device's decoder knows it) and sends it. */
    public static Activity pickVideo(Activity camera, byte[] content) throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Files.write(clip.toPath(), content);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(source, 1_500_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        camera.findViewById(R.id.camera_library).performClick();
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Screens.settle(camera);
        camera.findViewById(R.id.save).performClick();
        return Screens.settle(camera);
    }
}
