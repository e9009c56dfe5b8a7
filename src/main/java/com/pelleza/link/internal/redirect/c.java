package com.pelleza.link.internal.redirect;

import com.pelleza.o5;

/**
 * Redirect scope: its component (b), the module with the navigator (a) and the module with the
 * activity (c_2).
 */
public class c {
  public interface a {
    com.pelleza.linkbase.a f();
  }

  public abstract static class b implements g.a {
    public abstract void a(c service);
  }

  public interface c_2 {
    o5<?, ?> a();

    f a(o5<?, ?> config);
  }
}
