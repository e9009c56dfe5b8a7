/*
 * Wraps one nullable string, defaulting to empty, in a data class.
 */
package com.lantarex.mvvm.repository.model

data class StubCopyData(
    val stubCopyData: String? = "",
)
