/*
 * Reads incoming SMS broadcasts and, when READ_SMS is granted and the action is the SMS-received
 * one, passes the first run of six or more digits from each message to a listener. The listener is
 * static in the companion, so it is shared by every receiver, replaced by each setListener call,
 * and must be set before messages arrive. Permission checks and message parsing go through the
 * injected wrappers.
 */
package com.plaid.linkbase

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.plaid.PermissionWrapper
import com.plaid.TelephonyWrapper
import java.util.regex.Pattern

class SmsCodeReceiver(private val permissionWrapper: PermissionWrapper,
                      private val telephonyWrapper: TelephonyWrapper) : BroadcastReceiver() {
    companion object {
        private var listener: OtpListener? = null
        fun setListener(listener: OtpListener) {
            this.listener = listener
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (permissionWrapper.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && intent.action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            for (smsMessage in telephonyWrapper.getMessagesFromIntent(intent)) {
                // One-time codes are runs of at least six digits
                val p = Pattern.compile("(\\d{6,})")
                val m = p.matcher(smsMessage.messageBody)

                if (m.find()) {
                    // group(0) is the whole match, so a body "Code 1234567 now" yields "1234567";
                    // with no listener set, the code is dropped.
                    listener?.onCodeReceived(m.group(0))
                }
            }
        }
    }

    interface OtpListener {
        fun onCodeReceived(code: String)
    }
}
