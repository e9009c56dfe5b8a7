package com.plaid.link.internal.root

import android.content.Intent
import com.plaid.LinkClientResponse
import com.plaid.LinkRemoteConfig
import com.plaid.LinkStateStore
import com.plaid.RibActivity
import com.plaid.RibInteractor
import com.plaid.RootNavigator
import com.plaid.linkbase.BasePlaid
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Starts the Link session the web view loads, and ends Link when a redirect or the network
 * watcher reports an error.
 */
internal class LinkRootInteractor :
    RibInteractor<LinkRootRouter, LinkRootBuilder.LinkRootBuilderComponent, LinkRootInteractor, LinkRootPresenter>() {

    @Inject lateinit var ribActivity: RibActivity<*, *>
    @Inject lateinit var linkStateStore: LinkStateStore
    @Inject lateinit var linkRemoteConfig: LinkRemoteConfig
    @Inject lateinit var linkSessionFactory: LinkSessionFactory

    override fun onAttach() {
        super.onAttach()
        ribActivity.intentRelay.intents()
            .filter { it.getBooleanExtra(BasePlaid.LINK_REDIRECT_ERROR, false) }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { router.finishWithException(redirectError(it)) }
        // In public-key mode the link client needs nothing from the link service; a link token
        // the app was given is passed on.
        val configuration = linkStateStore.configuration ?: return
        linkSessionFactory.createSession(
            configuration,
            Observable.just(LinkClientResponse(configuration.token, null, null, null)),
        ).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ linkRemoteConfig.accept(it) }, { router.finishWithException(it) })
    }

    private fun redirectError(intent: Intent) =
        intent.getSerializableExtra(BasePlaid.LINK_REDIRECT_ERROR_EXCEPTION) as? Throwable
            ?: IllegalStateException("The redirect back to Link failed")

    /**
     * The progress bar shows until the Link page opens, and again while Link exits.
     */
    inner class RootNavigatorImpl : RootNavigator {
        override fun onLinkOpened() = presenter.onStop()

        override fun onLinkExited() = presenter.onStart()
    }
}
