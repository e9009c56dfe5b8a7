/*
 * Each call builds a context naming the library and the app package, has AnalyticsSerializer wrap
 * the events with it, and posts the result to v1/batch with a Basic header.
 */
package com.plaid

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import okhttp3.Credentials
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Sends event batches to the analytics collector at [PlaidRetrofit.BASE_URL], authorised by the
 * write key.
 */
class AnalyticsApiImpl(
    plaidRetrofit: PlaidRetrofit,
    private val context: Context,
    private val serializer: AnalyticsSerializer,
    private val segmentKey: String,
    private val libraryNameKey: String?,
    private val libraryVersionKey: String?,
) : AnalyticsApi {

    /**
     * Built once per instance with a plain Gson and AuthType.NONE, so the per-call Authorization
     * header is the only credential.
     */
    private val service = plaidRetrofit.buildRetrofit(PlaidRetrofit.BASE_URL, RetrofitConfig(AuthType.NONE, Gson()))
        .create(Service::class.java)

    override fun sendEvents(events: List<BatchEvent>): Completable {
        val batchContext = JsonObject().apply {
            add("library", JsonObject().apply {
                // A null name or version is written as a JSON null.
                addProperty("name", libraryNameKey)
                addProperty("version", libraryVersionKey)
            })
            add("app", JsonObject().apply { addProperty("namespace", context.packageName) })
        }
        // The write key is the Basic user name and the password is empty.
        return service.batch(Credentials.basic(segmentKey, ""), serializer.serialize(events, batchContext))
    }

    internal interface Service {
        @POST("v1/batch")
        fun batch(@Header("Authorization") authorization: String, @Body body: JsonObject): Completable
    }
}
