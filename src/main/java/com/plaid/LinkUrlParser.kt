/*
 * shouldOverrideUrl records each URL and sends plaidlink callbacks to private handlers that build
 * LinkConnection, LinkCancellation, PlaidError or LinkEvent values for the Listener. It keeps the
 * last link_session_id seen so later errors and cancellations can name it, and retries autofill
 * after every event.
 */
package com.plaid

import android.content.res.Resources
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.plaid.link.R
import com.plaid.linkbase.models.configuration.LinkEvent
import com.plaid.linkbase.models.configuration.LinkEventMetadata
import com.plaid.linkbase.models.connection.LinkAccount
import com.plaid.linkbase.models.connection.LinkCancellation
import com.plaid.linkbase.models.connection.LinkConnection
import com.plaid.linkbase.models.connection.LinkExitMetadata
import com.plaid.linkbase.models.connection.LinkPortConnectionData
import com.plaid.linkbase.models.connection.PlaidError

/**
 * Reads the URLs the Link page navigates to. "plaidlink://" URLs carry its callbacks, their query
 * parameters the data: connected (public_token, link_session_id, accounts as a JSON list, ...),
 * exit (with error_code on an error) and event (event_name); any other host is an action. Page
 * URLs with a fragment stay in the web view; other web pages open in the browser.
 */
class LinkUrlParser(
    private val resources: Resources,
    private val listener: Listener,
    private val autofiller: Autofillable,
) {
    /**
     * Set only from a plaidlink URL carrying link_session_id and never cleared, so it holds the
     * latest one seen.
     */
    private var linkId: String? = null
    /**
     * Holds every URL passed in, including ones not overridden.
     */
    private var currentUrl: String? = null

    fun getLinkId() = linkId

    fun currentUrl() = currentUrl

    /**
     * True when the URL was handled here; false leaves it to the web client.
     */
    fun shouldOverrideUrl(url: String): Boolean {
        currentUrl = url
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            "plaidlink" -> {
                val data = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
                // Updated before dispatch, so the handlers below already see this URL's session
                // id.
                data["link_session_id"]?.let { linkId = it }
                when (uri.host) {
                    "connected" -> onConnected(data)
                    "exit" -> onExit(data)
                    "event" -> onEvent(data)
                    else -> listener.onLinkAction(uri.host ?: "", LinkEventMetadata(data))
                }
                // Consumed whatever the host, so the web view never loads it.
                true
            }
            "http", "https" -> {
                if (uri.fragment == null) {
                    listener.shouldOverrideUrl(url)
                }
                // Both http and https return true whether or not the listener was called.
                true
            }
            else -> false
        }
    }

    private fun onConnected(data: Map<String, String>) {
        // Only absent keys fail; a parameter present with an empty value passes.
        if (data["public_token"] == null || data["link_session_id"] == null) {
            listener.onLinkError(PlaidError(
                resources.getString(R.string.link_connection_missing_required_field_display_message),
                "MISSING_FIELDS",
                "public_token and link_session_id are required",
                "INVALID_INPUT",
                LinkExitMetadata(linkSessionId = linkId),
            ))
            return
        }
        val accounts = try {
            // Missing accounts parse as "[]", and a JSON null literal also yields an empty list.
            gson.fromJson<List<ApiAccount>>(data["accounts"] ?: "[]", accountsType) ?: emptyList()
        } catch (e: JsonParseException) {
            listener.onLinkError(PlaidError.fromThrowable(e))
            // A malformed accounts list is reported as an error and no connection follows.
            return
        }
        // Port data exists only with privacy_portal_item_token; consumer_item_tokens may still be
        // null.
        val portData = data["privacy_portal_item_token"]?.let {
            LinkPortConnectionData(it, data["consumer_item_tokens"])
        }
        listener.onConnectionSuccess(
            LinkConnection.fromLinkData(data, accounts.map { LinkAccount.fromAccount(it) }, portData),
        )
    }

    private fun onExit(data: Map<String, String>) {
        val errorCode = data["error_code"]
        if (errorCode == null) {
            // The stored session id is only a fallback: a link_session_id in data wins, since the
            // right-hand map overrides in plus.
            listener.onLinkCancelled(LinkCancellation.fromLinkData(mapOf("link_session_id" to (linkId ?: "")) + data))
            return
        }
        // The display message falls back to error_message, then to "".
        listener.onLinkError(PlaidError(
            data["display_message"] ?: data["error_message"] ?: "",
            errorCode,
            data["error_message"],
            data["error_type"],
            LinkExitMetadata(
                data["link_session_id"],
                data["institution_name"],
                data["institution_id"],
                data["request_id"],
                data["status"],
            ),
        ))
    }

    private fun onEvent(data: Map<String, String>) {
        // A missing event_name gives "", which matches no special case.
        val event = LinkEvent(data["event_name"] ?: "", LinkEventMetadata(data))
        listener.onLinkEvent(event)
        // Only OPEN triggers open tracking and then the SMS check.
        if (event.eventName == "OPEN") {
            listener.trackOpenLink()
            listener.checkSmsFeature()
        }
        // A page change may show the code field a received SMS code belongs in.
        autofiller.autofill()
    }

    interface Listener {
        fun trackOpenLink()

        fun checkSmsFeature()

        fun onConnectionSuccess(connection: LinkConnection)

        fun onLinkCancelled(exit: LinkCancellation)

        /**
         * Opens a web page outside Link.
         */
        fun shouldOverrideUrl(url: String)

        fun onLinkAction(action: String, metadata: LinkEventMetadata)

        fun onLinkEvent(event: LinkEvent)

        fun onLinkError(error: PlaidError)
    }

    private companion object {
        val gson = Gson()
        /**
         * Keeps the element type, so Gson builds ApiAccount objects rather than maps.
         */
        val accountsType = object : TypeToken<List<ApiAccount>>() {}.type
    }
}
