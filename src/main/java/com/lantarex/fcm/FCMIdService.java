/*
 * On each new FCM token, reads the current token, stores it in FCMIntentService.regId, and
 * broadcasts NOTIFICATION_START_LOGIN so a login can proceed with it.
 */
package com.lantarex.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lantarex.utility.Utils;

public class FCMIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FCMIntentService.regId = FirebaseInstanceId.getInstance().getToken();
        Utils.sendBroadcast(this, FCMIntentService.NOTIFICATION_START_LOGIN);
    }

}
