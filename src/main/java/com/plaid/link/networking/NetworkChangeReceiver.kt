package com.plaid.link.networking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.plaid.RedirectUrlUtils
import java.util.concurrent.TimeUnit

/**
 * On each connectivity broadcast, cancels any pending no-network check. If the device is offline
 * at that moment, it schedules a NetworkLostWorker to run 10 seconds later under the "no_network"
 * tag.
 */
internal class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (context != null) {
            val workManager = WorkManager.getInstance(context)
            // Cancelling first means that reconnecting within the 10 seconds removes the check.
            // Repeated offline broadcasts leave only the newest one scheduled.
            workManager.cancelAllWorkByTag("no_network")
            workManager.pruneWork()
            if (!RedirectUrlUtils.isNetworkConnected(context)) {
                val request = OneTimeWorkRequest.Builder(NetworkLostWorker::class.java)
                    .setInitialDelay(10, TimeUnit.SECONDS)
                    .addTag("no_network")
                    .build()
                workManager.enqueue(request)
            }
        }
    }
}
