/*
 * Supplies a Spinner with ItemGender entries, showing each one's display name in the shared
 * location row layout.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.ItemGender;
import com.lantarex.tt.R;

import java.util.ArrayList;

/**
 * Spinner of genders; each item carries the value sent to the server and the text shown.
 */
public class GenderAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Set only by the constructor; the adapter has no method to change it.
     */
    private ArrayList<ItemGender> mGenderList;

    public GenderAdapter(Activity activity, ArrayList<ItemGender> list) {
        mActivity = activity;
        mGenderList = list;
    }

    @Override
    public int getCount() {
        return mGenderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole ItemGender, so the caller can read the value it holds and not just the
        // shown text.
        return mGenderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse; the display name is set on every call.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_spinner_item)).setText(mGenderList.get(position).getDisplayName());
        return convertView;
    }
}
