/*
 * Typed cause record; every field except the project name is non-null.
 */
package com.lantarex.mvvm.repository.model

data class CauseModel(
    val id: Long,
    val fkUser: Long,
    val projectId: Long,
    val type: String,
    val percent: Int,
    val amount: Double,
    val projectName: String?
)
