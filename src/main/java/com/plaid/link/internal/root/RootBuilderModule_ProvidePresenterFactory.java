package com.plaid.link.internal.root;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootBuilderModule_ProvidePresenterFactory implements Factory<RootPresenter> {
  // Only the static provider method is used.
  @Override
  public RootPresenter get() {
    throw new UnsupportedOperationException();
  }

  /**
   * Called on every injection of RootInteractor, and no value is kept between calls.
   */
  public static RootPresenter providePresenter(RootBuilder.RootBuilderModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
