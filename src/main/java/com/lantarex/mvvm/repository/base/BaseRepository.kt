/*
 * Wraps Retrofit suspend calls into ApiResponse values so repositories built on this class get a
 * result object instead of an exception, except for coroutine cancellation. apiCallNormally
 * handles plain response bodies, and apiCall handles bodies that already arrive in the ApiResponse
 * envelope. Both check connectivity first, then run the call. A 2xx response with a body becomes
 * success, a null body becomes UNKNOWN_ERROR, and a non-2xx response goes to an HTTP-code handler.
 * When an envelope reports a non-success status, handleStatusCode picks the message. checkingToken
 * is shared by the status path and the HTTP path and calls Utils.goToExpireActivity for token,
 * session, version and PIN codes.
 */
package com.lantarex.mvvm.repository.base

import android.app.Application
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.api.Status
import com.lantarex.mvvm.repository.model.CheckPINResponse
import com.lantarex.mvvm.view.utils.NetworkUtils
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import org.apache.commons.lang3.StringUtils
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Open so repositories can subclass it; mApplication is used for connectivity checks and for
 * loading string resources for user-facing messages.
 */
open class BaseRepository constructor(
        protected val mApplication: Application
) {
    /**
     * These strings are compared against the envelope's statusCode in checkingToken;
     * handleHttpCode also passes them in to reuse the same handling for matching HTTP codes.
     */
    private val SESSION_TIMEOUT = "session_timeout"
    private val INVALID_TOKEN_OR_DEVICE_ID = "invalid_token_or_device_id"
    private val VERSION_INVALID = "app_version_is_invalid"
    private val INVALID_PIN = "invalid_pin"
    private val PIN_LOCKOUT = "pin_lockout"

    /**
     * Built on the first error-body parse and then shared by both HTTP-code handlers.
     */
    private val moshi by lazy { Moshi.Builder().build() }

    /**
     * Execute api call, convert response to wrapped data class, also handle error by status code.
     * @return Wrapped data
     */
    suspend fun <T> apiCallNormally(call: suspend () -> Response<T>): ApiResponse<T> {
        // Returns early with NO_NETWORK without invoking call, so no request is attempted while
        // offline.
        if (!NetworkUtils.isNetworkConnected(mApplication)) {
            return ApiResponse.error(
                    false,
                    Status.NO_NETWORK.value,
                    null,
                    null,
                    mApplication.getString(R.string.text_network_not_enable)
            )
        }

        return try {
            val response = call()
            if (response.isSuccessful) {
                // Response code 2xx, convert manually
                response.body()?.let {
                    // Success wraps the body as result with statusCode "OK" and an empty message;
                    // the other fields do not exist for a plain body.
                    ApiResponse(
                            isSuccessful = true,
                            status = Status.SUCCESS.value,
                            statusCode = "OK",
                            result = it,
                            accounts = null,
                            error = null,
                            message = "",
                            trace = null
                    )
                } ?: ApiResponse(
                        isSuccessful = false,
                        status = Status.UNKNOWN_ERROR.value,
                        statusCode = null,
                        result = null,
                        accounts = null,
                        error = null,
                        message = mApplication.getString(R.string.error_message),
                        trace = null
                )
            } else {
                // Response code not 2xx, error
                handleHttpCodeNormally(response)
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception catch so coroutine cancellation propagates;
            // otherwise it would be swallowed and returned as UNKNOWN_ERROR.
            throw e
        } catch (e: IOException) {
            // Internet connection error
            ApiResponse.error(
                    false,
                    Status.INTERNET_CONNECTION_ERROR.value,
                    null,
                    null,
                    mApplication.getString(R.string.error_network)
            )
        } catch (e: Exception) {
            // Other unknown error
            ApiResponse.error(
                    false,
                    Status.UNKNOWN_ERROR.value,
                    null,
                    null,
                    e.message
            )
        }
    }

    /**
     * Execute api call, convert response to wrapped data class, also handle error by status code.
     * @return Wrapped data
     */
    suspend fun <T> apiCall(call: suspend () -> Response<ApiResponse<T>>): ApiResponse<T> {

        // Same offline short-circuit as apiCallNormally, returning NO_NETWORK without calling the
        // server.
        if (!NetworkUtils.isNetworkConnected(mApplication)) {
            return ApiResponse.error(
                    false,
                    Status.NO_NETWORK.value,
                    null,
                    null,
                    mApplication.getString(R.string.text_network_not_enable)
            )
        }

        return try {
            val response = call()

            // An HTTP 2xx is not enough on its own; the envelope's own status decides success
            // below.
            if (response.isSuccessful) {
                // Response code 2xx, convert manually
                response.body()?.let {
                    when {
                        // Both SUCCESS and SUCCESS_0 count as success, and the message is cleared
                        // to "". Any other status, even on HTTP 200, is turned into a failure by
                        // handleStatusCode.
                        it.status == Status.SUCCESS.value ||
                                it.status == Status.SUCCESS_0.value ->
                            ApiResponse(
                                    isSuccessful = true,
                                    status = it.status,
                                    statusCode = it.statusCode,
                                    result = it.result,
                                    accounts = it.accounts,
                                    error = it.error,
                                    message = "",
                                    trace = it.trace
                            )
                        else -> handleStatusCode(it)
                    }
                } ?: ApiResponse(
                        isSuccessful = false,
                        status = Status.UNKNOWN_ERROR.value,
                        statusCode = null,
                        result = null,
                        accounts = null,
                        error = null,
                        message = mApplication.getString(R.string.error_message),
                        trace = null
                )
            } else {
                // Response code not 2xx, error
                handleHttpCode(response)
            }
        } catch (e: CancellationException) {
            // Cancellation must escape here too, for the same reason as in apiCallNormally.
            throw e
        } catch (e: IOException) {
            // Internet connection error
            ApiResponse.error(
                    false,
                    Status.INTERNET_CONNECTION_ERROR.value,
                    null,
                    null,
                    mApplication.getString(R.string.error_network)
            )
        } catch (e: Exception) {
            // Other unknown error
            ApiResponse.error(
                    false,
                    Status.UNKNOWN_ERROR.value,
                    null,
                    null,
                    e.message
            )
        }
    }

    /**
     * flow status code into another status code.
     * @return Wrapped data (fail only)
     */
    private fun <T> handleStatusCode(response: ApiResponse<T>): ApiResponse<T> {

        // Cases are tested in order and the first match wins, so status values are checked before
        // statusCode strings. Unmatched combinations leave the message null.
        val message = response.run {
            when {
                status == Status.CRYPTO_ERROR.value -> this.message
                status == Status.ERROR_10.value -> this.message
                status == Status.ERROR_20.value -> this.message
                status == Status.ERROR_30.value -> this.message
                status == Status.ERROR_40.value -> this.message
                // For the generic ERROR status, the message comes from checkingToken: "" when the
                // statusCode was one of the handled token, session, version or PIN codes, and null
                // otherwise.
                status == Status.ERROR.value -> checkingToken(statusCode, result)
                "crypto_error".equals(statusCode, true) -> this.message
                "authorize_error".equals(statusCode, true) -> this.message
                "akimbo_error".equals(statusCode, true) -> this.message
                "ach_error".equals(statusCode, true) -> this.message
                "usio_error".equals(statusCode, true) -> this.message
                "idology_error".equals(statusCode, true) -> this.message
                else -> null
            }
        }

        // Always a failure: passes the server's status and statusCode, the chosen message and the
        // server's result.
        return ApiResponse.error(
                false,
                response.status,
                response.statusCode,
                null,
                message,
                response.result
        )
    }

    /**
     * checking status_code
     * @return empty message when the status code was handled, null otherwise
     */
    private fun checkingToken(statusCode: String?, result: Any? = null): String? {
        // Starts as "" so every handled branch returns an empty string; only the else branch
        // resets it to null.
        var message: String? = ""
        when (statusCode) {
            INVALID_TOKEN_OR_DEVICE_ID -> {
                Utils.goToExpireActivity("logged_out")
            }
            VERSION_INVALID -> {
                Utils.goToExpireActivity("force_update", "$result")
            }
            SESSION_TIMEOUT -> {
                Utils.goToExpireActivity("session_timeout")
            }
            INVALID_PIN -> {
                // A typed CheckPINResponse is passed as is; any other result is passed as its
                // string form, so a null result becomes the text "null".
                val pin = if (result is CheckPINResponse) Utils.getInvalidPINTimes(result) else Utils.getInvalidPINTimes("$result")
                // Set in both PIN branches before the goToExpireActivity call.
                Constant.isErrorTransactionPIN = true
                Utils.goToExpireActivity("INVALID_PIN", pin)
            }
            PIN_LOCKOUT -> {
                Constant.isErrorTransactionPIN = true
                Utils.goToExpireActivity("pin_lockout")
            }
            else -> message = null
        }
        // Callers use this value directly as the user message, so handled codes produce an empty
        // message.
        return message
    }

    /**
     * Convert http code into non-2xx class, if response includes error message, finds it out.
     * @return Wrapped data (fail only)
     */
    private fun <T> handleHttpCode(response: Response<ApiResponse<T>>): ApiResponse<T> {

        // errorBody can be read only once; a missing, empty or unparseable body leaves apiError
        // null, and only the generic messages are used.
        val apiError = response.errorBody()?.let {

            try {
                val errorString = it.string()
                if (errorString.isNotEmpty()) {
                    // T is unknown at runtime, so the error body is parsed as ApiResponse<Any>.
                    // lenient accepts non-strict JSON, and nullSafe yields null for a JSON null.
                    val type = Types.newParameterizedType(ApiResponse::class.java, Any::class.java)  // need class for generic type
                    moshi
                            .adapter<ApiResponse<Any>>(type)
                            .lenient()
                            .nullSafe()
                            .fromJson(errorString)
                } else null
            } catch (e: Exception) {
                // Parse failures are logged and swallowed so the HTTP error still produces a
                // result.
                e.printStackTrace()
                null
            }
        }

        // The generic error message is followed by the trace id when the body carried one. The
        // else branch joins them with "-", for example "<message>-<traceId>", or gives the message
        // alone.
        val messages =
                arrayListOf(mApplication.getString(R.string.error_message)).also { list ->
                    apiError?.trace?.traceId?.also { traceId -> list.add(traceId) }
                }
        // FORCE_UPDATE, SESSION_TIMEOUT and LOGGED_OUT reuse checkingToken with the matching
        // statusCode, so they yield "" plus the goToExpireActivity call. FORCE_UPDATE forwards the
        // parsed result.
        val userMessage = when (response.code()) {
            Status.FORCE_UPDATE.value -> {
                checkingToken(VERSION_INVALID, apiError?.result)
            }
            Status.SESSION_TIMEOUT.value -> {
                checkingToken(SESSION_TIMEOUT)
            }
            Status.LOGGED_OUT.value -> {
                checkingToken(INVALID_TOKEN_OR_DEVICE_ID)
            }
            // UNAUTHORIZED produces a null message and makes no goToExpireActivity call.
            Status.UNAUTHORIZED.value -> {
                null
            }
            Status.BAD_GATEWAY.value,
            Status.SERVICE_UNAVAILABLE.value -> mApplication.getString(R.string.server_maintaining_message)
            else -> StringUtils.join(messages, "-")
        }

        // The HTTP code becomes the status. The parsed result is passed only when it is a Map; any
        // other type becomes null.
        return ApiResponse.error(
                false,
                response.code(),
                apiError?.statusCode,
                apiError?.result as? Map<String, String>,
                userMessage
        )
    }

    /**
     * Convert http code of a plain (non wrapped) response into a failed wrapped one.
     * @return Wrapped data (fail only)
     */
    private fun <T> handleHttpCodeNormally(response: Response<T>): ApiResponse<T> {

        // Same parsing as in handleHttpCode; only message and result are read from it here.
        val apiError = response.errorBody()?.let {

            try {
                val errorString = it.string()
                if (errorString.isNotEmpty()) {
                    val type = Types.newParameterizedType(ApiResponse::class.java, Any::class.java)
                    moshi
                            .adapter<ApiResponse<Any>>(type)
                            .lenient()
                            .nullSafe()
                            .fromJson(errorString)
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Only INTERNAL_SERVER_ERROR surfaces the server's message. ifEmpty turns a missing or
        // blank one, and every other code, into the generic error message. For example, that code
        // with message "x" gives "x", and with no body it gives the generic text.
        val userMessage = when (response.code()) {
            Status.INTERNAL_SERVER_ERROR.value -> (apiError?.message ?: "").toString()
            else -> ""
        }.ifEmpty { mApplication.getString(R.string.error_message) }

        // statusCode is left null here, unlike handleHttpCode, and no goToExpireActivity call
        // happens on this path.
        return ApiResponse.error(
                false,
                response.code(),
                null,
                apiError?.result as? Map<String, String>,
                userMessage
        )
    }

    /**
     * Turns a snake-case code into words, for example "session_timeout" becomes "session timeout";
     * null gives "".
     */
    fun getStatusCodeAsMessage(statusCode: String?): String  = statusCode?.replace("_", " ") ?: ""

}
