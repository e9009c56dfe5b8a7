package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

import dagger.MembersInjector;

public final class i implements MembersInjector<h> {
  // Only the static setters are used.
  @Override
  public void injectMembers(h instance) {
    throw new UnsupportedOperationException();
  }

  /**
   * These overloads differ only by parameter type, so the argument's static type decides which
   * field of h is set.
   */
  public static void a(h instance, com.plaid.linkbase.PlaidLinkNavigator linkBase) {
    instance.e = linkBase;
  }

  public static void a(h instance, f handler) {
    instance.f = handler;
  }

  public static void a(h instance,
      HostActivity<?, ?> adapter) {
    instance.g = adapter;
  }
}
