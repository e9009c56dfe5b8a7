/*
 * Runs the chat screen for one channel, picked by the SID in the launching intent. It first asks
 * for the channel model. When the first model arrives, it attaches the chat listeners and requests
 * the newest page of history and the member list; older pages load as the user scrolls to the top.
 * Requests carry TAG, and their answers come back as @Subscribe events on the app's EventBus,
 * which each handler filters with checkFilterName and applies on the UI thread. The send paths
 * (text, emoji codes, photo, video, held-button voice recording) and the group drawer (rename,
 * avatar, add, remove, leave) all go through the shared channelModel and progress dialog.
 * lastIndexMessage and lastSeenIndexMessage hold the paging cursor and the newest index seen,
 * which is written back to the message manager on exit.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ChatClientListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.twilio.chat.User;
import com.twilio.chat.UserDescriptor;
import com.lantarex.adapter.FriendListGroupInfoAdapter;
import com.lantarex.adapter.MessageDetailAdapter;
import com.lantarex.chat.ChannelModel;
import com.lantarex.chat.ChatUtils;
import com.lantarex.chat.MessageItem;
import com.lantarex.chat.MessageManager;
import com.lantarex.chat.UserDescriptorItem;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetChannelInfoEvent;
import com.lantarex.events.GetFileUrlEvent;
import com.lantarex.events.GetListMessageEvent;
import com.lantarex.events.GetMessageDetailEvent;
import com.lantarex.events.LeaveGroupEvent;
import com.lantarex.events.MembersEvent;
import com.lantarex.events.RemoveMemberEvent;
import com.lantarex.events.SendMessageEvent;
import com.lantarex.events.UpdateChannelNameEvent;
import com.lantarex.events.UploadAvatarEvent;
import com.lantarex.fragments.MessageHistoryFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemChatImage;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.services.MusicService;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, photo-tap callback, chat channel and client listener, and
 * member-removal callback for the group drawer, so SDK callbacks and view events all land on this
 * one instance.
 */
public class MessageDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener, MessageDetailAdapter.OnClickItemPhotoDetail, ChannelListener, ChatClientListener, FriendListGroupInfoAdapter.OnSelectFriendListener {

    public static final String EXT_CHANNEL = "MessageDetailActivity_ext_channel";
    /**
     * Extra key under which the photo and video capture screens hand back the captured file path,
     * read in onActivityResult.
     */
    public static final String EXT_MEDIA_PATH = "MessageDetailActivity_ext_media_path";
    /**
     * Extra key for the channel SID, read in initData and forwarded to the photo and video capture
     * screens.
     */
    public static final String EXT_CHANNEL_SID = "MessageDetailActivity_ext_channel_sid";

    /**
     * Extra keys for the photo viewer: the full list of image items and the index of the tapped
     * one.
     */
    public static final String ITEM_PHOTO_DETAIL = "item_photo_detail";
    public static final String PHOTO_POSITION = "photo_position";

    private EditText mMessageEdt;
    private RecyclerView mMessageList;
    private TextView mTypingView;

    private MessageDetailAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private ImageView avatarImage;
    private TextView name;

    private ImageView btnEmotion, btnEmotionRecent, btnEmotionSmile, btnEmotionPhoto, btnEmotionVideo, btnEmotionSticker;

    private View mPopupView;
    private PopupWindow mPopupWindow;
    private RelativeLayout rlEmotion, root;

    private ImageView icon_voice, imgAddMember, imgCall;

    private final int INIT_POSITION = 1;
    /**
     * Tab indexes shared by handleEmojiButtons and addFragment to pick which emoji-popup panel and
     * button are active.
     */
    private final int HISTORY_POSITION = 0;
    private final int EMOJI_POSITION = 1;
    private final int STICKER_POSITION = 2;

    /**
     * isRecording is true from a successful startRecord until the recording is stopped; it blocks
     * a second start and keeps mRunnableAudio rescheduling.
     */
    private boolean isMicroEnable, isRecording;
    private LinearLayout emotionLayout;
    private LinearLayout emojiLayout;

    private String fileName = "";
    private Animation blinkingAnim;
    private int receiveSoundId;
    private int sendSoundID;
    private SoundPool soundPool;
    private TextView time_recording;
    private MediaRecorder recorder;
    private ViewGroup recorderLayout;
    /**
     * Wall-clock millisecond stamps of one recording; their difference is checked against the 2500
     * ms minimum before an upload.
     */
    private long startTimeRecord, stopTimeRecord;
    private File audioFile;
    private TextView tvRecord;
    public static String DATA_RECENT_EMOTION_LOCAL = "recent_emotion";

    private View fragmentEmoji;
    private View fragmentHistory;
    private View fragmentSticker;

    /**
     * Request codes for the add-member screen; only a RESULT_OK for the one-to-one code is acted
     * on, and it closes this screen.
     */
    public static final int ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER = 1111;
    public static final int ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER_GROUP = 2222;

    /**
     * Request code for the app-details settings screen opened after a permanently denied
     * permission; its result falls through to super.
     */
    public static final int REQUEST_PERMISSION_SETTING = 1020;

    private Context mContext = this;

    private MessageManager messageManager;

    /**
     * Paging cursor for history: starts at 0, is seeded from the message manager's last index,
     * then moves to one before the oldest loaded message after each page.
     */
    private long lastIndexMessage = 0;
    /**
     * Index of the newest message seen here, updated by onMessageAdded and saved with
     * setLastConsumeMessageIndex on back.
     */
    private long lastSeenIndexMessage = 0;

    /**
     * Pixel height of the emoji popup, taken from a dimension resource and changed only by
     * setHeightEmotion for values above 100.
     */
    private int keyboardHeight = 0;

    private ChannelModel channelModel;

    /**
     * pageSize sets how many messages each history request asks for; isLoadingMore turns true
     * after a full page and is cleared when the next page is requested, so scrolling to the top
     * loads at most one page at a time.
     */
    private int pageSize = 30;
    private boolean isLoadingMore = false;

    /**
     * Checked before sending text, opening video capture, starting a recording and uploading
     * audio; it starts as true.
     */
    private boolean isReadyInResume = true;

    /**
     * Capture request codes: a chat photo, a new group avatar and a chat video; onActivityResult
     * uses them to decide whether the path is sent or uploaded as the avatar.
     */
    public static final int ACTIVITY_REQUEST_CODE_TAKE_PHOTO = 1;
    public static final int ACTIVITY_REQUEST_CODE_TAKE_PHOTO_GROUP = 2;
    public static final int ACTIVITY_REQUEST_CODE_TAKE_VIDEO = 3;

    /**
     * Identity of the other participant, filled in by setHeaderInfo.
     */
    private String friendId = "";
    /**
     * SID from the launching intent; every channel lookup and media upload uses it.
     */
    private String channelSid = "";

    private DrawerLayout drawerGroupInfo;
    private View mRootInfo, rlGroupName, rlGroupNameEdit;
    private NavigationView navigationView;
    private EditText mGroupNameEdt;
    private TextView tvGroupName, tvOwner, tvMemberInGroup;
    private ImageView imgInfoMember, imgGroupAvatar;
    private RecyclerView mMemberList;
    private FriendListGroupInfoAdapter mListMemberAdapter;

    /**
     * Image items from history and live messages, kept so the photo viewer can page through all of
     * them; entries are only ever appended.
     */
    private ArrayList<ItemChatImage> mImageMessageList = new ArrayList<>();
    /**
     * Emoji values inserted inline into the input, handed to the history panel on each new
     * message.
     */
    private ArrayList<Integer> mListEmoji = new ArrayList<>();

    /**
     * Set when the user confirms leaving, so the member-deleted callback for the user's own
     * identity does not show the "removed" dialog; reset if leaving fails.
     */
    private boolean isLeaveGroup = false;

    /**
     * True until the first successful channel model, so the listener wiring and first loads run
     * once even if the model is fetched again later.
     */
    private boolean isInitChannelModel = true;


    /**
     * Registers this screen on the app-wide chat client; onDestroy calls removeListener to undo
     * it, so the two calls must stay paired.
     */
    private void addListener() {
        MyApplication.getChatManager().getBasicChat().getChatClienInstance().addListener(this);
    }

    private void removeListener() {
        MyApplication.getChatManager().getBasicChat().getChatClienInstance().removeListener(this);
    }

    /**
     * Views are bound before initData so that responses to its request find them, and the bus is
     * registered first so that no response event arrives before this screen is subscribed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);
        EventBus.getInstance().register(this);
        initOnUI();
        initData();
        initMessageSound();
    }

    /**
     * Binds the views, sets up both lists, the drawer, the input field and the emoji popup, and
     * attaches the click listeners.
     */
    private void initOnUI() {

        root = findViewById(R.id.root_message);

        mMessageEdt = findViewById(R.id.message_detail_message_edt);
        btnEmotion = findViewById(R.id.btn_emotion);
        rlEmotion = findViewById(R.id.rl_chat_message_emotion);
        emotionLayout = findViewById(R.id.emotion_layout);

        mMessageList = findViewById(R.id.message_list);

        name = findViewById(R.id.message_detail_name);
        mTypingView = findViewById(R.id.tv_typing_message);
        icon_voice = findViewById(R.id.icon_voice);

        avatarImage = findViewById(R.id.chat_profile_avatar);

        imgAddMember = findViewById(R.id.img_add_member);
        imgCall = findViewById(R.id.img_call);
        imgInfoMember = findViewById(R.id.img_info_member);
        drawerGroupInfo = findViewById(R.id.drawer_group_info);
        // Starts with the group drawer shut; it is opened only from the info button.
        drawerGroupInfo.closeDrawers();
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Runs after navigationView is bound, since it reads and rewrites that view's layout
        // params.
        setFullNavigationView();
        mRootInfo = findViewById(R.id.root_info);

        tvOwner = findViewById(R.id.tv_owner);

        imgGroupAvatar = findViewById(R.id.group_profile_avatar);

        rlGroupName = findViewById(R.id.rl_group_name);

        rlGroupNameEdit = findViewById(R.id.rl_group_name_edit);

        mGroupNameEdt = findViewById(R.id.edt_group_name);
        tvMemberInGroup = findViewById(R.id.tv_member_in_group);

        tvGroupName = findViewById(R.id.tv_group_name);

        // The popup content is inflated without a parent because it is placed in a PopupWindow;
        // initEmotionPopup below looks up its children.
        mPopupView = getLayoutInflater().inflate(R.layout.emotion_popup, null);

        Linkify.addLinks(mMessageEdt, Linkify.WEB_URLS);
        // The visible-password variation combined with the multi-line flag keeps a plain
        // multi-line text field, which on most keyboards turns off suggestions and autocorrect.
        mMessageEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        mMemberList = findViewById(R.id.member_list);
        // Locked closed so a swipe cannot open the drawer; openDrawerGroupInfo can still open it
        // from code.
        drawerGroupInfo.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mAdapter = new MessageDetailAdapter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        // Stack from end keeps the newest messages anchored to the bottom of the list.
        mLayoutManager.setStackFromEnd(true);
        mMessageList.setLayoutManager(mLayoutManager);
        mMessageList.setAdapter(mAdapter);

        // The member adapter gets this screen as its listener, so taps on remove reach
        // onRemoveFriendInGroup.
        mListMemberAdapter = new FriendListGroupInfoAdapter(mContext, this);
        mMemberList.setLayoutManager(new LinearLayoutManager(mContext));
        mMemberList.setAdapter(mListMemberAdapter);

        rlEmotion.setOnClickListener(this);
        icon_voice.setOnClickListener(this);

        imgInfoMember.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        imgAddMember.setOnClickListener(this);

        initEmotionPopup();
        initEventUI();

        Utils.overrideFont(root, "fonts/Poppins-Regular.ttf");

        Utils.overrideFont(name, "fonts/Poppins-Bold.ttf");

        Utils.overrideFont(mRootInfo, "fonts/Poppins-Bold.ttf");

    }

    /**
     * Only the SID is read here; everything else waits for the channel model, which
     * responseChannelModel receives.
     */
    private void initData() {
        channelSid = getIntent().getStringExtra(EXT_CHANNEL_SID);
        messageManager = MyApplication.getChatManager().getMessageManager();

        // Shows the progress dialog; responseChannelModel dismisses it on both success and
        // failure.
        getChannelInfo(true);
    }

    /**
     * Copies the channel model into the header and drawer views; it may be called from SDK
     * callbacks, so the work is posted to mHandler.
     */
    private void setHeaderInfo(){
        // Any exception in the block stops the update at that point and is only printed, leaving
        // the remaining views unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    if(channelModel.getChannelInfo()!=null){
                        name.setText(channelModel.getChannelInfo().getName());
                        tvGroupName.setText(channelModel.getChannelInfo().getName());
                        tvOwner.setText(channelModel.getChannelInfo().getOwnerName());
                        friendId = channelModel.getFriend().getIdentity();
                        // For group channels the call button is hidden and the info button shown;
                        // one-to-one channels keep the layout's visibility.
                        if("group".equalsIgnoreCase(channelModel.getChannelInfo().getType())){
                            imgCall.setVisibility(View.GONE);
                            imgInfoMember.setVisibility(View.VISIBLE);
                        }

                        // The current user as owner switches the member adapter into admin mode;
                        // nothing here switches it back.
                        if(channelModel.getChannelInfo().getOwnerIdentity().equalsIgnoreCase(String.valueOf(Constant.uid))){
                            mListMemberAdapter.setTypeAdmin(true);
                        }

                        // The header avatar is the channel avatar for groups and the friend's
                        // avatar otherwise, while the drawer avatar below always uses the channel
                        // avatar.
                        if("group".equalsIgnoreCase(channelModel.getChannelInfo().getType())){
                            GlideLoader.loadViewWithoutCache(mContext, channelModel.getChannelInfo().getAvatarUrl(), avatarImage);
                        }else {
                            GlideLoader.loadViewWithoutCache(mContext, channelModel.getFriendAvatar(), avatarImage);
                        }


                        GlideLoader.loadViewWithoutCache(mContext, channelModel.getChannelInfo().getAvatarUrl(), imgGroupAvatar);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * isShow is false for the quiet refetch done when the owner changes; either way the answer
     * arrives in responseChannelModel.
     */
    private void getChannelInfo(boolean isShow) {
        if(isShow){
            commonShowProgressDialog();
        }

        // TAG travels with the request, so each handler here drops any event for which
        // checkFilterName returns false.
        ChatUtils.getChannelModelBySid(mContext, channelSid, TAG);
    }

    /**
     * Every successful model replaces channelModel and refreshes the header; the block guarded by
     * isInitChannelModel runs only for the first one.
     */
    @Subscribe
    public void responseChannelModel(final GetChannelInfoEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure channelModel keeps its previous value, which is still null if this
                // was the first request.
                if(event.getStatus()){
                    channelModel = event.getChannelModel();
                    setHeaderInfo();
                    if(isInitChannelModel){
                        addListener();
                        // Clears the manager's current listener before attaching this screen to
                        // the new channel's events.
                        messageManager.removeListener();
                        messageManager.setChannelListener(channelModel.getChannel(), MessageDetailActivity.this);
                        // The manager's last index may be null; then both indexes stay 0. With
                        // 120, the first history page is requested from index 120 and 120 is
                        // treated as already seen.
                        if(messageManager.getLastIndexMessage() != null){
                            lastIndexMessage = messageManager.getLastIndexMessage();
                            lastSeenIndexMessage = lastIndexMessage;
                        }

                        // History and members both need channelModel, which is why they are
                        // requested only after it arrives.
                        getListMessage(false);
                        getListMemberInfo();
                        isInitChannelModel = false;
                    }
                }else {
                    showAlertDialogError(event.getErrorMessage());
                }

                // Dismissed on both paths, including the quiet refetch that never showed the
                // dialog.
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * The first page loads without its own dialog; pages requested by scrolling to the top pass
     * true.
     */
    private void getListMessage(boolean isShowProgressBar){
        if(isShowProgressBar){
            commonShowProgressDialog();
        }
        ChatUtils.getListMessageHistory(mContext, lastIndexMessage, pageSize, TAG);
    }

    /**
     * Receives one page of history, records its image items, hands the page to the adapter and
     * moves the cursor back.
     */
    @Subscribe
    public void getListMessageResponse(final GetListMessageEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus()){

                    ArrayList<MessageItem> messageList = new ArrayList<>();
                    // A full page suggests older messages remain: 30 items with pageSize 30 re-arm
                    // loading, while 12 leave isLoadingMore false, so scrolling to the top stops
                    // requesting.
                    if(event.getMessagelList().size() >= pageSize){
                        isLoadingMore = true;
                    }

                    // Type 2 is the type photo messages are sent with; their bodies become the
                    // viewer's image URLs.
                    for (MessageItem item: event.getMessagelList()){
                        if(item.getType() == 2){
                            ItemChatImage itemChatImage = new ItemChatImage().setPosition(item.getPositionImage()).setImageUrl(item.getMessageBody());
                            mImageMessageList.add(itemChatImage);
                        }
                    }

                    messageList.addAll(event.getMessagelList());

                    mAdapter.setData(messageList);

                    if(messageList.size() > 0){
                        // The first item is the oldest in the page; the cursor goes just before
                        // it, as the history lookup includes the cursor's own message. For
                        // example, a page holding indices 70 to 99 sets the cursor to 69.
                        lastIndexMessage = messageList.get(0).getIndex() - 1;
                        // Scrolls to the last item of the page just handed to the adapter.
                        mMessageList.scrollToPosition(messageList.size() - 1);
                    }

                }else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Requires channelModel, so it is only called from the first successful model response.
     */
    private void getListMemberInfo(){
        ChatUtils.getMembersInfo(mContext, channelModel.getChannel(), TAG);
    }

    /**
     * Fills the drawer's member list; failures and empty lists change nothing.
     */
    @Subscribe
    public void getListMemberResponse(final MembersEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addList appends, and the count shown is the size of this response; with 1 member
                // the plural resource picks its singular form.
                if(event.getStatus() && event.getMembers().size() > 0){
                    mListMemberAdapter.addList(event.getMembers());
                    int number = event.getMembers().size();

                    tvMemberInGroup.setText(getResources().getQuantityString(R.plurals.member_in_group, number, String.valueOf(number)));
                }
            }
        });
    }

    /**
     * Sends one message of the given type: 0 typed text, 1 an emotion code, 2 a photo path, 3 a
     * video path, 4 an uploaded audio URL.
     */
    private void sendMessage(String messageBody, int type){
        String message = messageBody.trim();
        // Blank input is dropped after trimming, so "   " sends nothing and leaves the field as it
        // is.
        if(!message.isEmpty()){

            // Media types show the progress dialog, which responseSendMessage dismisses.
            if(4 == type || 3 == type || 2 == type){
                commonShowProgressDialog();
            }
            // The type goes into the message attributes as {"type": n}; put only throws for a
            // non-finite number, so the catch does not run for an int.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sends the trimmed body, so leading and trailing spaces in typed text are not sent.
            ChatUtils.sendMessage(mContext, message, jsonObject, TAG);
        }
    }

    /**
     * A successful send of any type clears the input field; a failure only shows a toast and
     * leaves the text for another try.
     */
    @Subscribe
    public void responseSendMessage(final SendMessageEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus()){
                    mMessageEdt.setText("");
                }else {
                    Utils.showToast(mContext, event.getErrorMessage());
                }

                commonDismissProgressDialog();
            }
        });
    }

    /**
     * One notification-stream voice at a time; load returns the sound ids at once while decoding
     * continues, so play before loading ends is silent.
     */
    private void initMessageSound() {
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        sendSoundID = soundPool.load(this, R.raw.message_sent, 1);
        receiveSoundId = soundPool.load(this, R.raw.message_received, 1);
    }

    private void playSend() {
        if (soundPool != null)
            soundPool.play(sendSoundID, 1, 1, 0, 0, 1);
    }

    private void playReceive() {
        if (soundPool != null)
            soundPool.play(receiveSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * Stops an ongoing recording so the microphone is released and the partial file is removed
     * when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        mAdapter.notifyItemSelected();
        // The adapter call comes first, before recording cleanup and super.onPause.
        stopRecordOnPause();
        super.onPause();
    }

    /**
     * Undoes onCreate's registrations: the chat client listener and the bus subscription. It then
     * frees the adapter's player and stops the music service before super.
     */
    @Override
    protected void onDestroy() {
        removeListener();
        EventBus.getInstance().unregister(this);
        mAdapter.killMediaPlayer();
        stopService(new Intent(this, MusicService.class));
        super.onDestroy();
    }

    /**
     * Single dispatcher for the main screen, the popup buttons and the group drawer, chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Main UI
            case R.id.ly_message_main:
                hideAll();
                break;
            case R.id.message_btn_back:
                // Saves the newest seen index before finishing, as the back key path in onKeyDown
                // also does.
                messageManager.setLastConsumeMessageIndex(lastSeenIndexMessage);
                hideAll();
                finish();
                break;
            // Tapping the input closes the popup and resets the emoji icon. If the user is still
            // recording, the recording is stopped and handed to sendAudioFile as on button
            // release.
            case R.id.message_detail_message_edt:
                btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
                if (mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                if (isMicroEnable) {
                    isMicroEnable = !isMicroEnable;
                    icon_voice.setImageResource(R.drawable.icon_chat_message_record);
                }
                // The same 2500 ms minimum applies here as on button release; sendAudioFile then
                // checks the length again before uploading.
                if (isRecording) {
                    tvRecord.setText(R.string.hold_to_record);
                    try {
                        stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopTimeRecord = System.currentTimeMillis();
                    if (stopTimeRecord - startTimeRecord < 2500) {
                        (new File(fileName)).delete();
                    }
                    sendAudioFile();
                    tvRecord.clearAnimation();
                }
                break;
            case R.id.rl_chat_message_emotion:
                handleLayoutEmotion();
                break;
            // Typed text is sent as type 0; the field is cleared only when responseSendMessage
            // reports success.
            case R.id.message_detail_send_btn:
                if (isReadyInResume) {
                    sendMessage(mMessageEdt.getText().toString(), 0);
                }
                break;
            case R.id.icon_voice:
                handleLayoutRecording();
                break;
            // End Main UI

            // Emoji Popup
            case R.id.emotion_recent:
                handleEmojiButtons(HISTORY_POSITION);
                break;
            case R.id.emotion_smile:
                handleEmojiButtons(EMOJI_POSITION);
                break;
            case R.id.emotion_sticker:
                handleEmojiButtons(STICKER_POSITION);
                break;
            case R.id.emotion_photo:
                takePhoto(ACTIVITY_REQUEST_CODE_TAKE_PHOTO);
                break;

            // Video capture needs storage, microphone and camera together; if any is missing, the
            // three are requested and the user must tap again.
            case R.id.emotion_video:
                if (isReadyInResume) {
                    if (checkPermissionFromDevice()) {
                        Intent goToTakeVideo = new Intent(this, TakeVideoActivity27.class);
                        goToTakeVideo.putExtra(EXT_CHANNEL_SID, channelSid);
                        startActivityForResult(goToTakeVideo, ACTIVITY_REQUEST_CODE_TAKE_VIDEO);
                    } else
                        requestPermissionFromDevice();
                }
                break;
            // End Emoji Popup

            case R.id.img_add_member:
                // Groups open add-member with the group request code. One-to-one chats pass the
                // friend's identity and the channel name, and a RESULT_OK for that code finishes
                // this screen.
                if(channelModel.getChannelInfo().getType().equalsIgnoreCase("group")){
                    Utils.goToChatAddMember(MessageDetailActivity.this, channelModel.getChannel(), ChatAddMemberActivity.TYPE_ADD, true, "", "", ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER_GROUP);
                }else {
                    Utils.goToChatAddMember(MessageDetailActivity.this, channelModel.getChannel(), ChatAddMemberActivity.TYPE_ADD, false, channelModel.getFriend().getIdentity(), channelModel.getChannelInfo().getName(), ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER);
                }
                break;

            // Without the call permission it is requested; the call is not placed automatically
            // once it is granted.
            case R.id.img_call:
                if(Utils.checkCallPermission(mContext)){
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0123456789")));
                }else {
                    Utils.requestCallPermission(this);
                }


                break;

            // The info drawer opens only once channelModel exists and only for group channels; the
            // avatar is reloaded with the default group image as placeholder.
            case R.id.img_info_member:
                hideAll();
                if(channelModel != null){
                    if(channelModel.getChannelInfo().getType().equalsIgnoreCase("group")){

                        openDrawerGroupInfo();
                        GlideLoader.loadView(mContext, channelModel.getChannelInfo().getAvatarUrl(), R.drawable.group_avatar_default, imgGroupAvatar);
                    }
                }

                break;

            case R.id.group_info_btn_back:
                closeDrawerGroupInfo();
                break;

            case R.id.rl_add_member:
                Utils.goToChatAddMember(MessageDetailActivity.this, channelModel.getChannel(), ChatAddMemberActivity.TYPE_ADD, true, "", "", ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER_GROUP);
                break;

            // Leaving asks for confirmation first; only the positive button starts the request.
            case R.id.rl_leave_group:
                Utils.showAlertDialog(mContext, "",getString(R.string.leave_this_group), getString(R.string.lable_leave_group),
                        (dialog, which) -> {
                            commonShowProgressDialog();
                            // Set before the request so the member-deleted callback for the user's
                            // own identity does not show the "removed" dialog.
                            isLeaveGroup = true;
                            // The owner leaves through the server-side group call with the channel
                            // SID; other members leave through the chat channel.
                            if(isGroupAdmin()){
                                LantarexController.leaveGroupByAdmin(channelModel.getChannel().getSid(), TAG);
                            }else {
                                ChatUtils.leaveGroup(mContext, channelModel.getChannel(), TAG);
                            }

                        }, getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        });
                break;

            case R.id.rl_upload_avatar:
                takePhoto(ACTIVITY_REQUEST_CODE_TAKE_PHOTO_GROUP);
                break;

            //edit group name
            case R.id.img_edit_name:
                // Seeds the editor with the current name and shows the edit row.
                mGroupNameEdt.setText(tvGroupName.getText());
                mGroupNameEdt.requestFocus();
                showGroupNameEdit(true);
                break;

            // A blank name shows an error and returns with the editor still open. Otherwise the
            // rename is sent and the editor closes at once, and the shown name changes when
            // onChannelUpdated reports FRIENDLY_NAME.
            case R.id.img_done:
                hideKeyBoard();
                String groupName = mGroupNameEdt.getText().toString().trim();
                if(groupName.isEmpty()){
                    Utils.showAlertDialog(mContext, getString(R.string.title_error), getString(R.string.group_name_not_empty));
                    return;
                }

                commonShowProgressDialog();
                ChatUtils.updateChannelName(mContext, channelModel.getChannel(), groupName, TAG);

                showGroupNameEdit(false);

                break;

            case R.id.img_cancel:
                hideKeyBoard();
                showGroupNameEdit(false);
                break;


        }
    }

    /**
     * On success the channel list is told to refresh and this screen closes; on failure the flag
     * is cleared so a later removal is treated normally again.
     */
    @Subscribe
    public void getLeaveGroupResponse(final LeaveGroupEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus()){
                    sendBroadcast("update_channel_list");
                    finish();
                }else {
                    showAlertDialogError(event.getErrorMessage());
                    isLeaveGroup = false;
                }

                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Compares the current user id, as a string, with the channel owner's identity, ignoring case.
     */
    private boolean isGroupAdmin(){
        return String.valueOf(Constant.uid).equalsIgnoreCase(channelModel.getChannelInfo().getOwnerIdentity());
    }

    /**
     * Resets all three tab buttons to their unselected icon on white, then highlights the chosen
     * one and shows its panel; an unknown position leaves every button reset and the panels
     * untouched.
     */
    private void handleEmojiButtons(int position) {
        btnEmotionRecent.setImageResource(R.drawable.icon_chat_message_history);
        btnEmotionSmile.setImageResource(R.drawable.icon_chat_message_emoji);
        btnEmotionSticker.setImageResource(R.drawable.icon_chat_message_sticker);

        btnEmotionRecent.setBackgroundResource(R.color.white);
        btnEmotionSmile.setBackgroundResource(R.color.white);
        btnEmotionSticker.setBackgroundResource(R.color.white);

        switch (position) {
            case HISTORY_POSITION:
                addFragment(position);
                btnEmotionRecent.setImageResource(R.drawable.icon_chat_message_history_selected);
                btnEmotionRecent.setBackgroundResource(R.color.transparent);
                break;
            case EMOJI_POSITION:
                addFragment(position);
                btnEmotionSmile.setImageResource(R.drawable.icon_chat_message_emoji_selected);
                btnEmotionSmile.setBackgroundResource(R.color.transparent);
                break;
            case STICKER_POSITION:
                addFragment(position);
                btnEmotionSticker.setImageResource(R.drawable.icon_chat_message_sticker_selected);
                btnEmotionSticker.setBackgroundResource(R.color.transparent);
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the drawer first, then the popup; only when neither is open does it save the
     * seen index and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true below for every back press keeps the default handling from also
            // finishing the screen.
            if(drawerGroupInfo.isDrawerOpen(Gravity.END)){
                closeDrawerGroupInfo();
            }else if (!mPopupWindow.isShowing()) {
                messageManager.setLastConsumeMessageIndex(lastSeenIndexMessage);
                finish();
            } else {
                mPopupWindow.dismiss();
                if (isMicroEnable) {
                    isMicroEnable = !isMicroEnable;
                    icon_voice.setImageResource(R.drawable.icon_chat_message_record);
                }
                btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
            }


            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-OK results, including the settings screen's result, go to super; only OK results are
     * handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The one-to-one add-member flow closes this screen on success.
            if (requestCode == ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER){
                finish();
            }else if(requestCode == ACTIVITY_REQUEST_CODE_TAKE_PHOTO
                    || requestCode == ACTIVITY_REQUEST_CODE_TAKE_PHOTO_GROUP
                    || requestCode == ACTIVITY_REQUEST_CODE_TAKE_VIDEO){
                try {
                    // A null data intent throws here and lands in the catch, so it shows the same
                    // upload-failed dialog as an empty path.
                    String mediaPath = data.getStringExtra(EXT_MEDIA_PATH);
                    if(!StringUtils.isEmpty(mediaPath)){
                        if(requestCode == ACTIVITY_REQUEST_CODE_TAKE_PHOTO){
                            sendMessage(mediaPath, 2);
                        }else if(requestCode == ACTIVITY_REQUEST_CODE_TAKE_VIDEO){
                            sendMessage(mediaPath, 3);
                        }else if(requestCode == ACTIVITY_REQUEST_CODE_TAKE_PHOTO_GROUP){
                            // The group avatar path is uploaded as the channel avatar; the new URL
                            // reaches the views through onChannelUpdated with ATTRIBUTES.
                            ChatUtils.updateAvatar(mContext, channelModel.getChannel(), mediaPath, TAG);
                        }
                    }else {
                        Utils.showAlertDialog(this, "", getString(R.string.upload_failed));
                    }

                }catch (Exception e){
                    Utils.showAlertDialog(this, "", getString(R.string.upload_failed));
                }

                if(requestCode != ACTIVITY_REQUEST_CODE_TAKE_PHOTO_GROUP){
                    btnEmotion.performClick();
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode,
                    data);
    }

    /**
     * Wires scroll paging, touch dismissal, keyboard-driven scrolling and typing notification onto
     * the list and the input.
     */
    private void initEventUI() {
        mMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // State 0 is SCROLL_STATE_IDLE. Paging starts only once scrolling stops with the
                // first item visible, that is at the top of the loaded history.
                if (newState == 0 && firstVisiblePosition == 0 ) {
                    if(isLoadingMore){
                        // Cleared before the request so further idle events at the top do not
                        // start another load; a full page re-arms it.
                        isLoadingMore = false;
                        getListMessage(true);
                    }
                }
            }
        });

        // Any touch on the list hides the keyboard and popup; returning false lets the list still
        // scroll.
        mMessageList.setOnTouchListener((v, event) -> {
            hideAll();
            return false;
        });

        mMessageList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
           // Si el nuevo alto es menor a la altura inicial del recycler (por lo tanto el teclado es visible), y por lo tanto el usuario esta escribiendo
           if (bottom < oldBottom && mMessageList.getAdapter().getItemCount() > 0) {
                // Desplazar la lista hasta el final
                mMessageList.smoothScrollToPosition(mMessageList.getAdapter().getItemCount() - 1);
           }
        });

        // Every edit, including clearing after a send, reports typing to the channel.
        mMessageEdt.addTextChangedListener(mTextWatcher);
        mMessageEdt.setOnClickListener(this);
    }

    /**
     * Builds the emoji/recorder popup at a fixed height and binds its buttons and the
     * hold-to-record touch handler.
     */
    private void initEmotionPopup() {
        keyboardHeight = (int) getResources().getDimension(R.dimen.dimen_230_460);
        // Not focusable, so the popup does not take focus from the screen while it is shown.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
        // Gives the in-layout emotion placeholder the popup's height, so the content above moves
        // up by as much as the popup covers.
        setHeightEmotion(keyboardHeight);
        // Hides the placeholder whenever the popup is dismissed, by code or otherwise.
        mPopupWindow.setOnDismissListener(() -> emotionLayout.setVisibility(View.GONE));

        btnEmotionRecent = mPopupView.findViewById(R.id.emotion_recent);
        btnEmotionSmile = mPopupView.findViewById(R.id.emotion_smile);
        btnEmotionPhoto = mPopupView.findViewById(R.id.emotion_photo);
        btnEmotionVideo = mPopupView.findViewById(R.id.emotion_video);
        btnEmotionSticker = mPopupView.findViewById(R.id.emotion_sticker);

        // fragment
        fragmentEmoji = mPopupView.findViewById(R.id.main_content_emotion_emoji);
        fragmentHistory = mPopupView.findViewById(R.id.main_content_emotion_history);
        fragmentSticker = mPopupView.findViewById(R.id.main_content_emotion_sticker);

        // Khởi tạo emoji
        btnEmotionSmile.setBackgroundResource(R.color.transparent);

        // Add event button
        btnEmotionRecent.setOnClickListener(this);
        btnEmotionSmile.setOnClickListener(this);
        btnEmotionPhoto.setOnClickListener(this);
        btnEmotionVideo.setOnClickListener(this);
        btnEmotionSticker.setOnClickListener(this);

        // Record vocie
        emojiLayout = mPopupView.findViewById(R.id.emoji_container);
        recorderLayout = mPopupView.findViewById(R.id.recorder_container);
        tvRecord = mPopupView.findViewById(R.id.btn_record);
        time_recording = mPopupView.findViewById(R.id.time_recording);
        blinkingAnim = AnimationUtils.loadAnimation(this, R.anim.blinking);

        // Hold to record, release to stop: DOWN starts recording and UP stops it and sends it if
        // it is long enough.
        tvRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on DOWN means the rest of this gesture, including its UP, is
                    // not delivered to this listener.
                    if (!isReadyInResume || isRecording)
                        return false;

                    tvRecord.setText(R.string.release_to_stop);
                    fileName = Constant.idKard + "_" + System.currentTimeMillis() + ".m4a";
                    startTimeRecord = System.currentTimeMillis();

                    File internalStorage = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "Lantarex");

                    if (!internalStorage.exists()) {
                        internalStorage.mkdirs();
                    }

                    // Every recording is written to the same audio.m4a inside a Lantarex folder
                    // under public Downloads, so each new recording replaces the previous file.
                    String pathAudio = Utils.getPath(this, Uri.fromFile(new File(internalStorage, "audio.m4a")));
                    audioFile = new File(pathAudio);
                        // Without the permissions nothing is recorded and isRecording stays false,
                        // so the release that follows deletes the file and sends nothing.
                        if (checkPermissionFromDevice()) {
                            if (startRecord(audioFile.getPath())) {
                                // The start time is taken again after startRecord, so the time
                                // spent preparing the recorder does not count toward the 2500 ms.
                                startTimeRecord = System.currentTimeMillis();
                                isRecording = true;
                                tvRecord.clearAnimation();
                                tvRecord.startAnimation(blinkingAnim);
                                // Starts the half-second timer that updates the recording time
                                // label.
                                mHandler.post(mRunnableAudio);
                            }
                        } else {
                            requestPermissionFromDevice();
                        }


                    break;

                case MotionEvent.ACTION_UP:
                    // Stops the timer before stopping the recorder, so the label is no longer
                    // updated.
                    mHandler.removeCallbacks(mRunnableAudio);
                    tvRecord.setText(R.string.hold_to_record);
                    // MediaRecorder.stop throws when almost nothing was recorded; stopRecord then
                    // never reaches release, so the recorder stays set and startRecord resets it
                    // next time.
                    try {
                        stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopTimeRecord = System.currentTimeMillis();
                    // Recordings shorter than 2500 ms are deleted, as is an earlier file left when
                    // no recording started. sendAudioFile then skips the upload for them.
                    if (!isRecording || stopTimeRecord - startTimeRecord < 2500) {
                        audioFile.delete();
                    }
                    sendAudioFile();
                    tvRecord.clearAnimation();
                    break;
            }
            return true;
        });
    }

    /**
     * Values of 100 pixels or less are ignored: 80 leaves both the layout and keyboardHeight as
     * they were, while 460 sets both.
     */
    private void setHeightEmotion(int height) {
        if (height > 100) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            emotionLayout.setLayoutParams(params);
            keyboardHeight = height;
        }
    }

    /**
     * Returns the screen to plain typing: keyboard and popup hidden, and the voice and emoji icons
     * reset.
     */
    private void hideAll() {
        hideKeyBoard();
        mPopupWindow.dismiss();
        isMicroEnable = false;
        icon_voice.setImageResource(R.drawable.icon_chat_message_record);
        btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
    }

    /**
     * Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageEdt.getApplicationWindowToken(),
                0);
    }

    private String getDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.TIME_FORMAT_STR, mContext.getResources().getConfiguration().locale);
        return sdf.format(date);
    }

    /**
     * Finds the tapped image by its stored position; with no match the viewer opens at index 0,
     * and with duplicates the last match is used.
     */
    @Override
    public void onClickItemPhotoDetail(long position) {
        Intent intent = new Intent(this, PhotoMessageDetailActivity.class);
        int pos = 0;
        for (int i = 0; i< mImageMessageList.size(); i++){
            if (position == mImageMessageList.get(i).getPosition()){
                pos = i;
            }
        }
        // The whole list goes in as a Serializable extra, so every ItemChatImage must be
        // serializable.
        intent.putExtra(ITEM_PHOTO_DETAIL, mImageMessageList);
        intent.putExtra(PHOTO_POSITION, pos);
        startActivity(intent);
    }

    /**
     * Adapter callback after a live message is added; it keeps the newest message in view.
     */
    @Override
    public void onAddItemMessage() {
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Only afterTextChanged does work, and it fires for programmatic changes too, such as clearing
     * after a send or inserting an emoji.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            messageManager.memberTyping();
        }
    };

    /**
     * Below API 23 permissions are granted at install and this returns true. From API 23 on,
     * storage, microphone and camera must all be granted, even for photo-only actions.
     */
    private boolean checkPermissionFromDevice() {
        boolean isShow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write_external_storage_result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int voice = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (write_external_storage_result != PackageManager.PERMISSION_GRANTED ||
                    voice != PackageManager.PERMISSION_GRANTED ||
                    camera != PackageManager.PERMISSION_GRANTED) {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Request code 1000 is matched in onRequestPermissionsResult.
     */
    private void requestPermissionFromDevice() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, 1000);
    }

    /**
     * Collects permissions that were denied with rationale now off, which after a denial means the
     * user chose not to be asked again; these can only be granted in Settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            List<String> listRequestPermission = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // For example, microphone and camera denied this way give the list "microphone,
                // camera" in the settings dialog, using the localized names.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[i])) {
                    switch (permissions[i]) {
                        case Manifest.permission.RECORD_AUDIO:
                            listRequestPermission.add(getString(R.string.message_detail_permission_microphone));
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            listRequestPermission.add(getString(R.string.message_detail_permission_storage));
                            break;
                        case Manifest.permission.CAMERA:
                            listRequestPermission.add(getString(R.string.message_detail_permission_camera));
                            break;
                    }
                }
            }
            // When nothing is permanently denied, the popup is closed; the user starts the action
            // again by hand.
            if (listRequestPermission.size() > 0) {
                openDialogAskOpenSettings(TextUtils.join(", ", listRequestPermission));
            } else {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
                }
            }
        }
    }

    /**
     * Offers a jump to the app's settings page, or a plain dismiss.
     */
    private void openDialogAskOpenSettings(String listRequestPermission) {
        Utils.showAlertDialog(this, "", getString(R.string.chat_message_request_permission, listRequestPermission),
                getString(R.string.btn_app_settings),
                (dialog, which) -> {
                    dialog.dismiss();
                    openSettings();
                }
                , getString(R.string.btn_not_now),
                (dialog, which) -> {
                    dialog.dismiss();
                });

    }

    /**
     * Opens this app's details page, built from the package name.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    /**
     * Starts recording the microphone to an MPEG-4/AAC file at the given path and returns true; it
     * returns false if storage is not mounted, the path is empty, the folder cannot be made or
     * prepare fails.
     */
    public boolean startRecord(String nameFile) {
        // Writing to the Downloads folder needs mounted external storage, so any other state stops
        // the recording before the recorder is touched.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "SD Card is not mounted.  It is " + state + ".");
            return false;
        }

        if (nameFile == null || nameFile.equals("")) {
            return false;
        }

        // Creates missing parent folders; a folder that already exists passes without mkdirs.
        File directory = new File(nameFile).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Path to file could not be created.");
            return false;
        }
        // A recorder left from a failed stop or prepare is reset and reused instead of creating a
        // new one.
        if (recorder == null)
            recorder = new MediaRecorder();
        else
            recorder.reset();

        // MediaRecorder requires this order: source, format, encoder, output file, then prepare
        // and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(nameFile);
        // A failed prepare returns false with the recorder left set, so the next call resets it.
        try {
            recorder.prepare();
        } catch (Exception e) {
            return false;
        }
        recorder.start();
        return true;
    }

    /**
     * Stops and releases the recorder; recorder is set to null only after stop succeeds.
     */
    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Uploads a recorded file with the channel SID and type; the URL comes back in
     * uploadMediaResponse.
     */
    private void uploadMediaFile(File mediaPath, int type){
        commonShowProgressDialog();
        LantarexController.uploadChatMediaFile(mediaPath, channelSid, type, TAG);
    }

    /**
     * A successful upload is sent into the channel as a type 4 message whose body is the returned
     * URL.
     */
    @Subscribe
    public void uploadMediaResponse(final GetFileUrlEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus()){
                    String url = event.getUrl();

                    sendMessage(url, 4);

                }else {
                    showAlertDialogError(event.getErrorMessage());

                }

                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Success needs no action here because the new name arrives through onChannelUpdated.
     */
    @Subscribe
    public void getUpdateChannelNameResponse(final UpdateChannelNameEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!event.getStatus()){
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * As with the name, a new avatar reaches the views through onChannelUpdated, so only errors
     * are handled here.
     */
    @Subscribe
    public void updateAvatarResponse(final UploadAvatarEvent event){
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!event.getStatus()){
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Ends a recording: clears isRecording and uploads the file only when it lasted at least 2500
     * ms and still exists. For example, 3200 ms is uploaded, while 1800 ms is not.
     */
    private void sendAudioFile() {
        isRecording = false;
        long time = stopTimeRecord - startTimeRecord;
        time_recording.setText(Utils.formatTimePlayer(time));

        // The 2500 ms check repeats the one done on release, so a file from too short a recording
        // is never uploaded even if it remains.
        if (isReadyInResume && time >= 2500) {
            try {
                if (audioFile != null && audioFile.exists()) {
                    uploadMediaFile(audioFile, 4);
                } else if (audioFile.exists()) {
                    audioFile.delete();
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }

        // The label briefly shows the final length, then both it and fileName are reset for the
        // next recording.
        fileName = "";
        time_recording.setText(Utils.formatTimePlayer(0));
    }

    /**
     * Handles a pick from the emoji panel, by looking the picked value up in the image list and
     * reading its code at the same index.
     */
    public void clickEmotion(int position) {
        // The int is boxed and matched by value; a value not in the list does nothing.
        int index = EmotionUtil.getListImage().indexOf(position);
        if (index != -1) {
            String emotionCode = EmotionUtil.getListEmotionCode().get(index).toString();
            // Codes longer than 4 characters are sent at once as a type 1 message. Shorter codes
            // are inserted into the input at the cursor as an image span and remembered in
            // mListEmoji.
            if (emotionCode.length() > 4) {
                sendMessage(emotionCode, 1);
            } else {
                // Inserts at the cursor, so an emoji can be placed in the middle of typed text.
                int cursorPosition = mMessageEdt.getSelectionStart();
                Spannable span = EmotionUtil.getSmiledText(mContext, emotionCode);
                mMessageEdt.getText().insert(cursorPosition, span);
                mListEmoji.add(position);
            }
        }
    }

    /**
     * Opens the popup on its recorder panel, hiding the keyboard and the emoji panel.
     */
    private void handleLayoutRecording() {
        hideKeyBoard();
        btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
        emotionLayout.setVisibility(View.VISIBLE);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        emojiLayout.setVisibility(View.GONE);
        recorderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the emoji panel: if the popup is open on emoji it closes; if it is closed or showing
     * the recorder, it switches to emoji. The emoji tab is selected first in every case.
     */
    private void handleLayoutEmotion() {
        handleEmojiButtons(EMOJI_POSITION);
        // The recorder panel's visibility tells which panel the open popup is showing.
        if (mPopupWindow.isShowing() && recorderLayout.getVisibility() == View.GONE) {
            mPopupWindow.dismiss();
            btnEmotion.setImageResource(R.drawable.icon_chat_message_down);
        } else {
            hideKeyBoard();
            emojiLayout.setVisibility(View.VISIBLE);
            recorderLayout.setVisibility(View.GONE);
            btnEmotion.setImageResource(R.drawable.icon_chat_message_up);
            emotionLayout.setVisibility(View.VISIBLE);
            mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            recorderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the elapsed-time label every 500 ms while recording; it stops rescheduling itself
     * once isRecording is false.
     */
    private Runnable mRunnableAudio = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                long time = System.currentTimeMillis() - startTimeRecord;
                time_recording.setText(Utils.formatTimePlayer(time));
                // For example, 1500 ms after the start, the label shows that elapsed time
                // formatted by formatTimePlayer.
                mHandler.postDelayed(mRunnableAudio, 500);
            }
        }
    };

    /**
     * Cancels a recording in progress without sending it, resetting the label, the button text and
     * the blinking.
     */
    private void stopRecordOnPause() {
        if (isRecording) {
            isRecording = false;
            time_recording.setText(Utils.formatTimePlayer(0));
            tvRecord.setText(R.string.hold_to_record);
            tvRecord.clearAnimation();
            try {
                stopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new File(fileName).delete();
        }
    }

    /**
     * Shows exactly one of the three panel containers by visibility; an unknown position leaves
     * all three hidden.
     */
    private void addFragment(int position) {
        fragmentSticker.setVisibility(View.GONE);
        fragmentHistory.setVisibility(View.GONE);
        fragmentEmoji.setVisibility(View.GONE);

        switch (position) {
            case HISTORY_POSITION:
                fragmentHistory.setVisibility(View.VISIBLE);
                break;
            case EMOJI_POSITION:
                fragmentEmoji.setVisibility(View.VISIBLE);
                break;
            case STICKER_POSITION:
                fragmentSticker.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The group drawer sits at the end edge, the right side in left-to-right layouts.
     */
    private void openDrawerGroupInfo(){
        drawerGroupInfo.openDrawer(Gravity.END);
    }

    private void closeDrawerGroupInfo(){
        drawerGroupInfo.closeDrawer(Gravity.END);
    }

    /**
     * Stretches the drawer to the full screen width in pixels, so when open it covers the chat.
     */
    private void setFullNavigationView(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width =  width;
        navigationView.setLayoutParams(params);
    }

    /**
     * Swaps between the name display row and the edit row; only one is visible at a time.
     */
    private void showGroupNameEdit(boolean isShow){
        if(isShow){
            rlGroupName.setVisibility(View.GONE);
            rlGroupNameEdit.setVisibility(View.VISIBLE);
        }else {
            rlGroupNameEdit.setVisibility(View.GONE);
            rlGroupName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the full details of a live message requested by onMessageAdded, adds it to the list
     * and refreshes the history panel.
     */
    @Subscribe
    public void responseMessageDetail(final GetMessageDetailEvent event) {
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageItem item = event.getMessageItem();
                if (item.getType() == 2) {
                    ItemChatImage itemChatImage = new ItemChatImage().setPosition(item.getPositionImage()).setImageUrl(item.getMessageBody());
                    mImageMessageList.add(itemChatImage);
                }

                mAdapter.addMessage(item);
                // The history panel is looked up by its container id; when it is not attached, the
                // refresh is skipped.
                MessageHistoryFragment messageHistoryFragment = (MessageHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_emotion_history);
                if (messageHistoryFragment != null) {
                    messageHistoryFragment.refreshAdapter(mListEmoji);
                }
            }
        });
    }

    /**
     * A new message is first marked as seen, then its details are fetched; the result returns as
     * GetMessageDetailEvent.
     */
    @Override
    public void onMessageAdded(Message message) {
        // Every new message moves the seen index, including messages sent from this screen.
        lastSeenIndexMessage = message.getMessageIndex();

        ChatUtils.getMessageDetail(mContext, message, TAG);
    }

    /**
     * The remaining channel callbacks are required by the interface, and this screen does not
     * react to them.
     */
    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {
    }

    @Override
    public void onMessageDeleted(Message message) {

    }

    @Override
    public void onChannelJoined(Channel channel) {

    }

    @Override
    public void onChannelInvited(Channel channel) {

    }

    @Override
    public void onChannelAdded(Channel channel) {

    }

    /**
     * Applies channel changes: a new friendly name refreshes the header, and new attributes update
     * the avatar and possibly the owner. Other reasons are ignored.
     */
    @Override
    public void onChannelUpdated(final Channel channel, Channel.UpdateReason updateReason) {
        switch (updateReason){
            case FRIENDLY_NAME:
                channelModel.getChannelInfo().setName(channel.getFriendlyName());
                setHeaderInfo();
                break;
            case ATTRIBUTES:
                // A missing avatarUrl key gives "", which then replaces the stored avatar URL.
                String url = channel.getAttributes().getJSONObject().optString("avatarUrl", "");
                channelModel.getChannelInfo().setAvatarUrl(url);
                String ownerId = channel.getAttributes().getJSONObject().optString("ownerId", "");
                // A non-empty ownerId different from the stored owner triggers a quiet refetch,
                // whose response redraws the header and the admin state. For example, an owner
                // change from id 5 to 7 refetches, while an unchanged or missing owner only
                // redraws the header.
                if(!StringUtils.isEmpty(ownerId) && !ownerId.equalsIgnoreCase(channelModel.getChannelInfo().getOwnerIdentity())){
                    getChannelInfo(false);
                }else {
                    setHeaderInfo();
                }

                break;

        }


    }

    @Override
    public void onChannelDeleted(Channel channel) {

    }

    @Override
    public void onChannelSynchronizationChange(Channel channel) {

    }

    @Override
    public void onSynchronizationChanged(Channel channel) {

    }

    /**
     * Fetches the new member's details and appends them to the drawer list when they arrive.
     */
    @Override
    public void onMemberAdded(Member member) {

        MyApplication.getChatManager().getMembersManager().getDetailMember(member, new UserDescriptorItem(), new CallbackListener<UserDescriptorItem>() {
            @Override
            public void onSuccess(UserDescriptorItem userDescriptorItem) {
                mListMemberAdapter.addMember(userDescriptorItem);
                // The count comes from the adapter after the append, so it includes members loaded
                // earlier.
                int number = mListMemberAdapter.getItemCount();
                tvMemberInGroup.setText(getResources().getQuantityString(R.plurals.member_in_group, number, String.valueOf(number)));

            }
        });

    }

    /**
     * Only attribute changes matter here: the member's new avatarUrl, or "" when it is missing, is
     * applied to that identity's messages in the adapter.
     */
    @Override
    public void onMemberUpdated(Member member, Member.UpdateReason updateReason) {
        if(updateReason == Member.UpdateReason.ATTRIBUTES){
            JSONObject jsonObject = member.getAttributes().getJSONObject();
            String avatar = jsonObject.optString("avatarUrl", "");
            mAdapter.updateAvatar(member.getIdentity(), avatar);
        }
    }

    /**
     * Handles the removal of a member from the channel.
     */
    @Override
    public void onMemberDeleted(Member member) {
        // The current user removed by someone else gets a dialog whose button refreshes the
        // channel list and closes this screen; during a voluntary leave the flag skips this.
        if(!isLeaveGroup && String.valueOf(Constant.uid).equalsIgnoreCase(member.getIdentity())){

           Utils.showAlertDialog(mContext, "", getString(R.string.removed_from_this_group),
                   (dialog, which) -> {
                        sendBroadcast("update_channel_list");
                        finish();

                    });
        }else if(!isLeaveGroup && member.getIdentity().equalsIgnoreCase(channelModel.getChannelInfo().getOwnerIdentity())){
            mListMemberAdapter.removeMember(member);
        }
    }

    /**
     * The typing line is shown at once, and the typist's friendly name is filled in when the
     * descriptor callback arrives; a null member changes nothing.
     */
    @Override
    public void onTypingStarted(Channel channel, Member member) {
        if(member != null){
            mTypingView.setVisibility(View.VISIBLE);
            // Until this callback returns, the line still shows the text left from any earlier
            // typist.
            member.getUserDescriptor(new CallbackListener<UserDescriptor>() {
                @Override
                public void onSuccess(UserDescriptor userDescriptor) {
                    mTypingView.setText(userDescriptor.getFriendlyName() + " is typing ...");
                }
            });

        }
    }

    /**
     * Any member's typing end hides the line, even if another member is still typing.
     */
    @Override
    public void onTypingEnded(Channel channel, Member member) {
        if(member != null){
            mTypingView.setVisibility(View.GONE);
        }
    }

    /**
     * The client-level callbacks below are required by the interface, and this screen does not act
     * on them.
     */
    @Override
    public void onClientSynchronization(ChatClient.SynchronizationStatus synchronizationStatus) {

    }

    @Override
    public void onConnectionStateChange(ChatClient.ConnectionState connectionState) {

    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }


    @Override
    public void onUserUpdated(User user, User.UpdateReason updateReason) {

    }

    @Override
    public void onUserSubscribed(User user) {

    }

    @Override
    public void onUserUnsubscribed(User user) {

    }

    @Override
    public void onNewMessageNotification(String s, String s1, long l) {

    }

    @Override
    public void onAddedToChannelNotification(String s) {

    }

    @Override
    public void onInvitedToChannelNotification(String s) {

    }

    @Override
    public void onRemovedFromChannelNotification(String s) {

    }

    @Override
    public void onNotificationSubscribed() {

    }

    @Override
    public void onNotificationFailed(ErrorInfo errorInfo) {

    }

    @Override
    public void onTokenAboutToExpire() {

    }

    @Override
    public void onTokenExpired() {

    }

    /**
     * Asks the admin to confirm before removing the member; the result comes back as
     * RemoveMemberEvent.
     */
    @Override
    public void onRemoveFriendInGroup(UserDescriptorItem user) {
        Utils.showAlertDialog(mContext, "", String.format(getString(R.string.remove_member_from_group), user.getName()),getString(R.string.lable_remove_member),
                (dialog, which) -> {
                    commonShowProgressDialog();
                    ChatUtils.removeMember(mContext, channelModel.getChannel(), user, TAG);
                }, getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * On success the member is removed from the drawer and the count is recalculated from the
     * adapter; failures show the error.
     */
    @Subscribe
    public void removeFriendResponse(final RemoveMemberEvent event) {
        if(!checkFilterName(event)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus()){
                    // The member comes from the event rather than from the tapped row.
                    mListMemberAdapter.removeMember(event.getMember());
                    int number = mListMemberAdapter.getItemCount();
                    tvMemberInGroup.setText(getResources().getQuantityString(R.plurals.member_in_group, number, String.valueOf(number)));

                }else {
                    showAlertDialogError(event.getErrorMessage());
                }

                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Shared by chat photos and the group avatar; the request code decides in onActivityResult
     * whether the path is sent or uploaded as the avatar.
     */
    private void takePhoto(int requestCode) {
        if (checkPermissionFromDevice()) {
            Intent goToTakePhoto = new Intent(this, TakePhotoActivity24.class);
            goToTakePhoto.putExtra(EXT_CHANNEL_SID, channelSid);
            startActivityForResult(goToTakePhoto, requestCode);
        } else
            requestPermissionFromDevice();
    }
}
