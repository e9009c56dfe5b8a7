/*
 * Opens a KardFragment inside the toolbar activity. It passes on the caller's kard id and tag item
 * and fixes the list type at 2. The toolbar shows a title for the Greencom build and a logo
 * otherwise, always with the home and back controls.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.KardFragment;
import com.lantarex.utility.Utils;

public class FrontUserCardActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KardFragment kardFragment = new KardFragment();
        Bundle bund = new Bundle();
        // A missing extra gives 0, and the fragment receives that 0.
        bund.putLong("fk_kard", getIntent().getLongExtra("fk_kard", 0));
        bund.putSerializable("NewKollection_ext_tag_item", getIntent().getSerializableExtra("NewKollection_ext_tag_item"));
        bund.putInt("NewKollection_ext_list_type", 2);
        kardFragment.setArguments(bund);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the earlier fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            setFragment(kardFragment);
        }

        if (Utils.isGreencomApp()) {
            super.setTitle(getString(R.string.title_your_connections));
        } else {
            setDisplayLogo(true);
        }

        setDisplayHome(true);
        setDisplayBackArrow(true);
    }

}
