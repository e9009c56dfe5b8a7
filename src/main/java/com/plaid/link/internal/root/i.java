package com.plaid.link.internal.root;

import com.plaid.HostActivity;
import com.plaid.PreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class i implements Factory<PreferencesFactory.Preferences> {
  // Only the static provider method is used.
  @Override
  public PreferencesFactory.Preferences get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Nothing is cached here, and a null from the module throws NullPointerException.
   */
  public static PreferencesFactory.Preferences a(f.a instance,
      HostActivity<?, ?> config) {
    return Preconditions.checkNotNull(instance.a(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
