package com.plaid.link.internal.redirect;

import com.plaid.o5;

/**
 * Redirect builder: what it needs from its parent (a), its component (b) and its module (c).
 */
public final class g {
  public interface a {
    com.plaid.linkbase.a f();

    f c();

    o5<?, ?> b();
  }

  public abstract static class b {
    public abstract void a(h linkRedirectInteractor);
  }

  public interface c {
  }
}
