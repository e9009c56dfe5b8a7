/*
 * Sealed set of Link outcomes, so a when over LinkResult can cover every case without else.
 */
package com.plaid.linkbase

import android.os.Parcelable

internal sealed class LinkResult {
    class OAuthRedirect(val oauthStateId: String) : LinkResult()

    class Finished(
            val resultCode: Int? = null,
            val data: Parcelable? = null,
    ) : LinkResult()

    class Failure(val exception: Exception?) : LinkResult()

    object Cancelled : LinkResult()
}
