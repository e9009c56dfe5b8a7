/*
 * Declares an interface whose only member is an empty nested Preferences interface.
 */
package com.plaid;

public interface PreferencesFactory {
  interface Preferences {
  }
}
