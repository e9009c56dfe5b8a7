/*
 * Forwards taps on a text span to the listener supplied through setListenerSpan.
 */
package com.lantarex.customcontrol;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickableSpan extends ClickableSpan {

	private CustomClickSpan listener;

	@Override
	public void onClick(View widget) {

		// The listener must be set before the span is clicked; a null listener throws here.
		listener.onCLickSpan();
	}

	public void setListenerSpan(CustomClickSpan listener) {

		this.listener = listener;
	}

	public interface CustomClickSpan {
		void onCLickSpan();
	}
}
