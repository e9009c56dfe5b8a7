package com.plaid

import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * Presenter of a view. Subscriptions bound to it end at the next onStop.
 */
open class BasePresenter<V>(protected val view: V) : ScopeProvider {
    private var scope = CompletableSubject.create()

    open fun onStart() {
        if (scope.hasComplete()) {
            scope = CompletableSubject.create()
        }
    }

    open fun onStop() {
        scope.onComplete()
    }

    override fun requestScope(): CompletableSource = scope
}
