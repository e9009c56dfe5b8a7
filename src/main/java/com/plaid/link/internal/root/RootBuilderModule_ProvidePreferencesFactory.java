/*
 * Supplies the root builder's preferences by passing the host activity to the module's
 * providePreferences, asking the module afresh on each call.
 */
package com.plaid.link.internal.root;

import com.plaid.HostActivity;
import com.plaid.PreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootBuilderModule_ProvidePreferencesFactory implements Factory<PreferencesFactory.Preferences> {
  // Only the static provider method is used.
  @Override
  public PreferencesFactory.Preferences get() {
    throw new UnsupportedOperationException();
  }

  public static PreferencesFactory.Preferences providePreferences(RootBuilder.RootBuilderModule instance,
      HostActivity<?, ?> activity) {
    // A null from the module throws NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(instance.providePreferences(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
