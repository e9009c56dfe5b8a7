/*
 * Pairs an image name with its URL, both defaulting to empty strings.
 */
package com.lantarex.mvvm.repository.model

data class CFImageModel(
    val name: String = "",
    val url: String = ""
)
