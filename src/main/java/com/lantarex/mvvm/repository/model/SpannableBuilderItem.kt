/*
 * Pairs a text piece with a font asset path that defaults to Poppins Regular.
 */
package com.lantarex.mvvm.repository.model

data class SpannableBuilderItem(
    val string: String? = "",
    val font: String? = "fonts/Poppins-Regular.ttf"
)
