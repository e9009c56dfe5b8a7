/*
 * Supplies a Spinner with the names of a list of CityItem objects, each shown in the shared
 * location row layout; clearOldList empties it.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.CityItem;
import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of the cities of a state.
 */
public class CityAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Not final, because clearOldList swaps in a new list.
     */
    private ArrayList<CityItem> mCityList;

    public CityAdapter(Activity activity, ArrayList<CityItem> list) {
        mActivity = activity;
        mCityList = list;
    }

    public void clearOldList() {
        // A new empty list is assigned rather than clearing the old one, so the list given to the
        // constructor keeps its items; the notify then makes the spinner show zero rows.
        mCityList = new ArrayList<>();
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and the text is always set below, so it never keeps an
        // older city's name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mCityList.get(position).getName());
        return convertView;
    }
}
