/*
 * Fills a LinkRedirectInteractor through its setters, reading the activity, navigator and data
 * provider from LinkRedirectBuilder.Dependencies at each inject call, so nothing is held but the
 * dependencies. Builder needs only the dependencies; the module setter checks its argument and
 * keeps nothing.
 */
package com.plaid.link.internal.redirect;

import dagger.internal.Preconditions;

/**
 * Component of LinkRedirectBuilder: fills the interactor's fields from the dependencies.
 */
public final class RedirectInjectorImpl extends LinkRedirectBuilder.LinkRedirectBuilderComponent {
  private final LinkRedirectBuilder.Dependencies dependencies;

  private RedirectInjectorImpl(LinkRedirectBuilder.Dependencies dependencies) {
    this.dependencies = dependencies;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LinkRedirectInteractor interactor) {
    // Setters run in the order activity, navigator, data provider; a null from any getter throws
    // before the later setters run, leaving the interactor partly filled.
    interactor.setRibActivity(Preconditions.checkNotNull(dependencies.getRibActivity(), "Cannot return null from a non-@Nullable component method"));
    interactor.setPlaidLinkNavigator(Preconditions.checkNotNull(dependencies.getPlaidLinkNavigator(), "Cannot return null from a non-@Nullable component method"));
    interactor.setRedirectDataProvider(Preconditions.checkNotNull(dependencies.getRedirectDataProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private LinkRedirectBuilder.Dependencies dependencies;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder linkRedirectBuilderModule(LinkRedirectBuilder.LinkRedirectBuilderModule linkRedirectBuilderModule) {
      // Only the null check happens: the module is never stored, so calling this changes nothing
      // except that null throws NullPointerException.
      Preconditions.checkNotNull(linkRedirectBuilderModule);
      return this;
    }

    public Builder linkRedirectBuilderDependencies(LinkRedirectBuilder.Dependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public LinkRedirectBuilder.LinkRedirectBuilderComponent build() {
      // build() fails with IllegalStateException only when linkRedirectBuilderDependencies was
      // never called; the module setter is optional.
      Preconditions.checkBuilderRequirement(dependencies, LinkRedirectBuilder.Dependencies.class);
      return new RedirectInjectorImpl(dependencies);
    }
  }
}
