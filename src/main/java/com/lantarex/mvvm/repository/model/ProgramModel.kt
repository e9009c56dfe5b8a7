/*
 * Holds one program's merchant, contact, link and location details as an immutable value, with
 * every property defaulted so an instance can be built from no arguments.
 */
package com.lantarex.mvvm.repository.model

data class ProgramModel (
    val idUsersMerchant: Long? = -1L,
    val name: String? = "",
    val phone: String? = "",
    val address: String? = "",
    val email: String? = "",
    val logo: CommonURLModel = CommonURLModel(),
    val protocol: CommonURLModel = CommonURLModel(),
    val banner: CommonURLModel? = CommonURLModel(),
    val urlWeb: String? = "",
    val id: Long? = -1L,
    val owner: String? = "",
    val haveProject: Boolean = false,
    val summary: String? = "",
    val urlLogo: String? = "",
    val urlProtocol: String? = "",
    val latitude: String? = "",
    val longitude: String? = "",
    val twitterURL: String? = "",
    val facebookURL: String? = ""
)
