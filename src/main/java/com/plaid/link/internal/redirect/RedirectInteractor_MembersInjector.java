/*
 * Writes straight into RedirectInteractor's package-private fields, which works only because both
 * classes share a package. The setters store whatever they receive, null included, and nothing
 * checks order or repeats, so a later call overwrites an earlier one.
 */
package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;
import com.plaid.linkbase.PlaidLinkNavigator;

import dagger.MembersInjector;

public final class RedirectInteractor_MembersInjector implements MembersInjector<RedirectInteractor> {
  // Only the static setters are used.
  @Override
  public void injectMembers(RedirectInteractor instance) {
    throw new UnsupportedOperationException();
  }

  /**
   * Each method sets one field of RedirectInteractor.
   */
  public static void injectPlaidLinkNavigator(RedirectInteractor instance, PlaidLinkNavigator plaidLinkNavigator) {
    instance.plaidLinkNavigator = plaidLinkNavigator;
  }

  public static void injectRedirectData(RedirectInteractor instance, RedirectData redirectData) {
    instance.redirectData = redirectData;
  }

  public static void injectActivity(RedirectInteractor instance,
      HostActivity<?, ?> activity) {
    instance.activity = activity;
  }
}
