package com.lantarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.VSKard;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

/**
 * Pages through the images of a single timeline item, set by setData. Each page shows a thumbnail
 * and a type icon chosen from the item's media type. Tapping a page either shows a toast (type 7)
 * or opens BackkardIdentityDetail. The list passed comes from the TimeLineAdapter and owner card
 * given to setListData. getCount is 0 while no item is set, so instantiateItem, which reads
 * mTimeLineItem without a null check, is only reached after setData.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext ;
    private ItemBackkardTimeLine mTimeLineItem;
    private TimeLineAdapter mListAdapter;
    private VSKard itemBackkard;

    public ImagePagerAdapter(Context Context){
        mContext = Context;
    }

    /**
     * This does not call notifyDataSetChanged; the caller must do so for the pager to pick up the
     * new item.
     */
    public void setData(ItemBackkardTimeLine mItem){
        mTimeLineItem = mItem;
    }

    /**
     * Optional. While the list adapter is null, a tap on a page that is not type 7 does nothing.
     */
    public void setListData(TimeLineAdapter listAdapter, VSKard itmKard) {
        mListAdapter = listAdapter;
        itemBackkard = itmKard;
    }

    @Override
    public int getCount() {
        if (mTimeLineItem == null) {
            return 0;
        }
        return mTimeLineItem.getImageList().size();
    }




    @Override
    public Object instantiateItem(View collection, final int curPos) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.backkard_image_thumb, null);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.photo_rect_thumb);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 7 pages only show a notice and never open the detail screen.
                if (mTimeLineItem.getMediaType() == 7) {
                    Utils.showToast(mContext, R.string.video_waiting_upload_notice);
                } else if (mListAdapter!= null) {
                    // The list handed on holds the list adapter's items of the same media type as
                    // this item.
                    ArrayList<ItemBackkardTimeLine> mItems = mListAdapter.getFilteredResults(""+mTimeLineItem.getMediaType());
                    Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", mItems);
                    intent.putExtra("backkardidentity_extra_type_of_current_view", mTimeLineItem.getMediaType());
                    // Type 0 items are identified by their news id; all other types use their
                    // media id.
                    if (mTimeLineItem.getMediaType() == 0) {
                        intent.putExtra("backkardidentity_extra_id_timeline", mTimeLineItem.getIdNews());
                    } else {
                        intent.putExtra("backkardidentity_extra_id_timeline", mTimeLineItem.getMediaId());
                    }
                    // The image index extra is only added for pages after the first, so page 0
                    // leaves the receiver to its default.
                    if (curPos > 0) {
                        intent.putExtra("backkardidentity_extra_id_current_image", curPos);
                    }
                    intent.putExtra("backkardidentity_extra_type_id_kard_owner", itemBackkard);
                    mContext.startActivity(intent);
                }
            }
        });
        ImageView playVideo = (ImageView) layout.findViewById(R.id.video_play);
        // Types 1 and 7 show a video icon (play for 1, upload for 7), type 2 shows a music icon,
        // and every other type hides the overlay.
        if (mTimeLineItem.getMediaType() == 1 || mTimeLineItem.getMediaType() == 7){
            playVideo.setVisibility(View.VISIBLE);
            if (mTimeLineItem.getMediaType() == 1) {
                playVideo.setImageResource(R.drawable.backkard_identity_video_play);
            } else {
                playVideo.setImageResource(R.drawable.icons_video_upload);
            }
        } else if (mTimeLineItem.getMediaType() == 2) {
            playVideo.setVisibility(View.VISIBLE);
            playVideo.setImageResource(R.drawable.swip_menu_ico_music);
        } else {
            playVideo.setVisibility(View.GONE);
        }

        // For type 7 the image list entry is passed to ThumbnailUtils.createVideoThumbnail as a
        // file path, and the frame is extracted synchronously while the page is built.
        if (mTimeLineItem.getMediaType() == 7) {
            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
                    mTimeLineItem.getImageList().get(curPos), 2));
        } else if (mTimeLineItem.getMediaType() == 2) {
            // Type 2 pages show the item's thumbnail, not the entry at curPos in its image list.
            UILImageUtils.loadImage(imageView, mTimeLineItem.getThumbnail(), 1, 0, 0, 0, 0, 0,0);
        } else {
            UILImageUtils.loadImage(imageView, mTimeLineItem.getImageList().get(curPos), 1, 0, 0, 0, 0, 0,0);
        }
        ((ViewPager) collection).addView(layout);
        return layout;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return(1);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (View) arg1;
    }
}
