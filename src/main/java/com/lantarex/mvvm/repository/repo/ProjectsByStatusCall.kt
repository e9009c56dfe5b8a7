/*
 * Packages a paged project query filtered by funding status and a name-or-location search as a
 * suspending no-argument function. When invoked, it picks either an owner-scoped endpoint or a
 * status-only one.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.Cause2FundModel
import retrofit2.Response

internal class ProjectsByStatusCall(
        private val ownerId: Long?,
        private val repository: Cause2FundRepository,
        private val pageSize: Int,
        private val page: Int,
        private val fundingStatus: String,
        private val nameOrLocationSearch: String
) : suspend () -> Response<ApiResponse<Cause2FundModel>> {

    override suspend fun invoke(): Response<ApiResponse<Cause2FundModel>> {
        // Without an owner, query by status only
        return ownerId?.let {
            // For example, an ownerId of 42 sends the query to the owner-scoped call, with 42
            // passed after the funding status, while a null ownerId skips this block.
            ApiClient.c2fService.getProjectsByStatusAndOwnerIdAsync(pageSize, page, fundingStatus, ownerId, nameOrLocationSearch).await()
        } ?: ApiClient.c2fService.getProjectsByStatusAsync(pageSize, page, fundingStatus, nameOrLocationSearch).await()
    }
}
