package com.plaid

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Feature flags of Link, kept in the link preferences. The web flow is on unless a stored flag
 * turns it off; every other flag is off unless stored.
 */
class LinkPreferences(private val preferences: SharedPreferences) {

    fun getBoolean(name: String): Boolean = current()[name] == true

    fun isEnabled(name: String) = getBoolean(name)

    fun isFeatureEnabled(name: String) = getBoolean(name)

    fun current(): Map<String, Any> = DEFAULTS + preferences.all.filterValues { it is Boolean }.mapValues { it.value!! }

    fun load(): Single<Map<String, Any>> = Single.fromCallable { current() }

    fun featureFlags(): Observable<Map<String, Any>> = load().toObservable()

    /**
     * The next Link gets a new session id.
     */
    fun onLinkFinished() {
        preferences.edit().remove(LinkSharedPreferencesFactory.LINK_SESSION_ID).apply()
    }

    private companion object {
        val DEFAULTS = mapOf<String, Any>("link_android_use_web_flow" to true)
    }
}
