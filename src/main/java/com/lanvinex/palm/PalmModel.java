/*
 * Message with raw model bytes, tagged as ModelingResult.
 */
package com.lanvinex.palm;

// ################
// ##  PalmModel
// ################
public class PalmModel extends PalmMessage {
  public byte[] data;
  public PalmModel() {
    super(PalmMessageEnum.ModelingResult);
  }
};
