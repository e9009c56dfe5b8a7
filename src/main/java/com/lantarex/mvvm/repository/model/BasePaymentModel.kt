package com.lantarex.mvvm.repository.model

/**
 * amount is the sole writable member.
 */
interface BasePaymentModel {
   val imagePaySuccess: String?
   val limit: String?
   val idTransaction: String?
   var amount: String?
   val message: String?
   val idGiftCardTransaction: Long?
}
