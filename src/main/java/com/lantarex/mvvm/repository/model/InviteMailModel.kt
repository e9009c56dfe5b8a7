/*
 * Immutable data value wrapping one string, rs, with generated equality and copy.
 */
package com.lantarex.mvvm.repository.model

data class InviteMailModel(
    val rs: String
)
