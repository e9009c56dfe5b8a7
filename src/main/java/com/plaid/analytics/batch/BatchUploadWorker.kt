/*
 * WorkManager entry point for uploading stored analytics batches: each run builds a fresh
 * BatchUploader and hands it the input data set when the work was queued.
 */
package com.plaid.analytics.batch

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.plaid.PlaidRetrofit
import com.plaid.SecureStorage
import io.reactivex.Single

class BatchUploadWorker(appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {

    private val secureStorage = SecureStorage.getInstance(appContext)
    private val sharedPreferences = appContext.getSharedPreferences(
        SHARED_PREF_NAME,
        Context.MODE_PRIVATE,
    )
    private val analyticsApiProvider =
        AnalyticsApiProvider(
            PlaidRetrofit.create(applicationContext, false),
            appContext,
        )

    /**
     * The Single emits success once the events are sent; an error ends the work and leaves the
     * stored batches in place.
     */
    override fun createWork(): Single<Result> {
        val batchUploader = BatchUploader(secureStorage, sharedPreferences, analyticsApiProvider)
        return batchUploader.uploadBatches(inputData)
    }

    companion object {
        private const val SHARED_PREF_NAME = "analyticsFileNames"
    }
}
