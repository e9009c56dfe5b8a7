/*
 * Converts raw strings, mostly server codes, into app enums, display labels and dates, and the
 * file holds only top-level extension functions. Each mapper is a single `when` that falls back to
 * an UNKNOWN constant or an empty string, so no input throws. Some mappers compare
 * case-insensitively through uppercase() or lowercase() and others need the exact spelling. The
 * label mappers read strings through MyApplication.instance.resources, so that instance must exist
 * before they run. There is no shared state, and calls can happen in any order.
 */
package com.lantarex.mvvm.view.utils

import android.util.Log

import com.lantarex.mvvm.repository.model.AirPayType
import com.lantarex.mvvm.repository.model.StatusRedeem
import com.lantarex.mvvm.repository.model.TransactionDescription
import com.lantarex.mvvm.repository.model.TransactionReason
import com.lantarex.mvvm.repository.model.TransactionStatus
import com.lantarex.mvvm.repository.model.TransactionSubType
import com.lantarex.mvvm.repository.model.TransactionType
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Parses with a new SimpleDateFormat each call in the default locale and time zone. A bad pattern
 * or an unparseable string falls into the catch and yields the current time, so the caller cannot
 * tell a failure from a real "now". DateFormat.parse(String) reads from the start of the string
 * and ignores any leftover trailing text.
 */
fun String.formatToDate(format: String): Date {
    return try {
        val sdf = SimpleDateFormat(format)
        sdf.parse(this)

    } catch (e: Exception) {
        // Fallback for both an invalid pattern and unparseable input.
        Calendar.getInstance().time
    }
}

/**
 * Matching is case-insensitive because each branch uppercases the receiver, so "settled" gives
 * COMPLETED. The receiver is non-null, unlike the other parsers here.
 */
fun String.parseToStatusRedeem(): StatusRedeem {
    // Logs every raw value at error level on each call, even ones that parse fine.
    Log.e("parseToStatusRedeem", this)
    return when {
        // SETTLED and COMPLETED are treated alike, and both become COMPLETED.
        this.uppercase() == "SETTLED" -> StatusRedeem.COMPLETED
        this.uppercase() == "COMPLETED" -> StatusRedeem.COMPLETED
        this.uppercase() == "FAILED" -> StatusRedeem.FAILED
        this.uppercase() == "PENDING" -> StatusRedeem.PENDING
        this.uppercase() == "CANCELLED" -> StatusRedeem.CANCELLED
        else -> StatusRedeem.UNKNOWN
    }
}

/**
 * A null receiver makes the subject null, which matches no literal and ends in UNKNOWN. Note that
 * the server word FAILED maps to REJECTED, while SUCCESS maps to COMPLETED.
 */
fun String?.parseToTransactionStatus(): TransactionStatus {
    return when (this?.uppercase()) {
        "SUCCESS" -> TransactionStatus.COMPLETED
        "PENDING" -> TransactionStatus.PENDING
        "FAILED" -> TransactionStatus.REJECTED
        else -> TransactionStatus.UNKNOWN
    }
}

/**
 * Matching is case-sensitive on full upper-case English month names, so "January" or "JAN" gives
 * "". The label comes from app resources, so its text follows the app's resource configuration.
 */
fun String?.parseToMonthShort(): String {
    return when (this) {
        "JANUARY" -> MyApplication.instance.resources.getString(R.string.month_short_jan)
        "FEBRUARY" -> MyApplication.instance.resources.getString(R.string.month_short_feb)
        "MARCH" -> MyApplication.instance.resources.getString(R.string.month_short_mar)
        "APRIL" -> MyApplication.instance.resources.getString(R.string.month_short_apr)
        "MAY" -> MyApplication.instance.resources.getString(R.string.month_short_may)
        "JUNE" -> MyApplication.instance.resources.getString(R.string.month_short_jun)
        "JULY" -> MyApplication.instance.resources.getString(R.string.month_short_jul)
        "AUGUST" -> MyApplication.instance.resources.getString(R.string.month_short_aug)
        "SEPTEMBER" -> MyApplication.instance.resources.getString(R.string.month_short_sep)
        "OCTOBER" -> MyApplication.instance.resources.getString(R.string.month_short_oct)
        "NOVEMBER" -> MyApplication.instance.resources.getString(R.string.month_short_nov)
        "DECEMBER" -> MyApplication.instance.resources.getString(R.string.month_short_dec)
        else -> ""
    }
}

/**
 * Matching is case-insensitive, but the output is a fixed upper-case label. For example, "metal"
 * gives "CARBON" and "hytapper_business" gives "HYTAPPER BUSINESS". Because showHyt7evenUTText
 * returns false for every input, "GOLDZ" always yields "HYT 7EVEN FOR EARTH" whatever
 * commissionType holds. Unmatched input is returned with its original casing, and null gives "".
 */
fun String?.parseToPackageName(commissionType: String?): String {
    return when (this?.uppercase()) {
        "SILVER" -> "SILVER"
        "ECONOMY" -> "ECONOMY"
        "GOLD" -> "GOLD"
        "METAL" -> "CARBON"
        "BRONZE" -> "BRONZE"
        "HYTAPPER" -> "HYTAPPER"
        "HYTAPPER_BUSINESS" -> "HYTAPPER BUSINESS"
        "GOLDZ" -> (if (commissionType.showHyt7evenUTText()) "HYT 7EVEN UT" else "HYT 7EVEN FOR EARTH")
        "LOAN" -> "BALANCE DUE"
        // unknown package names are passed through unchanged
        else -> this ?: ""
    }
}

/**
 * Names must match exactly, including case, so "donateTransaction" gives UNKNOWN. Two different
 * names, CardPurchaseTransaction and GiftcardBoughtTransaction, both map to
 * CARD_PURCHASE_TRANSACTION. BonusRegisterTransaction maps to INVITATION_BONUS_TRANSACTION.
 */
fun String?.parseToTransactionType(): TransactionType {
    return when (this) {
        "DonateTransaction"  -> TransactionType.DONATE_TRANSACTION
        "WithdrawTransaction" -> TransactionType.WITHDRAW_TRANSACTION
        "ExternalPaymentTransaction" -> TransactionType.EXTERNAL_PAYMENT_TRANSACTION
        "FreeStuffRedeemTransaction" -> TransactionType.FREE_STUFF_REDEEM_TRANSACTION
        "PointRedeemTransaction" -> TransactionType.POINT_REDEEM_TRANSACTION
        "CouponRedeemTransaction" -> TransactionType.COUPON_REDEEM_TRANSACTION
        "CardPurchaseTransaction" -> TransactionType.CARD_PURCHASE_TRANSACTION
        "MoneyTransferTransaction" -> TransactionType.MONEY_TRANSFER_TRANSACTION
        "RefundTransaction" -> TransactionType.REFUND_TRANSACTION
        "CardLoadTransaction" -> TransactionType.CARD_LOAD_TRANSACTION
        "GiftCardRedeemTransaction" -> TransactionType.GIFT_CARD_REDEEM_TRANSACTION
        "MasterCardCreateTransaction" -> TransactionType.MASTER_CARD_CREATE_TRANSACTION
        "MembershipPaymentTransaction" -> TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION
        "BonusRegisterTransaction" -> TransactionType.INVITATION_BONUS_TRANSACTION
        "HYTWebTransaction" -> TransactionType.HYT_WEB_TRANSACTION
        "GiftcardBoughtTransaction" -> TransactionType.CARD_PURCHASE_TRANSACTION
        "PaymentCommissionTransaction" -> TransactionType.PAYMENT_COMMISSION_TRANSACTION
        "ExternalPrimeTrustTransaction" -> TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION
        else -> TransactionType.UNKNOWN
    }
}

// The UT text is currently never shown, whatever the commission type.
private fun String?.showHyt7evenUTText(): Boolean {
    // All three listed bonus types and the else branch return the same value, so the result does
    // not depend on the receiver.
    return when (this) {
        "DIRECT_BONUS",
        "PRODUCTION_BONUS",
        "INFLUENCER_BONUS" -> false
        else -> false
    }

}

/**
 * Codes are lower-case snake_case and are compared case-sensitively, so "ACH_DEPOSIT" gives
 * UNKNOWN.
 */
fun String?.parseToTransactionSubType(): TransactionSubType {
    return when (this) {
        "ach_deposit" -> TransactionSubType.ACH_DEPOSIT
        "wire_deposit" -> TransactionSubType.WIRE_DEPOSIT
        "master_card" -> TransactionSubType.MASTER_CARD
        "wire_withdraw" -> TransactionSubType.WIRE_WITHDRAW
        "wire_international_withdraw" -> TransactionSubType.WIRE_INTERNATIONAL_WITHDRAW
        "asset_withdraw" -> TransactionSubType.ASSET_WITHDRAW
        "cash_withdraw" -> TransactionSubType.CASH_WITHDRAW
        else -> TransactionSubType.UNKNOWN
    }
}

/**
 * Matching is case-insensitive through uppercase(). CANCELLED_BY_USER becomes CANCEL_BY_REMMITER.
 * The explicit "UNKNOWN" branch returns the same value as the fallback.
 */
fun String?.parseToTransactionReason(): TransactionReason {
    return when (this?.uppercase()) {
        "CANCELLED_BY_PRIME_TRUST" -> TransactionReason.CANCELLED_BY_PRIME_TRUST
        "CANCELLED_BY_USER" -> TransactionReason.CANCEL_BY_REMMITER
        "CANCELLED_EXPIRED_CONFIRMATION_LINK" -> TransactionReason.CANCEL_EXPIRE_LINK
        "REVERSED_BY_PRIME_TRUST" -> TransactionReason.REVERSED_BY_PRIME_TRUST
        "UNKNOWN" -> TransactionReason.UNKNOWN
        else -> TransactionReason.UNKNOWN
    }
}

/**
 * The receiver is lowercased first, so "REFUND_TO_KK" and "refund_to_kk" both give REFUND_TO_KK.
 * Some codes map to constants with different spellings: "payment_by_cc" gives PAYMENT_BY_CD, and
 * "load_money_to_prepaid_mastercard" gives PREPAID_MASTERCARD. Null or unlisted codes give
 * UNKNOWN.
 */
fun String?.parseToTransactionDescription(): TransactionDescription {
    return when (this?.lowercase()) {
        //refund
        "refund_to_kk" -> TransactionDescription.REFUND_TO_KK
        //card load
        "card_load_to_kk_via_cash_at_store" -> TransactionDescription.CARD_LOAD_TO_KK_VIA_CASH_AT_STORE
        "card_load_to_kk_via_plaid_from_ba" -> TransactionDescription.CARD_LOAD_TO_KK_VIA_PLAID_FROM_BA
        "card_load_to_kk_via_wt_from_ba" -> TransactionDescription.CARD_LOAD_TO_KK_VIA_WT_FROM_BA
        "card_load_to_kk_via_wt_from_ba_non_us" -> TransactionDescription.CARD_LOAD_TO_KK_VIA_WT_FROM_BA_NON_US
        "card_load_from_credit_card" -> TransactionDescription.CARD_LOAD_FROM_CREDIT_CARD

        "card_load_to_kk_from_btc" -> TransactionDescription.CARD_LOAD_TO_KK_FROM_BTC
        "card_load_to_kk_from_eth" -> TransactionDescription.CARD_LOAD_TO_KK_FROM_ETH
        "card_load_to_eth_from_kk" -> TransactionDescription.CARD_LOAD_TO_ETH_FROM_KK
        "card_load_to_btc_from_kk" -> TransactionDescription.CARD_LOAD_TO_BTC_FROM_KK
        "card_load_to_7ut_from_kk" -> TransactionDescription.CARD_LOAD_TO_7UT_FROM_KK

        //payment
        "payment_by_kk" -> TransactionDescription.PAYMENT_BY_KK
        "payment_by_cc" -> TransactionDescription.PAYMENT_BY_CD
        "payment_external_by_kk" -> TransactionDescription.PAYMENT_EXTERNAL_BY_KK
        "payment_external_by_cc" -> TransactionDescription.PAYMENT_EXTERNAL_BY_CC
        "payment_external_by_ra" -> TransactionDescription.PAYMENT_EXTERNAL_BY_RA
        "payment_external_by_premium_mastercard" -> TransactionDescription.PAYMENT_EXTERNAL_BY_PREMIUM_MASTER_CARD
        "payment_external_by_btc" -> TransactionDescription.PAYMENT_EXTERNAL_BY_BTC
        "payment_external_by_eth" -> TransactionDescription.PAYMENT_EXTERNAL_BY_ETH
        "payment_external_by_zvc" -> TransactionDescription.PAYMENT_EXTERNAL_BY_ZVC

        //receive money
        "receive_money_from_friend_by_kk" -> TransactionDescription.RECEIVE_MONEY_FRIEND_BY_KK
        "receive_money_from_friend_by_7ut" -> TransactionDescription.RECEIVE_MONEY_FRIEND_BY_7UT
        "receive_money_from_friend_by_btc" -> TransactionDescription.RECEIVE_MONEY_FRIEND_BY_BTC
        "receive_money_from_friend_by_eth" -> TransactionDescription.RECEIVE_MONEY_FRIEND_BY_ETH

        //send money
        "send_money_to_friend_by_kk" -> TransactionDescription.SEND_MONEY_FRIEND_BY_KK
        "send_money_to_friend_by_7ut" -> TransactionDescription.SEND_MONEY_FRIEND_BY_7UT
        "send_money_to_friend_by_btc" -> TransactionDescription.SEND_MONEY_FRIEND_BY_BTC
        "send_money_to_friend_by_eth" -> TransactionDescription.SEND_MONEY_FRIEND_BY_ETH

        "fund_by_kk" -> TransactionDescription.FUND_BY_KK
        "fund_by_cd" -> TransactionDescription.FUND_BY_CD

        "purchase_membership_subscription" -> TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION
        "purchase_membership_subscription_by_kk" -> TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_KK
        "purchase_membership_subscription_by_btc" -> TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_BTC
        "purchase_membership_subscription_by_zvc" -> TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_ZVC
        "purchase_membership_subscription_by_eth" -> TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_ETH

        "exchange_point_to_money_for_mastercard" -> TransactionDescription.EXCHANGE_POINT_TO_MONEY_FOR_MASTERCARD
        "redeem_point_payment" -> TransactionDescription.REDEEM_POINT_PAYMENT
        "redeem_point_to_fund" -> TransactionDescription.REDEEM_POINT_TO_FUND
        "redeem_free_stuff_payment" -> TransactionDescription.REDEEM_FREE_STUFF_PAYMENT
        "redeem_coupon_payment" -> TransactionDescription.REDEEM_COUPON_PAYMENT
        "redeem_gc_payment" -> TransactionDescription.REDEEM_GC_PAYMENT

         "get_commission"-> TransactionDescription.GET_COMMISSION
        "fund_to_project" -> TransactionDescription.FUND_TO_PROJECT

        "create_mastercard" -> TransactionDescription.CREATE_MASTERCARD
         "load_money_to_prepaid_mastercard" -> TransactionDescription.PREPAID_MASTERCARD

        "bonus_from_invitation" -> TransactionDescription.BONUS_FROM_INVITATION

        "withdraw_from_7ut_to_external" -> TransactionDescription.WITHDRAW_FROM_7UT_TO_EXTERNAL
        "withdraw_from_eth_to_external" -> TransactionDescription.WITHDRAW_FROM_ETH_TO_EXTERNAL
        "withdraw_from_btc_to_external" -> TransactionDescription.WITHDRAW_FROM_BTC_TO_EXTERNAL
        "withdraw_from_kk_at_store" -> TransactionDescription.WITHDRAW_FROM_KK_AT_STORE

        "withdraw_from_kk_to_ba" -> TransactionDescription.WITHDRAW_FROM_KK_TO_BA

        else -> TransactionDescription.UNKNOWN
    }
}

fun String.doubleOrString(): Any? {
    return this.toDoubleOrNull() ?: this
}

/**
 * This is a literal text check and does not parse JSON, so "[ ]" or "[\n]" returns false.
 */
fun String.isEmptyArray(): Boolean {
    return this == "[]"
}

/**
 * Matching is exact and case-sensitive, and null or any other spelling gives UNKNOWN.
 */
fun String?.parseToAirPayType(): AirPayType {
    return when (this) {
        "MERCHANT_DETAIL" -> AirPayType.MERCHANT_DETAIL
        "MERCHANT_QR_CODE" -> AirPayType.MERCHANT_QR_CODE
        "UNPAID_ORDER_QR_CODE" -> AirPayType.UNPAID_ORDER_QR_CODE
        else -> AirPayType.UNKNOWN
    }
}

/**
 * Error codes are uppercased first, and USER_NOT_FOUND and USER_DISABLED share one message. Any
 * other code, and null, returns "", so callers must treat an empty result as having no message to
 * show.
 */
fun String?.getAirPayErrorMsg(): String {
    return when (this?.uppercase()) {
        "USER_NOT_FOUND" -> MyApplication.instance.resources.getString(R.string.the_merchant_is_currently_inactive)
        "USER_DISABLED" -> MyApplication.instance.resources.getString(R.string.the_merchant_is_currently_inactive)
        "AIR_PAY_QR_CODE_INVALID" -> MyApplication.instance.resources.getString(R.string.air_pay_qr_code_invalid)

        "INVALID_OWNER_UNPAID_ORDER" -> MyApplication.instance.resources.getString(R.string.this_order_belongs_to_the_other_customer)
        "AIR_PAY_DISABLED_FEATURE" -> MyApplication.instance.resources.getString(R.string.airpay_feature_is_currently_inactive)
        "ORDER_NOT_UNPAID" -> MyApplication.instance.resources.getString(R.string.this_order_is_invalid)
        "ORDER_COMPLETED" -> MyApplication.instance.resources.getString(R.string.this_order_has_been_completed_already)
        else -> ""
    }

}

/**
 * Turns a short funding-source code into a localized display name, ignoring case, so "kk" and "KK"
 * give the same label. Codes not listed here, such as "7UT", return "".
 */
fun String?.getNameCard(): String {
    return when (this?.uppercase()) {
        "KK" -> MyApplication.instance.resources.getString(R.string.txt_kash_kard)
        "CC" -> MyApplication.instance.resources.getString(R.string.txt_credit_card)
        "RA" -> MyApplication.instance.resources.getString(R.string.reserve_account)
        "BTC" -> MyApplication.instance.resources.getString(R.string.title_btc_card)
        "ETH" -> MyApplication.instance.resources.getString(R.string.txt_eth_kard)
        "ZVC" -> MyApplication.instance.resources.getString(R.string.zvc_card)
        "BA" -> MyApplication.instance.resources.getString(R.string.txt_bank_account)


        else -> ""
    }
}
