/*
 * Fills timeline rows for a wallet list from two lists: punch-wallet coupons take positions 0 to
 * mItems.size() - 1 and ticket events follow, so getCount, getItem and getView all map a position
 * by comparing it with mItems.size(). getView inflates the row layout only when no recycled view
 * is given and caches its child views in a Holder stored as the view tag. It then binds either
 * coupon fields (image, merchant, expiry, and campaign-dependent discount views) or ticket fields
 * (thumbnail, event merchant, formatted end date). The Holder in use is kept in a field that
 * setVisiblePercentLayout reads, so that helper acts on the row being bound by the getView call in
 * progress.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.ResizableImageView;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemTicketEvent;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WalletCouponAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ItemPunchWallet> mItems;
    /**
     * Holder of the row being bound by the current getView call; it is replaced on every call and
     * read by setVisiblePercentLayout, so that helper must only run after getView has set it.
     */
    private Holder holder = null;
    /**
     * Ticket events listed after all punch-wallet items; positions from mItems.size() onward map
     * here.
     */
    private ArrayList<ItemTicketEvent> mItemsTicket;

    public WalletCouponAdapter(Context context, ArrayList<ItemPunchWallet> items, ArrayList<ItemTicketEvent> itemsQRCode) {
        mContext = context;
        mItems = items;
        mItemsTicket = itemsQRCode;
    }

    @Override
    public int getCount() {
        // Punch items come first and tickets after, so 3 punch items and 2 tickets give 5 rows,
        // with row 4 showing ticket index 1.
        return mItems.size() + mItemsTicket.size();
    }

    @Override
    public Object getItem(int i) {
        // Indexes outside 0 to getCount() - 1 do not throw; they get a new empty ItemPunchWallet.
        // The returned type depends on the range, so callers must check which kind they received.
        if (i < mItems.size() && i > -1) {
            return mItems.get(i);
        } else if (i >= mItems.size() && i < (mItems.size() + mItemsTicket.size())) {
            return mItemsTicket.get(i - mItems.size());
        }
        return new ItemPunchWallet();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever an item is added or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // Child lookups and the inflation-time fonts happen only for new views; recycled views get
        // their Holder back from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.wallet_coupon_item_timeline, null);

            holder = new Holder();
            holder.rootView = view.findViewById(R.id.wallet_coupon_content_box);
            holder.couponInfoHolder = view.findViewById(R.id.coupon_sales_off_info);
            holder.imageCoupon = view.findViewById(R.id.coupon_kard_image);
            holder.salesOffContent = view.findViewById(R.id.coupon_discount_content);
            holder.tvMerchantName = view.findViewById(com.lantarex.greencom.R.id.tv_merchant_name);
            holder.tvExpireDate = view.findViewById(R.id.tv_expire_date);
            holder.tvVoucherAmount = view.findViewById(R.id.tv_voucher_amount);
            holder.tvAmountPercent = view.findViewById(R.id.tv_amount_percent);
            holder.ivPercent = view.findViewById(R.id.iv_percent_off);
            holder.lnDiscountContainer = view.findViewById(R.id.ln_discount_container);

            Utils.overrideFont(holder.rootView, "fonts/gilroy_medium.ttf");
            Utils.overrideFont(holder.tvVoucherAmount, "fonts/gilroy_extrabold.ttf");
            Utils.overrideFont(holder.tvAmountPercent, "fonts/gilroy_extrabold.ttf");
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Positions below mItems.size() bind coupon data; every other position is read as the
        // ticket at i - mItems.size(), relying on getCount to bound the positions.
        if (i < mItems.size()) {
            ItemPunchWallet myItem = mItems.get(i);
            UILImageUtils.loadImage(holder.imageCoupon, myItem.getImageSpecial(), 0, 0, 0, 0, 0, 0, 0);
            holder.tvMerchantName.setText(myItem.getMerchantName());
            holder.tvExpireDate.setText(String.format(mContext.getString(R.string.format_valid_until), myItem.getExpireDate()));
            // Only types 2 to 5 change visibilities; any other value leaves the row as it was.
            // Types 2 and 4 show lnDiscountContainer; types 3 and 5 hide it.
            switch (myItem.getCampaignType()) {
                case 2:
                    holder.lnDiscountContainer.setVisibility(View.VISIBLE);
                    holder.tvAmountPercent.setText(String.valueOf(myItem.getPercentOff()));
                    holder.tvVoucherAmount.setVisibility(View.GONE);
                    setVisiblePercentLayout(true);
                    break;

                case 3:
                    setVisiblePercentLayout(false);
                    holder.tvVoucherAmount.setVisibility(View.GONE);
                    holder.lnDiscountContainer.setVisibility(View.GONE);
                    break;

                case 4:
                    holder.lnDiscountContainer.setVisibility(View.VISIBLE);
                    holder.tvVoucherAmount.setVisibility(View.VISIBLE);
                    setVisiblePercentLayout(false);
                    // The whole-dollar amount shows with two decimals, so 5 shows as "$5.00". The
                    // default locale decides the decimal separator.
                    holder.tvVoucherAmount.setText(String.format(Locale.getDefault(), "$%.2f", (double) myItem.getVoucherAmount()));
                    break;

                case 5:
                    setVisiblePercentLayout(false);
                    holder.tvVoucherAmount.setVisibility(View.GONE);
                    holder.lnDiscountContainer.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Tickets never show discount or voucher info, so all of those views are hidden,
            // clearing anything a recycled coupon row showed.
            ItemTicketEvent itemTicketEvent = mItemsTicket.get(i - mItems.size());
            setVisiblePercentLayout(false);
            holder.tvVoucherAmount.setVisibility(View.GONE);
            holder.lnDiscountContainer.setVisibility(View.GONE);
            UILImageUtils.loadImage(holder.imageCoupon, itemTicketEvent.getThumbnail(), 0, 0, 0, 0, 0, 0, 0);
            holder.tvMerchantName.setText(itemTicketEvent.getItemEvent().getMerchantName());
            // The formatter uses the default locale; the leading part of the end date is parsed as
            // date and time, then shown as a long, locale-dependent date inside the valid-until
            // text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            String dateStr;
            try {
                date = formatter.parse(itemTicketEvent.getItemEvent().getEndDate().substring(0, 18));
                DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);
                dateStr = dateFormat.format(date);
                holder.tvExpireDate.setText(String.format(mContext.getString(R.string.format_valid_until), dateStr));
            } catch (ParseException e) {
                // If parsing fails, tvExpireDate is cleared so a recycled row shows no old date.
                holder.tvExpireDate.setText("");
                e.printStackTrace();
            }
        }

        // Moves the image to the end of its parent's child order so it draws over the row's other
        // children.
        holder.imageCoupon.bringToFront();
        // These fonts are set on every bind, after the ones applied at inflation, so for the same
        // views they are applied last.
        Utils.overrideFont(holder.rootView, "fonts/gilroy_extrabold.ttf");
        Utils.overrideFont(holder.tvMerchantName, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(holder.tvExpireDate, "fonts/gilroy_regular.ttf");
        return view;
    }

    /**
     * Shows or hides the percent value and its icon together, acting on the holder field, which is
     * the row currently being bound.
     */
    private void setVisiblePercentLayout(boolean isVisible) {
        if (isVisible) {
            holder.tvAmountPercent.setVisibility(View.VISIBLE);
            holder.ivPercent.setVisibility(View.VISIBLE);
        } else {
            holder.tvAmountPercent.setVisibility(View.GONE);
            holder.ivPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view rather than on
     * every bind.
     */
    class Holder {
        RelativeLayout rootView;
        LinearLayout couponInfoHolder;
        ResizableImageView imageCoupon;
        TextView salesOffContent;
        TextView tvMerchantName;
        TextView tvExpireDate;
        TextView tvVoucherAmount;
        TextView tvAmountPercent;
        ImageView ivPercent;
        LinearLayout lnDiscountContainer;
    }
}
