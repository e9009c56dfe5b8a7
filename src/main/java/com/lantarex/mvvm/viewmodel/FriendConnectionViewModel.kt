/*
 * Loads friend connections and pending connection requests, and sends, accepts or rejects requests
 * through FriendRepository, publishing results as LiveData for observers. Each action sets a
 * loading or swipe-refresh flag directly, runs the repository call in ioScope, then clears the
 * flag with postValue before handling the response. Most failures post their message to mMessage;
 * send failures go to sendRequestResult instead. Accept and reject, on success or on a
 * stale-request status, send a broadcast so pending-request counts elsewhere can update.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ConnectionPutResponse
import com.lantarex.mvvm.repository.model.ConnectionRequestsModel
import com.lantarex.mvvm.repository.model.FriendConnectionsModel
import com.lantarex.mvvm.repository.model.MessageStatusCodeModel
import com.lantarex.mvvm.repository.model.ParamsRequestModel
import com.lantarex.mvvm.repository.model.RequestDataModel
import com.lantarex.mvvm.repository.repo.FriendRepository
import com.lantarex.utility.Utils

import kotlinx.coroutines.launch

class FriendConnectionViewModel(application: Application) : BaseViewModel(application) {
    private val friendRepository: FriendRepository = FriendRepository(application)

    var friendConnectionListModel: MutableLiveData<FriendConnectionsModel> = MutableLiveData()
    var connectionRequestsModel: MutableLiveData<ConnectionRequestsModel> = MutableLiveData()

    var sendRequestResult: MutableLiveData<MessageStatusCodeModel> = MutableLiveData()
    var acceptRequestResult: MutableLiveData<RequestDataModel> = MutableLiveData()
    /**
     * Holds the number of items in the last loaded page, not a server total: with pageSize 20 and
     * 35 pending requests it becomes 20.
     */
    var countConnectionRequestPending: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Starts false and this class only ever posts true, so any reset must happen outside it.
     */
    var requireRefreshList: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getKonnectFriendConnectionList(option: ParamsRequestModel) {
        mLoading.value = true
        ioScope.launch {
            val resultModel: ApiResponse<FriendConnectionsModel> =
                friendRepository.getKonnectFriendConnection(option.fkUser, option.pageIndex, option.pageSize)
            mLoading.postValue(false)
            if (resultModel.isSuccessful) {
                // A successful response with a null result posts nothing, so observers keep their
                // previous list.
                resultModel.result?.let { friendConnectionListModel.postValue(it) }
            } else {
                mMessage.postValue(resultModel.message?: "")
            }
        }
    }

    fun getConnectionRequests(pageIndex: Int, pageSize: Int) {
        mSwipeRefreshLayout.value = true
        // The user comes from Constant.uid rather than a parameter, unlike
        // getKonnectFriendConnectionList.
        val fkUser: Long = Constant.uid
        ioScope.launch {
            val resultModel: ApiResponse<ConnectionRequestsModel> = friendRepository.getConnectionRequests(
                fkUser,
                "PENDING", false, pageIndex, pageSize, "createdDate", "DESC"
            )
            mSwipeRefreshLayout.postValue(false)
            if (resultModel.isSuccessful) {
                resultModel.result?.let {
                    // Avatar URLs are rebuilt from each sender's id on the IO thread before
                    // posting, so observers receive filled URLs.
                    for (request in it.content) {
                        request.fromUser.avatarUrl = Utils.getUrlAvatar(request.fromUser.id)
                    }
                    countConnectionRequestPending.postValue(it.content.size)
                    connectionRequestsModel.postValue(it)
                }
            } else {
                mMessage.postValue(resultModel.message?: "")
            }
        }
    }

    fun sendConnectionRequest(fromUser: Long, toUser: Long, toUserFullname: String, messageSend: String) {
        mLoading.value = true
        ioScope.launch {
            val resultModel: ApiResponse<ConnectionPutResponse> =
                friendRepository.sendConnectionRequest(fromUser, toUser, toUserFullname, messageSend)
            mLoading.postValue(false)
            // Both checks must pass: "SUCCESS" matches because case is ignored, while a successful
            // response carrying any other statusCode takes the else branch.
            if (resultModel.isSuccessful && "Success".equals(resultModel.statusCode, ignoreCase = true)) {
                sendRequestResult.postValue(MessageStatusCodeModel("Success"))
            } else {
                // Null status or message become empty strings, so observers always get non-null
                // fields here.
                sendRequestResult.postValue(MessageStatusCodeModel(resultModel.statusCode ?: "", resultModel.message ?: ""))
            }
        }
    }

    fun acceptConnectionRequest(requestData: RequestDataModel) {
        mLoading.value = true
        ioScope.launch {
            val resultModel: ApiResponse<ConnectionPutResponse> = friendRepository.acceptConnectionRequest(requestData.id)
            mLoading.postValue(false)
            if (resultModel.isSuccessful && "Success".equals(resultModel.statusCode, ignoreCase = true)) {
                // Posts the caller's own requestData rather than the server reply, so observers
                // can match the accepted item.
                acceptRequestResult.postValue(requestData)
                refreshPendingConnectionRequest()
            } else {
                mMessage.postValue(resultModel.message?: "")
                checkRequireRefreshList(resultModel.statusCode)
            }
        }
    }

    fun rejectConnectionRequest(connectionId: Long) {
        mLoading.value = true
        ioScope.launch {
            val resultModel: ApiResponse<ConnectionPutResponse> = friendRepository.rejectConnectionRequest(connectionId)
            mLoading.postValue(false)
            if (resultModel.isSuccessful && "Success".equals(resultModel.statusCode, ignoreCase = true)) {
                // Only a successful reject flags the list for refresh; a successful accept relies
                // on acceptRequestResult instead.
                requireRefreshList.postValue(true)
                refreshPendingConnectionRequest()
            } else {
                mMessage.postValue(resultModel.message?: "")

                checkRequireRefreshList(resultModel.statusCode)
            }
        }
    }

    fun refreshPendingConnectionRequest() {
        Utils.sendBroadcast(getApplication<Application>(), "update_pending_connection_request_unread")
    }

    /**
     * For example "connection_is_accepted" triggers a refresh and broadcast, while null or any
     * other code leaves only the mMessage text.
     */
    fun checkRequireRefreshList(statusCode: String?) {
        //request no longer pending (not found or already accepted) => refresh list immediately
        if (statusCode == "connection_request_not_found" || statusCode == "connection_is_accepted") {
            requireRefreshList.postValue(true)
            refreshPendingConnectionRequest()
        }
    }
}
