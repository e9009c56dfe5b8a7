package com.plaid.link.internal.root;

import com.plaid.CorrelationIdProvider;
import com.plaid.HostActivity;
import com.plaid.PreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class g implements Factory<d> {
  // Only the static provider method is used.
  @Override
  public d get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Passes config, dependencies and session factory to the module. A null result throws
   * NullPointerException.
   */
  public static d a(f.a instance,
      HostActivity<?, ?> config, CorrelationIdProvider dependencies, PreferencesFactory.Preferences sessionFactory) {
    return Preconditions.checkNotNull(instance.a(config, dependencies, sessionFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
