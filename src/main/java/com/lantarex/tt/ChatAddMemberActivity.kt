/*
 * Lets the user pick friends from a paged, searchable list and then open a one-to-one chat, create
 * a group chat, or add the picks to an existing group, depending on the TYPE_SELECT or TYPE_ADD
 * extra. Requests go out through LantarexController and ChatUtils with TAG. Results come back as
 * Otto events to the @Subscribe methods, which skip events that checkFilterName rejects and then
 * update the UI inside runOnUiThread. Each request shows the progress dialog, and each handled
 * response dismisses it. The adapter's current selection sets the button label and chooses the
 * action onClick runs.
 */
package com.lantarex.tt

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe
import com.twilio.chat.Channel
import com.lantarex.adapter.FriendListSelectAdapter
import com.lantarex.chat.ChatUtils
import com.lantarex.events.AddMemberEvent
import com.lantarex.events.ChannelSidEvent
import com.lantarex.events.ChannelSidGroupEvent
import com.lantarex.events.EventBus
import com.lantarex.events.GetListFriendEvent
import com.lantarex.globals.Constant
import com.lantarex.item.VSKard
import com.lantarex.requestutils.LantarexController
import com.lantarex.utility.Utils

/**
 * Screen add member to group message
 */
class ChatAddMemberActivity : BaseFragmentActivity(), View.OnClickListener, FriendListSelectAdapter.OnSelectFriendListener {

    var listFriend: ArrayList<VSKard> = ArrayList()

    /**
     * Receives this activity, which implements OnSelectFriendListener; the adapter's
     * listFriendSelect chooses the action in onClick.
     */
    var friendListAdapter = FriendListSelectAdapter(this, this)
    /**
     * Sent with each request; a response with at least this many rows (20) is taken to mean
     * another page may follow.
     */
    private val PAGE_SIZE = 20
    /**
     * Page number starting at 1. A new search resets it to 1 and each load-more raises it by one.
     * getListFriendResponse checks it to decide whether to replace or append rows.
     */
    private var pageIndex = 1
    /**
     * Set only from EXT_CHANNEL and null when that extra is missing; its sid goes with the
     * friend-list request, and addMemberToGroup adds members to it.
     */
    private var channel: Channel? = null
    private var mLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * Whether the channel is a group chat
     */
    var isGroup = false
    /**
     * True only after a full page arrived. The scroll listener clears it before asking for the
     * next page, so a second idle scroll cannot request the same page again.
     */
    private var isLoadingMore = false
    /**
     * Last submitted search text, reused for later pages so they stay in the same search.
     */
    private var textSearch = ""
    var type = TYPE_SELECT
    /**
     * friendID and friendName are passed only to getChannelSidByGroup when a group is made; both
     * stay empty when their extras are absent.
     */
    private var friendID = ""

    private var friendName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_add_member)
        EventBus.getInstance().register(this)
        mContext = this
        // Missing extras fall back to TYPE_SELECT and a non-group channel.
        type = intent.getIntExtra(EXT_TYPE_ADD_MEMBER_CHAT, TYPE_SELECT)
        isGroup = intent.getBooleanExtra(EXT_TYPE_GROUP, false)
        if (intent.hasExtra(EXT_FRIEND_ID)) {
            friendID = intent.getStringExtra(EXT_FRIEND_ID) ?: ""
        }
        if (intent.hasExtra(EXT_FRIEND_NAME)) {
            friendName = intent.getStringExtra(EXT_FRIEND_NAME) ?: ""
        }
        if (intent.getParcelableExtra<Channel>(EXT_CHANNEL) != null) {
            channel = intent.getParcelableExtra(EXT_CHANNEL)
        }

        var txtBtn = ""
        //Change layout to select friend
        if (type == TYPE_SELECT) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_select_friends)
            txtBtn = getString(R.string.label_chat)
        } else {
            //Change layout to add member
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_add_member)
            // In add mode the button gets label_add for an existing group, and label_create_group
            // for a one-to-one chat, which becomes a new group.
            txtBtn = if (isGroup) {
                getString(R.string.label_add)
            } else {
                getString(R.string.label_create_group)
            }
        }
        findViewById<TextView>(R.id.tv_add).text = txtBtn
        findViewById<RecyclerView>(R.id.rcv_list_friend).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rcv_list_friend).adapter = friendListAdapter
        // First load: page 1 with an empty search.
        getListFriend("")
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener(this)
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // stays disabled until onCountSelectFriend reports a selection.
        enableAddButton(false)
        findViewById<ImageButton>(R.id.img_back).setOnClickListener(this)
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                textSearch = findViewById<EditText>(R.id.edt_search).text.toString()
                // a new search starts from the first page
                pageIndex = 1
                isLoadingMore = false
                getListFriend(textSearch)
                true
            } else {
                false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_list_friend).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastVisibleItem: Int = mLayoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //Adapter size
                    if (lastVisibleItem >= friendListAdapter.itemCount - 1 && isLoadingMore) {
                        isLoadingMore = false
                        pageIndex++
                        getListFriend(textSearch)
                    }
                }
            }
        })
        Utils.overrideFont(findViewById<ConstraintLayout>(R.id.root_list_friend), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(findViewById<RelativeLayout>(R.id.rl_search), "fonts/Poppins-Medium.ttf")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == com.lantarex.greencom.R.id.img_back -> {
                finish()
            }
            v?.id == com.lantarex.greencom.R.id.rl_add -> {
                // With TYPE_SELECT, one pick opens a one-to-one chat and two or more create a
                // group. With TYPE_ADD, any picks are added to the group, or, for a one-to-one
                // channel, turned into a new group. Zero picks do nothing.
                val lstFriend = friendListAdapter.listFriendSelect
                if (type == TYPE_SELECT) {
                    if (lstFriend.size == 1) {
                        //Create chat
                        createChat()
                    } else if (lstFriend.size > 1) {
                        //Create group chat
                        createGroupChat()
                    }
                } else if (type == TYPE_ADD) {
                    if (lstFriend.size > 0) {
                        if (isGroup) {
                            //Add member to group chat
                            addMemberToGroup()
                        } else {
                            //Create group chat
                            createGroupChat()
                        }
                    }
                }
            }
        }
    }

    /**
     * Listen select friend method
     */
    override fun onCountSelectFriend(count: Int) {
        // Select mode keeps the chat label for 0 or 1 picks. From 2 picks it switches to the
        // create-group label with the count; 3 picks give that text followed by " (3)". Add mode
        // puts the count on its own label only from 2 picks. 0 picks disable the button in both
        // modes.
        if (type == TYPE_SELECT) {
            findViewById<TextView>(R.id.tv_add).text = getString(R.string.label_chat)
            when (count) {
                0 -> {
                    enableAddButton(false)
                }
                1 -> {
                    enableAddButton(true)
                }
                else -> {
                    enableAddButton(true)
                    findViewById<TextView>(R.id.tv_add).text = getString(R.string.label_create_group) + " (" + count + ")"
                }
            }
        } else {
            val txtBtn: String
            txtBtn = if (isGroup) {
                getString(R.string.label_add)
            } else {
                getString(R.string.label_create_group)
            }
            findViewById<TextView>(R.id.tv_add).text = txtBtn
            when (count) {
                0 -> {
                    enableAddButton(false)
                }
                1 -> {
                    enableAddButton(true)
                }
                else -> {
                    enableAddButton(true)
                    findViewById<TextView>(R.id.tv_add).text = "$txtBtn ($count)"
                }
            }
        }
    }

    /**
     * method create chat
     */
    private fun createChat() {
        commonShowProgressDialog()
        // Uses only the first selected friend, since onClick calls this only when exactly one is
        // selected; the result arrives in responseCreateChat.
        ChatUtils.getChannelSid(mContext, friendListAdapter.listFriendSelect[0].fkUser, TAG)
    }

    /**
     * method create group chat
     */
    private fun createGroupChat() {
        commonShowProgressDialog()
        // Sends the selected friends, friendID, the current user's Constant.uid and friendName;
        // the result arrives in responseCreateGroup.
        ChatUtils.getChannelSidByGroup(mContext, friendListAdapter.listFriendSelect, friendID,
                Constant.uid.toString(), friendName, TAG)

    }

    /**
     * add member to group
     */
    private fun addMemberToGroup() {
        commonShowProgressDialog()
        // The result arrives in responseAddMemberToGroup.
        ChatUtils.addMembers(mContext, channel, friendListAdapter.listFriendSelect, TAG)
    }

    /**
     * Enable button add
     */
    private fun enableAddButton(enable: Boolean) {
        // A disabled button is half transparent and not clickable; an enabled one is fully opaque
        // and clickable.
        findViewById<RelativeLayout>(R.id.rl_add).isClickable = enable
        if (!enable) {
            findViewById<RelativeLayout>(R.id.rl_add).alpha = 0.5f
        } else {
            findViewById<RelativeLayout>(R.id.rl_add).alpha = 1f
        }
    }

    /**
     * response create chat
     */
    @Subscribe
    fun responseCreateChat(event: ChannelSidEvent) {

        // Only events accepted by checkFilterName are handled.
        if (!checkFilterName(event)) {
            return
        }

        runOnUiThread {
            if (event.status) {
                // On success the new channel opens and this screen closes; on failure the error is
                // shown and the screen stays open.
                Utils.openDetailMessage(mContext, event.channelSid)
                finish()
            } else {
                showAlertDialogError(event.errorMessage)
            }
            commonDismissProgressDialog()
        }
    }

    /**
     * response create group
     */
    @Subscribe
    fun responseCreateGroup(event: ChannelSidGroupEvent) {
        if (!checkFilterName(event)) {
            return
        }

        runOnUiThread {
            if (event.status) {
                // Each successful group creation calls sendBroadcast with "update_channel_list".
                // In add mode, RESULT_OK is also set before the screen closes.
                sendBroadcast("update_channel_list")
                when {
                    type == TYPE_SELECT -> {
                        Utils.openDetailMessageClearTop(mContext, event.channelSid)
                        finish()
                    }
                    else -> {
                        Utils.openDetailMessageClearTop(mContext, event.channelSid)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } else {
                showAlertDialogError(event.errorMessage)
            }
            commonDismissProgressDialog()
        }
    }

    @Subscribe
    fun responseAddMemberToGroup(event: AddMemberEvent) {
        if (!checkFilterName(event)) {
            return
        }
        runOnUiThread {
            if (event.status) {
                // Returns RESULT_OK to the starting activity before closing.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showAlertDialogError(event.errorMessage)
            }
            commonDismissProgressDialog()
        }
    }

    /**
     * method get list friend
     */
    private fun getListFriend(searchKey: String?) {
        commonShowProgressDialog()
        // Sends the current pageIndex and PAGE_SIZE; channel?.sid is null when the screen got no
        // channel.
        LantarexController.getListFriend(channel?.sid, searchKey, pageIndex, PAGE_SIZE, false, TAG)
    }

    /**
     * response get friend list
     */
    @Subscribe
    fun getListFriendResponse(event: GetListFriendEvent) {
        if (!checkFilterName(event)) {
            return
        }

        runOnUiThread {
            if (event.status) {
                if (event.vsKardArrayList.size != 0) {
                    findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE
                    // A page of 20 or more rows turns on loading more. A shorter page leaves it
                    // false, which ends paging for this search.
                    if (event.vsKardArrayList.size >= PAGE_SIZE) isLoadingMore = true
                    // Page 1 replaces the list, on the first load or a new search; later pages
                    // append. An empty later page leaves the list unchanged.
                    if (pageIndex == 1) {
                        friendListAdapter.clearData()
                    }
                    friendListAdapter.addList(event.vsKardArrayList)
                } else {
                    // An empty first page shows the no-data text and empties the adapter.
                    if (pageIndex == 1) {
                        findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
                        friendListAdapter.clearData()
                    }
                }
            } else {
                showAlertDialogError(event.getErrorMessage())
            }
            // Dismissed in every branch: rows, empty result and error.
            commonDismissProgressDialog()
        }
    }

    /**
     * TYPE_* values are passed in EXT_TYPE_ADD_MEMBER_CHAT, and the EXT_* keys name the intent
     * extras that onCreate reads.
     */
    companion object {
        /**
         * Select friend layout
         */
        const val TYPE_SELECT = 0

        /**
         * add member
         */
        const val TYPE_ADD = 1

        /**
         * extra type group
         */
        const val EXT_TYPE_GROUP = "ChatAddMemberActivity_type_group"

        /**
         * add member to chat
         */
        const val EXT_TYPE_ADD_MEMBER_CHAT = "ChatAddMemberActivity_type_add_member_chat"

        /**
         * extra channel
         */
        const val EXT_CHANNEL = "ChatAddMemberActivity_channel"

        /**
         * extra channel sid
         */
        const val EXT_CHANNEL_SID = "ChatAddMemberActivity_channel_sid"

        /**
         * extra friend id
         */
        const val EXT_FRIEND_ID = "ChatAddMemberActivity_friend_id"

        /**
         * extra friend name
         */
        const val EXT_FRIEND_NAME = "ChatAddMemberActivity_friend_name"
    }
}
