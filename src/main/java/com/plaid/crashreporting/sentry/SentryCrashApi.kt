/*
 * Sends crash events, exceptions and messages to a Sentry endpoint through a lazily built Retrofit
 * service. Every capture path and both converters pass the event through setupEvent, which
 * replaces its breadcrumbs with a snapshot of the shared buffer and rebuilds its app, device and
 * os contexts; logToServer sends events unchanged. init must run before any capture or conversion,
 * since the options supply the public key, release and environment. Converted exception and
 * message events also carry debug images built from ProGuard UUIDs read from an app asset.
 */
package com.plaid.crashreporting.sentry

import android.content.Context
import com.google.gson.GsonBuilder
import com.plaid.AuthType
import com.plaid.Breadcrumb
import com.plaid.CrashApi
import com.plaid.CrashApiOptions
import com.plaid.CrashEvent
import com.plaid.CrashEvent.EventLevel
import com.plaid.DeviceContexts
import com.plaid.DeviceInfo
import com.plaid.DeviceInfoDefaults
import com.plaid.Logger
import com.plaid.PlaidRetrofit
import com.plaid.RetrofitConfig
import com.plaid.SentryContext
import com.plaid.crashreporting.sentry.models.interfaces.ExceptionInterface
import com.plaid.crashreporting.util.BreadcrumbBuffer
import io.reactivex.Completable
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.UUID

internal class SentryCrashApi(
    private val application: Context,
    private val plaidRetrofit: PlaidRetrofit,
    private val deviceInfo: DeviceInfo = DeviceInfoDefaults.defaults
) : CrashApi() {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var crashApiOptions: CrashApiOptions

    /**
     * Breadcrumbs from addBreadcrumb collect here, in a buffer constructed with capacity 50, and
     * every set-up event gets a snapshot.
     */
    internal val breadcrumbBuffer: BreadcrumbBuffer<Breadcrumb> = BreadcrumbBuffer(50)

    /**
     * Built on first send, so plaidRetrofit is not used at construction; the Gson date format here
     * has no fraction digits, unlike the strings getDate produces.
     */
    private val sentryRetrofitApi: SentryRetrofitApi by lazy {
        plaidRetrofit.buildRetrofit(
                PlaidRetrofit.BASE_URL + "sentry/api/PROJECT_ID/",
                RetrofitConfig(
                        authType = AuthType.NONE,
                        retrofitGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .registerTypeAdapter(SentryContext::class.java, ContextTypeAdapter())
                                .create()
                )
        ).create(SentryRetrofitApi::class.java)
    }

    override fun addBreadcrumb(crumb: Breadcrumb) {
        breadcrumbBuffer.add(crumb)
    }

    override fun captureEvent(event: CrashEvent): Completable {
        // setupEvent mutates the caller's event in place, overwriting any breadcrumbs and contexts
        // it already had.
        return sentryRetrofitApi.sendEvent(getAuthToken(), crashApiOptions.publicKey(), setupEvent(event))
    }

    override fun captureException(error: Throwable): Completable {
        return sentryRetrofitApi.sendEvent(getAuthToken(), crashApiOptions.publicKey(), convertErrorToEvent(error))
    }

    override fun captureMessage(message: String, level: EventLevel): Completable {
        return sentryRetrofitApi.sendEvent(getAuthToken(), crashApiOptions.publicKey(), convertMessageToEvent(message, level))
    }

    override fun convertErrorToEvent(error: Throwable): CrashEvent {
        // Removing hyphens turns the 36-character UUID text into 32 hex characters.
        val id = UUID.randomUUID().toString().replace("-", "")
        return setupEvent(CrashEvent(
                eventId = id,
                timestamp = getDate(),
                message = error.message,
                level = EventLevel.ERROR,
                release = crashApiOptions.release(),
                environment = crashApiOptions.environment(),
                sentryInterfaces = ExceptionInterface(error),
                debugMeta = getDebugMetaInterface(application)
        ))
    }

    override fun convertMessageToEvent(message: String, level: EventLevel): CrashEvent {
        val id = UUID.randomUUID().toString().replace("-", "")
        return setupEvent(CrashEvent(
                eventId = id,
                message = message,
                timestamp = getDate(),
                release = crashApiOptions.release(),
                environment = crashApiOptions.environment(),
                debugMeta = getDebugMetaInterface(application),
                level = level
        ))
    }

    override fun init(crashApiOptions: CrashApiOptions) {
        this.crashApiOptions = crashApiOptions
    }

    /**
     * Read through lastEventId and copied into each context that setContexts builds.
     */
    internal var lastId: UUID? = null

    override fun lastEventId(): UUID? = lastId

    override fun logToServer(eventList: List<CrashEvent>): Completable {
        // Completable.merge subscribes to every send at once and completes when all complete, or
        // errors on the first failure; these events skip setupEvent.
        return Completable.merge(eventList.map {
            sentryRetrofitApi.sendEvent(getAuthToken(), crashApiOptions.publicKey(), it)
        })
    }

    private fun getAuthToken(): String {
        // Header value naming Sentry protocol version 6 and the public key, which sendEvent also
        // receives separately.
        return "Sentry sentry_version=6,sentry_key=${crashApiOptions.publicKey()}"
    }

    /**
     * Current time in GMT, formatted for Sentry.
     */
    private fun getDate(): String {
        // The literal '000' pads milliseconds to six fraction digits, so 12:30:45.123 GMT formats
        // as "...T12:30:45.123000+0000".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'Z", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("gmt")

        return sdf.format(Date())
    }

    private fun getDebugMetaInterface(context: Context): DebugMetaInterface {
        return DebugMetaInterface().apply {
            debugImages.addAll(
                    getProGuardUuids(context).map { DebugMetaInterface.DebugImage(it) }
            )
        }
    }

    /**
     * Returns an empty array when the asset is missing or unreadable or its property is absent (a
     * null property fails isNotEmpty and is caught as RuntimeException); "a|b" yields ["a", "b"].
     */
    private fun getProGuardUuids(context: Context): Array<String> {
        var uuids = arrayOf<String>()

        try {
            val inputStream = context.assets.open("sentry-debug-meta.properties")

            val properties = Properties()
            properties.load(inputStream)
            inputStream.close()

            val uuidsProperty = properties.getProperty("io.sentry.ProguardUuids")

            if (uuidsProperty.isNotEmpty()) {
                uuids = uuidsProperty.split("|")
                        .toTypedArray()
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            // A missing file only warns, so apps without the asset still send events.
            Logger.default.warn("Proguard UUIDs file not found.")
        } catch (exception: IOException) {
            Logger.default.error("Error getting Proguard UUIDs from file.", exception)
        } catch (exception: RuntimeException) {
            Logger.default.error("Error getting Proguard UUIDs.", exception)
        }

        return uuids
    }

    /**
     * Returns the same instance it was given, after filling breadcrumbs and contexts.
     */
    private fun setupEvent(h: CrashEvent) = h.also {
        setBreadcrumbs(it)
        setContexts(it)
    }

    private fun setBreadcrumbs(h: CrashEvent) {
        // Clearing first keeps a repeated setup of one event from duplicating breadcrumbs.
        h.breadcrumbs.clear()
        h.breadcrumbs.addAll(breadcrumbBuffer.snapshot())
    }

    private fun setContexts(h: CrashEvent) {
        // All three contexts are rebuilt on each setup; data becomes null when the matching
        // DeviceContexts call returns null.
        h.contexts.clear()
        h.contexts["app"] = SentryContext(eventId = lastEventId(), data = DeviceContexts.appContexts(application)?.toMutableMap())
        h.contexts["device"] =
                SentryContext(eventId = lastEventId(), data = DeviceContexts.deviceContexts(deviceInfo)?.toMutableMap())
        h.contexts["os"] = SentryContext(eventId = lastEventId(), data = DeviceContexts.osContexts(deviceInfo)?.toMutableMap())
    }
}
