/*
 * Holds the services a root interactor works with as package-private fields, which
 * RootInteractor_MembersInjector's static setters write one at a time; only presenter is public.
 * Nothing here reads or checks them, so each stays null until set.
 */
package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.Config;
import com.plaid.EventLogger;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.StateStorage;

/**
 * Root interactor; the component fills its fields, the presenter through PresenterInjector.
 */
public class RootInteractor {
  public RootPresenter presenter;

  HostActivity<?, ?> activity;

  EventLogger eventLogger;

  Config config;

  Analytics analytics;

  StateStorage stateStorage;

  SessionFactory sessionFactory;

  PreferencesFactory.Preferences preferences;

  HostActivityHelper activityHelper;
}
