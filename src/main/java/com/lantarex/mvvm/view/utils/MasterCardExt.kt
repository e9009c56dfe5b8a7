/*
 * Answers display questions about a card detail model that may be null: whether the name on the
 * card and the last four digits are present, and whether the status counts as activated. A null
 * model gives false for all three checks.
 */
package com.lantarex.mvvm.view.utils

import com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R

fun InfoDetailPremiumMasterCardDetailModel?.visibleNameOnCard(): Boolean {
    return !this?.nameOnCard.isNullOrEmpty()
}

fun InfoDetailPremiumMasterCardDetailModel?.visibleCardNumber(): Boolean {
    return !this?.lastFour.isNullOrEmpty()
}

fun InfoDetailPremiumMasterCardDetailModel?.statusActivatedBoolean(): Boolean {
    return when {
        // The status must equal the localized resource text exactly; null, the deactivated text
        // and any other value all give false.
        this?.status.equals(MyApplication.instance.getString(R.string.txt_activated)) -> true
        this?.status.equals(MyApplication.instance.getString(R.string.txt_deactivated)) -> false
        else -> false
    }
}
