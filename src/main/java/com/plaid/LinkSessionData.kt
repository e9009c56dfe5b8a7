/*
 * buildUri turns the session and metadata into the page URL: fixed webview flags, key,
 * environment, products, client name, redirect and session id, then token, correlation id and
 * OAuth state only when present.
 */
package com.plaid

import android.net.Uri
import com.plaid.linkbase.models.configuration.LinkConfiguration
import com.plaid.linkbase.models.internal.PlaidMetadata

/**
 * One Link session: what the Link page is opened with.
 */
class LinkSessionData(
    val redirectUrl: String,
    val linkSessionId: String,
    val configuration: LinkConfiguration,
    val correlationId: Optional<String>,
    val linkToken: String?,
    val expiration: String?,
    val requestId: String?,
    val status: String?,
) {
    fun buildUri(baseUrl: String, plaidMetadata: PlaidMetadata, oauthStateId: Optional<String>): Uri {
        // Parameters are appended after any query baseUrl already has; products [auth,
        // transactions] give product=auth,transactions.
        val builder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("isMobile", "true")
            .appendQueryParameter("key", plaidMetadata.publicKey)
            .appendQueryParameter("env", configuration.environment.name.lowercase())
            .appendQueryParameter("product", configuration.products.joinToString(","))
            .appendQueryParameter("clientName", configuration.clientName)
            .appendQueryParameter("redirect_uri", redirectUrl)
            .appendQueryParameter("link_session_id", linkSessionId)
        linkToken?.let { builder.appendQueryParameter("token", it) }
        // Absent values leave their parameter out rather than sending an empty one.
        correlationId.value?.let { builder.appendQueryParameter("correlation_id", it) }
        oauthStateId.value?.let { builder.appendQueryParameter("oauth_state_id", it) }
        return builder.build()
    }
}
