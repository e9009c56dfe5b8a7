package com.lantarex.utility;

import android.os.Environment;

import com.lantarex.tt.MyApplication;

import java.io.File;

/**
 * Where captured pictures are stored.
 */
public class CameraUtil {

    /** The JPEG file for a picture name ("/face_..."), in the app's pictures folder. */
    public static String getPathPictureFromName(String name) {
        File dir = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = MyApplication.instance.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath() + (name.startsWith("/") ? "" : "/") + name + ".jpg";
    }
}
