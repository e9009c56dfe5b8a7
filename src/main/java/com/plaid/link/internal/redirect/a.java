package com.plaid.link.internal.redirect;

import com.plaid.HostActivity;

import dagger.internal.Preconditions;

/**
 * Component built from two modules. b() and c() ask the API module again on every call, and
 * nothing is cached here.
 */
public final class a extends c.b {
  private final c.a a;

  private final c.c_2 b;

  private a(c.c_2 apiModule,
      c.a module) {
    this.a = module;

    this.b = apiModule;
  }

  public static b a() {
    return new b();
  }

  /**
   * Nothing is injected into the service.
   */
  @Override
  public void a(c service) {
  }

  @Override
  public HostActivity<?, ?> b() {
    return e.a(b);
  }

  @Override
  public f c() {
    return d.a(b, e.a(b));
  }

  @Override
  public com.plaid.linkbase.PlaidLinkNavigator f() {
    // A null from f() throws NullPointerException with this message.
    return Preconditions.checkNotNull(a.f(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class b {
    private c.c_2 a;

    private c.a b;

    private b() {
    }

    public b a(c.a module) {
      this.b = Preconditions.checkNotNull(module);
      return this;
    }

    public b a(c.c_2 apiModule) {
      this.a = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Both setters must have been called first. A missing module throws IllegalStateException.
     */
    public c.b a() {
      Preconditions.checkBuilderRequirement(a, c.c_2.class);
      Preconditions.checkBuilderRequirement(b, c.a.class);
      return new a(a, b);
    }
  }
}
