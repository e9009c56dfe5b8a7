/*
 * Supplies a Spinner with StateItem names and maps a chosen position back to the state's name or
 * abbreviation. setStateList swaps in a new list and clearOldList empties the spinner; both notify
 * so it redraws.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.StateItem;
import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of the states of a country. Out-of-range positions (no selection) give empty names and abbreviations.
 */
public class StateAdapter extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<StateItem> mStateList;

    public StateAdapter(Activity activity, ArrayList<StateItem> list) {
        mActivity = activity;
        mStateList = list;
    }

    public void setStateList(ArrayList<StateItem> list) {
        // Kept as given, not copied.
        mStateList = list;
        notifyDataSetChanged();
    }

    public void clearOldList() {
        // A new empty list replaces the old one and leaves the list passed in earlier untouched.
        // The spinner then has zero rows, and every lookup returns an empty string.
        mStateList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public String getStateName(int position) {
        // The range is checked first: -1 (no selection) or an index past the end gives an empty
        // string instead of throwing.
        return position >= 0 && position < mStateList.size() ? mStateList.get(position).getName() : "";
    }

    public String getStateAbbreviation(int position) {
        return position >= 0 && position < mStateList.size() ? mStateList.get(position).getAbbreviation() : "";
    }

    @Override
    public int getCount() {
        return mStateList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position inside the list.
        return mStateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row can be reused; the name is reset each time.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mStateList.get(position).getName());
        return convertView;
    }
}
