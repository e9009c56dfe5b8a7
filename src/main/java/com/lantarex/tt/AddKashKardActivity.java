/*
 * Shows AddNewKashKardFragment under a toolbar titled from the add_a_kash_kard string, with the
 * back arrow and title visible.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.AddNewKashKardFragment;

public class AddKashKardActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddNewKashKardFragment addNewKashKardFragment = AddNewKashKardFragment.newInstance(0);
        // On recreation the restored fragment is kept instead of adding a second one.
        if (savedInstanceState == null) {
            setFragment(addNewKashKardFragment);
        }
        setTitle(getResources().getString(R.string.add_a_kash_kard));
        setDisplayBackArrow(true);
        setDisplayTitle(true);
    }
}
