/*
 * Generic envelope for a server reply, carrying a payload in result or accounts alongside status
 * codes, an error map, a message and an optional trace.
 */
package com.lantarex.mvvm.repository.api

data class ApiResponse<T>(
    val isSuccessful: Boolean = true,
    val status: Int?,
    val statusCode: String?,
    var result : T?,
    val accounts : T?,
    val error: Map<String, Any>?,
    var message: String? = "",
    val trace: Trace?,
    var isReload: Boolean = false,
    ) {

    companion object {

        /**
         * Builds a reply with no accounts or trace and isReload false; isSuccessful comes from the
         * caller rather than being forced to false.
         */
        fun <T> error(isSuccessful: Boolean, status: Int?, statusCode: String?, error: Map<String, Any>?, message: String?, result: T? = null): ApiResponse<T> {
            return ApiResponse(
                result = result,
                accounts = null,
                trace = null,
                error = error,
                status = status,
                statusCode = statusCode,
                message = message,
                isSuccessful = isSuccessful,
                isReload = false
            )
        }
    }
}
