/*
 * Groups string and integer constants shared across the app: generic statuses, broadcast names,
 * two request keys, server-style error codes, commission types, cart and order errors and Airpay
 * errors. Every member is a const val, so Kotlin inlines its value at each use, and a changed
 * value takes effect only where callers are recompiled. The values mix upper-case and lower-case
 * spellings, and Kotlin string equality is case-sensitive unless told otherwise, so each value
 * must stay spelled exactly as it is.
 */
package com.lantarex.mvvm.view.utils

object ConstantUtils {
    /**
     * Status values. ALL is a separate fourth value, not a combination of the other three.
     */
    const val SUCCESS = "SUCCESS"
    const val PENDING = "PENDING"
    const val FAILED = "FAILED"
    const val ALL = "ALL"
    /**
     * Each broadcast value equals its constant name, so a sender and a receiver that both use
     * these constants agree on the string.
     */
    const val REGISTER_Q5ID_ACCOUNT_BROADCAST = "REGISTER_Q5ID_ACCOUNT_BROADCAST"
    const val AUTHENTICATION_Q5ID_SUCCESS_BROADCAST = "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST"
    /**
     * Integer keys one apart; keep them distinct if either changes.
     */
    const val KEY_REQUEST_STORE_DETAIL = 1112
    const val KEY_REQUEST_OFFER_DETAIL = 1111

    /**
     * From here to the end, each value is stored verbatim, and its case does not always follow the
     * constant name; EXCEEDS_WITHDRAWAL_LIMIT, for example, holds lower-case text.
     */
    const val MERCHANT_NOT_EXIST = "MERCHANT_NOT_EXIST"
    const val MERCHANT_NOT_EXISTS_IN_TENANT = "MERCHANT_NOT_EXISTS_IN_TENANT"
    const val EXCEEDS_WITHDRAWAL_LIMIT = "exceeds_withdrawal_limit"
    const val EXCEEDS_ACTIVITY_LIMIT = "exceeds_activity_limit"
    const val USER_NOT_FOUND = "USER_NOT_FOUND"
    const val VIOLATION = "violation"
    const val DO_NOT_HONOR_CARD = "do_not_honor_card"
    const val INSUFFICIENT_FUNDS = "insufficient_funds"
    const val INVALID_CARD_NUMBER = "invalid_card_number"
    const val CARD_EXPIRED = "card_expired"
    const val BAD_PIN_INFO = "bad_pin_info"
    const val SECURITY_VIOLATION = "security_violation"
    const val MASTER_CARD_EXISTED = "master_card_existed"
    const val CARD_TYPE_NOT_ACCEPTED = "card_type_not_accepted"
    const val INVALID_ZIPCODE = "invalid_zipcode"
    const val INVALID_CVV = "invalid_cvv"
    const val INVALID_PHONE_NUMBER_FOR_COUNTRY_CODE_PHONE_NUMBER = "invalid_phone_number_for_country_code_phone_number"
    const val INVALID_PAYMENT_GATEWAY_INFO = "invalid_payment_gateway_info"
    const val SWITCH_TRANSACTION_PIN = "switch_transaction_pin"
    const val INVALID_ATTRIBUTE_PHONE_NUMBER_OTP = "invalid_attribute_phone_number_otp"
    const val INVALID_ATTRIBUTE_EMAIL_OTP = "invalid_attribute_email_otp"

    /**
     * Lower-case snake_case codes. A match against them needs the same case unless the caller
     * compares with ignoreCase.
     */
    const val ACCOUNT_NUMBER_ERROR = "account_number_error"
    const val BAD_REQUEST = "bad_request"
    const val BAD_TRANSACTION_DATA = "bad_transaction_data"
    const val CASH_BACK_SERVICES_UNAVAILABLE = "cash_back_services_unavailable"
    const val CONFISCATE_CARD_NO_FRAUD = "confiscate_card_no_fraud"
    const val CONFISCATE_CARD_FRAUD = "confiscate_card_fraud"
    const val CONFISCATE_CARD_REPORTED_STOLEN = "confiscate_card_reported_stolen"
    const val CONFISCATE_CARD_REPORTED_LOST = "confiscate_card_reported_lost"
    const val CVV2_CID_ERROR = "cvv2_cid_error"
    const val DATE_ERROR = "date_error"
    const val DUPLICATE_BATCH_NUMBER = "duplicate_batch_number"
    const val EMAIL_INVALID = "email_invalid"
    const val ENCRYPTION_ERROR = "encryption_error"
    const val INVALID_ID_TRANSACTION = "invalid_id_transaction"
    const val MISSING_CARD_INFO = "missing_card_info"
    const val RECURRING_CHARGES_CANCELLED = "recurring_charges_cancelled"
    const val SWITCH_COMMERCE_POS_CREDIT_FAILED = "switch_commerce_pos_credit_failed"
    const val TOKEN_EMPTY = "token_empty"
    const val TOO_MUCH_CASH_BACK = "too_much_cash_back"
    const val VERIFY_ACCOUNT_Q5ID_FAIL = "verify_account_q5id_fail"
    const val Q5ID_NOT_AVAILABLE = "q5id_not_available"
    const val PRIME_TRUST_ACCOUNT_NOT_EXISTED = "primetrust_account_not_existed"
    const val CARD_ISSUANCE_NOT_ALLOWED_IN_COUNTRY_COUNTRY = "card_issuance_not_allowed_in_country_country"
    const val INVALID_OWNER_UNPAID_ORDER = "INVALID_OWNER_UNPAID_ORDER"
    const val ORDER_COMPLETED = "ORDER_COMPLETED"
    /**
     * These two values spell the word differently from the constant names, so compare against the
     * value and do not infer it from the name.
     */
    const val STATUS_CODE_GIFT_CARD_NOT_FOUND = "gift_kard_not_found"
    const val STATUS_CODE_GIFT_HAVE_USED = "gift_kard_has_been_used"
    /**
     * The asset withdrawal values keep the ASSET_WITHDRAW_ prefix, just as their names do.
     */
    const val ASSET_WITHDRAW_NOT_ENOUGH_MONEY = "ASSET_WITHDRAW_NOT_ENOUGH_MONEY"
    const val ASSET_WITHDRAW_ACCOUNT_NOT_EXISTED = "ASSET_WITHDRAW_ACCOUNT_NOT_EXISTED"
    const val ASSET_WITHDRAW_INVALID_ATTRIBUTE_AMOUNT = "ASSET_WITHDRAW_INVALID_ATTRIBUTE_AMOUNT"
    const val ASSET_WITHDRAW_INVALID_ATTRIBUTE_EXTERNAL_WALLET_ADDRESS = "ASSET_WITHDRAW_INVALID_ATTRIBUTE_EXTERNAL_WALLET_ADDRESS"
    const val UPDATE_CASH_CARD_LIST_WALLET = "update_cash_card_list_wallet"
    const val ACCOUNT_NOT_SUPPORT_WITHDRAW = "ACCOUNT_NOT_SUPPORT_WITHDRAW"

    /**
     * The commission type values drop the COMMISSION_ prefix that the constant names carry.
     */
    const val COMMISSION_INFLUENCER_BONUS = "INFLUENCER_BONUS"
    const val COMMISSION_PRODUCTION_BONUS = "PRODUCTION_BONUS"
    const val COMMISSION_DIRECT_BONUS = "DIRECT_BONUS"
    const val COMMISSION_FINDER_BONUS = "FINDER_BONUS"
    const val COMMISSION_RELOAD_BONUS = "RELOAD_BONUS"

    /**
     * Cart and order errors. Each value equals its upper-case name.
     */
    const val CART_HAS_BEEN_CHANGED = "CART_HAS_BEEN_CHANGED"
    const val ORDER_NOT_UNPAID = "ORDER_NOT_UNPAID"
    const val ID_KZ_EXPIRE = "ID_KZ_EXPIRE"
    const val ID_KZ_IN_ACTIVE_OR_NOT_FOUND = "ID_KZ_IN_ACTIVE_OR_NOT_FOUND"
    const val OUT_OF_STOCK = "OUT_OF_STOCK"
    const val CART_NOT_FOUND = "CART_NOT_FOUND"
    const val USER_DISABLED = "USER_DISABLED"
    const val SYSTEM_ERROR = "SYSTEM_ERROR"
    const val KONNECT_ZONE_GROUP_NOT_FOUND = "KONNECT_ZONE_GROUP_NOT_FOUND"

    // Airpay
    const val AIR_PAY_QR_CODE_INVALID = "AIR_PAY_QR_CODE_INVALID"
    const val AIR_PAY_DISABLED_FEATURE = "AIR_PAY_DISABLED_FEATURE"
}
