package com.pelleza.link.internal.root;

import com.pelleza.e4;
import com.pelleza.i4;
import com.pelleza.o5;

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
