/*
 * Turns a TransactionModel, plus its status, reason, description code and account Data, into the
 * text, colors, icons and visibility flags that transaction rows and detail screens bind. Nearly
 * every member is an extension on a nullable receiver. A null model usually falls through to an
 * empty string, false or a default color; visibleAmount is the exception and returns true. Amount
 * and fee text start from USD, or from the model's currency for ASSET_WITHDRAW. They may switch to
 * a currency taken from an account type, and may divide by exchangeRate with BigDecimal and
 * HALF_UP before Utils formats them. The direction of a transfer comes from comparing Constant.uid
 * with destLantarexId, and amountDisplay, colorAmount and visibleFee all use that same comparison.
 */
package com.lantarex.mvvm.view.utils

import android.graphics.drawable.Drawable

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.Data
import com.lantarex.mvvm.repository.model.TransactionDescription
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.model.TransactionReason
import com.lantarex.mvvm.repository.model.TransactionStatus
import com.lantarex.mvvm.repository.model.TransactionSubType
import com.lantarex.mvvm.repository.model.TransactionType
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds the signed amount text for a row. The currency starts as the model's own currency only
 * for ASSET_WITHDRAW and as USD otherwise. Transfers and card loads may replace it with a currency
 * taken from an account type. The formatted text then gets a plus or minus prefix chosen by
 * transaction type. A null receiver gives an empty string, because the amount stays null and no
 * prefix branch matches a null type.
 */
val TransactionModel?.amountDisplay: String
    get() {
        var amountNow: Double? = this?.amount
        // Currency can end up null for an ASSET_WITHDRAW model that has no currency of its own. It
        // is then passed as null to CommonUtils and Utils below.
        var currency: String? =
            if (this?.transactionSubTypeEnum == TransactionSubType.ASSET_WITHDRAW) this?.currency else "USD"
        this?.run {
            when (transactionTypeEnum) {
                TransactionType.MONEY_TRANSFER_TRANSACTION -> {
                    // The source is checked before the destination. When both sides are digital
                    // cards, the destination's account type is the one that decides the currency.
                    if (Utils.isDigitalCard(src?.accountTypeEnum)) {
                        src?.accountTypeEnum?.run {
                            currency = CommonUtils.getCurrencyCodeByAccountType(this)
                        }
                    }
                    if (Utils.isDigitalCard(dest?.accountTypeEnum)) {
                        dest?.accountTypeEnum?.run {
                            currency = CommonUtils.getCurrencyCodeByAccountType(this)
                        }
                    }
                    amountNow?.let {
                        // This check is given the resolved currency code, while the two checks
                        // above pass account types. The rate conversion runs only when that code
                        // itself passes Utils.isDigitalCard.
                        if (Utils.isDigitalCard(currency)) {
                            // A rate of exactly 0.0 skips the division, which avoids the
                            // ArithmeticException that BigDecimal throws on dividing by zero. A
                            // null rate passes this test and divides by 1, so the amount is only
                            // rescaled to the currency's decimal places. Example: amount 100.0,
                            // exchangeRate 4.0 and 2 decimal places give 25.00, stored back as
                            // 25.0.
                            if (exchangeRate != 0.0) {
                                amountNow = BigDecimal(it).divide(
                                    BigDecimal(exchangeRate ?: 1.toDouble()),
                                    CommonUtils.getDecimalPlaceFromCurrency(currency),
                                    RoundingMode.HALF_UP
                                ).toDouble()
                            }
                        }
                    }
                }
                // Card loads take their currency from the destination account type with no rate
                // conversion, so the stored amount is formatted as it is.
                TransactionType.CARD_LOAD_TRANSACTION -> {
                    dest?.accountTypeEnum?.run {
                        currency = CommonUtils.getCurrencyCodeByAccountType(this)
                    }
                }
                else -> {
                }
            }
        }
        // A null amount gives an empty text here. The sign prefix below is still added for the
        // listed types, so such a row shows only the sign string.
        var amountDisplay = amountNow?.let { amount ->
            Utils.exchangeCurrency(
                amount, currency
            )
        } ?: ""
        // The sign depends only on the transaction type, never on whether amount is negative.
        // Types outside both groups, and a null type, get no prefix at all.
        when (this?.transactionTypeEnum) {
            // This group is exactly the set that colorAmount paints with the minus color. A type
            // added here needs the same change there to keep the sign and the color in agreement.
            TransactionType.POINT_REDEEM_TRANSACTION,
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.COUPON_REDEEM_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.WITHDRAW_TRANSACTION,
            TransactionType.FREE_STUFF_REDEEM_TRANSACTION,
            TransactionType.GIFT_CARD_REDEEM_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION,
            TransactionType.DONATE_TRANSACTION
            ->
                amountDisplay = MyApplication.instance.getString(R.string.negative_price) + amountDisplay
            // These four types are the same ones colorAmount names for the plus color, so they
            // read as incoming in both places.
            TransactionType.REFUND_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.CARD_LOAD_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION ->
                amountDisplay = MyApplication.instance.getString(R.string.positive_price) + amountDisplay
            // A transfer counts as incoming only when the signed-in user id equals destLantarexId.
            // Every other transfer is shown as outgoing, and colorAmount and visibleFee use the
            // same test.
            TransactionType.MONEY_TRANSFER_TRANSACTION ->
                amountDisplay =
                    if (Constant.uid == this?.destLantarexId) MyApplication.instance.getString(R.string.positive_price) + amountDisplay
                    else MyApplication.instance.getString(R.string.negative_price) + amountDisplay
            else -> {
            }
        }
        return amountDisplay
    }

/**
 * Maps the server's commission code to a localized label. A missing description, a null code, or
 * any code outside the five listed leaves the label empty.
 */
val TransactionModel?.commissionType: String
    get() {
        var type = ""
        if (this?.commissionDescription?.commissionType != null) {
            when (this?.commissionDescription?.commissionType) {
                "INFLUENCER_BONUS" -> {
                    type = MyApplication.instance.getString(R.string.type_influencer_bonus)
                }
                "DIRECT_BONUS" -> {
                    type = MyApplication.instance.getString(R.string.type_direct_bonus)
                }
                "RELOAD_BONUS" -> {
                    type = MyApplication.instance.getString(R.string.type_reload_bonus)
                }
                "FINDER_BONUS" -> {
                    type = MyApplication.instance.getString(R.string.type_finder_bonus)
                }
                "PRODUCTION_BONUS" -> {
                    type = MyApplication.instance.getString(R.string.type_production_bonus)
                }
            }
        }
        return type
    }

/**
 * True whenever a commission code is present, even a code that commissionType cannot map, in which
 * case the shown label is empty.
 */
fun TransactionModel?.visibleCommissionType(): Boolean =
    this?.commissionDescription?.commissionType != null

/**
 * The wording comes entirely from CommonUtils. A null model or a missing commission description
 * returns an empty string.
 */
val TransactionModel?.commissionDescriptionDisplay: String
    get() {
        var displayText = ""
        this?.commissionDescription?.apply {
            displayText = CommonUtils.getCommissionDescriptionText(this)
        }
        return displayText
    }

/**
 * Shows the remitter in the list only when a label can be built for the source and the type is one
 * of the listed payer types. This list is the same as in visibleRemitterInDetail except that
 * DONATE_TRANSACTION is missing here.
 */
fun TransactionModel?.visibleRemitter(): Boolean {
    var visible = false
    // Because of the let, a null transactionTypeEnum counts as having no label. A model without a
    // type is therefore hidden before the when is reached. Labels come from getRemitterDisplay,
    // which returns null for unnamed sources with unknown account types.
    if (this != null && src != null && transactionTypeEnum?.let { src.getRemitterDisplay(it) } != null) {
        when (transactionTypeEnum) {
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.WITHDRAW_TRANSACTION,
            TransactionType.MONEY_TRANSFER_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.REFUND_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION
            ->
                visible = true
            // Card loads hide the remitter only for the MASTER_CARD subtype. That same subtype is
            // the one that turns on the point rows in visiblePoint and visiblePointExchangeRate.
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD != transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

/**
 * Detail-screen variant of visibleRemitter with the same gate and the same rules.
 * DONATE_TRANSACTION is added, so donations show their payer only on the detail screen.
 */
fun TransactionModel?.visibleRemitterInDetail(): Boolean {
    var visible = false
    if (this != null && src != null && transactionTypeEnum?.let { src.getRemitterDisplay(it) } != null) {
        when (transactionTypeEnum) {
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.WITHDRAW_TRANSACTION,
            TransactionType.MONEY_TRANSFER_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.REFUND_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION,
            TransactionType.DONATE_TRANSACTION
            ->
                visible = true
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD != transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

/**
 * Shows the payee row in the list when the destination yields a label and the type allows it.
 * Withdrawals show the payee except for CASH_WITHDRAW, and card loads show it except for
 * MASTER_CARD.
 */
fun TransactionModel?.visibleBeneficiary(): Boolean {
    var visible = false
    // The type is only tested for null here; getBeneficiaryDisplay ignores it. A destination whose
    // account type has no label returns null, which hides the row.
    if (this != null && dest != null && transactionTypeEnum?.let { dest.getBeneficiaryDisplay() } != null) {
        when (transactionTypeEnum) {
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.MONEY_TRANSFER_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.REFUND_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION
            ->
                visible = true
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD != transactionSubTypeEnum
            // Cash withdrawals hide the beneficiary, while visibleStore shows the store row for
            // exactly that subtype. Cash and non-cash withdrawals therefore swap between the two
            // rows.
            TransactionType.WITHDRAW_TRANSACTION ->
                visible = TransactionSubType.CASH_WITHDRAW != transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

/**
 * Detail-screen variant of visibleBeneficiary with the same rules, plus DONATE_TRANSACTION so that
 * donations show their payee.
 */
fun TransactionModel?.visibleBeneficiaryInDetail(): Boolean {
    var visible = false
    if (this != null && dest != null && transactionTypeEnum?.let { dest.getBeneficiaryDisplay() } != null) {
        when (transactionTypeEnum) {
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.MONEY_TRANSFER_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.REFUND_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION,
            TransactionType.DONATE_TRANSACTION
            ->
                visible = true
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD != transactionSubTypeEnum
            TransactionType.WITHDRAW_TRANSACTION ->
                visible = TransactionSubType.CASH_WITHDRAW != transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

/**
 * The name row is shown only for coupon, free stuff and gift card redemptions, and only when the
 * name is non-empty. The early return covers both a null model and a blank name.
 */
fun TransactionModel?.visibleName(): Boolean {
    if (this?.name.isNullOrEmpty())
        return false
    var visible = false
    when (this?.transactionTypeEnum) {
        TransactionType.COUPON_REDEEM_TRANSACTION,
        TransactionType.FREE_STUFF_REDEEM_TRANSACTION,
        TransactionType.GIFT_CARD_REDEEM_TRANSACTION
        ->
            visible = true
        else -> {
        }
    }
    return visible
}

/**
 * A destination must be present. The three redemption types and point redemptions then always show
 * the store row.
 */
fun TransactionModel?.visibleStore(): Boolean {
    if (this?.dest == null)
        return false
    var visible = false
    when (this?.transactionTypeEnum) {
        TransactionType.COUPON_REDEEM_TRANSACTION,
        TransactionType.FREE_STUFF_REDEEM_TRANSACTION,
        TransactionType.POINT_REDEEM_TRANSACTION,
        TransactionType.GIFT_CARD_REDEEM_TRANSACTION
        ->
            visible = true
        // Withdrawals show the store only for CASH_WITHDRAW, the same case in which
        // visibleBeneficiary hides the payee.
        TransactionType.WITHDRAW_TRANSACTION ->
            visible =
                TransactionSubType.CASH_WITHDRAW == this?.transactionSubTypeEnum
        else -> {
        }
    }
    return visible
}

fun TransactionModel?.visibleProject(): Boolean {
    // The chain yields null for a null model or a null projectName, and null != false is true.
    // Missing names and empty names therefore both return false, and only a non-empty name reaches
    // the donation check.
    if (this?.projectName?.isEmpty() != false)
        return false

    return this?.transactionTypeEnum == TransactionType.DONATE_TRANSACTION
}

/**
 * Also true for a null model or a null amount, because null != 0.0. Only an amount of exactly 0.0
 * hides the row.
 */
fun TransactionModel?.visibleAmount(): Boolean = this?.amount != 0.0

/**
 * amountCryptoDisplay is empty for every type except membership payments, so the type test here
 * restates that getter's own rule. An empty crypto text returns false first.
 */
fun TransactionModel?.visibleCryptoAmount(): Boolean {
    if (this?.amountCryptoDisplay.isNullOrEmpty())
        return false

    return this?.transactionTypeEnum == TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION
}

/**
 * warningMessage is an extension on the nullable model and is empty unless the status is PENDING.
 * It is also empty unless the subtype is one of the five that getTranferTypeMessage gives a
 * message for.
 */
fun TransactionModel?.visibleWarningMessage(): Boolean = warningMessage.isNotEmpty()

/**
 * Point redemption is the only type that shows the point exchange detail.
 */
fun TransactionModel?.visibleExchangePointDetail(): Boolean =
    this?.transactionTypeEnum == TransactionType.POINT_REDEEM_TRANSACTION

/**
 * The fee row needs a non-null, non-zero fee and non-empty fee text. Card loads and withdrawals
 * then always show it. Transfers show it only when the user is not the destination and the source
 * account is KK or a digital card. Every other type hides it.
 */
fun TransactionModel?.visibleFee(): Boolean {
    var hasFee = false
    if (this != null && fee != null && fee != 0.0 && feeDisplay.isNotEmpty()) {
        when (transactionTypeEnum) {
            TransactionType.CARD_LOAD_TRANSACTION,
            TransactionType.WITHDRAW_TRANSACTION ->
                hasFee = true
            TransactionType.MONEY_TRANSFER_TRANSACTION -> {
                hasFee = if (Constant.uid != destLantarexId) {
                    src?.run {
                        // String equals on a null account type gives false rather than throwing,
                        // so for a source without an account type the result rests on
                        // Utils.isDigitalCard alone. A null src gives false through the elvis.
                        accountTypeEnum.equals("KK") || Utils.isDigitalCard(accountTypeEnum)
                    } ?: false
                } else
                    false
            }
            else -> {
            }
        }
    }
    return hasFee
}

/**
 * Points are shown for point redemptions and for MASTER_CARD card loads. A null model, a null
 * point count or zero points hide the row.
 */
fun TransactionModel?.visiblePoint(): Boolean {
    var visible = false
    if (this != null && point != null && point != 0L) {
        when (transactionTypeEnum) {
            TransactionType.POINT_REDEEM_TRANSACTION ->
                visible = true
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD == transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

fun TransactionModel?.visiblePointExchangeRate(): Boolean {
    var visible = false
    // The rate is truncated to Int before the zero test. A rate of 0.5 therefore counts as zero
    // and hides the row, while 1.5 truncates to 1 and shows it.
    if (this != null && exchangeRate != null && exchangeRate?.toInt() != 0) {
        when (transactionTypeEnum) {
            TransactionType.POINT_REDEEM_TRANSACTION ->
                visible = true
            TransactionType.CARD_LOAD_TRANSACTION ->
                visible = TransactionSubType.MASTER_CARD == transactionSubTypeEnum
            else -> {
            }
        }
    }
    return visible
}

/**
 * A null model cannot be cancelled. The five subtypes accepted below are the same ones for which
 * getTranferTypeMessage returns an instruction.
 */
fun TransactionModel?.visibleCancelTransaction(): Boolean {
    if (this == null)
        return false

    // The option to cancel transaction should only be available for:
    // PENDING TRANSACTION TYPE of PLAID, WIRE DEPOSIT, WIRE WITHDRAW, INTERNATIONAL WITHDRAW, ASSET WITHDRAW
    // and should not be available for CC or KK top up/withdrawal or funds transfers.
    return if (statusEnum == TransactionStatus.PENDING
        && (transactionSubTypeEnum == TransactionSubType.ACH_DEPOSIT || transactionSubTypeEnum == TransactionSubType.WIRE_DEPOSIT
                || transactionSubTypeEnum == TransactionSubType.WIRE_WITHDRAW || transactionSubTypeEnum == TransactionSubType.WIRE_INTERNATIONAL_WITHDRAW || transactionSubTypeEnum == TransactionSubType.ASSET_WITHDRAW)
    ) {
        true
    } else {
        false
    }
}

fun TransactionModel?.visibleTitleMonthOfGroup(): Boolean = this?.monthOfGroup != null


/**
 * Any pending status shows the pending instruction area, whatever the subtype. A null model gives
 * false.
 */
fun TransactionModel?.visiblePendingInstruction(): Boolean = this?.statusEnum == TransactionStatus.PENDING

val TransactionModel?.isRejected: Boolean
    get() = this?.statusEnum == TransactionStatus.REJECTED

/**
 * Only WIRE_DEPOSIT counts. WIRE_WITHDRAW and WIRE_INTERNATIONAL_WITHDRAW are not treated as wire
 * by this test.
 */
val TransactionModel?.isWire: Boolean
    get() = this?.transactionSubTypeEnum == TransactionSubType.WIRE_DEPOSIT

fun TransactionModel?.visibleDate(): Boolean = this?.createdDate != null

/**
 * Statuses other than the three named fall back to the pending icon. This helper needs a non-null
 * status, unlike getStatus and statusColor.
 */
fun TransactionStatus.getIconStatus(): Drawable? =
    when (this) {
        TransactionStatus.PENDING -> {
            MyApplication.instance.getDrawable(R.drawable.ic_pending_transaction)
        }
        TransactionStatus.REJECTED -> {
            MyApplication.instance.getDrawable(R.drawable.ic_rejected_transaction)
        }
        TransactionStatus.COMPLETED -> {
            MyApplication.instance.getDrawable(R.drawable.ic_completed_transaction)
        }
        else -> {
            MyApplication.instance.getDrawable(R.drawable.ic_pending_transaction)
        }
    }

/**
 * Gives the localized type label. Membership and HYT_WEB share one label, the three payment types
 * share another, and card loads split on the MASTER_CARD subtype. A null model, a null type or an
 * unlisted type gives an empty string.
 */
val TransactionModel?.typeDisplay: String
    get() {
        var typeDisplay: String? = ""
        this?.run {
            when (transactionTypeEnum) {
                TransactionType.CARD_LOAD_TRANSACTION -> {
                    typeDisplay = if (TransactionSubType.MASTER_CARD == transactionSubTypeEnum) {
                        MyApplication.instance.getString(R.string.mastercard_load)
                    } else {
                        MyApplication.instance.getString(R.string.txt_card_load)
                    }
                }
                TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION, TransactionType.HYT_WEB_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.membership_payment)
                TransactionType.COUPON_REDEEM_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.coupon_redemption)
                TransactionType.CARD_PURCHASE_TRANSACTION, TransactionType.EXTERNAL_PAYMENT_TRANSACTION, TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.payment_label)
                TransactionType.WITHDRAW_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.txt_withdraw)
                TransactionType.FREE_STUFF_REDEEM_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.free_stuff_redemption)
                TransactionType.POINT_REDEEM_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.point_redemption)
                TransactionType.GIFT_CARD_REDEEM_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.gift_card_redemption)
                TransactionType.MASTER_CARD_CREATE_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.mastercard_create)
                TransactionType.INVITATION_BONUS_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.invitation_bonus)
                TransactionType.REFUND_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.txt_refund)
                TransactionType.PAYMENT_COMMISSION_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.commission_send)
                TransactionType.DONATE_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.cause2fund)
                TransactionType.MONEY_TRANSFER_TRANSACTION ->
                    typeDisplay = MyApplication.instance.getString(R.string.transfer_money)
                else -> {
                }
            }
        }
        return typeDisplay ?: ""
    }

/**
 * Starts from the plus color, so a null model, a null type and unlisted types all appear as
 * incoming. Transfers use the same uid and destLantarexId test as amountDisplay.
 */
val TransactionModel?.colorAmount: Int
    get() {
        var color = MyApplication.instance.getColor(R.color.color_plus_money_transaction)
        when (this?.transactionTypeEnum) {
            TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION,
            TransactionType.CARD_PURCHASE_TRANSACTION,
            TransactionType.EXTERNAL_PAYMENT_TRANSACTION,
            TransactionType.EXTERNAL_PRIME_TRUST_TRANSACTION,
            TransactionType.POINT_REDEEM_TRANSACTION,
            TransactionType.HYT_WEB_TRANSACTION,
            TransactionType.COUPON_REDEEM_TRANSACTION,
            TransactionType.WITHDRAW_TRANSACTION,
            TransactionType.FREE_STUFF_REDEEM_TRANSACTION,
            TransactionType.GIFT_CARD_REDEEM_TRANSACTION,
            TransactionType.MASTER_CARD_CREATE_TRANSACTION,
            TransactionType.DONATE_TRANSACTION
            ->
                color = MyApplication.instance.getColor(R.color.color_minus_money_transaction)
            TransactionType.MONEY_TRANSFER_TRANSACTION ->
                color =
                    if (Constant.uid == this?.destLantarexId) MyApplication.instance.getColor(R.color.color_plus_money_transaction)
                    else MyApplication.instance.getColor(R.color.color_minus_money_transaction)
            TransactionType.REFUND_TRANSACTION,
            TransactionType.CARD_LOAD_TRANSACTION,
            TransactionType.INVITATION_BONUS_TRANSACTION,
            TransactionType.PAYMENT_COMMISSION_TRANSACTION ->
                color = MyApplication.instance.getColor(R.color.color_plus_money_transaction)
            else -> {
            }
        }
        return color
    }

/**
 * Produces the fee text with a leading minus sign. The currency starts as in amountDisplay, but
 * only the source account is consulted. For transfers and card loads the source account type sets
 * the currency, and a digital card source divides the fee by exchangeRate. A non-USD fee that
 * formats to zero gives an empty string.
 */
val TransactionModel?.feeDisplay: String
    get() {
        var fee: Double? = this?.fee
        var currency: String? =
            if (this?.transactionSubTypeEnum == TransactionSubType.ASSET_WITHDRAW) this?.currency else "USD"
        this?.run {
            // Without a source account type none of the steps below run. The fee then keeps its
            // starting currency and is not converted.
            src?.accountTypeEnum?.run {
                when (transactionTypeEnum) {
                    TransactionType.MONEY_TRANSFER_TRANSACTION,
                    TransactionType.CARD_LOAD_TRANSACTION -> {
                        // Inside this run, this is the account type string. The currency therefore
                        // follows the source account even when the destination is a digital card,
                        // which differs from amountDisplay.
                        currency = CommonUtils.getCurrencyCodeByAccountType(this)
                        // this@feeDisplay reaches back to the model. The let only guards against a
                        // null fee, and the division reads the local copy of fee.
                        this@feeDisplay?.fee?.let {
                            if (Utils.isDigitalCard(this)) {
                                // Same zero guard as amountDisplay: a null rate divides by 1 and
                                // only rescales. Example: fee 3.0, exchangeRate 1.5 and 2 decimal
                                // places give 2.00, stored as 2.0.
                                if (exchangeRate != 0.0) {
                                    fee = BigDecimal(fee ?: 0.toDouble()).divide(
                                        BigDecimal(exchangeRate ?: 1.toDouble()),
                                        CommonUtils.getDecimalPlaceFromCurrency(currency),
                                        RoundingMode.HALF_UP
                                    ).toDouble()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // This check runs for non-USD currencies, a null currency included. The fee is first
        // formatted without a sign using HALF_UP, and text that parses back to 0.0 makes the
        // result empty. USD fees skip the check, so a USD fee of 0.0 still yields signed text.
        if (currency != "USD") {
            val feeDisplay = Utils.exchangeCurrencyWithoutSign(fee ?: 0.0, RoundingMode.HALF_UP, currency)

            feeDisplay.run {
                if (toDouble() == 0.0) {
                    return ""
                }
            }
        }

        // A null fee gives an empty string. Otherwise the minus sign is put in front of
        // Utils.exchangeCurrency's text for the chosen currency.
        return fee?.let {
            MyApplication.instance.getString(R.string.negative_price) + Utils.exchangeCurrency(
                it, currency
            )
        }
            ?: ""
    }

/**
 * Wraps the fee text in the R.string.fee template for the detail screen.
 */
val TransactionModel?.feeDisplayDetail: String
    get() {
        return String.format(
            MyApplication.instance.getString(R.string.fee), this?.feeDisplay
        )
    }

/**
 * Builds the payer label from a source Data. A non-empty name wins and is paired with last4 when
 * last4 is present. Without a name, the account type chooses the label. For KK under HYT_WEB, and
 * for 7UT, BTC, ETH and ZVC under PAYMENT_COMMISSION or HYT_WEB, last4 is left off. A null
 * receiver, a null account type or an unlisted account type returns null.
 */
fun Data?.getRemitterDisplay(transactionType: TransactionType?): String? {
    var remitter: String? = null
    this?.run {
        when {
            !name.isNullOrEmpty() -> {
                // With a name present, the account type is never consulted. Example: a name with
                // last4 present uses the shared format, and a name with null last4 is returned
                // alone.
                remitter = last4?.let {
                    String.format(
                        MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                        name,
                        it
                    )
                } ?: name
            }
            else -> this.accountTypeEnum?.let {
                when (it) {
                    "KK" -> remitter = if (TransactionType.HYT_WEB_TRANSACTION == transactionType) {
                        MyApplication.instance.getString(R.string.txt_kash_kard)
                    } else {
                        String.format(
                            MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                            MyApplication.instance.getString(R.string.txt_kash_kard),
                            last4
                        )
                    }
                    "CC" -> remitter = String.format(
                        MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                        MyApplication.instance.getString(R.string.txt_credit_card),
                        last4
                    )
                    "BA" -> remitter = last4?.let { lastDigits ->
                        String.format(
                            MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                            MyApplication.instance.getString(R.string.txt_bank_account),
                            lastDigits
                        )
                    } ?: MyApplication.instance.getString(R.string.txt_bank_account)
                    "RA" -> remitter =
                        MyApplication.instance.getString(R.string.reserve_account)
                    "7UT" -> {
                        // The same two-type test repeats in the BTC, ETH and ZVC branches below.
                        // These four branches share one rule, so a type added to one test needs
                        // adding to the others.
                        remitter = if (TransactionType.PAYMENT_COMMISSION_TRANSACTION != transactionType
                            && TransactionType.HYT_WEB_TRANSACTION != transactionType
                        ) {
                            String.format(
                                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                                MyApplication.instance.getString(R.string.zut_card),
                                last4
                            )
                        } else {
                            MyApplication.instance.getString(R.string.zut_card)
                        }
                    }

                    "BTC" -> {
                        remitter = if (TransactionType.PAYMENT_COMMISSION_TRANSACTION != transactionType
                            && TransactionType.HYT_WEB_TRANSACTION != transactionType
                        ) {
                            String.format(
                                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                                MyApplication.instance.getString(R.string.title_btc_card),
                                this.last4
                            )
                        } else {
                            MyApplication.instance.getString(R.string.title_btc_card)
                        }
                    }

                    "ETH" -> {
                        remitter = if (TransactionType.PAYMENT_COMMISSION_TRANSACTION != transactionType
                            && TransactionType.HYT_WEB_TRANSACTION != transactionType
                        ) {
                            String.format(
                                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                                MyApplication.instance.getString(R.string.txt_eth_kard),
                                last4
                            )
                        } else {
                            MyApplication.instance.getString(R.string.txt_eth_kard)
                        }
                    }

                    "ZVC" -> {
                        remitter = if (TransactionType.PAYMENT_COMMISSION_TRANSACTION != transactionType
                            && TransactionType.HYT_WEB_TRANSACTION != transactionType
                        ) {
                            String.format(
                                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                                MyApplication.instance.getString(R.string.zvc_card),
                                last4
                            )
                        } else {
                            MyApplication.instance.getString(R.string.zvc_card)
                        }
                    }
                }
            }
        }
    }
    // A null result makes visibleRemitter and visibleRemitterInDetail return false.
    return remitter
}

/**
 * Builds the payee label from a destination Data. Unlike getRemitterDisplay, it ignores name and
 * transaction type. Card types always pass last4 to the shared format, BA falls back to the plain
 * label when last4 is null, and RA shows no digits. Unlisted account types and a null receiver
 * return null, which hides the beneficiary rows.
 */
fun Data?.getBeneficiaryDisplay(): String? {
    var beneficiary: String? = null
    this?.run {
        when (this.accountTypeEnum) {
            "KK" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.txt_kash_kard),
                this.last4
            )
            "CC" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.txt_credit_card),
                this.last4
            )
            "BA" -> beneficiary = this.last4?.let {
                String.format(
                    MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                    MyApplication.instance.getString(R.string.txt_bank_account),
                    it
                )
            } ?: MyApplication.instance.getString(R.string.txt_bank_account)
            "RA" -> beneficiary =
                MyApplication.instance.getString(R.string.reserve_account)
            "7UT" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.zut_card),
                this.last4
            )
            "BTC" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.title_btc_card),
                this.last4
            )
            "ETH" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.txt_eth_kard),
                this.last4
            )
            "ZVC" -> beneficiary = String.format(
                MyApplication.instance.getString(R.string.format_display_remitter_beneficiary),
                MyApplication.instance.getString(R.string.zvc_card),
                this.last4
            )
        }
    }
    return beneficiary
}

/**
 * Maps the rejection reason to a message. REVERSED_BY_PRIME_TRUST passes the server's
 * failReasonMessage through, or an empty string when it is null. Unlisted reasons and a null model
 * give an empty string.
 */
fun TransactionModel?.getInstruction(): String {
    return when (this?.transactionReasonEnum) {
        TransactionReason.CANCEL_BY_REMMITER -> {
            MyApplication.instance.getString(R.string.msg_cancelled_by_remitter)
        }
        TransactionReason.CANCEL_EXPIRE_LINK -> {
            MyApplication.instance.getString(R.string.msg_cancelled_expired_confirm_link)
        }
        TransactionReason.CANCELLED_BY_PRIME_TRUST -> {
            MyApplication.instance.getString(R.string.msg_cancelled_due_to_unknown)
        }
        TransactionReason.REVERSED_BY_PRIME_TRUST -> {
            this?.failReasonMessage ?: ""
        }
        TransactionReason.UNKNOWN -> {
            MyApplication.instance.getString(R.string.msg_undefined_reason)
        }
        else ->
            ""
    }
}

/**
 * The plural form is chosen from point.toInt(), while the text shows the absolute value, and the
 * minus sign is always added whatever the stored sign. Example: point -250 shows the sign before
 * the formatted 250, with the plural form chosen for quantity -250. A null model or a null point
 * count gives an empty string.
 */
fun TransactionModel?.getPointRedemptionDisplay(): String {
    return this?.point?.run {
        MyApplication.instance.getString(R.string.negative_price) + String.format(
            MyApplication.instance.resources.getQuantityString(
                R.plurals.format_display_point, this@run.toInt()
            ), Utils.formatPoints(Math.abs(this@run).toDouble())
        )
    } ?: ""
}

/**
 * Shows how many points equal one currency unit, pairing the absolute rate formatted as points
 * with Utils.exchangeCurrency(1.0). The plural form uses exchangeRate.toInt(), so 0.5 picks the
 * form for quantity 0 while the text still formats 0.5. A null rate gives an empty string.
 */
fun TransactionModel?.getPointExchangeRateDisplay(): String {
    return this?.exchangeRate?.run {
        String.format(
            MyApplication.instance.resources.getQuantityString(
                R.plurals.format_exchange_point, this@run.toInt()
            ), Utils.formatPoints(Math.abs(this@run)), Utils.exchangeCurrency(1.0)
        )
    } ?: ""
}

/**
 * Fills the detail template with the redemption text and the rate text. Either one may be empty
 * when point or exchangeRate is null, and the template is filled regardless.
 */
fun TransactionModel?.getPointDisplayDetail(): String {
    return String.format(
        MyApplication.instance.getString(R.string.msg_exchange_point_detail),
        getPointRedemptionDisplay(),
        getPointExchangeRateDisplay()
    )
}

/**
 * Chooses the pending instruction by subtype. ACH and wire deposits each have their own text, and
 * the three withdrawal subtypes share one. Any other subtype, or a null model, gives an empty
 * string.
 */
fun TransactionModel?.getTranferTypeMessage(): String {
    return when (this?.transactionSubTypeEnum) {
        TransactionSubType.ACH_DEPOSIT -> {
            MyApplication.instance.getString(R.string.msg_plaid_instruction)
        }
        TransactionSubType.WIRE_DEPOSIT -> {
            MyApplication.instance.getString(R.string.msg_wire_instruction)
        }
        TransactionSubType.WIRE_WITHDRAW, TransactionSubType.WIRE_INTERNATIONAL_WITHDRAW, TransactionSubType.ASSET_WITHDRAW -> {
            MyApplication.instance.getString(R.string.msg_withdraw_instruction)
        }
        else -> ""
    }
}

/**
 * Non-empty only while the status is PENDING. A completed or rejected transaction drops the
 * instruction even when its subtype has one.
 */
val TransactionModel?.warningMessage: String
    get() {
        return if (this?.statusEnum == TransactionStatus.PENDING) {
            getTranferTypeMessage()
        } else ""
    }

/**
 * The commission text is used only when isDescriptionCommissionSend is true. Otherwise the
 * description code is mapped by getDescriptionDisplayDefault, which also accepts a null code from
 * a null model.
 */
val TransactionModel?.descriptionDisplay: String
    get() {
        return if (isDescriptionCommissionSend) {
            String.format(
                MyApplication.instance.getString(R.string.get_commission_for),
                CommonUtils.getExecuteTimeCommissionText(this?.commissionDescription?.executeTime)
            )
        } else {
            (this?.transactionDescriptionEnum).getDescriptionDisplayDefault()
        }
    }

/**
 * Returns false for every receiver, a null one included.
 */
val TransactionModel?.isDescriptionCommissionSend: Boolean
    get() = false

/**
 * Maps each description code to localized text, and null or unlisted codes give an empty string.
 * Most codes map one to one. The plain, ETH and ZVC membership codes share one text, and the
 * premium mastercard payment defers to getDescriptionDisplayPremiumMastercard.
 */
fun TransactionDescription?.getDescriptionDisplayDefault(): String =
    when (this) {
        TransactionDescription.CARD_LOAD_TO_KK_VIA_CASH_AT_STORE -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_via_cash_at_store)
        }
        TransactionDescription.CARD_LOAD_FROM_CREDIT_CARD -> {
            MyApplication.instance.getString(R.string.card_load_from_credit_card)
        }
        TransactionDescription.CARD_LOAD_TO_KK_VIA_PLAID_FROM_BA -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_via_plaid_from_ba)
        }
        TransactionDescription.CARD_LOAD_TO_KK_VIA_WT_FROM_BA -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_via_wt_from_BA)
        }
        TransactionDescription.CARD_LOAD_TO_KK_VIA_WT_FROM_BA_NON_US -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_via_wt_from_BA_non_us)
        }
        TransactionDescription.CARD_LOAD_TO_KK_FROM_BTC -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_from_btc)
        }
        TransactionDescription.CARD_LOAD_TO_KK_FROM_ETH -> {
            MyApplication.instance.getString(R.string.card_load_to_kk_from_eth)
        }

        TransactionDescription.CARD_LOAD_TO_BTC_FROM_KK -> {
            MyApplication.instance.getString(R.string.card_load_to_btc_from_kk)
        }

        TransactionDescription.CARD_LOAD_TO_ETH_FROM_KK -> {
            MyApplication.instance.getString(R.string.card_load_to_eth_from_kk)
        }
        TransactionDescription.CARD_LOAD_TO_7UT_FROM_KK -> {
            MyApplication.instance.getString(R.string.card_load_to_7ut_from_kk)
        }
        TransactionDescription.PREPAID_MASTERCARD -> {
            MyApplication.instance.getString(R.string.load_money_to_prepaid_mastercard)
        }
        TransactionDescription.PAYMENT_BY_KK -> {
            MyApplication.instance.getString(R.string.payment_by_kk)
        }
        TransactionDescription.PAYMENT_BY_CD -> {
            MyApplication.instance.getString(R.string.payment_by_cd)
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_PREMIUM_MASTER_CARD -> {
            getDescriptionDisplayPremiumMastercard()
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_KK -> {
            MyApplication.instance.getString(R.string.payment_external_by_kk)
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_CC -> {
            MyApplication.instance.getString(R.string.payment_external_by_cc)
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_ETH -> {
            MyApplication.instance.getString(R.string.payment_external_by_eth)
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_BTC -> {
            MyApplication.instance.getString(R.string.payment_external_by_btc)
        }

        TransactionDescription.PAYMENT_EXTERNAL_BY_ZVC -> {
            MyApplication.instance.getString(R.string.payment_external_by_zvc)
        }
        TransactionDescription.PAYMENT_EXTERNAL_BY_RA -> {
            MyApplication.instance.getString(R.string.payment_external_by_ra)
        }
        TransactionDescription.BONUS_FROM_INVITATION -> {
            MyApplication.instance.getString(R.string.bonus_from_invitation)
        }
        TransactionDescription.SEND_MONEY_FRIEND_BY_KK -> {
            MyApplication.instance.getString(R.string.send_money_friend_by_kk)
        }
        TransactionDescription.SEND_MONEY_FRIEND_BY_BTC -> {
            MyApplication.instance.getString(R.string.send_money_friend_by_btc)
        }
        TransactionDescription.SEND_MONEY_FRIEND_BY_ETH -> {
            MyApplication.instance.getString(R.string.send_money_friend_by_eth)
        }
        TransactionDescription.SEND_MONEY_FRIEND_BY_7UT -> {
            MyApplication.instance.getString(R.string.send_money_friend_by_7ut)
        }
        TransactionDescription.RECEIVE_MONEY_FRIEND_BY_KK -> {
            MyApplication.instance.getString(R.string.receive_money_friend_by_kk)
        }
        TransactionDescription.RECEIVE_MONEY_FRIEND_BY_BTC -> {
            MyApplication.instance.getString(R.string.receive_money_friend_by_btc)
        }
        TransactionDescription.RECEIVE_MONEY_FRIEND_BY_7UT -> {
            MyApplication.instance.getString(R.string.receive_money_friend_by_7ut)
        }
        TransactionDescription.RECEIVE_MONEY_FRIEND_BY_ETH -> {
            MyApplication.instance.getString(R.string.receive_money_friend_by_eth)
        }
        TransactionDescription.WITHDRAW_FROM_KK_AT_STORE -> {
            MyApplication.instance.getString(R.string.withdraw_from_kk_at_mc)
        }
        TransactionDescription.WITHDRAW_FROM_KK_TO_BA -> {
            MyApplication.instance.getString(R.string.withdraw_from_kk_to_ba)
        }
        TransactionDescription.REFUND_TO_KK -> {
            MyApplication.instance.getString(R.string.refund_to_kk)
        }
        TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION,
        TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_ETH,
        TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_ZVC,
        -> {
            MyApplication.instance.getString(R.string.purchase_membership_subscription)
        }
        TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_KK -> {
            MyApplication.instance.getString(R.string.purchase_membership_subscription_kk)
        }
        TransactionDescription.PURCHASE_MEMBERSHIP_SUBSCRIPTION_BY_BTC -> {
            MyApplication.instance.getString(R.string.purchase_membership_subscription_btc)
        }
        TransactionDescription.REDEEM_GC_PAYMENT -> {
            MyApplication.instance.getString(R.string.redeem_gc_payment)
        }
        TransactionDescription.REDEEM_COUPON_PAYMENT -> {
            MyApplication.instance.getString(R.string.redeem_coupon_payment)
        }
        TransactionDescription.REDEEM_FREE_STUFF_PAYMENT -> {
            MyApplication.instance.getString(R.string.redeem_free_stuff_payment)
        }
        TransactionDescription.REDEEM_POINT_PAYMENT -> {
            MyApplication.instance.getString(R.string.redeem_point_payment)
        }
        TransactionDescription.EXCHANGE_POINT_TO_MONEY_FOR_MASTERCARD -> {
            MyApplication.instance.getString(R.string.exchange_point_to_money_for_mastercard)
        }
        TransactionDescription.REDEEM_POINT_TO_FUND -> {
            MyApplication.instance.getString(R.string.redeem_point_to_fund)
        }
        TransactionDescription.CREATE_MASTERCARD -> {
            MyApplication.instance.getString(R.string.create_mastercard)
        }
        TransactionDescription.GET_COMMISSION -> {
            MyApplication.instance.getString(R.string.get_commission)
        }

        TransactionDescription.FUND_BY_KK -> {
            MyApplication.instance.getString(R.string.fund_by_kk)
        }

        TransactionDescription.FUND_BY_CD -> {
            MyApplication.instance.getString(R.string.fund_by_cd)
        }

        TransactionDescription.WITHDRAW_FROM_BTC_TO_EXTERNAL -> {
            MyApplication.instance.getString(R.string.withdraw_btc_to_external)
        }
        TransactionDescription.WITHDRAW_FROM_ETH_TO_EXTERNAL -> {
            MyApplication.instance.getString(R.string.withdraw_eth_to_external)
        }
        TransactionDescription.WITHDRAW_FROM_7UT_TO_EXTERNAL -> {
            MyApplication.instance.getString(R.string.withdraw_7ut_to_external)
        }
        TransactionDescription.FUND_TO_PROJECT -> {
            MyApplication.instance.getString(R.string.donate_to_a_project)
        }

        else -> ""
    }

/**
 * Gives one of two labels for the same payment code, depending on what Utils.isGreencomApp()
 * returns.
 */
fun getDescriptionDisplayPremiumMastercard(): String =
    if (Utils.isGreencomApp()) MyApplication.instance.getString(R.string.payment_external_by_greenpay_card)
    else MyApplication.instance.getString(R.string.payment_external_by_premium_mastercard)

/**
 * Localized status label. A null status and unlisted statuses give an empty string.
 */
fun TransactionStatus?.getStatus(): String =
    when (this) {
        TransactionStatus.PENDING -> {
            MyApplication.instance.getString(R.string.Konnect_ispending)
        }
        TransactionStatus.REJECTED -> {
            MyApplication.instance.getString(R.string.title_rejected)
        }
        TransactionStatus.COMPLETED -> {
            MyApplication.instance.getString(R.string.txt_status_completed)
        }
        else -> ""
    }

val TransactionStatus?.statusColor: Int
    get() {
        // This starting value is never replaced for a null or unlisted status, so those get the
        // same color as COMPLETED.
        var statusColor = MyApplication.instance.getColor(R.color.color_bg_money_plus)
        when (this) {
            TransactionStatus.PENDING -> {
                statusColor =
                    MyApplication.instance.getColor(R.color.color_status_redeem_pending)
            }
            TransactionStatus.REJECTED -> {
                statusColor = MyApplication.instance.getColor(R.color.color_bg_fee)
            }
            TransactionStatus.COMPLETED -> {
                statusColor = MyApplication.instance.getColor(R.color.color_bg_money_plus)
            }
            else -> {
            }
        }
        return statusColor
    }

/**
 * Maps a status to a fixed string code: REJECTED becomes FAILED and COMPLETED becomes SUCCESS, not
 * their enum names. A null status gives an empty string.
 */
fun TransactionStatus?.value(): String =
    when (this) {
        TransactionStatus.PENDING -> {
            "PENDING"
        }
        TransactionStatus.REJECTED -> {
            "FAILED"
        }
        TransactionStatus.COMPLETED -> {
            "SUCCESS"
        }
        else -> ""
    }

/**
 * Only the two cancel reasons have codes, and every other reason, null included, maps to an empty
 * string. This overload shares the name value() with the status mapper, and Kotlin picks between
 * them by receiver type.
 */
fun TransactionReason?.value(): String = when (this) {
    TransactionReason.CANCEL_BY_REMMITER -> {
        "CANCELLED_BY_USER"
    }
    TransactionReason.CANCEL_EXPIRE_LINK -> {
        "CANCELLED_EXPIRED_CONFIRMATION_LINK"
    }
    else -> ""
}

/**
 * Uses the getInstruction text only for rejected transactions. Any other status gives an empty
 * string.
 */
val TransactionModel?.reason: String
    get() {
        return if (this?.statusEnum == TransactionStatus.REJECTED) {
            getInstruction()
        } else ""
    }

fun TransactionModel?.visibleReason(): Boolean {
    if (this == null)
        return false

    // reason is already empty unless the status is REJECTED. The result is therefore true only for
    // rejected transactions whose reason maps to a non-empty message. A rejected one with a null
    // or unlisted reason hides the row.
    return statusEnum == TransactionStatus.REJECTED && reason.isNotEmpty()
}

/**
 * Picks the redeemed item's name: couponName for coupon and free stuff redemptions, and
 * giftCardName for gift cards. Other types, null names and a null model give an empty string.
 */
val TransactionModel?.name: String
    get() {
        var name = ""
        this?.run {
            when (transactionTypeEnum) {
                TransactionType.COUPON_REDEEM_TRANSACTION,
                TransactionType.FREE_STUFF_REDEEM_TRANSACTION ->
                    name = couponName ?: ""
                TransactionType.GIFT_CARD_REDEEM_TRANSACTION ->
                    name = giftCardName ?: ""
                else -> {
                }
            }
        }
        return name
    }

/**
 * Crypto amount text for membership payments only. A positive currencyAmount is formatted with the
 * source account type as its currency and given a minus sign. Zero or negative amounts, other
 * types and a null model give an empty string.
 */
val TransactionModel?.amountCryptoDisplay: String
    get() {
        var amountCryptoDisplay = ""
        this?.run {
            currencyAmount.let {
                if (it > 0.0) {
                    // The text is formatted before the type is checked. For non-membership types
                    // it is built and then dropped.
                    val currency = Utils.exchangeCurrency(it, src?.accountTypeEnum)
                    // The else branch's empty string is thrown away; it only completes the when
                    // expression.
                    when (transactionTypeEnum) {
                        TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION -> {
                            amountCryptoDisplay =
                                MyApplication.instance.getString(R.string.negative_price) + currency
                        }
                        else -> ""
                    }
                }
            }
        }
        return amountCryptoDisplay
    }

/**
 * Fills the crypto rate template with 1, the source account type and the formatted exchangeRate.
 * The account type may be null when there is no source. A null model or a null rate gives an empty
 * string.
 */
val TransactionModel?.cryptoExchangeRateDisplay: String
    get() {
        var exchangeRateDisplay = ""
        this?.exchangeRate?.let {
            val exchangeCurrency = Utils.exchangeCurrency(it)
            exchangeRateDisplay = MyApplication.instance.getString(
                R.string.format_exchange_rate_crypto,
                1,
                src?.accountTypeEnum,
                exchangeCurrency
            )
        }
        return exchangeRateDisplay
    }

/**
 * Despite the Boolean? return type, every path returns non-null. It returns false when the rate
 * text is empty or the type is not a membership payment.
 */
fun TransactionModel?.visibleCryptoExchangeRate(): Boolean? {
    if (this?.cryptoExchangeRateDisplay.isNullOrEmpty())
        return false
    return this?.transactionTypeEnum?.let { it == TransactionType.MEMBER_SHIP_PAYMENT_TRANSACTION } ?: false
}

val TransactionModel?.cryptoExchangeDisplayDetail: String
    get() = String.format(
        MyApplication.instance.getString(R.string.format_exchange_crypto_in_detail),
        amountCryptoDisplay,
        cryptoExchangeRateDisplay
    )

fun TransactionModel?.visibleMethod(): Boolean {
    if (this?.transactionTypeEnum == null)
        return false
    // Only donations show the payment method, and methodCause2Fund supplies its text.
    return this?.transactionTypeEnum == TransactionType.DONATE_TRANSACTION
}

/**
 * A null model or a null giftCardAmount counts as 0.0 and hides the row. Any non-zero amount, a
 * negative one included, then passes to the donation check.
 */
fun TransactionModel?.visibleGiftCardsInfo(): Boolean {
    if ((this?.giftCardAmount ?: 0.0) == 0.0)
        return false
    return this?.transactionTypeEnum == TransactionType.DONATE_TRANSACTION
}

/**
 * The money value of the points and the point count must both be positive. The transaction type is
 * not checked here.
 */
fun TransactionModel?.visiblePointsInfo(): Boolean =
    (this?.pointAmount ?: 0.0) > 0.0 && (this?.point ?: 0L) > 0L

/**
 * Lists how a donation was paid, in fixed order: the source card name, then gift cards, then
 * points. The parts are joined with a comma and a space, and the first letter is capitalized.
 * Example: no source account type, giftCardAmount 5.0 and point 10 give the two lowercased labels
 * joined, first letter raised. With no parts the text stays empty.
 */
val TransactionModel?.methodCause2Fund: String
    get() {
        var method = ""
        this?.run {
            val listMethod: MutableList<String> = mutableListOf()
            // getNameCard is called on the source account type string. A missing source or account
            // type simply leaves the card out of the list.
            src?.accountTypeEnum?.run {
                listMethod.add(getNameCard())
            }

            // This uses giftCardAmount > 0 while visibleGiftCardsInfo tests != 0.0. A negative
            // amount therefore shows the gift card row but is left out of this list.
            if (giftCardAmount > 0) {
                listMethod.add(MyApplication.instance.getString(R.string.gift_cards).toLowerCase())
            }

            if ((point ?: 0L) > 0L) {
                listMethod.add(MyApplication.instance.getString(R.string.points).toLowerCase())
            }

            method = listMethod.joinToString(separator = ", ").capitalize()
        }
        return method
    }

/**
 * Joins each gift card's name with a comma and a space. A null model or a null list gives an empty
 * string, and an empty list joins to an empty string.
 */
val TransactionModel?.giftCardListDisplay: String
    get() {
        var giftCards = ""
        this?.listGiftCard?.run {
            giftCards = this.joinToString(separator = ", ") {
                "${it.name}"
            }
        }
        return giftCards
    }
