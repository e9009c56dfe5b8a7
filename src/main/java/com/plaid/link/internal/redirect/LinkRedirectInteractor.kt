/*
 * Turns the redirect URI into a LinkResult when attached, hands it to the navigator and then
 * finishes the activity.
 */
package com.plaid.link.internal.redirect

import com.plaid.RibActivity
import com.plaid.RibInteractor
import com.plaid.link.internal.redirect.LinkRedirectBuilder.LinkRedirectBuilderComponent
import com.plaid.linkbase.LinkNavigator
import com.plaid.linkbase.LinkResult
import javax.inject.Inject

internal class LinkRedirectInteractor : RibInteractor<
  LinkRedirectRouter,
  LinkRedirectBuilderComponent,
  LinkRedirectInteractor, Nothing>() {

  @Inject
  lateinit var ribActivity: RibActivity<*, *>
  @Inject
  lateinit var plaidLinkNavigator: LinkNavigator
  @Inject
  lateinit var redirectDataProvider: RedirectDataProvider

  /**
   * Runs after the injected fields are set. The result is sent before finish(), so the activity is
   * still live when the navigator gets it.
   */
  override fun onAttach() {
    super.onAttach()
    plaidLinkNavigator.onResult(ribActivity, resolveResult(
      redirectDataProvider.isPlaidRedirect(),
      redirectDataProvider.getOauthStateId())
    )
    ribActivity.finish()
  }

  /**
   * A Plaid-scheme URI without oauth_state_id gives Finished, a URI of another scheme with state
   * id "abc" gives OAuthRedirect("abc"), and a URI that has both, or neither, gives Failure.
   */
  private fun resolveResult(isPlaidRedirect: Boolean, oauthStateId: String?): LinkResult {
    val isNotRedirectFromApp = oauthStateId == null && !isPlaidRedirect
    val isBadRedirectFromApp = oauthStateId != null && isPlaidRedirect
    if (isNotRedirectFromApp || isBadRedirectFromApp) {
      return LinkResult.Failure(null)
    }
    // An empty state id from a URI of another scheme is not a failure and ends up here as
    // Finished.
    return if (oauthStateId.isNullOrEmpty()) {
      LinkResult.Finished()
    } else {
      LinkResult.OAuthRedirect(oauthStateId)
    }
  }

  companion object
}
