/*
 * Immutable pair of merchantId and serverUrl; neither has a default, so both must be passed.
 */
package com.lantarex.mvvm.repository.model

data class KountModel(
    val merchantId: Int,
    val serverUrl: String
)
