/*
 * Holds user settings whose fields are all nullable and mutable; settingConnection defaults to 2.
 */
package com.lantarex.mvvm.repository.model

data class UserSettingModel(
    var id: String? = "",
    var fkUser: String? = "",
    var paymentMobile: String? = "",
    var settingConnection: Int? = 2
)
