/*
 * Lets Kotlin code ask Utils whether the device has a network connection.
 */
package com.lantarex.mvvm.view.utils

import android.content.Context
import com.lantarex.utility.Utils

object NetworkUtils {
    fun isNetworkConnected(context: Context): Boolean = Utils.hasNetworkConnection(context)
}
