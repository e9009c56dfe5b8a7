/*
 * Holds an invitation-bonus configuration and turns it into the invite message, title and
 * conditions text shown to the user. The data class is Parcelable: writeToParcel and
 * createFromParcel must read and write the fields in the same order. The extension functions
 * branch on the type string against INVITE_BUSINESS or BONUS_TYPE_FIRST_PURCHASE. They then branch
 * on whether the amounts are exactly 0.0 to pick string resources. Titles and conditions come back
 * as styled spans from CommonUtils, mixing regular and bold fonts, and visibleConditions only
 * checks whether the conditions text is non-empty.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.SimpleSpanBuilder
import com.lantarex.utility.Utils

/**
 * Every field has a default, so an instance can be built with no arguments. The default type
 * equals BONUS_TYPE_FIRST_PURCHASE. The amounts are nullable, and null and 0.0 take different
 * branches in the text builders below.
 */
data class InvitationBonusModel(
    val id: Long? = 0,
    val inviterAmount: Double? = 0.0,
    val inviteeAmount: Double? = 0.0,
    val amountCondition: Double? = 0.0,
    val purchasePlanCondition: Boolean = false,
    val pointExchangeRate: Long? = 0,
    val type: String? = "BONUS_TYPE_FIRST_PURCHASE"
) : Parcelable {

    // Nullable numbers are written as a presence flag (0 = null, 1 = value follows) and then the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (inviterAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(inviterAmount)
        }
        if (inviteeAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(inviteeAmount)
        }
        if (amountCondition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amountCondition)
        }
        // The Boolean is non-null, so it is stored as a bare 1 or 0 with no presence flag.
        parcel.writeInt(if (purchasePlanCondition) 1 else 0)
        if (pointExchangeRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(pointExchangeRate)
        }
        // Parcel.writeString accepts null and readString returns it, so a null type survives the
        // round trip.
        parcel.writeString(type)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvitationBonusModel> {
        override fun createFromParcel(parcel: Parcel): InvitationBonusModel {
            // Arguments are read in exactly the order writeToParcel wrote them. For example, a
            // null id writes only the int 0, so the next readInt here is already the inviterAmount
            // flag. Reordering either side shifts every later field.
            return InvitationBonusModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InvitationBonusModel?> {
            return arrayOfNulls(size)
        }
    }

}


/**
 * These constants are the only type values the text builders recognise; any other type yields
 * empty text.
 */
const val BONUS_TYPE_FIRST_PURCHASE = "BONUS_TYPE_FIRST_PURCHASE"
const val INVITE_BUSINESS = "INVITE_BUSINESS"

/**
 * The type is upper-cased before comparing, so "invite_business" matches here. getInviteContent
 * and the title builders compare exactly, so they would treat that value as unknown. A null
 * receiver or null type gives false.
 */
fun InvitationBonusModel?.isInviteBusinesses(): Boolean {
    val type = this?.type
    return type
            ?.let { it.toUpperCase() == INVITE_BUSINESS }
            ?: false
}
/**
 * Returns "" for a null receiver, a null type or an unknown type. Otherwise it chooses a resource
 * by type, then by purchasePlanCondition or amountCondition, then by whether inviteeAmount is
 * exactly 0.0. It fills in the user's full name, a registration URL and the formatted amounts.
 */
fun InvitationBonusModel?.getInviteContent(): String {
    val type = this?.type ?: return ""
    val fullName = "${Constant.firstName} ${Constant.lastName}"
    val appName = MyApplication.getInstance().resources.getString(R.string.app_name)
    // Formatted even when the chosen zero-bonus resource does not use it. A null inviteeAmount is
    // not equal to 0.0, so it takes the bonus branch and shows this formatted 0.0.
    val amountStr = Utils.exchangeCurrency(this?.inviteeAmount ?: 0.0)
    return when {
        // Exact, case-sensitive comparison, unlike isInviteBusinesses.
        type == INVITE_BUSINESS -> {
            if (this?.purchasePlanCondition == true) {
                if (this.inviteeAmount == 0.0)
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_businesses_with_0_bonus_purchase_checked,
                        fullName, Constant.registerBusinessUrl
                    )
                else
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_businesses_with_x_bonus_purchase_checked,
                        fullName, Constant.registerBusinessUrl, amountStr
                    )
            } else
                if (this?.inviteeAmount == 0.0)
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_businesses_with_0_bonus_purchase_unchecked,
                        fullName, Constant.registerBusinessUrl
                    )
                else
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_businesses_with_x_bonus_purchase_unchecked,
                        fullName, Constant.registerBusinessUrl, amountStr
                    )
        }
        type == BONUS_TYPE_FIRST_PURCHASE -> {
            // Only an exact 0.0 counts as no minimum purchase. A null amountCondition falls to the
            // else branch, where it is formatted as 0.0.
            if (this?.amountCondition == 0.0) {
                if (this.inviteeAmount == 0.0)
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_users_with_0_bonus_0_min_purchase,
                        fullName, appName, Constant.registerUrl
                    )
                else
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_users_with_x_bonus_0_min_purchase,
                        fullName, appName, Constant.registerUrl, amountStr
                    )
            } else {
                val amountCondition = Utils.exchangeCurrency(this?.amountCondition ?: 0.0)
                // The bonus-and-minimum resource takes the bonus amount before the minimum
                // purchase amount, matching that resource's placeholder order.
                if (this?.inviteeAmount == 0.0)
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_users_with_0_bonus_x_min_purchase,
                        fullName, appName, Constant.registerUrl, amountCondition
                    )
                else
                    MyApplication.getInstance().resources.getString(
                        R.string.content_invite_users_with_x_bonus_x_min_purchase,
                        fullName, appName, Constant.registerUrl, amountStr, amountCondition
                    )
            }
        }
        else ->
            ""
    }
}
/**
 * Builds the title from a bare type string. The business title is one regular span. The
 * first-purchase title is a regular intro, the bold app-name display and a regular commission
 * line, joined by plain " " items with no font. An unknown string gives a builder holding one
 * empty item.
 */
fun String.getTitleInvite(): SimpleSpanBuilder {
    return if (this == INVITE_BUSINESS)
        CommonUtils.buildSpannableBuilder(
            MyApplication.getInstance(),
            SpannableBuilderItem(
                MyApplication.getInstance().resources.getString(R.string.title_invite_businesses),
                "fonts/Poppins-Regular.ttf"
            )
        )
    else if (this == BONUS_TYPE_FIRST_PURCHASE)
        CommonUtils
            .buildSpannableBuilder(
                MyApplication.getInstance(),
                SpannableBuilderItem(
                    MyApplication.getInstance().resources.getString(R.string.invite_your_friend_to_joins),
                    "fonts/Poppins-Regular.ttf"
                ),
                SpannableBuilderItem(
                    " "
                ),
                SpannableBuilderItem(
                    MyApplication.getInstance().resources.getString(
                        R.string.format_display_name_app,
                        MyApplication.getInstance().resources.getString(R.string.app_name)
                    ),
                    "fonts/Poppins-Bold.ttf"
                ),
                SpannableBuilderItem(
                    " "
                ),
                SpannableBuilderItem(
                    MyApplication.getInstance().resources.getString(
                        R.string.to_get_commission,
                        MyApplication.getInstance().resources.getString(R.string.app_name)
                    ),
                    "fonts/Poppins-Regular.ttf"
                )
            )
    else
        CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
}

/**
 * Unlike the String overload, this one branches on inviterAmount: exactly 0.0 gives three items
 * ending at the bold phrase, and anything else, including null, appends " " plus a regular bonus
 * phrase for five items. A null type or an unknown type gives an empty builder.
 */
fun InvitationBonusModel.getTitleInvite(): SimpleSpanBuilder {
    return this.type?.let { type ->
        if (type == INVITE_BUSINESS) {
            val str0 = MyApplication.getInstance().resources.getString(R.string.title_invite_businesses_with_0_bonus)
            val str1 = MyApplication.getInstance().resources.getString(R.string.platform)
            if (this.inviterAmount == 0.0)
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        str0,
                        "fonts/Poppins-Regular.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        str1,
                        "fonts/Poppins-Bold.ttf"
                    )
                )
            else
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        str0,
                        "fonts/Poppins-Regular.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        str1,
                        "fonts/Poppins-Bold.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        MyApplication.getInstance().resources.getString(R.string.and_get_a_bonus),
                        "fonts/Poppins-Regular.ttf"
                    )
                )
        }
        else if (type == BONUS_TYPE_FIRST_PURCHASE) {
            // Uses the same bold app-name format as the String overload but ends with the
            // to_get_bonus text instead of the commission text.
            val str0 = MyApplication.getInstance().resources.getString(R.string.invite_your_friend_to_joins)
            val str1 = MyApplication.getInstance().resources.getString(
                R.string.format_display_name_app,
                MyApplication.getInstance().resources.getString(R.string.app_name)
            )
            if (this.inviterAmount == 0.0)
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        str0,
                        "fonts/Poppins-Regular.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        str1,
                        "fonts/Poppins-Bold.ttf"
                    )
                )
            else
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        str0,
                        "fonts/Poppins-Regular.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        str1,
                        "fonts/Poppins-Bold.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        MyApplication.getInstance().resources.getString(R.string.to_get_bonus),
                        "fonts/Poppins-Regular.ttf"
                    )
                )
        }
        else
            CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
    } ?: CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
}

/**
 * A null receiver, a null type, both amounts at exactly 0.0, or an unknown type each yield a
 * builder with one empty item. Business invites then split on purchasePlanCondition, and
 * first-purchase invites split on amountCondition.
 */
fun InvitationBonusModel?.getConditions(): SimpleSpanBuilder {
    if (this == null) return CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
    return this.type?.let { type ->
        if (this.inviterAmount == 0.0 && this.inviteeAmount == 0.0)
            CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
        else if (type == INVITE_BUSINESS) {
            // With the purchase condition set, the output is a regular sentence followed by a bold
            // subscription-plan span.
            if (this.purchasePlanCondition) {
                val content0 = MyApplication.getInstance().resources.getString(R.string.conditions_invite_businesses_with_purchase_checked)
                val content1 = MyApplication.getInstance().resources.getString(R.string.subscription_plan)
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        content0,
                        "fonts/Poppins-Regular.ttf"
                    ),
                    SpannableBuilderItem(
                        " "
                    ), SpannableBuilderItem(
                        content1,
                        "fonts/Poppins-Bold.ttf"
                    )
                )
            }
            else {
                val content = MyApplication.getInstance().resources.getString(R.string.conditions_invite_businesses_with_purchase_unchecked)
                CommonUtils.buildSpannableBuilder(
                    MyApplication.getInstance(),
                    SpannableBuilderItem(
                        content,
                        "fonts/Poppins-Regular.ttf"
                    )
                )
            }
        }
        else if (type == BONUS_TYPE_FIRST_PURCHASE) {
            // Only an exact 0.0 selects the no-minimum text. Any other value, or null, is
            // formatted into the minimum-amount text, with null shown as 0.0.
            val content = if (this.amountCondition == 0.0)
                                MyApplication.getInstance().resources.getString(R.string.conditions_invite_users_with_0_conditions_amount)
                             else
                                MyApplication.getInstance().resources.getString(R.string.conditions_invite_users_with_x_conditions_amount, Utils.exchangeCurrency(this.amountCondition ?: 0.0))
            CommonUtils.buildSpannableBuilder(
                MyApplication.getInstance(),
                SpannableBuilderItem(
                    content,
                    "fonts/Poppins-Regular.ttf"
                )
            )
        }
        else
            CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
    } ?: CommonUtils.buildSpannableBuilder(MyApplication.getInstance(), SpannableBuilderItem(""))
}

/**
 * Elvis binds tighter than the comparison, so this reads as (length ?: 0) > 0. A null receiver
 * short-circuits to 0 and gives false. Otherwise the result depends on the built conditions having
 * any characters, and the span is built just to be measured.
 */
fun InvitationBonusModel?.visibleConditions(): Boolean {
    return this?.getConditions()?.build()?.length ?: 0 > 0
}
