/*
 * Wraps the invite-mail service's two remote calls in apiCall, so callers get an ApiResponse
 * instead of awaiting the deferred result themselves. Sending invitations returns the wrapped
 * response as it comes back. The bonus lookup also fills in a missing message from the response's
 * status code.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.InvitationBonusModel
import com.lantarex.mvvm.repository.model.InviteMailModel

class InviteMailRepository(application: Application) : BaseRepository(application) {

    suspend fun sendEmail(
        listMail: String,
        fkUser: String,
        isInviteBusiness: Boolean,
        language: String
    ): ApiResponse<InviteMailModel> {

        return apiCall {
            ApiClient.inviteMailService.sendMailAsync(listMail, fkUser,isInviteBusiness, language).await()
        }
    }

    suspend fun getInvitationBonus(
        type: String
    ): ApiResponse<InvitationBonusModel> {
        val response = apiCall {
            ApiClient.inviteMailService.getInvitationBonusAsync(type)
                .await()
        }
        // A message already present is kept; only a null message is replaced with text derived
        // from statusCode.
        if (response.message == null) {
            response.message = getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

}
