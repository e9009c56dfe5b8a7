/*
 * Ends the Link activity with a result code and the outcome in the "link_result" extra: 100 for a
 * connection, 101 for a cancellation and 102 for an error, with exceptions converted into errors
 * first. Each finish goes through finishWithResult, which notifies preferences, sets the result
 * and closes the activity. The router also opens URLs in an outside viewer.
 */
package com.plaid.linkwebview

import android.content.Intent
import android.net.Uri
import com.plaid.RibBranchBase
import com.plaid.linkbase.models.connection.LinkCancellation
import com.plaid.linkbase.models.connection.LinkConnection
import com.plaid.linkbase.models.connection.PlaidError

internal class LinkWebviewRouter internal constructor(
    component: LinkWebviewBuilder.LinkWebviewComponent,
    interactor: LinkWebviewInteractor,
    view: LinkWebview
) :
    RibBranchBase<LinkWebviewRouter, LinkWebviewBuilder.LinkWebviewComponent, LinkWebviewInteractor, LinkWebview>(
        component, interactor, view
    ) {

    override val self: LinkWebviewRouter get() {
        return this
    }

    fun finishWithConnection(connection: LinkConnection) {
        val intent = Intent()
        intent.putExtra("link_result", connection)
        finishWithResult(100, intent)
    }

    /**
     * Back press cancels with the parser's current URL, or an empty string if it has none, and
     * returns true to mark the press as handled.
     */
    override fun onBackPressed(): Boolean {
        val currentUrl = component.linkUrlParser().currentUrl() ?: ""
        val exit = LinkCancellation(currentUrl)
        finishWithCancellation(exit)
        return true
    }

    fun finishWithCancellation(exit: LinkCancellation) {
        val intent = Intent()
        intent.putExtra("link_result", exit)
        finishWithResult(101, intent)
    }

    fun finishWithError(error: PlaidError) {
        val intent = Intent()
        intent.putExtra("link_result", error)
        finishWithResult(102, intent)
    }

    /**
     * A throwable is turned into a PlaidError, so it ends with result code 102.
     */
    fun finishWithException(e: Throwable) {
        finishWithError(PlaidError.fromThrowable(e))
    }

    fun openInBrowser(url: String) {
        // ACTION_VIEW lets the system choose the handler. startActivity throws
        // ActivityNotFoundException if no app can view the URI.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        component.activity().startActivity(intent)
    }

    private fun finishWithResult(resultCode: Int, intent: Intent) {
        // Preferences are told Link finished before the result is set and the activity finishes.
        component.linkPreferences().onLinkFinished()
        component.activity().setResult(resultCode, intent)
        component.activity().finish()
    }
}
