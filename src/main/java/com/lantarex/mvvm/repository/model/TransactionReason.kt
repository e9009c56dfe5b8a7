/*
 * Enumerates cancellation and reversal reasons for a transaction, plus an UNKNOWN constant.
 */
package com.lantarex.mvvm.repository.model

enum class TransactionReason {
    CANCEL_BY_REMMITER,
    CANCEL_EXPIRE_LINK,
    CANCELLED_BY_PRIME_TRUST,
    REVERSED_BY_PRIME_TRUST,
    UNKNOWN;
}
