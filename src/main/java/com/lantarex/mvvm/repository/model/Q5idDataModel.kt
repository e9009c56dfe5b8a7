/*
 * Mutable holder for two optional byte arrays; generated equality compares these arrays by
 * reference.
 */
package com.lantarex.mvvm.repository.model

data class Q5idDataModel(
    var faceBytes: ByteArray? = null,
    var palmBytes: ByteArray? = null
)
