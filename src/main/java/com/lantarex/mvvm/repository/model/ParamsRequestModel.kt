/*
 * Paging request parameters: fkUser defaults to -1, pageIndex to 1 and pageSize to 30.
 */
package com.lantarex.mvvm.repository.model

data class ParamsRequestModel(
    var fkUser: Long = -1,
    var pageIndex : Int = 1,
    var pageSize: Int = 30
)
