/*
 * Sends a Link result to one of two places: back into LinkActivity or out to whatever started the
 * given activity. onResult packs redirect, finish and failure results into an intent for
 * LinkActivity. A cancel skips that intent and goes straight to exit. exit turns each kind of
 * result into a result code plus extras, then finishes the activity.
 */
package com.plaid.linkbase

import android.app.Activity
import android.content.Intent
import com.plaid.link.internal.LinkActivity
import com.plaid.linkbase.models.connection.PlaidError

/**
 * Hands results back to Link: a redirect reopens the running LinkActivity with the result in its
 * intent; exit ends Link with its result code.
 */
internal class LinkNavigator {

    fun onResult(activity: Activity, result: LinkResult) {
        // With CLEAR_TOP and SINGLE_TOP together, an existing LinkActivity in the task loses the
        // activities above it. It then receives this intent as a new intent instead of being
        // created again.
        val intent = Intent(activity, LinkActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        when (result) {
            is LinkResult.OAuthRedirect -> intent.putExtra(BasePlaid.LINK_OAUTH_STATE_ID, result.oauthStateId)
            is LinkResult.Finished -> intent.putExtra(BasePlaid.LINK_OAUTH_REDIRECT, true)
            is LinkResult.Failure -> intent.putExtra(BasePlaid.LINK_REDIRECT_ERROR, true)
                .putExtra(BasePlaid.LINK_REDIRECT_ERROR_EXCEPTION, result.exception)
            // A cancel sends no intent: the return skips startActivity, and exit sets
            // RESULT_CANCELLED.
            LinkResult.Cancelled -> return exit(activity, result)
        }
        activity.startActivity(intent)
    }

    fun exit(activity: Activity, result: LinkResult) {
        when (result) {
            // Only a cancel sets a code without a data intent. A Finished result whose resultCode
            // is null falls back to RESULT_SUCCESS and carries result.data under LINK_RESULT.
            LinkResult.Cancelled -> activity.setResult(BasePlaid.RESULT_CANCELLED)
            is LinkResult.Failure -> activity.setResult(
                BasePlaid.RESULT_EXIT,
                Intent().putExtra(BasePlaid.LINK_RESULT, PlaidError.fromThrowable(result.exception)),
            )
            is LinkResult.Finished -> activity.setResult(
                result.resultCode ?: BasePlaid.RESULT_SUCCESS,
                Intent().putExtra(BasePlaid.LINK_RESULT, result.data),
            )
            is LinkResult.OAuthRedirect -> activity.setResult(
                BasePlaid.RESULT_SUCCESS,
                Intent().putExtra(BasePlaid.LINK_OAUTH_STATE_ID, result.oauthStateId),
            )
        }
        // finish runs after setResult in every branch, so the code set above is the one the
        // starter receives.
        activity.finish()
    }
}
