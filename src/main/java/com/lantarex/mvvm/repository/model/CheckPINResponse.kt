/*
 * Declares read-only counts for the maximum valid attempts and for times.
 */
package com.lantarex.mvvm.repository.model

interface CheckPINResponse {
    val maxValidAttempts: Int
    val times: Int
}
