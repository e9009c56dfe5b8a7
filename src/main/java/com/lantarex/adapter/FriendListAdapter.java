/*
 * Lists people to invite, with name and avatar, and filters them by name. Two lists work together:
 * listFriend holds the full set and listFriendTemp holds the rows shown. getCount, getItem and
 * getListFriend read only the shown rows, and filterList rebuilds them from the full set. setItems
 * must run before filterList, because filtering starts from listFriend.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.item.InvitePeople;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    private Context mContext;
    private List<InvitePeople> listFriend = new ArrayList<>();
    private List<InvitePeople> listFriendTemp = new ArrayList<>();

    public FriendListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Holds the given list itself as the full set, not a copy, so clearData also empties the
     * caller's list. Items are appended to the shown rows without clearing them first; clearData
     * resets both lists.
     */
    public void setItems(List<InvitePeople> listFriend) {
        this.listFriend = listFriend;
        listFriendTemp.addAll(listFriend);
        notifyDataSetChanged();
    }

    public void clearData() {
        listFriend.clear();
        listFriendTemp.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the shown, possibly filtered, rows rather than the full set.
     */
    public List<InvitePeople> getListFriend() {
        return listFriendTemp;
    }

    @Override
    public int getCount() {
        return listFriendTemp.size();
    }

    @Override
    public InvitePeople getItem(int i) {
        return listFriendTemp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FriendCreditCardAdapter.ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.friend_list_item, viewGroup, false);
            vh = new FriendCreditCardAdapter.ViewHolder();
            vh.name = view.findViewById(R.id.friend_name);
            vh.image = view.findViewById(R.id.friend_avatar);
            view.setTag(vh);
        } else {
            vh = (FriendCreditCardAdapter.ViewHolder) view.getTag();
        }
        InvitePeople friend = getItem(i);
        vh.name.setText(friend.getName());
        // A null URL shows the bundled people icon. An empty but non-null string still goes to the
        // URL loader.
        if (friend.getImageUrl() != null) {
            GlideLoader.loadViewWithoutCache(mContext, friend.getImageUrl(), vh.image);
        } else {
            GlideLoader.loadViewDrawable(mContext, R.drawable.mykard_icon_people, vh.image);
        }

        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf");

        return view;
    }

    /**
     * Matches case-insensitively on a substring of the name, so "an" keeps "Anna" and "Dan". Empty
     * text restores every item from the full set. The shown list is cleared first, so repeated
     * calls never stack results.
     */
    public void filterList(String searchText) {
        searchText = searchText.toLowerCase();
        listFriendTemp.clear();
        if (searchText.length() == 0) {
            listFriendTemp.addAll(listFriend);
        } else {
            for (InvitePeople friend : listFriend) {
                if (friend.getName().toLowerCase().contains(searchText)) {
                    listFriendTemp.add(friend);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView name;
        ImageView image;
    }
}
