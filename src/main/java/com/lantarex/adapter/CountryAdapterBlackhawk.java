/*
 * Supplies a Spinner with the names of CountryItemBlackhawk entries. Each entry carries its own
 * states, which getStateFromCountry returns as the ArrayList<StateItemBlackhawk> that
 * RegionAdapter.setItemList takes.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.CountryItemBlackhawk;
import com.lantarex.item.StateItemBlackhawk;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of the countries a physical card ships to, with their states.
 */
public class CountryAdapterBlackhawk extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<CountryItemBlackhawk> mCountryList;

    public CountryAdapterBlackhawk(Activity activity, ArrayList<CountryItemBlackhawk> list) {
        mActivity = activity;
        mCountryList = list;
    }

    public void setCountryList(List<CountryItemBlackhawk> list) {
        // Copied into a new ArrayList, so any List is accepted, and later changes to the caller's
        // list don't reach the spinner until this is called again.
        mCountryList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public ArrayList<StateItemBlackhawk> getStateFromCountry(int position) {
        // No range check here: the position must lie inside the list, as a real selection does, or
        // get throws IndexOutOfBoundsException.
        return mCountryList.get(position).getStates();
    }

    public String getCountryAbbreviation(int position) {
        // Out-of-range positions, including -1 for no selection, give an empty string.
        return position >= 0 && position < mCountryList.size() ? mCountryList.get(position).getAbbreviation() : "";
    }

    @Override
    public int getCount() {
        return mCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row can be reused; the name is set on each call.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mCountryList.get(position).getName());
        return convertView;
    }
}
