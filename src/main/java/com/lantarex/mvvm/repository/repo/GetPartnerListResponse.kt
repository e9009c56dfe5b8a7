/*
 * Loads partner data for one project, where the response body holds a single PartnerModel rather
 * than a list, and returns it unchecked.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.PartnerModel
import retrofit2.Response

suspend fun getPartnerListResponse(
    projectId: String
): Response<ApiResponse<PartnerModel>> {

    val call = ApiClient.getC2FService().getPartnerListAsync(projectId)

    return call.await()
}
