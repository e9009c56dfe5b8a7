/*
 * Mutable holder for a person entry, where -1 marks an unset id.
 */
package com.lantarex.mvvm.repository.model

data class PersonConnection(
    var id: Long = -1,
    var firstName :String? = "",
    var lastName :String? = "",
    var kardId :Long = -1,
    var avatarUrl:String? = "",
    var fullName: String? = ""
)
