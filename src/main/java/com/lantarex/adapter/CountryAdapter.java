/*
 * Supplies a Spinner with CountryItem names and turns a selected position back into that country's
 * id or abbreviation. setCountryList replaces the whole list and refreshes the spinner, and
 * getView draws each row from the shared location layout.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.CountryItem;
import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of supported countries. Out-of-range positions (no selection) give empty ids and abbreviations.
 */
public class CountryAdapter extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<CountryItem> mCountryList;

    public CountryAdapter(Activity activity, ArrayList<CountryItem> list) {
        mActivity = activity;
        mCountryList = list;
    }

    public void setCountryList(ArrayList<CountryItem> list) {
        // Keeps the caller's list itself, so getCount and getView read whatever it holds at the
        // time.
        mCountryList = list;
        notifyDataSetChanged();
    }

    public String getCountryID(int position) {
        // Both lookups check the range first, so a position of -1 (no selection) or one past the
        // end gives an empty string instead of an IndexOutOfBoundsException.
        return position >= 0 && position < mCountryList.size() ? mCountryList.get(position).getId() : "";
    }

    public String getCountryAbbreviation(int position) {
        return position >= 0 && position < mCountryList.size() ? mCountryList.get(position).getAbbreviation() : "";
    }

    @Override
    public int getCount() {
        return mCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the lookups above, this expects a position inside the list.
        return mCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and only its text changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mCountryList.get(position).getName());
        return convertView;
    }
}
