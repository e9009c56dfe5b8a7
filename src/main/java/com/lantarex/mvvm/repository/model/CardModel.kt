/*
 * Wraps one required Tokens value in a data class with no default.
 */
package com.lantarex.mvvm.repository.model

data class CardModel(
    val tokens: Tokens
)
