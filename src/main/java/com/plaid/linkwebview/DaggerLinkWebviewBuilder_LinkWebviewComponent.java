/*
 * Builds the web-view feature's objects from a module and a set of dependencies, both supplied
 * through Builder. The constructor wraps two providers in DoubleCheck, so the AutofillStream and
 * the LinkUrlParser are each created on first use and then reused. Every other value is fetched
 * again from the dependencies or the module on each call. inject fills a LinkWebviewInteractor's
 * fields and hands it a newly built presenter that uses the shared parser and stream.
 */
package com.plaid.linkwebview;

import com.plaid.LinkPreferences;
import com.plaid.LinkUrlParser;
import com.plaid.RibActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component of LinkWebviewBuilder. The autofill stream and the URL parser are kept as single
 * instances, so the presenter, the autofiller and the router share them.
 */
public final class DaggerLinkWebviewBuilder_LinkWebviewComponent extends LinkWebviewBuilder.LinkWebviewComponent {
  private final LinkWebviewBuilder.LinkWebviewModule linkWebviewModule;

  private final LinkWebviewBuilder.LinkWebviewDependencies linkWebviewDependencies;

  private final Provider<AutofillStream> autofillStreamProvider;

  private final Provider<LinkUrlParser> linkUrlParserProvider;

  private DaggerLinkWebviewBuilder_LinkWebviewComponent(LinkWebviewBuilder.LinkWebviewModule linkWebviewModule,
      LinkWebviewBuilder.LinkWebviewDependencies linkWebviewDependencies) {
    this.linkWebviewModule = linkWebviewModule;
    this.linkWebviewDependencies = linkWebviewDependencies;
    // DoubleCheck runs the lambda at most once and caches its result. A null from
    // provideAutofillStream throws NullPointerException with this message instead of being cached.
    this.autofillStreamProvider = DoubleCheck.provider((Provider<AutofillStream>) () -> Preconditions.checkNotNull(linkWebviewModule.provideAutofillStream(), "Cannot return null from a non-@Nullable @Provides method"));
    // The parser is built from an autofiller made from the shared stream, so the autofiller and
    // the presenter receive the same AutofillStream. provideAutofiller runs only when the parser
    // is first created.
    this.linkUrlParserProvider = DoubleCheck.provider((Provider<LinkUrlParser>) () -> Preconditions.checkNotNull(linkWebviewModule.provideLinkUrlParser(
        Preconditions.checkNotNull(linkWebviewModule.provideAutofiller(autofillStreamProvider.get()), "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public LinkUrlParser linkUrlParser() {
    return linkUrlParserProvider.get();
  }

  @Override
  public LinkPreferences linkPreferences() {
    // Not cached: each call asks the dependencies again, and inject uses this method for
    // featureManager.
    return Preconditions.checkNotNull(linkWebviewDependencies.getEventLogger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RibActivity<?, ?> activity() {
    return Preconditions.checkNotNull(linkWebviewDependencies.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(LinkWebviewInteractor interactor) {
    // A null from any dependency getter throws NullPointerException and leaves the fields assigned
    // so far in place. Each inject call builds a new presenter through providePresenter, but its
    // parser and stream are the component's cached instances.
    interactor.activity = activity();
    interactor.configurationStream = Preconditions.checkNotNull(linkWebviewDependencies.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    interactor.linkAnalytics = Preconditions.checkNotNull(linkWebviewDependencies.getHandler(), "Cannot return null from a non-@Nullable component method");
    interactor.featureManager = linkPreferences();
    interactor.linkWebviewListener = Preconditions.checkNotNull(linkWebviewDependencies.getNavigator(), "Cannot return null from a non-@Nullable component method");
    interactor.setPresenter(Preconditions.checkNotNull(linkWebviewModule.providePresenter(
        Preconditions.checkNotNull(linkWebviewDependencies.getPlaidOptions(), "Cannot return null from a non-@Nullable component method"),
        linkUrlParser(), autofillStreamProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
  }

  public static final class Builder {
    private LinkWebviewBuilder.LinkWebviewModule linkWebviewModule;

    private LinkWebviewBuilder.LinkWebviewDependencies linkWebviewDependencies;

    private Builder() {
    }

    public Builder linkWebviewModule(LinkWebviewBuilder.LinkWebviewModule linkWebviewModule) {
      // A null module fails here at once with NullPointerException, not later at build.
      this.linkWebviewModule = Preconditions.checkNotNull(linkWebviewModule);
      return this;
    }

    public Builder linkWebviewDependencies(LinkWebviewBuilder.LinkWebviewDependencies linkWebviewDependencies) {
      this.linkWebviewDependencies = Preconditions.checkNotNull(linkWebviewDependencies);
      return this;
    }

    public LinkWebviewBuilder.LinkWebviewComponent build() {
      // A setter that was never called leaves its field null, and checkBuilderRequirement then
      // throws IllegalStateException naming the missing type.
      Preconditions.checkBuilderRequirement(linkWebviewModule, LinkWebviewBuilder.LinkWebviewModule.class);
      Preconditions.checkBuilderRequirement(linkWebviewDependencies, LinkWebviewBuilder.LinkWebviewDependencies.class);
      return new DaggerLinkWebviewBuilder_LinkWebviewComponent(linkWebviewModule, linkWebviewDependencies);
    }
  }
}
