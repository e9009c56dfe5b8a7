/*
 * Opens a camera through the older Camera API on the calling thread and sends preview frames to
 * palmAPI. onPreviewFrame converts a frame and posts its processing to frameThread. The volatile
 * busy flag is set before each post and cleared after processFrame, so frames that arrive during
 * processing are dropped. stopPreview releases the camera and the thread, and it also cleans up
 * when opening fails.
 */
package rrb.palm_sdk_core.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanvinex.palm.PalmFrame;

import rrb.palm_sdk_core.PalmAPI;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.helpers.Constant;

/**
 * Preview and palm frames through the older Camera API. Frames go to the engine on a background
 * thread one at a time; frames that arrive meanwhile are dropped.
 */
public class CameraWrapperOld extends CameraWrapper implements Camera.PreviewCallback {

    private HandlerThread frameThread;
    private Handler frameHandler;
    private volatile boolean busy;

    public CameraWrapperOld(Context ctx, PalmAPI palmAPI) {
        super(ctx, palmAPI);
    }

    @Override
    public void openCamera() {
        if (camera != null)
            return;
        try {
            int facing = Constant.DEFAULT_CAMERA == Constant.CameraFacing.FRONT
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            // Counting down leaves id at the lowest index with the wanted facing, or 0 if none
            // matches. Example: with cameras 0 back, 1 front, 2 front and FRONT wanted, id ends as
            // 1.
            for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing)
                    id = i;
            }
            // Read again because info still holds the data of camera 0 from the last loop pass.
            Camera.getCameraInfo(id, info);
            BaseUtil.cameraFlipped = info.orientation == 270;

            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(Constant.RESOLUTION_RATIO_HEIGHT, Constant.RESOLUTION_RATIO_WIDTH);
            camera.setParameters(parameters);
            // Turns only the on-screen preview by 90 degrees; the bytes passed to onPreviewFrame
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(textureView.getSurfaceTexture());

            // The thread exists before setPreviewCallback, so the first frame already finds
            // frameHandler set.
            frameThread = new HandlerThread(HANDLER_THREAD_NAME);
            frameThread.start();
            frameHandler = new Handler(frameThread.getLooper());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases whatever was set up before the failure before reporting it; getMessage may
            // be null.
            stopPreview();
            palmSdkEventHandler.onCameraFail(e.getMessage());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (busy || frameHandler == null)
            return;
        busy = true;
        Camera.Size size = cam.getParameters().getPreviewSize();
        final PalmFrame frame = palmAPI.loadFrameFromNV21(data, size.width, size.height);
        frameHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    palmAPI.processFrame(frame, palmMessageHandler);
                } finally {
                    // Cleared in finally so a throwing processFrame does not block every later
                    // frame.
                    busy = false;
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            // Removed before release so no frame reaches onPreviewFrame with a released camera;
            // quitSafely below still lets an already posted frame finish.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
            frameHandler = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopPreview();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
