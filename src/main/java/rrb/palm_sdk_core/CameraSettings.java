/*
 * Keeps one shared camera configuration, a facing and a resolution, created on first access as
 * FRONT with HD_720P. The usePreset overloads change one or both values and then push the current
 * pair to every registered listener, synchronously and in the order the listeners were added.
 */
package rrb.palm_sdk_core;

import java.util.ArrayList;
import java.util.List;

public class CameraSettings {

    public static int MINIMUM_BACK_CAMERA_RESOLUTION = 8000000;

    private static CameraSettings instance;
    private Facing facing;
    private Resolution resolution;
    private List<CameraSettingsChangeListener> listeners = new ArrayList<>();

    private CameraSettings(Facing facing, Resolution resolution) {
        this.facing = facing;
        this.resolution = resolution;
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object, so
     * a preset applied anywhere is seen by every caller.
     */
    public static CameraSettings getInstance() {
        if (instance == null) {
            instance = new CameraSettings(Facing.FRONT, Resolution.HD_720P);
        }
        return instance;
    }

    protected void usePreset(Facing facing, Resolution resolution) {
        this.facing = facing;
        this.resolution = resolution;
        notifyListeners();
    }

    /**
     * Changes only the facing, but listeners still receive the unchanged resolution alongside it.
     */
    protected void usePreset(Facing facing) {
        this.facing = facing;
        notifyListeners();
    }

    protected void usePreset(Resolution resolution) {
        this.resolution = resolution;
        notifyListeners();
    }

    public Facing getFacing() {
        return facing;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public boolean isFrontFacing() {
        return facing == Facing.FRONT;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice per change until it is
     * removed twice.
     */
    public void addListener(CameraSettingsChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CameraSettingsChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs after the fields are assigned, so each listener receives the new facing and resolution.
     */
    private void notifyListeners() {
        for (CameraSettingsChangeListener listener : listeners) {
            listener.onCameraSettingsChange(facing, resolution);
        }
    }

    public enum Resolution {

        VGA(640, 480),
        PRE_720P(1080, 720),
        HD_720P(1280, 720, PRE_720P), // PRE_720P is the alternative resolution
        FHD_1080P(1920, 1080);

        public final int width;
        public final int height;
        public Resolution alterResolution;

        Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Only HD_720P uses this constructor, so alterResolution is null for every other constant.
         */
        Resolution(int width, int height, Resolution alterResolution) {
            this.width = width;
            this.height = height;
            this.alterResolution = alterResolution;
        }

        /**
         * Width over height as a float, e.g. HD_720P gives 1280 / 720 ≈ 1.778 and PRE_720P gives
         * 1080 / 720 = 1.5.
         */
        public float getResolutionRatio() {
            return (float) width / height;
        }

    }

    public enum Facing {
        BACK, FRONT
    }

    public interface CameraSettingsChangeListener {
        void onCameraSettingsChange(Facing facing, Resolution resolution);
    }

}
