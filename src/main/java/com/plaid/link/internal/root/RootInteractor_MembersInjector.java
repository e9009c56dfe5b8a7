/*
 * Writes RootInteractor's package-private fields from outside the class, with one static setter
 * for each field. Each setter stores its argument as given, null included, and the setters need no
 * order among themselves. The presenter field has no setter here. The interface method
 * injectMembers always throws UnsupportedOperationException, so a caller has to set every field
 * through the static methods.
 */
package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.Config;
import com.plaid.EventLogger;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.StateStorage;

import dagger.MembersInjector;

/**
 * Each method writes one field of RootInteractor.
 */
public final class RootInteractor_MembersInjector implements MembersInjector<RootInteractor> {
  // Only the static setters are used.
  @Override
  public void injectMembers(RootInteractor instance) {
    throw new UnsupportedOperationException();
  }

  /**
   * Sitting in the same package as RootInteractor is what lets these setters reach its
   * package-private fields.
   */
  public static void injectActivity(RootInteractor instance, HostActivity<?, ?> activity) {
    instance.activity = activity;
  }

  public static void injectEventLogger(RootInteractor instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectConfig(RootInteractor instance, Config config) {
    instance.config = config;
  }

  public static void injectAnalytics(RootInteractor instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStateStorage(RootInteractor instance, StateStorage stateStorage) {
    instance.stateStorage = stateStorage;
  }

  public static void injectSessionFactory(RootInteractor instance, SessionFactory sessionFactory) {
    instance.sessionFactory = sessionFactory;
  }

  public static void injectPreferences(RootInteractor instance,
      PreferencesFactory.Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectActivityHelper(RootInteractor instance, HostActivityHelper activityHelper) {
    instance.activityHelper = activityHelper;
  }
}
