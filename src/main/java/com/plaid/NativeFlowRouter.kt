package com.plaid

import android.view.ViewGroup
import com.plaid.linkwebview.LinkWebviewBuilder
import com.plaid.linkwebview.LinkWebviewRouter

/**
 * Starts the flow for a first (non-redirect) intent. The module's only Link screen is the web view,
 * so the flow opens there.
 */
internal class NativeFlowRouter(dependency: NativeFlowDependencies) :
    RibViewBuilder<LinkWebviewRouter, NativeFlowRouter.NativeFlowDependencies>(dependency) {

    override fun build(parentViewGroup: ViewGroup) = LinkWebviewBuilder(dependency).build(parentViewGroup)

    interface NativeFlowDependencies : LinkWebviewBuilder.LinkWebviewDependencies {
        val ribActivity: RibActivity<*, *>
        val linkPreferences: LinkPreferences
    }
}
