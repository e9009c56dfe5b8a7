package com.lanvinex.palm;

// ################################
// ##  PalmLivenessResultMessage
// ################################
public class PalmLivenessResultMessage extends PalmMessage {
    /**
     * True when the palm was judged live.
     */
    public boolean result;

    public PalmLivenessResultMessage() {
      super(PalmMessageEnum.LivenessResult);
    }
};
