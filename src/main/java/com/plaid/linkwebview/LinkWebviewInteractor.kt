/*
 * Drives the Link web view screen from start to finish. On start it logs a "begin_open" event,
 * then pairs the activity's intent stream with the remote configuration so that each new pair
 * loads the Link URL in the presenter and tells the navigator Link opened. As the presenter's
 * listener it turns each outcome (connection, cancellation, error) into a router finish call,
 * forwards events to the global event listener, and sends URLs to the browser. A feature flag can
 * trigger an SMS permission request, and a receiver is later registered for one-time codes; that
 * receiver is shared state that is cleared on stop or after the first code. Each Rx subscription
 * is bound to this interactor through AutoDispose, and most stream failures go to onError.
 */
package com.plaid.linkwebview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony
import androidx.annotation.VisibleForTesting
import com.plaid.LinkNetworkService
import com.plaid.LinkPreferences
import com.plaid.LinkRemoteConfig
import com.plaid.LinkSessionData
import com.plaid.Logger
import com.plaid.Optional
import com.plaid.PermissionWrapper
import com.plaid.RibActivity
import com.plaid.RibInteractor
import com.plaid.RootNavigator
import com.plaid.TelephonyWrapper
import com.plaid.linkbase.BasePlaid
import com.plaid.linkbase.SmsCodeReceiver
import com.plaid.linkbase.models.configuration.LinkEvent
import com.plaid.linkbase.models.configuration.LinkEventMetadata
import com.plaid.linkbase.models.connection.LinkCancellation
import com.plaid.linkbase.models.connection.LinkConnection
import com.plaid.linkbase.models.connection.PlaidError
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

internal class LinkWebviewInteractor : RibInteractor<LinkWebviewRouter, LinkWebviewBuilder.LinkWebviewComponent, LinkWebviewInteractor, LinkPresenter>(),
        LinkPresenter.LinkListener, SmsCodeReceiver.OtpListener {

    /**
     * Injected collaborators; they must be set before onStart runs, because every lifecycle and
     * listener method reads them.
     */
    @Inject internal lateinit var activity: RibActivity<*, *>
    @Inject internal lateinit var configurationStream: LinkRemoteConfig
    @Inject internal lateinit var linkAnalytics: LinkNetworkService
    @Inject internal lateinit var featureManager: LinkPreferences
    @Inject internal lateinit var linkWebviewListener: RootNavigator

    /**
     * Non-null only while registered with the activity. It is cleared on stop or after the first
     * code, and its presence makes onBackPressed return early, so at most one receiver is
     * registered at a time.
     */
    private var smsReceiver: SmsCodeReceiver? = null

    private companion object {

        /**
         * The intent is discarded and only the configuration passes through, so the intent stream
         * serves as a trigger: each new intent re-emits the latest configuration.
         */
        private object ConfigSelectorFunction : BiFunction<Intent, LinkSessionData, LinkSessionData> {

            override fun apply(intent: Intent, config: LinkSessionData): LinkSessionData {
                return config
            }
        }

        /**
         * These empty completion callbacks make the analytics calls fire-and-forget; only their
         * error paths have an effect.
         */
        private object BeginOpenAction : Action {

            override fun run() {}
        }

        private object OpenLinkAction : Action {

            override fun run() {}
        }

        private object ExitLinkCancellationAction : Action {

            override fun run() {}
        }

        private object ExitLinkErrorAction : Action {

            override fun run() {}
        }

        /**
         * These only log, so a failed permission or feature-flag stream never finishes the screen,
         * unlike the streams routed to onError.
         */
        private object PermissionErrorConsumer : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                Logger.report(throwable)
            }
        }

        private object FeatureErrorConsumer : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                Logger.report(throwable)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun observeLinkConfiguration() {
        val intentStream: Observable<Intent> = activity.intentEvents().intents()
        // combineLatest emits nothing until both streams have produced a value. For example, if
        // the configuration arrives first, loading waits for the first intent, and a later intent
        // reloads the URL with the same configuration.
        Observable.combineLatest(intentStream, configurationStream.configurations(), ConfigSelectorFunction)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({ configuration ->
                    presenter.loadLinkUrl(configuration,
                            Optional.ofNullable(activity.intent.getStringExtra("link_oauth_state_id")))
                    linkWebviewListener.onLinkOpened()
                }, { error ->
                    this.onError(error)
                })
    }

    override fun trackOpenLink() {
        linkAnalytics.trackEvent("open_link").`as`(
                AutoDispose.autoDisposable<Any>(this)
        ).subscribe(OpenLinkAction, { onError(it) })
    }

    @SuppressLint("CheckResult")
    override fun checkSmsFeature() {
        // isFeatureEnabled is checked on each flag emission, so emissions arriving while
        // "read_sms" is off are dropped and each one that passes requests permissions again.
        featureManager.featureFlags().filter {
            featureManager.isFeatureEnabled("read_sms")
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    askForSmsPermissions()
                }, FeatureErrorConsumer)
    }

    /**
     * The begin event is tracked before the configuration is observed, and neither waits for the
     * other to complete.
     */
    override fun onStart() {
        super.onStart()
        linkAnalytics.trackEvent("begin_open").`as`(
                AutoDispose.autoDisposable<Any>(this)
        ).subscribe(BeginOpenAction, { onError(it) })
        observeLinkConfiguration()
    }

    override fun onStop() {
        super.onStop()
        // The receiver is unregistered before the reference is dropped, so it does not stay
        // registered after the screen stops.
        smsReceiver?.let {
            activity.unregisterReceiver(it)
        }
        smsReceiver = null
    }

    /**
     * The receiver is removed after the first code so later messages are not forwarded, and only
     * then is the code passed to the presenter.
     */
    override fun onCodeReceived(code: String) {
        smsReceiver?.let {
            activity.unregisterReceiver(it)
        }
        smsReceiver = null
        presenter.onCodeReceived(code)
    }

    override fun onConnectionSuccess(connection: LinkConnection) {
        router.finishWithConnection(connection)
    }

    override fun onLinkCancelled(exit: LinkCancellation) {
        linkAnalytics.trackEvent("exit_link").`as`(
                AutoDispose.autoDisposable<Any>(this)
        ).subscribe(ExitLinkCancellationAction, { onError(it) })
        router.finishWithCancellation(exit)
    }

    /**
     * This waits for one configuration emission and then completes; the value itself is unused and
     * only gates when the browser opens.
     */
    override fun shouldOverrideUrl(url: String) {
        configurationStream.configurations().take(1).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({ router.openInBrowser(appendPackageParam(url)) }, { onError(it) })
    }

    private fun appendPackageParam(url: String): String {
        return StringBuilder(url).append("&android_package=")
                .append(activity.applicationContext.packageName).toString()
    }

    /**
     * Actions are reported as a LinkEvent named "Unknown Action: " plus the action string, and
     * nothing happens if no global listener is set.
     */
    override fun onLinkAction(action: String, metadata: LinkEventMetadata) {
        BasePlaid.linkEventListener?.invoke(LinkEvent("Unknown Action: $action", metadata))
    }

    /**
     * The navigator learns of an EXIT event before the event is forwarded to the global listener.
     */
    override fun onLinkEvent(event: LinkEvent) {
        if ("EXIT" == event.eventName) {
            linkWebviewListener.onLinkExited()
        }
        BasePlaid.linkEventListener?.invoke(event)
    }

    /**
     * Tracking is not awaited, so the activity finishes with the error right away.
     */
    override fun onLinkError(error: PlaidError) {
        linkAnalytics.trackEvent("exit_link").`as`(
                AutoDispose.autoDisposable<Any>(this)
        ).subscribe(ExitLinkErrorAction, { onError(it) })
        router.finishWithError(error)
    }

    @VisibleForTesting
    fun onError(throwable: Throwable) {
        router.finishWithException(throwable)
    }

    override fun onBackPressed() {
        // Returns early while a receiver exists, so repeated back presses never register a second
        // one.
        if (smsReceiver != null) {
            return
        }
        // Only the first status list is used. If the stream completes empty, firstOrError fails
        // and the error is only logged.
        activity.permissionResults().statuses().firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    var sendsAllowed = false
                    var receiveAllowed = false
                    // If a permission appears more than once in the list, the last entry decides
                    // its flag.
                    it.forEach {
                        if (it.permission == Manifest.permission.READ_SMS) {
                            sendsAllowed = it.granted
                        } else if (it.permission == Manifest.permission.RECEIVE_SMS) {
                            receiveAllowed = it.granted
                        }
                    }
                    // Registration needs both READ_SMS and RECEIVE_SMS granted, and the static
                    // listener is set before the receiver is created and registered.
                    if (sendsAllowed && receiveAllowed) {
                        val intentFilter = IntentFilter()
                        intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                        SmsCodeReceiver.setListener(this)
                        smsReceiver = SmsCodeReceiver(PermissionWrapper(), TelephonyWrapper())
                        activity.registerReceiver(smsReceiver, intentFilter)

                    }
                }, PermissionErrorConsumer)
    }

    /**
     * The first request is async. Choosing allow in the rationale dialog requests again with async
     * false, and it recurses only on that choice.
     */
    private fun askForSmsPermissions(async: Boolean = true) {
        activity.requestPermissionsWithRationale(arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS),
                LinkPresenter.RationaleDialogHandler(activity, object : LinkPresenter.RationaleDialogHandler.PermissionListener {
                    override fun onAllow() {
                        askForSmsPermissions(false)
                    }
                }),
                async
        )
    }
}
