package com.plaid

import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * Router: owns an interactor, filled by the component when the router is made, and the child
 * routers attached to it. Subscriptions bound to the router end when it is detached.
 */
abstract class RibRouterBase<R : Any, C : RibComponentBase<R, C, I>, I : RibInteractor<R, C, I, *>>(
    val component: C,
    val interactor: I,
) : ScopeProvider {

    private val children = mutableListOf<RibRouterBase<*, *, *>>()
    private val detached = CompletableSubject.create()

    init {
        component.inject(interactor)
        interactor.router = self()
    }

    abstract fun self(): R

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onBackPressed(): Boolean = false

    fun dispatchAttach() {
        interactor.dispatchAttach()
        onAttach()
    }

    fun dispatchStart() = interactor.dispatchStart()

    fun dispatchStop() = interactor.dispatchStop()

    fun dispatchDetach() {
        children.toList().forEach { detach(it) }
        onDetach()
        interactor.dispatchDetach()
        detached.onComplete()
    }

    protected open fun attach(child: RibRouterBase<*, *, *>) {
        children += child
        child.dispatchAttach()
    }

    protected open fun detach(child: RibRouterBase<*, *, *>) {
        children -= child
        child.dispatchDetach()
    }

    /**
     * The interactor sees every back press; then this router, then its children may handle it.
     */
    fun handleBackPress(): Boolean {
        interactor.onBackPressed()
        return onBackPressed() || children.any { it.handleBackPress() }
    }

    override fun requestScope(): CompletableSource = detached
}
