/*
 * Lists the transaction states rejected, pending and completed, plus an UNKNOWN constant.
 */
package com.lantarex.mvvm.repository.model

enum class TransactionStatus {
    REJECTED,
    PENDING,
    COMPLETED,
    UNKNOWN;
}
