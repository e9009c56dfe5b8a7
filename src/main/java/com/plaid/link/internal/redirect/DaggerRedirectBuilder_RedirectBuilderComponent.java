/*
 * Builds a component from a RedirectBuilder.Dependencies object through its Builder; on inject it
 * copies the navigator, redirect data and activity from those dependencies into a
 * RedirectInteractor. The Builder must receive dependencies before build, while the module setter
 * only checks its argument and keeps nothing.
 */
package com.plaid.link.internal.redirect;

import dagger.internal.Preconditions;

/**
 * Component whose only job is filling the three fields of RedirectInteractor from its dependencies.
 */
public final class DaggerRedirectBuilder_RedirectBuilderComponent extends RedirectBuilder.RedirectBuilderComponent {
  private final RedirectBuilder.Dependencies dependencies;

  private DaggerRedirectBuilder_RedirectBuilderComponent(RedirectBuilder.Dependencies dependencies) {
    this.dependencies = dependencies;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(RedirectInteractor redirectInteractor) {
    injectRedirectInteractor(redirectInteractor);
  }

  /**
   * Each value is null-checked before it is set.
   */
  private RedirectInteractor injectRedirectInteractor(RedirectInteractor instance) {
    // The getters are read again on every inject call, so each interactor gets what they return at
    // that moment; a null from a getter throws NullPointerException and stops before the later
    // fields are set.
    RedirectInteractor_MembersInjector.injectPlaidLinkNavigator(instance, Preconditions.checkNotNull(dependencies.getPlaidLinkNavigator(), "Cannot return null from a non-@Nullable component method"));
    RedirectInteractor_MembersInjector.injectRedirectData(instance, Preconditions.checkNotNull(dependencies.getRedirectData(), "Cannot return null from a non-@Nullable component method"));
    RedirectInteractor_MembersInjector.injectActivity(instance, Preconditions.checkNotNull(dependencies.getActivity(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private RedirectBuilder.Dependencies dependencies;

    private Builder() {
    }

    public Builder dependencies(RedirectBuilder.Dependencies dependencies) {
      // A null argument is rejected here, so build fails only when this setter was skipped.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder redirectBuilderModule(RedirectBuilder.RedirectBuilderModule redirectBuilderModule) {
      Preconditions.checkNotNull(redirectBuilderModule);
      return this;
    }

    public RedirectBuilder.RedirectBuilderComponent build() {
      // Throws IllegalStateException when dependencies(...) was never called.
      Preconditions.checkBuilderRequirement(dependencies, RedirectBuilder.Dependencies.class);
      return new DaggerRedirectBuilder_RedirectBuilderComponent(dependencies);
    }
  }
}
