/*
 * Instance wrapper around ContextCompat.checkSelfPermission, returning its granted or denied code.
 */
package com.plaid

import android.content.Context
import androidx.core.content.ContextCompat

class PermissionWrapper {
    fun checkSelfPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)
}
