/*
 * Rx error consumer that sends failures from the autofill chain to Logger.error.
 */
package com.plaid.linkwebview

import com.plaid.Logger
import io.reactivex.functions.Consumer

internal object AutofillErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error(e)
    }
}
