package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;
import com.plaid.linkbase.PlaidLinkNavigator;

/**
 * Redirect interactor; the component fills its fields.
 */
public class RedirectInteractor {
  PlaidLinkNavigator plaidLinkNavigator;

  RedirectData redirectData;

  HostActivity<?, ?> activity;
}
