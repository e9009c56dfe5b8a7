/*
 * Shows media entries as list rows with a thumbnail, an optional video overlay, a title, a
 * merchant line, like and comment counts and a like icon, and hands taps to one optional callback.
 * Rows are recycled through a ViewHolder kept in the row tag. Each bind attaches fresh click
 * listeners that capture the entry for that position. The callback gets the tapped view together
 * with the entry, so it can tell the row, like area, comment area and comment count apart by view.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemMediaKonnectZone;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class MediaKonnectZoneAdapter extends BaseAdapter {

    public interface OnMediaKonnectZoneClick {
        void onViewClick(View view, ItemMediaKonnectZone item);
    }

    ArrayList<ItemMediaKonnectZone> data = null;
    Context context;
    /**
     * Optional and set through setListener; every click handler checks it for null, so taps do
     * nothing until one is set.
     */
    OnMediaKonnectZoneClick listener;

    public MediaKonnectZoneAdapter(Context context, ArrayList<ItemMediaKonnectZone> data) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 and getView is never
        // asked for a row.
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ItemMediaKonnectZone getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(OnMediaKonnectZoneClick l) {
        this.listener = l;
    }

    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder hold;
        View vi = v;
        if (vi == null) {
            // Inflated without a parent, so the row is not attached here; the list attaches the
            // returned view itself.
            vi = View.inflate(context, R.layout.media_konnect_zone_item, null);
            hold = new ViewHolder();
            hold.root = (ViewGroup) vi.findViewById(com.lantarex.greencom.R.id.root);
            hold.thumb = (ImageView) vi.findViewById(R.id.thumbnail);
            hold.icon = (ImageView) vi.findViewById(R.id.video_overlay);
            hold.title = (TextView) vi.findViewById(com.facebook.R.id.title);
            hold.merchant_name = (TextView) vi.findViewById(R.id.by_merchant_name);
            hold.numLikes = (TextView) vi.findViewById(R.id.like);
            hold.numComments = (TextView) vi.findViewById(R.id.comment);
            hold.likeIcon = (ImageView) vi.findViewById(R.id.icon_like);
            hold.holderComment = (ViewGroup) vi.findViewById(R.id.comment_holder);
            hold.holderLike = (ViewGroup) vi.findViewById(R.id.like_holder);
            vi.setTag(hold);
        } else {
            hold = (ViewHolder)vi.getTag();
        }

        // Final so the click listeners below can capture it; each rebind of a recycled row
        // replaces those listeners with ones bound to the new entry.
        final ItemMediaKonnectZone item = data.get(position);

        // media type 1 shows no video overlay
        if(item.getMediaType() == 1) {
            hold.icon.setVisibility(View.GONE);
        } else {
            hold.icon.setVisibility(View.VISIBLE);
        }
        UILImageUtils.loadImage(hold.thumb, item.getThumbnail(), 0, 0, 0, 0, 0, 0, 0);
        hold.title.setText(item.getTitle());
        hold.merchant_name.setText(context.getString(R.string.by) + " " + item.getMerchantName());

        // Only counts above 1 take the plural suffix, so 0 and 1 both use the singular one. The
        // suffix is appended right after the number, with no space added here: a count of 2 gives
        // "2" followed by the plural string.
        if(item.getCountLikes() > 1) {
            hold.numLikes.setText(item.getCountLikes() + context.getString(R.string.backard_detail_num_like_suffix_plural));
        } else {
            hold.numLikes.setText(item.getCountLikes() + context.getString(R.string.backard_detail_num_like_suffix));
        }

        if (item.getCountComments() > 1) {
            hold.numComments.setText(item.getCountComments() + context.getString(R.string.backard_detail_num_comment_suffix_plural));
        } else {
            hold.numComments.setText(item.getCountComments() + context.getString(R.string.backard_detail_num_comment_suffix));
        }

        // Chooses the liked or unliked icon from the entry's like flag as it stands at bind time.
        if (item.isLike()) {
            hold.likeIcon.setImageResource(R.drawable.backkard_identity_icon_status_liked);
        } else {
            hold.likeIcon.setImageResource(R.drawable.backkard_identity_icon_status_like);
        }

        // All four handlers forward the same call with the same entry; only the view argument
        // differs.
        hold.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onViewClick(v, item);
                }
            }
        });

        hold.holderComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onViewClick(v, item);
                }
            }
        });

        hold.holderLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onViewClick(v, item);
                }
            }
        });

        hold.numComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onViewClick(v, item);
                }
            }
        });
        return vi;
    }

    static class ViewHolder {
        ImageView thumb;
        ImageView icon;
        ImageView likeIcon;
        TextView title;
        TextView merchant_name;
        TextView numLikes;
        TextView numComments;

        ViewGroup root;
        ViewGroup holderComment;
        ViewGroup holderLike;
    }

}
