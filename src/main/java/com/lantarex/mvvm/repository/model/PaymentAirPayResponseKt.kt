/*
 * Converts a payment response's donation failures into display models, each holding a project name
 * and a message. The message comes from the first non-empty result of a fixed chain of lookups on
 * the failure's status code: payment error, amount error, KYC error (with the limit defaulting to
 * "0"), and finally the status code as message. A not_enough_money code replaces the first lookup
 * with a string resource.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.item.DonateFailModel
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import org.apache.http.util.TextUtils

fun PaymentAirPayResponse?.parseToListDonateFailModel(): ArrayList<DonateFailModel> {
    val listDonation: ArrayList<DonateFailModel> = arrayListOf()

    // A null receiver and a null donateFaileds both yield an empty list, never null.
    if (this == null) {
        return listDonation
    }

    this.donateFaileds?.let {
        it.forEach { donateFailed ->
            val donationModel = DonateFailModel()
            donationModel.projectName = donateFailed.projectName

            var message = Utils.getPaymentErrorMessage(donateFailed.statusCode)
            // The match ignores case, so "NOT_ENOUGH_MONEY" also uses this string. It skips the
            // later lookups as long as the resource text is not empty.
            if ("not_enough_money".equals(donateFailed.statusCode, ignoreCase = true)) {
                message = MyApplication.instance.getString(R.string.fund_source_not_enough_money)
            }

            if (TextUtils.isEmpty(message)) {
                message = Utils.getAmountError(
                    donateFailed.statusCode
                )
            }

            if (TextUtils.isEmpty(message)) {
                message = Utils.getKYCError(
                    donateFailed.statusCode,
                    donateFailed.limit ?: "0"
                )
            }

            // This is the last fallback, and its result is stored even if it is empty.
            if (TextUtils.isEmpty(message)) {
                message =
                    Utils.getStatusCodeAsMessage(
                        donateFailed.statusCode
                    )
            }

            donationModel.message = message
            listDonation.add(donationModel)
        }
    }

    return listDonation
}
