/*
 * Exposes the static Android SMS-parsing call for intents as an instance method.
 */
package com.plaid

import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage

class TelephonyWrapper {
    fun getMessagesFromIntent(intent: Intent): Array<SmsMessage> = Telephony.Sms.Intents.getMessagesFromIntent(intent)
}
