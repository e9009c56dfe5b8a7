/*
 * Holds the fields of one transaction and moves them between Android components as a Parcelable.
 * writeToParcel writes every constructor field in one fixed order, and CREATOR.createFromParcel
 * reads them back in that same order. Nullable numbers and nested parcelables are preceded by an
 * int flag, where 0 means null and 1 means a value follows. The enum getters turn raw string
 * fields into typed values through parse extensions each time they are read. monthOfGroup is
 * declared in the class body, so it is neither parceled nor part of equals, hashCode or copy.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.lantarex.mvvm.view.utils.parseToTransactionDescription
import com.lantarex.mvvm.view.utils.parseToTransactionReason
import com.lantarex.mvvm.view.utils.parseToTransactionStatus
import com.lantarex.mvvm.view.utils.parseToTransactionSubType
import com.lantarex.mvvm.view.utils.parseToTransactionType

/**
 * Generated equals, hashCode and copy use only these constructor parameters, so changing a var
 * parameter such as status or listGiftCard changes the object's equality and hash.
 */
data class TransactionModel(
    val id: String = "",
    val createdDate: Long = 0,
    val srcLantarexId: Long? = 0,
    val destLantarexId: Long? = 0,
    val point: Long? = 0,
    var status: String? = "",
    val src: Data? = null,
    val dest: Data? = null,
    val amount: Double? = 0.0,
    val fee: Double? = 0.0,
    val transactionType: String? = null,
    val type: String? = null,
    val exchangeRate: Double? = 0.0,
    val transactionId: String? = null,
    val transactionCategory: String? = null,
    val transactionAmount: String? = null,
    val pointUsed: String? = null,
    val description: String? = null,
    val transferType: String? = null,
    val depositoryBankName: String? = null,
    val bankAddress: String? = null,
    val bankPhone: String? = null,
    val creditTo: String? = null,
    val accountNumber: String? = null,
    val beneficiaryAddress: String? = null,
    val reference: String? = null,
    val routingNumber: String? = null,
    val swiftCode: String? = null,
    var transactionReason: String? = null,
    val projectName: String? = null,
    val merchantName: String? = null,
    var resendTime: Int = 0,
    val currency: String? = "",
    val failReasonMessage: String? = "",
    val giftCardName: String? = null,
    val couponName: String? = null,
    val currencyAmount: Double = 0.0,
    val pointAmount: Double = 0.0,
    val giftCardAmount: Double =0.0,
    var listGiftCard:ArrayList<DataGiftCard>? = ArrayList(),
    var commissionDescription: CommissionDescriptions?= null
): Parcelable {

    // used to group transactions by month for display
    var monthOfGroup: Long? = null

    // The string goes into id, the first positional parameter, and createdDate becomes 0, so the
    // transactionId property itself keeps its default of null.
    constructor(transactionId: String) : this(transactionId, 0)

    // These getters are recomputed on every read, so they follow later changes to the var fields
    // status and transactionReason; a null status is handed to the parser as it is.
    val statusEnum get() = status.parseToTransactionStatus()
    // Unlike the other getters, this one uses a safe call, so a null transactionType yields null
    // without calling the parser.
    val transactionTypeEnum get() = transactionType?.parseToTransactionType()
    val transactionSubTypeEnum get() = type.parseToTransactionSubType()
    val transactionReasonEnum get() = transactionReason.parseToTransactionReason()
    val transactionDescriptionEnum get() = description.parseToTransactionDescription()

    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is the form Android's
        // Parcelable machinery looks up by that exact name.
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionModel> = object : Parcelable.Creator<TransactionModel> {
            override fun createFromParcel(parcel: Parcel): TransactionModel {
                // The reads must match writeToParcel field by field in both order and type,
                // because a Parcel carries no field names; inserting a field on one side only
                // shifts every later read. The !! relies on id, which is non-null, having been
                // written with writeString.
                val id = parcel.readString()!!
                val createdDate = parcel.readLong()
                // The int flag comes first; for example, a null srcLantarexId is stored as the
                // single int 0, and no long follows.
                val srcLantarexId = if (parcel.readInt() == 0) null else parcel.readLong()
                val destLantarexId = if (parcel.readInt() == 0) null else parcel.readLong()
                val point = if (parcel.readInt() == 0) null else parcel.readLong()
                val status = parcel.readString()
                // A nested Data is read through its own CREATOR because the writer calls
                // src.writeToParcel directly, which stores no class name.
                val src = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
                val dest = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
                val amount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val fee = if (parcel.readInt() == 0) null else parcel.readDouble()
                val transactionType = parcel.readString()
                val type = parcel.readString()
                val exchangeRate = if (parcel.readInt() == 0) null else parcel.readDouble()
                val transactionId = parcel.readString()
                val transactionCategory = parcel.readString()
                val transactionAmount = parcel.readString()
                val pointUsed = parcel.readString()
                val description = parcel.readString()
                val transferType = parcel.readString()
                val depositoryBankName = parcel.readString()
                val bankAddress = parcel.readString()
                val bankPhone = parcel.readString()
                val creditTo = parcel.readString()
                val accountNumber = parcel.readString()
                val beneficiaryAddress = parcel.readString()
                val reference = parcel.readString()
                val routingNumber = parcel.readString()
                val swiftCode = parcel.readString()
                val transactionReason = parcel.readString()
                val projectName = parcel.readString()
                val merchantName = parcel.readString()
                // resendTime and the three doubles below are non-nullable, so they are written
                // with no presence flag.
                val resendTime = parcel.readInt()
                val currency = parcel.readString()
                val failReasonMessage = parcel.readString()
                val giftCardName = parcel.readString()
                val couponName = parcel.readString()
                val currencyAmount = parcel.readDouble()
                val pointAmount = parcel.readDouble()
                val giftCardAmount = parcel.readDouble()
                val listGiftCard: ArrayList<DataGiftCard>?
                if (parcel.readInt() == 0) {
                    listGiftCard = null
                } else {
                    val listSize = parcel.readInt()
                    listGiftCard = ArrayList(listSize)
                    for (j in 0 until listSize) {
                        listGiftCard.add(DataGiftCard.CREATOR.createFromParcel(parcel))
                    }
                }
                // commissionDescription is the last item written, so reading it consumes the end
                // of this object's data.
                val commissionDescription = if (parcel.readInt() == 0) null
                else CommissionDescriptions.CREATOR.createFromParcel(parcel)
                // Arguments are positional and must follow the primary constructor's order;
                // monthOfGroup is not restored and is null after unparceling.
                return TransactionModel(
                    id, createdDate, srcLantarexId, destLantarexId, point, status, src, dest, amount, fee,
                    transactionType, type, exchangeRate, transactionId, transactionCategory, transactionAmount,
                    pointUsed, description, transferType, depositoryBankName, bankAddress, bankPhone, creditTo,
                    accountNumber, beneficiaryAddress, reference, routingNumber, swiftCode, transactionReason,
                    projectName, merchantName, resendTime, currency, failReasonMessage, giftCardName, couponName,
                    currencyAmount, pointAmount, giftCardAmount, listGiftCard, commissionDescription
                )
            }

            // Returns an array of nulls of the requested length, which the Parcelable contract
            // uses when reading arrays of this type.
            override fun newArray(size: Int): Array<TransactionModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Every change here must be mirrored in createFromParcel at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(createdDate)
        if (srcLantarexId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(srcLantarexId)
        }
        if (destLantarexId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(destLantarexId)
        }
        if (point == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(point)
        }
        // Nullable strings need no flag because writeString accepts null and readString returns
        // it.
        parcel.writeString(status)
        if (src == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the nested object in place, rather than through writeParcelable, omits its
            // class name, so the reader must call Data.CREATOR itself.
            src.writeToParcel(parcel, flags)
        }
        if (dest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dest.writeToParcel(parcel, flags)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        if (fee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(fee)
        }
        parcel.writeString(transactionType)
        parcel.writeString(type)
        if (exchangeRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(exchangeRate)
        }
        parcel.writeString(transactionId)
        parcel.writeString(transactionCategory)
        parcel.writeString(transactionAmount)
        parcel.writeString(pointUsed)
        parcel.writeString(description)
        parcel.writeString(transferType)
        parcel.writeString(depositoryBankName)
        parcel.writeString(bankAddress)
        parcel.writeString(bankPhone)
        parcel.writeString(creditTo)
        parcel.writeString(accountNumber)
        parcel.writeString(beneficiaryAddress)
        parcel.writeString(reference)
        parcel.writeString(routingNumber)
        parcel.writeString(swiftCode)
        parcel.writeString(transactionReason)
        parcel.writeString(projectName)
        parcel.writeString(merchantName)
        // Written as a plain int so it lines up with the readInt for resendTime.
        parcel.writeInt(resendTime)
        parcel.writeString(currency)
        parcel.writeString(failReasonMessage)
        parcel.writeString(giftCardName)
        parcel.writeString(couponName)
        parcel.writeDouble(currencyAmount)
        parcel.writeDouble(pointAmount)
        parcel.writeDouble(giftCardAmount)
        if (listGiftCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // listGiftCard is a mutable member property, so Kotlin cannot smart-cast it after the
            // null check, and !! is used instead.
            val listSize = listGiftCard!!.size
            parcel.writeInt(listSize)
            for (j in 0 until listSize) {
                // Each card writes its own fields in place, matching DataGiftCard.CREATOR on the
                // read side.
                val giftCard = listGiftCard!![j]
                giftCard.writeToParcel(parcel,flags)
            }
        }
        if (commissionDescription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed for the same reason as listGiftCard, because commissionDescription
            // is also a var.
            commissionDescription!!.writeToParcel(parcel, flags)
        }
    }

    // Returning 0 reports that the parceled contents include no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

}
