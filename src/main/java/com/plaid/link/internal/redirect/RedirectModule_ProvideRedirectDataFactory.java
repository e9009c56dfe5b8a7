package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RedirectModule_ProvideRedirectDataFactory implements Factory<RedirectData> {
  // Only the static provider method is used.
  @Override
  public RedirectData get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Delegates to the module. A null result throws instead of reaching the injected field.
   */
  public static RedirectData provideRedirectData(RedirectScope.RedirectModule instance,
      HostActivity<?, ?> activity) {
    return Preconditions.checkNotNull(instance.provideRedirectData(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
