package com.plaid

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * The Link session the web view loads. It replays the latest session to each subscriber.
 */
class LinkRemoteConfig {
    private val sessions = BehaviorRelay.create<LinkSessionData>()

    fun configurations(): Observable<LinkSessionData> = sessions.hide()

    fun accept(session: LinkSessionData) = sessions.accept(session)
}
