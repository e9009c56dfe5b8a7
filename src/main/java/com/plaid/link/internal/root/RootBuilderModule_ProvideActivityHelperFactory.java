package com.plaid.link.internal.root;

import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootBuilderModule_ProvideActivityHelperFactory implements Factory<HostActivityHelper> {
  // Only the static provider method is used.
  @Override
  public HostActivityHelper get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Uses the module's provideActivityHelper(activity), not provideRouteFactory(). A null result
   * throws.
   */
  public static HostActivityHelper provideActivityHelper(RootBuilder.RootBuilderModule instance, HostActivity<?, ?> activity) {
    return Preconditions.checkNotNull(instance.provideActivityHelper(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
