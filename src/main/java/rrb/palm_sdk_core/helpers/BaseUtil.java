package rrb.palm_sdk_core.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Shared values of the SDK. The engine works on portrait frames of RESOLUTION_RATIO_WIDTH x
 * RESOLUTION_RATIO_HEIGHT pixels; matrixWidth and matrixHeight scale them to the screen.
 */
public class BaseUtil {
    public static final String LOG_TAG = "PalmSDK";

    /**
     * Share of the scanning circle's radius that is cut away, so the hole sits inside the border.
     */
    public static float decreaseCoefficient = 0.1f;

    /**
     * True when the camera delivers frames upside down; PalmAPI then turns them around.
     */
    public static boolean cameraFlipped = false;

    public static int screenWidth = Constant.RESOLUTION_RATIO_WIDTH;
    public static int screenHeight = Constant.RESOLUTION_RATIO_HEIGHT;
    public static float matrixWidth = 1f;
    public static float matrixHeight = 1f;

    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        matrixWidth = (float) screenWidth / Constant.RESOLUTION_RATIO_WIDTH;
        matrixHeight = (float) screenHeight / Constant.RESOLUTION_RATIO_HEIGHT;
    }
}
