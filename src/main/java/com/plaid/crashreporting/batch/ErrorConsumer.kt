/*
 * Logs each Throwable it receives; EventBatcher passes it as its flush error handler.
 */
package com.plaid.crashreporting.batch

import com.plaid.Logger

import io.reactivex.functions.Consumer

/**
 * Generic error consumer.
 */
internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t)
    }
}
