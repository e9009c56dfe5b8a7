package com.plaid;

import com.plaid.link.internal.root.l;
import com.plaid.link.internal.root.n;

public final class f5 {
  public static void a(l instance, n presenter) {
    instance.e = presenter;
  }
}
