/*
 * Mutable Parcelable voucher settings: template, format, and a width that defaults to null.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherModel(
    var template: String?="",
    var width: Int? =null ,
    var format: String?=""
) : Parcelable
