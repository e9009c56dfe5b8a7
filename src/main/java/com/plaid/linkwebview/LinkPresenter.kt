/*
 * Drives the Link web view. On bind it registers itself as the view's listener and configures the
 * view. loadLinkUrl builds the Link URL and loads it on the main thread, and onCodeReceived queues
 * an autofill script. A back press with no web history left becomes a cancellation sent to the
 * LinkListener, and URL override decisions are delegated to LinkUrlParser.
 */
package com.plaid.linkwebview

import android.app.AlertDialog
import android.net.Uri
import com.plaid.Logger
import com.plaid.LinkSessionData
import com.plaid.LinkUrlParser
import com.plaid.Optional
import com.plaid.PlaidRetrofit
import com.plaid.RationaleHandler
import com.plaid.RibActivity
import com.plaid.RibPresenter
import com.plaid.link.R
import com.plaid.linkbase.models.configuration.PlaidOptions
import com.plaid.linkbase.models.connection.LinkCancellation
import com.plaid.linkbase.models.internal.PlaidMetadata
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Presenter implementation that forwards ribs interface calls to implement Plaid's specific logic.
 */
internal class LinkPresenter(
    view: LinkWebview,
    private val listener: LinkListener,
    private val linkUrlParser: LinkUrlParser,
    private val plaidMetadata: PlaidMetadata,
    private val plaidOptions: PlaidOptions,
    private val autofillStream: AutofillStream
) : RibPresenter<LinkWebview>(view), LinkWebview.LinkWebviewListener {

    override fun shouldOverrideUrl(url: String): Boolean {
        return linkUrlParser.shouldOverrideUrl(url)
    }

    /**
     * Configures webview.
     */
    override fun onBind() {
        super.onBind()
        // This must come before setupWebView, which reads the lateinit listener to build its web
        // clients.
        view.listener = this
        view.setupWebView(plaidOptions.logLevel)
    }

    /**
     * Notifies the listener of exit.
     */
    override fun onBackPressed() {
        // A missing link id becomes an empty string, so a cancellation is always sent.
        listener.onLinkCancelled(LinkCancellation(linkUrlParser.getLinkId() ?: ""))
    }

    /**
     * Queues the evaluation string for the next autofill.
     */
    fun onCodeReceived(code: String) {
        // JSONObject.quote yields an escaped string literal, so a code such as 12"3 becomes
        // "12\"3" and cannot break the script; the script refers to a page identifier named code,
        // and the bubbling input event lets page listeners see the new value.
        val encodedCodeInjection =
            "setNativeValue(code, ${JSONObject.quote(code)})\ncode.dispatchEvent(new Event('input', {bubbles:true}));"
        autofillStream.emit(encodedCodeInjection)
    }

    /**
     * Loads the Link url built from the given linkConfig.
     */
    fun loadLinkUrl(linkConfig: LinkSessionData, oauthStateId: Optional<String>) {
        // buildUri runs on the calling thread; only the delivery below moves across schedulers.
        val uri = linkConfig.buildUri(PlaidRetrofit.BASE_URL + "link/v2/stable/link.html", plaidMetadata, oauthStateId)
        // Loading happens on the main thread and is dropped if this presenter's scope ends first;
        // failures go to LoadErrorLogger.
        Single.just(uri)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(Consumer<Uri> { resultUri ->
                view.loadUrl(resultUri.toString())
                Logger.debug(resultUri.toString())
            }, LoadErrorLogger)
    }

    /**
     * Listener to bubble access links back up.
     */
    internal interface LinkListener : LinkUrlParser.Listener

    internal class RationaleDialogHandler(
        private val activity: RibActivity<*, *>,
        private val listener: PermissionListener
    ) : RationaleHandler {
        interface PermissionListener {
            fun onAllow()
        }

        /**
         * permissionNames is not used; Allow calls onAllow, and Deny only dismisses through
         * DismissListener.
         */
        override fun showRationale(permissionNames: List<String>) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.sms_permission_rationale_title))
                .setMessage(activity.getString(R.string.sms_permission_rationale_message))
                .setPositiveButton(activity.getString(R.string.sms_permission_rationale_allow)) { _, _ ->
                    listener.onAllow()
                }
                .setNegativeButton(activity.getString(R.string.sms_permission_rationale_deny), DismissListener)
                .show()
        }
    }

    companion object
}
