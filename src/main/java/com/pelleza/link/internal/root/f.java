package com.pelleza.link.internal.root;

import com.pelleza.a4;
import com.pelleza.e4;
import com.pelleza.f4;
import com.pelleza.g2;
import com.pelleza.h4;
import com.pelleza.i4;
import com.pelleza.j0;
import com.pelleza.j1;
import com.pelleza.k2;
import com.pelleza.l2;
import com.pelleza.linkbase.models.configuration.PlaidOptions;
import com.pelleza.o1;
import com.pelleza.o5;

/**
 * Root builder: its module (a), its component (b) and the parent component it depends on (c).
 */
public final class f {
  public interface a {
    n a();

    a4 b();

    i4.a a(o5<?, ?> config);

    j1 b(o5<?, ?> config);

    d a(o5<?, ?> config, e4 dependencies, i4.a sessionFactory);
  }

  public abstract static class b {
    public abstract void a(l service);

    public abstract k2 a();

    public abstract o5<?, ?> b();

    public abstract g2 c();

    public abstract o1 d();

    public abstract PlaidOptions e();

    public abstract h4 f();

    public abstract j0 g();

    public abstract a4 h();
  }

  public interface c {
    k2 a();

    o5<?, ?> b();

    g2 c();

    o1 d();

    PlaidOptions e();

    h4 f();

    j0 g();

    e4 h();

    f4 i();

    l2 j();
  }
}
