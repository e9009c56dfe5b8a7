/*
 * Names the side of a palm, either Left or Right.
 */
package com.lanvinex.palm;

// #####################
// ##  PalmSidednessEnum
// #####################
public enum PalmSidednessEnum {
      Left,
      Right
};
