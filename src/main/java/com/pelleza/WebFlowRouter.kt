package com.pelleza

import android.view.ViewGroup
import com.pelleza.linkwebview.LinkWebviewBuilder
import com.pelleza.linkwebview.LinkWebviewRouter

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
