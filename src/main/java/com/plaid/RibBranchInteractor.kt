package com.plaid

import io.reactivex.Observable

/**
 * Picks, each time any enabled branch re-evaluates, the first branch (in list order) that applies.
 */
open class RibBranchInteractor<I, R, B : RibBranchContract<I, R>>(private val branches: List<B>) {

    fun pluginFactory(dependency: I): Observable<Optional<B>> {
        val enabled = branches.filter { it.isEnabled() }
        if (enabled.isEmpty()) {
            return Observable.just(Optional.empty())
        }
        return Observable.combineLatest(enabled.map { it.evaluate(dependency) }) { results ->
            Optional.ofNullable(enabled.filterIndexed { index, _ -> results[index] == true }.firstOrNull())
        }
    }
}
