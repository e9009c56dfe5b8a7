/*
 * Pairs a program logo's name with its url, both nullable and optional.
 */
package com.lantarex.mvvm.repository.model

data class ProgramLogoModel(
    val name: String? = "",
    val url: String? = ""
)
