/*
 * Receives Firebase Cloud Messaging pushes for a logged-in user, turns each payload into an
 * ItemData, and fans it out as local broadcasts to open screens and as a system notification.
 * onMessageReceived drops everything when the stored session has no email. Otherwise it lazily
 * creates the LocalBroadcastManager, sends UPDATE_POINT_MESSAGE, and then switches on the push
 * type, which decides which refresh broadcasts go out and whether ItemPushSettings allows a
 * notification. generateFeedNotification builds the launch intent and the text, posts the
 * notification and sends two unread-count broadcasts. It reads the broadcaster field, so it must
 * run only after onMessageReceived has set that field. New tokens are kept in the static regId.
 */
package com.lantarex.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemPushSettings;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.Dev1;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.TopUpInStoreActivity2;
import com.lantarex.utility.Utils;

public class FCMIntentService extends FirebaseMessagingService {
    /**
     * Latest FCM registration token, written by onNewToken here and in FCMIdService. It is static
     * so other code can read it without a service instance, and it stays empty until a token
     * arrives.
     */
    public static String regId = "";

    public static final String NOTIFICATION_START_LOGIN = "notification_start_login";
    public static final String NOTIFICATION_REGISTER_GCM_ERROR = "notification_register_error";
    public static final String NOTIFICATION_REDEEM_GIFT_CARD = "notification_redeem_gift_card";
    public static final String NOTIFICATION_REDEEM_PUNCHED_CARD = "notification_redeem_punched_card";
    public static final String UPDATE_NOTIFICATION_NUMBER = "update_notification_number";
    /**
     * This is the same action string as UPDATE_GIFTCARD_RECEIVE, so a receiver registered for
     * either name hears broadcasts sent under both.
     */
    public static final String UPDATE_COUPON_RECEIVE = "update_giftcard_receive";
    public static final String NOTIFICATION_REDEEM_CASH_CARD = "notification_redeem_cash_card";
    public static final String NOTIFICATION_REDEEM_CASH_CARD_GK = "notification_redeem_cash_card_gift_card";

    public static final String NOTIFICATION_UPDATE_TRANSACTION_LIST = "notification_update_transaction_list";
    public static final String UPDATE_POINT_ACTIVITY = "update_point_activity_receive";
    public static final String UPDATE_NOTIFICATION_NUMBER_UNREAD = "update_notification_number_unread";
    public static final String UPDATE_PENDING_CONNECTION_REQUEST_UNREAD = "update_pending_connection_request_unread";

    public static final String UPDATE_GIFTCARD_RECEIVE = "update_giftcard_receive";
    public static final String UPDATE_NOTIFICATION = "com.lantarex.tt.FCMIntentService.UPDATE_NOTIFICATION";
    public static final String UPDATE_NOTIFICATION_COUPON_WALLET = "com.lantarex.tt.FCMIntentService.UPDATE_NOTIFICATION_WALLET_Coupon_Kard";
    public static final String UPDATE_EXTRA_ITEM = "com.lantarex.tt.FCMIntentService.UPDATE_EXTRA_ITEM";
    public static final String UPDATE_TOPUP_MINUTE = "com.lantarex.tt.FCMIntentService.UPDATE_TOPUP_MINUTE";
    public static final String UPDATE_POINT_MESSAGE = "com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE";
    public static final String UPDATE_TOPUP_KASHKARD = "com.lantarex.tt.FCMIntentService.UPDATE_TOPUP_KASHKARD";
    public static final String UPDATE_EXTRA_ITEM_WALLET = "com.lantarex.tt.FCMIntentService.UPDATE_EXTRA_ITEM_WALLET";
    public static final String UPDATE_PUNCH_CARD_LIST_WALLET = "update_punch_card_list_wallet";
    public static final String UPDATE_CASH_CARD_LIST_WALLET = "update_cash_card_list_wallet";

    public static final String UPDATE_UI_VERIFY_LV2 = "update_ui_verify_lv2";
    public static final String UPDATE_KYC_CHART = "com.caribpay.tt.MyApplication.UPDATE_KYC_CHART";

    /**
     * Created on the first message that passes the login check; generateFeedNotification uses it
     * without a null check.
     */
    private LocalBroadcastManager broadcaster;
    /**
     * Fixed English phrase looked for inside the message text. When it is present,
     * generateFeedNotification swaps it for a resource string found through
     * Utils.autoChooseLanguage. It is declared as Object, so it is compared and measured through
     * String.valueOf and toString.
     */
    private Object message = "would like you to meet";

    //define type notification
    public static final int PUSH_COMMENT_FEED = 1;
    public static final int PUSH_POST_FEED = 2;
    public static final int PUSH_POST_MESSAGE = 3;
    public static final int PUSH_TRADE_KARD = 4;
    public static final int PUSH_COMMENT_MEDIA = 5;
    public static final int PUSH_POST_MEDIA = 6;
    public static final int PUSH_SHARE_KARD = 7;
    /**
     * Push type values from ItemData.getPushType are not contiguous, so the switch matches them by
     * constant, not by range.
     */
    public static final int PUSH_BUY_AND_GIVE_GIFT_KARD = 9;
    public static final int PUSH_TYPE_CONTACT_PHONE = 21;


    public static final int PUSH_REDEEM_GIFT_KARD = 18;
    public static final int PUSH_REDEEM_COUPON_KARD = 19;
    public static final int PUSH_REDEEM_PUNCH_KARD = 24;
    public static final int PUSH_GAIN_POINT = 100;

    public static final int PUSH_5_MILES_MOVE = 25;

    public static final int PUSH_INVITE_JOIN_VK = 16;
    public static final int PUSH_INVITE_REQUEST = 17;
    public static final int PUSH_TYPE_KYC_VERIFY = 26;
    public static final int PUSH_TYPE_CASH_CARD = 29;
    public static final int PUSH_TYPE_RECEIVE_MONEY_FROM_FRIEND = 28;
    public static final int PUSH_TYPE_FRIEND_REQUEST = 55;
    public static final int PUSH_TYPE_GROUP_CHAT_INVITATION = 2593;
    public static final int PUSH_TYPE_RECEIVE_GIFT_CARD = 30;
    public static final int PUSH_TYPE_RECEIVE_COUPON = 31;
    public static final int PUSH_TYPE_LOADED_BANK = 53;
    public static final int PUSH_TYPE_LOADED_MASTER_CARD = 54;
    public static final int PUSH_TYPE_TOPUP_XBC = 32;
    public static final int PUSH_TYPE_REDEEMED_CASH_CARD_GK = 33;
    public static final int PUSH_TYPE_LOGGED_OUT = 35;
    public static final int PUSH_TYPE_UPDATE_ORDER_COMPLETED = 39;
    public static final int PUSH_TYPE_WITHDRAW_COMPLETED = 40;
    public static final int PUSH_TYPE_REFUND_COMPLETED = 41;
    public static final int PUSH_TYPE_LOAD_WITH_CARD = 42;
    public static final int PUSH_TYPE_KYC_STATUS = 111;
    public static final int PUSH_TYPE_ORDER_STATUS_CHANGE = 105;
    public static final int PUSH_TYPE_WITHDRAW_PENDING_TRANSACTION = 106;
    public static final int PUSH_TYPE_LOADING_PENDING_TRANSACTION = 107;

    public static final String ANDROID_ID_NUM = "2";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Stores the token passed in, then tells listeners that a login can start with it.
        regId = token;
        Utils.sendBroadcast(this, NOTIFICATION_START_LOGIN);
    }

    /**
     * A session whose email is null or empty counts as logged out.
     */
    private boolean checkIsLogin() {
        String email = MyApplication.instance.restoreSession().getEmail();
        if (email == null || email.equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("onMessageReceived", "onMessageReceived called: " + "Devicetoken");
        // Messages that arrive while logged out are only logged; no broadcast or notification is
        // made for them.
        if (checkIsLogin()) {
            if (broadcaster == null) {
                broadcaster = LocalBroadcastManager.getInstance(this);
            }

            // ItemData is built from the payload's key-value map. Its push type drives the switch,
            // and the object itself travels in the broadcasts and in the launch intent as an
            // extra.
            ItemData itemData = new ItemData(remoteMessage.getData());
            // Casting the current time in ms to int keeps only the low 32 bits, so the value can
            // be negative. It serves both as the item's timestamp and as the notification id, so
            // two messages in the same millisecond get the same value.
            int idNotification = (int) System.currentTimeMillis();
            itemData.setTimeStamp(idNotification);

            // Sent for every accepted message, before the type switch and regardless of its
            // outcome.
            Intent unread = new Intent(UPDATE_POINT_MESSAGE);
            broadcaster.sendBroadcast(unread);

            switch (itemData.getPushType()) {
                case PUSH_COMMENT_FEED:
                    // Each of these types posts a notification only when its ItemPushSettings flag
                    // equals 1; any other value silences it. Trade pushes need either of two
                    // flags.
                    if (ItemPushSettings.commentThread == 1) {
                        generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    }
                    break;
                case PUSH_COMMENT_MEDIA:
                    if (ItemPushSettings.commentMedia == 1) {
                        generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    }
                    break;
                case PUSH_POST_FEED:
                    if (ItemPushSettings.threads == 1) {
                        generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    }
                    break;
                case PUSH_POST_MESSAGE:
                    if (ItemPushSettings.messages == 1) {
                        generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    }
                    break;
                case PUSH_TRADE_KARD:
                    if (ItemPushSettings.tradeKard == 1 || ItemPushSettings.tradeAccept == 1) {
                        generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    }
                    break;
                // Contact-phone pushes produce no notification; only the earlier
                // UPDATE_POINT_MESSAGE broadcast goes out.
                case PUSH_TYPE_CONTACT_PHONE:
                    break;
                case PUSH_REDEEM_PUNCH_KARD:
                    Intent punched = new Intent(NOTIFICATION_REDEEM_PUNCHED_CARD);
                    punched.putExtra("extra_notification_data", itemData);
                    broadcaster.sendBroadcast(punched);
                    // The transaction id, cast to int, replaces the timestamp as the notification
                    // id, so a repeat push for the same transaction reuses that id.
                    generateFeedNotification(FCMIntentService.this, itemData, (int) itemData.getIdTransaction());
                    break;
                case PUSH_GAIN_POINT:
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_RECEIVE_MONEY_FROM_FRIEND:
                    broadcaster.sendBroadcast(new Intent(UPDATE_CASH_CARD_LIST_WALLET));
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_CASH_CARD:
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    Intent cc = new Intent(NOTIFICATION_REDEEM_CASH_CARD);
                    cc.putExtra("extra_notification_data", itemData);
                    // key_success_kk_gk_type tells receivers which redeem path fired: 1 here for a
                    // cash card, 2 for a gift or coupon redeem, and 3 for the cash-card GK case.
                    cc.putExtra("key_success_kk_gk_type", 1);
                    broadcaster.sendBroadcast(cc);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_KYC_VERIFY:
                    // Requests fresh user info, then tells the verify screen to update with the
                    // push data.
                    LantarexController.getUserInfoNotEvent();
                    Intent uiVr = new Intent(UPDATE_UI_VERIFY_LV2);
                    uiVr.putExtra("extra_notification_data", itemData);
                    broadcaster.sendBroadcast(uiVr);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_FRIEND_REQUEST:
                    Intent updatePendingUnread = new Intent(UPDATE_PENDING_CONNECTION_REQUEST_UNREAD);
                    broadcaster.sendBroadcast(updatePendingUnread);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_LOGGED_OUT:
                    // Opens the expired-session screen only while the app is in the foreground; a
                    // notification is posted either way.
                    if (!Utils.isAppInBackground(this)) {
                        Utils.goToExpireActivity("logged_out", itemData);
                    }
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_REDEEM_GIFT_KARD:
                // Gift and coupon redeems share one path and one action.
                case PUSH_REDEEM_COUPON_KARD:
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    Intent gk = new Intent(NOTIFICATION_REDEEM_GIFT_CARD);
                    gk.putExtra("extra_notification_data", itemData);
                    gk.putExtra("key_success_kk_gk_type", 2);
                    broadcaster.sendBroadcast(gk);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_RECEIVE_GIFT_CARD:
                    // Received gift cards and received coupons both send the same gift-card
                    // receive action.
                    broadcaster.sendBroadcast(new Intent(UPDATE_GIFTCARD_RECEIVE));
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_RECEIVE_COUPON:
                    broadcaster.sendBroadcast(new Intent(UPDATE_GIFTCARD_RECEIVE));
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;

                case PUSH_TYPE_LOADED_BANK:
                case PUSH_TYPE_LOADED_MASTER_CARD:
                    // Bank and card loads refresh the transaction list, the wallet cash cards and
                    // the chart together.
                    broadcaster.sendBroadcast(new Intent(NOTIFICATION_UPDATE_TRANSACTION_LIST));
                    broadcaster.sendBroadcast(new Intent(UPDATE_CASH_CARD_LIST_WALLET));
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_REDEEMED_CASH_CARD_GK:
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    Intent _gk = new Intent(NOTIFICATION_REDEEM_CASH_CARD_GK);
                    _gk.putExtra("extra_notification_data", itemData);
                    _gk.putExtra("key_success_kk_gk_type", 3);
                    broadcaster.sendBroadcast(_gk);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_TOPUP_XBC:
                case PUSH_TYPE_LOAD_WITH_CARD:
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    // The type string picks the target. The two top-up-by-cash and top-up-by-card
                    // types refresh the cash-card wallet and send UPDATE_TOPUP_KASHKARD. Any other
                    // type goes to the minute top-up screen under
                    // TopUpInStoreActivity2.KEY_DATA_NOTIFY.
                    if (itemData.getType().equals("topup-kk-by-cash")
                            || itemData.getType().equals("topup-kk-by-card")) {
                        broadcaster.sendBroadcast(new Intent(UPDATE_CASH_CARD_LIST_WALLET));
                        Intent tk = new Intent(UPDATE_TOPUP_KASHKARD);
                        tk.putExtra("KKEY_DATA_NOTIFY_LoadCardInStoreActivity", itemData);
                        broadcaster.sendBroadcast(tk);
                    } else {
                        Intent m = new Intent(UPDATE_TOPUP_MINUTE);
                        m.putExtra(TopUpInStoreActivity2.KEY_DATA_NOTIFY, itemData);
                        broadcaster.sendBroadcast(m);
                    }
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_UPDATE_ORDER_COMPLETED:
                    // These action strings are literals, not constants, so receivers must use
                    // exactly the same text.
                    Intent updateOrderCompleted = new Intent("key_update_order_completed");
                    updateOrderCompleted.putExtra("extra_notification_data", itemData);
                    broadcaster.sendBroadcast(updateOrderCompleted);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;

                case PUSH_TYPE_WITHDRAW_COMPLETED:
                    // Withdrawals and refunds refresh the chart and the wallet cash cards before
                    // their own completion broadcast.
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    broadcaster.sendBroadcast(new Intent(UPDATE_CASH_CARD_LIST_WALLET));
                    Intent updateWithdrawCompleted = new Intent("key_withdraw_completed");
                    updateWithdrawCompleted.putExtra("extra_notification_data", itemData);
                    broadcaster.sendBroadcast(updateWithdrawCompleted);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;

                case PUSH_TYPE_REFUND_COMPLETED:
                    broadcaster.sendBroadcast(new Intent(UPDATE_KYC_CHART));
                    broadcaster.sendBroadcast(new Intent(UPDATE_CASH_CARD_LIST_WALLET));
                    Intent updateRefundCompleted = new Intent("key_refund_completed");
                    updateRefundCompleted.putExtra("extra_notification_data", itemData);
                    broadcaster.sendBroadcast(updateRefundCompleted);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_ORDER_STATUS_CHANGE:
                    Intent updateOrderChange = new Intent("key_update_order_change");
                    broadcaster.sendBroadcast(updateOrderChange);
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
                case PUSH_TYPE_WITHDRAW_PENDING_TRANSACTION:
                case PUSH_TYPE_LOADING_PENDING_TRANSACTION:
                // The two pending-transaction types, and any push type not listed above, only post
                // a notification.
                default:
                    generateFeedNotification(FCMIntentService.this, itemData, idNotification);
                    break;
            }

        } else {
            Log.d("onMessageReceived", "User is not login");
        }
    }

    private void generateFeedNotification(Context context, ItemData itemData, int idNotification) {
        // Falls back to launching Dev1 when Utils gives no start intent. The whole ItemData goes
        // along, so the opened screen can act on the push.
        Intent launchIntent = Utils.intentToStartApp(context);
        if (launchIntent == null) {
            launchIntent = new Intent(context, Dev1.class);
        }
        launchIntent.putExtra("push_type_from_notification", itemData);
        // NEW_TASK lets the intent start an activity from outside an activity, as from a
        // notification. CLEAR_TOP drops any activities above an existing instance of the target.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String tickerText = itemData.getMessage();

        int pushType = itemData.getPushType();
        // The title is empty for point gains and is the push title for friend requests. A
        // non-empty sender name, checked below, overrides either.
        String name = "";
        // Point gains and friend requests keep the raw message as ticker text; every other type
        // goes through the rewrite below.
        if (pushType == PUSH_GAIN_POINT) {
        } else if (pushType == PUSH_TYPE_FRIEND_REQUEST) {
            name = itemData.getTitle();
        } else {
            String msg = itemData.getMessage();
            try {
                if (itemData.getMessage() != null) {
                    // The literal text "null" is left as the ticker unchanged.
                    if (!itemData.getMessage().equals("null")) {
                        // The text is split at every colon, but only the first two parts are kept;
                        // anything after a second colon is dropped.
                        if (itemData.getMessage().contains(Character.toString(':'))) {
                            String[] items = itemData.getMessage().split(":");
                            String[] results = new String[2];
                            results[0] = items[0];  //get name before
                            results[1] = items[1];
                            // Example: "A: would like you to meet B" splits into "A" and " would
                            // like you to meet B". The phrase is 22 characters, so substring(23)
                            // skips the leading space and the phrase, leaving " B". The result is
                            // "A: " plus the localized phrase, a space and " B".
                            if (itemData.getMessage().contains(String.valueOf(message))) {
                                int i = 0;
                                i = message.toString().length();
                                results[1] = results[1].substring(i + 1);  //get name after
                                String s = context.getResources().getString(Utils.autoChooseLanguage.get(message));

                                results[1] = s + " " + results[1];
                            } else {
                                // Without the phrase, the whole trimmed text after the colon is
                                // the lookup key and is replaced entirely by the resource string.
                                String s = context.getResources().getString(Utils.autoChooseLanguage.get(results[1].trim()));
                                results[1] = s;
                            }
                            String myString = results[0] + ":" + " " + results[1];
                            msg = myString;
                        } else {
                            msg = itemData.getMessage();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the rewrite leaves msg as the raw message, because msg is
                // reassigned only after every step has succeeded. One such failure is text with
                // nothing after its colon, where split yields a single element.
                e.printStackTrace();
            }
            tickerText = msg;
        }

        // A non-empty sender name wins over whichever title was chosen above, for every push type.
        if (!TextUtils.isEmpty(itemData.getSenderName())) {
            name = itemData.getSenderName();
        }

        int id = idNotification;
        // PUSH_POST_MESSAGE uses the sender's user id, cut to int. Later messages from
        // one user replace the earlier notification.
        if (itemData.getPushType() == PUSH_POST_MESSAGE) {
            id = (int) itemData.getFkUser();
        }

        // idNotification goes in as a string next to id; the two differ only for
        // PUSH_POST_MESSAGE.
        Utils.createNotification(context, launchIntent, name, tickerText, String.valueOf(idNotification), id);

        // Every posted notification is followed by both count-refresh broadcasts, so badge counts
        // update after each one.
        Intent reload = new Intent(UPDATE_NOTIFICATION_NUMBER);
        broadcaster.sendBroadcast(reload);
        Intent unread = new Intent(UPDATE_NOTIFICATION_NUMBER_UNREAD);
        broadcaster.sendBroadcast(unread);
    }
}
