package com.plaid.link.internal.root;

import com.plaid.a4;
import com.plaid.e4;
import com.plaid.f4;
import com.plaid.g2;
import com.plaid.h4;
import com.plaid.i4;
import com.plaid.j0;
import com.plaid.j1;
import com.plaid.k2;
import com.plaid.l2;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.plaid.o1;
import com.plaid.o5;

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
