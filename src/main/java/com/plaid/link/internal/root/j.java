package com.plaid.link.internal.root;

import com.plaid.a4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unlike the sibling factories, this one keeps the module so it can back the DoubleCheck provider
 * for a4.
 */
public final class j implements Factory<a4> {
  private final f.a a;

  public j(f.a module) {
    this.a = module;
  }

  @Override
  public a4 get() {
    return b(a);
  }

  public static j a(f.a module) {
    return new j(module);
  }

  public static a4 b(f.a instance) {
    return Preconditions.checkNotNull(instance.b(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
