/*
 * Runs the upload work that EventBatcher enqueues: createWork builds an EventUploader from secure
 * storage, the crashFileNames preferences and a CrashApiFactory, then passes it this work's input
 * data, which carries the crash API class name and serialized options.
 */
package com.plaid.crashreporting.batch

import android.content.Context
import android.content.SharedPreferences

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.plaid.PlaidRetrofit
import com.plaid.SecureStorage

import io.reactivex.Single

/**
 * Uploads batches of crash events. Does not actually perform the upload,
 * uses the supplied [CrashApi] to do that.
 */
class EventUploadWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private val secureStorage: SecureStorage = SecureStorage.getInstance(appContext)

    private val plaidRetrofit: PlaidRetrofit = PlaidRetrofit.getInstance(appContext, false)

    /**
     * Uses the same file name EventBatcher uses for its set of saved batch ids, so both classes
     * read and write one preferences file.
     */
    private val crashFilePrefs: SharedPreferences =
        appContext.getSharedPreferences("crashFileNames", Context.MODE_PRIVATE)

    override fun createWork(): Single<ListenableWorker.Result> {
        val uploader = EventUploader(
            secureStorage = secureStorage,
            crashFilePrefs = crashFilePrefs,
            crashApiFactory = CrashApiFactory(
                plaidRetrofit = plaidRetrofit,
                appContext = appContext
            )
        )
        return uploader.upload(inputData)
    }
}
