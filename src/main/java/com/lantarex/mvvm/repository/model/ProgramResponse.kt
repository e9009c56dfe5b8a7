/*
 * Pairs a list of ProgramModel entries with a nullable total count.
 */
package com.lantarex.mvvm.repository.model

import java.util.ArrayList

data class ProgramResponse(
    val total: Int?,
    val data: ArrayList<ProgramModel>
)
