/*
 * Mutable, non-Parcelable settings record: the string fields default to empty but accept null,
 * while the four Int settings have no defaults and must be passed.
 */
package com.lantarex.mvvm.repository.model

data class SettingConnection(
    var id: String? = "",
    var fkUser: String? = "",
    var paymentWebapp: String? = "",
    var paymentMobile: String? = "",
    var settingConnection: Int,
    var receiveFriendRequest: Int,
    var friendRequestNotify: Int,
    var privateMode: Int)
