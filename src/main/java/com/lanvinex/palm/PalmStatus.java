package com.lanvinex.palm;

// ################
// ##  PalmStatus
// ################
public enum PalmStatus {
      Success(0),
      InvalidHandle(1),
      InvalidArgument(2),
      InvalidLicense(3),
      ServerConnectionError(4),
      UnknownError(5);

    public int value;
    private PalmStatus(int val) {
        this.value = val;
    }

    /**
     * Maps a numeric code to its constant, or null for a code without one.
     */
    public static PalmStatus getInstance(int val) {
      for (PalmStatus status : values()) {
        if (status.value == val)
          return status;
      }
      return null;
    }
};
