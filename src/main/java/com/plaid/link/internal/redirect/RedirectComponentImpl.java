/*
 * Serves the redirect scope's RibActivity, RedirectDataProvider and LinkNavigator by asking the
 * module or the parent dependencies again on every call; the component stores only those two
 * inputs. Instances come only from Builder, which must receive both inputs before build(). Each
 * returned value goes through a null check, so a null from the module or the dependencies surfaces
 * as NullPointerException at the getter rather than later in a consumer.
 */
package com.plaid.link.internal.redirect;

import com.plaid.RibActivity;
import com.plaid.linkbase.LinkNavigator;

import dagger.internal.Preconditions;

/**
 * Component of LinkRedirectScope: the activity and its redirect data from the module, the navigator
 * from the app-wide dependencies.
 */
public final class RedirectComponentImpl extends LinkRedirectScope.LinkRedirectComponent {
  /**
   * Read on every getPlaidLinkNavigator() call; its navigator is never copied into this component.
   */
  private final LinkRedirectScope.LinkRedirectDependencies linkRedirectDependencies;

  private final LinkRedirectScope.LinkRedirectModule linkRedirectModule;

  private RedirectComponentImpl(LinkRedirectScope.LinkRedirectDependencies linkRedirectDependencies,
      LinkRedirectScope.LinkRedirectModule linkRedirectModule) {
    this.linkRedirectDependencies = linkRedirectDependencies;
    this.linkRedirectModule = linkRedirectModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public RibActivity<?, ?> getRibActivity() {
    return Preconditions.checkNotNull(linkRedirectModule.getRibActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RedirectDataProvider getRedirectDataProvider() {
    // getRibActivity() runs again here, so the module's getRibActivity() is asked a second time
    // and that result is handed to provideRedirectDataProvider; a null activity throws from the
    // inner check before the provider is asked.
    return Preconditions.checkNotNull(linkRedirectModule.provideRedirectDataProvider(getRibActivity()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LinkNavigator getPlaidLinkNavigator() {
    // The message names a component method because the navigator comes from the dependencies, not
    // from a module provider.
    return Preconditions.checkNotNull(linkRedirectDependencies.getPlaidLinkNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private LinkRedirectScope.LinkRedirectDependencies linkRedirectDependencies;

    private LinkRedirectScope.LinkRedirectModule linkRedirectModule;

    private Builder() {
    }

    public Builder linkRedirectDependencies(LinkRedirectScope.LinkRedirectDependencies linkRedirectDependencies) {
      this.linkRedirectDependencies = Preconditions.checkNotNull(linkRedirectDependencies);
      return this;
    }

    public Builder linkRedirectModule(LinkRedirectScope.LinkRedirectModule linkRedirectModule) {
      this.linkRedirectModule = Preconditions.checkNotNull(linkRedirectModule);
      return this;
    }

    public LinkRedirectScope.LinkRedirectComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when a
      // setter was never called; the dependencies are checked before the module.
      Preconditions.checkBuilderRequirement(linkRedirectDependencies, LinkRedirectScope.LinkRedirectDependencies.class);
      Preconditions.checkBuilderRequirement(linkRedirectModule, LinkRedirectScope.LinkRedirectModule.class);
      return new RedirectComponentImpl(linkRedirectDependencies, linkRedirectModule);
    }
  }
}
