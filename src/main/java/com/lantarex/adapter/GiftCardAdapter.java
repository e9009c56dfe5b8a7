/*
 * Shows gift cards with a name, an image and an optional discount, and calls a listener when a
 * card is chosen. The list passed in is held and changed in place by clearData, refreshData and
 * addList, and each of these redraws everything. The type fixed at construction decides which row
 * section is visible and what reacts to taps. Type 1 makes the whole row clickable, and any other
 * value makes only the shop-now button clickable.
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

import com.lantarex.interfaces.OnMarketGiftCardItemClickListener;
import com.lantarex.item.ItemGift;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class GiftCardAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ItemGift> mItems;
    /**
     * -1 means nothing is selected. setSelectedItem and getSelectedPosition only store and read
     * it; binding never uses it, and setting it requests no redraw.
     */
    private int mSelectedPosition = -1;
    private OnMarketGiftCardItemClickListener listener;
    private int type = -1;

    public GiftCardAdapter(Context context, ArrayList<ItemGift> mItems, int type, OnMarketGiftCardItemClickListener listener) {
        this.mContext = context;
        this.mItems = mItems;
        this.listener = listener;
        this.type = type;
    }

    public void clearData() {
        if (mItems != null) {
            mItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list rather than the reference, so the list the caller
     * passed to the constructor changes too.
     */
    public void refreshData(ArrayList<ItemGift> list) {
        if (mItems != null) {
            mItems.clear();
        }
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(ArrayList<ItemGift> list) {
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    @Override
    public ItemGift getItem(int position) {
        // An out-of-range position returns a new empty ItemGift instead of throwing. getView reads
        // mItems directly and does not go through this check.
        if (position < mItems.size() && position > -1) {
            return mItems.get(position);
        }
        return new ItemGift();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position records the row a view was built for. getView compares it with the requested
     * position to decide whether a recycled view can be reused.
     */
    private class Holder {
        private int position;
        RelativeLayout mRoot;
        ImageView ivGiftCard;
        TextView tvShopNow, tvCardFrom, tvNameCard, tvOnlinePercent, tvOfflinePercent;
        LinearLayout llOnlineDiscount, llGiftCardOffline, llGiftCardOnline;
        RelativeLayout rlOfflineDiscount;

    }

    /**
     * Inflates a row, looks up its views once, sets the fonts and tags the view with a Holder, so
     * later binds skip the lookups.
     */
    private View getView(int position) {
        View view = View.inflate(mContext, R.layout.item_gift_card, null);
        Holder holder = new Holder();
        holder.position = position;
        holder.mRoot = view.findViewById(com.lantarex.greencom.R.id.root);
        holder.tvShopNow = view.findViewById(R.id.tv_shop_now);
        holder.tvCardFrom = view.findViewById(R.id.tv_card_from);
        holder.tvNameCard = view.findViewById(R.id.tv_name_card);
        holder.tvOfflinePercent = view.findViewById(R.id.tv_offline_percent);
        holder.tvOnlinePercent = view.findViewById(R.id.tv_online_percent);
        holder.ivGiftCard = view.findViewById(com.lantarex.greencom.R.id.img_view);
        holder.rlOfflineDiscount = view.findViewById(R.id.rl_offline_discount);
        holder.llOnlineDiscount = view.findViewById(R.id.ll_online_discount);
        holder.llGiftCardOnline = view.findViewById(R.id.ll_gift_card_online);
        holder.llGiftCardOffline = view.findViewById(R.id.ll_gift_card_offline);
        Utils.overrideFontBold(holder.mRoot, "fonts/gilroy_medium.ttf");
        Utils.overrideFontBold(holder.tvOfflinePercent, "fonts/gilroy_bold.ttf");
        Utils.overrideFontBold(holder.llOnlineDiscount, "fonts/gilroy_bold.ttf");
        view.setTag(holder);
        return view;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Holder holder;
        if (view == null) {
            view = getView(position);
            holder = (Holder) view.getTag();
        } else {
            // A recycled view is kept only if it was built for the same position. Otherwise a new
            // row is inflated. The discount views are shown or hidden for each item on every bind.
            Holder tagHolder = (Holder) view.getTag();
            if (tagHolder.position != position) {
                view = getView(position);
                tagHolder = (Holder) view.getTag();
            }
            holder = tagHolder;
        }
        final ItemGift item = mItems.get(position);
        holder.ivGiftCard.setBackgroundResource(R.color.white);

        holder.tvNameCard.setText(item.getDisplayName());
        // Only a positive discount shows the percent labels; zero or less hides the discount
        // sections.
        if (item.getDiscount() > 0) {
            // The offline label is the discount with decimals removed plus a percent sign; if
            // formatStringRemoveDecimal turns 15.0 into "15", it reads "15%". The online label
            // uses the money format instead.
            String percent = Utils.formatStringRemoveDecimal(item.getDiscount()) + "%";
            holder.tvOfflinePercent.setText(percent);
            holder.tvOnlinePercent.setText(Utils.formatMoney(item.getDiscount()) + "");
            holder.llOnlineDiscount.setVisibility(View.VISIBLE);
            holder.rlOfflineDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.llOnlineDiscount.setVisibility(View.GONE);
            holder.rlOfflineDiscount.setVisibility(View.GONE);
        }

        // Click listeners are set again on every bind, so a reused row reports the item it
        // currently shows.
        if (type == 1) {
            holder.llGiftCardOffline.setVisibility(View.VISIBLE);
            holder.llGiftCardOnline.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMarketGiftCardItemClick(item);
                }
            });
        } else {
            holder.llGiftCardOffline.setVisibility(View.GONE);
            holder.llGiftCardOnline.setVisibility(View.VISIBLE);
            holder.tvShopNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMarketGiftCardItemClick(item);
                }
            });
        }
        GlideLoader.loadView(mContext, item.getImgThumbnail(), R.drawable.gift_bg_barcode, holder.ivGiftCard);
        return view;
    }

    public void setSelectedItem(final int pos) {
        mSelectedPosition = pos;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
