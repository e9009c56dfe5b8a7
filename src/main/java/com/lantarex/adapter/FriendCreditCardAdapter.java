/*
 * Shows people as invite rows with a checkbox, of which at most one is checked: the row whose
 * position equals the selected index. setItems swaps in a new list and refreshes the rows, while
 * setSelected only stores the index, so a refresh is needed before the checkboxes change.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.InvitePeople;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.List;

public class FriendCreditCardAdapter extends BaseAdapter {

    private List<InvitePeople> listFriend = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the checked row; -1 means no row is checked.
     */
    private int mSelected = -1;

    public FriendCreditCardAdapter(Context context) {

        this.mContext = context;
    }

    public void setItems(List<InvitePeople> invitePeoples) {
        // The given list is kept as is and read by getCount, getItem and getView.
        this.listFriend = invitePeoples;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return listFriend.size();
    }

    @Override
    public InvitePeople getItem(int position) {
        return listFriend.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old check state until the
     * caller refreshes.
     */
    public void setSelected(int pos) {
        mSelected = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_item_people_list, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.btn_invite = (TextView) convertView.findViewById(R.id.btn_invite);
            holder.btn_choose = (CheckBox) convertView.findViewById(R.id.btn_choose);
            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        final InvitePeople item = listFriend.get(position);

        // The name field is cleared and the person's name goes into the detail line instead, in
        // black.
        holder.name.setText("");
        holder.detail.setText(item.getName());
        holder.detail.setTextColor(mContext.getResources().getColor(android.R.color.black));
        holder.detail.setVisibility(TextView.VISIBLE);
        holder.btn_invite.setVisibility(TextView.GONE);
        holder.btn_choose.setVisibility(View.VISIBLE);
        // People without an image URL get the default people icon instead of a loaded image.
        if (item.getImageUrl() != null) {
            UILImageUtils.loadImage(holder.image, item.getImageUrl(), 1, 0, 0, 0, 0, 0, R.drawable.hinh_d);
        } else {
            holder.image.setImageResource(R.drawable.mykard_icon_people);
        }

        // The checkbox only displays the selection; making it non-clickable and non-focusable lets
        // taps reach the list row's own click handling.
        holder.btn_choose.setClickable(false);
        holder.btn_choose.setFocusable(false);
        holder.btn_choose.setFocusableInTouchMode(false);
        boolean checked = position == mSelected ? true : false;
        holder.btn_choose.setChecked(checked);

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView detail;
        ImageView image;
        TextView btn_invite;
        CheckBox btn_choose;
    }


}
