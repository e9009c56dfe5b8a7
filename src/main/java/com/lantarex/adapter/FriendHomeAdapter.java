/*
 * Shows friends as avatar tiles with names, in one of two row layouts chosen at construction, and
 * reports avatar taps to a FriendHomeListener. Data only grows through addList and is emptied by
 * clearData, and each of these redraws the whole list. An entry with user id -1 and the marker
 * name "flag_view_more_connection" is drawn as a greyed load-more tile instead of a friend.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.KonnectFriend;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class FriendHomeAdapter extends RecyclerView.Adapter<FriendHomeAdapter.ViewHolder> {

    /**
     * The style picks the row layout in onCreateViewHolder: any value other than
     * STYLE_ON_SCREEN_HOME gets the connection layout.
     */
    public static final int STYLE_ON_SCREEN_HOME = 1;
    public static final int STYLE_ON_SCREEN_CONNECTION = 2;
    private ArrayList<KonnectFriend> mFriendList = new ArrayList<>();
    private Context mContext;
    private FriendHomeListener friendHomeListener;
    private int mStyle = STYLE_ON_SCREEN_HOME;

    public FriendHomeAdapter(Context context, FriendHomeListener listener, int stypeOnScreen) {
        mContext = context;
        friendHomeListener = listener;
        mStyle = stypeOnScreen;
    }

    /**
     * Appends without checking for duplicates, so passing the same list twice shows each friend
     * twice until clearData runs.
     */
    public void addList(ArrayList<KonnectFriend> dataList) {
        mFriendList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mFriendList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The style is fixed at construction, so every holder in one adapter uses the same layout.
        View contactView = li.inflate(mStyle == STYLE_ON_SCREEN_HOME ? R.layout.adapter_friend_home : R.layout.adapter_friend_my_connection, null);
        Utils.overrideFont(contactView, "fonts/GothamMedium.ttf");
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final KonnectFriend item = mFriendList.get(position);
        // The placeholder needs both the -1 id and the exact marker name; either one alone binds
        // as a normal friend. Holders are reused, so each branch sets the load-more label, tint
        // and name, undoing what the other branch left.
        if (item.getIdUser() == -1 && "flag_view_more_connection".equals(item.getKardName())) {
            holder.tvLoadMore.setVisibility(View.VISIBLE);
            holder.imgAvatar.setColorFilter(mContext.getColor(R.color.gray_ligth_400));
            holder.tvKardName.setText("");
        } else {
            holder.tvLoadMore.setVisibility(View.GONE);
            holder.imgAvatar.clearColorFilter();
            holder.tvKardName.setText(item.getKardName());
            String url;
            // A null or empty small image falls back to an avatar URL built from the user id.
            if (TextUtils.isEmpty(item.getImageSmall())) {
                url = Utils.getUrlAvatar(item.getIdUser());
            } else {
                url = item.getImageSmall();
            }
            GlideLoader.loadViewWithoutCache(mContext, url, holder.imgAvatar);
        }

        // The listener also fires for the placeholder tile, so the receiver gets that item too and
        // must tell it apart from a friend.
        holder.imgAvatar.setOnClickListener(v -> friendHomeListener.onClickFriend(item, position));
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public int getItemCount() {
        return mFriendList == null ? 0 : mFriendList.size();
    }

    public interface FriendHomeListener {
        void onClickFriend(KonnectFriend friend, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvKardName;
        TextView tvLoadMore;

        public ViewHolder(View view) {
            super(view);
            imgAvatar = view.findViewById(com.lantarex.greencom.R.id.circle_friend_avatar);
            tvKardName = view.findViewById(com.lantarex.greencom.R.id.tv_friend_name);
            tvLoadMore = view.findViewById(R.id.tv_load_more);

            // Hidden by default; onBindViewHolder shows it only for the placeholder.
            tvLoadMore.setVisibility(View.GONE);
        }
    }
}
