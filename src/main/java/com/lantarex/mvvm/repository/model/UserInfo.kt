/*
 * Holds a user's name, phone and two image strings; @Parcelize generates the Parcelable code, so
 * it can pass through Android Bundles.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    val name: String,
    val imageSmall: String,
    val imageMedium: String,
    val phone: String,
    val lantarexID: String? = null
) : Parcelable
