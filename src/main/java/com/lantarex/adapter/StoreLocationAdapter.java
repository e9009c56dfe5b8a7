/*
 * Shows store pickup addresses in a ListView and reports the tapped row's position to
 * IOnPickupAddressClick. The list can be replaced through setAddressList, and getView always reads
 * the current list.
 */
package com.lantarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.StoreLocationModel;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.List;

public class StoreLocationAdapter extends BaseAdapter {
    private List<StoreLocationModel> mAddressList;
    private IOnPickupAddressClick mListener;


    public StoreLocationAdapter(List<StoreLocationModel> items, IOnPickupAddressClick listener) {
        mAddressList = items;
        mListener = listener;
    }
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setAddressList(List<StoreLocationModel> storeLocationModels) {
        mAddressList = storeLocationModels;
    }
    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public StoreLocationModel getItem(int position) {
        return mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pickup_address, parent, false);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.tv_pickup_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.address.setText(mAddressList.get(position).getAddress());
        // Set on every bind so a reused row reports its new position, not the one it was first
        // inflated for.
        convertView.setOnClickListener(view -> mListener.onStoreLocationSelected(position));
        // Applied on every bind, reused rows included.
        Utils.overrideFont(convertView, "fonts/gilroy_medium.ttf");
        return convertView;
    }

    private static class ViewHolder {
        TextView address;
    }

    public interface IOnPickupAddressClick {
        void onStoreLocationSelected(int location);
    }
}
