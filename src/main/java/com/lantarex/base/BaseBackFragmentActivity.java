package com.lantarex.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.tt.BaseFragmentActivity;

/**
 * this class is used for our activity need to add/remove fragments,
 * child of this form can work on fragment without re-write the
 * foundation of add/remove fragment
 * 
 *
 */

public class BaseBackFragmentActivity extends BaseFragmentActivity {
	public FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null until onCreate, so the other methods here need it to have run first.
		fragmentManager = getSupportFragmentManager();

	}

    @Override
    public void addFragment(Fragment frag) {
        // Adds over the content root and records a back stack entry, so back removes it.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(android.R.id.content, frag);
        trans.addToBackStack(null);

        trans.commit();
    }

    protected boolean isBackStackEmpty() {
        return (fragmentManager.getBackStackEntryCount() == 0);
    }

    public void pressBackIcon() {
        // With no fragment to pop, the back icon closes the activity.
        if (this.isBackStackEmpty()) {
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
