package com.plaid.link.networking

import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.plaid.RedirectUrlUtils
import com.plaid.link.internal.LinkActivity
import com.plaid.linkbase.models.internal.PlaidNoNetworkException

/**
 * Runs as the delayed check scheduled by NetworkChangeReceiver. If the device is still offline, it
 * opens LinkActivity with redirect-error extras carrying a no-network exception, then cancels any
 * remaining "no_network" work. It returns success in both branches, so WorkManager does not retry
 * it.
 */
class NetworkLostWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        if (!RedirectUrlUtils.isNetworkConnected(context)) {
            launchLinkWithNetworkError(context)
            val workManager = WorkManager.getInstance(context)
            // Clears other queued checks so that the activity is not launched again for the same
            // outage.
            workManager.cancelAllWorkByTag("no_network")
            workManager.pruneWork()
        }

        return Result.success()
    }

    private fun launchLinkWithNetworkError(context: Context) {
        val intent = Intent(context, LinkActivity::class.java)
        intent.putExtra("redirect_error", true)
        intent.putExtra(
            "redirect_error_exception", PlaidNoNetworkException.instance
        )
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP with
        // SINGLE_TOP delivers the intent to an existing LinkActivity instance instead of stacking
        // a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivity(intent)
    }
}
