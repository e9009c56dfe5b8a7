package com.lantarex.cache;

import android.content.Context;

import com.lantarex.tt.MyApplication;

import java.io.File;

import rrb.palm_sdk_core.helpers.SharedPreferenceHelper;

/**
 * Files and values the app keeps between screens.
 */
public class CacheUtils {

    /** Kard pictures waiting to be uploaded (see ImageUploadService). */
    public static final int TYPE_KARD_UPLOAD = 6;

    /** A file of one kind in the app cache (its folder when name is empty); the folder is created. */
    public static File getCacheFile(int type, String name) {
        File dir = new File(MyApplication.instance.getCacheDir(), "type" + type);
        dir.mkdirs();
        return name == null || name.isEmpty() ? dir : new File(dir, name);
    }

    /** Forgets the pickup/delivery/pay-now details remembered for the last order. */
    public static void clearCatchDeliveryInfo(Context context) {
        for (int type = 1; type <= 3; type++) {
            SharedPreferenceHelper.setSharedPreferenceString(context, "key_delivery_data" + type, null);
        }
    }
}
