/*
 * Parcelable holder of a project's title, program name and owner id, whose default is -1.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewProjectModel(
    val title: String? = "",
    val programName: String? = "",
    val ownerId: Long? = -1
) : Parcelable
