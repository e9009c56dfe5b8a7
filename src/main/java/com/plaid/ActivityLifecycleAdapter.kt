package com.plaid

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Turns activity callbacks into app events: created/opened with the first activity, destroyed/closed
 * with the last, foregrounded when one starts while none was started, backgrounded when the last
 * started one stops (not for a configuration change).
 */
class ActivityLifecycleAdapter private constructor(
    private val created: () -> Unit,
    private val destroyed: () -> Unit,
    private val foregrounded: () -> Unit,
    private val backgrounded: () -> Unit,
) : Application.ActivityLifecycleCallbacks {

    constructor(listener: ActivityLifecycleListener) : this(
        listener::onAppOpened, listener::onAppClosed, listener::onAppForegrounded, listener::onAppBackgrounded,
    )

    constructor(listener: Listener) : this(
        listener::onAppCreated, listener::onAppDestroyed, listener::onAppForegrounded, listener::onAppBackgrounded,
    )

    private var alive = 0
    private var started = 0
    private var recreating = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (alive++ == 0 && !recreating) created()
        recreating = false
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) foregrounded()
    }

    override fun onActivityStopped(activity: Activity) {
        // Activities started before registration are not counted, so the count stops at zero.
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations) backgrounded()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (alive > 0 && --alive == 0) {
            if (activity.isChangingConfigurations) recreating = true else destroyed()
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    interface ActivityLifecycleListener {
        fun onAppForegrounded()
        fun onAppBackgrounded()
        fun onAppOpened()
        fun onAppClosed()
    }

    interface Listener {
        fun onAppDestroyed()
        fun onAppCreated()
        fun onAppBackgrounded()
        fun onAppForegrounded()
    }
}
