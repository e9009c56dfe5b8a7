/*
 * Carries a user's points, level and rank, where only pointString can be reassigned.
 */
package com.lantarex.mvvm.repository.model

data class UserPointModel(
    val totalPoint: Long = 0,
    val currentPoint: Long = 0,
    val levelUser: Int = 0,
    val ranks: Double = 0.0,
    var pointString: String = ""
)
