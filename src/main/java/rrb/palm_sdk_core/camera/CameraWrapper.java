/*
 * Wraps an Android camera for palm scanning and turns the palm engine's messages into callbacks on
 * a PalmSdkEventHandler. A caller attaches a TextureView and handler, then calls startPreview,
 * which opens the camera at once or waits for the surface through the listener callbacks that
 * subclasses supply. Engine results arrive as Message objects on a main-looper Handler, which
 * dispatches on message type. Detection results steer metering, and matching results are gathered
 * across a batch of palmsCount results before one verdict is reported. The static
 * getCameraSupportLevel picks which camera API a device can use.
 */
package rrb.palm_sdk_core.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import com.lanvinex.palm.PalmLivenessResultMessage;
import com.lanvinex.palm.PalmMatchingResultEnum;
import com.lanvinex.palm.PalmMatchingResultMessage;
import com.lanvinex.palm.PalmMessage;
import com.lanvinex.palm.PalmModelingResultMessage;
import com.lanvinex.palm.PalmQuad;
import com.lanvinex.palm.PalmStatus;
import com.lanvinex.palm.PalmsDetectedMessage;

import rrb.palm_sdk_core.PalmAPI;
import rrb.palm_sdk_core.R;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.helpers.Constant;
import rrb.palm_sdk_core.interfaces.PalmSdkEventHandler;
import rrb.palm_sdk_core.models.Palm;

public abstract class CameraWrapper implements TextureView.SurfaceTextureListener {

    protected static final String HANDLER_THREAD_NAME = "HANDLER_THREAD_NAME";

    /**
     * Kinds of camera events; each constant is a single shared instance, so data set on it is seen
     * by every holder of that constant.
     */
    public enum CameraEvent {

        ON_SCAN_SUCCESS,
        ON_SCAN_FAILURE,
        ON_SAVE_PALM_SUCCESS,
        ON_LIVENESS_CHECK_RESULT,
        ON_LIVENESS_STARTED,
        ON_LIVENESS_FINISHED,
        ON_ERROR;
        public PalmMessage message;
        public float score = -1;

        /**
         * Stores the message on the shared constant and returns the same constant so a call can be
         * chained into the value passed on.
         */
        public CameraEvent setData(PalmMessage sdkMessage) {
            message = sdkMessage;
            return this;
        }
    }

    /**
     * How much of the camera2 API the chosen camera supports; toString gives the display label.
     */
    public enum CameraSupportLevel {
        NO_CAMERA2_ACCESS("Camera 1"),
        CAMERA2_FULL("Camera 2 (Full)"),
        CAMERA2_NON_FULL("Camera 2 (LIMITED)");

        private final String name;

        CameraSupportLevel(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Runs on the main looper, so every PalmSdkEventHandler callback below is made on the UI
     * thread; a message with a null obj is consumed and ignored.
     */
    Handler palmMessageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            PalmMessage palmMessage = (PalmMessage) msg.obj;

            if (palmMessage == null) {
                return true;
            }

            if (palmMessage.status == PalmStatus.Success) {
                switch (palmMessage.type) {
                    case PalmsDetected: {
                        // Only the first detected palm is used; the center is the midpoint of the
                        // quad's a and c corners.
                        PalmQuad quad = ((PalmsDetectedMessage) palmMessage).palms[0].quad;
                        float center_x = (quad.cx + quad.ax) / 2;
                        float center_y = (quad.cy + quad.ay) / 2;
                        float radius = 0;

                        // The handler is notified and metering moved only when both coordinates
                        // differ from the last stored center.
                        if (centerX != center_x && centerY != center_y) {
                            double diagonalDistance = Math.sqrt(
                                    (quad.cx - quad.ax) * (quad.cx - quad.ax)
                                            + (quad.cy - quad.ay) * (quad.cy - quad.ay));
                            double distFromCenterToCorner = diagonalDistance / 2;

                            centerX = center_x;
                            centerY = center_y;

                            // Axes are swapped here: the new x comes from the stored y and the new
                            // y from the stored x. For corners a=(100,200) and c=(300,400), the
                            // center is (200,300), so x = (480-300)*matrixWidth and y =
                            // (640-200)*matrixHeight.
                            center_x = (480.0F - centerY) * BaseUtil.matrixWidth;
                            center_y = (640.0F - centerX) * BaseUtil.matrixHeight;


                            // For the same corners the diagonal is about 282.8, so the radius is
                            // about 141.4 times (matrixWidth - 0.20).
                            radius = (float) distFromCenterToCorner * (BaseUtil.matrixWidth - (float) 0.20);

                            Log.i(BaseUtil.LOG_TAG, "CENTER_X = " + center_x + " CENTER_Y = " + center_y);


                            palmSdkEventHandler.onPalmDetected((int) center_x, (int) center_y, (int) radius);
                            CamParUtil.setMetering(camera, (int) center_x, (int) center_y);
                        }
                    }
                    break;
                    // Matching results are collected until counter reaches palmsCount; a single
                    // match in the batch makes the whole batch a match.
                    case MatchingResult: {

                        PalmMatchingResultMessage matchResult = (PalmMatchingResultMessage) palmMessage;
                        boolean isMatched = (matchResult.result == PalmMatchingResultEnum.Match);

                        float score = matchResult.score;
                        Log.i(BaseUtil.LOG_TAG, "Matching result:" + isMatched + "  Score:" + score);
                        atleastOneMatched = (isMatched || atleastOneMatched);
                        if (isMatched) {
                            matchedResult = matchResult;
                        }
                        // The best score is kept over the batch whether or not each result
                        // matched.
                        bestMatchScore = Math.max(bestMatchScore, score);
                        counter++;
                        if (counter == palmsCount) {
                            if (atleastOneMatched) {
                                palmSdkEventHandler.onPalmMatched(true, bestMatchScore);
                                // The updated model is looked up by the modelID of the last
                                // matching result in the batch.
                                Palm updatedPalm = palmAPI.getUpdatedModel(matchedResult.modelID);
                                palmSdkEventHandler.onPalmUpdated(updatedPalm);
                            } else {
                                // On a failed batch the score reported is that of the last result
                                // received, not the batch best.
                                palmSdkEventHandler.onPalmMatched(false, score);
                            }
                            // Batch state is reset only after a full batch, so a partial batch
                            // carries over into the next results.
                            counter = 0;
                            atleastOneMatched = false;
                            matchedResult = null;
                            bestMatchScore = 0;
                        }
                        break;
                    }
                    // Wraps the modeling result in a Palm and hands it to the handler as a newly
                    // saved palm.
                    case ModelingResult:
                        System.out.println("modeling result");
                        Palm saved = new Palm((PalmModelingResultMessage) palmMessage);
                        palmSdkEventHandler.onPalmSaved(saved);
                        break;
                    case LivenessResult: {

                        PalmLivenessResultMessage palmLivenessResultMessage = (PalmLivenessResultMessage) palmMessage;
                        palmSdkEventHandler.onLivenessResult(palmLivenessResultMessage.result);
                        break;
                    }
                    case LivenessStarted: {

                        Log.i(BaseUtil.LOG_TAG, "Liveness started");
                        palmSdkEventHandler.onLivenessStarted();
                        break;
                    }
                    case LivenessFinished: {

                        Log.i(BaseUtil.LOG_TAG, "Liveness finished");
                        palmSdkEventHandler.onLivenessFinished();
                        break;
                    }
                    // Success messages of type None, and any type not listed, are reported as a
                    // detection at (0, 0) with radius 0.
                    case None:
                    default:
                        palmSdkEventHandler.onPalmDetected(0, 0, 0);
                        break;
                }
            } else {
                // Failures with a null status are dropped without a callback; otherwise the status
                // and type values are formatted into the error text.
                if (palmMessage.status != null) {
                    palmSdkEventHandler.onError(
                            mContext.getString(R.string.sdk_error_text, palmMessage.status.value, palmMessage.type.value));
                }
            }

            return true;
        }
    });


    /**
     * Count of matching results received in the current batch.
     */
    protected int counter = 0;
    /**
     * Set once any result in the current batch matched.
     */
    protected boolean atleastOneMatched = false;
    protected float bestMatchScore = 0.0f;
    /**
     * The most recent matching result of the current batch; it supplies the modelID used to fetch
     * the updated model.
     */
    private PalmMatchingResultMessage matchedResult;
    protected Camera camera;
    protected Context mContext;
    protected PalmAPI palmAPI;
    protected PalmSdkEventHandler palmSdkEventHandler;
    protected TextureView textureView = null;
    protected SurfaceTexture surfaceTexture;
    /**
     * Number of matching results that make up one batch; only the three-argument attach sets it.
     */
    protected int palmsCount;
    /**
     * Last palm center in engine coordinates, compared against each new detection.
     */
    protected float centerX, centerY;

    /**
     * Fallback handler used before attach and after clear: errors and camera failures show a
     * toast, and every other event is ignored.
     */
    private PalmSdkEventHandler defaultSdkEventHandler = new PalmSdkEventHandler() {

        @Override
        public void onLivenessFinished() {
        }

        @Override
        public void onLivenessStarted() {
        }

        @Override
        public void onLivenessResult(boolean result) {
        }

        @Override
        public void onError(String message) {
            Toast.makeText(mContext, mContext.getString(R.string.camera_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPalmDetected(int x, int y, int radius) {
        }

        @Override
        public void onPalmSaved(Palm palm) {
        }

        @Override
        public void onPalmMatched(boolean isMatched, float score) {
        }

        @Override
        public void onPalmUpdated(Palm palm) {

        }

        @Override
        public void onCameraFail(String error) {
            Toast.makeText(mContext, mContext.getString(R.string.camera_failed), Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Starts with the default handler so messages arriving before attach still have a receiver.
     */
    CameraWrapper(Context ctx, PalmAPI palmAPI) {
        mContext = ctx;
        this.palmAPI = palmAPI;
        palmSdkEventHandler = defaultSdkEventHandler;
    }

    /**
     * Must be called before startPreview, which uses the TextureView without a null check.
     */
    public void attach(TextureView textureView, PalmSdkEventHandler palmSdkEventHandler) {
        this.palmSdkEventHandler = palmSdkEventHandler;
        this.textureView = textureView;
    }

    /**
     * Also sets the batch size used to group matching results.
     */
    public void attach(TextureView textureView, PalmSdkEventHandler palmSdkEventHandler, int supportedPalmsNum) {
        attach(textureView, palmSdkEventHandler);
        this.palmsCount = supportedPalmsNum;
    }

    /**
     * Drops the view and surface and restores the default handler; attach is needed again before
     * startPreview.
     */
    public void clear() {
        textureView = null;
        surfaceTexture = null;
        palmSdkEventHandler = defaultSdkEventHandler;
    }

    /**
     * Chooses the camera whose facing equals Constant.DEFAULT_CAMERA and maps its hardware level
     * onto CameraSupportLevel; on API levels below LOLLIPOP it returns NO_CAMERA2_ACCESS at once.
     */
    public static CameraSupportLevel getCameraSupportLevel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String mCameraId = "";
                // Every listed camera is checked, so if several share the wanted facing, the last
                // one listed is chosen.
                for (String cameraId : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Integer cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING);
                    switch (cOrientation) {
                        case (CameraCharacteristics.LENS_FACING_FRONT):
                            Log.i(BaseUtil.LOG_TAG, cameraId + ": FRONT CAMERA");
                            if (Constant.DEFAULT_CAMERA == Constant.CameraFacing.FRONT) {
                                mCameraId = cameraId;
                            }
                            break;
                        case (CameraCharacteristics.LENS_FACING_BACK):
                            Log.i(BaseUtil.LOG_TAG, cameraId + ": REAR CAMERA");
                            if (Constant.DEFAULT_CAMERA == Constant.CameraFacing.BACK) {
                                mCameraId = cameraId;
                            }
                            break;
                        default:
                            Log.i(BaseUtil.LOG_TAG, cameraId + ": EXTERNAL CAMERA");
                            break;
                    }
                }

                // Reading characteristics for an id the device does not have raises
                // IllegalArgumentException, which the catch below turns into the camera1 fallback.
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(mCameraId);
                int deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                Log.i(BaseUtil.LOG_TAG, "CAMERA SUPPORT LEVEL = " + deviceLevel);
                // LEVEL_3 counts as full support and LEGACY as no camera2 access; any other level
                // falls through to the fallback return.
                switch (deviceLevel) {
                    case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                        return CameraSupportLevel.CAMERA2_NON_FULL;
                    case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                        return CameraSupportLevel.CAMERA2_FULL;
                    case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                        return CameraSupportLevel.NO_CAMERA2_ACCESS;
                    case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                        return CameraSupportLevel.CAMERA2_FULL;
                    default:
                        break;
                }
            } catch (CameraAccessException e) {
                Log.e(BaseUtil.LOG_TAG, "getCameraSupportLevel CameraAccessException");

            } catch (IllegalArgumentException e) {
                Log.e(BaseUtil.LOG_TAG, "getCameraSupportLevel IllegalArgumentException");
            }
        }
        // we end up here if there is a camera access error, an invocation
        // of this method on an API < LOLLIPOP, or an unknown hardware level.
        return CameraSupportLevel.NO_CAMERA2_ACCESS;
    }

    /**
     * Implemented by subclasses for the camera API they drive.
     */
    public abstract void stopPreview();

    public abstract void openCamera();

    /**
     * If the surface is not ready yet, this wrapper registers as the surface listener; the
     * listener methods are left to subclasses, since this class defines none of them.
     */
    public void startPreview() {
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }
}
