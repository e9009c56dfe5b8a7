/*
 * Shows a list of orders. Each row has a merchant avatar loaded by GlideLoader, the order name or
 * "N/A", a formatted order number, a delivery-option title and a colored status label, with titles
 * and colors resolved through OrderExtKt helpers. The list given to the constructor is kept and
 * changed in place: setItems appends, clearData empties, and both call notifyDataSetChanged so the
 * list view redraws. A tap on a row sends that row's OrderItem to
 * OnScanClickListener.onItemClickListener.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.item.OrderItem;
import com.lantarex.mvvm.view.utils.OrderExtKt;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    private ArrayList<OrderItem> orderItems;
    private Context mContext;
    private OnScanClickListener mListener;
    public static final String PAY_NOW = "PAYNOW";
    public static final String UNPAIND = "UNPAIND";
    public static final String NULL = "N/A";

    public static final String NEW = "NEW";
    public static final String PREPARING = "PREPARING";
    public static final String READY = "READY";
    public static final String SHIPPING = "SHIPPING";
    public static final String PENDING = "PENDING";
    public static final String DELIVERY = "DELIVERY";
    public static final String COMPLETE = "COMPLETE";
    /**
     * COMPLETED holds the same text as COMPLETE, so comparing against either gives the same
     * result.
     */
    public static final String COMPLETED = "COMPLETE";
    public static final String PICKUP = "PICKUP";


    public OrderListAdapter(Context context, ArrayList<OrderItem> orderItems, OnScanClickListener listener) {
        this.mContext = context;
        this.orderItems = orderItems;
        this.mListener = listener;
    }

    /**
     * Appends to the current entries rather than replacing them. To replace the contents, call
     * clearData first, then setItems.
     */
    public void setItems(ArrayList<OrderItem> mOrders) {
        orderItems.addAll(mOrders);
        notifyDataSetChanged();
    }

    public void clearData() {
        orderItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (orderItems != null) {
            return orderItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public OrderItem getItem(int position) {
        // An out-of-range position returns a new empty OrderItem instead of null, so getView can
        // read its fields without a null check.
        if (position < orderItems.size() && position > -1)
            return orderItems.get(position);
        else
            return new OrderItem();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The view lookups run only when a row is inflated. Reused rows get the same Holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_order_list, null);
            holder = new Holder();
            convertView.setTag(holder);
            holder.imgBusinessAvatar = (ImageView) convertView.findViewById(R.id.img_business_avatar);
            holder.tvTitleOrder = (TextView) convertView.findViewById(R.id.tv_title_order);
            holder.tvStatusOrder = (TextView) convertView.findViewById(R.id.tv_status_order);
            holder.tvOrderNumberItem = (TextView) convertView.findViewById(R.id.tv_order_number_item);
            holder.rootOrderList = convertView.findViewById(R.id.root_oder_list);
            holder.tvDeliverOption = (TextView) convertView.findViewById(R.id.tv_deliver_option);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final OrderItem item = getItem(position);

        GlideLoader.loadView(mContext, item.getMerchantImage(), holder.imgBusinessAvatar);
        // TextUtils.isEmpty is true for both null and "", so either case shows the NULL constant
        // "N/A".
        holder.tvTitleOrder.setText(TextUtils.isEmpty(item.getOrderName()) ? NULL : item.getOrderName());
        holder.tvOrderNumberItem.setText(mContext.getString(R.string.format_display_order_number, item.getOrderNumber()));

        final String orderStatus = item.getOrderStatus();
        //Display delivery option
        holder.tvDeliverOption.setText(mContext.getResources().getString(OrderExtKt.getTitleByDeliveryType(item)));
        // The status is matched case-insensitively, so "complete" also hides the label. Both
        // branches set the visibility, so a recycled row from a completed order shows its label
        // again when it is rebound to another status.
        if (COMPLETE.equalsIgnoreCase(orderStatus)) {
            holder.tvStatusOrder.setVisibility(View.GONE);
        } else {
            holder.tvStatusOrder.setVisibility(View.VISIBLE);
        }
        // The status title is resolved from a string resource and upper-cased before display. The
        // color on the next line comes from the same status.
        holder.tvStatusOrder.setText(mContext.getResources().getString(OrderExtKt.getTitleByStatusOrder(orderStatus)).toUpperCase());
        holder.tvStatusOrder.setTextColor(mContext.getResources().getColor(OrderExtKt.getColorByOrderStatus(orderStatus)));

        // The lambda captures this call's item, and the listener is replaced on every bind, so a
        // recycled row reports the order it currently shows. mListener must be non-null when the
        // row is tapped.
        holder.rootOrderList.setOnClickListener(view -> mListener.onItemClickListener(item));

        // The order of these two calls matters. The medium font is applied to the whole row first,
        // and then the status label alone is switched to semi-bold.
        Utils.overrideFont(convertView, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(holder.tvStatusOrder, "fonts/Poppins-SemiBold.ttf");

        return convertView;
    }

    private class Holder {
        TextView tvTitleOrder, tvStatusOrder, tvOrderNumberItem, tvDeliverOption;
        ImageView imgBusinessAvatar;
        View rootOrderList;
    }

    public interface OnScanClickListener {
        void onScanListener(String orderId);

        void onItemClickListener(OrderItem item);
    }
}
