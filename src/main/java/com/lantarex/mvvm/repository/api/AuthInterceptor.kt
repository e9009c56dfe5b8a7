/*
 * OkHttp interceptor that stamps each outgoing request with tenant, session, device and app
 * headers. It logs the request as a curl command, sends it down the chain, then logs the response
 * body. The response is returned to the caller unchanged. In the log, the token header value and
 * any request body are masked.
 */
package com.lantarex.mvvm.repository.api

import android.text.TextUtils
import android.util.Log
import com.lantarex.globals.Constant
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder().build()
        // addHeader appends rather than replaces, and a null token or device id is sent as an
        // empty value.
        val request = chain.request().newBuilder()
            .addHeader("X-TENANT", "greencom")
            .addHeader("token", Constant.token ?: "")
            .addHeader("deviceId", Constant.deviceId ?: "")
            .addHeader("appVersion", "1.18.1.7")
            .addHeader("app-platform", "greencom-Android")
            .url(url)
            .build()
        exportCURL(request)
        val response = chain.proceed(request)
        val body = response.body
        exportResponse(body)

        return response
    }

    private fun exportCURL(request: Request) {
        try {
            val stringBuilder = StringBuilder()
            // process method & url
            stringBuilder.append("curl -X ").append(request.method).append(" \"")
                .append(request.url.toString()).append("\"")

            //header
            request.headers.toString().split("\n".toRegex()).filter { it.isNotBlank() }
                .forEach { header ->
                    stringBuilder.append(" -H \"")
                    // the session token is kept out of the log
                    stringBuilder.append(if (header.startsWith("token:", ignoreCase = true)) "token: ***" else header)
                    stringBuilder.append("\"")
                }
            // Without a body, the logged command still carries a form-encoded Content-Type. With a
            // body, its own type is printed only if it has one.
            if (null == request.body) {
                stringBuilder.append(" -H \"")
                stringBuilder.append("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
                stringBuilder.append("\"")
            } else {
                if (null != request.body?.contentType()) {
                    stringBuilder.append(" -H \"")
                    stringBuilder.append("Content-Type: ${request.body?.contentType()}")
                    stringBuilder.append("\"")
                }
            }

            //body data
            val copy = request
            // Only whether the body is non-empty matters here, since its text is replaced by ***
            // below.
            val data = bodyToString(copy)
            if (!TextUtils.isEmpty(data)) {
                stringBuilder.append(" -d \'")
                // the form body is kept out of the log
                stringBuilder.append("***")
                stringBuilder.append("\'")
            }

            Log.d("API cURL", stringBuilder.toString())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the body into an in-memory buffer and reads it as UTF-8. A missing body or an
     * IOException yields an empty string.
     */
    private fun bodyToString(request: Request): String {
        var data = ""
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            data = buffer.readUtf8()
        } catch (e: IOException) {

        }
        return data
    }

    private fun exportResponse(responseBody: ResponseBody?) {
        try {
            if (responseBody != null) {
                val contentLength: Long = responseBody.contentLength()
                val source: BufferedSource = responseBody.source()
                // Asks the source to buffer the whole body, then logs from a clone of the buffer
                // so the bytes stay unread for whoever consumes the returned response.
                source.request(Long.MAX_VALUE)

                val buffer = source.buffer

                // Get the charset from the Content-Type header, or default to UTF-8
                val contentType = responseBody.contentType()
                val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                // contentLength is -1 when the length is unknown, so only a declared empty body
                // skips the log.
                if (contentLength != 0L) {
                    Log.d("API response", buffer.clone().readString(charset))
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
