/*
 * Adapts the module's provideRouteFactory() to a Factory: create() wraps a module, and get()
 * forwards to the static provideRouteFactory, which null-checks the result. The instance keeps no
 * result, so each get() asks the module again; single-instance behaviour comes only from the
 * DoubleCheck wrapper the component adds.
 */
package com.plaid.link.internal.root;

import com.plaid.RouteFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unlike the sibling factories, this one keeps the module so it can back the DoubleCheck provider
 * for RouteFactory.
 */
public final class RootBuilderModule_ProvideRouteFactoryFactory implements Factory<RouteFactory> {
  private final RootBuilder.RootBuilderModule module;

  public RootBuilderModule_ProvideRouteFactoryFactory(RootBuilder.RootBuilderModule module) {
    this.module = module;
  }

  @Override
  public RouteFactory get() {
    return provideRouteFactory(module);
  }

  public static RootBuilderModule_ProvideRouteFactoryFactory create(RootBuilder.RootBuilderModule module) {
    return new RootBuilderModule_ProvideRouteFactoryFactory(module);
  }

  public static RouteFactory provideRouteFactory(RootBuilder.RootBuilderModule instance) {
    return Preconditions.checkNotNull(instance.provideRouteFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
