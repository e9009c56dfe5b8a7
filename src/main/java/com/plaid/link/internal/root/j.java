package com.plaid.link.internal.root;

import com.plaid.RouteFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unlike the sibling factories, this one keeps the module so it can back the DoubleCheck provider
 * for RouteFactory.
 */
public final class j implements Factory<RouteFactory> {
  private final f.a a;

  public j(f.a module) {
    this.a = module;
  }

  @Override
  public RouteFactory get() {
    return b(a);
  }

  public static j a(f.a module) {
    return new j(module);
  }

  public static RouteFactory b(f.a instance) {
    return Preconditions.checkNotNull(instance.b(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
