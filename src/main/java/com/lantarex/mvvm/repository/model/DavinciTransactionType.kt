/*
 * Lists transaction categories with single-bit values that can be combined as flags, plus two
 * combined masks.
 */
package com.lantarex.mvvm.repository.model

enum class DavinciTransactionType(val value: Int) {
    VALUELOAD(0x0002),
    ADJUSTMENT(0x0004),
    DECLINES(0x0008),
    OUTSTAND(0x0010),
    RETURNS(0x0020),
    HISTORY(0x0040),
    FEES(0x0080),
    REVERSE(0x0100),
    CHARGEBACKS(0x0200),
    DDAREQ(0x0400),
    NONMON(0x0800),
    PREAUTHS(0x1000),
    BALFEES(0x2000),
    RDC(0x4000),
    /**
     * 0x77FF is ALL's 0x7FFF with NONMON's 0x0800 bit cleared.
     */
    ALLWITHOUTNONMON(0x77FF),
    ALL(0x7FFF)
}
