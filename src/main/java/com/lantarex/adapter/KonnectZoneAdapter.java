/*
 * Shows interest categories as tiles whose margins and text size are tuned for a 2- or 3-column
 * grid when each tile is inflated. Each bind sets the image and the name: konnect type 8 uses a
 * bundled drawable, and other types load a URL through Glide. When isHideText is set, the bind
 * then shrinks the text and flattens the card.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KonnectZoneAdapter extends BaseAdapter {
    /**
     * Only 2 and 3 change the tile's margins and text size; other values keep the layout's
     * defaults.
     */
    private int mColumn = 2;
    private Context mContext;
    private ArrayList<ItemKonnectCategory> mItems;
    private boolean isHideText;

    public KonnectZoneAdapter(Context mContext,
                              ArrayList<ItemKonnectCategory> items, int column, boolean isHideText) {
        super();
        this.mContext = mContext;
        this.mItems = items;
        this.mColumn = column;
        this.isHideText = isHideText;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ItemKonnectCategory getItem(int position) {
        // Out-of-range positions give null.
        if (position > -1 && position < mItems.size())
            return mItems.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder holder;
        if (v == null) {
            v = View.inflate(mContext, R.layout.interest_category_item, null);
            holder = new Holder();
            holder.cvImageContainer = v.findViewById(R.id.cv_image_cate);
            holder.imgCate = v.findViewById(R.id.image_cate);
            holder.textCate = v.findViewById(R.id.text_cate);
            // Column tuning is done only at inflation, which holds because mColumn is set only in
            // the constructor; the margin values are in pixels.
            if (mColumn == 2) {
                setMargins(holder.cvImageContainer, 8, 10, 8, 10);
                setMargins(holder.textCate, 35, 0, 35, 0);
                holder.textCate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_14_28));
            } else if (mColumn == 3) {
                setMargins(holder.cvImageContainer, 2, 2, 2, 2);
                setMargins(holder.textCate, 2, 0, 2, 0);
                holder.textCate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_11_22));
            }
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        ItemKonnectCategory item = mItems.get(position);
        if (item != null) {

            if (item.getKonnectType() == 8) {
                holder.imgCate.setImageResource(R.drawable.weekly_special);
            } else {
                GlideLoader.loadView(mContext, item.getImageUrl(), holder.imgCate);
            }
            holder.textCate.setText(item.getName());
        }
        // Applied on every bind after the column tuning, so it overrides it. setTextSize with a
        // single float uses scaled pixels, giving 4 sp text, 20 and 14 px margins and no card
        // shadow.
        if (isHideText) {
            holder.textCate.setTextSize(4);
            setMargins(holder.cvImageContainer, 20, 14, 20, 14);
            holder.cvImageContainer.setCardElevation(0);
        }
        Utils.overrideFont(v, "fonts/Poppins-Medium.ttf");
        return v;
    }

    /**
     * Margins change only when the view's layout params support them, and a layout is then
     * requested so the change takes effect; other views are left untouched.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private class Holder {
        private CardView cvImageContainer;
        private ImageView imgCate;
        private TextView textCate;
    }

}
