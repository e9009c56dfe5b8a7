package com.plaid.link.internal.root;

import com.plaid.j1;
import com.plaid.o5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class k implements Factory<j1> {
  // Only the static provider method is used.
  @Override
  public j1 get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Uses the module's b(config) overload, not b(). A null result throws.
   */
  public static j1 a(f.a instance, o5<?, ?> config) {
    return Preconditions.checkNotNull(instance.b(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
