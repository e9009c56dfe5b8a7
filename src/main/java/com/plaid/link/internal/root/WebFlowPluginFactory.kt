/*
 * Supplies the web view flow as a branch: its router is always a LinkWebviewBuilder. Availability
 * depends on a feature flag and on whether the device's WebView is supported. In the unsupported
 * case, it finishes the activity itself with an error result and then reports false.
 */
package com.plaid.link.internal.root

import android.content.Intent
import com.plaid.RedirectUrlUtils
import com.plaid.RibRouter
import com.plaid.linkbase.models.connection.LinkExitMetadata
import com.plaid.linkbase.models.connection.PlaidError
import com.plaid.linkwebview.LinkWebviewBuilder
import io.reactivex.Observable

/** Creates a plugin for the web flow if its enablement flag is enabled */
internal class WebFlowPluginFactory(
    private val component: LinkRootBuilder.LinkRootBuilderComponent
) : LinkRootBranches.FlowBranch {

    override fun createRouter(dependency: Map<String, Any>): RibRouter<*, *> {
        // The dependency map is ignored, and each call returns a new builder for the same
        // component.
        return LinkWebviewBuilder(component)
    }

    override fun isBrowserSupported(dependency: Map<String, Any>): Observable<Boolean> {
        return if (RedirectUrlUtils.isWebViewSupported(component.activity)) {
            Observable.just(true)
        } else {
            // This is a side effect: the activity is already finishing by the time false is
            // emitted to the caller.
            showUnsupportedBrowserError()
            Observable.just(false)
        }
    }

    override fun isWebFlowEnabled(): Boolean {
        return component.features.isEnabled("link_android_use_web_flow")
    }

    private fun showUnsupportedBrowserError() {
        val result = Intent()
        result.putExtra(
            "link_result",
            PlaidError(
                errorMessage = "Please update your browser to use Link",
                errorCode = "499",
                displayMessage = "Your WebView version is not supported by Link",
                linkExitMetadata = LinkExitMetadata()
            )
        )
        // Uses the same result code 102 and "link_result" extra as the root router's error path,
        // with error code "499".
        component.activity.setResult(102, result)
        component.activity.finish()
    }
}
