/*
 * Wraps the card service's network calls: card lists, coupons, gift cards, crypto rates, balances,
 * fees and withdrawals, fees by type and wire transfer instructions. Each method runs its request
 * through the inherited apiCall, awaits the deferred result, and fills a null response message
 * from the status code. Both loadCard overloads also prune the returned accounts list in place,
 * using the feature flags in Constant. Withdrawals first map known error codes to localized
 * strings through mApplication, then fall back to the generic status text. The class keeps no
 * state of its own between calls.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import android.util.Log
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.BalanceCryptoModel
import com.lantarex.mvvm.repository.model.CardModel
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.CryptoExchangeRateModel
import com.lantarex.mvvm.repository.model.FeeCryptoModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.repository.model.WireTransferResponseModel
import com.lantarex.mvvm.repository.model.WithdrawCryptoCardResponse
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import java.math.BigDecimal
import java.util.Locale

/**
 * The Application is handed to BaseRepository, and handleWithdrawCryptoError reads its string
 * resources through mApplication.
 */
class CardRepository(application: Application) : BaseRepository(application) {

    /**
     * Requests accounts of the given type and removes each card whose feature flag is off. The
     * type checks ignore case, so with SHOW_ETH_FEATURE false an account of type "eth" is dropped
     * the same as "ETH".
     */
    suspend fun loadCard(type: String?): ApiResponse<ArrayList<CardModel>> {
        Log.d("getUserAccounts", String.format("loadCard(type=%s) --> MVVM", *arrayOf<Any?>(type)))
        val response = apiCall {
            ApiClient.cardService.loadCardAsync(
                type
            ).await()
        }

        // The list is pruned in place inside the response object, so the caller receives the
        // filtered list in response.accounts.
        val listAccounts = response.accounts
        if (listAccounts != null && listAccounts.size > 0) {
            // iterate over a copy so hidden cards can be removed from the list
            for (item in ArrayList(listAccounts)) {
                val accountType = item.tokens.accountType
                if (("ETH".equals(accountType, ignoreCase = true) && !Constant.SHOW_ETH_FEATURE)
                    || ("BTC".equals(accountType, ignoreCase = true) && !Constant.SHOW_BTC_FEATURE)
                    || ("ZVC".equals(accountType, ignoreCase = true) && !Constant.SHOW_ZEVEN_COIN_CARD_FEATURE)
                    || ("7UT".equals(accountType, ignoreCase = true) && !Constant.SHOW_7UT_COIN_CARD_FEATURE)
                ) {
                    listAccounts.remove(item)
                } else if ("BA".equals(
                        accountType,
                        ignoreCase = true
                    )
                ) {
                }
                // A CC card survives when the credit card flag is off if isDavinciCard is true. CC
                // never matches the first condition, so at most one remove applies to it.
                if (("CC".equals(accountType, ignoreCase = true)
                            && !Constant.SHOW_CREDIT_CARD_FEATURE && !item.tokens
                        .isDavinciCard)
                ) {
                    listAccounts.remove(item)
                }
            }
        }
        // A message supplied by the server is kept, and the status-code text is used only when it
        // is missing.
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Always asks the server for "All" accounts. The flag rules and the MC removal apply only to
     * accounts whose type is in types.
     */
    suspend fun loadCard(types: Array<String?>): ApiResponse<ArrayList<CardModel>> {
        Log.d("getUserAccounts", "loadCard vararg --> MVVM")
        val response = apiCall {
            ApiClient.cardService.loadCardAsync(
                "All"
            ).await()
        }

        val listAccounts = response.accounts
        if (listAccounts != null && listAccounts.size > 0) {
            // iterate over a copy so hidden cards can be removed from the list
            for (item in ArrayList(listAccounts)) {
                // The types check below is an exact, case-sensitive match, unlike the ignoreCase
                // comparisons that follow it.
                val account = item.tokens
                val accountType = account.accountType

                // filter card types
                if (!types.contains(accountType)) continue

                if (("ETH".equals(accountType, ignoreCase = true) && !Constant.SHOW_ETH_FEATURE)
                    || ("BTC".equals(accountType, ignoreCase = true) && !Constant.SHOW_BTC_FEATURE)
                    || ("ZVC".equals(accountType, ignoreCase = true) && !Constant.SHOW_ZEVEN_COIN_CARD_FEATURE)
                    || ("7UT".equals(accountType, ignoreCase = true) && !Constant.SHOW_7UT_COIN_CARD_FEATURE)
                ) {
                    listAccounts.remove(item)
                } else if ("BA".equals(
                        accountType,
                        ignoreCase = true
                    )
                ) {
                }
                if (("CC".equals(accountType, ignoreCase = true)
                            && !Constant.SHOW_CREDIT_CARD_FEATURE && !item.tokens.isDavinciCard)
                ) {
                    listAccounts.remove(item)
                }
                // MC accounts among the listed types are removed no matter what the flags say.
                if (("MC".equals(accountType, ignoreCase = true))) {
                    listAccounts.remove(item)
                }
            }
        }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Passes the user, product and merchant arguments to the service unchanged. The only
     * post-processing is the message fallback.
     */
    suspend fun getCouponList(fkUser: Long, idProducts: String?, fkMerchant: Long): ApiResponse<ArrayList<CouponModel>> {
        val response = apiCall { ApiClient.cardService.getCouponListAsync(
                fkUser, idProducts, fkMerchant
            ).await() }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Same call-and-fallback pattern as getCouponList, keyed by login and merchant.
     */
    suspend fun getGiftCardList(fkUserLogin: Long, fkMerchant: Long): ApiResponse<ArrayList<GiftCardModel>> {
        val response = apiCall {
            ApiClient.cardService.getGiftCardListAsync(
                fkUserLogin, fkMerchant
            ).await()
        }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Sends the session values Constant.token and Constant.deviceId with the currency, so those
     * must be populated before this is called.
     */
    suspend fun getCryptoExchangeRate(currency: String?): ApiResponse<CryptoExchangeRateModel> {
        val response = apiCall { ApiClient.cardService.getExchangeRateAsync(
                Constant.token, Constant.deviceId, currency
            ).await() }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * The token value is passed through as is. A null message is filled from the status code as in
     * the other methods.
     */
    suspend fun getBalanceCrypto(tokenValue: String?): ApiResponse<BalanceCryptoModel> {
        val response = apiCall { ApiClient.cardService.getBalanceCryptoAsync(tokenValue).await()
        }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * The amount is sent as a Double, while getFeeByType takes a BigDecimal.
     */
    suspend fun getFeeCrypto(cryptoCurrency: String?, walletAddress: String?, type: String?, amount: Double):
            ApiResponse<FeeCryptoModel> {
        val response = apiCall {
            ApiClient.cardService.getFeeCryptoAsync(
                cryptoCurrency, walletAddress, type, amount
            ).await() }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Reads the static EnterPINActivity.PINData at the moment of the call and sends it with the
     * withdrawal.
     */
    suspend fun withdrawCryptoCard(accountToken: String?, externalWalletAddress: String?, amount: Double):
            ApiResponse<WithdrawCryptoCardResponse> {
        val response = apiCall {
            ApiClient.cardService.withdrawCryptoCardAsync(
                accountToken, externalWalletAddress, amount,
                EnterPINActivity.PINData
            ).await()
        }
        if (response.message == null)
            // handleWithdrawCryptoError returns "" for unrecognized codes, which makes ifEmpty use
            // the generic status message. For example, "asset_withdraw_not_enough_money" is
            // uppercased, matches, and yields the insufficient fund string instead.
            response.message = handleWithdrawCryptoError(response.statusCode).ifEmpty {
                Utils.getStatusCodeAsMessage(response.statusCode)
            }
        return response
    }

    /**
     * Uppercases with the default locale before matching. A null code falls to the else branch and
     * returns "".
     */
    private fun handleWithdrawCryptoError(code: String?): String {
        when (code?.uppercase(Locale.getDefault())) {
            "ASSET_WITHDRAW_INVALID_ATTRIBUTE_EXTERNAL_WALLET_ADDRESS" -> return mApplication.getString(
                R.string.error_invalid_wallet_address
            )

            "SYSTEM_ERROR" -> return mApplication.getString(R.string.error_something_went_wrong)
            "ASSET_WITHDRAW_ACCOUNT_NOT_EXISTED" -> return mApplication.getString(R.string.error_account_does_not_exist)
            "ASSET_WITHDRAW_INVALID_ATTRIBUTE_AMOUNT" -> return mApplication.getString(R.string.error_invalid_amount)
            "ASSET_WITHDRAW_NOT_ENOUGH_MONEY" -> return mApplication.getString(R.string.error_insufficient_fund)
            "ACCOUNT_NOT_SUPPORT_WITHDRAW" -> return mApplication.getString(R.string.error_invalid_account)
            else -> return ""
        }
    }

    /**
     * The response body is a plain String rather than a model.
     */
    suspend fun getFeeByType(type: String?, amount: BigDecimal?): ApiResponse<String> {
        val response = apiCall {
            ApiClient.cardService.getFeeByTypeAsync(
                type, amount
            ).await() }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }

    /**
     * Forwards type, user id and location to the wire transfer instruction endpoint, then applies
     * the same message fallback.
     */
    suspend fun getInstructionWireTransfer(
        type: String?, userId: String?, location: String?
    ): ApiResponse<WireTransferResponseModel> {
        val response = apiCall {
            ApiClient.cardService.getInstructionWireTransferAsync(
                type, userId, location
            ).await() }
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        return response
    }


}
