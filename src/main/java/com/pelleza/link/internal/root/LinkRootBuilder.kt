package com.pelleza.link.internal.root

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.ActivityHelper
import com.pelleza.LinkAnalytics
import com.pelleza.LinkConnectivity
import com.pelleza.LinkEventRecorder
import com.pelleza.LinkNetworkService
import com.pelleza.LinkPreferences
import com.pelleza.LinkRemoteConfig
import com.pelleza.LinkSharedPreferencesFactory
import com.pelleza.LinkSharedPreferencesFactory.LinkSharedPreferences
import com.pelleza.LinkStateStore
import com.pelleza.NativeFlowRouter
import com.pelleza.RibActivity
import com.pelleza.RibRootComponent
import com.pelleza.RibViewBuilder
import com.pelleza.RootNavigator
import com.pelleza.RuxCorrelationIdProvider
import com.pelleza.WebFlowRouter
import com.pelleza.RedirectUrlUtils
import com.pelleza.link.R
import com.pelleza.linkbase.models.configuration.PlaidOptions
import com.pelleza.linkwebview.LinkWebviewBuilder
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

  /**
   * Inflated with attachToRoot false, so the view is not added to parentViewGroup here. The cast
   * throws if the layout's root is not a LinkRootView.
   */
  override fun createRouter(parentViewGroup: ViewGroup): LinkRootRouter {
    val interactor = LinkRootInteractor()
    val linkRootView = LayoutInflater.from(dependency.ribActivity)
      .inflate(R.layout.link_root_view, parentViewGroup, false) as LinkRootView
    val component = RootComponentImpl.builder()
      .linkRootBuilderModule(LinkRootBuilderModule(interactor, linkRootView))
      .linkRootBuilderDependencies(dependency)
      .build()
    // Built from the finished component, since the branches read ribActivity and linkPreferences
    // from it.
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
    /**
     * RootNavigatorImpl is an inner class, so the navigator is bound to this builder's interactor.
     */
    @Provides
    fun provideRouteFactory(): RootNavigator {
      return interactor.RootNavigatorImpl()
    }
    @Provides
    fun provideActivityHelper(activity: RibActivity<*, *>): ActivityHelper {
      return ActivityHelper(activity)
    }
    /**
     * The redirect URL is derived from the activity once, when the factory is created.
     */
    @Provides
    fun provideLinkSessionFactory(
      ribActivity: RibActivity<*, *>,
      ruxCorrelationIdProvider: RuxCorrelationIdProvider,
      linkSharedPreferences: LinkSharedPreferences,
    ): LinkSessionFactory {
      return LinkSessionFactory(linkSharedPreferences,
        ruxCorrelationIdProvider,
        RedirectUrlUtils.redirectUrlFor(ribActivity))
    }
    /**
     * Preferences come from the activity supplied by the parent dependencies.
     */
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
  /**
   * Also implements the webview, web flow and native flow dependency interfaces, so this same
   * component is passed to WebFlowRouter and NativeFlowRouter.
   */
  internal abstract class LinkRootBuilderComponent :
    RibRootComponent<LinkRootRouter, LinkRootBuilderComponent, LinkRootInteractor, LinkRootPresenter, LinkRootView>,
    LinkWebviewBuilder.LinkWebviewDependencies,
    WebFlowRouter.WebFlowDependencies,
    NativeFlowRouter.NativeFlowDependencies
}
