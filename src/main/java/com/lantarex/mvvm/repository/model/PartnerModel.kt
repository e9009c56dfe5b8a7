/*
 * A partner list with a total count, where data defaults to an empty ArrayList.
 */
package com.lantarex.mvvm.repository.model

import java.util.ArrayList

data class PartnerModel(
    val total: Int? = 0,
    val data: ArrayList<PartnerData> = ArrayList()
)
