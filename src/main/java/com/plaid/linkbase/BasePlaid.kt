/*
 * Holds shared constants and process-wide Link settings: string keys, a request code and three
 * integer result codes, plus metadata, environment and an event listener that any caller can read
 * or replace. The private constructor leaves the companion as the only way in, and its fields are
 * shared by everything in the process.
 */
package com.plaid.linkbase

import com.plaid.linkbase.models.configuration.LinkEvent
import com.plaid.linkbase.models.configuration.PlaidEnvironment
import com.plaid.linkbase.models.internal.PlaidMetadata

class BasePlaid private constructor() {
    companion object {
        // Link Start
        const val LINK_CONFIGURATION = "link_configuration"
        const val LINK_RESULT = "link_result"
        const val LINK_RESULT_CODE = "link_result_code"
        const val LINK_OAUTH_STATE_ID = "link_oauth_state_id"
        const val LINK_OAUTH_REDIRECT = "link_oauth_redirect"
        const val LINK_INSTITUTION_ID = "plaid_institution"
        // Link End

        // Link Error Start
        const val LINK_REDIRECT_ERROR = "redirect_error"
        const val LINK_REDIRECT_ERROR_EXCEPTION = "redirect_error_exception"
        // Link Error End

        // Chrome Custom tabs Start
        const val CHROME_CUSTOM_TABS_REQUEST_CODE = 2
        const val CHROME_CUSTOM_TABS_CLOSE_EXIT_STATUS = "webview_closed"
        const val LINK_CHROME_CUSTOM_TABS_COMPLETE_REDIRECT = "link_cct_complete_redirect"
        const val LINK_CHROME_CUSTOM_TABS_USER_CLOSE_REDIRECT = "link_cct_close_redirect"
        const val CONNECTIVITY_CHANGE_ACTION = "connectivity_changed"
        // Chrome Custom tabs End

        // Result code Start
        const val RESULT_SUCCESS = 100
        const val RESULT_CANCELLED = 101
        const val RESULT_EXIT = 102
        // Result code End

        @JvmStatic
        var plaidMetadata: PlaidMetadata? = null
        /**
         * Defaults to SANDBOX until assigned, and a later assignment takes effect for every
         * reader.
         */
        @JvmStatic
        var environment: PlaidEnvironment = PlaidEnvironment.SANDBOX
        @JvmStatic
        var linkEventListener: ((LinkEvent) -> Unit)? = null
    }
}
