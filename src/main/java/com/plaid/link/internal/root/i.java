package com.plaid.link.internal.root;

import com.plaid.i4;
import com.plaid.o5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class i implements Factory<i4.a> {
  // Only the static provider method is used.
  @Override
  public i4.a get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Nothing is cached here, and a null from the module throws NullPointerException.
   */
  public static i4.a a(f.a instance,
      o5<?, ?> config) {
    return Preconditions.checkNotNull(instance.a(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
