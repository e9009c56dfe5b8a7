/*
 * Holds shared capture settings: a 640 by 480 resolution, whose ratio 1.333 is height over width,
 * and the back camera as the default facing.
 */
package rrb.palm_sdk_core.helpers;

public class Constant {
    public final static float RESOLUTION_RATIO = 1.333f;
    public final static int RESOLUTION_RATIO_HEIGHT = 640;
    public final static int RESOLUTION_RATIO_WIDTH = 480;

    public enum CameraFacing {
        BACK,
        FRONT
    }

    public final static CameraFacing DEFAULT_CAMERA = CameraFacing.BACK;
}
