/*
 * GiftCard holds a gift card's catalog data and its purchase-time prices, and carries them between
 * Android components as a Parcelable. Its display helpers build value, discount and cashback text
 * from string resources fetched through the application instance and from Utils formatters.
 * Cashback tiers in cashBackConfigs are searched by amount, either for the largest tier overall or
 * for the largest tier not above a given amount. createFromParcel must read the fields in exactly
 * the order writeToParcel writes them, including the presence flag and count written before the
 * tier list.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils

data class GiftCard(
    var idGiftKard: Long = 0,
    var minValue: Double = 0.0,
    var maxValue: Double = 0.0,
    var termandCondition: String = "",
    var nameGiftCard: String = "",
    var imageGiftCard: String = "",
    var brand: String = "",
    var storeDiscount: Double = 0.0,
    var storeCashback: Double = 0.0,
    var giftkardDiscount: Double = 0.0,
    var cashBackConfigs: ArrayList<CashBackConfig>? = ArrayList(),
    var merchantId: Long = -1,
    var amountPoint: Double = 0.0,

    var totalPrice: Double = 0.0,
    var selectedPrice: Double = 0.0,
    var discountedPrice: Double = 0.0,
    var priceOfDiscount: Double = 0.0,

    var typeTitle: String = "",
    var typeMerchant: String = "",
    var isPointRedeem: Int = 0
) : Parcelable {

    val displayGkValue: String
        get() = getGkValue(this)

    private fun getGkValue(giftCard: GiftCard): String {
        // When min and max differ, both exchanged values fill the range format, which is then
        // wrapped in the gift card format; equal values show only minValue.
        return if (giftCard.minValue != giftCard.maxValue) String.format(
            MyApplication.getInstance().getString(R.string.format_gift_card),
            String.format(
                MyApplication.getInstance().getString(R.string.format_range_money),
                Utils.exchangeCurrency(giftCard.minValue),
                Utils.exchangeCurrency(
                    giftCard.maxValue
                )
            )
        ) else String.format(
            MyApplication.getInstance().getString(R.string.format_gift_card),
            Utils.exchangeCurrency(giftCard.minValue)
        )
    }


    fun getGitfKardDiscountDisplay(): String? {
        // The "%%" prints a literal percent sign after the formatted giftkardDiscount, followed by
        // the discount-off text.
        return String.format(
            "%s%% %s",
            Utils.formatCanRoundToLong(giftkardDiscount),
            MyApplication.getInstance().getString(R.string.text_discount_off)
        )
    }

    /**
     * Returns a new default CashBackConfig instead of null, so callers such as getGiftkardCashback
     * can read its fields directly. Because max starts at 0 and the test is >=, negative amounts
     * are never picked and ties go to the later index. For example, amounts [5, 10, 10] select
     * index 2.
     */
    fun getCashBackConfigMax(): CashBackConfig {
        if (cashBackConfigs == null) return CashBackConfig()
        var max = 0.0
        var result = -1
        cashBackConfigs?.forEachIndexed() { index, config ->
            // just take the highest value gift card
            if (config.amount >= max) {
                max = config.amount
                result = index
            }
        }
        // result stays -1 when the list is empty or every amount is negative, which falls through
        // to the default config.
        if (result > -1 && result < cashBackConfigs!!.size) {
            return cashBackConfigs!![result]
        }
        // khong tim duoc giftcard cashback
        return CashBackConfig()
    }

    /**
     * Runs the same search as getCashBackConfigMax but gives null when the list is null or no tier
     * qualifies.
     */
    val getCashBackConfigAmountMax: CashBackConfig?
        get() {
            if (cashBackConfigs == null) return null
            var max = 0.0
            var result = -1
            cashBackConfigs?.forEachIndexed() { index, config ->
                // just take the highest value gift card
                if (config.amount >= max) {
                    max = config.amount
                    result = index
                }
            }
            if (result > -1 && result < cashBackConfigs!!.size) {
                return cashBackConfigs!![result]
            }
            // khong tim duoc giftcard cashback
            return null
        }

    /**
     * Picks the tier with the largest amount not above amountFind. For example, amounts [100, 500,
     * 1000] with amountFind 700 pick 500, while amountFind 50 matches nothing and returns null. A
     * one-element list is returned without checking its amount.
     */
    fun findCashBackConfig(amountFind: Double): CashBackConfig? {
        if (amountFind == 0.0) return null
        // find GiftCard giftcard cashback
        if (cashBackConfigs == null) return null
        // only have 1 giftcard
        if (cashBackConfigs!!.size == 1) return cashBackConfigs!![0]
        // find max giftcard
        var max = 0.0
        var result = -1
        cashBackConfigs?.forEachIndexed(action = { index, config ->
            // just take the highest value gift card
            if (amountFind >= config.amount) {
                if (config.amount >= max) {
                    max = config.amount
                    result = index
                }
            }
        })
        // max > 0 rejects a match whose amount is 0, even though it passed the comparison.
        return if (max > 0 && result > -1 && result < cashBackConfigs!!.size) {
            cashBackConfigs!![result]
        } else null
    }

    /**
     * Reads valueCashBack from the top tier, or from a default config when there is no tier.
     */
    fun getGiftkardCashback(): Double {
        return getCashBackConfigMax().valueCashBack
    }

    /**
     * Passes the top tier's value and type, with the flag set to true, to DiscountCashbackUtils
     * for formatting.
     */
    fun getGiftkardCashbackDisplay(): String? {
        val config = getCashBackConfigMax()
        return DiscountCashbackUtils.getCashbackDisplay(
            config.valueCashBack, config.type, true
        )
    }


    /**
     * The Android framework looks up this CREATOR companion to rebuild GiftCard instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GiftCard> {
        override fun createFromParcel(parcel: Parcel): GiftCard {
            val idGiftKard = parcel.readLong()
            val minValue = parcel.readDouble()
            val maxValue = parcel.readDouble()
            // !! throws if the parcel holds a null string here, so each read must line up with a
            // non-null writeString.
            val termandCondition = parcel.readString()!!
            val nameGiftCard = parcel.readString()!!
            val imageGiftCard = parcel.readString()!!
            val brand = parcel.readString()!!
            val storeDiscount = parcel.readDouble()
            val storeCashback = parcel.readDouble()
            val giftkardDiscount = parcel.readDouble()
            val cashBackConfigs: ArrayList<CashBackConfig>?
            if (parcel.readInt() == 0) {
                cashBackConfigs = null
            } else {
                val size = parcel.readInt()
                cashBackConfigs = ArrayList(size)
                var i = 0
                while (i != size) {
                    cashBackConfigs.add(CashBackConfig.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val merchantId = parcel.readLong()
            val amountPoint = parcel.readDouble()
            val totalPrice = parcel.readDouble()
            val selectedPrice = parcel.readDouble()
            val discountedPrice = parcel.readDouble()
            val priceOfDiscount = parcel.readDouble()
            val typeTitle = parcel.readString()!!
            val typeMerchant = parcel.readString()!!
            val isPointRedeem = parcel.readInt()
            return GiftCard(
                idGiftKard, minValue, maxValue, termandCondition, nameGiftCard, imageGiftCard, brand,
                storeDiscount, storeCashback, giftkardDiscount, cashBackConfigs, merchantId, amountPoint,
                totalPrice, selectedPrice, discountedPrice, priceOfDiscount, typeTitle, typeMerchant,
                isPointRedeem
            )
        }

        override fun newArray(size: Int): Array<GiftCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must mirror createFromParcel, so a new field needs its write and its read at the
     * same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idGiftKard)
        parcel.writeDouble(minValue)
        parcel.writeDouble(maxValue)
        parcel.writeString(termandCondition)
        parcel.writeString(nameGiftCard)
        parcel.writeString(imageGiftCard)
        parcel.writeString(brand)
        parcel.writeDouble(storeDiscount)
        parcel.writeDouble(storeCashback)
        parcel.writeDouble(giftkardDiscount)
        // The 0/1 flag lets the reader restore null separately from an empty list.
        if (cashBackConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cashBackConfigs!!.size)
            for (item in cashBackConfigs!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeLong(merchantId)
        parcel.writeDouble(amountPoint)

        parcel.writeDouble(totalPrice)
        parcel.writeDouble(selectedPrice)
        parcel.writeDouble(discountedPrice)
        parcel.writeDouble(priceOfDiscount)

        parcel.writeString(typeTitle)
        parcel.writeString(typeMerchant)
        parcel.writeInt(isPointRedeem)
    }

}
