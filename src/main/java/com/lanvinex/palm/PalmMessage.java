package com.lanvinex.palm;

// ################
// ##  PalmMessage
// ################
public class PalmMessage {
  public PalmMessageEnum type;
  /**
   * Success unless the engine or the caller sets another status, so a plain None message reads as
   * "nothing found" rather than as a failure.
   */
  public PalmStatus status = PalmStatus.Success;

  public PalmMessage(PalmMessageEnum type) {
    this.type = type;
  }
};
