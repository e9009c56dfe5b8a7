/*
 * Pairs a status code with an optional message that defaults to empty.
 */
package com.lantarex.mvvm.repository.model

data class MessageStatusCodeModel(
    val statusCode: String,
    val message: String? = ""
)
