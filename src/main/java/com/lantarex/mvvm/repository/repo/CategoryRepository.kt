/*
 * Fetches business categories and a category's media list through ApiClient services, each wrapped
 * in the inherited apiCall and awaited inside a suspend function. Both methods then take the same
 * path: when the wrapped response carries no message, one is derived from its status code before
 * the response is returned.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.BusinessCategoryResponse
import com.lantarex.mvvm.repository.model.MediaCategoryItem
import com.lantarex.utility.Utils

class CategoryRepository(
    application: Application,
) :
    BaseRepository(application) {

    suspend fun getCategories(): ApiResponse<BusinessCategoryResponse> {
        val response = apiCall {
            ApiClient.marketService.getCategoriesAsync(true).await()
        }

        // Only a null message is replaced, so a message the server sent, even an empty one, is
        // kept.
        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)

        return response
    }

    /**
     * Forwards all nine arguments unchanged, in the same order; latitude and longitude may be
     * null.
     */
    suspend fun getMediaDataFromCategory(
        fkUser: Long,
        activeKard: Long,
        groupID: Int,
        konnectType: Int,
        latitude: String?,
        longitude: String?,
        pageIndex: Int,
        pageSize: Int,
        konnectgroup: Int
    ): ApiResponse<ArrayList<MediaCategoryItem>> {
        val response = apiCall {
            ApiClient.giftCardService.getListDataFromCategoryAsync(
                fkUser, activeKard, groupID,
                konnectType, latitude,
                longitude, pageIndex, pageSize, konnectgroup
            ).await()
        }

        if (response.message == null)
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)

        return response
    }
}
