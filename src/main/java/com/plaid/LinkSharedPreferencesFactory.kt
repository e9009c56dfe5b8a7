package com.plaid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

object LinkSharedPreferencesFactory {
    internal const val NAME = "link_preferences"
    internal const val LINK_SESSION_ID = "link_session_id"

    fun create(activity: Activity) =
        LinkSharedPreferences(activity.getSharedPreferences(NAME, Context.MODE_PRIVATE))

    /**
     * Keeps one link session id until Link finishes, so a redirect back into the app continues
     * the same session.
     */
    class LinkSharedPreferences(private val preferences: SharedPreferences) {
        val linkSessionId: String
            get() = preferences.getString(LINK_SESSION_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(LINK_SESSION_ID, it).apply() }
    }
}
