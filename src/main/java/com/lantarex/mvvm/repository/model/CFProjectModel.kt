/*
 * Holds one project record as an immutable data class in which every property has a default, so a
 * no-argument instance exists and callers can fill in only some of the fields.
 */
package com.lantarex.mvvm.repository.model

import java.util.ArrayList

/**
 * Identifier defaults differ: id, ownerId, projectId and programId start at -1, but merchantId
 * starts at 0; latitude and longitude are nullable strings that default to "0".
 */
data class CFProjectModel(val id : Long = -1,
    val banner: BannerModel = BannerModel(),
    val protocol: ProtocolModel = ProtocolModel(),
    val pictures: ArrayList<PictureModel> = arrayListOf(),
    val programLogo: ProgramLogoModel = ProgramLogoModel(),
    val merchantName: String = "",
    val merchantId: Long = 0,
    val startDate: Long = 0,
    val endDate: Long = 0,
    val name: String = "",
    val status: String? ="",
    val statusMerchant: String? = "",
    val location: String = "",
    val latitude: String? = "0",
    val longitude: String? = "0",
    val ownerId: Long = -1,
    val fundingGoal: Double = 0.0,
    val currentFunded: Double = 0.0,
    val mainPicture: CFImageModel? = CFImageModel(),
    val currentFundedAmount: Double = 0.0,
    val ownerName: String = "",
    val fundingStatus: String = "",
    val projectName: String = "",
    val projectId: Long = -1,
    val summary: String? = "",
    val coBenefits: String? = "",
    val lastDonation: Long? = 0,
    val programId: Long = -1)
