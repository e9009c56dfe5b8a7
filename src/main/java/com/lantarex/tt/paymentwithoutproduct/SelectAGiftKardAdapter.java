/*
 * Backs the multi-select gift card list. Each row shows the card image, name, purchase value,
 * current value, and a tick icon that follows the model's checked flag. The checked flags live on
 * the model objects themselves: setData marks the preselected cards, taps flip the flags and
 * redraw the list, and getItemsChecked reads the flags back for the caller. In the enter-total
 * mode set by setFromEnterTotal, the value and tick views are hidden. Rows are recycled through a
 * holder kept in each view's tag.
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
import com.lantarex.mvvm.repository.model.GiftCardModel;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SelectAGiftKardAdapter extends BaseAdapter {
    private ArrayList<GiftCardModel> mData;
    /**
     * When true, getView hides the value, current value and tick views on every row. Changing it
     * does not refresh the list by itself.
     */
    private boolean isFromEnterTotal = false;
    private Context mContext;

    public SelectAGiftKardAdapter(Context context) {
        mContext = context;
    }

    public void setFromEnterTotal(boolean isFromEnterTotal) {
        this.isFromEnterTotal = isFromEnterTotal;
    }


    /**
     * Matches cards by id and only ever sets the flag to true, so a card already checked in data
     * stays checked even if it is absent from dataChecked. Every card is compared with every
     * preselected card; for example, 10 cards and 3 selections make 30 comparisons.
     */
    public void setData(ArrayList<GiftCardModel> data, ArrayList<GiftCardModel> dataChecked) {
        mData = data;
        if (dataChecked != null && data != null) {
            for (GiftCardModel data_ : data) {
                for (GiftCardModel dataChecked_ : dataChecked) {
                    if (data_.getId().equals(dataChecked_.getId())) {
                        data_.setChecked(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Requires that setData was called with a non-null list first. Walks mData in order and
     * collects the same objects, not copies.
     */
    ArrayList<GiftCardModel> getItemsChecked() {
        ArrayList<GiftCardModel> dataChecked = new ArrayList<GiftCardModel>();
        for (GiftCardModel obj : mData) {
            if (obj.isChecked()) {
                dataChecked.add(obj);
            }
        }
        return dataChecked;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GiftCardModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GiftCardVH holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_gift_card, viewGroup, false);
            holder = new GiftCardVH(view);
            view.setTag(holder);
        } else {
            holder = (GiftCardVH) view.getTag();
            // A recycled row first shows the loading placeholder, so the previous card's image is
            // not left visible while the new one loads.
            holder.mAdapterItemGiftCardImageView.setImageResource(R.drawable.loading_rect_thumb);
        }
        // Storing the position in the holder lets the click listener find the row's current item
        // through the view tag.
        holder.mPosition = position;
        if (isFromEnterTotal) {
            checkHolderFromEnterTotal(holder, View.GONE);
        } else {
            checkHolderFromEnterTotal(holder, View.VISIBLE);
        }
        GiftCardModel item = getItem(position);
        // An empty currency is replaced with USD on the model itself, so the change lasts beyond
        // this row.
        if ("".equals(item.getCurrency())) {
            item.setCurrency("USD");
        }
        UILImageUtils.loadImage(holder.mAdapterItemGiftCardImageView, item.getThumb(), 1, 0, 0, 0, 0, 0, 0);
        holder.mAdapterItemGiftCardTitle.setText(item.getName());
        holder.mAdapterItemGiftCardCurrentValue.setText(Utils.exchangeCurrency(item.getCert_value()));
        holder.mAdapterItemGiftCardValueNumber.setText(Utils.exchangeCurrency(item.getPurchase_value()));
        if (item.isChecked()) {
            holder.mAdapterItemGiftCardCheck.setImageResource(R.drawable.icon_selected_gift_kard);
        } else {
            holder.mAdapterItemGiftCardCheck.setImageResource(R.drawable.icon_unselect_gift_kard);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftCardVH holder = (GiftCardVH) v.getTag();
                GiftCardModel item = getItem(holder.mPosition);
                // Flips the flag and redraws every row so the tick icon updates. No listener is
                // notified; the selection is read only when getItemsChecked is called.
                item.setChecked(item.isChecked() ? false : true);
                notifyDataSetChanged();
            }
        });
        // Runs on every bind, on the whole row view, after the holder has set its fonts.
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        return view;
    }

    // Shows or hides the value, current value and check views of a row
    private void checkHolderFromEnterTotal(GiftCardVH holder, int VISIBILITY) {
        holder.mAdapterItemGiftCardTextViewValue.setVisibility(VISIBILITY);
        holder.mAdapterItemGiftCardValueNumber.setVisibility(VISIBILITY);
        holder.mAdapterItemGiftCardCurrent.setVisibility(VISIBILITY);
        holder.mAdapterItemGiftCardCurrentValue.setVisibility(VISIBILITY);
        holder.mAdapterItemGiftCardCheck.setVisibility(VISIBILITY);
    }

    /**
     * Caches the row's child views and sets their Gotham fonts once per inflated row. mPosition is
     * rewritten on each bind.
     */
    private static class GiftCardVH {
        ImageView mAdapterItemGiftCardImageView;
        TextView mAdapterItemGiftCardTextViewValue;
        TextView mAdapterItemGiftCardTitle;
        ImageView mAdapterItemGiftCardCheck;
        private int mPosition;
        TextView mAdapterItemGiftCardCurrent;
        TextView mAdapterItemGiftCardValueNumber;
        TextView mAdapterItemGiftCardCurrentValue;

        GiftCardVH(View view) {
            mAdapterItemGiftCardImageView = (ImageView) view.findViewById(R.id.adapterItemGiftCard_imageView);
            mAdapterItemGiftCardTitle = (TextView) view.findViewById(R.id.adapterItemGiftCard_title);
            FontUtils.applyFont(mAdapterItemGiftCardTitle,FontUtils.GOTHAM_MEDIUM);
            mAdapterItemGiftCardTextViewValue = (TextView) view.findViewById(R.id.adapterItemGiftCard_textView_value);
            FontUtils.applyFont(mAdapterItemGiftCardTextViewValue,FontUtils.GOTHAM_BOOK);
            mAdapterItemGiftCardValueNumber = (TextView) view.findViewById(R.id.adapterItemGiftCard_valueNumber);
            FontUtils.applyFont(mAdapterItemGiftCardValueNumber, FontUtils.GOTHAM_BOOK);
            mAdapterItemGiftCardCurrent = (TextView) view.findViewById(R.id.adapterItemGiftCard_current);
            FontUtils.applyFont(mAdapterItemGiftCardCurrent,FontUtils.GOTHAM_BOOK);
            mAdapterItemGiftCardCurrentValue = (TextView) view.findViewById(R.id.adapterItemGiftCard_currentValue);
            FontUtils.applyFont(mAdapterItemGiftCardCurrentValue, FontUtils.GOTHAM_BOOK);
            mAdapterItemGiftCardCheck = (ImageView) view.findViewById(R.id.adapterItemGiftCard_check);
        }
    }
}
