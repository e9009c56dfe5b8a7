/*
 * Builds the app's Retrofit instances and the typed service interfaces created from them, all
 * reachable through one singleton object. Two factory methods each assemble an OkHttp client with
 * the same interceptor, Gson conversion and a coroutine call adapter; the only difference is the
 * timeout. Lazy properties call those factories once for the main host, once for the entertainment
 * host and once for a long-timeout copy of the main host. Each service property then lazily
 * creates its interface from one of those three Retrofit instances, so nothing is built until
 * first use.
 */
package com.lantarex.mvvm.repository.api

import com.lantarex.globals.LantarexProperties
import com.lantarex.mvvm.repository.api.service.ICardService
import com.lantarex.mvvm.repository.api.service.ICartService
import com.lantarex.mvvm.repository.api.service.ICause2FundService
import com.lantarex.mvvm.repository.api.service.IFriendsService
import com.lantarex.mvvm.repository.api.service.IGiftCardService
import com.lantarex.mvvm.repository.api.service.IInviteMailService
import com.lantarex.mvvm.repository.api.service.IKonnectZoneService
import com.lantarex.mvvm.repository.api.service.IKountService
import com.lantarex.mvvm.repository.api.service.IMarketService
import com.lantarex.mvvm.repository.api.service.IMasterCardService
import com.lantarex.mvvm.repository.api.service.IOfferService
import com.lantarex.mvvm.repository.api.service.IPaymentService
import com.lantarex.mvvm.repository.api.service.IPinService
import com.lantarex.mvvm.repository.api.service.IPointRewardService
import com.lantarex.mvvm.repository.api.service.IProductService
import com.lantarex.mvvm.repository.api.service.IQ5idAuthenticationService
import com.lantarex.mvvm.repository.api.service.ISettingService
import com.lantarex.mvvm.repository.api.service.ISupportPageService
import com.lantarex.mvvm.repository.api.service.ITransactionService

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Seconds, used for both the connect and read timeouts in getClient.
     */
    private val timeOut: Long = 30
    /**
     * Seconds, ten times timeOut; only getClient2 uses it.
     */
    private val timeOutQ5id: Long=300

    /**
     * A custom getter reads LantarexProperties on every access, but the lazy clients below keep
     * whatever value it held when they were first built.
     */
    val baseUrl: String get() = LantarexProperties.BASE_URL
    val baseEntertainmentUrl: String get() = LantarexProperties.BASE_ENTERTAINMENT_URL
    /**
     * Reads the same property as baseUrl, so client and client2 target the same host and differ
     * only in timeouts.
     */
    val baseUrl2: String get() = LantarexProperties.BASE_URL

    /**
     * Builds a new OkHttpClient and Retrofit on every call and caches nothing; only the lazy
     * properties below keep single instances. Retrofit rejects a base URL whose path does not end
     * in a slash.
     */
    fun getClient(url: String): Retrofit {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())

        val client: OkHttpClient = okClient.build()
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    // Same as getClient, but with the longer timeouts used for Q5id calls
    fun getClient2(url: String): Retrofit {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(timeOutQ5id, TimeUnit.SECONDS)
            .readTimeout(timeOutQ5id, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())

        val client: OkHttpClient = okClient.build()
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }


    /**
     * Kotlin's default lazy is synchronized, so concurrent first access still builds one instance.
     * Later changes to BASE_URL do not reach it.
     */
    val client: Retrofit by lazy { getClient(baseUrl) }

    val client2: Retrofit by lazy { getClient2(baseUrl2) }

    val masterCardService: IMasterCardService by lazy { client.create(IMasterCardService::class.java) }

    val inviteMailService: IInviteMailService by lazy { client.create(IInviteMailService::class.java) }

    val pinService: IPinService by lazy { client.create(IPinService::class.java) }

    val cardService: ICardService by lazy { client.create(ICardService::class.java) }

    val friendsService: IFriendsService by lazy { client.create(IFriendsService::class.java) }

    val paymentService: IPaymentService by lazy { client.create(IPaymentService::class.java) }

    val giftCardService: IGiftCardService by lazy { client.create(IGiftCardService::class.java) }

    val marketService: IMarketService by lazy { client.create(IMarketService::class.java) }

    val pointRewardService: IPointRewardService by lazy { client.create(IPointRewardService::class.java) }

    val cartService: ICartService by lazy { client.create(ICartService::class.java) }

    val transactionService: ITransactionService by lazy { client.create(ITransactionService::class.java) }

    val c2fService: ICause2FundService by lazy { client.create(ICause2FundService::class.java) }

    /**
     * Returns the same lazy instance as c2fService, so both ways of reaching it share one object.
     */
    fun getC2FService() = c2fService

    val konnectZoneService: IKonnectZoneService by lazy { client.create(IKonnectZoneService::class.java) }

    val productService: IProductService by lazy { client.create(IProductService::class.java) }

    val supportPageService: ISupportPageService by lazy { client.create(ISupportPageService::class.java) }

    val kountService: IKountService by lazy { client.create(IKountService::class.java) }

    /**
     * A separate Retrofit and OkHttp pair for the entertainment host, with the standard 30-second
     * timeouts.
     */
    val clientEntertainment: Retrofit by lazy { getClient(baseEntertainmentUrl) }

    /**
     * offerService and offerServiceLantarex use the same interface against different hosts, so the
     * property a caller picks decides where offer requests go.
     */
    val offerService: IOfferService by lazy { clientEntertainment.create(IOfferService::class.java) }

    val offerServiceLantarex: IOfferService by lazy { client.create(IOfferService::class.java) }

    val q5idAuthenticationService: IQ5idAuthenticationService by lazy { client.create(IQ5idAuthenticationService::class.java) }

    /**
     * Uses the same interface and host as q5idAuthenticationService, but calls made through this
     * one wait up to 300 seconds instead of 30.
     */
    val q5idAuthenticationService_2: IQ5idAuthenticationService by lazy { client2.create(
        IQ5idAuthenticationService::class.java) }

    val settingService: ISettingService by lazy { client.create(ISettingService::class.java) }

}
