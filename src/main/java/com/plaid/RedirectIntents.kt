package com.plaid

import android.content.Intent
import com.plaid.linkbase.BasePlaid

object RedirectIntents {
    /**
     * True for an intent that brings a redirect result back to Link.
     */
    fun isRedirectIntent(intent: Intent) = intent.hasExtra(BasePlaid.LINK_OAUTH_STATE_ID) ||
        intent.hasExtra(BasePlaid.LINK_OAUTH_REDIRECT) || intent.hasExtra(BasePlaid.LINK_REDIRECT_ERROR)
}
