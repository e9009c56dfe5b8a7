/*
 * Fills a public table once, when the class loads, that maps an environment constant's ordinal to
 * a fixed case number. A lookup reads the entry at PlaidEnvironment.ordinal(), which gives 2 for
 * DEVELOPMENT.
 */
package com.plaid.link;

import com.plaid.linkbase.models.configuration.PlaidEnvironment;

public final class PlaidEnvironmentSwitchMap {
  /**
   * Maps each PlaidEnvironment ordinal to case 1, 2 or 3. Any other constant keeps 0.
   */
  public static final int[] $SwitchMap$com$plaid$linkbase$models$configuration$PlaidEnvironment = new int[PlaidEnvironment.values().length];

  static {
    $SwitchMap$com$plaid$linkbase$models$configuration$PlaidEnvironment[PlaidEnvironment.SANDBOX.ordinal()] = 1;
    $SwitchMap$com$plaid$linkbase$models$configuration$PlaidEnvironment[PlaidEnvironment.DEVELOPMENT.ordinal()] = 2;
    $SwitchMap$com$plaid$linkbase$models$configuration$PlaidEnvironment[PlaidEnvironment.PRODUCTION.ordinal()] = 3;
  }
}
