package com.lantarex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a list of fragments owned by this adapter.
 */
public class CustomPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mArrayFragment = new ArrayList<Fragment>();

    public CustomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the live list itself. Changes made through it, or through addFragment and
     * removeFragment, show only after notifyDataSetChanged.
     */
    public ArrayList<Fragment> getArrayFragment() {
        return mArrayFragment;
    }

    public void addFragment(Fragment frag) {
        mArrayFragment.add(frag);
    }

    public void removeFragment(int position) {
        mArrayFragment.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mArrayFragment.get(position);
    }

    @Override
    public int getCount() {
        return mArrayFragment.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages whose fragment is no longer in the list are treated as gone on notifyDataSetChanged,
        // so removals appear; the others keep their page at their current position.
        int index = mArrayFragment.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

}
