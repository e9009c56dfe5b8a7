/*
 * Wraps one native palm-biometrics handle and records the status of the latest operation. Each
 * call that takes the handle first checks it, and once the handle is zero it returns InvalidHandle
 * without calling native code. Otherwise it stores the native result and returns it, and Status
 * reads back that last value. dispose releases the handle once, and finalize calls it as a
 * fallback.
 */
package com.lanvinex.palm;

// ####################
// ##  PalmBiometrics
// ####################
public class PalmBiometrics {

  private PalmStatus status;
  private long handle;

  public PalmBiometrics() {
      status = PalmStatus.Success;
      // Create receives the status object; the status is then re-resolved from its value field, so
      // the stored constant reflects whatever that field holds after the call.
      handle = PalmBiometricsJNI.Create(status);
      status = PalmStatus.getInstance(status.value);
  }

  public PalmBiometrics(String license_id) {
      // The license is set before Create, so it is already configured when the handle is made.
      PalmBiometricsJNI.SetConfig("license_id", license_id);
      status = PalmStatus.Success;
      handle = PalmBiometricsJNI.Create(status);
      status = PalmStatus.getInstance(status.value);
  }

  @Override public void finalize() {
      dispose();
  }

  /**
   * Synchronized and idempotent: the handle is zeroed after Destroy, so a second call, or finalize
   * after dispose, does nothing.
   */
  public synchronized void dispose() {
      if (handle == 0)
        return;

      PalmBiometricsJNI.Destroy(handle);
      handle = 0;
  }

  public boolean IsValid() {
      return (handle != 0);
  }

  public PalmStatus Status() {
      return status;
  }

  public long Now() {
      return PalmBiometricsJNI.Now();
  }

  public PalmStatus SetConfig(String key, String value) {
      return PalmBiometricsJNI.SetConfig(key, value);
  }

  public String GetConfig(String key) {
      return PalmBiometricsJNI.GetConfig(key);
  }

  public byte[] GetModel(PalmModelID modelid) {
      if (handle == 0) {
        status = PalmStatus.InvalidHandle;
        return null;
      }

      byte[] modelbin = PalmBiometricsJNI.GetModel(handle, modelid);
      // A null model from native code is reported as InvalidArgument.
      if (modelbin == null)
        status = PalmStatus.InvalidArgument;
      else
        status = PalmStatus.Success;
      return modelbin;
  }

  public PalmStatus ProcessFrame(PalmFrame frame) {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.ProcessFrame(handle, frame);
      return status;
  }

  public PalmStatus Model() {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.Model(handle);
      return status;
  }

  public PalmStatus AddModel(byte[] modelbin, PalmModelID modelid) {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.AddModel(handle, modelbin, modelid);
      return status;
  }

  public PalmStatus RemoveModel(PalmModelID modelid) {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.RemoveModel(handle, modelid);
      return status;
  }

  public PalmStatus Match(PalmModelID[] modelid0) {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.Match(handle, modelid0);
      return status;
  }

  public PalmStatus SetCameraOrientation(int orientation) {
      if (handle == 0)
        status = PalmStatus.InvalidHandle;
      else
        status = PalmBiometricsJNI.SetCameraOrientation(handle, orientation);
      return status;
  }

  public PalmMessage WaitMessage() {
      if (handle == 0) {
        status = PalmStatus.InvalidHandle;
        return null;
      }

      PalmMessage msg = PalmBiometricsJNI.WaitMessage(handle);
      // Status changes only when a message arrives; a null message leaves the previous status in
      // place.
      if (msg != null)
        status = msg.status;

      return msg;
  }
};
