/*
 * Supplies shared behaviour for the app's fragments: lifecycle bookkeeping, a progress dialog,
 * toasts and alert dialogs, local broadcasts, NFC service start and stop, notification cancelling
 * and soft-keyboard detection. Background work reports back by posting messages to mHandler, which
 * passes them to handleException or processHandlerMessage; subclasses may override the latter to
 * add their own message codes. The handler is paused in onPause and resumed in onResume, and it
 * drops messages once the fragment is gone or has no activity. The host activity and context are
 * captured in onAttach and onCreate, so most helpers expect to run between onCreate and onDetach.
 */
package com.lantarex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantarex.adapter.CardListAdapter;
import com.lantarex.events.BaseEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.fcm.HostApduService;
import com.lantarex.tt.MainToolbarActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SplashScreen;
import com.lantarex.utility.PauseHandler;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Base class for all fragment,
 * implement basic function. Should be extended by all fragment
 * of this application
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Message codes handled by processHandlerMessage; MSG_HANDLE_EXCEPTION is sent straight to
	 * handleException by the handler and expects an Exception in obj.
	 */
	public static final int MSG_HANDLE_EXCEPTION = -1;
	public static final int MSG_SHOW_PROGRESS = 9001;
	public static final int MSG_HIDE_PROGRESS = 9003;
	public static final int MSG_LOGOUT = 9004;
	public static final int MSG_ERROR = 9005;

	/**
	 * Request code checked in onActivityResult, where a RESULT_OK result for it opens card
	 * details.
	 */
	private final int REQUEST_PAY = 9999;

	protected MainToolbarActivity mActivity;

	/**
	 * Paging defaults: page numbering starts at 1 and a page holds 10 items, and mPageIndex and
	 * mCurrentPageSize start from these values.
	 */
	protected final int PAGE_INDEX = 1;
	protected final int PAGE_SIZE = 10;
	protected final int PAGE_SIZE_MAX = 50;

	protected int mPageIndex = PAGE_INDEX;
	protected int mCurrentPageSize = PAGE_SIZE;
	protected boolean isLoadingMore = false;

	/**
	 * Simple class name of the concrete subclass, used as a log tag and by checkFilterName to
	 * match events addressed to this fragment.
	 */
	protected final String TAG = getClass().getSimpleName();
	public boolean isValidated = false;
	protected ExceptionHandler mHandler = new ExceptionHandler(this);

	/**
	 * Holds the fragment only through a WeakReference, so a queued message does not keep a
	 * destroyed fragment in memory.
	 */
	static class ExceptionHandler extends PauseHandler {

		WeakReference<BaseFragment> mRef;

		public ExceptionHandler(BaseFragment ref) {
			mRef = new WeakReference<>(ref);
		}

		@SuppressLint("SwitchIntDef")
		@Override
		protected void processMessage(Message message) {
			BaseFragment fragment = null;
			if (mRef != null) fragment = mRef.get();
			// Messages that arrive after the fragment was collected or detached are discarded
			// instead of touching a missing activity.
			if (fragment == null || fragment.getActivity() == null) return;
			if (message.what == MSG_HANDLE_EXCEPTION)
				fragment.handleException((Exception) message.obj);
			else
				fragment.processHandlerMessage(message);
		}

		@Override
		protected boolean storeMessage(Message message) {
			return true;
		}
	}

	/**
	 * Always hides the progress dialog first, so an error never leaves the non-cancelable spinner
	 * on screen.
	 */
	protected void handleException(Exception ex) {
		commonDismissProgressDialog();
		Utils.handleException(mContext, ex);
	}

	@SuppressLint("SwitchIntDef")
	protected void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case MSG_HANDLE_EXCEPTION:
				handleException((Exception) msg.obj);
				break;
			case MSG_SHOW_PROGRESS:
				commonShowProgressDialog();
				break;
			case MSG_HIDE_PROGRESS:
				commonDismissProgressDialog();
				break;
			// Clears the whole task and restarts at the splash screen, then finishes the current
			// activity so back navigation cannot return to it.
			case MSG_LOGOUT:
				commonDismissProgressDialog();
				Intent intent = new Intent(getActivity(), SplashScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				getActivity().finish();
				break;
			// obj must be non-null; underscores become spaces, so "SESSION_EXPIRED" is shown as
			// "SESSION EXPIRED".
			case MSG_ERROR:
				Utils.showToast(getContext(), msg.obj.toString().replace("_"," "));
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the host is not a MainToolbarActivity, mActivity stays null and setFragment and
		// setResultData do nothing.
		if (context instanceof MainToolbarActivity)
			mActivity = (MainToolbarActivity) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	@Override
	public void onPause() {
		// The handler is paused before the fragment itself pauses, and in onResume it is resumed
		// before super.onResume.
		mHandler.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mHandler.resume();
		super.onResume();
	}

	protected Dialog mProgress;
	protected Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is captured once here and used by the dialog and alert helpers, so they must
		// not be called before onCreate.
		mContext = getContext();
	}

	@Override
	public void onDestroy() {
		commonDismissProgressDialog();
		super.onDestroy();
	}

	public boolean validateInput() {
		return true;
	}

	/**
	 * customer progress dialog
	 */
	public void commonShowProgressDialog() {
		// Skips showing when detached or finishing, since a dialog cannot be attached to a window
		// that is going away.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The dialog is created lazily and reused while it exists; being non-cancelable, it stays
		// up until commonDismissProgressDialog is called.
		if (mProgress == null) {
			mProgress = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			mProgress.setContentView(R.layout.progressdialog);
			mProgress.setCancelable(false);
		}
		mProgress.show();
	}

	public void commonDismissProgressDialog() {
		// The reference is cleared only when the dialog was showing; a dialog that is not showing
		// is kept and reused by the next show.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(String string) {
		ToastUtils.showMessage(getActivity(), string);
	}

	protected void setFragment(Fragment fragment) {
		if (null != mActivity)
			mActivity.setFragment_(fragment);
	}

	protected void setResultData(int resultCode, Intent data) {
		if (null != mActivity)
			mActivity.setResultData(resultCode, data);
	}

	public void showKeyBoard(boolean isShow) {
		if (isShow)
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		else
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void showKeyBoard() {

	}

	/**
	 * Focus is requested first because showSoftInput targets the focused view; on hide, the view's
	 * window token identifies the window whose keyboard is closed, and focus is then cleared.
	 */
	protected void showKeyBoard(final View view, boolean isShowed) {
		view.requestFocus();
		final InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (isShowed)
			inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		else {
			inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
			view.clearFocus();
		}
	}

	public void showMessage(final String message) {
		// Posts to the UI thread so it can be called from background callbacks, and it also hides
		// the progress dialog.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonDismissProgressDialog();
				Utils.showToast(getContext(), message);
			}
		});
	}

	/**
	 * Builds one filter holding every action, so a single registration covers them all; the same
	 * receiver must later be passed to unregisterBroadcast.
	 */
	protected void registerBroadcast(BroadcastReceiver broadcastReceiver, ArrayList<String> actions) {
		IntentFilter intentFilter = new IntentFilter();
		for (String s : actions) {
			intentFilter.addAction(s);
		}
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
	}

	protected void registerBroadcast(BroadcastReceiver broadcastReceiver, String action) {
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(broadcastReceiver, new IntentFilter(action));
	}

	protected void unregisterBroadcast(BroadcastReceiver broadcastReceiver) {
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(broadcastReceiver);
	}

	protected void sendBroadcast(String action) {
		LocalBroadcastManager.getInstance(getActivity())
				.sendBroadcast(new Intent(action));
	}

	protected void sendBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(getActivity())
				.sendBroadcast(intent);
	}

	protected void cancelNotification(int idNotification) {
		NotificationManager notificationManager =
				(NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android O the channel is also deleted, using the decimal id as the channel id: id
		// 42 removes channel "42".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = String.valueOf(idNotification);
			notificationManager.deleteNotificationChannel(CHANNEL_ID);
		}
		notificationManager.cancel(idNotification);
	}

	public void releasePage() {

	}

	public interface OnKeyboardVisibilityListener {
		void onVisibilityChanged(boolean visible);
	}

	private Intent intent_nfc;

	/**
	 * Nothing is started when the device has no NFC adapter; the intent is kept so stopServiceNFC
	 * can stop the same service.
	 */
	public void initServiceNFC(NfcAdapter mNfcAdapter, String ndef) {
		// connection service NFC
		if (mNfcAdapter != null) {
			intent_nfc = new Intent(getActivity(), HostApduService.class);
			intent_nfc.putExtra("ndefMessage", ndef);
			getActivity().startService(intent_nfc);
		}
	}

	public void stopServiceNFC() {
		if (intent_nfc != null) {
			getActivity().stopService(intent_nfc);
		}
	}

	/**
	 * Matches when the event's filter name equals this fragment's simple class name, ignoring
	 * case.
	 */
	protected boolean checkFilterName(BaseEvent baseEvent) {
		return TAG.equalsIgnoreCase(baseEvent.getFilterName());
	}

	protected void showAlertDialogDefault() {
		commonDismissProgressDialog();
		Context context = mContext;
		Utils.showAlertDialog(context, context.getResources().getString(R.string.title_error), context.getResources().getString(R.string.error_message));
	}

	protected void showAlertDialogError(String string) {
		Context context = mContext;
		Utils.showAlertDialog(context, context.getResources().getString(R.string.title_error), string);
	}

	protected void showAlertDialogWarning(String string) {
		Context context = mContext;
		Utils.showAlertDialog(context, context.getResources().getString(R.string.title_warning), string);
	}

	protected void showAlertDialogInfo(String string) {
		Context context = mContext;
		Utils.showAlertDialog(context, context.getResources().getString(R.string.title_info), string);
	}

	protected void showAlertDialogNoTitle(String string) {
		// Passes an empty string as the title.
		Utils.showAlertDialog(mContext, "", string);
	}

	protected void handleResponseLoadCryptoBalance(LoadCryptoBalanceEvent baseEvent, CardListAdapter listAdapter) {
		// Without an item the adapter is not notified; otherwise the error flag follows the event
		// status, loading is cleared, and only the row at the event's position is redrawn.
		if (baseEvent.getLantarexItem() == null) return;
		if (baseEvent.getStatus()) {
			baseEvent.getLantarexItem().setLoadingError(false);
		} else {
			baseEvent.getLantarexItem().setLoadingError(true);
		}

		baseEvent.getLantarexItem().setLoadingBalance(false);
		listAdapter.notifyItemChanged(baseEvent.getPosition());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY) {
			Utils.goToCardDetail(mContext);
		}
	}

	private View mKeyboardParentView;
	private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

	protected void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
		// Watches the first child of the activity's content view, so the activity's content view
		// must already be set.
		final View parentView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
		// Any earlier layout listener is removed first, so only one is active at a time.
		removeKeyboardVisibilityListener();
		mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			private final int defaultKeyboardHeightDP = 100;
			// Threshold in dp: 100, plus 48 from Lollipop onward, giving 148 dp.
			private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);

			private final Rect rect = new Rect();

			private boolean alreadyOpen;

			@Override
			public void onGlobalLayout() {
				// Worked example: 148 dp at density 3.0 is 444 px; a 2400 px root with a visible
				// frame of 1500 px gives a 900 px difference, so the keyboard counts as shown.
				int estimatedKeyboardHeight = (int) TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
				parentView.getWindowVisibleDisplayFrame(rect);
				int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
				boolean isShown = heightDiff >= estimatedKeyboardHeight;

				// Only state changes reach the callback; alreadyOpen starts false, so a first
				// layout with the keyboard hidden is ignored.
				if (isShown == alreadyOpen) {
					Log.i("Keyboard state", "Ignoring global layout change...");
					return;
				}
				alreadyOpen = isShown;
				onKeyboardVisibilityListener.onVisibilityChanged(isShown);
			}
		};
		mKeyboardParentView = parentView;
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
	}

	@SuppressWarnings("deprecation")
	private void removeKeyboardVisibilityListener() {
		if (mKeyboardParentView != null && mKeyboardLayoutListener != null) {
			// Removes the listener from the stored parent view, then clears both fields so it is
			// never removed twice.
			mKeyboardParentView.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
		}
		mKeyboardParentView = null;
		mKeyboardLayoutListener = null;
	}

	@Override
	public void onDestroyView() {
		// The observed view belongs to the activity, so the listener is removed here; otherwise it
		// would keep invoking the callback after this fragment's view is destroyed.
		removeKeyboardVisibilityListener();
		super.onDestroyView();
	}
}
