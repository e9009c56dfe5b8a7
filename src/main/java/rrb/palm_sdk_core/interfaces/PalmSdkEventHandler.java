/*
 * Callback contract through which palm capture reports detections, saved, updated and matched
 * palms, camera and general errors, and the steps and outcome of a liveness check.
 */
package rrb.palm_sdk_core.interfaces;

import rrb.palm_sdk_core.models.Palm;

public interface PalmSdkEventHandler {
    void onPalmDetected(int x, int y, int radius);
    void onError(String errorMessage);
    void onPalmSaved(Palm palm);
    void onPalmUpdated(Palm palm);
    void onPalmMatched(boolean matched, float score);
    void onCameraFail(String errorMessage);
    void onLivenessStarted();
    void onLivenessFinished();
    void onLivenessResult(boolean result);
}
