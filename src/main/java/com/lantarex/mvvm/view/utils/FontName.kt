/*
 * Gives asset-relative paths to the Poppins and Gilroy font files as compile-time constants, so
 * callers share one spelling of each path.
 */
package com.lantarex.mvvm.view.utils

object FontName {
    const val Poppins_Regular = "fonts/Poppins-Regular.ttf"
    const val Poppins_SemiBold = "fonts/Poppins-SemiBold.ttf"
    const val Poppins_Bold = "fonts/Poppins-Bold.ttf"
    const val Poppins_Medium = "fonts/Poppins-Medium.ttf"
    const val Poppins_Italic = "fonts/Poppins-Italic.ttf"

    const val GILROY_REGULAR = "fonts/gilroy_regular.ttf"
    const val GILROY_MEDIUM = "fonts/gilroy_medium.ttf"
    const val GILROY_BOLD = "fonts/gilroy_bold.ttf"
}
