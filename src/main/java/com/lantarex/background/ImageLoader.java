package com.lantarex.background;

import android.content.Context;

/**
 * The app's image loader, created once at start-up with the application context.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }
}
