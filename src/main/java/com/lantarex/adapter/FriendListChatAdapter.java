/*
 * Shows chat channels with name, avatar, last-message preview, time, unread badge and typing
 * indicator, and passes row taps to a listener. Rows come from listFriend. The update methods find
 * a channel by its sid, ignoring case, change that entry in place and then redraw it.
 * listFriendTemp is filled alongside listFriend, but binding, counting and getItem read only
 * listFriend. Times show as a time of day for today and as a date otherwise.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.twilio.chat.Channel;
import com.lantarex.chat.ChannelInfo;
import com.lantarex.chat.ChannelModel;
import com.lantarex.customcontrol.CircularTextView;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FriendListChatAdapter extends RecyclerView.Adapter<FriendListChatAdapter.ViewHolder> {
    private Context mContext;
    private List<ChannelModel> listFriend = new ArrayList<>();
    private List<ChannelModel> listFriendTemp = new ArrayList<>();
    private OnItemClickListener listener;
    private DateFormat mJustDateFormat;
    private DateFormat mDayMonthFormat;

    public FriendListChatAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        this.listener = listener;
        // mJustDateFormat uses the configuration locale for display. mDayMonthFormat uses the
        // default locale and serves only to compare days in parseMessageDate.
        mJustDateFormat = new SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_DATE, mContext.getResources().getConfiguration().locale);
        mDayMonthFormat = new SimpleDateFormat(Constant.DATE_FORMAT_STR_CHAT_MESSAGE);
    }

    /**
     * Appends rather than replaces, so clearData has to run first or channels appear twice.
     */
    public void setItems(List<ChannelModel> listFriend) {
        this.listFriend.addAll(listFriend);
        listFriendTemp.addAll(listFriend);
        notifyDataSetChanged();
    }

    public void clearData() {
        listFriend.clear();
        listFriendTemp.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the channel only from listFriend, and a channel that is not found changes nothing.
     * An exception inside, such as a null sid in the list reaching findItem, is printed and
     * swallowed.
     */
    public void deleteChannel(Channel channel) {
        try {
            int index = findItem(channel);
            if (index > -1) {
                listFriend.remove(index);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the unread count to zero locally and redraws only that row. On rebind the badge hides,
     * the ticks show and the preview returns to the regular font and colour.
     */
    public void updateUnreadNumber(Channel channel) {
        try {
            int index = findItem(channel);
            if (index > -1) {
                listFriend.get(index).setUnReadMessagesCount(0);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search that returns the first index whose sid matches ignoring case, or -1 when none
     * does.
     */
    private int findItem(Channel channel) {
        for (int index = 0; index < listFriend.size(); index++) {
            if (listFriend.get(index).getSid().equalsIgnoreCase(channel.getSid()))
                return index;
        }
        return -1;
    }

    /**
     * Changes the name in the first matching channel's info and redraws only that row. An unknown
     * id leaves everything unchanged.
     */
    public void updateGroupName(String id, String name) {
        try {
            for (int index = 0; index < listFriend.size(); index++) {
                ChannelModel channelInfo = listFriend.get(index);
                if (channelInfo.getSid().equalsIgnoreCase(id)) {
                    channelInfo.getChannelInfo().setName(name);
                    notifyItemChanged(index);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same search as updateGroupName. The new URL only affects group rows, because other
     * channel types load the friend avatar.
     */
    public void updateAvatar(String id, String url) {
        try {
            for (int index = 0; index < listFriend.size(); index++) {
                ChannelModel channelInfo = listFriend.get(index);
                if (channelInfo.getSid().equalsIgnoreCase(id)) {
                    channelInfo.getChannelInfo().setAvatarUrl(url);
                    notifyItemChanged(index);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChannelModel getItem(int i) {
        return listFriend.get(i);
    }

    public interface OnItemClickListener {
        void onItemClickListener(ChannelModel item);
    }

    @NonNull
    @Override
    public FriendListChatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.friend_list_chat_item, viewGroup, false);
        return new FriendListChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendListChatAdapter.ViewHolder vh, int i) {
        // The ticks, badge, camera and seen area are reset on every bind because holders are
        // reused across channels.
        vh.imgTicks.setVisibility(View.GONE);
        vh.unreadNumber.setVisibility(View.GONE);
        ChannelModel channelModel = listFriend.get(i);
        vh.rlSeen.setVisibility(View.GONE);
        // The seen area shows only when there is a last message. A null or empty one keeps it
        // hidden.
        if (!TextUtils.isEmpty(channelModel.getLastMessage())) {
            vh.rlSeen.setVisibility(View.VISIBLE);
        }
        // A positive count shows the number in the badge with darker medium-weight text and hides
        // the ticks; for example, 3 shows "3". Zero or less shows the ticks with regular text
        // instead.
        if (channelModel.getUnReadMessagesCount() > 0) {
            vh.latestMessage.setTextColor(Utils.getColorDrawble(mContext, R.color.black_85));
            Utils.overrideFont(vh.latestMessage, "fonts/Poppins-Medium.ttf");
            vh.unreadNumber.setVisibility(View.VISIBLE);
            vh.imgTicks.setVisibility(View.GONE);
            vh.unreadNumber.setText(String.valueOf(channelModel.getUnReadMessagesCount()));
        } else {
            vh.latestMessage.setTextColor(Utils.getColorDrawble(mContext, R.color.color_name_select));
            Utils.overrideFont(vh.latestMessage, "fonts/Poppins-Regular.ttf");
            vh.imgTicks.setVisibility(View.VISIBLE);
            vh.unreadNumber.setVisibility(View.GONE);
        }
        vh.camera.setVisibility(View.GONE);
        vh.name.setText(channelModel.getChannelInfo().getName());
        // A "group" type, in any case, uses the channel avatar; every other type uses the friend's
        // avatar.
        if ("group".equalsIgnoreCase(channelModel.getChannelInfo().getType())) {
            GlideLoader.loadViewWithoutCache(mContext, channelModel.getChannelInfo().getAvatarUrl(), vh.avatar);
        } else {
            GlideLoader.loadViewWithoutCache(mContext, channelModel.getFriendAvatar(), vh.avatar);
        }
        // The last-message type picks the preview. 2 and 3 show the camera icon with a photo or
        // video label, 1 a sticker label, 4 an audio label, and 0 the raw text. Any other value
        // shows the text with emoji decoded and smileys rendered.
        if (2 == channelModel.getTypeLastMessage()) {
            vh.camera.setVisibility(View.VISIBLE);
            vh.latestMessage.setText(Utils.convertCapitalize("photo"));
        } else if (3 == channelModel.getTypeLastMessage()) {
            vh.camera.setVisibility(View.VISIBLE);
            vh.latestMessage.setText(Utils.convertCapitalize("video"));
        } else if (1 == channelModel.getTypeLastMessage()) {
            vh.latestMessage.setText(Utils.convertCapitalize("sticker"));
        } else if (4 == channelModel.getTypeLastMessage()) {
            vh.latestMessage.setText(Utils.convertCapitalize("audio"));
        } else if (channelModel.getTypeLastMessage() == 0) {
            vh.latestMessage.setText(channelModel.getLastMessage());
        } else {
            vh.latestMessage.setText(EmotionUtil.getSmiledText(mContext, MediaRequestUtils.decodeEmoji(channelModel.getLastMessage())));
        }

        String time;
        // Without a last-message date, the channel's creation date is shown.
        if (channelModel.getLastMessageDate() != null) {
            time = parseMessageDate(channelModel.getLastMessageDate());
        } else time = parseMessageDate(channelModel.getDateCreatedAsDate());
        vh.time.setText(time);
        // While someone types, the animated indicator replaces the preview and the ticks. The else
        // branch leaves the ticks as the unread check above set them.
        if (channelModel.isTyping()) {
            vh.imgTyping.setVisibility(View.VISIBLE);
            vh.latestMessage.setVisibility(View.GONE);
            vh.imgTicks.setVisibility(View.GONE);
        } else {
            vh.imgTyping.setVisibility(View.GONE);
            vh.latestMessage.setVisibility(View.VISIBLE);
        }

        // The listener captures the channel bound now; rebinding the holder replaces it with the
        // new one.
        vh.rlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClickListener(channelModel);
            }
        });

    }

    /**
     * Formatting and then parsing with mDayMonthFormat drops every field its pattern lacks, so two
     * instants compare equal when they agree on every field it keeps. A match with now gives the
     * short time through Utils; otherwise the reduced date is formatted with mJustDateFormat. If
     * the pattern has no time fields, a message at 09:15 seen at 17:40 the same day reduces to the
     * same value and shows as a time. On a ParseException the result is the empty string.
     */
    private String parseMessageDate(Date inputDate) {
        String date = "";
        try {
            Date tempDate = mDayMonthFormat.parse(mDayMonthFormat.format(inputDate));
            Date currentTempDate = mDayMonthFormat.parse(mDayMonthFormat.format(new Date()));
            if (tempDate.compareTo(currentTempDate) == 0) {
                date = Utils.getStringDateLocal(inputDate.getTime(), Constant.TIME_SHORT_FORMAT_STR);
            } else {
                date = mJustDateFormat.format(tempDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return listFriend.size();
    }

    public void filterList(String searchText) {
        searchText = searchText.toLowerCase();
        listFriendTemp.clear();
        if (searchText.length() == 0) {
            listFriendTemp.addAll(listFriend);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircularTextView unreadNumber;
        ImageView camera, imgTicks, avatar;
        SpinKitView imgTyping;
        RelativeLayout rlFriend, rlSeen;
        TextView name, time, latestMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.friend_name);
            avatar = itemView.findViewById(R.id.friend_avatar);
            time = itemView.findViewById(R.id.txt_time);
            latestMessage = itemView.findViewById(R.id.txt_message);
            camera = itemView.findViewById(R.id.img_camera);
            rlFriend = itemView.findViewById(R.id.ll_friend);
            unreadNumber = itemView.findViewById(R.id.unread_number);
            imgTicks = itemView.findViewById(R.id.img_ticks);
            unreadNumber.setSolidColor(R.color.color_main);
            rlSeen = itemView.findViewById(R.id.rl_seen);
            imgTyping = itemView.findViewById(R.id.img_typing);
            // The ThreeBounce drawable gives the typing indicator its animation.
            ThreeBounce circle = new ThreeBounce();
            imgTyping.setIndeterminateDrawable(circle);
            Utils.overrideFontBold(name, "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(time, "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(latestMessage, "fonts/Poppins-Medium.ttf");
        }
    }
}
