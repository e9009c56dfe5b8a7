/*
 * Renders the products of an order as rows with quantity, name, joined option values and a price.
 * The price is either the points used or a currency amount, with the original price struck through
 * when it differs from the total. The view-more flag limits how many rows the list reports, so the
 * screen can show a short preview and later the full list. Rows are bound from getItem, which
 * returns null outside the list, and getView then leaves that row unbound.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.OrderDetailProduct;
import com.lantarex.tt.OrderDetailActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderDetailProduct> orderDetailProductItems;
    private boolean mIsViewMore = false;

    public OrderDetailAdapter(Context context, ArrayList<OrderDetailProduct> items, boolean isViewMore) {
        this.context = context;
        this.orderDetailProductItems = items;
        this.mIsViewMore = isViewMore;
    }

    /**
     * Only stores the flag; the visible row count changes after the caller triggers a redraw, for
     * example through notifyDataSetChanged.
     */
    public void updateUI(boolean isViewMore) {
        this.mIsViewMore = isViewMore;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (orderDetailProductItems != null) {
            if (mIsViewMore) {
                // The collapsed view reports at most 3 rows, fewer for a shorter list.
                return Math.min(3, orderDetailProductItems.size());
            } else {
                return orderDetailProductItems.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public OrderDetailProduct getItem(int position) {

        // An out-of-range position gives null instead of throwing, and getView then returns the
        // view without binding it.
        if (position < orderDetailProductItems.size() && position > -1) {
            return orderDetailProductItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.order_detail_item, null);

            holder = new Holder();
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Child views are looked up again on every bind, so the holder only stores the references
        // and saves no lookups.
        holder.tvQuantity = view.findViewById(R.id.tv_order_quantity);
        holder.tvItemName = view.findViewById(R.id.tv_order_item);
        holder.tvOption = view.findViewById(R.id.tv_order_option);
        holder.tvOriginPrice = view.findViewById(R.id.tv_product_origin_price);
        holder.tvFinalPrice = view.findViewById(R.id.tv_product_discounted_price);

        OrderDetailProduct itemData = getItem(position);
        if (itemData != null) {
            holder.tvQuantity.setText(itemData.getQuantity() + "x");
            holder.tvItemName.setText(itemData.getItemName());
            // Option values are joined with a comma and space, so Large and Extra cheese become
            // "Large, Extra cheese". An empty result hides the option line.
            String strOption = StringUtils.join(itemData.getValueOptions(), ", ");
            holder.tvOption.setText(strOption);
            if ("".equals(strOption)) {
                holder.tvOption.setVisibility(View.GONE);
            } else {
                holder.tvOption.setVisibility(View.VISIBLE);
            }

            // With no payment method, the price fields are cleared.
            if (itemData.getPaymentMethod() != null) {
                // A point payment hides the original price and shows the points with a Pts suffix.
                if (itemData.getPaymentMethod().equals(OrderDetailActivity.BY_POINT)) {
                    holder.tvOriginPrice.setVisibility(View.GONE);
                    holder.tvFinalPrice.setText(Utils.formatPoints(Double.valueOf(itemData.getPointUsed())) + " Pts");
                } else {
                    // Any other payment method shows the original price only when it differs from
                    // the total. With an original of 12.00 and a total of 10.00, both appear and
                    // 12.00 is struck through.
                    if (itemData.getOriginPrice() != itemData.getTotalPrice()) {
                        holder.tvOriginPrice.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvOriginPrice.setVisibility(View.GONE);
                    }
                    // setPaintFlags replaces all of the view's paint flags with strike-through
                    // alone.
                    holder.tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvOriginPrice.setText(Utils.exchangeCurrency(itemData.getOriginPrice(), "USD"));
                    holder.tvFinalPrice.setText(Utils.exchangeCurrency(itemData.getTotalPrice(), "USD"));
                }
            } else {
                holder.tvOriginPrice.setVisibility(View.GONE);
                holder.tvFinalPrice.setText("");
            }


            Utils.overrideFont(view, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(holder.tvQuantity, "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(holder.tvItemName, "fonts/Poppins-SemiBold.ttf");

        }
        return view;
    }

    private class Holder {
        TextView tvQuantity;
        TextView tvItemName;
        TextView tvOption;
        TextView tvOriginPrice;
        TextView tvFinalPrice;
    }

}
