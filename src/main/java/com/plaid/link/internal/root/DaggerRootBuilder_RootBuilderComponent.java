/*
 * Fills a RootInteractor and exposes values to child scopes, asking RootBuilderDependencies at the
 * moment of each call and building the presenter, SessionFactory, Preferences and
 * HostActivityHelper through the module's static factory helpers. Builder collects the module and
 * the dependencies, the constructor stores them and runs initialize(), which wraps the route
 * factory, and inject() hands off to injectRootInteractor. Values from the module or the
 * dependencies pass a null check, so a null surfaces as NullPointerException at the call that
 * asked for it.
 */
package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.PresenterInjector;
import com.plaid.RouteFactory;
import com.plaid.StateStorage;
import com.plaid.g2;
import com.plaid.h4;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.plaid.o1;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that fills RootInteractor from RootBuilderModule and the parent component
 * RootBuilderDependencies. Only RouteFactory is kept as a single instance.
 */
public final class DaggerRootBuilder_RootBuilderComponent extends RootBuilder.RootBuilderComponent {
  /**
   * Used by the presenter, session factory, preferences and activity helper helpers on every call;
   * the route factory reaches it only through routeFactoryProvider.
   */
  private final RootBuilder.RootBuilderModule rootBuilderModule;

  /**
   * Queried on every getter and injection, and no returned value is kept in this component.
   */
  private final RootBuilder.RootBuilderDependencies rootBuilderDependencies;

  /**
   * Set during construction. getRouteFactory() returns the same RouteFactory on every call, created
   * on first use.
   */
  private Provider<RouteFactory> routeFactoryProvider;

  @Override
  public void inject(RootInteractor interactor) {
    // The instance returned by injectRootInteractor is discarded; the caller's object is filled in
    // place.
    injectRootInteractor(interactor);
  }

  @Override
  public HostActivity<?, ?> getActivity() {
    // Pass-through: each call asks the dependencies again and null-checks the result; c(), d(),
    // getPlaidOptions(), f(), getAnalytics() and getStateStorage() follow the same pattern.
    return Preconditions.checkNotNull(rootBuilderDependencies.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public g2 c() {
    return Preconditions.checkNotNull(rootBuilderDependencies.c(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public o1 d() {
    return Preconditions.checkNotNull(rootBuilderDependencies.d(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlaidOptions getPlaidOptions() {
    return Preconditions.checkNotNull(rootBuilderDependencies.getPlaidOptions(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public h4 f() {
    return Preconditions.checkNotNull(rootBuilderDependencies.f(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Analytics getAnalytics() {
    return Preconditions.checkNotNull(rootBuilderDependencies.getAnalytics(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RouteFactory getRouteFactory() {
    // The first call runs the module's provideRouteFactory() through the factory, and later calls
    // return that same object; a null from the module throws NullPointerException on the call that
    // produced it.
    return routeFactoryProvider.get();
  }

  @Override
  public StateStorage getStateStorage() {
    return Preconditions.checkNotNull(rootBuilderDependencies.getStateStorage(), "Cannot return null from a non-@Nullable component method");
  }

  private DaggerRootBuilder_RootBuilderComponent(RootBuilder.RootBuilderModule module,
      RootBuilder.RootBuilderDependencies dependencies) {
    // Stored before initialize() runs, though initialize() works from its own parameters.
    this.rootBuilderModule = module;
    this.rootBuilderDependencies = dependencies;
    // The provider is set up before the constructor returns, so getRouteFactory() works as soon as
    // the component exists.
    initialize(module, dependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final RootBuilder.RootBuilderModule module,
      final RootBuilder.RootBuilderDependencies dependencies) {
    // DoubleCheck makes the module's provideRouteFactory() run at most once, even with concurrent
    // callers.
    this.routeFactoryProvider = DoubleCheck.provider(RootBuilderModule_ProvideRouteFactoryFactory.create(module));
  }

  /**
   * Each call builds a new SessionFactory, and getPreferences() builds new Preferences for it.
   */
  private SessionFactory getSessionFactory() {
    // Java evaluates these arguments left to right, so one call asks the dependencies for the
    // activity, then for the correlation id provider, then runs getPreferences(), which asks for
    // the activity a second time, and only then calls the module's provideSessionFactory.
    return RootBuilderModule_ProvideSessionFactoryFactory.provideSessionFactory(rootBuilderModule, Preconditions.checkNotNull(rootBuilderDependencies.getActivity(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(rootBuilderDependencies.getCorrelationIdProvider(), "Cannot return null from a non-@Nullable component method"), getPreferences());
  }

  private PreferencesFactory.Preferences getPreferences() {
    // The activity is fetched from the dependencies on each call, and the module is asked for new
    // Preferences every time.
    return RootBuilderModule_ProvidePreferencesFactory.providePreferences(rootBuilderModule, Preconditions.checkNotNull(rootBuilderDependencies.getActivity(), "Cannot return null from a non-@Nullable component method"));
  }

  private HostActivityHelper getActivityHelper() {
    // Same pattern as getPreferences(): one activity lookup, then the module's
    // provideActivityHelper; nothing is cached.
    return RootBuilderModule_ProvideActivityHelperFactory.provideActivityHelper(rootBuilderModule, Preconditions.checkNotNull(rootBuilderDependencies.getActivity(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The presenter is set first, then the RootInteractor_MembersInjector fields.
   * getSessionFactory(), getPreferences() and getActivityHelper() return fresh objects, so the
   * Preferences inside the SessionFactory differ from the ones injected directly.
   */
  private RootInteractor injectRootInteractor(RootInteractor instance) {
    PresenterInjector.injectPresenter(instance, RootBuilderModule_ProvidePresenterFactory.providePresenter(rootBuilderModule));
    // From here on, a null from any dependency getter throws after the earlier fields are already
    // set, so a failed injection leaves the interactor partly filled.
    RootInteractor_MembersInjector.injectActivity(instance, Preconditions.checkNotNull(rootBuilderDependencies.getActivity(), "Cannot return null from a non-@Nullable component method"));
    RootInteractor_MembersInjector.injectEventLogger(instance, Preconditions.checkNotNull(rootBuilderDependencies.getEventLogger(), "Cannot return null from a non-@Nullable component method"));
    RootInteractor_MembersInjector.injectConfig(instance, Preconditions.checkNotNull(rootBuilderDependencies.getConfig(), "Cannot return null from a non-@Nullable component method"));
    RootInteractor_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(rootBuilderDependencies.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    RootInteractor_MembersInjector.injectStateStorage(instance, Preconditions.checkNotNull(rootBuilderDependencies.getStateStorage(), "Cannot return null from a non-@Nullable component method"));
    // This single line asks the dependencies for the activity twice and the module for Preferences
    // once before the module builds the SessionFactory.
    RootInteractor_MembersInjector.injectSessionFactory(instance, getSessionFactory());
    // The activity is looked up a third time here; the two Preferences objects come from separate
    // module calls.
    RootInteractor_MembersInjector.injectPreferences(instance, getPreferences());
    RootInteractor_MembersInjector.injectActivityHelper(instance, getActivityHelper());
    return instance;
  }

  public static final class Builder {
    private RootBuilder.RootBuilderModule rootBuilderModule;

    private RootBuilder.RootBuilderDependencies rootBuilderDependencies;

    private Builder() {
    }

    public Builder rootBuilderModule(RootBuilder.RootBuilderModule module) {
      // A null module throws NullPointerException here, before build() is reached.
      this.rootBuilderModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder rootBuilderDependencies(RootBuilder.RootBuilderDependencies dependencies) {
      this.rootBuilderDependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public RootBuilder.RootBuilderComponent build() {
      // Module and dependencies are both required. A missing one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(rootBuilderModule, RootBuilder.RootBuilderModule.class);
      Preconditions.checkBuilderRequirement(rootBuilderDependencies, RootBuilder.RootBuilderDependencies.class);
      return new DaggerRootBuilder_RootBuilderComponent(rootBuilderModule, rootBuilderDependencies);
    }
  }
}
