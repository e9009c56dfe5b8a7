/*
 * Drives a ViewPager of gift-card images. Each page is inflated when the pager needs it, its card
 * image is loaded by GlideLoader, and a click on it calls the listener with that card and page.
 * destroyItem removes pages, and the page view is the key ViewPager tracks.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantarex.interfaces.OnPointGiftCardProItemClickListener;
import com.lantarex.item.ItemGift;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.util.ArrayList;

/**
 * One page per gift card that points can buy; a tap on a card reports it with its page.
 */
public class WalletPointGiftCardAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<ItemGift> mItems;
    /**
     * Called on every card tap; it must not be null, since it is used without a check.
     */
    private final OnPointGiftCardProItemClickListener mListener;

    public WalletPointGiftCardAdapter(Context context, ArrayList<ItemGift> items, OnPointGiftCardProItemClickListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A fresh page is made on each call; PagerAdapter does not recycle views.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_point_gift_card, container, false);
        final ItemGift item = mItems.get(position);
        GlideLoader.loadView(mContext, item.getImgCard(), (ImageView) layout.findViewById(R.id.img_gift_card));
        // The lambda captures this page's item and position, so each page reports its own card
        // even after other pages are created or destroyed.
        layout.setOnClickListener(v -> mListener.onPointGiftCardProItemClick(item, position));
        // The adapter must add the page itself; the returned view is the key used by destroyItem
        // and isViewFromObject.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
