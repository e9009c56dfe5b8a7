/*
 * Registers a broadcast receiver once per process so that it reacts to connectivity changes. On
 * API 24 and above, a network callback for internet-capable networks sends a custom
 * "connectivity_changed" broadcast whenever a network becomes available or is lost, and the
 * receiver listens for that action. On older versions, the receiver listens for the system
 * CONNECTIVITY_ACTION broadcast instead. The receiver field records that registration has already
 * happened.
 */
package com.plaid.link.networking

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

internal object ConnectivityMonitor {

    private var receiver: NetworkChangeReceiver? = null

    fun register(application: Application) {
        // Once a receiver exists, later calls do nothing, so neither the callback nor the receiver
        // is registered twice.
        if (null == receiver) {
            val filter = IntentFilter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerNetworkCallback2(application)
                filter.addAction("connectivity_changed")
            } else {
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            receiver = NetworkChangeReceiver()
            application.registerReceiver(receiver, filter)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun registerNetworkCallback2(application: Application) {
        val intent = Intent("connectivity_changed")
        val connectivityManager = application.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            ConnectivityCallback(application, intent)
        )
    }

    /**
     * Both events send the same Intent, which carries no network details; the receiver checks the
     * current connectivity itself.
     */
    class ConnectivityCallback(
        private val application: Application,
        private val intent: Intent
    ) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            application.sendBroadcast(intent)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            application.sendBroadcast(intent)
        }
    }
}
