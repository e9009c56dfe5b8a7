/*
 * Defines two error keys as compile-time string constants, reachable without an instance.
 */
package com.lantarex.globals

class ConstantErrorCode {
    companion object {
        const val QUICK_CARD_ERROR = "quick_card_error"
        const val QUICK_CARD_DUPLICATE_TRANS_ERROR = "quick_card_duplicate_trans_error"
    }
}
