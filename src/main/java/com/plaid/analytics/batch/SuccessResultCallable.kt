/*
 * Supplies the success result that a completed upload Completable turns into its Single.
 */
package com.plaid.analytics.batch

import androidx.work.ListenableWorker
import java.util.concurrent.Callable

internal object SuccessResultCallable : Callable<ListenableWorker.Result> {
    override fun call(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }
}
