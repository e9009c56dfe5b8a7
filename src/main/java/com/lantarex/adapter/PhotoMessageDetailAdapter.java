/*
 * Drives a ViewPager over chat photos. Each page is inflated on demand, its image is loaded by
 * GlideLoader from the item's URL, and the page is removed when the pager destroys it. The page
 * view itself serves as the key that ViewPager tracks.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantarex.item.ItemChatImage;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.util.ArrayList;

/**
 * One page per photo of a chat, in list order.
 */
public class PhotoMessageDetailAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<ItemChatImage> mItems;

    public PhotoMessageDetailAdapter(Context context, ArrayList<ItemChatImage> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new page is inflated on each call, since PagerAdapter does no view recycling.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_photo_message_detail, container, false);
        GlideLoader.loadView(mContext, mItems.get(position).getImageUrl(), (ImageView) layout.findViewById(R.id.img_photo_message));
        // The adapter must add the page to the container itself; ViewPager does not do it.
        container.addView(layout);
        // The returned view is the key later passed to destroyItem and isViewFromObject.
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because the key is the page view itself.
        return view == object;
    }
}
