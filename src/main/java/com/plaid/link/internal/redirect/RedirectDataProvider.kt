package com.plaid.link.internal.redirect

import android.net.Uri

internal interface RedirectDataProvider {

  /**
   * Null when there is no URI or it has no oauth_state_id parameter.
   */
  fun getOauthStateId(): String? {
    return getRedirectUri()?.getQueryParameter("oauth_state_id")
  }

  fun getRedirectUri(): Uri?

  // Whether the redirect URI matches the Plaid "plaid://redirect/" scheme.
  fun isPlaidRedirect(): Boolean {
    // A null URI becomes the string "null" and so never matches.
    return Regex("^plaid://redirect/").matches(
      getRedirectUri().toString()
    )
  }

  companion object
}
