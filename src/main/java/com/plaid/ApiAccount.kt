package com.plaid

import com.google.gson.annotations.SerializedName

/**
 * An account in the "accounts" list of Link's connected callback.
 */
class ApiAccount(
    val id: String,
    val meta: Meta?,
    val type: String?,
    val subtype: String?,
    @SerializedName("verification_status") val verificationStatus: String?,
) {
    class Meta(val name: String?, val number: String?)
}
