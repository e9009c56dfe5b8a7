package com.plaid.linkbase.models.configuration

import android.os.Parcelable
import com.plaid.log.LogLevel
import kotlinx.parcelize.Parcelize

/**
 * Below WARN, the Link web view can be debugged remotely.
 */
@Parcelize
data class PlaidOptions(val logLevel: LogLevel = LogLevel.ASSERT) : Parcelable
