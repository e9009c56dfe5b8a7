package com.plaid.crashreporting.batch

import io.reactivex.functions.Action

/**
 * A finished flush needs no further work.
 */
internal object CompletionAction : Action {
    override fun run() {}
}
