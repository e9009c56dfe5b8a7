/*
 * Builds the root RIB of Link. createRouter inflates the root view and creates a Dagger component
 * from the parent's dependencies plus a module holding the new interactor and view. It then hands
 * that component to LinkRootBranches and LinkRootRouter. The module turns the interactor and view
 * into a presenter and a navigator, and derives an activity helper, shared preferences and a
 * session factory from the activity. The component also satisfies the webview, web flow and native
 * flow dependency interfaces, so the same object is passed to WebFlowRouter and NativeFlowRouter.
 */
package com.plaid.link.internal.root

import android.view.LayoutInflater
import android.view.ViewGroup
import com.plaid.ActivityHelper
import com.plaid.LinkAnalytics
import com.plaid.LinkConnectivity
import com.plaid.LinkEventRecorder
import com.plaid.LinkNetworkService
import com.plaid.LinkPreferences
import com.plaid.LinkRemoteConfig
import com.plaid.LinkSharedPreferencesFactory
import com.plaid.LinkSharedPreferencesFactory.LinkSharedPreferences
import com.plaid.LinkStateStore
import com.plaid.NativeFlowRouter
import com.plaid.RibActivity
import com.plaid.RibRootComponent
import com.plaid.RibViewBuilder
import com.plaid.RootNavigator
import com.plaid.RuxCorrelationIdProvider
import com.plaid.WebFlowRouter
import com.plaid.RedirectUrlUtils
import com.plaid.link.R
import com.plaid.linkbase.models.configuration.PlaidOptions
import com.plaid.linkwebview.LinkWebviewBuilder
import dagger.Component
import dagger.Module
import dagger.Provides

internal class LinkRootBuilder(dependency: LinkRootBuilder.LinkRootBuilderDependencies) :
  RibViewBuilder<LinkRootRouter, LinkRootBuilder.LinkRootBuilderDependencies>(dependency) {

  // Objects provided from the parent component.
  interface LinkRootBuilderDependencies {
    val ribActivity: RibActivity<*, *>
    val linkNetworkService: LinkNetworkService
    val linkConnectivity: LinkConnectivity
    val linkAnalytics: LinkAnalytics
    val linkStateStore: LinkStateStore
    val plaidOptions: PlaidOptions
    val linkRemoteConfig: LinkRemoteConfig
    val linkPreferences: LinkPreferences
    val linkEventRecorder: LinkEventRecorder
    val ruxCorrelationIdProvider: RuxCorrelationIdProvider
  }

  override fun createRouter(parentViewGroup: ViewGroup): LinkRootRouter {
    val interactor = LinkRootInteractor()
    // Inflating with attachToRoot set to false uses the parent's layout params without adding the
    // view. The cast fails if the layout's root is not a LinkRootView.
    val linkRootView = LayoutInflater.from(dependency.ribActivity)
      .inflate(R.layout.link_root_view, parentViewGroup, false) as LinkRootView
    val component = RootComponentImpl.builder()
      .linkRootBuilderModule(LinkRootBuilderModule(interactor, linkRootView))
      .linkRootBuilderDependencies(dependency)
      .build()
    // The branches are built after the component because each branch reads the activity and
    // preferences from it.
    val linkRootBranchInteractor = LinkRootBranches(component)
    return LinkRootRouter(component, interactor, linkRootView, linkRootBranchInteractor)
  }

  @Module
  internal class LinkRootBuilderModule(
    private val interactor: LinkRootInteractor,
    private val view: LinkRootView,
  ) {

    @Provides
    fun providePresenter(): LinkRootPresenter {
      return LinkRootPresenter(view)
    }
    @Provides
    fun provideRouteFactory(): RootNavigator {
      // RootNavigatorImpl is an inner class of the interactor, so the navigator is tied to the
      // interactor created in createRouter.
      return interactor.RootNavigatorImpl()
    }
    @Provides
    fun provideActivityHelper(activity: RibActivity<*, *>): ActivityHelper {
      return ActivityHelper(activity)
    }
    @Provides
    fun provideLinkSessionFactory(
      ribActivity: RibActivity<*, *>,
      ruxCorrelationIdProvider: RuxCorrelationIdProvider,
      linkSharedPreferences: LinkSharedPreferences,
    ): LinkSessionFactory {
      // The redirect URL is computed once from the activity when the factory is provided, and it
      // is reused for every session the factory creates.
      return LinkSessionFactory(linkSharedPreferences,
        ruxCorrelationIdProvider,
        RedirectUrlUtils.redirectUrlFor(ribActivity))
    }
    @Provides
    fun provideLinkSharedPreferences(
      activity: RibActivity<*, *>,
    ): LinkSharedPreferences {
      return LinkSharedPreferencesFactory.create(activity)
    }
  }

  @Component(
    dependencies = [LinkRootBuilderDependencies::class],
    modules = [LinkRootBuilderModule::class]
  )
  internal abstract class LinkRootBuilderComponent :
    RibRootComponent<LinkRootRouter, LinkRootBuilderComponent, LinkRootInteractor, LinkRootPresenter, LinkRootView>,
    LinkWebviewBuilder.LinkWebviewDependencies,
    WebFlowRouter.WebFlowDependencies,
    NativeFlowRouter.NativeFlowDependencies
}
