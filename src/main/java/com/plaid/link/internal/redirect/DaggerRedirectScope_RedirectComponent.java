package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;
import com.plaid.linkbase.PlaidLinkNavigator;

import dagger.internal.Preconditions;

/**
 * Component built from the dependencies and the module. getActivity() and getRedirectData() ask the
 * module again on every call, and nothing is cached here.
 */
public final class DaggerRedirectScope_RedirectComponent extends RedirectScope.RedirectComponent {
  private final RedirectScope.RedirectDependencies redirectDependencies;

  private final RedirectScope.RedirectModule redirectModule;

  private DaggerRedirectScope_RedirectComponent(RedirectScope.RedirectModule module,
      RedirectScope.RedirectDependencies dependencies) {
    this.redirectDependencies = dependencies;

    this.redirectModule = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is injected into the scope.
   */
  @Override
  public void inject(RedirectScope scope) {
  }

  @Override
  public HostActivity<?, ?> getActivity() {
    return RedirectModule_GetActivityFactory.getActivity(redirectModule);
  }

  @Override
  public RedirectData getRedirectData() {
    return RedirectModule_ProvideRedirectDataFactory.provideRedirectData(redirectModule, RedirectModule_GetActivityFactory.getActivity(redirectModule));
  }

  @Override
  public PlaidLinkNavigator getPlaidLinkNavigator() {
    // A null from getPlaidLinkNavigator() throws NullPointerException with this message.
    return Preconditions.checkNotNull(redirectDependencies.getPlaidLinkNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private RedirectScope.RedirectModule redirectModule;

    private RedirectScope.RedirectDependencies redirectDependencies;

    private Builder() {
    }

    public Builder redirectDependencies(RedirectScope.RedirectDependencies dependencies) {
      this.redirectDependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder redirectModule(RedirectScope.RedirectModule module) {
      this.redirectModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both setters must have been called first. A missing one throws IllegalStateException.
     */
    public RedirectScope.RedirectComponent build() {
      Preconditions.checkBuilderRequirement(redirectModule, RedirectScope.RedirectModule.class);
      Preconditions.checkBuilderRequirement(redirectDependencies, RedirectScope.RedirectDependencies.class);
      return new DaggerRedirectScope_RedirectComponent(redirectModule, redirectDependencies);
    }
  }
}
