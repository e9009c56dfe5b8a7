/*
 * Shows WalletPointKardFragment under the toolbar, adding it only on a fresh start so a recreated
 * activity keeps the restored fragment.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.WalletPointKardFragment;

public class WalletPointKardActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            setFragment(new WalletPointKardFragment());
        }

    }
}
