package com.plaid

/**
 * Explains why permissions are needed before they are requested.
 */
interface RationaleHandler {
    fun showRationale(permissionNames: List<String>)
}
