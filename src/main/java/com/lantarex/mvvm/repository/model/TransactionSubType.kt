/*
 * Enumerates the withdrawal, deposit and card transaction kinds, plus an UNKNOWN constant.
 */
package com.lantarex.mvvm.repository.model

enum class TransactionSubType{
    CASH_WITHDRAW,
    WIRE_WITHDRAW,
    WIRE_INTERNATIONAL_WITHDRAW,
    ASSET_WITHDRAW,
    ACH_DEPOSIT,
    WIRE_DEPOSIT,
    MASTER_CARD,
    UNKNOWN;
}
