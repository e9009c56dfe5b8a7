/*
 * Supplies a Spinner with plain city names held as strings, using the shared location row layout.
 * setItemList swaps the whole list, and getCity maps a spinner position back to its name.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of the cities of a physical card region.
 */
public class CityAdapterBlackhawk extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<String> mCityList;

    public CityAdapterBlackhawk(Activity activity, ArrayList<String> list) {
        mActivity = activity;
        mCityList = list;
    }

    public void setItemList(ArrayList<String> list) {
        // The given list is kept as is, not copied, so later changes to it show after the next
        // notify.
        mCityList = list;
        notifyDataSetChanged();
    }

    public String getCity(int position) {
        // Guards against positions outside the list, such as -1 (AdapterView.INVALID_POSITION)
        // when nothing is selected: with three cities, getCity(3) and getCity(-1) both return an
        // empty string.
        return position >= 0 && position < mCityList.size() ? mCityList.get(position) : "";
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no row to reuse; the text is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mCityList.get(position));
        return convertView;
    }
}
