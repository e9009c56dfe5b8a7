/*
 * Reads every batch listed under "fileNames", merges their events into one list and sends it
 * through an AnalyticsApi built from the work input, then deletes the entries it read. Reading and
 * sending run on an io thread. Deletion happens only after sendEvents completes, so a failed send
 * leaves storage and the list untouched for a later run.
 */
package com.plaid.analytics.batch

import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.gson.Gson
import com.plaid.AnalyticsApi
import com.plaid.BatchEvent
import com.plaid.EventType
import com.plaid.Logger
import com.plaid.SecureStorage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class BatchUploader(
    private val secureStorage: SecureStorage,
    private val sharedPreferences: SharedPreferences,
    private val analyticsApiProvider: AnalyticsApiProvider,
) {
    internal fun uploadBatches(inputData: Data): Single<ListenableWorker.Result> {
        // The names read, whose entries are deleted only once their events are sent.
        val readNames = mutableSetOf<String>()
        // For example, with names {"a", "b"} where "b" fails to parse, the events of "a" plus one
        // deserialization-error event are sent, and after success both entries are deleted.
        return Observable.fromCallable {
            val type = BatchEventListTypeToken().type
            val batchEvents = mutableListOf<BatchEvent>()

            val fileNames = sharedPreferences.getStringSet("fileNames", emptySet())
            fileNames?.forEach { id ->
                try {
                    val json: String = secureStorage.read(id)
                    // An entry that can't be read or parsed becomes a TRACK event naming the
                    // exception class and message, so the loss is reported instead of failing the
                    // whole upload.
                    batchEvents.addAll(gson.fromJson(json, type))
                } catch (e: Exception) {
                    batchEvents.add(
                        BatchEvent(
                            EventType.TRACK,
                            eventName = "analytics_event_deserialization_error",
                            metadata =
                            mapOf(
                                "exception class" to e.javaClass.simpleName,
                                "message" to (e.message ?: "UnknownException"),
                            ),
                        ),
                    )
                    Logger.e(e)
                }
                // Entries are deleted whether or not they parsed, after sending. If sending fails,
                // they stay on disk for the next upload.
                readNames.add(id)
            }

            batchEvents
        }.flatMapCompletable { batchEvents: List<BatchEvent> ->
            val segmentKey = inputData.getString("segmentKey")
                ?: throw IllegalArgumentException("No segment key provided")
            val analyticsApi: AnalyticsApi = analyticsApiProvider.createAnalyticsApi(
                inputData.getString("analyticsApiClass"),
                segmentKey,
                inputData.getString("libraryNameKey"),
                inputData.getString("libraryVersionKey"),
            )
            analyticsApi.sendEvents(batchEvents)
        }.doOnComplete {
            readNames.forEach { secureStorage.delete(it) }
            // Only the names read are removed, so a batch stored meanwhile stays listed. An empty
            // set removes the key.
            val remaining = sharedPreferences.getStringSet("fileNames", emptySet()).orEmpty() - readNames
            // For example, if {"a", "b"} were read while "c" was added, the stored {"a", "b", "c"}
            // becomes {"c"}.
            sharedPreferences.edit().putStringSet("fileNames", remaining.ifEmpty { null }).apply()
        }.toSingle(SuccessResultCallable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        private val gson = Gson()
    }
}
