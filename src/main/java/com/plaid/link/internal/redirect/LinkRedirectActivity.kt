/*
 * Hosts the redirect screen as an activity. It creates a LinkRedirectScope, builds the router from
 * that scope's component, and exposes the launching intent's data URI as the redirect URI.
 */
package com.plaid.link.internal.redirect

import android.net.Uri
import android.view.ViewGroup
import com.plaid.RibActivity

// Receives OAuth redirects and hands the result back to Link.
internal class LinkRedirectActivity : RibActivity<LinkRedirectScope, LinkRedirectRouter>(),
  RedirectDataProvider {

  override fun getTagName(): String {
    return "OAuthRootActivity"
  }

  override fun createScope(): LinkRedirectScope {
    return LinkRedirectScope()
  }

  override fun createRouter(parentViewGroup: ViewGroup): LinkRedirectRouter {
    // Fails if the scope or its component is null, or if the component is some other type.
    return LinkRedirectBuilder(
      (scope?.component() as LinkRedirectScope.LinkRedirectComponent?)!!
    ).build()
  }

  override fun getRedirectUri(): Uri? {
    return intent.data
  }
}
