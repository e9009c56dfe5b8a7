package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

/**
 * Redirect scope: its component (b), the module with the navigator (a) and the module with the
 * activity (c_2).
 */
public class c {
  public interface a {
    com.plaid.linkbase.PlaidLinkNavigator f();
  }

  public abstract static class b implements g.a {
    public abstract void a(c service);
  }

  public interface c_2 {
    HostActivity<?, ?> a();

    f a(HostActivity<?, ?> config);
  }
}
