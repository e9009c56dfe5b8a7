package com.plaid.link.internal.root;

import com.plaid.e4;
import com.plaid.i4;
import com.plaid.o5;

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
      o5<?, ?> config, e4 dependencies, i4.a sessionFactory) {
    return Preconditions.checkNotNull(instance.a(config, dependencies, sessionFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
