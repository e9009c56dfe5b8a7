/*
 * Drives the Camera2 open, session and frame flow for one TextureView, with every camera callback
 * running on a dedicated handler thread. openCamera starts that thread and opens the first camera
 * facing Constant.DEFAULT_CAMERA. onOpened then builds a session that feeds both the preview and
 * an ImageReader, whose images processImage copies. stopPreview tears everything down and may run
 * while an open is still pending. For that case the thread object serves as a token: a callback
 * whose thread is no longer cameraThread closes its device and quits the thread itself.
 */
package rrb.palm_sdk_core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;

import rrb.palm_sdk_core.PalmAPI;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.helpers.Constant;
import rrb.palm_sdk_core.interfaces.PalmSdkEventHandler;

/**
 * Preview and palm frames through the Camera2 API. The luminance plane of the latest image goes to
 * the engine on the camera thread. Any camera failure is handed to the failure callback on the
 * main thread.
 */
public class CameraWrapperNew extends CameraWrapper {

    public interface Camera2FailureCallback {
        void onCamera2Failure(TextureView textureView, PalmSdkEventHandler eventHandler);
    }

    private final Camera2FailureCallback failureCallback;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader reader;
    private Surface previewSurface;
    /**
     * Marks the thread of an open that has not reported back yet. stopPreview leaves that thread
     * running so the pending StateCallback can still be delivered, and openEnded quits it later.
     */
    private volatile HandlerThread pendingThread;

    public CameraWrapperNew(Context ctx, PalmAPI palmAPI, Camera2FailureCallback failureCallback) {
        super(ctx, palmAPI);
        this.failureCallback = failureCallback;
    }

    @Override
    public void openCamera() {
        // cameraThread stays non-null until stopPreview, so a second call while open or opening
        // does nothing.
        if (cameraThread != null)
            return;
        cameraThread = new HandlerThread(HANDLER_THREAD_NAME);
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        // Captured so each callback can tell later whether it belongs to the current open or to
        // one that stopPreview has already ended.
        final HandlerThread thread = cameraThread;
        try {
            CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            int facing = Constant.DEFAULT_CAMERA == Constant.CameraFacing.FRONT
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            String cameraId = null;
            // Keeps the first id whose LENS_FACING matches. If none matches, the
            // IllegalArgumentException below lands in the catch and calls fail.
            for (String id : manager.getCameraIdList()) {
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null && lensFacing != null && lensFacing == facing)
                    cameraId = id;
            }
            if (cameraId == null)
                throw new IllegalArgumentException("no camera");
            Integer orientation = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SENSOR_ORIENTATION);
            BaseUtil.cameraFlipped = orientation != null && orientation == 270;

            // The reader's width is the HEIGHT constant and its height the WIDTH constant, the
            // same size startSession gives the preview buffer. It holds two images, and
            // processImage closes each one it acquires.
            reader = ImageReader.newInstance(Constant.RESOLUTION_RATIO_HEIGHT, Constant.RESOLUTION_RATIO_WIDTH,
                    ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    processImage(imageReader);
                }
            }, cameraHandler);
            // Set before openCamera, so a stopPreview that comes before any callback leaves this
            // thread alive.
            pendingThread = thread;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    // If stopPreview ran in the meantime, the device is closed at once instead of
                    // stored, since nothing else would close it.
                    if (openEnded(thread)) {
                        cameraDevice.close();
                        return;
                    }
                    device = cameraDevice;
                    startSession();
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    cameraDevice.close();
                    if (openEnded(thread))
                        return;
                    device = null;
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    cameraDevice.close();
                    if (openEnded(thread))
                        return;
                    device = null;
                    fail();
                }
            }, cameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // The open threw, so no callback will arrive. Clearing the mark lets the stopPreview
            // inside fail quit the thread.
            pendingThread = null;
            fail();
        }
    }

    /**
     * Example: an open runs on thread A, then stopPreview sets cameraThread to null while
     * pendingThread is A. When onOpened arrives, pendingThread is cleared and cameraThread is not
     * A, so A is quit and true tells the caller to close the device. Without that stopPreview,
     * this returns false.
     */
    private boolean openEnded(HandlerThread thread) {
        if (pendingThread == thread)
            pendingThread = null;
        if (cameraThread == thread)
            return false;
        thread.quitSafely();
        return true;
    }

    private void startSession() {
        try {
            // Runs on the camera thread. A view without a SurfaceTexture gives null here, and the
            // resulting NullPointerException is caught below and turned into fail.
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(Constant.RESOLUTION_RATIO_HEIGHT, Constant.RESOLUTION_RATIO_WIDTH);
            Surface preview = previewSurface = new Surface(texture);
            final CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Both surfaces are targets of one repeating request, so each capture feeds the
            // preview and the reader; the session lists the same two surfaces.
            request.addTarget(preview);
            request.addTarget(reader.getSurface());
            device.createCaptureSession(Arrays.asList(preview, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    // Stored before the request starts, so the stopPreview inside fail closes it
                    // even when setRepeatingRequest throws.
                    session = captureSession;
                    try {
                        captureSession.setRepeatingRequest(request.build(), null, cameraHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        fail();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    fail();
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalStateException | NullPointerException e) {
            fail();
        }
    }

    private void processImage(ImageReader imageReader) {
        // Returns null when no new image is waiting; older queued images are closed by this call,
        // so only the newest frame is used.
        Image image = imageReader.acquireLatestImage();
        if (image == null)
            return;
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane luminance = image.getPlanes()[0];
            ByteBuffer buffer = luminance.getBuffer();
            // The luminance plane has a pixel stride of 1, but its rowStride can exceed width, so
            // rows are copied one at a time into a packed array. Example: with width 640 and
            // rowStride 704, row 1 starts at buffer position 704 and fills data[640..1279].
            byte[] data = new byte[width * height];
            for (int row = 0; row < height; row++) {
                buffer.position(row * luminance.getRowStride());
                buffer.get(data, row * width, width);
            }
            palmAPI.processFrame(palmAPI.loadFrameFromNV21(data, width, height), palmMessageHandler);
        } finally {
            // Closing returns the buffer to the two-image reader even when processFrame throws;
            // unclosed images would exhaust it.
            image.close();
        }
    }

    /**
     * Releases the camera and lets the callback switch to the older camera with the same view and
     * listener.
     */
    private void fail() {
        // Read before stopPreview so the callback gets the view and event handler in use at the
        // moment of failure.
        final TextureView view = textureView;
        final PalmSdkEventHandler handler = palmSdkEventHandler;
        stopPreview();
        // Posted to the main looper because fail can run on the camera thread, which stopPreview
        // has just told to quit.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                failureCallback.onCamera2Failure(view, handler);
            }
        });
    }

    @Override
    public void stopPreview() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (cameraThread != null) {
            // An open still pending on this thread leaves it running for openEnded to quit.
            // Setting cameraThread to null is what marks that open as ended.
            if (pendingThread != cameraThread)
                cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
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
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
