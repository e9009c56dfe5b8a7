/*
 * Declares the contracts the root component is built from. RootBuilderModule creates the
 * presenter, route factory, preferences, activity helper and session factory, most of them from
 * the activity. RootBuilderDependencies supplies what comes from the parent component.
 * RootBuilderComponent exposes inject plus getters that a child scope can read.
 */
package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.Config;
import com.plaid.CorrelationIdProvider;
import com.plaid.EventLogger;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.RouteFactory;
import com.plaid.StateStorage;
import com.plaid.g2;
import com.plaid.h4;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.plaid.o1;

/**
 * Root builder: its module (RootBuilderModule), its component (RootBuilderComponent) and the parent
 * component it depends on (RootBuilderDependencies).
 */
public final class RootBuilder {
  public interface RootBuilderModule {
    RootPresenter providePresenter();

    RouteFactory provideRouteFactory();

    /**
     * Takes the activity as input, so the component has to obtain the activity from the
     * dependencies before it can call this.
     */
    PreferencesFactory.Preferences providePreferences(HostActivity<?, ?> activity);

    HostActivityHelper provideActivityHelper(HostActivity<?, ?> activity);

    /**
     * Receives Preferences as an argument, so the component must build Preferences before it can
     * ask for a SessionFactory.
     */
    SessionFactory provideSessionFactory(HostActivity<?, ?> activity, CorrelationIdProvider correlationIdProvider, PreferencesFactory.Preferences preferences);
  }

  public abstract static class RootBuilderComponent {
    public abstract void inject(RootInteractor interactor);

    public abstract StateStorage getStateStorage();

    public abstract HostActivity<?, ?> getActivity();

    public abstract g2 c();

    public abstract o1 d();

    public abstract PlaidOptions getPlaidOptions();

    public abstract h4 f();

    public abstract Analytics getAnalytics();

    /**
     * The only component getter with no matching dependency method; the component serves it from
     * the module through a cached provider.
     */
    public abstract RouteFactory getRouteFactory();
  }

  public interface RootBuilderDependencies {
    StateStorage getStateStorage();

    HostActivity<?, ?> getActivity();

    g2 c();

    o1 d();

    PlaidOptions getPlaidOptions();

    h4 f();

    Analytics getAnalytics();

    /**
     * getCorrelationIdProvider, getEventLogger and getConfig have no counterpart on
     * RootBuilderComponent; they only feed the interactor or the session factory.
     */
    CorrelationIdProvider getCorrelationIdProvider();

    EventLogger getEventLogger();

    Config getConfig();
  }
}
