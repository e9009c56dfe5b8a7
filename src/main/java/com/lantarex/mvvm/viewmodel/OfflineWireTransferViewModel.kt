/*
 * Backs an offline wire transfer screen. It holds the chosen location and its label, a
 * fee-and-total model, and the wire instructions fetched through CardRepository. Call
 * setSelectedLocation before prepareDataToGetInstruction, because the instruction request reads
 * mSelectLocationType. The fee and instruction calls set mLoading on the calling thread, run the
 * repository call in ioScope, and post the result or the error message back through LiveData. A
 * successful fee lookup goes to calculateTotalAmount, which updates wireTransferModel in place and
 * republishes it.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.item.WireItem
import com.lantarex.mvvm.repository.model.SelectLocationType
import com.lantarex.mvvm.repository.model.WireTransferResponseModel
import com.lantarex.mvvm.repository.model.WireTransferUserInputtedDataModel
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import java.math.BigDecimal

import kotlinx.coroutines.launch

class OfflineWireTransferViewModel(application: Application) : BaseViewModel(application) {

    private val cardRepository = CardRepository(application)

    /*
        Live Data
     */
    var wireTransferModelBiding = MutableLiveData<WireTransferUserInputtedDataModel>()

    /*
        Properties
     */
    var wireTransferModel = WireTransferUserInputtedDataModel()

    var mSelectLocationType = MutableLiveData<SelectLocationType>();
    var mSelectLocationTypeString =
        MutableLiveData<String>().apply { value = mApplication.getString(R.string.select) };

    var mLantaRexAccount = LantaRexAccount()
    var mWireItem = MutableLiveData<WireItem>()

    fun setSelectedLocation(selectLocationType: SelectLocationType) {
        mSelectLocationType.value = selectLocationType
        // UNKNOWN puts the label back to the same default "select" string it starts with.
        mSelectLocationTypeString.value = when (selectLocationType) {
            SelectLocationType.US -> {
                mApplication.getString(R.string.txt_us)
            }
            SelectLocationType.NON_US -> {
                mApplication.getString(R.string.txt_non_us)
            }
            SelectLocationType.UNKNOWN -> {
                mApplication.getString(R.string.select)
            }

        }
    }

    /**
     * Every value other than US, including null and UNKNOWN, maps to "non_us".
     */
    private fun getSelectedLocationCodeValue(selectLocationType: SelectLocationType?): String {

        return if (selectLocationType == SelectLocationType.US) {
            "us"
        } else {
            "non_us"
        }
    }

    /**
     * A null argument keeps the previously stored account.
     */
    fun setLantarexAccount(lantaRexAccount: LantaRexAccount?) {
        if (lantaRexAccount != null)
            mLantaRexAccount = lantaRexAccount
    }

    fun prepareDataToGetInstruction(type: String) {
        // The user ID is always sent as an empty string.
        getInstructionWireTransfer(type, "", getSelectedLocationCodeValue(mSelectLocationType.value))
    }


    fun getFeeByType(type: String, amount: BigDecimal) {
        mLoading.value = true
        ioScope.launch {
            val response = cardRepository.getFeeByType(type, amount)
            // Loading is cleared before the outcome is checked, so it turns off on both success
            // and failure.
            mLoading.postValue(false)
            when (response.isSuccessful) {
                true -> response.result?.let {
                    // The result must be the fee as a String. Because this runs on the IO
                    // coroutine, the total is published with postValue.
                    calculateTotalAmount(fee = it as String)
                }
                false -> {
                    // A null message is posted as an empty string.
                    mMessage.postValue(response.message ?: "")
                }
            }
        }
    }

    private fun getInstructionWireTransfer(type: String, userID: String, location: String) {
        mLoading.value = true
        ioScope.launch {
            val response = cardRepository.getInstructionWireTransfer(type, userID, location)
            mLoading.postValue(false)
            when (response.isSuccessful) {
                true -> {
                    response.result?.let {
                        (it as WireTransferResponseModel).let {
                            // Only non-null wireInstructions are posted; otherwise mWireItem keeps
                            // its last value.
                            it.wireInstructions?.let { it1 ->
                                mWireItem.postValue(it1)
                            }
                        }
                    }
                }
                false -> {
                    mMessage.postValue(response.message ?: "")
                }
            }
        }
    }


    /**
     * For example, an amount of 100.00 with fee "2.50" gives a total of 102.50. Fee text that
     * Utils.isNull flags is ignored, and non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    fun calculateTotalAmount(fee: String) {
        if (!Utils.isNull(fee)) {
            wireTransferModel.feeInDouble = BigDecimal(fee)
            wireTransferModel.totalInDouble = wireTransferModel.amountInputtedInDouble
                .add(wireTransferModel.feeInDouble)
            wireTransferModelBiding.postValue(wireTransferModel)
        }
    }

}
