/*
 * Renders the privacy policy HTML string in a WebView after replacing "TenantInc" with the app
 * name formatted through format_display_inc. getInstance lazily creates one instance and keeps it
 * in a static field, so later calls return that same object.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantarex.tt.R;

public class PrivacyPolicyFragment extends BaseFragment {

    private static PrivacyPolicyFragment mPrivacyPolicyFragment;

    /**
     * The first call creates the fragment and stores it; every later call returns the stored
     * object.
     */
    public static PrivacyPolicyFragment getInstance() {
        if (mPrivacyPolicyFragment == null) {
            mPrivacyPolicyFragment = new PrivacyPolicyFragment();
        }
        return mPrivacyPolicyFragment;
    }

    public PrivacyPolicyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_master_card_policy, container, false);
        WebView webView = (WebView) v.findViewById(R.id.content);
        // replaceAll treats "TenantInc" as a regular expression and replaces every occurrence, for
        // example each mention in the policy text becomes the formatted app name; a null base URL
        // means the HTML has no page origin.
        webView.loadDataWithBaseURL(null,
                getString(R.string.lantarex_product_privacy_policy).replaceAll("TenantInc", String.format(getString(R.string.format_display_inc),  getString(R.string.app_name))),
                "text/html",
                "utf-8",
                null);
        // SCROLLBARS_OUTSIDE_OVERLAY draws the scrollbars at the view's edge over the content
        // instead of reserving padding for them.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        return v;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }
}
