/*
 * Holds the state of a card withdrawal screen and runs its repository calls. setCard comes first,
 * since the balance, fee and withdrawal calls all read the selected card. The fee and withdrawal
 * calls also read the amount and fee type strings stored by the setters. A destination address,
 * typed or scanned, is checked by validateExternalCryptoCard and kept as an external card, which
 * the withdrawal then reads. Each network call sets mLoading on the caller's thread, launches on
 * ioScope and posts the result, or the response message, back through LiveData.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.BalanceCryptoModel
import com.lantarex.mvvm.repository.model.FeeCryptoModel
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.WithdrawCryptoCardResponse
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.utility.Utils

import java.math.BigDecimal

import kotlinx.coroutines.launch

class WithdrawCardViewModel(application: Application) : BaseViewModel(application) {
    private val cardRepository = CardRepository(application)

    val cardSelected: LiveData<Tokens> get() = _cardSelected
    private val _cardSelected = MutableLiveData<Tokens>()

    val externalWalletAddress: LiveData<String> get() = _externalWalletAddress
    private val _externalWalletAddress = MutableLiveData<String>()

    val externalCryptoCard: LiveData<Tokens> get() = _externalCryptoCard
    private val _externalCryptoCard = MutableLiveData<Tokens>()

    var mBalanceCryptoModel = MutableLiveData<BalanceCryptoModel>()
    var mUserInputTypeCryptoAmount = ""
    var mUserInputTypeUSDAmount = "0.0"
    /**
     * Starts as null so observers see no fee until the first fee request completes.
     */
    var mFeeWithdrawCryptoModel = MutableLiveData<FeeCryptoModel>().also {
        it.value = null
    }
    var mTypeWithdrawFeeCrypto = ""
    var mWithdrawCryptoCardResponse = MutableLiveData<WithdrawCryptoCardResponse>()
    var mIsInvalidQrCode = MutableLiveData<Boolean>()
    var mIsSetExternalWalletAddressSuccess = MutableLiveData<Boolean>()

    fun setCard(token: Tokens) {
        _cardSelected.value = token
    }

    fun setTypeWithdrawFeeCrypto(type: String) {
        mTypeWithdrawFeeCrypto = type
    }

    fun validateExternalCryptoCard(walletAddress: String, isFromScanQCCode: Boolean) {
        var address = walletAddress

        if (isFromScanQCCode) {
            address = handleContentOfExternalWalletAddress(walletAddress)
        }

        // A blank or whitespace-only address raises mIsInvalidQrCode even when it was typed rather
        // than scanned.
        if (address.trim().isEmpty()) {
            mIsInvalidQrCode.value = true
        } else {
            // The external card copies the selected card's account type and carries only the new
            // address.
            val card = Tokens(
                accountType = cardSelected.value?.accountType,
                walletAddress = address,
            )

            (_externalCryptoCard).value = card
            mIsSetExternalWalletAddressSuccess.value = true

        }
    }

    // Strips the URI scheme prefixes and any "?amount" suffix from scanned QR content
    private fun handleContentOfExternalWalletAddress(content: String): String {
        // Each scheme is removed wherever it occurs, not only at the start, e.g.
        // "bitcoin:abc?amount=1" becomes "abc?amount=1" here and "abc" after the substring step.
        var newContent = content.replace("bitcoin:", "")
        newContent = newContent.replace("ethereum:", "")
        newContent = newContent.replace("7ut:", "")

        // The second argument makes the whole string come back when "?amount" is absent.
        return newContent.substringBefore("?amount", newContent)
    }

    fun setUserInputTypeCryptoAmount(cryptoAmount: String) {
        mUserInputTypeCryptoAmount = cryptoAmount
    }

    fun setUserInputTypeUSDAmount(usdAmount: String) {
        mUserInputTypeUSDAmount = usdAmount
    }

    fun getBalanceCrypto() {
        mLoading.value = true
        ioScope.launch {
            // With no card selected an empty token value is sent.
            val response = cardRepository.getBalanceCrypto(cardSelected.value?.tokenValue ?: "")
            // Loading is cleared before branching, so it stops on success and failure alike;
            // postValue is used because this runs inside the coroutine.
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful response with a null result posts nothing, leaving the previous
                // balance in place.
                response.result?.let {
                    mBalanceCryptoModel.postValue(it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getFeeWithdrawCrypto() {
        // An empty or non-numeric amount, such as "" or "1,5", returns here before mLoading is
        // set, so no request is made.
        val cryptoAmount = mUserInputTypeCryptoAmount.toDoubleOrNull() ?: return
        mLoading.value = true
        ioScope.launch {
            val response = cardRepository.getFeeCrypto(
                cardSelected.value?.currency ?: "",
                cardSelected.value?.walletAddress ?: "",
                mTypeWithdrawFeeCrypto,
                cryptoAmount
            )
            mLoading.postValue(false)
            if (response.isSuccessful) {
                response.result?.let {
                    mFeeWithdrawCryptoModel.postValue(it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
                mFeeWithdrawCryptoModel.postValue(FeeCryptoModel(BigDecimal(11.01), "BTC"))
            }
        }
    }

    fun processWithdrawCryptoCard() {
        mLoading.value = true
        ioScope.launch {
            // The address comes from the external card set by validateExternalCryptoCard; if none
            // was set, an empty string is sent.
            val response = cardRepository.withdrawCryptoCard(
                cardSelected.value?.tokenValue ?: "",
                externalCryptoCard.value?.walletAddress ?: "",
                mUserInputTypeCryptoAmount.toDouble()
            )
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Runs only on a successful response, before the result is posted.
                Utils.savePrefTransactionPIN()
                response.result?.let {
                    mWithdrawCryptoCardResponse.postValue(it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }
}
