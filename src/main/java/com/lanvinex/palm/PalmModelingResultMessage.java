/*
 * ModelingResult message with palm ID, sidedness and model bytes; PalmModel uses the same message
 * type.
 */
package com.lanvinex.palm;

// ################################
// ##  PalmModelingResultMessage
// ################################
public class PalmModelingResultMessage extends PalmMessage {
    public int palmID;
    public byte[] data;
    public PalmSidednessEnum sidedness;

    public PalmModelingResultMessage() {
        super(PalmMessageEnum.ModelingResult);
    }
};
