package com.lanvinex.palm;

// ################
// ##  PalmImage
// ################
/**
 * An image from the engine, 3 bytes per pixel, row by row.
 */
public class PalmImage {
  public int width;
  public int height;
  public byte[] data;
};
