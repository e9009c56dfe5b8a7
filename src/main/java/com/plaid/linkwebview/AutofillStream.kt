/*
 * Holds the latest autofill script, which starts absent, and replays it to subscribers.
 */
package com.plaid.linkwebview

import com.jakewharton.rxrelay2.BehaviorRelay
import com.plaid.Optional
import io.reactivex.Observable

internal class AutofillStream {
    private val relay = BehaviorRelay.createDefault<Optional<String>>(Optional.absent())

    // A null element clears the pending script
    fun emit(element: String?) {
        relay.accept(Optional.of(element))
    }

    /**
     * Hiding the relay stops callers from casting back to it, and refCount shares one upstream
     * among concurrent subscribers.
     */
    fun observe(): Observable<Optional<String>> = relay.hide().replay(1).refCount()
}
