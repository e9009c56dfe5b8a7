/*
 * Binds a list of like or comment entries to reusable list rows, each showing a name, a thumbnail
 * and, depending on the media type fixed at construction, a date and comment text. getView
 * inflates a row once, stores its child views in a holder set as the row's tag, and reads the
 * holder back when the list hands in a recycled row. Date and text visibility are set again on
 * every bind, because a recycled row keeps whatever visibility it had for the item it showed
 * before.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemCommentKonnectZoneMedia;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class KonnectZoneCommentMediaAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, and may be null, in which case getCount reports zero rows.
     */
    ArrayList<ItemCommentKonnectZoneMedia> mItems = null;
    int typeMedia;

    public KonnectZoneCommentMediaAdapter(Context context, ArrayList<ItemCommentKonnectZoneMedia> items, int _typeMedia) {
        this.context = context;
        mItems = items;
        this.typeMedia = _typeMedia;
    }

    @Override
    public int getCount() {
        if (mItems == null)
            return 0;
        else
            return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Only positions 0 to size minus one return a real entry; any other position returns a
        // plain new Object instead of throwing.
        if (position < mItems.size() && position > -1)
            return mItems.get(position);
        else
            return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagListHolder mViewCache = null;

        if (convertView == null) {
            // The context must be an Activity for this cast to succeed. Passing the parent with
            // attach set to false lets the parent's layout params apply while leaving it to the
            // list to attach the row.
            convertView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.backkard_people_like, parent, false);

            mViewCache = new TagListHolder();
            mViewCache.kardName = (TextView) convertView
                    .findViewById(R.id.kard_name);

            mViewCache.kardThumb = (ImageView) convertView
                    .findViewById(R.id.kard_thumb);
            mViewCache.commentDate = (TextView) convertView
                    .findViewById(R.id.comment_date);
            mViewCache.commentContent = (TextView) convertView
                    .findViewById(R.id.comment_content);
            convertView.setTag(mViewCache);

        } else {
            mViewCache = (TagListHolder) convertView.getTag();
        }
        // Type 0 shows likes only: no date or comment text
        if (typeMedia == 0) {
            mViewCache.commentDate.setVisibility(View.GONE);
            mViewCache.commentContent.setVisibility(View.GONE);
        } else {
            mViewCache.commentDate.setVisibility(View.VISIBLE);
            mViewCache.commentContent.setVisibility(View.VISIBLE);
        }
        ItemCommentKonnectZoneMedia itemCommentKonnectZoneMedia = (ItemCommentKonnectZoneMedia) getItem(position);
        mViewCache.kardName.setText(itemCommentKonnectZoneMedia.getKardName());
        // A description equal to the text "null", in any letter case, is shown as an empty string.
        mViewCache.commentContent.setText(itemCommentKonnectZoneMedia.getDescription().
                equalsIgnoreCase("null") ? "" : itemCommentKonnectZoneMedia.getDescription());
        UILImageUtils.loadImage(mViewCache.kardThumb, itemCommentKonnectZoneMedia.getImageSmall(), 1, 1, 0,
                0, 0, 0, 0);
        try {
            // If the date conversion throws NullPointerException, only the date view is hidden for
            // this row; the visibility step above shows it again on the next bind when the type is
            // not 0.
            mViewCache.commentDate.setText(DateTime.subTractDateTime(itemCommentKonnectZoneMedia.getDate(), false));
        } catch (NullPointerException e) {
            mViewCache.commentDate.setVisibility(View.GONE);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class TagListHolder {
        TextView kardName, commentDate, commentContent;
        ImageView kardThumb;
    }
}
