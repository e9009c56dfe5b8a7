/*
 * Uploads saved crash batches as a single work result. It reads each batch listed under the
 * fileNames preference from secure storage, merges their events and sends them through the crash
 * api named in the input data. On completion it deletes the batches it read and their names. The
 * work runs on the io scheduler and yields a result from SuccessResultCallable.
 */
package com.plaid.crashreporting.batch

import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.plaid.CrashApiOptions
import com.plaid.CrashEvent
import com.plaid.Logger
import com.plaid.SecureStorage
import com.plaid.analytics.batch.SuccessResultCallable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reads the saved crash batches, sends their events with the named crash api, and then deletes them.
 */
internal class EventUploader(
    private val secureStorage: SecureStorage,
    private val crashFilePrefs: SharedPreferences,
    private val crashApiFactory: CrashApiFactory,
) {
    fun upload(inputData: Data): Single<ListenableWorker.Result> {
        val readNames = mutableSetOf<String>()
        return Observable.fromCallable {
            val events = mutableListOf<CrashEvent>()
            crashFilePrefs.getStringSet("fileNames", emptySet())?.forEach { id ->
                try {
                    events.addAll(gson.fromJson<List<CrashEvent>>(secureStorage.read(id), eventsType))
                } catch (e: Exception) {
                    Logger.error(e)
                }
                // The name is recorded even when reading failed, so an unreadable batch is deleted
                // along with the rest after a successful send.
                readNames.add(id)
            }
            events
        }.flatMapCompletable { events ->
            val crashApi = crashApiFactory.createCrashApi(inputData.getString("crashesApiClass"))
            crashApi.init(gson.fromJson(inputData.getString("crashOptions"), CrashApiOptions::class.java))
            // If sending fails, doOnComplete never runs, so the batches and their names stay for
            // the next attempt.
            crashApi.logToServer(events)
        }.doOnComplete {
            readNames.forEach { secureStorage.delete(it) }
            // Only the names read are removed, so a batch saved meanwhile stays listed. An empty
            // set removes the key.
            val remaining = crashFilePrefs.getStringSet("fileNames", emptySet()).orEmpty() - readNames
            crashFilePrefs.edit().putStringSet("fileNames", remaining.ifEmpty { null }).apply()
        }.toSingle(SuccessResultCallable)
            .subscribeOn(Schedulers.io())
    }

    private companion object {
        val gson = Gson()
        /**
         * The TypeToken keeps the List<CrashEvent> element type that Gson needs to parse a batch.
         */
        val eventsType = object : TypeToken<List<CrashEvent>>() {}.type
    }
}
