/*
 * Error handler that passes any stream error to Logger.e.
 */
package com.plaid.analytics.batch

import com.plaid.Logger
import io.reactivex.functions.Consumer

internal object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.e(t)
    }
}
