/*
 * Runs a legacy android.hardware.Camera preview inside a layout frame, takes still pictures and
 * turns video recording on and off for a host that passes an OnCaptureListener. Once the frame's
 * height is measured, showPreview opens a back-facing camera, or a front-facing one as fallback,
 * picks a preview size, sizes a CameraPreview24 to cover the frame and notifies the
 * OnPreviewListener. captureImage autofocuses and takes a picture, and the picture callback
 * rotates and saves it before handing the listener a Uri. recordVideo starts or stops a
 * MediaRecorder that borrows the unlocked camera. The shared mCamera and the isCapturing flag tie
 * these paths to onPause and onResume, which release and reopen the camera.
 */
package com.lantarex.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantarex.customcontrol.CameraPreview24;
import com.lantarex.globals.Constant;
import com.lantarex.tt.R;
import com.lantarex.system.Device;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Camera24Fragment extends Fragment {
    public static final int REQUEST_CODE = 1000;
    public static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Display orientation in degrees last passed to setDisplayOrientation; the picture callback
     * derives the saved image's rotation from it.
     */
    private int result=0;

    /**
     * Frame that receives the CameraPreview24 view; its measured height becomes
     * mKardPreviewFrameHeight.
     */
    LinearLayout preview;
    private Camera mCamera;
    private CameraPreview24 mPreview;
    /**
     * Measured height of the preview frame in pixels; 0 until the first layout pass, and
     * showPreview builds no preview while it is 0.
     */
    private int mKardPreviewFrameHeight;
    /**
     * Index of the opened camera as passed to Camera.open; it changes only when an open succeeds.
     */
    private int mCurrentCameraId;

    private Dialog mProgress = null;

    /**
     * True between a successful MediaRecorder.start and the next stop; recordVideo decides between
     * starting and stopping on it.
     */
    private boolean isRecording = false;
    /**
     * True from captureImage until the picture callback finishes; while set, showPreview refuses
     * to reopen the camera and onPause keeps it open.
     */
    private boolean isCapturing = false;
    private MediaRecorder mMediaRecorder;

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Chosen preview size in the camera's landscape orientation; both stay 0 until showPreview
     * finds a matching size.
     */
    private int previewWidth = 0;
    private int previewHeigth = 0;

    /**
     * Set in onPause and cleared in onResume; the picture callback reads it to choose between
     * notifying the listener and releasing the camera.
     */
    boolean isPause;

    public static interface OnCaptureListener {
        public void onCapture(Uri uri);
    }

    public static interface OnPreviewListener {
        public void onPreview();
    }

    OnCaptureListener onCaptureListener;
    OnPreviewListener onPreviewListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_24, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preview = view.findViewById(R.id.camera_preview_cover);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mKardPreviewFrameHeight = 0;
        // Waits for the first layout so preview.getHeight() is no longer 0; the listener removes
        // itself, so it runs once.
        if (preview.getViewTreeObserver().isAlive()) {
            preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
                    if (Build.VERSION.SDK_INT < 16) {
                        preview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    mKardPreviewFrameHeight = preview.getHeight();
                    // The first preview is built 100 ms after layout, and only if all requested
                    // permissions are already granted.
                    preview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkPermissionFromDevice()) {
                                // Back-facing camera first; front-facing when no back camera opens
                                // or the preview can't be built.
                                if (!showPreview(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                                    showPreview(Camera.CameraInfo.CAMERA_FACING_FRONT);
                                }
                            }
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // mCamera is null on the first resume and after onPause released it. If the frame is not
        // measured yet, showPreview opens a camera and leaves it in mCamera but returns false, and
        // the layout listener's delayed call then builds the preview.
        if (mCamera == null) {
            if (checkPermissionFromDevice()) {
                if (!showPreview(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    showPreview(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            } else {
                requestPermissionFromDevice();
            }
        }
        // A capture still running keeps the progress dialog up; the picture callback dismisses it.
        if (!isCapturing) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onPause() {
        isPause = true;
        // A capture in flight keeps the camera so the picture callback can save the picture and
        // then release it. The recorder is released before the camera because
        // releaseMediaRecorder calls mCamera.lock().
        if (!isCapturing) {
            releaseMediaRecorder();
            isRecording = false;
            releaseCamera();
        }
        super.onPause();
    }

    void showProgressDialog() {
        // The dialog is built once and reused; it can't be cancelled by the user, so only
        // dismissProgressDialog closes it.
        if (mProgress == null) {
            mProgress = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            mProgress.setContentView(R.layout.progressdialog);
            mProgress.setCancelable(false);
        }
        mProgress.show();
    }

    void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Returns true only when a camera opened and a preview view was placed in the frame. During a
     * capture it returns false at once and changes nothing. Otherwise the current camera is
     * released first; on false, mCamera is null when no camera of that facing opened, or holds the
     * new camera when the frame is still unmeasured.
     */
    private boolean showPreview(int cameraType) {
        if (isCapturing)
            return false;
        releaseCamera();
        mCamera = getCameraInstance(cameraType);
        if (mCamera == null || mKardPreviewFrameHeight == 0)
            return false;
        Camera.Parameters cam_params = mCamera.getParameters();
        // Autofocus mode is set only when the camera lists it.
        if (cam_params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cam_params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(cam_params);
        }
        Camera.Parameters param = mCamera.getParameters();

        List<Camera.Size> sizes = param.getSupportedPreviewSizes();
        // Keeps the first size, in the camera's list order, whose pixel area is below 640x640 or
        // below the screen area. Example: on a 1080x1920 screen (2,073,600 px) with sizes
        // 1920x1080 then 1280x720, 1920x1080 is below neither bound, and 1280x720 is below the
        // screen area and is kept. If no size matches, the values from an earlier call stay, which
        // are 0 on the first call.
        for (Camera.Size size : sizes) {
            if (size.width * size.height < 640 * 640 ||
                    size.width * size.height < Device.getDeviceWidth() * Device.getDeviceHeight()) {
                previewWidth = size.width;
                previewHeigth = size.height;
                break;
            }
        }

        param.setPreviewSize(previewWidth, previewHeigth);

        mCamera.setParameters(param);

        // Create out preview
        mPreview = new CameraPreview24(getActivity(), mCamera);
        // Preview sizes are landscape while the frame is portrait, so width and height are swapped
        int frmWidth;
        int frmHeight;
        // Cross-multiplied aspect test that scales the view to cover both the screen width and the
        // frame height, so one side overflows. Example: width 1080, frame height 2000, preview
        // 1280x720: 1,382,400 < 1,440,000, so height 2000 and width 2000*720/1280 = 1125. With
        // frame height 1500 the test fails, giving width 1080 and height 1080*1280/720 = 1920.
        if (Device.getDeviceWidth() * previewWidth < mKardPreviewFrameHeight * previewHeigth) {
            frmHeight = mKardPreviewFrameHeight;
            frmWidth = frmHeight * previewHeigth / previewWidth;
        } else {
            frmWidth = Device.getDeviceWidth();
            frmHeight = frmWidth * previewWidth / previewHeigth;
        }
        LinearLayout.LayoutParams frmParams = new LinearLayout.LayoutParams(frmWidth, frmHeight);
        mPreview.setLayoutParams(frmParams);

        // Place our preview frame in our created preview
        preview.removeAllViews();
        // removeAllViews above drops any earlier preview view, so the frame holds only this
        // camera's view.
        preview.addView(mPreview);

        if (onPreviewListener != null) {
            onPreviewListener.onPreview();
        }

        // A newly opened camera has no recorder attached.
        isRecording = false;
        return true;
    }

    /**
     * Does nothing when no camera is open; afterwards mCamera is null, which onResume checks in
     * order to reopen it.
     */
    private void releaseCamera() {
        // release the camera immediately on pause event
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Picks the facing opposite to the camera at mCurrentCameraId and rebuilds the preview. If
     * that facing can't open, showPreview returns false with no camera open; during a capture
     * nothing changes.
     */
    public void switchCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            showPreview(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            showPreview(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * Returns null when no camera of that facing opens. An open failure, for example a camera in
     * use, is logged and the scan goes on. The first camera that opens is kept, and
     * mCurrentCameraId changes only on success.
     */
    private Camera getCameraInstance(int cameraType) {
        Camera c = null;

        Camera.CameraInfo info = new Camera.CameraInfo();
        int amountCams = Camera.getNumberOfCameras();
        for (int i = 0; i < amountCams; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraType) {
                try {
                    c = Camera.open(i);
                    // Orientation is set right after the open so the first preview frame is
                    // already rotated.
                    setCameraDisplayOrientation(getActivity(), i, c);
                    mCurrentCameraId = i;
                    break;
                } catch (
                        final RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Maps the screen rotation to degrees and combines it with the sensor orientation. Example: a
     * back sensor at 90 with the screen at 0 gives (90-0+360)%360 = 90; a front sensor at 270 with
     * the screen at 0 gives 270, then (360-270)%360 = 90 after the mirror step. The value is kept
     * in result for the picture callback.
     */
    private void setCameraDisplayOrientation(FragmentActivity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Takes the picture once focusing ends, whether or not focus succeeded.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mCamera.takePicture(null, null, mPictureCallback);
        }
    };

    /**
     * Ignored while a capture runs, and needs an open camera. It stores the listener, shows the
     * blocking progress dialog and starts autofocus; the chain goes on in autoFocusCallback and
     * ends in mPictureCallback, which clears isCapturing.
     */
    public void captureImage(OnCaptureListener l) {
        if (isCapturing) {
            return;
        }
        showProgressDialog();
        onCaptureListener = l;

        mCamera.autoFocus(autoFocusCallback);

        isCapturing = true;
    }

    /**
     * Below API 23 permissions are granted at install, so there is no runtime check; from 23 up,
     * all three must be granted.
     */
    private boolean checkPermissionFromDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write_external_storage_result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int record_audio_result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
            int camera_permission_result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            return write_external_storage_result == PackageManager.PERMISSION_GRANTED &&
                    record_audio_result == PackageManager.PERMISSION_GRANTED &&
                    camera_permission_result == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private void requestPermissionFromDevice() {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            }, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebuilds the preview only for REQUEST_CODE_CAMERA; any other code only reaches the
        // superclass.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (!showPreview(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    showPreview(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
                break;
        }
    }

    /**
     * Follows MediaRecorder's setup order: unlock and attach the camera, then sources, profile,
     * output file, preview surface, orientation hint and prepare. Needs an open camera and
     * preview. Returns false when prepare throws, after releaseMediaRecorder has relocked the
     * camera. isLowProfile forces QUALITY_LOW; otherwise it uses the best of 720p, 480p and low
     * that the current camera offers.
     */
    private boolean prepareVideoRecorder(boolean isLowProfile) {
        mMediaRecorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so the recorder can take it over.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        // Without the permissions the audio source is skipped and a request is sent; the rest of
        // the setup goes on.
        if (checkPermissionFromDevice()) {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        } else {
            requestPermissionFromDevice();
        }
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        if (isLowProfile) {
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
        } else {
            if (Build.VERSION.SDK_INT > 10) {
                if (CamcorderProfile.hasProfile(mCurrentCameraId, CamcorderProfile.QUALITY_720P)) {
                    mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
                } else if (CamcorderProfile.hasProfile(mCurrentCameraId, CamcorderProfile.QUALITY_480P)) {
                    mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
                } else {
                    mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
                }
            } else {
                mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            }
        }
        mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO).toString());
        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);
        // Uses only the sensor orientation, not the screen rotation the preview uses.
        mMediaRecorder.setOrientationHint(info.orientation);

        // Prepare configured MediaRecorder
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no recorder exists, so repeated calls are harmless. When a recorder
     * exists, mCamera must be non-null because the camera is relocked.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // clear recorder configuration
            mMediaRecorder.reset();
            // release the recorder object
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Lock camera for later use i.e taking it back from MediaRecorder
            // MediaRecorder doesn't need it anymore and we will release it if the activity pauses.
            mCamera.lock();
        }
    }

    public boolean isVideoRecording() {
        return isRecording;
    }

    /**
     * While recording, it stops, releases the recorder and passes the listener the video Uri;
     * otherwise it prepares at the best profile and starts. Returns false only when recording
     * could not start.
     */
    public boolean recordVideo(OnCaptureListener l) {
        onCaptureListener = l;
        if (isRecording) {
            // stop recording and release camera
            mMediaRecorder.stop();  // stop the recording

            releaseMediaRecorder(); // release the MediaRecorder object

            isRecording = false;

            if (onCaptureListener != null) {
                onCaptureListener.onCapture(getOutputMediaFileUri(MEDIA_TYPE_VIDEO));
            }


        } else {
            // initialize video camera
            try {
                // A false from prepare returns at once with no low-profile retry; the second
                // releaseMediaRecorder call is a no-op because the first cleared mMediaRecorder.
                if (!prepareVideoRecorder(false)) {
                    releaseMediaRecorder();
                    return false;
                }
                // Camera is available and unlocked, MediaRecorder is prepared,
                // now you can start recording
                mMediaRecorder.start();

                isRecording = true;
            } catch (Exception e) {
                releaseMediaRecorder();
                boolean res = false;
                // The assignment sits inside the test: res holds the result of the low-profile
                // prepare.
                if (res = prepareVideoRecorder(true)) {
                    mMediaRecorder.start();
                    isRecording = true;
                    return res;
                } else {
                    releaseMediaRecorder();
                    return false;
                }
            }
        }
        return true;
    }

    private Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Makes sure the cache root directory exists, then returns the photo or video path from
     * Constant. The path is the same on every call for a type, and null comes back for any other
     * type.
     */
    private File getOutputMediaFile(int type) {

        File tmpDir = new File(Constant.SDCARD_CACHE_PREFIX);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }

        File folder = null;
        if (type == MEDIA_TYPE_IMAGE) {
            folder = new File(Constant.SDCARD_TAKE_PHOTO_CACHE_PREFIX);
        } else if (type == MEDIA_TYPE_VIDEO) {
            folder = new File(Constant.SDCARD_TAKE_VIDEO_CACHE_PREFIX);
        } else {
            return null;
        }
        return folder;
    }

    /**
     * Runs when the encoded picture is ready in data, after autoFocusCallback's takePicture.
     */
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            dismissProgressDialog();
            File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            boolean saved = false;
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(mCurrentCameraId, info);
                // Undoes the front-camera mirror step of setCameraDisplayOrientation, so the front
                // camera rotates by (sensor + screen) % 360 and the back camera by the preview
                // angle. Example: front sensor 270 with the screen at 0 stores result 90, which
                // becomes (360-90)%360 = 270 here.
                int mDegree = result;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mDegree = (360 - mDegree) % 360;
                }
                bitmap = BitmapUtils.rotate(bitmap, mDegree);
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // compress reports a failed write, e.g. a full storage, by returning false.
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                saved = written;
            } catch (IOException e) {
            }

            if (!saved) {
                // The file is missing or partial, so the listener is not called.
                Utils.showToast(getActivity(), R.string.error_message);
            } else if (!isPause && onCaptureListener != null) {
                onCaptureListener.onCapture(getOutputMediaFileUri(MEDIA_TYPE_IMAGE));
            }
            // reset camera for continue to take another picture
            if (isPause) {
                // The screen was left during the capture, so the camera onPause kept is released
                // now; onResume opens it again.
                releaseCamera();
            } else if (mCamera != null) {
                mCamera.startPreview();
            }
            // Cleared last, so showPreview and onPause stay blocked until the camera has been
            // handled.
            isCapturing = false;
        }
    };

    /**
     * Returns null when no camera is open.
     */
    public List<String> getSupportedFlashModes() {
        if (mCamera != null) {
            Camera.Parameters cam_params = mCamera.getParameters();
            return cam_params.getSupportedFlashModes();
        }
        return null;
    }

    /**
     * Ignored when no camera is open.
     */
    public void setFlashMode(String flashMode) {
        if (mCamera != null) {
            Camera.Parameters cam_params = mCamera.getParameters();
            cam_params.setFlashMode(flashMode);
            mCamera.setParameters(cam_params);
        }
    }

    public void setPreviewListener(OnPreviewListener l) {
        onPreviewListener = l;
    }
}
