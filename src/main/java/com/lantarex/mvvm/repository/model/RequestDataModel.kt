/*
 * Holds a message and status passed from one PersonConnection to another; id defaults to -1.
 */
package com.lantarex.mvvm.repository.model

data class RequestDataModel(
    var id: Long = -1,
    var fromUser: PersonConnection,
    var toUser: PersonConnection,
    var messages: String? = "",
    var status: String? = "",
    var createdDate: Long? = 0,
    var updatedDate: Long? = 0
)
