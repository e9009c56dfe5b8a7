package com.lantarex.mvvm.repository.model

/**
 * Mutable list of RequestDataModel plus numberOfElements. These default to an empty list and zero.
 */
data class ConnectionRequestsModel(var content: ArrayList<RequestDataModel> = ArrayList(), var numberOfElements: Int = 0)
