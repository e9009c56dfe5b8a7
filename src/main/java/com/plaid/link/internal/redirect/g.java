package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

/**
 * Redirect builder: what it needs from its parent (a), its component (b) and its module (c).
 */
public final class g {
  public interface a {
    com.plaid.linkbase.PlaidLinkNavigator f();

    f c();

    HostActivity<?, ?> b();
  }

  public abstract static class b {
    public abstract void a(h linkRedirectInteractor);
  }

  public interface c {
  }
}
