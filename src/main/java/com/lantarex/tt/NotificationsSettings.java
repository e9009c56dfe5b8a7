/*
 * Shows the user's push notification settings: on creation it loads the saved values from the
 * server into five topic switches plus a master switch, and each click sends the current topic
 * states back. Saves run one at a time through notificationSettingLinkedList: the first click
 * starts a SaveTask, clicks during a save only append snapshots, and when a save finishes the
 * newest pending snapshot is sent while older ones are dropped. A successful save also stores the
 * messages flag in the SSKEY preferences file, which MyApplication clears on logout. Turning the
 * master switch off unchecks and disables every topic switch, and turning it on checks and enables
 * them all.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.lantarex.item.ItemPushSettings;
import com.lantarex.item.NotificationSetting;
import com.lantarex.requestutils.NotificationSettingRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import de.ankri.views.Switch;

import java.util.LinkedList;

import org.json.JSONArray;

public class NotificationsSettings extends MainToolbarActivity implements View.OnClickListener {

    public static final String SSKEY = "lantarex_notification_preference";
    /**
     * Key for the int messages flag taken from the last successful save.
     */
    public static final String SSKEY_MESSAGE = SSKEY + "_message";

    private Switch mNotifications;
    private Switch mNewMessage;
    private Switch mTradeRequest;
    private Switch mTradeAccepted;
    private Switch mSwitchOffers;
    private Switch mReward;
    private RelativeLayout parent;
    /**
     * Non-empty while a save is in flight, with the snapshot being saved at the head; empty means
     * the next click may start a save at once.
     */
    private LinkedList<NotificationSetting> notificationSettingLinkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);
        setTitle(getString(R.string.left_menu_notification_setting_title));
        setDisplayBackArrow(true);
        notificationSettingLinkedList = new LinkedList<>();
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // All six switches share this handler; the master switch's own state is not sent, only the
        // five topic switches.
        switch (v.getId()) {
            case R.id.notifications:
            case R.id.new_message:
            case R.id.switch_trade_request:
            case R.id.trade_accepted:
            case R.id.switch_offers:
            case R.id.reward:
                // Example: click A with an empty queue adds A and saves it. Clicks B and C during
                // that save make the queue [A, B, C]. When A's save finishes, C is saved and the
                // queue becomes [C], so B is never sent.
                if (notificationSettingLinkedList.isEmpty()) {
                    notificationSettingLinkedList.add(new NotificationSetting(mNewMessage.isChecked(), mTradeRequest.isChecked(), mTradeAccepted.isChecked(), mSwitchOffers.isChecked(), mReward.isChecked()));
                    new SaveTask().execute(notificationSettingLinkedList.get(0));
                } else {
                    notificationSettingLinkedList.add(new NotificationSetting(mNewMessage.isChecked(), mTradeRequest.isChecked(), mTradeAccepted.isChecked(), mSwitchOffers.isChecked(), mReward.isChecked()));
                }
                break;
            default:
                break;
        }
    }

    private void initUI() {
        if (parent == null) {
            parent = (RelativeLayout) findViewById(R.id.home_setting_notification_setting_screen);
            Utils.overrideFont(parent, "fonts/gilroy_medium.ttf");
        }
        mNotifications = (Switch) parent.findViewById(R.id.notifications);
        mNewMessage = (Switch) parent.findViewById(R.id.new_message);
        mTradeRequest = (Switch) parent.findViewById(R.id.switch_trade_request);
        mTradeAccepted = (Switch) parent.findViewById(R.id.trade_accepted);
        mSwitchOffers = (Switch) parent.findViewById(R.id.switch_offers);
        mReward = (Switch) parent.findViewById(R.id.reward);
        // Starts checked, so the load result only fires the listener below when every topic is
        // off.
        mNotifications.setChecked(true);

        mNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    mNewMessage.setChecked(false);
                    mTradeRequest.setChecked(false);
                    mTradeAccepted.setChecked(false);
                    mSwitchOffers.setChecked(false);
                    mReward.setChecked(false);

                    mNewMessage.setEnabled(false);
                    mTradeRequest.setEnabled(false);
                    mTradeAccepted.setEnabled(false);
                    mSwitchOffers.setEnabled(false);
                    mReward.setEnabled(false);

                } else {
                    mNewMessage.setChecked(true);
                    mTradeRequest.setChecked(true);
                    mTradeAccepted.setChecked(true);
                    mSwitchOffers.setChecked(true);
                    mReward.setChecked(true);

                    mNewMessage.setEnabled(true);
                    mTradeRequest.setEnabled(true);
                    mTradeAccepted.setEnabled(true);
                    mSwitchOffers.setEnabled(true);
                    mReward.setEnabled(true);

                }
            }
        });
        mNotifications.setOnClickListener(this);
        mNewMessage.setOnClickListener(this);
        mTradeAccepted.setOnClickListener(this);
        mSwitchOffers.setOnClickListener(this);
        mTradeRequest.setOnClickListener(this);
        mReward.setOnClickListener(this);
        // Loading starts only after all listeners are attached, so the master switch listener
        // reacts to the loaded state.
        new LoadTask().execute();
    }

    private class SaveTask extends AsyncTask<NotificationSetting, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(NotificationSetting... params) {

            try {
                return saveSetting(params[0]);
            } catch (final VKNetworkException e) {
                e.printStackTrace();
                // The queue is cleared on the UI thread, where onClick and onPostExecute also use
                // it, so it is touched from one thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationsSettings.super.handleException(e);
                        notificationSettingLinkedList.clear();
                    }
                });
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A true result goes on to any pending snapshot; a false one drops every pending
            // snapshot and shows a generic error.
            if (aBoolean) {
                invalidSettingNotificationList();
            } else {
                notificationSettingLinkedList.clear();
                showAlertDialogError(getResources().getString(R.string.error_message));
            }
        }
    }

    private boolean saveSetting(NotificationSetting setting) throws VKNetworkException {
        // Each flag becomes "1" or "0"; the argument order puts offer before tradeAccepted.
        String result = NotificationSettingRequestUtils.saveNotificationSetting(setting.getNewMessage() ? "1" : "0", setting.getTradeRequest() ? "1" : "0",
                setting.getOffer() ? "1" : "0", setting.getTradeAccepted() ? "1" : "0",
                setting.getReward() ? "1" : "0");

        try {
            JSONArray notificationSetting = new JSONArray(result);
            // An empty array counts as a failed save, as does any parse error in this block.
            if (notificationSetting.length() > 0) {
                SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(SSKEY, Context.MODE_PRIVATE).edit();
                // Parsing fills the static ItemPushSettings fields
                new ItemPushSettings(notificationSetting.getJSONObject(0));
                editor.putInt(SSKEY_MESSAGE , ItemPushSettings.messages) ;
                editor.apply();
                return true ;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Keeps the queue rule: with more than one snapshot, the newest is saved and left as the only
     * entry, so later clicks only append; with one or none, the queue empties and the next click
     * can save immediately.
     */
    private void invalidSettingNotificationList() {
        if (notificationSettingLinkedList.size() > 1) {
            NotificationSetting lastSetting = notificationSettingLinkedList.getLast();
            new SaveTask().execute(lastSetting);
            notificationSettingLinkedList.clear();
            notificationSettingLinkedList.add(lastSetting);
        } else {
            notificationSettingLinkedList.clear();
        }
    }

    private class LoadTask extends AsyncTask<Void, ItemPushSettings, ItemPushSettings> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected ItemPushSettings doInBackground(Void... params) {

            try {

                String result = NotificationSettingRequestUtils.getNotificationSetting();
                JSONArray notificationSetting = new JSONArray(result);
                // Only the first object of the returned array is used; an empty array throws and
                // is handled like a network error.
                return new ItemPushSettings(notificationSetting.getJSONObject(0));

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationsSettings.super.handleException(e);
                    }
                });
                return null;
            }
        }

        @Override
        protected void onPostExecute(ItemPushSettings pushSetting) {
            // A null result leaves the switches as initUI set them: the master switch checked and
            // the topics in their layout state.
            dismissProgressDialog();
            if (pushSetting != null) {
                mNewMessage.setChecked(ItemPushSettings.messages == 1);
                mTradeRequest.setChecked(ItemPushSettings.tradeKard == 1);
                mTradeAccepted.setChecked(ItemPushSettings.tradeAccept == 1);
                // The offers switch is driven by the commentMedia field.
                mSwitchOffers.setChecked(ItemPushSettings.commentMedia == 1);
                mReward.setChecked(ItemPushSettings.reward == 1);

                // Reward is considered here too. The master switch starts checked, so
                // setChecked(true) fires nothing, while setChecked(false) fires its listener,
                // which also unchecks and disables reward.
                if (ItemPushSettings.messages == 0 && ItemPushSettings.tradeKard == 0
                        && ItemPushSettings.tradeAccept == 0 && ItemPushSettings.commentMedia == 0
                        && ItemPushSettings.reward == 0) {
                    mNotifications.setChecked(false);
                } else {
                    mNotifications.setChecked(true);
                }
            }
            super.onPostExecute(pushSetting);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving with Back first sends the newest pending snapshot when more than one is queued.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            invalidSettingNotificationList();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted to the UI thread so that callers on any thread can use it; dismissProgressDialog does
     * the same.
     */
    void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonShowProgressDialog();
            }
        });
    }

    void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
            }
        });
    }
}
