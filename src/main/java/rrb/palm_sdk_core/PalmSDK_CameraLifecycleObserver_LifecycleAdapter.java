/*
 * Routes lifecycle events to the wrapped CameraLifecycleObserver. Resume starts the camera
 * preview, pause stops it, and destroy unregisters the observer and clears the camera. Each event
 * reaches at most one receiver method, and other events are ignored.
 */
package rrb.palm_sdk_core;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PalmSDK_CameraLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final PalmSDK.CameraLifecycleObserver mReceiver;

  PalmSDK_CameraLifecycleObserver_LifecycleAdapter(PalmSDK.CameraLifecycleObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver declares no ON_ANY handler, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // Without a logger the call always runs; with one, it runs only if approveCall allows it.
      if (!hasLogger || logger.approveCall("onResume", 2)) {
        mReceiver.onResume(owner);
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 2)) {
        mReceiver.onPause(owner);
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 2)) {
        mReceiver.onDestroy(owner);
      }
      return;
    }
  }
}
