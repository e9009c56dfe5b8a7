/*
 * Holds a wire transfer's entered amount, fee and total as mutable BigDecimals that start at zero.
 */
package com.lantarex.mvvm.repository.model

import java.math.BigDecimal

data class WireTransferUserInputtedDataModel(
    var amountInputtedInDouble: BigDecimal = BigDecimal(0),
    var feeInDouble: BigDecimal = BigDecimal(0),
    var totalInDouble: BigDecimal = BigDecimal(0)
)
