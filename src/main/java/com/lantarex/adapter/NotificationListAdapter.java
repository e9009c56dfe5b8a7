/*
 * Shows a list of notifications with a background that marks unread items, a date caption only
 * where the calendar day changes from the previous row, and the title, content, time and avatar.
 * Data arrives through addList and is changed in place by the mark-read and clear methods, and
 * each of these ends by notifying the view. Taps on the avatar or the content block go straight to
 * NotificationItemListener. The per-row overflow button opens a popup menu, and its choice comes
 * back to onMenuItemClick, which uses the row remembered in modelTemporary to call the matching
 * listener method.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantarex.globals.Constant;
import com.lantarex.item.NotificationModel;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class NotificationListAdapter extends BaseAdapter implements PopupMenu.OnMenuItemClickListener {

    private NotificationItemListener notificationListener;
    /**
     * Starts empty and is owned by the adapter; callers change it only through the methods below.
     */
    private ArrayList<NotificationModel> mNotificationArray = new ArrayList<>();
    private LayoutInflater mInflater;
    private SimpleDateFormat mDateSimpleFormatter = new SimpleDateFormat(Constant.DATE_FORMAT_STR_SIMPLE);
    private SimpleDateFormat mDateOnlyFormatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULLMONTH_DATE);
    private Context mContext;
    /**
     * The row whose overflow menu was opened most recently. The menu button handler sets it and
     * onMenuItemClick reads it.
     */
    private NotificationModel modelTemporary;
    /**
     * The adapter itself, kept so the anonymous click handlers can register it as the popup's item
     * listener.
     */
    private PopupMenu.OnMenuItemClickListener listener = this;

    public NotificationListAdapter(Context context, NotificationItemListener listener) {
        mContext = context;
        notificationListener = listener;
        mInflater = LayoutInflater.from(context);

        mDateSimpleFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDateOnlyFormatter.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Appends a page of items. An id of -1 means there is no pushed notification to mark; any
     * other id is marked read across the whole list, including earlier rows. That path notifies
     * once inside markAsRead and again here.
     */
    public void addList(ArrayList<NotificationModel> dataList, long idNotifyPush) {
        mNotificationArray.addAll(dataList);
        if (idNotifyPush != -1)  {
            markAsRead(idNotifyPush);
        }

        notifyDataSetChanged();
    }

    public void clearData() {
        mNotificationArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets isRead to 1 on every held item, so each row redraws with the read background and
     * without the mark-as-read menu entry.
     */
    public void markAllAsRead() {
        for (int i = 0; i < mNotificationArray.size(); i++) {
            mNotificationArray.get(i).setIsRead(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list instead of stopping at the first match, so every item with this id is
     * marked.
     */
    public void markAsRead(long id) {
        for( int  i =0; i < mNotificationArray.size();i ++){
            if (mNotificationArray.get(i).getId() == id){
                mNotificationArray.get(i).setIsRead(1);
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Removes every item with this id. After a removal the index steps back so the element shifted
     * into that slot is checked too: with ids [5, 5, 7] and id 5, index 0 is removed twice and the
     * list ends as [7].
     */
    public void clearNotification(long id){
        for( int  i =0; i < mNotificationArray.size();i ++){
            if ( id == mNotificationArray.get(i).getId()){
               mNotificationArray.remove(i--);
            }
        }
        notifyDataSetChanged();
    }
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotificationArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mNotificationArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_notification_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NotificationModel item = (NotificationModel) getItem(position);

        // Full date text, shown only when this row begins a new day.
        String date = Utils.formatDateLocale(mContext, Constant.TIME_FORMAT_STR_FULL_MONTH_DATE, item.getCreatedDate());

        // isRead 0 means unread; any other value gets the white background.
        if (item.getIsRead() == 0){
            holder.rootView.setBackgroundResource(R.color.color_bg_is_not_readed);
        } else {
            holder.rootView.setBackgroundResource(R.color.white);
        }

        // The first row always shows its date. Later rows compare their local calendar date with
        // the previous row's and hide the caption when the two match, so one caption heads each
        // run of same-day rows.
        if (position == 0) {
            holder.dateCreate.setVisibility(View.VISIBLE);
            holder.dateCreate.setText(date);
        } else {
            NotificationModel prev = (NotificationModel) getItem(position - 1);
            if (Utils.getDateLocal(item.getCreatedDate()).compareTo(Utils.getDateLocal(prev.getCreatedDate())) == 0) {
                holder.dateCreate.setVisibility(View.GONE);
            } else {
                holder.dateCreate.setVisibility(View.VISIBLE);
                holder.dateCreate.setText(date);
            }
        }

        // Type 54 notifications show at most two lines of content
        if (item.getType() == 54) {
            customContentTextView(holder.content);
        } else {
            // Restores the line limits and ellipsize read from the layout when the holder was
            // built, because a recycled view may still carry the two-line setting of a type 54
            // row.
            holder.content.setMinLines(holder.contentMinLines);
            holder.content.setMaxLines(holder.contentMaxLines);
            holder.content.setEllipsize(holder.contentEllipsize);
        }

        Glide.with(mContext).load(item.getImage()).into(holder.avatar);


        Utils.overrideFont(holder.rootView, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.title, "fonts/Poppins-Bold.ttf");

        holder.timeCreate.setText(Utils.getStringDateLocal(item.getCreatedDate(), Constant.TIME_SHORT_FORMAT_STR2));
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        // The unread icon is hidden for every row; the background alone shows unread state.
        holder.iconUnread.setVisibility(View.GONE);
        // Listeners are set on each bind so they capture this position's item instead of one from
        // an earlier use of the recycled view. Both pass the tapped view's id, so the host can
        // tell the avatar from the content.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationListener.OnNotificationItemClick(v.getId(), item);
            }
        });
        holder.containerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationListener.OnNotificationItemClick(v.getId(), item);
            }
        });


        holder.menuOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered for onMenuItemClick, which receives only the menu item.
                modelTemporary = item;
                PopupMenu popup = new PopupMenu(mContext, v);
                popup.getMenuInflater().inflate(R.menu.menu_notifications_item, popup.getMenu());
                // The mark-as-read entry appears only for unread items.
                if (item.getIsRead() == 0) {
                    popup.getMenu().findItem(R.id.menu_as_read).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.menu_as_read).setVisible(false);
                }
                popup.setOnMenuItemClickListener(listener);
                popup.show();
            }
        });

        return convertView;
    }

    /**
     * Forces exactly two lines with a trailing ellipsis; the other branch of getView undoes this
     * using the saved values.
     */
    private void customContentTextView(TextView tv) {
        tv.setLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    private class ViewHolder {
        private LinearLayout rootView;
        private TextView timeCreate;
        private TextView title;
        private TextView content;
        private CircleImageView avatar;
        private ImageView iconUnread;
        private View containerInfo;
        private ImageView menuOption;
        private TextView dateCreate;
        /**
         * The content view's original line limits and ellipsize from the inflated layout, captured
         * before any bind changes them.
         */
        private int contentMinLines;
        private int contentMaxLines;
        private TextUtils.TruncateAt contentEllipsize;

        public ViewHolder(View itemView) {
            timeCreate = (TextView) itemView.findViewById(R.id.tv_time_create);
            title = (TextView) itemView.findViewById(R.id.tv_notification_title);
            content = (TextView) itemView.findViewById(R.id.tv_notification_content);
            contentMinLines = content.getMinLines();
            contentMaxLines = content.getMaxLines();
            contentEllipsize = content.getEllipsize();
            avatar = (CircleImageView) itemView.findViewById(R.id.img_notification_avatar);
            iconUnread = (ImageView) itemView.findViewById(R.id.img_unread);
            containerInfo = itemView.findViewById(R.id.ll_notification_content);
            menuOption = (ImageView) itemView.findViewById(R.id.iv_option_menu);
            dateCreate = (TextView) itemView.findViewById(R.id.tv_notification_date_create);
            rootView = itemView.findViewById(R.id.ln_notification);
        }
    }

    /**
     * Callbacks to the hosting screen. The menu actions only report the item, and updating the
     * list is left to the host through markAsRead or clearNotification.
     */
    public interface NotificationItemListener {
        void OnNotificationItemClick(int id, NotificationModel itemShow);
        void OnMarkAsReadListener(NotificationModel modelTemporary);
        void OnClearNotificationListener(NotificationModel modelTemporary);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_as_read) {
            notificationListener.OnMarkAsReadListener(modelTemporary);
            return true;
        } else if (itemId == R.id.menu_clear_notification) {
            notificationListener.OnClearNotificationListener(modelTemporary);
            return true;
        } else {
            return false;
        }
    }
}
