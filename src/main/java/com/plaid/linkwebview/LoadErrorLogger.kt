/*
 * Rx error consumer that sends Link URL load failures to Logger.error.
 */
package com.plaid.linkwebview

import com.plaid.Logger
import io.reactivex.functions.Consumer

internal object LoadErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error(e)
    }
}
