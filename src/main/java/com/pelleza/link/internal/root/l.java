package com.pelleza.link.internal.root;

import com.pelleza.f4;
import com.pelleza.i4;
import com.pelleza.j0;
import com.pelleza.j1;
import com.pelleza.k2;
import com.pelleza.l2;
import com.pelleza.o5;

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
