/*
 * Supplies banner pages to a ViewPager that loops. With two or more banners, the page count is
 * effectively unbounded and every position is wrapped onto the list by modulo; a single banner
 * gives one fixed page. Each page loads its image through GlideLoader and reports taps to the
 * listener set through setOnClickBannerListener.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantarex.globals.Constant;
import com.lantarex.item.ItemNewHomeTopBanner;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.util.ArrayList;

public class TopBannerPagerAdapter extends PagerAdapter {

    public OnClickBannerListener mListener;
    private Context mContext;
    private ArrayList<ItemNewHomeTopBanner> mItems;

    public TopBannerPagerAdapter(Context context, ArrayList<ItemNewHomeTopBanner> itemsNewHome) {
        this.mContext = context;
        this.mItems = itemsNewHome;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so
        // all pages are rebuilt and a banner that addData inserts at index 0 appears.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mItems == null || mItems.size() == 0) {
            return 0;
        }
        if (mItems.size() == 1) {
            return mItems.size();
        }

        // A count of Integer.MAX_VALUE lets swiping go far past the last banner, while the
        // positions map back onto the list by modulo.
        return Integer.MAX_VALUE;
    }

    public void addData(ItemNewHomeTopBanner item) {
        mItems.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int pos1 = position;
        if (mItems != null && mItems.size() > 0) {
            // With 3 banners, position 7 maps to 7 % 3 = 1, which is the second banner.
            pos1 = position % mItems.size();

        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.home_screen_top_banner_pager, null);
        // A count of zero means ViewPager asks for no page, so this lookup is reached only when
        // the list has items.
        final ItemNewHomeTopBanner item = mItems.get(pos1);

        ImageView specialThumb = (ImageView) v.findViewById(R.id.special_thumb);
        GlideLoader.loadView(mContext,item.getImageUrl(), specialThumb);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnClickBanner(item);
                }
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return v == ((View) o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Uses the same modulo mapping as instantiateItem, and returns null when the list is null or
     * empty.
     */
    public ItemNewHomeTopBanner getCurrentItemBanner(int position) {
        int pos = position;
        ItemNewHomeTopBanner itemNewHomeTopBanner = null;
        if (mItems != null && mItems.size() > 0) {
            pos = position % mItems.size();
            itemNewHomeTopBanner = mItems.get(pos);
        }
        return itemNewHomeTopBanner;
    }


    public void setOnClickBannerListener(OnClickBannerListener listener) {
        this.mListener = listener;
    }

    /**
     * Of these three callbacks, this adapter invokes only OnClickBanner, and only when a listener
     * has been set.
     */
    public interface OnClickBannerListener {
        public void OnClickBanner(ItemNewHomeTopBanner itemNewHomeTopBanner);

        public void OnClickTab(Constant.SCREEN_MODE screenMode);

        public void ShowDialog100Point();
    }

    public interface UpdateLayoutViewPagerListener {
        public void updateHeightViewPager();
    }

}
