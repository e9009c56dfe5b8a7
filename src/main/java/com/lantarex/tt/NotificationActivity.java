/*
 * Handles a tapped notification: it reads the push payload from the intent and either passes the
 * intent to the running main screen or restarts the app through the splash screen with the payload
 * attached.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;

public class NotificationActivity extends FragmentActivity {

    private ItemData mPushGCM = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("push_type_from_notification")){
            mPushGCM = (ItemData) getIntent().getSerializableExtra("push_type_from_notification");
            // The running main screen handles it only when the payload is present, that screen
            // exists and Constant.uid is not -1. Otherwise the app restarts in a fresh task and
            // the payload is passed on. Without the extra, nothing happens.
            if (mPushGCM != null && MainNewActivity.getInstance() != null && Constant.uid != -1){
                MainNewActivity.getInstance().processingNotification(this,getIntent());
            } else {
                Intent intent = new Intent(this,SplashScreen.class);
                intent.putExtra("push_type_from_notification",mPushGCM);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
