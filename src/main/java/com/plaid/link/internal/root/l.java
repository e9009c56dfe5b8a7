package com.plaid.link.internal.root;

import com.plaid.f4;
import com.plaid.i4;
import com.plaid.j0;
import com.plaid.j1;
import com.plaid.k2;
import com.plaid.l2;
import com.plaid.o5;

/**
 * Root interactor; the component fills its fields, e through f5.
 */
public class l {
  public n e;

  o5<?, ?> f;

  f4 g;

  l2 h_2;

  j0 i_2;

  k2 j;

  d k;

  i4.a l_2;

  j1 m;
}
