/*
 * Declares a Retrofit call that posts one crash event to store/. It sends the auth as a header and
 * the key as a query parameter, and returns a Completable.
 */
package com.plaid.crashreporting.sentry

import com.plaid.CrashEvent
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal interface SentryRetrofitApi {
    @POST("store/")
    fun sendEvent(
        @Header("X-Sentry-Auth") auth: String,
        @Query("sentry_key") key: String,
        @Body event: CrashEvent,
    ): Completable
}
