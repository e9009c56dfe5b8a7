package com.lantarex.mvvm.repository.model

/**
 * Wraps one Int holding the remaining time, with no unit given here.
 */
data class OtpCode (
    val remainTime: Int
)
