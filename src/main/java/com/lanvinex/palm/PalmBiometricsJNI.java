/*
 * Declares the native entry points used by the palm wrappers and loads the PalmAPI library when
 * the class is first initialised. If loading fails, the error is printed and the whole process
 * exits with status 1. Methods that take a handle expect one returned by Create, and the wrappers
 * check it against zero before calling them.
 */
package com.lanvinex.palm;

public class PalmBiometricsJNI {
  static {
    try {
      System.loadLibrary("PalmAPI");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

  protected static final native long Create(PalmStatus status);
  protected static final native void Destroy(long handle);
  protected static final native long Now();
  protected static final native PalmStatus SetConfig(String key, String value);
  protected static final native String GetConfig(String key);
  protected static final native byte[] GetModel(long handle, PalmModelID modelid);
  protected static final native PalmStatus ProcessFrame(long handle, PalmFrame frame);
  protected static final native PalmStatus Model(long handle);
  protected static final native PalmStatus AddModel(long handle, byte[] modelbin, PalmModelID modelid);
  protected static final native PalmStatus RemoveModel(long handle, PalmModelID modelid);
  protected static final native PalmStatus Match(long handle, PalmModelID[] notsure);
  protected static final native PalmStatus SetCameraOrientation(long handle, int orientation);
  protected static final native PalmMessage WaitMessage(long handle);
};
