/*
 * Binds a card's timeline entries to list rows. Each row can show a swipeable image strip, a
 * media-type icon, a title or repost label, intro text with a read more/read less toggle, like and
 * comment counts, a date, a location and an owner-only delete button. Taps are not acted on here:
 * they are posted to the supplied Handler as Messages whose what code names the action and whose
 * arg1 usually holds the row position. Filtering by media type swaps mItems for a new list built
 * from mSaveItems, so clearing the filter brings back every entry.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantarex.customcontrol.MultiLineEllipsizeTextView;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeLineAdapter extends BaseAdapter implements Filterable {

    /**
     * formatter parses the stored post dates, and justDateMusic cuts them down to month and day
     * for type 2 entries.
     */
    DateFormat formatter, justDateMusic;
    private Context mContext;
    private ArrayList<ItemBackkardTimeLine> mItems;
    /**
     * Starts as the same list as mItems. Filtering replaces only mItems, so this field keeps the
     * full set that filtering draws from.
     */
    private ArrayList<ItemBackkardTimeLine> mSaveItems;
    private VSKard itemBackkard;

    private Handler mHandler;

    public TimeLineAdapter(Context context, Handler mHandler, VSKard itemBackkard, ArrayList<ItemBackkardTimeLine> mData) {
        this.mContext = context;
        this.mItems = mData;
        this.mSaveItems = mData;

        this.itemBackkard = itemBackkard;
        this.mHandler = mHandler;

        formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
        justDateMusic = new SimpleDateFormat(Constant.TIME_FORMAT_STR_MONTH_DAY);

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int curPos) {
        return curPos;
    }

    @Override
    public ItemBackkardTimeLine getItem(int curPos) {
        // Out-of-range positions get a fresh empty item instead of throwing. getView reads mItems
        // directly and skips this check.
        if (curPos < mItems.size() && curPos > -1)
            return mItems.get(curPos);
        else
            return new ItemBackkardTimeLine();
    }

    @Override
    public View getView(final int curPos, View currentView, ViewGroup parent) {
        final Holder holder;
        if (currentView == null) {
            currentView = View.inflate(mContext, R.layout.backkard_item_timeline, null);
            holder = new Holder();

            holder.mImageViewPager = (FrameLayout) currentView.findViewById(R.id.backkard_identity_paging_items);
            // The height is the device width minus a dimension, so the image strip is roughly as
            // tall as the row is wide.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Device.getDeviceWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40));
            holder.mImageViewPager.setLayoutParams(layoutParams);

            holder.iconType = (ImageView) currentView.findViewById(R.id.type_of_media); // icon for the media type
            holder.btnOwnerDelete = (ImageView) currentView.findViewById(R.id.timeline_owner_btn_delete);

            holder.kardName = (TextView) currentView.findViewById(R.id.item_post_title);
            holder.itemDate = (TextView) currentView.findViewById(R.id.item_post_time);
            holder.itemIntro = (MultiLineEllipsizeTextView) currentView.findViewById(R.id.item_post_intro);
            // Web URLs in the intro become clickable links.
            holder.itemIntro.setAutoLinkMask(Linkify.WEB_URLS);

            holder.itemReadMore = (TextView) currentView.findViewById(R.id.backkard_content_description_announcer);
            holder.numLike = (TextView) currentView.findViewById(R.id.item_post_num_like);
            holder.iconLike = (ImageView) currentView.findViewById(R.id.icon_like);
            holder.numComment = (TextView) currentView.findViewById(R.id.item_num_comment);
            holder.layoutLikeComment = (RelativeLayout) currentView.findViewById(R.id.item_title_like_comment);
            holder.txtLocation = (TextView) currentView.findViewById(R.id.item_post_location);
            holder.layoutLocation = (RelativeLayout) currentView.findViewById(R.id.item_title_location);
            holder.layoutLike = (RelativeLayout) currentView.findViewById(R.id.layout_like);
            holder.layoutComment = (RelativeLayout) currentView.findViewById(R.id.layout_comment);
            // Each holder gets one ViewPager, built in code and added back into the frame on each
            // bind, so a recycled row reuses its pager and pager adapter.
            holder.itemViewPager = new ViewPager(mContext, null);

            holder.mImagePagerAdapter = new ImagePagerAdapter(mContext);

            currentView.setTag(holder);
            // Tagging the read-more view with the holder lets its click handler reach the row's
            // views from the clicked view alone.
            holder.itemReadMore.setTag(holder);

        } else {
            holder = (Holder) currentView.getTag();
        }

        final ItemBackkardTimeLine currentItem = mItems.get(curPos);

        // begin show pager for image
        if (currentItem.getImageList().size() > 0) {
            holder.mImageViewPager.setVisibility(View.VISIBLE);
            // Clearing the frame first detaches the pager before it is added again below, since a
            // view can have only one parent.
            holder.mImageViewPager.removeAllViews();

            // Gives each row's pager an id derived from its position, so pagers in different rows
            // differ. For example, position 0 gets 251.
            holder.itemViewPager.setId(curPos + 250 + 1);
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
            // A negative page margin makes neighbouring pages overlap by that many pixels.
            holder.itemViewPager.setPageMargin(-margin);

            holder.itemViewPager.setAdapter(holder.mImagePagerAdapter);
            // The holder may have shown another item before, so the pager adapter is refilled with
            // this row's item and given this adapter and the card, then refreshed.
            holder.mImagePagerAdapter.setData(currentItem);
            holder.mImagePagerAdapter.setListData(this, itemBackkard);
            holder.mImagePagerAdapter.notifyDataSetChanged();

            holder.mImageViewPager.addView(holder.itemViewPager);

        } else {
            holder.mImageViewPager.removeAllViews();
            holder.mImageViewPager.setVisibility(View.GONE);
        }
        // end show pager for image
        switch (currentItem.getMediaType()) {
            case 0:
                holder.iconType.setImageResource(R.drawable.backkard_identity_icon_status);
                holder.layoutLikeComment.setVisibility(View.GONE);
                break;
            case 1:
                holder.iconType.setImageResource(R.drawable.backkard_identity_icon_video);
                holder.layoutLikeComment.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iconType.setImageResource(R.drawable.backkard_identity_icon_music_active);
                holder.layoutLikeComment.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.iconType.setImageResource(R.drawable.backkard_identity_icon_photo);
                holder.layoutLikeComment.setVisibility(View.VISIBLE);
                break;
            case 7:
                holder.iconType.setImageResource(R.drawable.backkard_identity_icon_video);
                holder.layoutLikeComment.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A repost name that is not blank replaces the card name with the repost label followed by
        // that name.
        if (!currentItem.getRepostName().trim().equals("")) {
            holder.kardName.setText(mContext.getResources().getString(R.string.repost_from) + " " + currentItem.getRepostName());
        } else {
            holder.kardName.setText(currentItem.getKardName());
        }

        // Appending "" turns the count into a String, so setText treats it as text rather than as
        // a string resource id.
        holder.numLike.setText(currentItem.getNumberOfLike() + "");
        holder.numComment.setText(currentItem.getNumberOfComment() + "");

        // Listeners left from the row's previous item are removed first; otherwise a recycled view
        // would keep updating that older item too.
        holder.itemIntro.clearAllEllipsizeListener();
        holder.itemIntro.addEllipsizeListener(new MultiLineEllipsizeTextView.EllipsizeListener() {
            @Override
            public void ellipsizeStateChanged(boolean isEllipsized) {
                if (ellipsizeChange != null) {
                    if (isEllipsized) {
                        currentItem.setReadLess(false);
                        currentItem.setReadMore(true);
                    } else {
                        if (currentItem.isReadMore()) {
                            currentItem.setReadLess(true);
                            currentItem.setReadMore(false);
                        }
                    }

                    ellipsizeChange.OnEllipsized(currentItem, currentItem.isReadMore(), currentItem.isReadLess());
                }
            }
        });

        if (currentItem.getMediaType() == 2) {
            holder.itemIntro.setText(currentItem.getTitle() + "");
        } else {
            holder.itemIntro.setText(MediaRequestUtils.decodeEmoji(currentItem.getMediaDesc()) + "");
        }
        // The flags decide the layout. Read-more caps the intro at 3 lines and read-less lifts the
        // cap. With neither flag, the toggle is hidden and the intro is capped at 3 lines with its
        // ellipsized state reset.
        if (currentItem.isReadMore() || currentItem.isReadLess()) {
            holder.itemReadMore.setVisibility(View.VISIBLE);
            if (currentItem.isReadMore()) {
                holder.itemReadMore.setText(R.string.read_more_announcer);
                holder.itemIntro.setMaxLines(3);
            } else {
                holder.itemReadMore.setText(R.string.read_less_announcer);
                holder.itemIntro.setMaxLines(Integer.MAX_VALUE);
            }
        } else {
            holder.itemReadMore.setVisibility(View.GONE);
            holder.itemIntro.setMaxLines(3);
            holder.itemIntro.setEllipsized(false);
        }
        holder.itemReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Holder temp = (Holder) v.getTag();
                // The current label decides which way the toggle goes. notifyDataSetChanged then
                // rebinds the row so the line cap follows the new flags.
                if (temp.itemReadMore.getText().toString().equals(mContext.getResources().getString(R.string.read_more_announcer))) {
                    currentItem.setReadLess(true);
                    currentItem.setReadMore(false);
                    temp.itemReadMore.setText(R.string.read_less_announcer);
                } else {
                    currentItem.setReadLess(false);
                    currentItem.setReadMore(true);
                    temp.itemReadMore.setText(R.string.read_more_announcer);
                }
                notifyDataSetChanged();
            }
        });

        holder.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a message with a fixed what code and the row position in arg1.
                // The like layout, the location and the owner's title taps all share code 166.
                Message msg = new Message();
                msg.what = 2835;
                msg.arg1 = curPos;
                mHandler.sendMessage(msg);
            }
        });

        // Any positive like value shows the liked icon.
        if (currentItem.getIsLike() > 0) {
            holder.iconLike.setImageResource(R.drawable.backkard_identity_icon_status_liked);
        } else {
            holder.iconLike.setImageResource(R.drawable.backkard_identity_icon_like);
        }

        holder.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 166;
                msg.arg1 = curPos;
                mHandler.sendMessage(msg);
            }
        });

        // For type 2, the post date is parsed with the full format and written back out with the
        // month-day format, so only month and day show. Other types convert the server time
        // through Utils. A parse failure is printed and leaves the date text as it was.
        if (currentItem.getMediaType() == 2) {
            try {
                Date dateBeforeChangeByTimeZone = formatter.parse(currentItem.getPostDate());
                String dateStrChangeByTimeZone = justDateMusic.format(dateBeforeChangeByTimeZone);
                Date justDate = justDateMusic.parse(dateStrChangeByTimeZone);
                holder.itemDate.setText(justDateMusic.format(justDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                holder.itemDate.setText(Utils.getLocalTimeByTimeZone(currentItem.getTimeServer(), currentItem.getPostDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty location hides the location row; a non-empty one shows it and makes it
        // tappable.
        if (!currentItem.getOptionalLocation().equals("")) {
            holder.layoutLocation.setVisibility(View.VISIBLE);
            holder.txtLocation.setText(currentItem.getOptionalLocation());
            holder.layoutLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 166;
                    msg.arg1 = curPos;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            holder.layoutLocation.setVisibility(View.GONE);
        }

        // The delete button shows only when the card's owner matches Constant.uid and the entry's
        // type is not 7.
        if (itemBackkard.getFkUser() == Constant.uid && currentItem.getMediaType() != 7) {
            holder.btnOwnerDelete.setVisibility(View.VISIBLE);
        } else {
            holder.btnOwnerDelete.setVisibility(View.GONE);
        }

        holder.kardName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(curPos);
            }
        });

        holder.btnOwnerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 163;
                msg.arg1 = curPos;
                mHandler.sendMessage(msg);
            }
        });

        holder.iconLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 168;
                msg.arg1 = curPos;
                mHandler.sendMessage(msg);
            }
        });

        return currentView;
    }

    /**
     * When the card's owner taps, code 166 is sent with the position. Anyone else sends code 167
     * with the card itself as obj and no position.
     */
    private void openDetail(int position) {
        if (itemBackkard.getFkUser() == Constant.uid) {
            Message msg2 = new Message();
            msg2.what = 166;
            msg2.arg1 = position;
            mHandler.sendMessage(msg2);
        } else {
            Message msg = new Message();
            msg.obj = itemBackkard;
            msg.what = 167;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Holds the row's looked-up views plus its own pager and pager adapter; it is stored in the
     * row's tag for reuse.
     */
    class Holder {
        MultiLineEllipsizeTextView itemIntro;
        TextView itemDate;
        ImageView iconType;
        FrameLayout mImageViewPager;
        ViewPager itemViewPager;
        TextView numLike;
        TextView numComment;
        TextView kardName;
        TextView txtLocation;
        TextView itemReadMore;

        ImagePagerAdapter mImagePagerAdapter;
        RelativeLayout layoutLocation;
        RelativeLayout layoutLike;
        RelativeLayout layoutComment;
        ImageView iconLike;
        ImageView btnOwnerDelete;
        RelativeLayout layoutLikeComment;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results replace mItems, while mSaveItems keeps the unfiltered list.
                mItems = (ArrayList<ItemBackkardTimeLine>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs performFiltering on a worker thread and publishResults on
                // the main thread, so mItems is only swapped on the main thread.
                ArrayList<ItemBackkardTimeLine> filteredResults = getFilteredResults(constraint);
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }
        };
    }

    public ArrayList<ItemBackkardTimeLine> getFilteredResults(CharSequence constraint) {
        ArrayList<ItemBackkardTimeLine> results = new ArrayList<>();
        // A null, "" or "0" constraint returns all saved items. Otherwise only entries whose type,
        // written as a decimal string, equals the constraint are kept, and type 0 entries never
        // are. For example, "3" keeps the type 3 entries.
        if (constraint != null && constraint.equals("") == false && constraint.equals("0") == false) {
            for (ItemBackkardTimeLine itemBackkard : mSaveItems) {
                if (itemBackkard.getMediaType() != 0 && (itemBackkard.getMediaType() + "").equals(constraint)) {
                    results.add(itemBackkard);
                }
            }
        } else {
            results.addAll(mSaveItems);
        }
        return results;
    }

    public interface OnEllipsizeChange { // callback when item on adapter was ellipsized
        void OnEllipsized(ItemBackkardTimeLine item, boolean isReadMore, boolean isReadLess);
    }

    /**
     * Receives read-more state changes from the ellipsize listener set in getView.
     */
    OnEllipsizeChange ellipsizeChange;
}
