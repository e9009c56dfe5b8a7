package com.plaid

import io.reactivex.ObservableTransformer

object RxTransformers {
    /**
     * Passes on the routers that are present and drops the empty emissions.
     */
    fun <T : Any> routerTransformer() = ObservableTransformer<Optional<T>, T> { upstream ->
        upstream.filter { it.isPresent }.map { it.get() }
    }
}
