/*
 * Implements LinkRootBuilder's component by forwarding most getters to the dependencies and asking
 * the module for the presenter, navigator, shared preferences and session factory on every call,
 * with nothing cached. Several getters reach the same source under another name: getActivity()
 * delegates to getRibActivity(), getLinkPreferences() and getFeatures() to getEventLogger(), and
 * getAnalytics() returns the dependencies' LinkRemoteConfig. inject() fills a LinkRootInteractor
 * through its setters, and Builder requires both the module and the dependencies before build().
 */
package com.plaid.link.internal.root;

import com.plaid.LinkNetworkService;
import com.plaid.LinkPreferences;
import com.plaid.LinkRemoteConfig;
import com.plaid.RibActivity;
import com.plaid.RootNavigator;
import com.plaid.linkbase.models.configuration.PlaidOptions;

import dagger.internal.Preconditions;

/**
 * Component of LinkRootBuilder: builds presenter, navigator and session factory with the module and
 * passes on what the dependencies provide.
 */
public final class RootComponentImpl extends LinkRootBuilder.LinkRootBuilderComponent {
  private final LinkRootBuilder.LinkRootBuilderModule linkRootBuilderModule;

  private final LinkRootBuilder.LinkRootBuilderDependencies linkRootBuilderDependencies;

  private RootComponentImpl(LinkRootBuilder.LinkRootBuilderModule linkRootBuilderModule,
      LinkRootBuilder.LinkRootBuilderDependencies linkRootBuilderDependencies) {
    this.linkRootBuilderModule = linkRootBuilderModule;
    this.linkRootBuilderDependencies = linkRootBuilderDependencies;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LinkRootInteractor interactor) {
    // Setters run in the order presenter, activity, state store, remote config, session factory; a
    // null from any source throws NullPointerException and leaves the setters already run in
    // effect.
    interactor.setPresenter(Preconditions.checkNotNull(linkRootBuilderModule.providePresenter(), "Cannot return null from a non-@Nullable @Provides method"));
    interactor.setRibActivity(getRibActivity());
    interactor.setLinkStateStore(Preconditions.checkNotNull(linkRootBuilderDependencies.getLinkStateStore(), "Cannot return null from a non-@Nullable component method"));
    // getAnalytics() returns the dependencies' getLinkRemoteConfig(), which is why it fits
    // setLinkRemoteConfig.
    interactor.setLinkRemoteConfig(getAnalytics());
    interactor.setLinkSessionFactory(Preconditions.checkNotNull(linkRootBuilderModule.provideLinkSessionFactory(getRibActivity(),
        Preconditions.checkNotNull(linkRootBuilderDependencies.getRuxCorrelationIdProvider(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(linkRootBuilderModule.provideLinkSharedPreferences(getRibActivity()), "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  @Override
  public RibActivity<?, ?> getRibActivity() {
    return Preconditions.checkNotNull(linkRootBuilderDependencies.getRibActivity(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RibActivity<?, ?> getActivity() {
    return getRibActivity();
  }

  @Override
  public LinkNetworkService getHandler() {
    return Preconditions.checkNotNull(linkRootBuilderDependencies.getLinkNetworkService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlaidOptions getPlaidOptions() {
    return Preconditions.checkNotNull(linkRootBuilderDependencies.getPlaidOptions(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RootNavigator getNavigator() {
    // The navigator comes from the module's provideRouteFactory() on each call and no instance is
    // kept here, so whether two calls share a navigator depends on the module.
    return Preconditions.checkNotNull(linkRootBuilderModule.provideRouteFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LinkRemoteConfig getAnalytics() {
    return Preconditions.checkNotNull(linkRootBuilderDependencies.getLinkRemoteConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LinkPreferences getEventLogger() {
    return Preconditions.checkNotNull(linkRootBuilderDependencies.getLinkPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LinkPreferences getLinkPreferences() {
    // Same object source as getEventLogger(): the dependencies' getLinkPreferences().
    return getEventLogger();
  }

  @Override
  public LinkPreferences getFeatures() {
    // Also routes through getEventLogger() to the dependencies' getLinkPreferences().
    return getEventLogger();
  }

  public static final class Builder {
    private LinkRootBuilder.LinkRootBuilderModule linkRootBuilderModule;

    private LinkRootBuilder.LinkRootBuilderDependencies linkRootBuilderDependencies;

    private Builder() {
    }

    public Builder linkRootBuilderModule(LinkRootBuilder.LinkRootBuilderModule linkRootBuilderModule) {
      this.linkRootBuilderModule = Preconditions.checkNotNull(linkRootBuilderModule);
      return this;
    }

    public Builder linkRootBuilderDependencies(LinkRootBuilder.LinkRootBuilderDependencies linkRootBuilderDependencies) {
      this.linkRootBuilderDependencies = Preconditions.checkNotNull(linkRootBuilderDependencies);
      return this;
    }

    public LinkRootBuilder.LinkRootBuilderComponent build() {
      // A setter that was never called makes build() throw IllegalStateException; the module is
      // checked before the dependencies.
      Preconditions.checkBuilderRequirement(linkRootBuilderModule, LinkRootBuilder.LinkRootBuilderModule.class);
      Preconditions.checkBuilderRequirement(linkRootBuilderDependencies, LinkRootBuilder.LinkRootBuilderDependencies.class);
      return new RootComponentImpl(linkRootBuilderModule, linkRootBuilderDependencies);
    }
  }
}
