/*
 * Sets the toolbar title from the add_a_master_kk string and shows the back arrow and the title.
 */
package com.lantarex.tt;

import android.os.Bundle;

public class AddNewMasterKashKardActivity extends MainToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.add_a_master_kk));
        setDisplayBackArrow(true);
        setDisplayTitle(true);
    }
}
