/*
 * Owns a native camera handle built from a format name and frame size; dispose releases it at most
 * once, and finalize calls dispose.
 */
package com.lanvinex.palm;

// ##################
// ##  PalmCamera
// ##################
public class PalmCamera {
  private long handle;

  public PalmCamera(String format, int width, int height) {
      handle = PalmCameraJNI.Create(format, width, height);
  }

  @Override public void finalize() {
      dispose();
  }

  public synchronized void dispose() {
      if (handle != 0)
        PalmCameraJNI.Destroy(handle);
      handle = 0;
  }

  public long Now() {
    return PalmCameraJNI.Now();
  }
};
