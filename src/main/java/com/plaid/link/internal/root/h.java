package com.plaid.link.internal.root;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class h implements Factory<n> {
  // Only the static provider method is used.
  @Override
  public n get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Called on every injection of l, and no value is kept between calls.
   */
  public static n a(f.a instance) {
    return Preconditions.checkNotNull(instance.a(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
