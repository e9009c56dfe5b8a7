/*
 * Pairs a total count with a list of project models; both default to zero or empty.
 */
package com.lantarex.mvvm.repository.model

data class Cause2FundModel(
    val total: Int = 0,
    val data: ArrayList<CFProjectModel> = arrayListOf()
)
