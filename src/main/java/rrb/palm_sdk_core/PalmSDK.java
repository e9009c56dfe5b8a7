package rrb.palm_sdk_core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import rrb.palm_sdk_core.camera.CameraWrapper;
import rrb.palm_sdk_core.camera.CameraWrapperNew;
import rrb.palm_sdk_core.camera.CameraWrapperOld;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.helpers.SharedPreferenceHelper;
import rrb.palm_sdk_core.interfaces.PalmSdkEventHandler;
import rrb.palm_sdk_core.interfaces.PalmSdkEventWrapper;
import rrb.palm_sdk_core.models.Palm;

/**
 * The main class of PalmSDK. The entry point.
 */
public class PalmSDK {
    /**
     * Replaced on every init() call; getInstance() only hands it out once the background task has
     * built palmAPI with a non-null m_PalmBiometrics and cameraWrapper has been assigned.
     */
    private static PalmSDK instance;
    private Context context;
    private CameraWrapper cameraWrapper;
    private PalmAPI palmAPI;

    /**
     * Weak so that holding the previous owner here does not keep a finished Activity or Fragment
     * alive; used only to detach the old observer.
     */
    private WeakReference<LifecycleOwner> currentLifecycleOwner;
    private LifecycleObserver currentLifecycleObserver;

    /**
     * Initialize PalmSDK.
     * Initialization runs asynchronously.
     *
     * @param context   The Context.
     * @param licenseKey The key (unique string) which identify the owner.
     * @param callback  The callback called when PalmSDK init succeeded or failed.
     */
    public static void init(Context context, String licenseKey, final SDKInitCallback callback) {
        // The constructor has already started the background task. getInstance() may still throw
        // until that task has finished.
        instance = new PalmSDK(context, licenseKey, callback);
        BaseUtil.initScreenSize(context);
    }

    /**
     * Retrieve initialized instance of PalmSDK
     * PalmSDK.init() method must be called before the use.
     */
    public static PalmSDK getInstance() throws RuntimeException {
        // Passes even when the license check failed, because m_PalmBiometrics can be non-null but
        // not IsValid(); only the init callback reports success.
        if (instance != null && instance.palmAPI != null && instance.palmAPI.m_PalmBiometrics != null
                && instance.cameraWrapper != null) {
            return instance;
        } else {
            throw new RuntimeException("must call PalmSDK.init() before use");
        }
    }

    /**
     * private constructor
     */
    private PalmSDK(Context context, String licenseKey, SDKInitCallback callback) {
        this.context = context;
        // licenseKey travels to doInBackground as param[0]. Each init builds a new task and a new
        // PalmAPI.
        new SdkInitTask(callback).execute(licenseKey);
    }

    /**
     * Start recognizing palms on the TextureView.
     * Listen the event into the {@link PalmSdkEventHandler} interface callbacks
     *
     * @param lifecycleOwner - the {@link LifecycleOwner} object, used to start/stop the camera
     * @param eventHandler   - the {@link PalmSdkEventHandler} object, which will receive events
     * @param textureView    - the {@link TextureView} object, on which we recognize palms
     * @param palms          - the {@link List} of {@link Palm} objects which we want to identify
     * @param isLivenessCheckActive    - flag that indicates if recognizer should check image on liveness
     */
    public void startRecognizeWith(LifecycleOwner lifecycleOwner, final PalmSdkEventHandler eventHandler,
                                   TextureView textureView, List<Palm> palms, final boolean isLivenessCheckActive) {
        // cameraWrapper is assigned only in onPostExecute, so wait for the init callback before
        // calling this. palms must be non-null. If the owner is already resumed, addObserver
        // delivers ON_RESUME at once, so startPreview runs before attach.
        attachObserver(lifecycleOwner, new CameraLifecycleObserver());
        cameraWrapper.attach(textureView, eventHandler, palms.size());
        palmAPI.startRecognize(palms, isLivenessCheckActive);
    }

    /**
     * Same as {@link #startRecognizeWith(LifecycleOwner, PalmSdkEventHandler, TextureView, List, boolean)}
     * but use {@link PalmSdkEventWrapper} interface instead of {@link PalmSdkEventHandler} interface
     *
     * @param lifecycleOwner - the {@link LifecycleOwner} object, used to start/stop the camera
     * @param eventWrapper   - the {@link PalmSdkEventWrapper} object, which will receive events
     * @param palms          - the {@link List} of {@link Palm} objects which we want to identify
     */
    public void startRecognizeWith(LifecycleOwner lifecycleOwner, final PalmSdkEventWrapper eventWrapper, List<Palm> palms) {
        startRecognizeWith(lifecycleOwner, eventWrapper, eventWrapper.getTexture(), palms, eventWrapper.isLivenessCheckActive());
    }

    /**
     * Start capturing palm on the TextureView.
     *
     * @param lifecycleOwner - the {@link LifecycleOwner} object, used to start/stop the camera
     * @param eventHandler   - the {@link PalmSdkEventHandler} object, which will receive events
     * @param textureView    - the {@link TextureView} object, on which we capture palm
     * @see PalmSDK#startRecognizeWith(LifecycleOwner, PalmSdkEventHandler, TextureView, List, boolean)
     */
    public void startCaptureWith(LifecycleOwner lifecycleOwner, final PalmSdkEventHandler eventHandler,
                                 TextureView textureView) {
        attachObserver(lifecycleOwner, new CameraLifecycleObserver());
        cameraWrapper.attach(textureView, eventHandler);
        palmAPI.newModel();
    }

    /**
     * Same as {@link #startCaptureWith(LifecycleOwner, PalmSdkEventHandler, TextureView)}
     * but use {@link PalmSdkEventWrapper} interface instead of {@link PalmSdkEventHandler} interface
     *
     * @param lifecycleOwner - the {@link LifecycleOwner} object, used to start/stop the camera
     * @param eventWrapper   - the {@link PalmSdkEventWrapper} object, which will receive events
     */
    public void startCaptureWith(LifecycleOwner lifecycleOwner, final PalmSdkEventWrapper eventWrapper) {
        startCaptureWith(lifecycleOwner, eventWrapper, eventWrapper.getTexture());
    }

    /**
     * Remove some {@link List} of {@link Palm} models from the recognizer.
     *
     * @param palms - {@link Palm} object list which we want to remove
     */
    public void removeModels(List<Palm> palms) {
        palmAPI.removeModels(palms);
    }


    /**
     * Internal way to attach observer depending on Activity/Fragment lifecycle.
     */
    private void attachObserver(LifecycleOwner lifecycleOwner, LifecycleObserver observer) {
        // The previous observer is removed only while its owner is still reachable. Otherwise it
        // was already dropped by onDestroy or by collection.
        if (currentLifecycleObserver != null && currentLifecycleOwner != null &&
                currentLifecycleOwner.get() != null && currentLifecycleOwner.get().getLifecycle() != null) {
            currentLifecycleOwner.get().getLifecycle().removeObserver(currentLifecycleObserver);
        }
        currentLifecycleOwner = new WeakReference<>(lifecycleOwner);
        currentLifecycleObserver = observer;
        lifecycleOwner.getLifecycle().addObserver(observer);
    }

    /**
     * Implements {@link LifecycleObserver} interface.
     * Start/stop camera listener depending on {@link androidx.lifecycle.Lifecycle.Event}
     */
    class CameraLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(LifecycleOwner owner) {
            Log.i("LOG_LOG_TAG", "onResume" + this);
            cameraWrapper.startPreview();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause(LifecycleOwner owner) {
            Log.i("LOG_LOG_TAG", "onPause" + this);
            cameraWrapper.stopPreview();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            Log.i("LOG_LOG_TAG", "onDestroy" + this);
            // Detaches itself so a destroyed owner no longer drives this camera, then releases
            // camera resources.
            owner.getLifecycle().removeObserver(this);
            cameraWrapper.clear();
        }
    }

    /**
     * Asynchronous PalmSDK initializer
     * - creates PalmAPI instance
     * - explores the device to find the most appropriate camera implementation
     * and create its instance
     * - notifies PalmSDK callback about result
     */
    class SdkInitTask extends AsyncTask<String, Void, Void> {
        private SDKInitCallback callback;

        SdkInitTask(SDKInitCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... param) {
            // The PalmAPI constructor runs off the main thread. getInstance() still throws until
            // onPostExecute assigns cameraWrapper.
            palmAPI = new PalmAPI(param[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The camera is chosen before the license result is checked, so cameraWrapper exists
            // even when init reports failure.
            CameraWrapper.CameraSupportLevel cameraSupportLevel = CameraWrapper.getCameraSupportLevel(context);

            // The Camera2 API exists only from API level 21, whatever support level is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (
                    cameraSupportLevel == CameraWrapper.CameraSupportLevel.CAMERA2_FULL ||
                            cameraSupportLevel == CameraWrapper.CameraSupportLevel.CAMERA2_NON_FULL)
            ) {
                // When this stored flag is true, Camera2 is skipped and the older camera wrapper
                // is used.
                if (!SharedPreferenceHelper.getCamera2Support(context)) {
                    cameraWrapper = new CameraWrapperNew(context, palmAPI, new CameraWrapperNew.Camera2FailureCallback() {
                        @Override
                        public void onCamera2Failure(TextureView textureView, PalmSdkEventHandler eventHandler) {
                            // Records the failure in preferences and switches this session to
                            // CameraWrapperOld, reattaching the same view and handler.
                            Toast.makeText(context, "CAN'T INITIALIZE CAMERA2", Toast.LENGTH_LONG).show();

                            SharedPreferenceHelper.setCamera2NotSupported(context);
                            cameraWrapper = new CameraWrapperOld(context, palmAPI);
                            cameraWrapper.attach(textureView, eventHandler);
                        }
                    });
                } else {
                    cameraWrapper = new CameraWrapperOld(context, palmAPI);
                }
            } else {
                cameraWrapper = new CameraWrapperOld(context, palmAPI);
            }

            // Exactly one callback method fires per init, on the main thread.
            if (palmAPI.m_PalmBiometrics != null && palmAPI.m_PalmBiometrics.IsValid()) {
                Log.i(BaseUtil.LOG_TAG, "Sdk init success");
                callback.onSuccess();
            } else {
                Log.i(BaseUtil.LOG_TAG, "Sdk init failure");
                // Without an active network every failure is reported as a server connection
                // error, whatever Status() says.
                if (isNetworkConnected()) {
                    if (palmAPI.m_PalmBiometrics != null && palmAPI.m_PalmBiometrics.Status() != null) {
                        switch (palmAPI.m_PalmBiometrics.Status()) {
                            case ServerConnectionError:
                                callback.onServerConnectionError();
                                break;
                            case InvalidLicense:
                                callback.onInvalidLicense();
                                break;
                            case UnknownError:
                                // Only UnknownError carries its numeric status value into the
                                // message.
                                callback.onError(context.getString(R.string.common_error_code,
                                        palmAPI.m_PalmBiometrics.Status().value));
                                break;
                            default:
                                callback.onError(context.getString(R.string.common_error_license));
                                break;
                        }
                    } else {
                        callback.onError(context.getString(R.string.common_error_connection));
                    }

                } else {
                    callback.onServerConnectionError();
                }
            }
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that a default network exists, not that the server is reachable.
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    /**
     * Interface which must be implemented for the usage of {@link #init(Context, String, SDKInitCallback)}
     */
    public interface SDKInitCallback {
        void onSuccess();

        void onInvalidLicense();

        void onServerConnectionError();

        void onError(String error);
    }

}
