/*
 * Plain holder for a model ID: sidedness, validity flag and raw bytes.
 */
package com.lanvinex.palm;

// ##################
// ##  PalmModelID
// ##################
public class PalmModelID {
  public PalmSidednessEnum sidedness;
  public int valid;
  public byte[] id;
};
