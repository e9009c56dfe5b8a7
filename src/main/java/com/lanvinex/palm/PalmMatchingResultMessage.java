/*
 * MatchingResult message holding a score, a palm ID, a result enum value and a model ID, tagged
 * through the superclass constructor.
 */
package com.lanvinex.palm;

// ################################
// ##  PalmMatchingResultMessage
// ################################
public class PalmMatchingResultMessage extends PalmMessage {
    public float   score;
    public int     palmID;
    public PalmMatchingResultEnum result;
    public PalmModelID    modelID;

    public PalmMatchingResultMessage() {
      super(PalmMessageEnum.MatchingResult);
    }
};
