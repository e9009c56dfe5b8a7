package rrb.palm_sdk_core.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SDK's own preferences file.
 */
public class SharedPreferenceHelper {
    private static final String PREFERENCES = "palm_sdk_preferences";
    private static final String KEY_CAMERA2_NOT_SUPPORTED = "camera2_not_supported";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True once Camera2 has failed on this device (see setCamera2NotSupported); PalmSDK then uses
     * the older camera.
     */
    public static boolean getCamera2Support(Context context) {
        return preferences(context).getBoolean(KEY_CAMERA2_NOT_SUPPORTED, false);
    }

    public static void setCamera2NotSupported(Context context) {
        preferences(context).edit().putBoolean(KEY_CAMERA2_NOT_SUPPORTED, true).apply();
    }

    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
