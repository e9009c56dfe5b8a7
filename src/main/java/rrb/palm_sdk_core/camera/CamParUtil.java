package rrb.palm_sdk_core.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import java.util.Collections;

import rrb.palm_sdk_core.helpers.BaseUtil;

/**
 * Camera parameter helpers for the older camera API.
 */
class CamParUtil {

    /**
     * Meters the exposure on a small square around the screen point (x, y). Does nothing without
     * a camera or metering support.
     */
    static void setMetering(Camera camera, int x, int y) {
        if (camera == null)
            return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumMeteringAreas() == 0)
                return;
            // Camera areas span -1000..1000 on both axes.
            int cx = Math.max(-900, Math.min(900, x * 2000 / BaseUtil.screenWidth - 1000));
            int cy = Math.max(-900, Math.min(900, y * 2000 / BaseUtil.screenHeight - 1000));
            Rect area = new Rect(cx - 100, cy - 100, cx + 100, cy + 100);
            parameters.setMeteringAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(BaseUtil.LOG_TAG, "setMetering failed: " + e.getMessage());
        }
    }
}
