/*
 * Pages through every image of every timeline item, one page per image, in the same flat order as
 * the lists: all of the first item's images, then the second item's, and so on. instantiateItem
 * inflates a full-view layout, finds the URL for its position with getImageForPos, loads it
 * through GlideLoader and adds the page to the pager. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.util.ArrayList;

public class ImageFullViewAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ItemBackkardTimeLine> mListTimeLine = new ArrayList<>();

    public ImageFullViewAdapter(Context mContext, ArrayList<ItemBackkardTimeLine> mListTimeLine) {
        this.mContext = mContext;
        this.mListTimeLine = mListTimeLine;
    }

    @Override
    public int getCount() {
         // The page count is the sum of the image list sizes; items with 2 and 3 images give 5
         // pages.
         int ret = 0;
        for (ItemBackkardTimeLine item: mListTimeLine) {
            ret += item.getImageList().size();
        }
        return ret;
    }

    /**
     * Walks the images in order until the counter reaches pos; returns "" when pos is past the
     * end.
     */
    public String getImageForPos(int pos) {
        int index = 0;
        for (ItemBackkardTimeLine item: mListTimeLine) {
            for (int i = 0; i < item.getImageList().size(); i++) {
                if (index == pos) {
                    return item.getImageList().get(i);
                } else {
                    index ++;
                }
            }
        }
        return "";
    }

    @Override
    public Object instantiateItem(View collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.backkard_image_detail_full_view,null);

        // The image view is found with an id from com.facebook.R, so the inflated layout must
        // define a view with that id or mImageView is null.
        ImageView mImageView = (ImageView) layout.findViewById(com.facebook.R.id.image);
        GlideLoader.loadView(mContext, getImageForPos(position), mImageView);
        ((ViewPager) collection).addView(layout);

        return layout;
    }

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
 
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The view returned by instantiateItem is its own key, so an identity check is enough
		// here.
		return arg0 == (View) arg1;
	}
	
	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
