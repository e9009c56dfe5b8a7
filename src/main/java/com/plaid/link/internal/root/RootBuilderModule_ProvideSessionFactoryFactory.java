package com.plaid.link.internal.root;

import com.plaid.CorrelationIdProvider;
import com.plaid.HostActivity;
import com.plaid.PreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootBuilderModule_ProvideSessionFactoryFactory implements Factory<SessionFactory> {
  // Only the static provider method is used.
  @Override
  public SessionFactory get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Passes activity, correlation id provider and preferences to the module. A null result throws
   * NullPointerException.
   */
  public static SessionFactory provideSessionFactory(RootBuilder.RootBuilderModule instance,
      HostActivity<?, ?> activity, CorrelationIdProvider correlationIdProvider, PreferencesFactory.Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideSessionFactory(activity, correlationIdProvider, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
