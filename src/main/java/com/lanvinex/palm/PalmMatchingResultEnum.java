/*
 * Lists the two outcomes of a matching attempt: NoMatch or Match.
 */
package com.lanvinex.palm;

// ##########################
// ##  PalmMatchingResultEnum
// ##########################
public enum PalmMatchingResultEnum {
      NoMatch,
      Match
};
