package com.plaid.crashreporting.batch

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson
import com.plaid.ActivityLifecycleAdapter
import com.plaid.CrashApi
import com.plaid.CrashApiOptions
import com.plaid.CrashEvent
import com.plaid.SecureStorage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Collects crash events and persists them in batches that [EventUploadWorker] uploads.
 */
internal class EventBatcher<T : CrashApi>(
    private val application: Application,
    private val secureStorage: SecureStorage,
    private val crashApiClass: Class<T>,
    private val crashApiOptions: CrashApiOptions
) {
    private val gson = Gson()

    private val batchList = mutableListOf<CrashEvent>()

    /**
     * Same file the upload worker reads; opened on the first save, not at construction.
     */
    private val prefsLazy = lazy {
        application.getSharedPreferences("crashFileNames", Context.MODE_PRIVATE)
    }

    /**
     * Id of the open batch, used as its secureStorage key and recorded in the fileNames set. The
     * analytics queue keys its batches in the same storage by bare timestamps, so these are prefixed.
     */
    private var batchId = "crash_${System.currentTimeMillis()}"

    private val lifecycleListener = object : ActivityLifecycleAdapter.Listener {
        override fun onAppDestroyed() {}
        override fun onAppCreated() {}
        override fun onAppBackgrounded() {
            // Flush the batch if there is anything waiting to be sent.
            flushBatch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompletionAction, ErrorConsumer)
        }

        override fun onAppForegrounded() {}
    }

    private val prefs: SharedPreferences by prefsLazy

    /**
     * Registration lasts for the application's lifetime, so every move to background flushes any
     * pending events.
     */
    init {
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleAdapter(lifecycleListener)
        )
    }

    /**
     * Persist the current crash events that are being batched.
     */
    fun saveBatch() {
        // Copied into a new set because the set returned by getStringSet must not be modified in
        // place.
        val fileNames = prefs.getStringSet(
            "fileNames", mutableSetOf()
        ).orEmpty().toMutableSet()

        fileNames.add(batchId)

        // Data is written before the id is committed, so if the write throws, the id is never
        // recorded.
        synchronized(batchList) {
            secureStorage.write(batchId, gson.toJson(batchList))

            prefs.edit().putStringSet("fileNames", fileNames).commit()

            batchList.clear()
        }

        // A fresh timestamp id gives the next batch its own storage entry.
        batchId = "crash_${System.currentTimeMillis()}"
    }

    /**
     * Enqueue the work to upload the batch.
     */
    fun enqueueUpload() {
        val inputData = Data.Builder()
            .putString("crashesApiClass", crashApiClass.simpleName)
            .putString("crashOptions", gson.toJson(crashApiOptions))
            .build()

        val uploadWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(EventUploadWorker::class.java)
                .setInputData(inputData)
                .build()

        WorkManager.getInstance(application).enqueue(uploadWorkRequest)
    }

    /**
     * Add an event to the batch.
     *
     * @param event The event.
     */
    fun addEvent(event: CrashEvent) {
        synchronized(batchList) {
            batchList.add(event)
        }
    }

    /**
     * Flush the current batch and begin the upload process.
     */
    fun flushBatch(): Completable {
        // An empty batch completes at once: nothing is saved and no upload work is enqueued.
        return if (batchList.isNotEmpty()) {
            // Deferred until subscription so it runs on the subscriber's scheduler; enqueueUpload
            // runs only after saveBatch returns without throwing.
            Observable.fromCallable { saveBatch() }
                .doOnNext {
                    enqueueUpload()
                }.ignoreElements()
        } else {
            Completable.complete()
        }
    }

    companion object
}
