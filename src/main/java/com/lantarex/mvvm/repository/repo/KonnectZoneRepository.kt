/*
 * Fetches zone listings and a merchant's redeemable locations through the zone service. Each call
 * is awaited inside apiCall and returned as an ApiResponse wrapping an ArrayList. Both methods
 * then share one step: when the response has no message, Utils turns its status code into one for
 * callers to show.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.KonnectZoneModel
import com.lantarex.mvvm.repository.model.RedeemableLocation
import com.lantarex.utility.Utils

class KonnectZoneRepository(application: Application) : BaseRepository(application) {

    /**
     * Arguments go to the service in the order received, with no validation or defaults applied
     * here.
     */
    suspend fun getKonnectZoneList(
        activeKard: Long, fkUser: Long, groupID: Int, konnectgroup: Int, konnectType: Int, latitude: Double, longitude: Double, pageIndex: Int, pageSize: Int
    ): ApiResponse<ArrayList<KonnectZoneModel>> {

        val response = apiCall {
            ApiClient.konnectZoneService.getKonnectZoneListAsync(
                activeKard, fkUser, groupID, konnectgroup, konnectType, latitude, longitude, pageIndex, pageSize
            ).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

    /**
     * Looks up locations for a single merchantId and applies the same fallback for a null message
     * as the zone list.
     */
    suspend fun getRedeemableLocationList(merchantId: Long): ApiResponse<ArrayList<RedeemableLocation>> {
        val response = apiCall {
            ApiClient.konnectZoneService.getRedeemableLocationAsync(merchantId).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }
}
