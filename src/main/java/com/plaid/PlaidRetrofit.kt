package com.plaid

import android.content.Context
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients of the link module. Calls run on the io scheduler; with [debug] each
 * request is logged.
 */
class PlaidRetrofit private constructor(debug: Boolean) {

    private val client = OkHttpClient.Builder().apply {
        if (debug) {
            addInterceptor { chain ->
                Logger.debug("${chain.request().method} ${chain.request().url}")
                chain.proceed(chain.request())
            }
        }
    }.build()

    fun buildRetrofit(baseUrl: String, config: RetrofitConfig): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(config.retrofitGson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()

    companion object {
        /**
         * Base URL of Link's pages and analytics collector: the system property "plaid.baseUrl",
         * else the app's server setting "lantarex.baseUrl", else http://localhost:8080/.
         */
        @JvmField
        val BASE_URL: String = System.getProperty("plaid.baseUrl", System.getProperty("lantarex.baseUrl", "http://localhost:8080/")).let {
            if (it.endsWith("/")) it else "$it/"
        }

        private var instance: PlaidRetrofit? = null

        @JvmStatic
        fun create(context: Context, debug: Boolean) = PlaidRetrofit(debug)

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, debug: Boolean) = instance ?: PlaidRetrofit(debug).also { instance = it }
    }
}
