package com.pelleza;

import com.pelleza.link.internal.root.l;
import com.pelleza.link.internal.root.n;

public final class f5 {
  public static void a(l instance, n presenter) {
    instance.e = presenter;
  }
}
