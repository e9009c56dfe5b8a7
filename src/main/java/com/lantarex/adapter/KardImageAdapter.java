/*
 * Feeds a ViewPager with one page per VSKard, each showing the kard name and a picture loaded
 * through GlideLoader. Tapping a page hands its kard to the listener given at construction.
 * removeItem drops a kard and depends on getItemPosition so that the pager rebuilds its pages.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantarex.item.VSKard;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KardImageAdapter extends PagerAdapter {
    private Context context;
    private OnKardImageClickListener imageClickListener;
    private ArrayList<VSKard> mKardArray;

    public KardImageAdapter(Context context, ArrayList<VSKard> array, OnKardImageClickListener listener) {
        this.context = context;
        this.mKardArray = array;
        this.imageClickListener = listener;
    }

    /**
     * Changes the caller's list in place; the position must be in range.
     */
    public void removeItem(int position) {
        mKardArray.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mKardArray == null ? 0 : this.mKardArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for each page; page views are never reused.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.kard_image_item_new, null);

        final ImageView circleImageView = (ImageView) view.findViewById(R.id.img_circle_avatar_card);
        final TextView textView = (TextView) view.findViewById(R.id.tv_name_circle_card);

        final VSKard kard = mKardArray.get(position);
        textView.setText(kard.getKardName());
        // The kard is captured per page, so a click reports the kard that page was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClickListener.onKardImageClick(kard);
            }
        });
        // The page has to be in the container before instantiateItem returns it as the page key.
        container.addView(view);
        Utils.overrideFont(view, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(textView, "fonts/Poppins-Bold.ttf");
        // kard types 9 and 3 show their logo instead of the small image
        if (kard.getFkKardType() == 9 || kard.getFkKardType() == 3) {
            GlideLoader.loadView(context, kard.getLogo(), circleImageView);
        } else {
            GlideLoader.loadView(context, kard.getImageSmall(), circleImageView);
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages, so after a
        // removal no stale page stays at an old position.
        return POSITION_NONE;
    }

    public interface OnKardImageClickListener {
        public void onKardImageClick(VSKard kard);
    }
}
