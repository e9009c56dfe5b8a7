/*
 * Loads the feature flags, asks the branch plugin point for a flow branch, and builds and attaches
 * that branch's router as the root's child. currentRouter tracks that child, and every attach and
 * detach path goes through detachRouter first, so only one child is attached at a time. If the
 * loading stream fails, the hosting activity finishes with a PlaidError in the "link_result" extra
 * and result code 102. Back presses cancel through the shared navigator unless the web view router
 * is attached.
 */
package com.plaid.link.internal.root

import android.content.Intent
import com.plaid.Logger
import com.plaid.Optional
import com.plaid.RibBranchBase
import com.plaid.RibRouterBase
import com.plaid.RibViewBuilder
import com.plaid.RxTransformers
import com.plaid.WebFlowBranch
import com.plaid.link.Plaid
import com.plaid.linkbase.LinkResult
import com.plaid.linkbase.models.connection.PlaidError
import com.plaid.linkwebview.LinkWebviewRouter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Main entry point for Link src.
 *
 * Owns exactly one link router (controller) such as initial router (controller) resolver.
 *
 * @param component - [LinkRootBuilder.LinkRootBuilderComponent]
 * @param interactor - [LinkRootInteractor]
 * @param view - [LinkRootView]
 * @param linkPluginPoint - [LinkRootBranches]
 */
internal class LinkRootRouter(
    component: LinkRootBuilder.LinkRootBuilderComponent,
    interactor: LinkRootInteractor,
    view: LinkRootView,
    private val linkPluginPoint: LinkRootBranches
) : RibBranchBase<
    @JvmSuppressWildcards LinkRootRouter,
    @JvmSuppressWildcards LinkRootBuilder.LinkRootBuilderComponent,
    @JvmSuppressWildcards LinkRootInteractor,
    @JvmSuppressWildcards LinkRootView
>(component, interactor, view) {

    /** Holds currently attached router.  */
    private var currentRouter: RibRouterBase<*, *, *>? = null

    val rootComponent: LinkRootBuilder.LinkRootBuilderComponent
        get() = component

    override val self: LinkRootRouter
        get() = this

    /**
     * Attaches a new router, detaching an existing router if needed.
     */
    fun attachRouter(router: RibRouterBase<*, *, *>) {
        // The old child is removed before the field is overwritten; otherwise it would stay
        // attached with no reference left to detach it.
        detachRouter()
        currentRouter = router
        if (currentRouter != null) {
            // Only branch routers have an interactor to link under the root interactor; other
            // routers are attached without one.
            if (router is RibBranchBase<*, *, *, *>) {
                interactor.attachChild(router.interactor)
            }
            attach(router)
        } else {
            finishWithException(IllegalStateException("Link was unable to open"))
        }
    }

    override fun onBackPressed(): Boolean {
        // With the web view router attached, returning false leaves the press unhandled here. With
        // any other child, the activity exits with a Cancelled result and the press is consumed.
        return if (currentRouter is LinkWebviewRouter) {
            false
        } else {
            Plaid.component.navigator.exit(
                rootComponent.activity,
                LinkResult.Cancelled
            )
            true
        }
    }

    override fun onAttach() {
        super.onAttach()

        // switchMap drops a pending factory result from an older feature load when a newer load
        // emits.
        component.features
            .load()
            .toObservable()
            .switchMap { features -> this.linkPluginPoint.pluginFactory(features) }
            .observeOn(AndroidSchedulers.mainThread())
            .map<Optional<RibRouterBase<*, *, *>>> { pluginFactoryOptional ->
                val flowBranch = pluginFactoryOptional.value
                // An absent branch becomes an empty Optional rather than null, because RxJava 2
                // streams cannot carry null values.
                if (flowBranch != null) {
                    // The router is created from component.features.current(), not from the
                    // features value emitted upstream.
                    val ribRouter = flowBranch.createRouter(component.features.current())
                    return@map Optional.of(
                        if (ribRouter is RibViewBuilder<*, *>) {
                            ribRouter.build(view)
                        } else {
                            ribRouter.build()
                        }
                    )
                } else {
                    return@map Optional.empty()
                }
            }
            .compose(RxTransformers.routerTransformer<RibRouterBase<*, *, *>>())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<RibRouterBase<*, *, *>>>(
                AutoDispose.autoDisposable<RibRouterBase<*, *, *>>(this)
            )
            .subscribe(
                { router ->
                    if (isRouterChanged(router)) {
                        // The child is replaced only when the router's type changes, so a repeated
                        // emission of the same flow does not tear down and rebuild the current
                        // child.
                        attachRouter(router)
                    }
                },
                { throwable ->
                    Logger.error.log(throwable)
                    // The cause's message is rewrapped, so a throwable with a null message
                    // produces an exception with a null message.
                    finishWithException(IllegalStateException(throwable.message))
                }
            )
    }

    override fun onDetach() {
        super.onDetach()
        // The child is removed when the root itself detaches.
        detachRouter()
    }

    /** Attaches the initial router, detaching an existing router if needed.  */
    fun attachInitialRouter() {
        detachRouter()
        // Unlike onAttach, this skips the feature lookup and builds the web flow branch directly.
        currentRouter = WebFlowBranch(component).build()
        currentRouter?.let { attach(it) }
    }

    private fun isRouterChanged(router: RibRouterBase<*, *, *>): Boolean {
        val attachedRouter = currentRouter
        // The check compares classes, not instances. For example, if a LinkWebviewRouter is
        // attached and another LinkWebviewRouter arrives, this returns false and nothing is
        // reattached.
        return attachedRouter == null || router::class != attachedRouter::class
    }

    fun finishWithError(plaidError: PlaidError) {
        val result = Intent()
        result.putExtra(
            "link_result",
            plaidError
        )
        // The caller receives the error under the "link_result" extra with result code 102.
        setResultAndFinish(102, result)
    }

    fun finishWithException(e: Throwable) {
        // Converts the throwable into a PlaidError and takes the same finish path as
        // finishWithError.
        finishWithError(PlaidError.fromThrowable(e))
    }

    private fun setResultAndFinish(resultCode: Int, result: Intent) {
        // The result is set before finish so that it reaches the calling activity.
        rootComponent.activity.setResult(resultCode, result)
        rootComponent.activity.finish()
    }

    private fun detachRouter() {
        currentRouter?.let { detach(it) }
        currentRouter = null
    }
}
