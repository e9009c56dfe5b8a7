package com.pelleza.link.internal.redirect;

import com.pelleza.o5;

/**
 * Redirect interactor; the component fills its fields.
 */
public class h {
  com.pelleza.linkbase.a e;

  f f;

  o5<?, ?> g;
}
