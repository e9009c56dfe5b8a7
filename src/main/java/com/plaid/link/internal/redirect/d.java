package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class d implements Factory<f> {
  // Only the static provider method is used.
  @Override
  public f get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Delegates to the API module. A null result throws instead of reaching the injected field.
   */
  public static f a(c.c_2 instance,
      HostActivity<?, ?> config) {
    return Preconditions.checkNotNull(instance.a(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
