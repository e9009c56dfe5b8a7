package com.plaid.linkbase.models.configuration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What Link is opened with: the client's public key and environment, the products and the name shown
 * to the user; a link token when the app has one.
 */
@Parcelize
data class LinkConfiguration @JvmOverloads constructor(
    val publicKey: String,
    val environment: PlaidEnvironment,
    val clientName: String = "",
    val products: List<String> = listOf("auth"),
    val token: String? = null,
    val options: PlaidOptions = PlaidOptions(),
) : Parcelable
