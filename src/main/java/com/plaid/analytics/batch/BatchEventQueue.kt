/*
 * Collects analytics events in memory and, when the app goes to the background, writes them as one
 * batch to secure storage and schedules a one-time WorkManager upload. Each batch is stored under
 * batchId, a millisecond timestamp, and that name joins the "fileNames" string set in shared
 * preferences, which tells the uploader which entries to read. The worker builds its own api, so
 * the settings it needs are passed as input data.
 */
package com.plaid.analytics.batch

import android.app.Application
import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.google.gson.Gson
import com.plaid.ActivityLifecycleAdapter
import com.plaid.AnalyticsApi
import com.plaid.BatchEvent
import com.plaid.SecureStorage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class BatchEventQueue<T : AnalyticsApi>(
    private val application: Application,
    private val secureStorage: SecureStorage,
    private val analyticsApiClass: Class<T>,
    private val segmentKey: String,
    private val sharedPreferences: SharedPreferences,
    private val libraryNameKey: String?,
    private val libraryVersionKey: String?,
) {

    private val gson = Gson()
    /**
     * Guarded by synchronizing on the list itself, since enqueueEvent adds to it on an io thread.
     */
    val pendingEvents = mutableListOf<BatchEvent>()

    /**
     * Names the storage entry for the batch in progress; it is renewed after each write so the
     * next batch gets its own entry instead of overwriting this one.
     */
    private var batchId = System.currentTimeMillis().toString()

    init {
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleAdapter(
                object : ActivityLifecycleAdapter.ActivityLifecycleListener {
                    override fun onAppForegrounded() {
                    }

                    // Backgrounding is the only lifecycle event here that triggers a flush.
                    override fun onAppBackgrounded() {
                        flushBatch()
                    }

                    override fun onAppOpened() {
                    }

                    override fun onAppClosed() {
                    }
                },
            ),
        )
    }

    /**
     * Adds a [BatchEvent] to an in memory queue
     */
    fun enqueueEvent(batchEvent: BatchEvent): Completable {
        // The stream is cold, so the event is added on an io thread only once the caller
        // subscribes.
        return Observable.fromCallable { synchronized(pendingEvents) { pendingEvents.add(batchEvent) } }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
    }

    /**
     * Flushes the in memory queue into local storage
     */
    fun flushBatch() {
        // An empty queue writes nothing and schedules no work.
        if (pendingEvents.isNotEmpty()) {
            // Copies the stored set into a new set before adding, since a set returned by
            // getStringSet must not be changed in place.
            val fileNames =
                mutableSetOf<String>().apply {
                    addAll(
                        sharedPreferences.getStringSet(
                            "fileNames",
                            mutableSetOf(),
                        ) ?: mutableSetOf(),
                    )
                    add(batchId)
                }
            Observable.fromCallable {
                synchronized(pendingEvents) {
                    secureStorage.write(batchId, gson.toJson(pendingEvents))
                    sharedPreferences.edit()
                        .putStringSet(
                            "fileNames",
                            fileNames,
                        ).commit()
                    pendingEvents.clear()
                }
                batchId = System.currentTimeMillis().toString()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs on the main thread after the write; BatchUploader reads these keys
                        // back, and the class name must match AnalyticsApiImpl or the upload
                        // throws.
                        val data =
                            Data.Builder()
                                .putString("analyticsApiClass", analyticsApiClass.simpleName)
                                .putString("segmentKey", segmentKey)
                                .putString("libraryNameKey", libraryNameKey)
                                .putString("libraryVersionKey", libraryVersionKey)
                                .build()
                        val workRequest: WorkRequest =
                            OneTimeWorkRequest.Builder(BatchUploadWorker::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(application).enqueue(workRequest)
                    },
                    ThrowableLogger,
                )
        }
    }
}
