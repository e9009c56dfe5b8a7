package com.plaid.link.internal.root;

import com.plaid.f4;
import com.plaid.i4;
import com.plaid.j0;
import com.plaid.j1;
import com.plaid.k2;
import com.plaid.l2;
import com.plaid.o5;

import dagger.MembersInjector;

/**
 * Each overload writes one field of l, chosen by the argument's static type. An o5 goes to f, a d
 * goes to k, and a j1 goes to m.
 */
public final class m implements MembersInjector<l> {
  // Only the static setters are used.
  @Override
  public void injectMembers(l instance) {
    throw new UnsupportedOperationException();
  }

  public static void a(l instance, o5<?, ?> adapter) {
    instance.f = adapter;
  }

  public static void a(l instance, f4 logger) {
    instance.g = logger;
  }

  public static void a(l instance, l2 config) {
    instance.h_2 = config;
  }

  public static void a(l instance, j0 analytics) {
    instance.i_2 = analytics;
  }

  public static void a(l instance, k2 storage) {
    instance.j = storage;
  }

  public static void a(l instance, d handler) {
    instance.k = handler;
  }

  public static void a(l instance,
      i4.a sessionFactory) {
    instance.l_2 = sessionFactory;
  }

  public static void a(l instance, j1 flow) {
    instance.m = flow;
  }
}
