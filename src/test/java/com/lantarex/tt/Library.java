package com.lantarex.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;

/** The device's photo library: a picture picked on the camera screen and applied. */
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
}
