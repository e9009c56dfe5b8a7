package com.lanvinex.palm;

/**
 * Static bindings to the camera part of the PalmAPI native library.
 */
public class PalmCameraJNI {
  static {
    System.loadLibrary("PalmAPI");
  }

  protected static final native long Create(String format, int width, int height);
  protected static final native void Destroy(long handle);
  protected static final native long Now();
};
