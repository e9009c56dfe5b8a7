/*
 * Provides the host activity by asking the module's getActivity() on each call; a null answer
 * throws NullPointerException, and the instance get() always throws.
 */
package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RedirectModule_GetActivityFactory implements Factory<HostActivity<?, ?>> {
  // Only the static provider method is used.
  @Override
  public HostActivity<?, ?> get() {
    throw new UnsupportedOperationException();
  }

  public static HostActivity<?, ?> getActivity(RedirectScope.RedirectModule instance) {
    return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
