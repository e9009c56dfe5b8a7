/*
 * Shows the chat channel list together with a horizontal, paged strip of friends, and opens a
 * conversation when either is tapped. Channel lists come from ChatUtils and friend pages from
 * LantarexController. Both answers, plus channel-sid lookups, arrive as Otto events that are
 * screened with checkFilterName and applied on the UI thread. The fragment also listens to the
 * chat client: some channel updates patch adapter rows in place, while others, the
 * "update_channel_list" broadcast and channel joins refetch the whole list. The isRequest flag
 * lets only one channel-list request run at a time until its response clears it.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linkedin.platform.customview.MessageFilterDialogView;
import com.squareup.otto.Subscribe;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ChatClientListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.twilio.chat.User;
import com.lantarex.adapter.FriendListChatAdapter;
import com.lantarex.adapter.FriendListHomeAdapter;
import com.lantarex.chat.ChannelModel;
import com.lantarex.chat.ChatUtils;
import com.lantarex.chat.MessageManager;
import com.lantarex.events.ChannelEvent;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetListFriendEvent;
import com.lantarex.interfaces.OnFilterActionClickListener;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.ChatAddMemberActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class MessagesListFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, OnFilterActionClickListener, ChatClientListener, FriendListChatAdapter.OnItemClickListener,FriendListHomeAdapter.OnItemClickListener,ChannelListener {

    /**
     * Values handed to onFilterAction; statusFilter starts as FILTER_CHAT and keeps the most
     * recent value.
     */
    public static final String FILTER_ALL = "ALL";
    public static final String FILTER_ONLINE = "ONLINE";
    public static final String FILTER_CHAT = "CHAT";

    /**
     * Request code passed to Utils.goToChatAddMember when the add-new row is tapped.
     */
    public static final int ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER = 1111;
    private EditText edtSearch;
    private RecyclerView listChat;
    private View parent;
    private Context mContext;
    private LinearLayoutManager mLLManager;
    /**
     * Friend page size; a returned page of this many items or more marks that another page may
     * exist.
     */
    private int pageSize = 20;
    /**
     * One-based friend page number, raised by the scroll listener and set back to 1 by resetParam.
     */
    private int pageIndex = 1;
    /**
     * Set on every text change by the TextWatcher and trimmed by search(); it is the channel
     * filter and also picks the empty-list message in isShowResults.
     */
    private String mKeyword = "";
    private FriendListChatAdapter listChatAdapter;
    private ArrayList<ChannelModel> mChannelList;
    private MessageFilterDialogView mDialogFilter;
    private TextView txtNoData, tvAddNew;
    private ProgressBar progressBar1;
    private BroadcastReceiver updateChannelReceiver;
    private MessageManager messageManager;
    /**
     * True only after a friend page came back full; the scroll listener sets it false before
     * asking for the next page, so reaching the end once sends one request. Example: 20 items with
     * pageSize 20 gives true, while 7 items leaves it false and paging stops.
     */
    private boolean isLoadingMore = false;
    private boolean isNeedClear = false;
    private String statusFilter = FILTER_CHAT;
    private RecyclerView listFriend;
    private RelativeLayout rlAddNew,rlListFriend;
    private FriendListHomeAdapter listFriendAdapter;
    /**
     * Guards getChannelList against overlapping requests; responseChannelList clears it on success
     * and on failure.
     */
    private boolean isRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole life of the fragment, not only while its view exists.
        EventBus.getInstance().register(this);
        mContext = getContext();
    }

    @Override
    public void onDestroy() {
        // Detaches from the chat client before the fragment is torn down, pairing with addListener
        // in onViewCreated.
        removeListener();
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(updateChannelReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.messageslist_activity_layout, container, false);
        initView(parent);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        // First load shows the progress dialog; later refreshes pass false.
        updateChannel(true);
        // Removing before adding avoids a second registration if the view is created again for the
        // same fragment instance.
        removeListener();
        addListener();
        // The receiver is built only once per fragment instance even if the view is recreated;
        // onDestroy unregisters it.
        if (updateChannelReceiver == null)
            handelReceiver();
        // Loads the friend page at the current pageIndex.
        getListFriend("");
    }

    private void handelReceiver() {
        updateChannelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateChannel(false);
            }
        };
        registerBroadcast(updateChannelReceiver, "update_channel_list");
    }

    private void addListener() {
        MyApplication.getChatManager().getBasicChat().getChatClienInstance().addListener(this);
    }

    private void removeListener() {
        MyApplication.getChatManager().getBasicChat().getChatClienInstance().removeListener(this);
    }

    /**
     * Refetches with the current keyword and filter; isShow only decides whether the progress
     * dialog appears.
     */
    private void updateChannel(boolean isShow) {
        getChannelList(mKeyword, isShow, statusFilter);
    }

    public void initView(View view) {
        edtSearch = view.findViewById(R.id.edt_search);
        listChat = view.findViewById(R.id.list_chat);
        listFriend = view.findViewById(R.id.rcv_list_friend);
        txtNoData = view.findViewById(R.id.txt_no_data);
        tvAddNew = view.findViewById(R.id.tv_add_new);
        rlAddNew = view.findViewById(R.id.rl_add_new);
        rlListFriend = view.findViewById(R.id.rl_list_friend);

        txtNoData.setVisibility(View.GONE);


        edtSearch.setHint(getString(R.string.chat_search_by_user));

        ((MainNewActivity) getActivity()).setTitleMain(mContext.getResources().getString(R.string.navi_title_message));
        ((MainNewActivity) getActivity()).showIcon(R.id.main_img_home);

        //set layout
        listChat.setLayoutManager(new LinearLayoutManager(mContext));


        // Kept as a field because the scroll listener reads the last visible position from it.
        mLLManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        listFriend.setLayoutManager(mLLManager);

        Utils.overrideFont(tvAddNew, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(edtSearch, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(txtNoData, "fonts/Poppins-Regular.ttf");
    }

    public void initEvent() {
        //Adapter
        listChatAdapter = new FriendListChatAdapter(mContext,this);
        listChat.setAdapter(listChatAdapter);

        listFriendAdapter = new FriendListHomeAdapter(mContext,this);
        listFriend.setAdapter(listFriendAdapter);

        listFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts partly visible items. Example: with 20 items, a last visible index of 19
                // is at least 19, so page 2 is requested when scrolling stops.
                int lastCompletelyVisibleItemPosition = mLLManager.findLastVisibleItemPosition();

                // Load the next page of friends once the end of the list is reached
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastCompletelyVisibleItemPosition >= listFriendAdapter.getItemCount() - 1) {
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            pageIndex ++;
                            getListFriend("");
                        }
                    }
                }
            }
        });

        //TextChange
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only records the keyword; no request is sent until the search action on the
                // keyboard.
                String keyword = s.toString();
                mKeyword = keyword;
            }
        });

        // The search action runs the query and hides the keyboard; returning true consumes it, and
        // other actions get default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                showKeyBoard(getView(), false);
                return true;
            }
            return false;
        });

        rlAddNew.setOnClickListener(this);
    }

    private void getChannelList(String filter, boolean isShow, String statusChannel) {
        // A call made while a request is pending is dropped, not queued, so a keyword or filter
        // change in that window is fetched only by a later call.
        if (isRequest) {
            return;
        }

        if (isShow)
            commonShowProgressDialog();

        isRequest = true;
        // The TAG goes with the request; the responses are screened with checkFilterName before
        // use.
        ChatUtils.getChannelList(filter, mContext, TAG);
    }

    @Subscribe
    public void responseChannelList(ChannelEvent event) {
        //For Filter
        if (!checkFilterName(event))
            return;
        // Adapter and view changes are posted with runOnUiThread, so they run on the main thread
        // whichever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared on both outcomes so later getChannelList calls are not blocked.
                isRequest = false;
                if (event.getStatus()) {
                    // Channels are not paged: each successful response replaces the whole list.
                    listChatAdapter.clearData();
                    if (event.getChannelList().size() > 0) {
                        isShowResults(true);
                    } else {
                        isShowResults(false);
                    }

                    listChatAdapter.setItems(event.getChannelList());
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

                // Runs on both branches, including after requests that never showed a dialog.
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Requests friends at pageIndex and pageSize with the given keyword; the other arguments are
     * passed as they stand.
     */
    private void getListFriend(String keyWord){
        LantarexController.getListFriend("",keyWord,pageIndex,pageSize,true, TAG);
    }

    @Subscribe
    public void getListFriend(GetListFriendEvent event){
        //For Filter
        if (!checkFilterName(event))
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()){
                    // An empty page changes nothing: the strip stays as it was, and isLoadingMore
                    // stays false, so paging stops.
                    if (event.getVsKardArrayList().size() == 0){
                        return;
                    }
                    rlListFriend.setVisibility(View.VISIBLE);
                    // A page exactly pageSize long counts as full.
                    if (event.getVsKardArrayList().size() >= pageSize) {
                        isLoadingMore = true;
                    }
                    // Pages are appended, so the strip grows page by page until resetParam
                    // installs a new adapter.
                    listFriendAdapter.addList(event.getVsKardArrayList());
                }
            }
        });
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_add_new:
                // Opens the add-member screen in select mode; the result comes back under
                // ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER.
                Utils.goToChatAddMember(getActivity(), null, ChatAddMemberActivity.TYPE_SELECT, false, "", "",ACTIVITY_REQUEST_CODE_CHAT_ADD_MEMBER);

                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterAction(String filterStatus) {
        // Reloads the friend strip from page 1 before the channel list is refetched.
        resetParam();
        getChannelList(mKeyword, false, filterStatus);
        // Stored after the request so later updateChannel and search calls reuse it, even when
        // isRequest caused this fetch to be skipped.
        statusFilter = filterStatus;
    }


    private void search() {
        // Trimmed here, unlike the value stored on each keystroke, so surrounding spaces do not
        // reach the request.
        mKeyword = edtSearch.getText().toString().trim();
        getChannelList(mKeyword, true, statusFilter);
    }

    @Override
    public void onConnectionStateChange(ChatClient.ConnectionState connectionState) {

    }

    @Override
    public void onSynchronizationChanged(Channel channel) {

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
    public void onClientSynchronization(ChatClient.SynchronizationStatus synchronizationStatus) {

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
     * An empty result picks the search-specific message when a keyword is set; listChat is made
     * INVISIBLE, not GONE, so it keeps its layout space.
     */
    private void isShowResults(boolean isResults) {
        if (isResults) {
            txtNoData.setVisibility(View.GONE);
            listChat.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mKeyword)) {
                txtNoData.setText(getString(R.string.search_no_message_chat));
            } else {
                txtNoData.setText(getString(R.string.no_message_chat));
            }

            listChat.setVisibility(View.INVISIBLE);
        }
    }

    private void resetParam() {
        this.isNeedClear = true;
        pageIndex = 1;
        isLoadingMore = false;
        // A new adapter drops every page loaded so far, and the request below starts again at page
        // 1.
        listFriendAdapter = new FriendListHomeAdapter(mContext, this);
        listFriend.setAdapter(listFriendAdapter);
        getListFriend("");
    }

    @Override
    public void onItemClickListener(ChannelModel item) {
        // Same sequence as responseChannelSid: filterList with an empty string, then open the
        // conversation by its channel sid.
        listChatAdapter.filterList("");

        Utils.openDetailMessage(getContext(), item.getSid());
    }

    @Override
    public void onFriendClickListener(long friendID) {
        // A friend has no channel sid at hand, so it is looked up first and the conversation opens
        // in responseChannelSid.
        getChannelSid(friendID);
    }

    @Override
    public void onTypingStarted(Channel channel, Member member) {

    }

    @Override
    public void onTypingEnded(Channel channel, Member member) {

    }

    @Override
    public void onMemberAdded(Member member) {

    }

    @Override
    public void onMemberUpdated(Member member, Member.UpdateReason updateReason) {

    }

    @Override
    public void onMemberDeleted(Member member) {

    }

    @Override
    public void onMessageAdded(Message message) {

    }

    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {

    }

    @Override
    public void onMessageDeleted(Message message) {

    }

    @Override
    public void onChannelJoined(Channel channel) {
        // A joined channel refreshes the list without a progress dialog.
        updateChannel(false);
    }

    @Override
    public void onChannelInvited(Channel channel) {

    }

    @Override
    public void onChannelAdded(Channel channel) {

    }

    @Override
    public void onChannelUpdated(Channel channel, Channel.UpdateReason updateReason) {
        // ATTRIBUTES updates the avatar from the "avatarUrl" key, defaulting to an empty string;
        // requireNonNull throws if the attributes hold no JSON object. FRIENDLY_NAME renames one
        // row, LAST_CONSUMED_MESSAGE_INDEX updates the unread count, and a new last message
        // refetches the whole list instead of patching one row.
        switch (updateReason){
            case ATTRIBUTES:
                JSONObject jsonObject = channel.getAttributes().getJSONObject();
                String avatarUrl = Objects.requireNonNull(jsonObject).optString("avatarUrl", "");
                listChatAdapter.updateAvatar(channel.getSid(), avatarUrl);
                break;
            case FRIENDLY_NAME:
                listChatAdapter.updateGroupName(channel.getSid(), channel.getFriendlyName());
                break;
            case LAST_MESSAGE:
                updateChannel(false);
                break;
            case LAST_CONSUMED_MESSAGE_INDEX:
                listChatAdapter.updateUnreadNumber(channel);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onChannelDeleted(Channel channel) {
        // Removes the row in place without a refetch.
        listChatAdapter.deleteChannel(channel);
    }

    @Override
    public void onChannelSynchronizationChange(Channel channel) {

    }

    private void getChannelSid(long friendID) {
        // Shown here and dismissed in responseChannelSid on both outcomes.
        commonShowProgressDialog();

        ChatUtils.getChannelSid(mContext, friendID, TAG);
    }

    @Subscribe
    public void responseChannelSid(ChannelSidEvent event) {
        if (!checkFilterName(event))
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // On success it clears the filter with an empty string and opens the
                    // conversation by the returned sid, as onItemClickListener does.
                    listChatAdapter.filterList("");

                    Utils.openDetailMessage(mContext, event.getChannelSid());
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

                commonDismissProgressDialog();
            }
        });
    }
}
