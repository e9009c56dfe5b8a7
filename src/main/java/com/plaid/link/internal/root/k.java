package com.plaid.link.internal.root;

import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class k implements Factory<HostActivityHelper> {
  // Only the static provider method is used.
  @Override
  public HostActivityHelper get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Uses the module's b(config) overload, not b(). A null result throws.
   */
  public static HostActivityHelper a(f.a instance, HostActivity<?, ?> config) {
    return Preconditions.checkNotNull(instance.b(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
