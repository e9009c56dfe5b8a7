/*
 * Shows home categories as grid cells, each with a drawable image and a name. Cell images are
 * sized so that mColumn of them fill the device width minus the horizontal margin on both sides,
 * at a 3:2 width-to-height ratio. Views are recycled through a holder, and the Gilroy Bold font is
 * applied again on every bind.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.item.ItemHomeCategory;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class ItemHomeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemHomeCategory> mItems;
    /**
     * The default of 2 is always replaced by the constructor argument. The value is used as a
     * divisor in getView, so it must not be 0.
     */
    private int mColumn = 2;
    public ItemHomeAdapter(Context mContext, ArrayList<ItemHomeCategory> mItems, int column) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.mColumn = column;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Out-of-range indices return null instead of throwing.
     */
    @Override
    public ItemHomeCategory getItem(int i) {
        if (i > -1 && i < mItems.size()) {
            return mItems.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Given a device width of 1080 and a margin of 30, the width is (1080 - 60) / 2 = 510 and
        // the height is 510*2/3 = 340.
        int widthImage = (Device.getDeviceWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15_30) * 2) / mColumn;
        int heightImage = widthImage * 2 / 3;
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_item_main, null);
            holder = new Holder();
            holder.imgCate = (ImageView) convertView.findViewById(R.id.image_cate);
            holder.textCate = (TextView) convertView.findViewById(R.id.text_cate);
            // The size is only applied when a view is inflated; recycled views keep the size they
            // were given when first created.
            holder.imgCate.getLayoutParams().height = heightImage;
            holder.imgCate.getLayoutParams().width = widthImage;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // This reads the list directly, so unlike getItem it throws for an out-of-range index.
        ItemHomeCategory currItem = mItems.get(i);
        if (currItem != null) {
            holder.imgCate.setImageResource(currItem.getIdImage());
            holder.textCate.setText(currItem.getName());
        }
        Utils.overrideFont(convertView, "fonts/gilroy_bold.ttf");
        return convertView;
    }

    private class Holder {
        ImageView imgCate;
        TextView textCate;
    }
}
