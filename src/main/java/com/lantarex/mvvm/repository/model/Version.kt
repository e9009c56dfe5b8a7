/*
 * Pairs a cart id with a version number, defaulting to -1 and 0.
 */
package com.lantarex.mvvm.repository.model

data class Version(
    val cartId: Int? = -1,
    val version: Int? = 0
)
