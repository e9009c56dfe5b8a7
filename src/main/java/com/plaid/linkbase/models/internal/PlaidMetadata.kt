/*
 * Holds the public key; the presenter hands it to buildUri for the Link URL.
 */
package com.plaid.linkbase.models.internal

public data class PlaidMetadata(
    public val publicKey: String
)
