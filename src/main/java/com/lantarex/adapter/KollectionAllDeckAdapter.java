/*
 * Shows ItemTagsDeck entries in a RecyclerView, with each row choosing one of four visuals from
 * its tag name and kard count. Taps and long presses go to the ConnectionListClickListener with
 * the row's adapter position. A delete is first confirmed in a dialog and then reported to the
 * handler as MSG_DELETE_TAG with the position in arg1, so the actual removal is left to whoever
 * owns the handler. The delete icon shows only while isShowDelete is set, and never on the All
 * Kards row.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.customcontrol.MultiLineEllipsizeTextView;
import com.lantarex.fragments.KollectionFragmentNew;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class KollectionAllDeckAdapter extends RecyclerView.Adapter<KollectionAllDeckAdapter.ViewHolder> {

    /**
     * Read in onBindViewHolder; setShowDelete does not refresh anything, so rows on screen change
     * only when they are bound again.
     */
    private boolean isShowDelete = false;
    private ArrayList<ItemTagsDeck> data;
    private Activity activity;
    private LayoutInflater mInflater;
    private Handler handler;
    private ConnectionListClickListener mListener;

    public KollectionAllDeckAdapter(Activity activity, Handler handler,
                                    ArrayList<ItemTagsDeck> data, ConnectionListClickListener listener) {
        this.activity = activity;
        this.data = data;
        this.handler = handler;
        this.mListener = listener;
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    public boolean getShowDelete() {
        return this.isShowDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.home_kollection_tags, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new listener is set on every bind, and it looks up the position when OK is pressed
        // rather than at bind time.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete_this_kollection)
                        .setTitle(R.string.delete_Kollection)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int pos = holder.getAdapterPosition();
                                // The row may have been removed or be mid-update while the dialog
                                // was open; in that case nothing is sent.
                                if (pos == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                ItemTagsDeck tempItem = data.get(pos);
                                // Only tags with a positive id are reported, and only when a
                                // handler was supplied; otherwise the dialog closes with no
                                // change.
                                if (tempItem.getTagsId() > 0 && handler != null) {
                                    Message message = new Message();
                                    message.what = KollectionFragmentNew.MSG_DELETE_TAG;
                                    message.arg1 = holder.getAdapterPosition();
                                    handler.sendMessage(message);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // All four visuals are hidden first because holders are recycled; exactly one branch below
        // shows one of them.
        holder.ivConnectionEmpty.setVisibility(View.GONE);
        holder.ivConnectionAll.setVisibility(View.GONE);
        holder.civConnectionSingle.setVisibility(View.GONE);
        holder.rlConnectionGroup.setVisibility(View.GONE);

        ItemTagsDeck tempItem = data.get(holder.getAdapterPosition());

        String tagName;
        // The All Kards row is recognised by its exact name and shows a label from
        // Utils.addAppNameToString instead of its stored name.
        if (tempItem.getTagsName().equals("All Kards")) {
            holder.ivConnectionAll.setVisibility(View.VISIBLE);
            tagName = Utils.addAppNameToString(R.string.connection_all);
        } else if (tempItem.getCountNumKard() < 1) {
            holder.ivConnectionEmpty.setVisibility(View.VISIBLE);
            tagName = tempItem.getTagsName();
        } else if (tempItem.getCountNumKard() == 1) {
            holder.civConnectionSingle.setVisibility(View.VISIBLE);
            tagName = tempItem.getTagsName();

            // A single kard shows its small image in the circle view, loaded without the cache.
            GlideLoader.loadViewWithoutCache(activity, tempItem.getImageSmall(),
                    holder.civConnectionSingle);

        } else {
            // Two or more kards show two images plus the count of the rest; for example 5 kards
            // show two pictures and the number 3 through connection_number, and 2 kards show 0.
            holder.rlConnectionGroup.setVisibility(View.VISIBLE);
            tagName = tempItem.getTagsName();
            GlideLoader.loadView(activity, tempItem.getImageSmall(), holder.ivPerson);
            GlideLoader.loadView(activity, tempItem.getImageSmallSecond(), holder.ivPersonSecond);
            holder.tvGroupNumber.setText(String.format(activity.getString(R.string.connection_number),
                    (tempItem.getCountNumKard() - 2)));
        }

        // The title is passed through Utils.getTagName and limited to one line.
        holder.title.setText(Utils.getTagName(tagName));
        holder.title.setMaxLines(1);
        if (isShowDelete && !tempItem.getTagsName().equals("All Kards")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        Utils.overrideFont(holder.itemView, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvGroupNumber, "fonts/Poppins-SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ConnectionListClickListener {
        void OnConnectionClick(int position);

        void OnConnectionLongClick(int position);
    }

    /**
     * Registers its click and long-click listeners once, when created, and forwards the adapter
     * position at click time, so clicks follow the row after it moves.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        MultiLineEllipsizeTextView title;
        ImageView ivPerson;
        ImageView ivPersonSecond;
        ImageView deleteIcon;
        View rlGroupContainer;

        View rlConnectionGroup;
        ImageView ivConnectionAll;
        ImageView ivConnectionEmpty;
        CircleImageView civConnectionSingle;
        TextView tvGroupNumber;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            title = (MultiLineEllipsizeTextView) itemView.findViewById(R.id.txt_kollection_tag_name);
            ivPerson = (ImageView) itemView.findViewById(R.id.image_item_tags_thumb);
            ivPersonSecond = (ImageView) itemView.findViewById(R.id.image_item_tags_thumb_second);
            deleteIcon = (ImageView) itemView.findViewById(R.id.image_item_tag_delete);
            rlGroupContainer = itemView.findViewById(R.id.rl_group_container);

            rlConnectionGroup = itemView.findViewById(R.id.rl_connection_group);
            ivConnectionAll = (ImageView) itemView.findViewById(R.id.iv_connection_all);
            ivConnectionEmpty = (ImageView) itemView.findViewById(R.id.iv_connection_empty);
            civConnectionSingle = (CircleImageView) itemView.findViewById(R.id.civ_connection_single);
            tvGroupNumber = (TextView) itemView.findViewById(R.id.tv_group_number);
        }

        @Override
        public void onClick(View view) {
            mListener.OnConnectionClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            mListener.OnConnectionLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
