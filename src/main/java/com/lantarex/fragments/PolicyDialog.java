/*
 * Shows the policy text from a string resource as HTML inside a WebView dialog.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.lantarex.tt.R;

/**
 * The terms of service and privacy policy over the sign-up screens; OK closes it.
 */
public class PolicyDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base URL is null, so the HTML is loaded as plain data with no origin to resolve
        // relative links against.
        View view = inflater.inflate(R.layout.dialog_policy, container, false);
        ((WebView) view.findViewById(R.id.content)).loadDataWithBaseURL(null,
                getString(R.string.lantarex_global_policy_tearm), "text/html", "utf-8", null);
        // The button only dismisses the dialog and reports nothing back.
        view.findViewById(R.id.ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
