/*
 * Base activity that routes UI work through a pausable handler and shows a "no connection" bar
 * when told the network is off. Network state arrives as a local broadcast carrying "ON" or "OFF",
 * becomes MSG_NETWORK_ENABLED or MSG_NETWORK_DISABLED on mHandler, and reaches handleMessage,
 * which subclasses can extend. The handler is paused in onPause and resumed in onResume. The
 * progress dialog, toasts and error dialogs are shared helpers. Event-bus replies are matched to
 * the requesting screen by comparing their filter name with TAG. The class also has helpers that
 * fill card balance rows from LoadCryptoBalanceEvent results.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantarex.adapter.CardListAdapter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.BaseEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.fcm.HostApduService;
import com.lantarex.utility.PauseHandler;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.lang.ref.WeakReference;

public abstract class BaseToolbarActivity extends AppCompatActivity {

  /**
   * Message codes read by handleMessage. MSG_HANDLE_EXCEPTION carries an Exception in obj, and
   * MSG_ERROR carries any object whose toString is shown to the user.
   */
  public static final int MSG_HANDLE_EXCEPTION = -1;
  protected static final int MSG_SHOW_PROGRESS = 104;
  protected static final int MSG_HIDE_PROGRESS = 105;
  private static final int MSG_LOGOUT = 106;
  protected static final int MSG_ERROR = 107;
  protected final int PAGE_INDEX = 1;
  protected final int PAGE_SIZE = 10;
  /**
   * Holds the runtime subclass's simple name, not "BaseToolbarActivity". It is passed along with
   * requests and checked by checkFilterName, so each screen handles only its own events.
   */
  protected final String TAG = this.getClass().getSimpleName();
  public static final int MSG_NETWORK_ENABLED = 101;
  public static final int MSG_NETWORK_DISABLED = 102;

  protected UIHandler mHandler;
  protected Context mContext;
  protected Dialog mProgress;

  private View viewNoConnection;
  /**
   * True while the no-connection bar is attached, so it is neither added twice nor removed when
   * absent.
   */
  private boolean mIsNoConnectionShowing;
  /**
   * Set once the user closes the bar, and nothing here resets it. After that, doOnNetworkDisabled
   * stops showing the bar for this activity instance.
   */
  private boolean mIsNoNeedConnectionShowing;
  private ImageView imgConnectionShowingClose;
  /**
   * Kept so that stopServiceNFC stops the same service that initServiceNFC started.
   */
  private Intent intent_nfc;

  /**
   * Holds the activity through a WeakReference, so queued or posted messages do not keep a
   * destroyed activity alive. Messages arriving after the activity has been collected are dropped.
   */
  static class UIHandler extends PauseHandler {
    WeakReference<BaseToolbarActivity> mRef;

    public UIHandler(BaseToolbarActivity ref) {
      mRef = new WeakReference<>(ref);
    }

    @Override
    protected void processMessage(Message message) {
      if (mRef != null) {
        BaseToolbarActivity activity = mRef.get();
        if (activity != null) {
          activity.handleMessage(message);
        }
      }
    }

    @Override
    protected boolean storeMessage(Message message) {
      return true;
    }
  }

  protected IntentFilter mNetworkIntentFilter =
          new IntentFilter("com.lantarex.vkapp.network_state_changed");

  protected BroadcastReceiver mNetworkReceiver =
          new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              // Only "ON" and "OFF" have an effect downstream. Any other value is ignored by
              // doOnNetworkStateChagned.
              String networkState = intent.getStringExtra("network_state_key");
              Log.d("Alex", "LocalBR: " + networkState);
              doOnNetworkStateChagned(networkState);
            }
          };

  protected BroadcastReceiver mBroadcastReceiver =
          new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              // Finishes this activity when the force-close-all action arrives. The action is
              // compared without regard to case.
              if (intent
                      .getAction()
                      .equalsIgnoreCase("com.lantarex.tt.MyApplication.BROADCAST_FORCE_CLOSE_ALL_ACTIVITY")) {
                finish();
              }
            }
          };

  /**
   * Created in the constructor rather than in onCreate, because onCreate already sends network
   * messages through mHandler.
   */
  public BaseToolbarActivity() {
    mHandler = new UIHandler(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    if (!Utils.hasHoneycomb()) {
      LocalBroadcastManager.getInstance(this)
              .registerReceiver(
                      mBroadcastReceiver,
                      new IntentFilter("com.lantarex.tt.MyApplication.BROADCAST_FORCE_CLOSE_ALL_ACTIVITY"));
    }
    // Inflated once per activity and reused each time the bar is shown or hidden. It is inflated
    // without a parent because the Utils helpers attach and detach it.
    viewNoConnection = LayoutInflater.from(this).inflate(R.layout.no_internet_connection, null);
    imgConnectionShowingClose =
            (ImageView) viewNoConnection.findViewById(com.lantarex.greencom.R.id.img_close);
    imgConnectionShowingClose.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Utils.hideNetworkStateBar(
                        getWindow()
                                .getDecorView()
                                .findViewById(android.R.id.content),
                        viewNoConnection);

                // Setting both flags keeps a later network-on message from trying to remove a bar
                // that is already gone. It also keeps later "OFF" states from showing the bar
                // again.
                mIsNoNeedConnectionShowing = true;
                mIsNoConnectionShowing = false;
              }
            });

    // Reports the current state once at creation, so the bar reflects reality before any broadcast
    // arrives.
    if (Utils.hasNetworkConnection(this)) {
      doOnNetworkStateChagned("ON");
    } else {
      doOnNetworkStateChagned("OFF");
    }
    // Registered after the initial state is posted. It is unregistered in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkReceiver, mNetworkIntentFilter);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onPause() {
    // Pausing before super.onPause holds off UI messages while the activity is not in the
    // foreground. Resuming happens in onResume.
    mHandler.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    mHandler.resume();
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkReceiver);
    // Dismisses at once because the dismissal posted by commonDismissProgressDialog runs later,
    // after the activity may be gone.
    if (mProgress != null && mProgress.isShowing()) {
      mProgress.dismiss();
      mProgress = null;
    }
    commonDismissProgressDialog();
    super.onDestroy();
  }

  /**
   * Goes through mHandler instead of updating views directly, so the bar changes on the handler's
   * thread and follow the pause/resume rules. Values are compared without case, so "on" and "ON"
   * act the same.
   */
  protected void doOnNetworkStateChagned(String networkState) {
    if (networkState.equalsIgnoreCase("ON")) {
      mHandler.sendEmptyMessage(MSG_NETWORK_ENABLED);
    } else if (networkState.equalsIgnoreCase("OFF")) {
      mHandler.sendEmptyMessage(MSG_NETWORK_DISABLED);
    }
  }

  /*
   * You can override if need
   */
  public void refreshOnNetworkEnabled() {
  }

  protected void doOnNetworkEnabled() {
    // Runs the subclass refresh hook on every network-on message, even when no bar is showing.
    refreshOnNetworkEnabled();
    if (mIsNoConnectionShowing) {
      Utils.hideNetworkStateBar(
              getWindow().getDecorView().findViewById(android.R.id.content), viewNoConnection);
      mIsNoConnectionShowing = false;
    }
  }

  protected void doOnNetworkDisabled() {
    // Shows the bar only if it is not already shown and the user has not closed it before.
    if (!mIsNoNeedConnectionShowing && !mIsNoConnectionShowing) {
      Utils.showNetworkStateBar(
              getWindow().getDecorView().findViewById(android.R.id.content),
              viewNoConnection, this);
      mIsNoConnectionShowing = true;
    }
  }

  protected void handleMessage(Message msg) {
    // Codes not listed here are ignored. Subclasses that override this method should call super so
    // network and progress messages still work.
    switch (msg.what) {
      case MSG_NETWORK_ENABLED:
        doOnNetworkEnabled();
        break;

      case MSG_NETWORK_DISABLED:
        doOnNetworkDisabled();
        break;

      case MSG_SHOW_PROGRESS:
        commonShowProgressDialog();
        break;

      case MSG_HIDE_PROGRESS:
        commonDismissProgressDialog();
        break;

      case MSG_LOGOUT:
        commonDismissProgressDialog();
        Intent intentLogout = new Intent(BaseToolbarActivity.this, SplashScreen.class);
        intentLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentLogout);
        finish();
        break;
      case MSG_ERROR:
        // Underscores become spaces, so an obj of "CARD_NOT_FOUND" is shown as "CARD NOT FOUND".
        String textMessageError = msg.obj.toString().replace("_", " ");
        Utils.showToast(this, textMessageError);
        break;
      case MSG_HANDLE_EXCEPTION:
        handleException((Exception) msg.obj);
        break;
    }
  }

  protected void handleException(final Exception ex) {
    // Hides any running progress dialog before Utils reports the exception.
    commonDismissProgressDialog();
    Utils.handleException(mContext, ex);
  }

  public void commonShowProgressDialog() {
    // Posted to the handler so it can be called from any thread. The finishing check keeps a
    // dialog from being shown on an activity that is closing.
    mHandler.post(
            new Runnable() {
              @Override
              public void run() {
                if (isFinishing()) {
                  return;
                }
                // Built once and reused until a dismissal clears it.
                if (mProgress == null) {
                  mProgress =
                          new Dialog(
                                  BaseToolbarActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                  mProgress.setContentView(R.layout.progressdialog);
                  mProgress.setCancelable(false);
                }
                mProgress.show();
              }
            });
  }

  public void commonDismissProgressDialog() {
    mHandler.post(
            new Runnable() {
              @Override
              public void run() {
                if (mProgress != null && mProgress.isShowing()) {
                  mProgress.dismiss();
                  // Cleared after dismissal, so the next show call builds a new dialog.
                  mProgress = null;
                }
              }
            });
  }

  protected void addFragment(Fragment fragment) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(android.R.id.content, fragment);
    // Added to the back stack, so pressing Back removes the fragment before it leaves the
    // activity.
    ft.addToBackStack(null);
    ft.commit();
  }

  public void hideKeyBoard() {
    InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View view = getCurrentFocus();
    // When nothing has focus, a throwaway View is used so that getWindowToken has a receiver to
    // call on.
    if (view == null) {
      view = new View(this);
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public void showMessage(final Context context, final String message) {
    mHandler.post(
            new Runnable() {
              @Override
              public void run() {
                Utils.showToast(context, message);
              }
            });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Request code 2 needs both camera and storage permission. If either is denied, a toast is
    // shown. Other request codes are ignored here.
    switch (requestCode) {
      case 2:
        if (!(PermissionUtils.isPermissionGranted(
                permissions, grantResults, Manifest.permission.CAMERA)
                && PermissionUtils.isPermissionGranted(
                permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
          ToastUtils.showMessage(
                  mContext, mContext.getResources().getString(R.string.error_camera_inactive));
        }
        break;
    }
  }

  protected void registerBroadcast(BroadcastReceiver receiver, String name) {
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(name));
  }

  protected void registerBroadcast(BroadcastReceiver receiver, IntentFilter intentFilter) {
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
  }

  protected void unregisterBroadcast(BroadcastReceiver receiver) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
  }

  protected void sendBroadcast(String name) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(name));
  }

  protected void sendIntentBroadcast(Intent intent) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  public void initServiceNFC(NfcAdapter nfcAdapter, String ndefMessage) {
    if (nfcAdapter != null) {
      // Starts the service only when an NFC adapter exists, and passes the message as the
      // "ndefMessage" extra. If nfcAdapter is null, intent_nfc keeps its previous value.
      intent_nfc = new Intent(this, HostApduService.class);
      intent_nfc.putExtra("ndefMessage", ndefMessage);
      startService(intent_nfc);
    }
  }

  public void stopServiceNFC() {
    // Does nothing if initServiceNFC never started a service.
    if (intent_nfc != null) {
      stopService(intent_nfc);
    }
  }

  protected boolean checkFilterName(BaseEvent event) {
    // Matches case-insensitively against TAG. For example, an event filtered as
    // "BuyPhonePlanActivity" is accepted only by that class.
    return this.TAG.equalsIgnoreCase(event.getFilterName());
  }

  protected void showAlertDialogError(String strMessage) {
    Utils.showAlertDialog(
            mContext, this.mContext.getResources().getString(R.string.title_error), strMessage);
  }

  protected void showAlertDialogErrorNoTitle(String strMessage) {
    Utils.showAlertDialog(mContext, "", strMessage);
  }

  protected void showAlertDialogInfo(String strMessage) {
    Utils.showAlertDialog(
            mContext, this.mContext.getResources().getString(R.string.title_info), strMessage);
  }

  protected void showAlertDialogDefault() {
    Utils.showAlertDialog(
            mContext,
            getResources().getString(R.string.title_error),
            getResources().getString(R.string.error_message));
  }

  /**
   * With status true, the view takes focus and the keyboard is requested. With status false, the
   * keyboard is hidden and focus is cleared again.
   */
  protected void showKeyBoard(View v, boolean status) {
    v.requestFocus();

    InputMethodManager imm =
            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (status) {
      imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    } else {
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      v.clearFocus();
    }
  }

  protected void handleResponseLoadCryptoBalance(
          LoadCryptoBalanceEvent event, CardListAdapter adapter) {
    LantaRexAccount lantaRexAccount = event.getLantarexItem();
    if (lantaRexAccount == null) {
      return;
    }
    // A failed load marks the account with loading error true. In either case, loading is set
    // false, and the row at the event's position is rebound through the adapter.
    if (event.getStatus()) {
      event.getLantarexItem().setLoadingError(false);
    } else {
      event.getLantarexItem().setLoadingError(true);
    }
    event.getLantarexItem().setLoadingBalance(false);
    adapter.notifyItemChanged(event.getPosition());
  }

  protected void handleResponseLoadCryptoBalanceTransaction(LoadCryptoBalanceEvent event) {
    LantaRexAccount lantaRexAccount = event.getLantarexItem();
    if (lantaRexAccount == null) {
      return;
    }
    // Unlike the method above, this one writes straight into the row's holder instead of asking
    // the adapter to rebind.
    CardListAdapter.Holder mHolder = event.getmHolder();
    LantaRexAccount account = event.getLantarexItem();
    if (event.getStatus()) {
      event.getLantarexItem().setLoadingError(false);
      mHolder.shimmerLayout.setVisibility(View.GONE);
      mHolder.tvLoadingBalance.setText("");
      // The balance in the account's own currency is written only for digital card types. The
      // converted balance is always formatted as USD.
      if (Utils.isDigitalCard(account.getAccountType())) {
        mHolder.tvBalance.setText(
                Utils.exchangeCurrency(account.getCardBalance(), account.getCurrency()));
      }
      mHolder.tvBalanceExchanged.setText(
              Utils.exchangeCurrency(account.getCardBalanceConverted(), "USD"));
      mHolder.ivRetry.setVisibility(View.GONE);
    } else {
      event.getLantarexItem().setLoadingError(true);
      // Stops the shimmer only if it is running, then shows the error text and retry icon and
      // clears both balance fields.
      if (mHolder.sflLoading.isShimmerStarted()) {
        mHolder.sflLoading.stopShimmer();
      }
      mHolder.tvLoadingBalance.setText(mContext.getString(R.string.tv_loading_error));
      mHolder.ivRetry.setVisibility(View.VISIBLE);
      mHolder.tvBalance.setText("");
      mHolder.tvBalanceExchanged.setText("");
    }
    event.getLantarexItem().setLoadingBalance(false);
  }
}
