package com.plaid

import android.view.ViewGroup
import com.plaid.linkwebview.LinkWebviewBuilder
import com.plaid.linkwebview.LinkWebviewRouter

/**
 * Opens Link in the web view, also after a redirect back into the app.
 */
internal open class WebFlowRouter(dependency: WebFlowDependencies) :
    RibViewBuilder<LinkWebviewRouter, WebFlowRouter.WebFlowDependencies>(dependency) {

    override fun build(parentViewGroup: ViewGroup) = LinkWebviewBuilder(dependency).build(parentViewGroup)

    interface WebFlowDependencies : LinkWebviewBuilder.LinkWebviewDependencies {
        val features: LinkPreferences
    }
}
