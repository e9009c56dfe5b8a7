package com.plaid

import io.reactivex.Observable

/**
 * A branch of a flow: whether it is on, whether it applies to the input, and the router it builds.
 * A branch overrides [evaluate] and [isEnabled], or the web-flow pair they fall back on.
 */
interface RibBranchContract<I, R> {
    fun evaluate(dependency: I): Observable<Boolean> = isBrowserSupported(dependency)

    fun isEnabled(): Boolean = isWebFlowEnabled()

    fun isBrowserSupported(dependency: I): Observable<Boolean> = Observable.just(true)

    fun isWebFlowEnabled(): Boolean = true

    fun createRouter(dependency: I): R
}
