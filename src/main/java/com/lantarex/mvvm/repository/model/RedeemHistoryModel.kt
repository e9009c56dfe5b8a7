/*
 * Holds one redeem-history entry, with userId mapped by Moshi's @Json name; user ID, creation time
 * and money unit default to Constant.uid, current Unix seconds and USD.
 */
package com.lantarex.mvvm.repository.model

import com.squareup.moshi.Json
import com.lantarex.globals.Constant

data class RedeemHistoryModel(
        @Json(name = "userId") val userID: Long? = Constant.uid,
        val point: Long,
        val pointType: Long? = null,
        val money : Double,
        val moneyUnit : String? = "USD",
        val pointTypeName : String? = null,
        val pointTypeImage : String? = null,
        val merchant : Any? = null,
        val cardImage : Any? = null,
        val createdDate: Long? = System.currentTimeMillis() / 1000,
        val status : String?
)
