package com.plaid

/**
 * Fills a pending value into the Link page.
 */
interface Autofillable {
    fun autofill()
}
