/*
 * Broadcast receiver that forwards each received intent to a settable callback, dropping
 * broadcasts while no callback is set.
 */
package com.lantarex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VKBroadcastReceiver extends BroadcastReceiver {

	private IVKBroadcastReceiver _receiver = null;
	
	public void setReceiver(IVKBroadcastReceiver receiver) {
		_receiver = receiver;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(_receiver != null)
			_receiver.onMessageReceived(context, intent);
	}

	/**
	 * Implemented by the owner to handle intents on the receiver's behalf.
	 */
	public interface IVKBroadcastReceiver {
		void onMessageReceived(Context context, Intent intent);
	}
}
