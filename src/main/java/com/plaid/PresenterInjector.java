package com.plaid;

import com.plaid.link.internal.root.l;
import com.plaid.link.internal.root.n;

public final class PresenterInjector {
  public static void injectPresenter(l instance, n presenter) {
    instance.e = presenter;
  }
}
