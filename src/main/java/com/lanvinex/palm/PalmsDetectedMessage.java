/*
 * A PalmsDetected message listing each found palm by its corner quad.
 */
package com.lanvinex.palm;

// ###########################
// ##  PalmsDetectedMessage
// ###########################
public class PalmsDetectedMessage extends PalmMessage {
    /**
     * Starts as null until a caller assigns it.
     */
    public DetectedPalm[] palms;

    public static class DetectedPalm {
        public PalmQuad quad;
    }

    public PalmsDetectedMessage() {
      super(PalmMessageEnum.PalmsDetected);
    }
};
