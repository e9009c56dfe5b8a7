/*
 * Shows one centred long toast at a time, cancelling the previous one on each call. It suppresses
 * empty messages and the session-timeout and invalid-token codes.
 */
package com.lantarex.utility;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.apache.http.util.TextUtils;

public class ToastUtils {

	private static Toast mtoast = null;

	public static void showMessage(Context context, String message) {
		if (mtoast != null){
		mtoast.cancel();
		}
		// Matches ignore case and accept either underscores or spaces; a suppressed message still
		// cancels the old toast.
		if ("session_timeout".equalsIgnoreCase(message)
				|| "invalid_token_or_device_id".equalsIgnoreCase(message)
				|| "session_timeout".replace("_", " ").equalsIgnoreCase(message)
				|| "invalid_token_or_device_id".replace("_", " ").equalsIgnoreCase(
						message) || TextUtils.isEmpty(message)) {
			// don't show message if there is a session_timeout or
			// invalid_token_or_device_id
			return;
		}
		mtoast = Toast.makeText(context, message,
				Toast.LENGTH_LONG);
		mtoast.setGravity(Gravity.CENTER, 0, 0);
		mtoast.show();
	}
}
