package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;
import com.plaid.linkbase.PlaidLinkNavigator;

/**
 * Redirect scope: its component (RedirectComponent), the dependencies with the navigator
 * (RedirectDependencies) and the module with the activity (RedirectModule).
 */
public class RedirectScope {
  public interface RedirectDependencies {
    PlaidLinkNavigator getPlaidLinkNavigator();
  }

  public abstract static class RedirectComponent implements RedirectBuilder.Dependencies {
    public abstract void inject(RedirectScope scope);
  }

  public interface RedirectModule {
    HostActivity<?, ?> getActivity();

    RedirectData provideRedirectData(HostActivity<?, ?> activity);
  }
}
