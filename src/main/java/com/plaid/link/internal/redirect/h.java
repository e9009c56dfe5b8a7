package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

/**
 * Redirect interactor; the component fills its fields.
 */
public class h {
  com.plaid.linkbase.PlaidLinkNavigator e;

  f f;

  HostActivity<?, ?> g;
}
