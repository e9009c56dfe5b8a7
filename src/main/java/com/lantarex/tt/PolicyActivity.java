/*
 * Shows policy text from a string resource as HTML in a WebView, with a button that closes the
 * screen.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantarex.utility.Utils;

public class PolicyActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_policy);
		Utils.overrideFontBold(findViewById(R.id.rl_root),"fonts/gilroy_bold.ttf");
		WebView webView = (WebView)findViewById(R.id.content);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// Wide viewport together with overview mode makes the page zoom out to fit the screen
		// width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The HTML comes from a string resource rather than the network, with a null base URL and
		// UTF-8 encoding.
		webView.loadDataWithBaseURL(null, getString(R.string.lantarex_global_policy_tearm), "text/html", "utf-8", null);



		((TextView)findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only finishes the activity and sets no result.
				finish();
			}
		});
	}
}
