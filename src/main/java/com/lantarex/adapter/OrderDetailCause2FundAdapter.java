/*
 * Binds order-detail fund entries to rows that show a project name and an amount formatted by
 * Utils.exchangeCurrency with the "USD" code. getCount treats a null list as empty, getItem
 * returns null for any position outside the list, and getView reuses a row's Holder through the
 * view tag and skips text binding when getItem gives null.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.OrderDetailCause2Fund;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class OrderDetailCause2FundAdapter extends BaseAdapter {
    private ArrayList<OrderDetailCause2Fund> orderDetailCause2FundItems;

    private Context context;

    public OrderDetailCause2FundAdapter(Context context, ArrayList<OrderDetailCause2Fund> orderDetailCause2FundItems) {
        this.context = context;
        this.orderDetailCause2FundItems = orderDetailCause2FundItems;
    }

    @Override
    public int getCount() {
        if (orderDetailCause2FundItems != null) {
            return orderDetailCause2FundItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public OrderDetailCause2Fund getItem(int position) {
        // The position must fall in 0..size-1. With 3 entries, positions 0 to 2 return an entry,
        // while 3 or -1 return null. The list itself must be non-null here, since size() is called
        // on it.
        if (position < orderDetailCause2FundItems.size() && position > -1)
            return orderDetailCause2FundItems.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_detail_cause2fund, null);
            holder = new Holder();
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // These lookups run on every call, for new and reused rows alike, so the Holder only
        // carries the views from here to the binding below. The amount id comes from the greencom
        // package's R class.
        holder.tvProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
        holder.tvAmount = (TextView) convertView.findViewById(com.lantarex.greencom.R.id.tv_amount);

        OrderDetailCause2Fund item = getItem(position);
        if (item != null) {
            holder.tvProjectName.setText(item.getProjectName());
            // The raw amount and the "USD" code go to Utils.exchangeCurrency, which does all of
            // the formatting.
            holder.tvAmount.setText(Utils.exchangeCurrency(item.getAmount(), "USD"));

            // The font is applied only when an entry was bound, so a null item leaves the row's
            // font untouched.
            Utils.overrideFont(convertView, "fonts/Poppins-Regular.ttf");
        }

        return convertView;
    }

    private class Holder {
        TextView tvProjectName, tvAmount;
    }
}
