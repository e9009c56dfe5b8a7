/*
 * Shows a fixed HTML notice from a string resource in a WebView, with one shared fragment handed
 * out by getInstance.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantarex.tt.R;

public class ElectronicAccountNoticesFragment extends BaseFragment {

    /**
     * Created on first use by getInstance and never cleared here, so repeated calls return the
     * same fragment object.
     */
    private static ElectronicAccountNoticesFragment mElectronicAccountNoticesFragment;

    public static ElectronicAccountNoticesFragment getInstance() {
        if (mElectronicAccountNoticesFragment == null) {
            mElectronicAccountNoticesFragment = new ElectronicAccountNoticesFragment();
        }

        return mElectronicAccountNoticesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_card_policy, container, false);

        WebView wv = (WebView) view.findViewById(R.id.content);
        // The HTML text comes from the lantarex_product_electronic_account_notices resource and is
        // loaded with a null base URL.
        wv.loadDataWithBaseURL(null, getString(R.string.lantarex_product_electronic_account_notices), "text/html", "utf-8", null);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
