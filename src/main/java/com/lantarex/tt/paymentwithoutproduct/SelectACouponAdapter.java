/*
 * Backs the coupon list. Each row shows the coupon image, its name, a radio icon for its checked
 * state, and a value text chosen by coupon type. Row views are recycled through a holder kept in
 * the view's tag. A tap toggles the checked flag on the shared model object, then reports the row
 * position to the registered ItemListener; in SelectACouponActivity that listener closes the
 * screen.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.interfaces.ItemListener;
import com.lantarex.mvvm.repository.model.CouponModel;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.Locale;

public class SelectACouponAdapter extends BaseAdapter {
    private ArrayList<CouponModel> mData;
    private Context mContext;
    private ItemListener listener;

    public void setOnItemClickListener(ItemListener listener){
        this.listener = listener;
    }


    public SelectACouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SelectACouponAdapter(ArrayList<CouponModel> data, Context context) {
        mData = data;
        mContext = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so flags set here and on taps
     * change the caller's objects. No notifyDataSetChanged follows, so call this before the
     * adapter is attached, or refresh the list afterwards.
     */
    public void setData(ArrayList<CouponModel> data, CouponModel couponModel) {
        mData = data;
        // Carry the checked state of the previously selected coupon over to the matching entry
        if(couponModel!=null&&data!=null){
            for (int i=0;i<mData.size();i++){
                if(mData.get(i).getIdCoupon().equals(couponModel.getIdCoupon())){
                    mData.get(i).setChecked(couponModel.isChecked());
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CouponModel getItem(int position) {
        // There is no bounds check; a position outside the list throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CouponVH holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_coupon, viewGroup, false);
            holder = new CouponVH(view);
            view.setTag(holder);
        } else {
            holder = (CouponVH) view.getTag();
        }

        final CouponModel item = getItem(i);
        UILImageUtils.loadImage(holder.imvCoupon,item.getImageShow(),1,0,0,0,0,0,0);
        holder.tvTitle.setText(item.getCouponName());
        if (item.isChecked()){
            holder.ivChecked.setImageResource(R.drawable.ic_radio_checked);
        }
        else{
            holder.ivChecked.setImageResource(R.drawable.ic_radio_uncheck);
        }

        if (item.getCouponType() == 2){
            holder.tvPercent.setVisibility(View.VISIBLE);
            holder.tvOff.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            // A percentOff of 15, for example, reads "15%".
            holder.tvPercent.setText(item.getPercentOff()+"%");
        }
        else if (item.getCouponType() == 4 || item.getCouponType() == 5 ){
            holder.tvPercent.setVisibility(View.GONE);
            holder.tvOff.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            // Uses the default locale, so an amount of 5 shows as "$5.00" in an English locale and
            // may use a comma as the decimal separator in other locales.
            holder.tvValue.setText(String.format(Locale.getDefault(),"$%.2f",item.getVoucherAmount()));
        }
        else if (item.getCouponType() == 3){
            holder.tvPercent.setVisibility(View.GONE);
            holder.tvOff.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvValue.setText(item.getOfferDetail());
        }
        // A new listener is set on every bind, so it captures this row's item and position. The
        // toggle happens only when a listener is registered, and it comes before the callback, so
        // the listener sees the new state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    item.setChecked(!item.isChecked());
                    listener.onItemClicked(i);
                }
            }
        });
        return view;
    }

    /**
     * Looks up the row's child views and applies the Gotham fonts once per inflated row, so
     * recycled rows skip the lookups.
     */
    private static class CouponVH {
        ImageView imvCoupon;
        ImageView ivChecked;
        TextView tvTitle;
        TextView tvPercent;
        TextView tvValue;
        TextView tvOff;
        CouponVH(View view) {
            imvCoupon = (ImageView) view.findViewById(R.id.adapterItemCoupon_imageView);
            ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
            tvTitle = (TextView) view.findViewById(R.id.adapterItemCoupon_title);
            FontUtils.applyFont(tvTitle,FontUtils.GOTHAM_MEDIUM);
            tvPercent = (TextView) view.findViewById(R.id.adapterItemCoupon_textView_percent);
            FontUtils.applyFont(tvPercent,FontUtils.GOTHAM_BOOK);
            tvValue = (TextView) view.findViewById(R.id.adapterItemCoupon_valueNumber);
            FontUtils.applyFont(tvValue,FontUtils.GOTHAM_BOOK);
            tvOff = (TextView) view.findViewById(R.id.adapterItemCoupon_tvOff);
        }
    }
}
