/*
 * Parcelable pair of English and Spanish content strings, either of which may be null.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResubmitManualKYCModel(val englishContent: String?,
                                  val spanishContent:String?):Parcelable
