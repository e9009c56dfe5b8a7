/*
 * Supplies a Spinner with the names of StateItemBlackhawk regions and gives, for a chosen region,
 * its abbreviation or its city names. setItemList replaces the regions, and getCityList returns an
 * ArrayList<String>, the type CityAdapterBlackhawk.setItemList takes.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.StateItemBlackhawk;
import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of the regions (states) of a physical card country, with their cities.
 */
public class RegionAdapter extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<StateItemBlackhawk> mRegionList;

    public RegionAdapter(Activity activity, ArrayList<StateItemBlackhawk> list) {
        mActivity = activity;
        mRegionList = list;
    }

    public void setItemList(ArrayList<StateItemBlackhawk> list) {
        // The list is kept, not copied.
        mRegionList = list;
        notifyDataSetChanged();
    }

    public ArrayList<String> getCityList(int position) {
        // No range check: the position must lie inside the list, or get throws
        // IndexOutOfBoundsException.
        return mRegionList.get(position).getCities();
    }

    public String getRegionAbbreviation(int position) {
        // The range is checked first, so -1 (no selection) or a position past the end returns an
        // empty string.
        return position >= 0 && position < mRegionList.size() ? mRegionList.get(position).getAbbreviation() : "";
    }

    @Override
    public int getCount() {
        return mRegionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRegionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is offered for reuse; its text is set every time.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mRegionList.get(position).getName());
        return convertView;
    }
}
