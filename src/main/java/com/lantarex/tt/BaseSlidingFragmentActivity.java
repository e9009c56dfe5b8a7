/*
 * Base for sliding-menu fragment activities that shows or hides a no-connection bar as network
 * state changes and routes UI work through a pausable handler. Network state arrives as "ON" or
 * "OFF" strings, from a check in onCreate and from a local broadcast, and becomes
 * MSG_NETWORK_ENABLED or MSG_NETWORK_DISABLED on mHandler. handleMessage then dispatches these to
 * doOnNetworkEnabled or doOnNetworkDisabled. The handler is paused in onPause, resumed in
 * onResume, and holds the activity only weakly.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lantarex.events.BaseEvent;
import com.lantarex.utility.PauseHandler;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.lang.ref.WeakReference;

public abstract class BaseSlidingFragmentActivity extends SlidingFragmentActivity {

    /**
     * Runtime simple name of the concrete subclass; checkFilterName compares events against it,
     * ignoring case.
     */
    protected final String TAG = this.getClass().getSimpleName();

    public static final int MSG_HANDLE_EXCEPTION = -1;
    public static final int MSG_NETWORK_ENABLED = 101;
    public static final int MSG_NETWORK_DISABLED = 102;

    /**
     * Registered with LocalBroadcastManager in onCreate, so only in-process local broadcasts reach
     * it; the state is read from extra "network_state_key".
     */
    protected IntentFilter mNetworkIntentFilter = new IntentFilter("com.lantarex.vkapp.network_state_changed");
    protected BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            final String status = intent.getStringExtra("network_state_key");
            doOnNetworkStateChagned(status);
        }
    };

    //Force to close this activity
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver is registered only when Utils.hasHoneycomb() is false; the action is
            // compared ignoring case.
            final String action = intent.getAction();
            if (action.equalsIgnoreCase("com.lantarex.tt.MyApplication.BROADCAST_FORCE_CLOSE_ALL_ACTIVITY")) {
                finish();
            }
        }
    };

    protected UIHandler mHandler = new UIHandler(this);

    /**
     * Static and holding a WeakReference, so queued messages do not keep the activity reachable;
     * once it is collected, messages are dropped. storeMessage returns true for every message.
     */
    public static class UIHandler extends PauseHandler {
        WeakReference<BaseSlidingFragmentActivity> mRef = null;

        public UIHandler(BaseSlidingFragmentActivity ref) {
            mRef = new WeakReference<BaseSlidingFragmentActivity>(ref);
        }

        @Override
        protected void processMessage(Message msg) {
            if (mRef != null) {
                BaseSlidingFragmentActivity activityRef = mRef.get();
                if (activityRef != null) {
                    activityRef.handleMessage(msg);
                }
            }
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }
    };

    private View viewNoConnection;
    private ImageView imgConnectionShowingClose;
    /**
     * Set when the user closes the bar, after which doOnNetworkDisabled no longer shows it for
     * this instance. mIsNoConnectionShowing tracks whether the bar is currently up, so each show
     * or hide happens only once.
     */
    private boolean mIsNoNeedConnectionShowing;
    private boolean mIsNoConnectionShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Utils.hasHoneycomb()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                    new IntentFilter("com.lantarex.tt.MyApplication.BROADCAST_FORCE_CLOSE_ALL_ACTIVITY"));
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        viewNoConnection = inflater.inflate(R.layout.no_internet_connection, null);
        imgConnectionShowingClose = (ImageView) viewNoConnection.findViewById(com.lantarex.greencom.R.id.img_close);
        imgConnectionShowingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideNetworkStateBar(getWindow().getDecorView().findViewById(android.R.id.content), viewNoConnection);
                mIsNoNeedConnectionShowing = true;
                mIsNoConnectionShowing = false;
            }
        });

        // Posts the current state once at startup so the bar matches connectivity before any
        // broadcast arrives.
        if (Utils.hasNetworkConnection(this)) {
            doOnNetworkStateChagned("ON");
        } else {
            doOnNetworkStateChagned("OFF");
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkReceiver, mNetworkIntentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * States other than "ON" or "OFF", compared ignoring case, are ignored; a null state throws
     * NullPointerException.
     */
    protected void doOnNetworkStateChagned(final String state) {
        if (state.equalsIgnoreCase("ON")) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ENABLED);
        } else if (state.equalsIgnoreCase("OFF")) {
            mHandler.sendEmptyMessage(MSG_NETWORK_DISABLED);
        }
    }

    protected void doOnNetworkEnabled() {
        if (mIsNoConnectionShowing) {
            Utils.hideNetworkStateBar(getWindow().getDecorView().findViewById(android.R.id.content), viewNoConnection);
            mIsNoConnectionShowing = false;
        }
    }

    protected void doOnNetworkDisabled() {
        if (!mIsNoNeedConnectionShowing && !mIsNoConnectionShowing) {
            Utils.showNetworkStateBar(getWindow().getDecorView().findViewById(android.R.id.content), viewNoConnection, this);
            mIsNoConnectionShowing = true;
        }
    }

    @Override
    protected void onPause() {
        mHandler.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        mHandler.resume();

        super.onResume();
    }

    /**
     * MSG_HANDLE_EXCEPTION expects msg.obj to be an Exception, otherwise the cast throws. Other
     * codes do nothing here; subclasses can override and call super for these three.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HANDLE_EXCEPTION:
                handleException((Exception) msg.obj);
                break;
            case MSG_NETWORK_ENABLED:
                doOnNetworkEnabled();
                break;
            case MSG_NETWORK_DISABLED:
                doOnNetworkDisabled();
                break;
        }
    }

    protected void handleException(Exception ex) {
        Utils.handleException(this, ex);
    }

    protected void showAlertDialogDefault() {
        Utils.showAlertDialog(this, getResources().getString(R.string.title_error), getResources().getString(R.string.error_message));
    }

    /**
     * Callable from any thread because handling is posted to the UI thread, whereas
     * handleException runs on the caller's thread.
     */
    protected void processException(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleException(e);
            }
        });
    }

    /**
     * True when the event's filter name matches this concrete activity's class name.
     */
    protected boolean checkFilterName(BaseEvent event) {
        return TAG.equalsIgnoreCase(event.getFilterName());
    }

    public void showMessage(final Context context, final String msg) {
        ToastUtils.showMessage(context, msg);
    }

    protected void showAlertDialog(final String message) {
        Utils.showAlertDialog(this, getResources().getString(R.string.title_error), message);
    }
}
