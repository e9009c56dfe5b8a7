/*
 * Tracks an interactor's lifecycle in a relay that replays the latest event, and passes each event
 * on to the presenter, the hook methods and the child interactors. On start a parent runs before
 * its children, and on stop the children run first. Detach also removes the interactor from its
 * parent's list. The same relay backs AutoDispose scoping through lifecycle, correspondingEvents
 * and peekLifecycle.
 */
package com.plaid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Business logic of a router. Subscriptions bound to it end at onStop when made while started,
 * else at detach. Child interactors follow their parent's lifecycle.
 */
abstract class RibInteractor<R : Any, C, I, P : BasePresenter<*>> : LifecycleScopeProvider<RibInteractor.Event> {

    enum class Event { ATTACH, START, STOP, DETACH }

    lateinit var router: R

    @Inject
    lateinit var presenter: P

    private val events = BehaviorRelay.create<Event>()
    private val children = mutableListOf<RibInteractor<*, *, *, *>>()
    private var parent: RibInteractor<*, *, *, *>? = null

    open fun onAttach() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onBackPressed() {}

    fun attachChild(child: RibInteractor<*, *, *, *>) {
        children += child
        child.parent = this
        child.dispatchAttach()
        // A child attached while the parent is started catches up to START at once. A child
        // attached before start is started later by the parent's dispatchStart.
        if (events.value == Event.START) {
            child.dispatchStart()
        }
    }

    /**
     * Runs once; a second call, from the router after [attachChild], does nothing.
     */
    fun dispatchAttach() {
        if (events.hasValue()) return
        events.accept(Event.ATTACH)
        (presenterOrNull() as? RibPresenter<*>)?.onBind()
        onAttach()
    }

    fun dispatchStart() {
        events.accept(Event.START)
        presenterOrNull()?.onStart()
        onStart()
        children.toList().forEach { it.dispatchStart() }
    }

    fun dispatchStop() {
        children.toList().forEach { it.dispatchStop() }
        onStop()
        presenterOrNull()?.onStop()
        events.accept(Event.STOP)
    }

    fun dispatchDetach() {
        if (events.value == Event.DETACH) return
        // Iterates over a copy because each child's dispatchDetach removes that child from this
        // list.
        children.toList().forEach { it.dispatchDetach() }
        parent?.children?.remove(this)
        events.accept(Event.DETACH)
    }

    private fun presenterOrNull(): BasePresenter<*>? = if (::presenter.isInitialized) presenter else null

    override fun lifecycle(): Observable<Event> = events.hide()

    override fun correspondingEvents() = CorrespondingEventsFunction<Event> {
        when (it) {
            // Example: a subscription made at ATTACH or after STOP ends at DETACH, one made at
            // START ends at STOP, and one made after DETACH throws.
            Event.ATTACH, Event.STOP -> Event.DETACH
            Event.START -> Event.STOP
            else -> throw LifecycleEndedException()
        }
    }

    override fun peekLifecycle(): Event? = events.value
}
