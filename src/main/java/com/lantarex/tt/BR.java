/*
 * Holds integer ids for bindable names, numbered from zero upward.
 */
package com.lantarex.tt;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int position = 2;

  public static final int premiumMasterCardViewModel = 3;

  public static final int viewModel = 4;
}
