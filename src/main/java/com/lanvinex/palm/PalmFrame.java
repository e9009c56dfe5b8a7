package com.lanvinex.palm;

// ################
// ##  PalmFrame
// ################
/**
 * One camera image handed to the engine: data holds width * height pixels of bpp bits (8 for the
 * luminance plane).
 */
public class PalmFrame {
  public int id;
  public int time;
  public int quality;
  public int width;
  public int height;
  public int bpp;
  public byte[] data;

  public PalmFrame(int id, int time, int quality, int width, int height, int bpp, byte[] data) {
    this.id = id;
    this.time = time;
    this.quality = quality;
    this.width = width;
    this.height = height;
    this.bpp = bpp;
    this.data = data;
  }
};
