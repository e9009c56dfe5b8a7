package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.PresenterInjector;
import com.plaid.RouteFactory;
import com.plaid.StateStorage;
import com.plaid.g2;
import com.plaid.h4;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.plaid.o1;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that fills l from module a and parent component b. Only RouteFactory is kept as a single
 * instance.
 */
public final class a extends f.b {
  private final f.a a;

  private final f.c b;

  /**
   * Set during construction. h() returns the same RouteFactory on every call, created on first use.
   */
  private Provider<RouteFactory> c;

  @Override
  public void a(l service) {
    b(service);
  }

  @Override
  public HostActivity<?, ?> b() {
    return Preconditions.checkNotNull(b.b(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public g2 c() {
    return Preconditions.checkNotNull(b.c(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public o1 d() {
    return Preconditions.checkNotNull(b.d(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlaidOptions e() {
    return Preconditions.checkNotNull(b.e(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public h4 f() {
    return Preconditions.checkNotNull(b.f(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Analytics g() {
    return Preconditions.checkNotNull(b.g(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RouteFactory h() {
    return c.get();
  }

  @Override
  public StateStorage a() {
    return Preconditions.checkNotNull(b.a(), "Cannot return null from a non-@Nullable component method");
  }

  private a(f.a module,
      f.c component) {
    this.a = module;
    this.b = component;
    // The provider is set up before the constructor returns, so h() works as soon as the component
    // exists.
    a(module, component);
  }

  public static b i() {
    return new b();
  }

  private void a(final f.a module,
      final f.c component) {
    // DoubleCheck makes the module's b() run at most once, even with concurrent callers.
    this.c = DoubleCheck.provider(j.a(module));
  }

  /**
   * Each call builds a new d, and k() builds a new session factory for it.
   */
  private d j() {
    return g.a(a, Preconditions.checkNotNull(b.b(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(b.h(), "Cannot return null from a non-@Nullable component method"), k());
  }

  private PreferencesFactory.Preferences k() {
    return i.a(a, Preconditions.checkNotNull(b.b(), "Cannot return null from a non-@Nullable component method"));
  }

  private HostActivityHelper l() {
    return k.a(a, Preconditions.checkNotNull(b.b(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The PresenterInjector field is set first, then the m fields. j(), k() and l() return fresh objects, so the
   * session factory inside d differs from the one injected directly.
   */
  private l b(l instance) {
    PresenterInjector.injectPresenter(instance, h.a(a));
    m.a(instance, Preconditions.checkNotNull(b.b(), "Cannot return null from a non-@Nullable component method"));
    m.a(instance, Preconditions.checkNotNull(b.i(), "Cannot return null from a non-@Nullable component method"));
    m.a(instance, Preconditions.checkNotNull(b.j(), "Cannot return null from a non-@Nullable component method"));
    m.a(instance, Preconditions.checkNotNull(b.g(), "Cannot return null from a non-@Nullable component method"));
    m.a(instance, Preconditions.checkNotNull(b.a(), "Cannot return null from a non-@Nullable component method"));
    m.a(instance, j());
    m.a(instance, k());
    m.a(instance, l());
    return instance;
  }

  public static final class b {
    private f.a a;

    private f.c b;

    private b() {
    }

    public b a(f.a module) {
      this.a = Preconditions.checkNotNull(module);
      return this;
    }

    public b a(f.c component) {
      this.b = Preconditions.checkNotNull(component);
      return this;
    }

    public f.b a() {
      // Module and component are both required. A missing one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(a, f.a.class);
      Preconditions.checkBuilderRequirement(b, f.c.class);
      return new a(a, b);
    }
  }
}
