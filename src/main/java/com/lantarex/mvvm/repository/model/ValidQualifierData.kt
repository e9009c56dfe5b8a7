/*
 * Wraps one nullable validQualifier string, which defaults to an empty string.
 */
package com.lantarex.mvvm.repository.model

data class ValidQualifierData(
    val validQualifier: String? = ""
)
