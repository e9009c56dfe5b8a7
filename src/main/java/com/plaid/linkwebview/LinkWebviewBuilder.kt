/*
 * Assembles the Link web view component. build creates an interactor and inflates the web view. It
 * then builds a Dagger component from the parent's dependencies plus a module holding the
 * interactor and view, and returns a router over all three. The module wires the interactor in as
 * the presenter's LinkListener, the autofiller's lifecycle scope and an argument to the URL
 * parser.
 */
package com.plaid.linkwebview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.plaid.LinkNetworkService
import com.plaid.LinkPreferences
import com.plaid.LinkRemoteConfig
import com.plaid.LinkUrlParser
import com.plaid.RibActivity
import com.plaid.RibModule
import com.plaid.RibRootComponent
import com.plaid.RibViewBuilder
import com.plaid.RootNavigator
import com.plaid.link.R
import com.plaid.linkbase.BasePlaid
import com.plaid.linkbase.models.configuration.PlaidOptions
import dagger.Component
import dagger.Provides

internal class LinkWebviewBuilder(
    dependency: LinkWebviewDependencies
) : RibViewBuilder<LinkWebviewRouter, LinkWebviewBuilder.LinkWebviewDependencies>(
    dependency
) {

    override fun build(parentViewGroup: ViewGroup): LinkWebviewRouter {
        // The interactor is created first because the module and the router both take it.
        val interactor = LinkWebviewInteractor()

        // bind the callback interface and the linkWebview
        val linkWebview = LayoutInflater.from(dependency.activity)
            .inflate(R.layout.link_webview, parentViewGroup, false) as LinkWebview

        // The generated builder needs both the module and the parent dependencies set before
        // build.
        val component = DaggerLinkWebviewBuilder_LinkWebviewComponent.builder()
            .linkWebviewModule(LinkWebviewModule(interactor, linkWebview))
            .linkWebviewDependencies(dependency)
            .build()
        return LinkWebviewRouter(component, interactor, linkWebview)
    }

    /**
     * These components come from the parent builder and are exposed by its component
     */
    internal interface LinkWebviewDependencies {
        val handler: LinkNetworkService
        val activity: RibActivity<*, *>
        val plaidOptions: PlaidOptions
        val navigator: RootNavigator
        val analytics: LinkRemoteConfig
        val eventLogger: LinkPreferences
    }

    @Component(
        dependencies = [LinkWebviewDependencies::class],
        modules = [LinkWebviewModule::class]
    )
    /**
     * Besides the RibRootComponent types, this exposes the URL parser, preferences and activity to
     * users of the graph.
     */
    internal abstract class LinkWebviewComponent : RibRootComponent<
        LinkWebviewRouter,
        LinkWebviewComponent,
        LinkWebviewInteractor,
        LinkPresenter,
        LinkWebview
    > {
        abstract fun linkUrlParser(): LinkUrlParser
        abstract fun linkPreferences(): LinkPreferences
        abstract fun activity(): RibActivity<*, *>
    }

    @dagger.Module
    internal inner class LinkWebviewModule constructor(
        interactor: LinkWebviewInteractor,
        view: LinkWebview
    ) : RibModule<LinkWebviewInteractor, LinkWebview>(interactor, view) {

        /**
         * The interactor acts as the lifecycle scope that disposes pending autofills.
         */
        @Provides
        fun provideAutofiller(autofillStream: AutofillStream): Autofiller =
            Autofiller(view, autofillStream, interactor)

        @Provides
        fun provideAutofillStream(): AutofillStream = AutofillStream()

        /**
         * The parser gets the view's resources, the interactor and the autofiller.
         */
        @Provides
        fun provideLinkUrlParser(autofiller: Autofiller) =
            LinkUrlParser(
                view.context.resources,
                interactor,
                autofiller
            )

        /**
         * BasePlaid.plaidMetadata must be set before this runs; otherwise the !! throws
         * NullPointerException.
         */
        @Provides
        fun providePresenter(
            plaidOptions: PlaidOptions,
            linkUrlParser: LinkUrlParser,
            autofillStream: AutofillStream
        ): LinkPresenter =
            LinkPresenter(
                view,
                interactor,
                linkUrlParser,
                BasePlaid.plaidMetadata!!,
                plaidOptions,
                autofillStream
            )
    }
}
