/*
 * Shows a chat conversation as a RecyclerView list, using one of two row layouts depending on
 * whether the message's author is the signed-in user. setData puts batches at the front of the
 * shared message list and addMessage adds single messages at the end. Binding each row decides the
 * day header, the time, the author name and the avatar by comparing the message with the one
 * before it, then fills the body as a sticker, picture, video, audio or text. A single
 * MediaPlayer, CountDownTimer and Handler are shared by all audio rows: handleAudio tracks which
 * row is playing, and the timer drives that row's seek bar until playback is reset.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.background.TaskExecuter;
import com.lantarex.chat.MessageItem;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.ChatVideoActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.ViewHolder> {

    /**
     * Gap in milliseconds (5 × 60 × 1000) at or above which a message shows its time, name and
     * avatar again even when the same author sent the one before it.
     */
    private static final long FIVE_MINUTES = 300000L;

    /**
     * Backing list in display order; batches from setData go to index 0 and single messages from
     * addMessage go to the end.
     */
    ArrayList<MessageItem> mList = new ArrayList<>();

    Context mContext;

    /**
     * mHeaderDateFormat is used both to label headers and to compare two instants by formatting
     * and re-parsing them, which drops every field its pattern does not keep.
     */
    DateFormat mJustDateFormat, mHeaderDateFormat, mHeaderDayOfWeekFormat, mFullFormat;
    /**
     * Today and the instant 24 hours earlier, normalised through mHeaderDateFormat; both are
     * computed once in the constructor and stay null if parsing fails.
     */
    Date currentDate, prevDate;

    /**
     * Created without a Looper argument, so it posts to the thread that built the adapter;
     * changeSeekBar uses it to run seek-bar updates there.
     */
    Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private CountDownTimer countdown;
    /**
     * Adapter position of the row whose audio was started last, or -1 if none; setData shifts it
     * so it still points at the same message.
     */
    private int prePosition = -1;
    /**
     * Holder of the row that last started playback; handleAudio compares against it.
     */
    private ViewHolder selectedHolder;
    OnClickItemPhotoDetail listener;


    /**
     * Implemented by the owner: a picture tap reports the item's image position, and every
     * addMessage call triggers onAddItemMessage.
     */
    public interface OnClickItemPhotoDetail {
        void onClickItemPhotoDetail(long id);

        void onAddItemMessage();
    }

    public MessageDetailAdapter(Context context, OnClickItemPhotoDetail listener) {
        mContext = context;

        // Only this format uses the locale from the resource configuration; the other three use
        // the JVM default locale.
        mJustDateFormat = new SimpleDateFormat(Constant.TIME_FORMAT_STR_MONTH_DATE, mContext.getResources().getConfiguration().locale);
        mHeaderDateFormat = new SimpleDateFormat(Constant.DATE_FORMAT_STR_CHAT_MESSAGE);
        mHeaderDayOfWeekFormat = new SimpleDateFormat(Constant.DATE_FORMAT_STR_FULL_DAY_OF_WEEK);
        mFullFormat = new SimpleDateFormat(Constant.TIME_FORMAT_STR_EVENT_SOURCE);

        try {
            // The format/parse round trip cuts today's date down to mHeaderDateFormat's fields, so
            // it compares equal to any message instant normalised the same way.
            currentDate = mHeaderDateFormat.parse(mHeaderDateFormat.format(new Date()));
            // 86,400,000 ms is one day; setHeaderTime labels a message with this normalised date
            // as "yesterday".
            prevDate = mHeaderDateFormat.parse(mHeaderDateFormat.format(new Date(new Date().getTime() - 86400000L)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.listener = listener;
    }

    /**
     * Items of type 3 or 4 (video, audio) with an empty body get a total duration of 0, so
     * initViewItemAudio treats their duration as known and never starts a background lookup for an
     * empty URL.
     */
    public void setData(ArrayList<MessageItem> list) {
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).getType() == 4
                    || list.get(i).getType() == 3) && TextUtils.isEmpty(list.get(i).getMessageBody())) {
                list.get(i).setTotalDuration(0L);
            }
        }
        // When rows already exist, their indexes move up by the batch size. With 5 new items, a
        // playing row at 2 becomes 7, and firstPosition records 5, the index of the former first
        // row, for updateHeader.
        if (mList.size() > 0) {
            prePosition += list.size();
            firstPosition += list.size();
        }
        mList.addAll(0, list);
        // A single range insert at the top, so rows already on screen are not rebound.
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * Appends at the end and then tells the listener, after the insert notification has gone out.
     */
    public void addMessage(MessageItem msg) {
        mList.add(msg);
        notifyItemInserted(mList.size() - 1);
        listener.onAddItemMessage();
    }

    /**
     * Stores the URL on every message whose author matches hid, ignoring case. Binding reads this
     * stored URL only when the author is not a number, because numeric authors get their URL from
     * Utils.getUrlAvatar. A failure, such as a null author, is printed and stops the loop.
     */
    public void updateAvatar(String hid, String avatRlUrl) {
        try {
            for (int i = 0; i < mList.size(); i++) {
                MessageItem item = mList.get(i);
                if (item.getAuthor().equalsIgnoreCase(hid)) {
                    item.setAvatarUrl(avatRlUrl);
                    notifyItemChanged(i);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds views from both row layouts and looks them all up once per inflated row, then applies
     * a font to the host and guest root views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView kardImage, image;
        TextView kardName, time, messageText;
        TextView tvHeaderTime, cur_duration;

        SeekBar seekBarAudio;
        ImageView btn_play_pause, media;
        ViewGroup audio_container, media_container;
        RelativeLayout rlVideoButton;

        public ViewHolder(View view) {
            super(view);
            kardImage = (ImageView) view.findViewById(R.id.message_detail_item_thumb);
            kardName = (TextView) view.findViewById(R.id.message_detail_item_name);
            time = (TextView) view.findViewById(R.id.message_detail_item_time);
            messageText = (TextView) view.findViewById(R.id.message_detail_item_message_text);
            image = (ImageView) view.findViewById(com.facebook.R.id.image);

            tvHeaderTime = (TextView) view.findViewById(R.id.tv_header_day);

            audio_container = (ViewGroup) view.findViewById(R.id.audio_container);
            cur_duration = (TextView) view.findViewById(R.id.cur_duration);
            btn_play_pause = (ImageView) view.findViewById(R.id.btn_play_pause);

            media_container = (ViewGroup) view.findViewById(R.id.media_container);
            rlVideoButton = (RelativeLayout) view.findViewById(R.id.video_button);
            media = (ImageView) view.findViewById(R.id.message_detail_item_message_media);

            seekBarAudio = (SeekBar) view.findViewById(R.id.seek_bar_audio);

            Utils.overrideFont(view.findViewById(R.id.root_chat_detail_host), "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(view.findViewById(R.id.root_chat_detail_guest), "fonts/Poppins-Regular.ttf");

            // URLs and e-mail addresses in message text become tappable links.
            messageText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 (host layout) only when the author is all digits and parses to Constant.uid. Any
        // other author, including non-numeric ones, gets type 2 (guest layout).
        return (NumberUtils.isDigits(mList.get(position).getAuthor())
                && (Long.parseLong(mList.get(position).getAuthor()) == Constant.uid)
        ) ? 1 : 2;
    }

    private MessageItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The view type from getItemViewType picks the layout; both are read by the same
        // ViewHolder.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_list_item_host, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_list_item_guest, parent, false);
        }

        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");

        return new ViewHolder(view);
    }

    /**
     * Non-zero only after a batch was put in front of existing rows; it then holds the index of
     * the row that used to be first, until updateHeader uses it and resets it to 0.
     */
    private int firstPosition = 0;
    /**
     * Holder last bound at position 0; updateHeader uses it to adjust the old top row once newer
     * history is above it.
     */
    private ViewHolder latestHeaderHolder;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        showMessageDetail(position, holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void showMessageDetail(int position, ViewHolder viewHolder, MessageItem item) {
        if (item != null) {
            try {
                // The creation time normalised to mHeaderDateFormat's fields, so messages on the
                // same day compare equal.
                Date currentItemTime = mHeaderDateFormat.parse(mHeaderDateFormat.format(new Date(item.getDateCreated())));

                // The header is hidden first because the holder may be recycled; it is shown again
                // only for the top row or when the day differs from the previous row's.
                viewHolder.tvHeaderTime.setVisibility(View.GONE);
                // updateHeader runs before latestHeaderHolder is replaced, so it still works on
                // the holder of the row that used to be on top.
                if (position == 0) {
                    setHeaderTime(viewHolder, currentItemTime);
                    updateHeader(currentItemTime);
                    latestHeaderHolder = viewHolder;
                } else {
                    if (currentItemTime.compareTo(mHeaderDateFormat.parse(mHeaderDateFormat.format(new Date(mList.get(position - 1).getDateCreated())))) != 0) {
                        setHeaderTime(viewHolder, currentItemTime);
                    }
                }

                viewHolder.time.setText(Utils.getStringDateLocal(item.getDateCreated(), Constant.TIME_SHORT_FORMAT_STR));

                // Numeric authors get a URL built from their id. A non-numeric author makes
                // parseLong throw, and then the URL stored by updateAvatar is used instead.
                String avatarUrl;
                try {
                    avatarUrl = Utils.getUrlAvatar(Long.parseLong(item.getAuthor()));
                } catch (NumberFormatException e) {
                    avatarUrl = item.getAvatarUrl();
                }
                GlideLoader.loadViewWithoutCache(mContext, avatarUrl, viewHolder.kardImage);

                if (position > 0) {
                    // Example with the same guest author: 10:00 then 10:03 is a 3-minute gap, so
                    // the second row hides its time and name and keeps an invisible avatar slot. A
                    // third message at 10:08 (5 minutes after 10:03) shows its time and name, but
                    // the avatar stays invisible.
                    boolean checkTime = showTimeMessage(item, mList.get(position - 1));
                    if (checkTime) {
                        if (!isCurrentUser(item)) {
                            if (isSameUser(item, mList.get(position - 1))) {
                                // INVISIBLE rather than GONE keeps the avatar's space, so
                                // consecutive messages from one guest stay aligned.
                                viewHolder.kardImage.setVisibility(View.INVISIBLE);
                            } else {
                                viewHolder.kardImage.setVisibility(View.VISIBLE);
                            }

                            viewHolder.kardName.setVisibility(View.VISIBLE);
                            viewHolder.kardName.setText(item.getAuthorName() + ",");
                        } else {
                            viewHolder.kardName.setVisibility(View.GONE);
                            viewHolder.kardImage.setVisibility(View.GONE);
                        }
                        viewHolder.time.setVisibility(View.VISIBLE);
                    } else {
                        // Within five minutes of the previous message: if the author is the same,
                        // time, name and avatar are all hidden for either side; if it differs, the
                        // time shows, and name and avatar follow who wrote the message.
                        boolean isSameUser = isSameUser(item, mList.get(position - 1));
                        if (isSameUser) {
                            viewHolder.time.setVisibility(View.GONE);
                            viewHolder.kardName.setVisibility(View.GONE);
                            viewHolder.kardImage.setVisibility(View.INVISIBLE);
                        } else {
                            if (isCurrentUser(item)) {
                                viewHolder.kardName.setVisibility(View.GONE);
                                viewHolder.kardImage.setVisibility(View.GONE);
                            } else {
                                viewHolder.kardName.setVisibility(View.VISIBLE);
                                viewHolder.kardImage.setVisibility(View.VISIBLE);
                                viewHolder.kardName.setText(item.getAuthorName() + ",");
                            }
                            viewHolder.time.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The top row has no predecessor, so only the author decides: own messages
                    // drop avatar and name, and others show both with the time.
                    if (isCurrentUser(item)) {
                        viewHolder.kardImage.setVisibility(View.GONE);
                        viewHolder.kardName.setVisibility(View.GONE);
                    } else {
                        viewHolder.kardName.setVisibility(View.VISIBLE);
                        viewHolder.kardName.setText(item.getAuthorName() + ",");
                        viewHolder.kardImage.setVisibility(View.VISIBLE);
                        viewHolder.time.setVisibility(View.VISIBLE);
                    }
                }


            } catch (Exception e) {
                // Any failure in the header or avatar logic lands here, so the body below is still
                // filled in.
                e.getMessage();
            }

            // 1: sticker, 2: picture, 3: video, 4: audio, others: text
            switch (item.getType()) {
                case 1:
                    initViewItemSticker(viewHolder, item);
                    break;
                // Pictures (2) and videos (3) share one media layout; initViewItemVideo tells them
                // apart by type.
                case 2:
                case 3:
                    initViewItemVideo(viewHolder, item);
                    break;
                case 4:
                    initViewItemAudio(viewHolder, item);
                    break;
                default:
                    initViewItemDefault(viewHolder,item);
                    break;
            }
        }
    }

    /**
     * Runs only after a prepend. If the new top row is on the same day as the former first row,
     * that row's header would repeat the day, so it is hidden. If the former first row and the row
     * before it share an author, its avatar is hidden too. firstPosition is reset so this happens
     * once per batch.
     */
    private void updateHeader(Date currentItemTime) {
        if (firstPosition != 0) {
            try {
                // The comparison uses the top row's normalised date against the former first row's
                // normalised date.
                if (currentItemTime.compareTo(mHeaderDateFormat.parse(mHeaderDateFormat.format(new Date(mList.get(firstPosition).getDateCreated())))) == 0) {
                    latestHeaderHolder.tvHeaderTime.setVisibility(View.GONE);
                    if (isSameUser(mList.get(firstPosition), mList.get(firstPosition - 1))) {
                        latestHeaderHolder.kardImage.setVisibility(View.GONE);
                    }
                }
                // Not reached if parsing throws, so firstPosition then stays set until a later
                // top-row bind succeeds.
                firstPosition = 0;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the media area for a picture or a video: only a video gets the play overlay and a
     * thumbnail made from the video URL, while a picture is loaded straight from its URL.
     */
    private void initViewItemVideo(ViewHolder holder, MessageItem item) {
        holder.messageText.setVisibility(View.GONE);
        holder.audio_container.setVisibility(View.GONE);
        holder.media_container.setVisibility(View.VISIBLE);
        holder.rlVideoButton.setVisibility(View.GONE);
        if (item.getType() == 3) {
            holder.rlVideoButton.setVisibility(View.VISIBLE);
        }

        if (item.getType() == 3) {
            GlideLoader.loadThumbnailVideo(mContext,
                    item.getMessageBody(),
                    R.drawable.loading_rect_thumb,
                    holder.media);
        }

        if (item.getType() == 2) {
            GlideLoader.loadView(mContext,
                    item.getMessageBody(),
                    R.drawable.loading_rect_thumb,
                    holder.media);
        }

        // The click listener reads the item captured at bind time, and is replaced on the next
        // bind of this holder.
        holder.media_container.setOnClickListener(view -> {
            if (item.getType() == 2) {
                listener.onClickItemPhotoDetail(item.getPositionImage());
            } else if (item.getType() == 3) {
                Intent intent = new Intent(mContext, ChatVideoActivity.class);
                // Without a URL the video screen is still opened, just with no URL extra.
                if (!item.getMessageBody().isEmpty()) {
                    intent.putExtra(ChatVideoActivity.EXTRA_VIDEO_URL, item.getMessageBody());
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the audio area with the loading icon and the time hidden until a duration is known.
     */
    private void initViewItemAudio(ViewHolder holder, MessageItem item) { //audio
        holder.audio_container.setVisibility(View.VISIBLE);
        holder.media_container.setVisibility(View.GONE);
        holder.messageText.setVisibility(View.GONE);
        holder.btn_play_pause.setVisibility(View.VISIBLE);
        holder.btn_play_pause.setImageDrawable(mContext.getDrawable(R.drawable.icon_loading_audio));
        holder.cur_duration.setVisibility(View.GONE);
        // A duration of 0 or more, including the 0 that setData sets for empty bodies, is used as
        // is. A lower value starts a background lookup, whose result is saved on the item so later
        // binds skip it.
        if (item.getTotalDuration() > -1) {
            setAudioData(holder, item);
        } else {
            getDurationMedia(holder, item);
        }
    }

    /**
     * Plain text for type 0 and any type not handled by the switch.
     */
    private void initViewItemDefault(ViewHolder holder, MessageItem item) { //text
        holder.audio_container.setVisibility(View.GONE);
        holder.media_container.setVisibility(View.GONE);
        holder.messageText.setVisibility(View.VISIBLE);
        holder.messageText.setText(item.getMessageBody());
    }

    private void initViewItemSticker(ViewHolder holder, MessageItem item) {
        // Only a body containing the "mgs_icon_" marker is decoded and turned into emoticon text.
        // Any other sticker body leaves the views as the recycled holder had them.
        if (!TextUtils.isEmpty(item.getMessageBody()) && item.getMessageBody().contains("mgs_icon_")) {
            holder.audio_container.setVisibility(View.GONE);
            holder.media_container.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(EmotionUtil.getSmiledText(mContext,
                    MediaRequestUtils.decodeEmoji(item.getMessageBody())));
        }
    }

    /**
     * Reads the media duration from the URL in the message body on TaskExecuter's background path,
     * and passes the result to onPostExecute.
     */
    private void getDurationMedia(ViewHolder holder, MessageItem item) {
        TaskExecuter.TaskTemplate<Void, Long> task = new TaskExecuter.TaskTemplate<Void, Long>() {
            @Override
            public Long doInBackground(Void... voids) {
                return Utils.getDurationMedia(item.getMessageBody());
            }

            @Override
            public void onPostExecute(Long duration) {
                // Stored on the item so later binds of this row skip the lookup. The holder is only
                // set up if it still shows this item; a recycled one belongs to another row now.
                item.setTotalDuration(duration);
                if (holder.getAdapterPosition() == mList.indexOf(item)) {
                    setAudioData(holder, item);
                }
            }
        };
        TaskExecuter.getInstance(mContext).execute(task);
    }

    private void setHeaderTime(ViewHolder viewHolder, Date itemTime) {
        viewHolder.tvHeaderTime.setVisibility(View.VISIBLE);
        // Dates in the current week are labelled today, yesterday or the weekday; older ones use
        // the month/date format. A message from three days ago in this week shows its weekday
        // name; one from last month shows its month and date.
        if (Utils.isDateInCurrentWeek(itemTime)) {
            if (itemTime.compareTo(currentDate) == 0) {
                viewHolder.tvHeaderTime.setText(mContext.getString(R.string.today));
            } else if (itemTime.compareTo(prevDate) == 0) {
                viewHolder.tvHeaderTime.setText(mContext.getString(R.string.literal_yesterday));
            } else {
                viewHolder.tvHeaderTime.setText(mHeaderDayOfWeekFormat.format(itemTime));
            }
        } else {
            viewHolder.tvHeaderTime.setText(mJustDateFormat.format(itemTime));
        }
    }

    /**
     * Times are in milliseconds. If the previous message is newer, the difference is negative and
     * the time is not shown.
     */
    private boolean showTimeMessage(MessageItem item, MessageItem pre) {
        return item.getDateCreated() - pre.getDateCreated() >= FIVE_MINUTES;
    }

    /**
     * Authors are compared ignoring case; a null author makes this throw.
     */
    private boolean isSameUser(MessageItem item, MessageItem pre) {
        if (item.getAuthor().equalsIgnoreCase(pre.getAuthor())) {
            return true;
        }
        return false;
    }

    /**
     * Same test as getItemViewType: a numeric author equal to Constant.uid.
     */
    private boolean isCurrentUser(MessageItem item) {
        return (NumberUtils.isDigits(item.getAuthor()) &&
                (Long.parseLong(item.getAuthor()) == Constant.uid));
    }

    private void setAudioData(ViewHolder viewHolder, MessageItem item) {
        //set duration
        initAudioUI(viewHolder, item.getTotalDuration());
        viewHolder.btn_play_pause.setOnClickListener(v -> {
            // A null or empty body becomes "", and setDataSource then fails in startAudioPlayer,
            // which shows the playback alert.
            String audioUrl = item.getMessageBody() != null && !"".equals(item.getMessageBody()) ? item.getMessageBody() : "";
            handleAudio(audioUrl, viewHolder, item);
        });
        // The touch listener returns true, so every touch is consumed and the user cannot drag the
        // bar; only playback moves it.
        viewHolder.seekBarAudio.setOnTouchListener((view, motionEvent) -> true);
    }

    /**
     * Resets a row to its idle audio state: the bar runs from 0 to the total duration in
     * milliseconds, and the text shows the full length.
     */
    public void initAudioUI(ViewHolder holder, long duration) {
        holder.seekBarAudio.setVisibility(View.VISIBLE);
        holder.cur_duration.setVisibility(View.VISIBLE);
        holder.btn_play_pause.setImageDrawable(mContext.getDrawable(R.drawable.icon_chat_message_pause));
        holder.cur_duration.setText(Utils.formatTimePlayer(duration));

        // The cast to int keeps the bar in the same millisecond units as
        // MediaPlayer.getCurrentPosition, which changeSeekBar feeds into it.
        holder.seekBarAudio.setMax((int) duration);
        holder.seekBarAudio.setProgress(0);
    }

    /**
     * Acts as a play/stop toggle across rows, using selectedHolder, prePosition and the shared
     * player.
     */
    private void handleAudio(String audio, ViewHolder holder, MessageItem item) {

        // The same row was tapped again: if it is playing, stop it and restore its idle UI,
        // otherwise play it again from the start with a new player.
        if (selectedHolder != null && prePosition == holder.getAdapterPosition()) {

            selectedHolder = holder;

            if (mediaPlayer.isPlaying()) {
                resetAudioPlayer();
                initAudioUI(selectedHolder, item.getTotalDuration());
            } else {
                startAudioPlayer(holder, audio, item);
            }

        } else {
            // A different row (or the first tap): a row that is still playing is stopped and
            // rebound so it shows its idle state before the new row takes over.
            if (selectedHolder != null && mediaPlayer.isPlaying()) {
                notifyItemSelected();
            }

            selectedHolder = holder;

            // Saved so a second tap on this row is recognised, and so onFinish can find the row's
            // duration.
            prePosition = holder.getAdapterPosition();

            startAudioPlayer(holder, audio, item);
        }
    }

    /**
     * Drops every pending seek-bar update posted to the handler, releases the player and cancels
     * the timer.
     */
    public void killMediaPlayer() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeCountdown();
    }

    private void startAudioPlayer(ViewHolder holder, String audio, MessageItem item) {
        try {
            // Each start tears down the previous player first, so only one player and one timer
            // exist at a time.
            killMediaPlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audio);
            // The source is prepared off the main thread; playback starts once it is ready. Any
            // failure in this block, or in the preparation, ends in the alert.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                holder.btn_play_pause.setImageResource(R.drawable.icon_chat_message_play);

                // The timer runs for the stored total duration rather than waiting for the
                // player's completion, ticking every 50 ms. A 12,000 ms clip gives about 240
                // seek-bar updates.
                countdown = new CountDownTimer(item.getTotalDuration(), 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        changeSeekBar(holder, mediaPlayer, millisUntilFinished, item.getTotalDuration());
                    }

                    @Override
                    public void onFinish() {
                        resetAudioPlayer();
                        // The duration is read from the row at prePosition, which is the row that
                        // started this playback unless a later tap or setData has moved it.
                        initAudioUI(holder, getItem(prePosition).getTotalDuration());
                    }
                }.start();
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Utils.showAlert(mContext, "", mContext.getString(R.string.cannot_play_audio));
                return true;
            });
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            Utils.showAlert(mContext, "", mContext.getString(R.string.cannot_play_audio));
        }
    }

    /**
     * The reference is cleared after cancelling, so repeated calls are harmless.
     */
    private void removeCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    private void resetAudioPlayer() {
        // The player is reset, not released, which also drops a preparation still under way so it
        // never starts later; the next start releases it and creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        removeCountdown();
    }

    /**
     * Stops playback and rebinds the row at prePosition, which runs initViewItemAudio again and
     * returns it to its idle audio UI.
     */
    public void notifyItemSelected() {
        resetAudioPlayer();
        notifyItemChanged(prePosition);
    }

    /**
     * Runs on each timer tick; nothing is posted if the player has been reset or is not playing
     * yet.
     */
    private void changeSeekBar(ViewHolder holder, MediaPlayer mediaPlayer, long milisseconds, long duration) {
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                @Override
                public void run() {
                    // Progress comes from the player's actual position, so the bar follows the
                    // audio even if the timer ticks drift.
                    holder.seekBarAudio.setProgress(mediaPlayer.getCurrentPosition());
                    // millisUntilFinished is the time left on the timer, so this shows the elapsed
                    // time. With 12,000 ms total and 4,000 ms left, it shows 8,000 ms.
                    holder.cur_duration.setText(Utils.formatTimePlayer(duration - milisseconds));
                }
            };

            handler.post(notification);
        }
    }
}
