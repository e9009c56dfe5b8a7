/*
 * Shows the card holder agreement by rendering HTML from a string resource in a WebView.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantarex.tt.R;

public class CardHolderAgreementFragment extends BaseFragment {
    /**
     * Creates one shared instance on the first call, keeps it in a static field and returns that
     * instance on every later call.
     */
    public static CardHolderAgreementFragment getInstance() {
        if (mCardHolderAgreementFragment == null) {
            mCardHolderAgreementFragment = new CardHolderAgreementFragment();
        }

        return mCardHolderAgreementFragment;
    }

    private static CardHolderAgreementFragment mCardHolderAgreementFragment;

    public CardHolderAgreementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_card_policy, container, false);

        WebView webView = view.findViewById(R.id.content);
        // With a null base URL the page gets about:blank as its base, so the HTML comes only from
        // the string resource.
        webView.loadDataWithBaseURL(null, getString(R.string.lantarex_product_card_holder_agreement), "text/html", "utf-8", null);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
