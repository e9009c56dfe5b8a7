/*
 * Builds a dialog that lets the user filter friends by all, online or chat, with a cancel button.
 * The constructor only stores the listener and the JSON filter data. onCreate builds a titleless,
 * transparent, screen-wide window, looks up the views, applies fonts and registers the dialog as
 * the click handler for the button and the three rows. It then writes the "all" and "online"
 * counts from the JSON into the two statistic texts. A tap on a row sends "ALL", "ONLINE" or
 * "CHAT" to the listener, and every click ends by dismissing the dialog.
 */
package com.linkedin.platform.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarex.interfaces.OnFilterActionClickListener;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import org.json.JSONObject;

public class MessageFilterDialogView extends Dialog implements View.OnClickListener {
	// Contexts
	public Context mContext;
	
	// Views
	private LinearLayout rootView;
	private LinearLayout layoutAllFriends;
	private LinearLayout layoutOnlineFriends;
	private LinearLayout layoutChatFriends;
	private TextView txtAllFriendsStatistic;
	private TextView txtOnlineFriendsStatistic;
	
	public Button btnCancel ;
	
	// Variables
	private OnFilterActionClickListener mListener;
	/**
	 * Read once, at the end of onCreate, to fill the statistic texts.
	 */
	private JSONObject mJSObject;

	public MessageFilterDialogView(Context context, OnFilterActionClickListener filterActionClickListener, JSONObject dataFilter) {
		super(context);
		this.mContext = context;
		this.mListener = filterActionClickListener;
		this.mJSObject = dataFilter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chatlist_filter_message_dialog);
		Window window = getWindow();

		if( window != null ) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Width fills the screen, and the height only grows as tall as the dialog content.
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity (Gravity.CENTER);
		}

		rootView = (LinearLayout) findViewById (R.id.chatlist_filter_message_root_view);
		btnCancel = (Button) findViewById(R.id.btn_filter_cancel);
		txtAllFriendsStatistic = (TextView) findViewById(R.id.all_friends_filter_statistic_txt);
		txtOnlineFriendsStatistic = (TextView) findViewById(R.id.online_friends_filter_statistic_txt);
		layoutAllFriends = (LinearLayout) findViewById(R.id.all_friends_filter_linear);
		layoutOnlineFriends = (LinearLayout) findViewById(R.id.online_friends_filter_linear);
		layoutChatFriends = (LinearLayout) findViewById(R.id.chat_friends_filter_linear);

		Utils.overrideFont(rootView, "fonts/gilroy_regular.ttf");
		Utils.overrideFont(btnCancel, "fonts/gilroy_medium.ttf");
		
		btnCancel.setOnClickListener(this);
		layoutAllFriends.setOnClickListener(this);
		layoutOnlineFriends.setOnClickListener(this);
		layoutChatFriends.setOnClickListener(this);
		
		// Runs last because setStyleStatistic writes to the text views that were looked up above.
		collectDataDialog(mJSObject);
	}
	
	/**
	 * Show the friend counts from the filter data
	 */
	private void collectDataDialog(JSONObject dataFilter) {
		// When the data is null, the statistic texts keep whatever the layout defines. A missing
		// key becomes an empty string through optString.
		if(dataFilter != null) {
			String strAll = dataFilter.optString("all", "");
			String strOnline = dataFilter.optString("online", "");
			
			setStyleStatistic(strAll, strOnline);
		}
	}

	@Override
	public void onClick(View view) {
		// The listener is called before the dismiss below. A view id that is not listed only
		// dismisses the dialog.
		switch (view.getId()) {
			case R.id.btn_filter_cancel:
				dismiss();
				break;
			case R.id.all_friends_filter_linear:
				mListener.onFilterAction("ALL");
				break;
			case R.id.online_friends_filter_linear:
				mListener.onFilterAction("ONLINE");
				break;
			case R.id.chat_friends_filter_linear:
				mListener.onFilterAction("CHAT");
				break;
		}
        // Runs after every branch, so choosing a filter also closes the dialog.
        dismiss();
	}

	/**
	 * Set style for statistic text
	 */
	private void setStyleStatistic(String strStatisticAll, String strStatisticOnline) {
		// The count is substituted into the shared format resource, so both texts use the same
		// wording.
		Spannable wordtoSpanAll = new SpannableString(mContext.getString(R.string.format_statistic_friends, strStatisticAll));
		Spannable wordtoSpanOnline = new SpannableString(mContext.getString(R.string.format_statistic_friends, strStatisticOnline));

		// Bolds from index 1 to the count's length plus 1. This matches the count only if the
		// formatted text has exactly one character before it. For example, with "25" the span
		// covers indices 1 and 2.
		wordtoSpanAll.setSpan(new StyleSpan(Typeface.BOLD), 1, strStatisticAll.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordtoSpanOnline.setSpan(new StyleSpan(Typeface.BOLD), 1, strStatisticOnline.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		txtAllFriendsStatistic.setText(wordtoSpanAll);
		txtOnlineFriendsStatistic.setText(wordtoSpanOnline);
	}
}
