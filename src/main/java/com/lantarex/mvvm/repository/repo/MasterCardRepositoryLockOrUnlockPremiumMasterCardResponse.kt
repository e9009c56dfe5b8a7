package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

/**
 * Locks or unlocks the premium master card.
 * @param isLock true to lock the card, false to unlock it.
 */
internal suspend fun lockOrUnlockPremiumMasterCardResponse (isLock: Boolean): Response<ApiResponse<Any>>{

    // An HTTP error comes back as an unsuccessful Response rather than an exception.
    return ApiClient.masterCardService.lockOrUnlockPremiumMasterCardAsync(isLock).await()

}
