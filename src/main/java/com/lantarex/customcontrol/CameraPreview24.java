/*
 * Draws a Camera's live preview on a SurfaceView: the preview starts when the surface appears and
 * restarts when the surface changes size or format.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview in portrait while its surface exists.
 */
public class CameraPreview24 extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview24(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registers for surface events; nothing is drawn until surfaceCreated arrives.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to attach the preview to.
        if (holder.getSurface() == null) return;
        try {
            // The preview must be stopped before it is reconfigured; if it was never started, the
            // error is ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
            // not started yet
        }
        startPreview(holder);
    }

    /**
     * Neither stops the preview nor releases the camera when the surface goes.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // Rotates the preview 90 degrees clockwise, for a portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Failures are only logged, so the view stays blank rather than throwing.
            e.printStackTrace();
        }
    }
}
