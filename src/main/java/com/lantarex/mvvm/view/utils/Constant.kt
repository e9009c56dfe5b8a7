/*
 * Holds the RUNNING and FUNDED status strings as shared constants.
 */
package com.lantarex.mvvm.view.utils

object Constant {
    const val runningStatus = "RUNNING"
    const val fundedStatus = "FUNDED"
}
