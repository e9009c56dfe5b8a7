/*
 * Holds one zone entry as an immutable data class, with equals, hashCode and copy generated from
 * the constructor fields; every field has a default, so an instance can be built with no
 * arguments.
 */
package com.lantarex.mvvm.repository.model

import java.util.ArrayList

/**
 * Most fields are nullable, but caskBackAmount and cashBackType are not; latitude and longitude
 * are strings defaulting to "0.0", not numbers.
 */
data class KonnectZoneModel(
    val fkUser :Long? = -1,
    val imageSmall: String? = "",
    val imageMedium: String? = "",
    val imageLarge: String? = "",
    val layer3: String? = "",
    val idKards: Long? = -1,
    val konnectLabel: Int? = 0,
    val fkKardType: Int? = 0,
    val distanceUser: Double? = 0.toDouble(),
    val kardName: String? = "",
    val cityName: String? = "",
    val latitude: String? = "0.0",
    val longitude: String? = "0.0",
    val starRank: Double? = 0.toDouble(),
    val knZone: Boolean? = false,
    val storeDiscount: Double? = 0.toDouble(),
    val caskBackAmount: Double = 0.0,
    val cashBackType: String = "",
    val taxPercent: Double? = 0.toDouble(),
    val isTraded: Int? = 0,
    val phone: String? = "",
    val categories: ArrayList<CategoryItem>? = ArrayList(),
    val idZoneG: Int? = 0,
    val idKonnects: Int? = 0,
    val openHour: Int? = 0,
    val closeHour: Int? = 0,
    val logo: String? = "",
    val idLocation: Long? = 0,
    val cashbackMax: Long? = 0,
    val instantCashback: Long? = 0
)
