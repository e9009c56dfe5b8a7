package com.lantarex.tt;

import com.google.firebase.messaging.RemoteMessage;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The pushes the backend sends to the signed-in user's phone. */
public final class Pushes {
    private Pushes() {
    }

    /** Hands the phone the last push the backend sent to the user, as the push service does. */
    public static void deliverLast() throws Exception {
        JSONArray pushes = new JSONObject(CashCard.fetch("pushbox/" + Constant.uid)).getJSONArray("result");
        JSONObject data = pushes.getJSONObject(pushes.length() - 1).getJSONObject("data");
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.getString(key));
        }
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(map));
    }
}
