/*
 * Treats the images of all timeline items as one flat sequence and shows that sequence as grid
 * rows of three. A row at position p covers flat indices 3p, 3p+1 and 3p+2. getCurrForPos,
 * getIndexOfPhoto and getImageForPos turn a flat index into its owning item, its index inside that
 * item, and its URL. Tapping a cell opens BackkardIdentityDetail with the current list, the owning
 * item's type and id, and the photo index. The filter swaps mItems between the full saved list and
 * the items of a single media type; every count and lookup reads mItems, so it reflects the
 * current filter.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.VSKard;
import com.lantarex.system.Device;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class GridTimeLineAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private VSKard itemBackkard;
    /**
     * The constructor assigns the same list to both fields. The filter later points mItems at a
     * new list, while mSaveItems keeps the full list that filtering and the "0" reset start from.
     */
    private ArrayList<ItemBackkardTimeLine> mItems = new ArrayList<>();
    private ArrayList<ItemBackkardTimeLine> mSaveItems = new ArrayList<>();


    public GridTimeLineAdapter(Context context, VSKard itemBackkard, ArrayList<ItemBackkardTimeLine> items) {
        mContext = context;
        mItems = items;
        mSaveItems = items;
        this.itemBackkard = itemBackkard;
    }

    /**
     * Gives the number of rows, rounded up: 7 images give 7/3 = 2 with remainder 1, so 3 rows, and
     * the last row has only one cell filled.
     */
    public int getCount() {
        int res  = 0;
        for (ItemBackkardTimeLine item: mItems) {
            res += item.getImageList().size();
        }
        if ((res % 3) != 0) {
            return (res / 3) + 1;
        } else {
            return (res / 3);
        }
    }

    /**
     * The total number of images, which getView uses to decide which of the three cells in a row
     * exist.
     */
    public int getNumCount() {
        int res  = 0;
        for (ItemBackkardTimeLine item: mItems) {
            res += item.getImageList().size();
        }
        return res;
    }

    /**
     * Returns the position itself, not a data item.
     */
    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    /**
     * Gives the index within the owning item's image list. With image counts 2 and 3 and curPos 3,
     * the first item fails (2+0 > 3 is false, so pos becomes 2) and the second passes (3+2 > 3),
     * giving 3-2 = 1. An index past the end gives 0.
     */
    public int getIndexOfPhoto(int curPos) {
        int pos = 0;
        for (ItemBackkardTimeLine item: mItems) {
            if (item.getImageList().size() + pos  > curPos) {
                return curPos - pos;
            } else {
                pos += item.getImageList().size();
            }
        }
        return 0;
    }

    /**
     * Keeps a running total and returns the first item whose total passes pos. With counts 2 and
     * 3, pos 3 skips the first item (total 2) and returns the second (total 5). Past the end it
     * returns a new empty ItemBackkardTimeLine rather than null.
     */
    public ItemBackkardTimeLine getCurrForPos(int pos) {
        int index = 0;
        for (ItemBackkardTimeLine item: mItems) {
            index += item.getImageList().size();
            if (index > pos) {
                return item;
            }
        }
        return new ItemBackkardTimeLine();
    }

    /**
     * Walks every image in order until the counter reaches pos, and returns "" when pos is past
     * the last image.
     */
    public String getImageForPos(int pos) {
        int index = 0;
        for (ItemBackkardTimeLine item: mItems) {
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
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View V = arg1;
        Holder holder;
        if (V == null) {
            V = View.inflate(mContext, R.layout.backkard_image_thumb_grid, null);
            // Each row is one third of the device width high, matching the width of each of its
            // three cells.
            V.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Device.getDeviceWidth() / 3));
            holder = new Holder();

            holder.layoutItemLeft = V.findViewById(R.id.grid_photo_item_left);
            holder.thumbItemLeft = V.findViewById(R.id.left_photo_rect_thumb);

            holder.layoutItemCenter  = V.findViewById(R.id.grid_photo_item_center);
            holder.thumbItemCenter = V.findViewById(R.id.center_photo_rect_thumb);

            holder.layoutItemRight = V.findViewById(R.id.grid_photo_item_right);
            holder.thumbItemRight = V.findViewById(R.id.right_photo_rect_thumb);

            V.setTag(holder);
        } else {
            holder = (Holder) V.getTag();
        }


        // The flat index of the left cell; the center and right cells use +1 and +2.
        final int exactPosition = position *3;
        // Listeners are set again on every bind so that a recycled row opens the images for its
        // new position. The list extra is mItems as currently filtered.
        holder.thumbItemLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                intent.putExtra("backkardidentity_extra_list_time", mItems);
                intent.putExtra("backkardidentity_extra_type_of_current_view", getCurrForPos(exactPosition).getMediaType());
                intent.putExtra("backkardidentity_extra_id_timeline", getCurrForPos(exactPosition).getMediaId());
                intent.putExtra("backkardidentity_extra_id_current_image", getIndexOfPhoto(exactPosition));
                intent.putExtra("backkardidentity_extra_type_id_kard_owner", itemBackkard);
                mContext.startActivity(intent);
            }
        });

        holder.thumbItemCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                intent.putExtra("backkardidentity_extra_list_time", mItems);
                intent.putExtra("backkardidentity_extra_type_of_current_view", getCurrForPos(exactPosition + 1).getMediaType());
                intent.putExtra("backkardidentity_extra_id_timeline", getCurrForPos(exactPosition + 1).getMediaId());
                intent.putExtra("backkardidentity_extra_id_current_image", getIndexOfPhoto(exactPosition + 1));
                intent.putExtra("backkardidentity_extra_type_id_kard_owner", itemBackkard);
                mContext.startActivity(intent);
            }
        });

        holder.thumbItemRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                intent.putExtra("backkardidentity_extra_list_time", mItems);
                intent.putExtra("backkardidentity_extra_type_of_current_view", getCurrForPos(exactPosition + 2).getMediaType());
                intent.putExtra("backkardidentity_extra_id_timeline", getCurrForPos(exactPosition + 2).getMediaId());
                intent.putExtra("backkardidentity_extra_id_current_image", getIndexOfPhoto(exactPosition + 2));
                intent.putExtra("backkardidentity_extra_type_id_kard_owner", itemBackkard);
                mContext.startActivity(intent);
            }
        });



        // The left cell gets an image only when its index is in range and its owning item's media
        // type is not 0; otherwise its drawable is cleared.
        if ((exactPosition < getNumCount()) && (getCurrForPos(exactPosition).getMediaType() != 0)) {
            UILImageUtils.loadImage(holder.thumbItemLeft, getImageForPos(exactPosition), 1, 0, 0, 0, 0, 0,0);
        } else {
            holder.thumbItemLeft.setImageDrawable(null);
        }
        // Center and right cells past the end make their container INVISIBLE, keeping the row's
        // layout. In-range cells with a non-zero type are made VISIBLE again, which a recycled row
        // needs.
        if (exactPosition + 1 < getNumCount()) {
            if ((getCurrForPos(exactPosition + 1).getMediaType() != 0)) {
                UILImageUtils.loadImage(holder.thumbItemCenter, getImageForPos(exactPosition + 1), 1, 0, 0, 0, 0, 0,0);
                holder.layoutItemCenter.setVisibility(View.VISIBLE);
            } else {
                holder.thumbItemCenter.setImageDrawable(null);
            }
        } else {
            holder.layoutItemCenter.setVisibility(View.INVISIBLE);
        }

        if (exactPosition + 2 < getNumCount()) {
            if ((getCurrForPos(exactPosition + 2).getMediaType() != 0)) {
                UILImageUtils.loadImage(holder.thumbItemRight, getImageForPos(exactPosition + 2), 1, 0, 2, 0, 0, 0, 0);
                holder.layoutItemRight.setVisibility(View.VISIBLE);
            } else {
                holder.thumbItemRight.setImageDrawable(null);
            }
        } else {
            holder.layoutItemRight.setVisibility(View.INVISIBLE);
        }
        return V;
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // mItems is only replaced on the UI thread, just before notifyDataSetChanged.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A constraint of "0" restores the full list; any other constraint takes the list
                // built in performFiltering.
                if ((constraint.toString() == null) || (constraint.toString().equals("0"))) {
                    mItems = mSaveItems;
                } else {
                    mItems = (ArrayList<ItemBackkardTimeLine>) results.values;
                }
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ItemBackkardTimeLine> FilteredArrList;
                FilteredArrList = getFilteredResults(constraint);
                FilterResults results = new FilterResults();
                results.values = FilteredArrList;
                return results;
            }
        };
    }

    /**
     * Keeps the items from the full saved list whose media type, written as a decimal string,
     * equals the constraint; for example, "1" keeps items of type 1. Items of type 0 are never
     * included.
     */
    public ArrayList<ItemBackkardTimeLine> getFilteredResults(CharSequence constraint) {
        ArrayList<ItemBackkardTimeLine> FilteredArrList = new ArrayList<>();
        for (ItemBackkardTimeLine item: mSaveItems) {
            if ((item.getMediaType() != 0) && (("" + item.getMediaType()).equals(constraint))) {
                FilteredArrList.add(item);
            }
        }
        return FilteredArrList;
    }


    /**
     * Holds the container and thumbnail views of the row's left, center and right cells.
     */
    class Holder {
        RelativeLayout layoutItemLeft;
        ImageView thumbItemLeft;
        RelativeLayout layoutItemCenter;
        ImageView thumbItemCenter;
        RelativeLayout layoutItemRight;
        ImageView thumbItemRight;
    }
}
