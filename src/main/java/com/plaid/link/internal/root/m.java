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
 * Each overload writes one field of l, chosen by the argument's static type. An HostActivity goes to f, a d
 * goes to k, and a HostActivityHelper goes to m.
 */
public final class m implements MembersInjector<l> {
  // Only the static setters are used.
  @Override
  public void injectMembers(l instance) {
    throw new UnsupportedOperationException();
  }

  public static void a(l instance, HostActivity<?, ?> adapter) {
    instance.f = adapter;
  }

  public static void a(l instance, EventLogger logger) {
    instance.g = logger;
  }

  public static void a(l instance, Config config) {
    instance.h_2 = config;
  }

  public static void a(l instance, Analytics analytics) {
    instance.i_2 = analytics;
  }

  public static void a(l instance, StateStorage storage) {
    instance.j = storage;
  }

  public static void a(l instance, d handler) {
    instance.k = handler;
  }

  public static void a(l instance,
      PreferencesFactory.Preferences sessionFactory) {
    instance.l_2 = sessionFactory;
  }

  public static void a(l instance, HostActivityHelper flow) {
    instance.m = flow;
  }
}
