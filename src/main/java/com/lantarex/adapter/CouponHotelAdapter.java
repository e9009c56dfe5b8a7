/*
 * Shows hotel coupons in a list, each row with an image, name, description and two buttons. Each
 * tap becomes a Message on the Handler passed in, with the tapped item as obj. The what field is
 * 20 for the row body, 21 for the redeem button and 22 for the add-to-wallet button, so the
 * handler's owner decides what happens. The adapter holds the caller's list by reference.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemCouponHotel;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class CouponHotelAdapter extends BaseAdapter {


    Handler mHandler;
    private Context mContext;
    private ArrayList<ItemCouponHotel> mItems;


    public CouponHotelAdapter(Context context, ArrayList<ItemCouponHotel> arr, Handler handler) {
        mContext = context;
        mItems = arr;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ItemCouponHotel getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position < mItems.size() && position > -1) ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View v = convertView;
        // Inflation and view lookup happen only for new rows; recycled rows reuse the Holder in
        // their tag.
        if (v == null) {

            v = View.inflate(mContext,R.layout.hotel_coupon_adapter, null);
            holder = new Holder();
            holder.container = v.findViewById(R.id.konnect_coupons_content_box);

            // image box
            holder.imageCoupon = v.findViewById(R.id.coupons_kard_image);
            holder.btnRedeemNow = v.findViewById(R.id.btn_redeem_now);
            holder.btnAddWallet = v.findViewById(R.id.btn_add_wallet);


            holder.couponName = v.findViewById(R.id.txt_show_name);
            holder.couponDes = v.findViewById(R.id.txt_description);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        final ItemCouponHotel item = mItems.get(position);
        // For a null entry nothing is rebound, so a recycled row keeps the previous coupon's
        // content and listeners.
        if (item != null) {

            UILImageUtils.loadImage(holder.imageCoupon, item.getImage(), 1, 0, 0, 0, 0, 0, 0);
            holder.couponName.setText(item.getName());
            holder.couponDes.setText(item.getDescription());
            // Listeners are replaced on every bind, so a recycled row reports its current
            // position. The item is read from mItems at tap time, so it reflects the list at that
            // moment.
            holder.btnAddWallet.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 22;
                    msg.obj = mItems.get(position);
                    mHandler.sendMessage(msg);
                }
            });

            holder.btnRedeemNow.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 21;
                    msg.obj = mItems.get(position);
                    mHandler.sendMessage(msg);
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 20;
                    msg.obj = mItems.get(position);
                    mHandler.sendMessage(msg);
                }
            });
        }

        return v;
    }

    private class Holder {

        private ImageView imageCoupon;
        Button btnRedeemNow;
        private TextView couponName, couponDes;
        private ViewGroup container;
        Button btnAddWallet;


    }


}
