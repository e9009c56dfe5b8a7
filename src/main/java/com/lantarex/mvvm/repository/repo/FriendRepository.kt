/*
 * Wraps the friends web service for the layer above: each suspend method passes its arguments to
 * one ApiClient.friendsService call, which runs inside the inherited apiCall and is awaited there.
 * Afterwards, if the response carries no message, the method fills one in from the status code
 * through Utils. loadFriends also rewrites avatar fields on every returned friend. The class
 * declares no fields, so its methods can be called in any order.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.ConnectionPutResponse
import com.lantarex.mvvm.repository.model.ConnectionRequestsModel
import com.lantarex.mvvm.repository.model.FriendConnectionsModel
import com.lantarex.mvvm.repository.model.KardFriendModel
import com.lantarex.utility.Utils

class FriendRepository(application: Application) : BaseRepository(application) {

    suspend fun loadFriends(
        userId: Long,
        userIdFriend: Long,
        fkKardFriend: Long,
        pageIndex: Int,
        pageSize: Int,
        kycStatus: String?,
        keyword: String?
    ): ApiResponse<ArrayList<KardFriendModel>> {

        // apiCall from BaseRepository takes the awaited service result and hands back the
        // ApiResponse whose result, message and statusCode are read below.
        val response = apiCall {
            ApiClient.friendsService.loadFriendsAsync(
                userId,
                userIdFriend,
                fkKardFriend,
                pageIndex,
                pageSize,
                kycStatus,
                keyword
            ).await()
        }
        // A null result skips this loop. Each friend's three image fields get the same URL, built
        // from its fkUser, replacing whatever the server returned, so every size shows one avatar.
        response.result?.forEach {
            val avatarUrl = Utils.getUrlAvatar(it.fkUser)
            it.imageLarge = avatarUrl
            it.imageMedium = avatarUrl
            it.imageSmall = avatarUrl
        }

        // A message from the server is kept; the status code is turned into text only when no
        // message came back. This method uses getStatusCodeAsMessage, while the connection methods
        // below use getStatusCodeConnectionText.
        if (response.message == null) {
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }


    suspend fun getKonnectFriendConnection(
        userId: Long,
        pageIndex: Int,
        pageSize: Int
    ): ApiResponse<FriendConnectionsModel> {

        val response = apiCall {
            ApiClient.friendsService.getKonnectFriendConnectionAsync(
                userId,
                pageIndex,
                pageSize
            ).await()
        }
        // Connection endpoints map status codes with getStatusCodeConnectionText instead of the
        // friend-list mapping.
        if (response.message == null) {
            response.message = Utils.getStatusCodeConnectionText(response.statusCode)
        }
        return response
    }


    suspend fun getConnectionRequests(
        receiver: Long,
        status: String?,
        onlyCount: Boolean,
        pageIndex: Int,
        pageSize: Int,
        orderBy: String?,
        orderDirection: String?
    ): ApiResponse<ConnectionRequestsModel> {

        val response = apiCall {
            ApiClient.friendsService.getConnectionRequestsAsync(
                receiver,
                status,
                onlyCount,
                pageIndex,
                pageSize,
                orderBy,
                orderDirection
            ).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeConnectionText(response.statusCode)
        }
        return response
    }


    /**
     * toUserFullname is never sent to the server; it only feeds the fallback message built after
     * the call.
     */
    suspend fun sendConnectionRequest(
        fromUser: Long,
        toUser: Long,
        toUserFullname: String?,
        message: String?
    ): ApiResponse<ConnectionPutResponse> {

        val response = apiCall {
            ApiClient.friendsService.sendRequestConnectionAsync(
                fromUser,
                toUser,
                message
            ).await()
        }
        // The recipient's name goes to the text builder along with the status code.
        if (response.message == null) {
            response.message =
                Utils.getStatusCodeConnectionText(response.statusCode, toUserFullname)
        }
        return response
    }


    /**
     * Accept, reject and cancel differ only in the endpoint they call; each takes the id of an
     * existing connection request.
     */
    suspend fun acceptConnectionRequest(connectionId: Long): ApiResponse<ConnectionPutResponse> {

        val response = apiCall {
            ApiClient.friendsService.acceptConnectionRequestAsync(connectionId).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeConnectionText(response.statusCode)
        }
        return response
    }


    suspend fun rejectConnectionRequest(connectionId: Long): ApiResponse<ConnectionPutResponse> {

        val response = apiCall {
            ApiClient.friendsService.rejectConnectionRequestAsync(connectionId).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeConnectionText(response.statusCode)
        }
        return response
    }


    suspend fun cancelConnectionRequest(connectionId: Long): ApiResponse<ConnectionPutResponse> {

        val response = apiCall {
            ApiClient.friendsService.cancelConnectionRequestAsync(connectionId).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeConnectionText(response.statusCode)
        }
        return response
    }


}
