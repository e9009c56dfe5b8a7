package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.Config;
import com.plaid.CorrelationIdProvider;
import com.plaid.EventLogger;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.RouteFactory;
import com.plaid.StateStorage;
import com.plaid.g2;
import com.plaid.h4;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.plaid.o1;

/**
 * Root builder: its module (a), its component (b) and the parent component it depends on (c).
 */
public final class f {
  public interface a {
    n a();

    RouteFactory b();

    PreferencesFactory.Preferences a(HostActivity<?, ?> config);

    HostActivityHelper b(HostActivity<?, ?> config);

    d a(HostActivity<?, ?> config, CorrelationIdProvider dependencies, PreferencesFactory.Preferences sessionFactory);
  }

  public abstract static class b {
    public abstract void a(l service);

    public abstract StateStorage a();

    public abstract HostActivity<?, ?> b();

    public abstract g2 c();

    public abstract o1 d();

    public abstract PlaidOptions e();

    public abstract h4 f();

    public abstract Analytics g();

    public abstract RouteFactory h();
  }

  public interface c {
    StateStorage a();

    HostActivity<?, ?> b();

    g2 c();

    o1 d();

    PlaidOptions e();

    h4 f();

    Analytics g();

    CorrelationIdProvider h();

    EventLogger i();

    Config j();
  }
}
