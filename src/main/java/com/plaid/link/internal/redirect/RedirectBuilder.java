package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;
import com.plaid.linkbase.PlaidLinkNavigator;

/**
 * Redirect builder: what it needs from its parent (Dependencies), its component
 * (RedirectBuilderComponent) and its module (RedirectBuilderModule).
 */
public final class RedirectBuilder {
  public interface Dependencies {
    PlaidLinkNavigator getPlaidLinkNavigator();

    RedirectData getRedirectData();

    HostActivity<?, ?> getActivity();
  }

  public abstract static class RedirectBuilderComponent {
    public abstract void inject(RedirectInteractor redirectInteractor);
  }

  public interface RedirectBuilderModule {
  }
}
