/*
 * Writes the given presenter straight into the interactor's presenter field, replacing any value
 * already there.
 */
package com.plaid;

import com.plaid.link.internal.root.RootInteractor;
import com.plaid.link.internal.root.RootPresenter;

public final class PresenterInjector {
  public static void injectPresenter(RootInteractor instance, RootPresenter presenter) {
    instance.presenter = presenter;
  }
}
