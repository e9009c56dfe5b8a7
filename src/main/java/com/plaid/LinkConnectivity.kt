package com.plaid

import android.app.Application
import com.plaid.link.networking.ConnectivityMonitor

/**
 * Starts watching the network once per process, so a lost network reopens Link with an error.
 */
internal class LinkConnectivity(application: Application) {
    init {
        ConnectivityMonitor.register(application)
    }
}
