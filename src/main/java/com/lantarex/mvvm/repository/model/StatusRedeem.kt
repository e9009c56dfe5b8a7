/*
 * Lists the five fixed states a redeem status can take.
 */
package com.lantarex.mvvm.repository.model

enum class StatusRedeem {
    PENDING, COMPLETED, FAILED, CANCELLED, UNKNOWN
}
