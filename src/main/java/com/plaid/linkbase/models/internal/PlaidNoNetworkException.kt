package com.plaid.linkbase.models.internal

/**
 * Link lost the network for longer than the grace period.
 */
class PlaidNoNetworkException private constructor() : Exception("No network connection") {
    companion object {
        val instance = PlaidNoNetworkException()
    }
}
