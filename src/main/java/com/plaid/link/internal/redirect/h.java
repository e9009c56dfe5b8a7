package com.plaid.link.internal.redirect;

import com.plaid.o5;

/**
 * Redirect interactor; the component fills its fields.
 */
public class h {
  com.plaid.linkbase.a e;

  f f;

  o5<?, ?> g;
}
