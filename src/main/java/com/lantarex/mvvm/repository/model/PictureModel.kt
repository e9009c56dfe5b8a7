/*
 * Immutable name and url pair, each nullable and defaulting to empty.
 */
package com.lantarex.mvvm.repository.model

data class PictureModel(
    val name: String? = "",

    val url: String? = ""
)
