/*
 * Shows market categories as tiles sized to fit two across the screen. Each tile has a logo loaded
 * through Glide, a name in a custom font, and a click handler that passes its category to the
 * listener given at construction.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarex.item.ItemMarketCategory;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KonnectSearchCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemMarketCategory> mItems;
    private OnCategoryClickListener listener;

    public KonnectSearchCategoryAdapter(Context mContext, ArrayList<ItemMarketCategory> items, OnCategoryClickListener listener) {
        super();
        this.mContext = mContext;
        this.mItems = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no tiles are shown.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ItemMarketCategory getItem(int position) {
        // An out-of-range position yields a fresh empty ItemMarketCategory rather than an
        // exception.
        if (position < mItems.size() && position > -1)
            return mItems.get(position);
        else
            return new ItemMarketCategory();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        Holder holder;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_3_6);
        // The width leaves three margins across the screen for two tiles, and the height is two
        // thirds of the width. For example, a 1080 px screen and a 10 px margin give 525 by 350.
        // The size is set only when a tile is inflated, so recycled tiles keep it.
        int widthItem = (Device.getDeviceWidth() - (margin * 3)) / 2;
        int heightItem = widthItem * 2 / 3;
        if (v == null) {
            v = View.inflate(mContext, R.layout.konnect_search_category_item, null);
            holder = new Holder();
            holder.llCategory = v.findViewById(R.id.ll_category);
            holder.ivLogo = v.findViewById(R.id.iv_category_logo);
            holder.tvName = v.findViewById(R.id.tv_category_name);
            holder.llCategory.getLayoutParams().height = heightItem;
            holder.llCategory.getLayoutParams().width = widthItem;
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        if (mItems != null) {
            final ItemMarketCategory item = getItem(position);
            GlideLoader.loadView(mContext, item.getLogo(), holder.ivLogo);
            holder.tvName.setText(item.getCategoryName());
            Utils.overrideFont(holder.tvName, "fonts/gilroy_regular.ttf");

            // The handler is replaced on every bind so a recycled tile reports its current
            // category; listener must be non-null by the time a tile is tapped.
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCategoryClick(item);
                }
            });
        }
        return v;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(ItemMarketCategory category);
    }


    private class Holder {
        private LinearLayout llCategory;
        private ImageView ivLogo;
        private TextView tvName;
    }

}
