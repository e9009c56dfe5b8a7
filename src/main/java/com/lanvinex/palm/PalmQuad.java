package com.lanvinex.palm;

// ################
// ##  PalmQuad
// ################
/**
 * Two opposite corners (a and c) of a detected palm, in frame coordinates.
 */
public class PalmQuad {
  public float ax;
  public float ay;
  public float cx;
  public float cy;
};
