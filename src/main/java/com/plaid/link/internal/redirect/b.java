package com.plaid.link.internal.redirect;

import dagger.internal.Preconditions;

/**
 * Component whose only job is filling the three fields of h from its dependencies.
 */
public final class b extends g.b {
  private final g.a a;

  private b(g.a dependencies) {
    this.a = dependencies;
  }

  public static b_2 a() {
    return new b_2();
  }

  @Override
  public void a(h linkRedirectInteractor) {
    b(linkRedirectInteractor);
  }

  /**
   * Each value is null-checked before it is set. The argument's type picks which of i's setters
   * runs.
   */
  private h b(h instance) {
    i.a(instance, Preconditions.checkNotNull(a.f(), "Cannot return null from a non-@Nullable component method"));
    i.a(instance, Preconditions.checkNotNull(a.c(), "Cannot return null from a non-@Nullable component method"));
    i.a(instance, Preconditions.checkNotNull(a.b(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class b_2 {
    private g.a a;

    private b_2() {
    }

    public b_2 a(g.a dependencies) {
      this.a = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public b_2 a(g.c linkRedirectBuilderModule) {
      // The module is only null-checked and then dropped, so passing it changes nothing.
      Preconditions.checkNotNull(linkRedirectBuilderModule);
      return this;
    }

    public g.b a() {
      // Dependencies are required, and building without them throws IllegalStateException.
      Preconditions.checkBuilderRequirement(a, g.a.class);
      return new b(a);
    }
  }
}
