/*
 * Shows who commented on, liked or reposted one feed or media item, chosen by the count type
 * argument, and lets the user post a new comment on it. onCreateView reads the item and flags from
 * the arguments and builds the list header, then onStart hands one loader runnable to
 * TaskExecuter. Each runnable calls a request method that wraps the raw response string in a
 * Message for mHandler. processHandlerMessage switches on that message code, parses the JSON array
 * into the matching item list and binds it to the single shared ListView, replacing whatever
 * adapter it held. A posted comment goes from doPostClicked through sendCommentMedia to
 * POST_COMMENT_SUCCESS, which bumps the count and queues MSG_REFRESH to reload the comments.
 */
package com.lantarex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantarex.adapter.PeopleCommentFeedAdapter;
import com.lantarex.adapter.PeopleLikeCountAdapter;
import com.lantarex.adapter.PeopleLikeListAdapter;
import com.lantarex.adapter.PeopleRepostCountAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.item.ItemFeed;
import com.lantarex.item.ItemPeopleCommentFeed;
import com.lantarex.item.ItemPeopleLike;
import com.lantarex.item.ItemPeopleLikeFeed;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.tt.BackkardIdentityDetailCount;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Keeps one loaded list and adapter per kind of people list, all shown in the one listComment
 * view. listPeopleComment is shared by the media like path, the media comment path and the
 * comment-only path, so whichever handler case runs last decides its contents, and both
 * listPeopleLikeAdapter and listPeopleCommentAdapter are built over that same list.
 */
public class IBackkardCount extends BaseFragment {

    private TextView txtNumComment, txtNumLike, ownerMedia, txtNumRepost;
    private ImageView typeMedia, btnExit;
    /**
     * typeOfMedia picks the endpoint family: 0 sends the item's news id to feed endpoints, and 1
     * to 3 send its media id to media endpoints. typeOfCount picks the list: 0 comments, 1 likes,
     * 2 reposts. Any other count type starts no load and changes no header visibility.
     */
    int typeOfMedia, typeOfCount;
    private ItemFeed currentItem;
    private ListView listComment;
    private EditText editComment;
    private View commentContainer;
    private InputMethodManager mIMEManager;
    private Context mContext;
    private RelativeLayout listViewHeader;
    private TextView txtPost;
    private ArrayList<ItemBackkardRepost> listPeopleRepost;
    private PeopleRepostCountAdapter listRepostAdapter;
    private ArrayList<ItemPeopleLike> listPeopleComment;
    private PeopleLikeListAdapter listPeopleCommentAdapter;
    private PeopleLikeCountAdapter listPeopleLikeAdapter;
    private ArrayList<ItemPeopleLikeFeed> listThoughtPeopleLike;
    private PeopleLikeCountAdapter listThoughtPeopleLikeAdapter;
    private ArrayList<ItemPeopleCommentFeed> listThoughtPeopleComment;
    private PeopleCommentFeedAdapter listThoughtPeopleCommentAdapter;
    /**
     * isShowLike, when true, makes the first finished comment load start one like load; it is
     * cleared as soon as that happens. isResume is set by onPause so that the next onStart skips
     * reloading, and that onStart clears it again.
     */
    private boolean isShowLike = false;
    private boolean isScrollUpComment = false;
    private boolean isResume = false;

    /**
     * Refresh when add new comment
     */
    public static final int MSG_REFRESH = 173;
    /**
     * Message codes that the worker methods and the comment flow send to mHandler;
     * processHandlerMessage switches on each of them.
     */
    public static final int SHOW_DIALOG = 162;
    public static final int POST_LIKE_PEOPLE_DATA = 165;
    public static final int POST_COMMENT_PEOPLE_DATA = 166;
    public static final int POST_REPOST_PEOPLE_DATA = 169;
    public static final int POST_COMMENT_SUCCESS = 167;
    public static final int POST_COMMENT_FAIL = 168;
    public static final int POST_COMMENT_PEOPLE_DATA_ONLY = 172;

    /**
     * Nothing here changes this, so every list request asks for page 1.
     */
    int pageIndex = 1;

    @Override
    public void onStart() {
        super.onStart();

        // Loads only on a start that was not preceded by onPause. For example, after returning
        // from the background, onPause has set isResume, so this start skips the reload and clears
        // the flag for the next start.
        if (!isResume) {
            // mContext is assigned here, not in onCreateView, so doPostClicked and the handler
            // cases that build adapters or show toasts rely on onStart having run first.
            mContext = getActivity();
            // Count type 0 loads comments, 1 loads likes and 2 loads reposts. Any other value
            // starts no load, so no progress dialog is shown either.
            switch (typeOfCount) {
                case 0:
                    TaskExecuter.getInstance(mContext)
                            .execute(new LoadCommentPeople());
                    break;
                case 1:
                    TaskExecuter.getInstance(mContext)
                            .execute(new LoadLikePeople());

                    break;
                case 2:
                    TaskExecuter.getInstance(mContext)
                            .execute(new LoadRepostPeople());
                    break;
                default:
                    break;
            }
        } else {
            isResume = false;
        }
    }

    /**
     * Each loader shows the progress dialog in its constructor, on the thread that creates it, so
     * the dialog is up before TaskExecuter runs the request. The handler case for the result
     * dismisses it again.
     */
    private class LoadCommentPeople implements Runnable {
        public LoadCommentPeople() {
            showProgressDialog();
        }

        @Override
        public void run() {
            getPeopleComment();
        }
    }

    private class LoadLikePeople implements Runnable {
        public LoadLikePeople() {
            showProgressDialog();
        }

        @Override
        public void run() {
            getPeopleLike();
        }
    }

    private class LoadRepostPeople implements Runnable {
        public LoadRepostPeople() {
            showProgressDialog();
        }

        @Override
        public void run() {
            getPeopleRepost();
        }
    }

    /**
     * Carries the trimmed comment text to sendCommentMedia. Like the loaders, it shows the
     * progress dialog at construction, before the send is queued.
     */
    private class SendCommentRunnable implements Runnable {
        private String comment;

        public SendCommentRunnable(String comment) {
            this.comment = comment;
            showProgressDialog();
        }

        @Override
        public void run() {
            sendCommentMedia(comment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        // currentItem must be a non-null ItemFeed, because setViewShow reads it later in this
        // method.
        isShowLike = getArguments().getBoolean("backkardidentity_extra_is_show_like", false);
        currentItem = (ItemFeed) getArguments().getSerializable("backkardidentity_extra_item_timeline");
        typeOfMedia = getArguments().getInt("backkardidentity_extra_type_of_current_view");
        typeOfCount = getArguments().getInt("backkardidentity_extra_type_of_count");
        View parent = inflater.inflate(R.layout.backkard_item_detail_count,
                container, false);
        ownerMedia = (TextView) parent
                .findViewById(R.id.detail_item_kard_name);
        typeMedia = (ImageView) parent
                .findViewById(R.id.detail_type_of_media);
        btnExit = (ImageView) parent
                .findViewById(R.id.detail_type_btn_exit);
        // The exit button and the back key both finish the host activity, not just this fragment.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responceResultToParentActivity();
            }
        });
        listComment = (ListView) parent
                .findViewById(R.id.backkard_detail_comment_listview);
        commentContainer = parent
                .findViewById(R.id.comment_container);
        editComment = (EditText) parent
                .findViewById(R.id.edit_comment);
        txtPost = (TextView) parent.findViewById(R.id.txt_post);
        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPostClicked();
            }
        });
        Utils.overrideFonts(parent);

        // The header is inflated without a parent so it can be handed to addHeaderView. Because it
        // sits outside parent's view tree, the font override is applied to it separately.
        listViewHeader = (RelativeLayout) inflater.inflate(
                R.layout.backkard_item_detail_like_header_b_count, null);
        Utils.overrideFonts(listViewHeader);
        txtNumLike = (TextView) listViewHeader
                .findViewById(R.id.detail_item_bg_text_like);
        txtNumComment = (TextView) listViewHeader
                .findViewById(R.id.detail_item_bg_text_status);
        txtNumRepost = (TextView) listViewHeader
                .findViewById(R.id.detail_item_bg_text_repost);
        // Must run after the three header text views are found, since it sets their visibility and
        // text.
        setViewShow();

        // Focusable in touch mode so that the root view can receive the key events handled by the
        // listener below.
        parent.setFocusableInTouchMode(true);
        parent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    responceResultToParentActivity();
                }
                // Returns true for every key code, so all key events reaching this view are
                // consumed, not only back.
                return true;
            }
        });
        // The header is added here, before processHandlerMessage sets any adapter on listComment.
        // The header divider is turned off so no line is drawn below it.
        listComment.addHeaderView(listViewHeader);
        listComment.setHeaderDividersEnabled(false);
        // Kept so that doPostClicked can hide the soft keyboard after a comment is sent.
        mIMEManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return parent;
    }

    /**
     * Whitespace-only input trims to an empty string and is rejected with a message. Otherwise the
     * text is captured in strComment before the field is cleared, the keyboard is hidden, a
     * posting message is shown and the send runnable is queued.
     */
    private void doPostClicked() {
        String strComment = editComment.getText().toString().trim();
        if (strComment.isEmpty()) {
            showMessage(getString(R.string.invalid_comment_empty));
        } else {
            editComment.setText("");
            mIMEManager.hideSoftInputFromWindow(editComment.getWindowToken(),
                    0);
            showMessage(getString(R.string.comment_posting_start));
            TaskExecuter.getInstance(mContext).execute(
                    new SendCommentRunnable(strComment));
        }
    }

    /**
     * Ends the host activity; no result is set and nothing is passed back.
     */
    private void responceResultToParentActivity() {
        getActivity().finish();
    }

    /**
     * Marks the pause before the superclass call so that the following onStart skips its reload.
     */
    @Override
    public void onPause() {
        isResume = true;
        super.onPause();
    }

    /**
     * Sets the media icon, where media type 2 gets one icon and every other type the other. It
     * then sets the owner line and shows only the header count that matches typeOfCount, hiding
     * the other two.
     */
    private void setViewShow() {
        if (currentItem.getMediaType() == 2) {
            typeMedia
                    .setImageResource(R.drawable.backkard_identity_icon_music_active);
        } else {
            typeMedia
                    .setImageResource(R.drawable.backkard_identity_icon_video);
        }
        // A non-empty repost name shows as the repost_from string, a space and that name. A null
        // or empty name falls back to the kard name.
        if (currentItem.getRepostName() != null
                && !currentItem.getRepostName()
                .isEmpty()) {
            ownerMedia.setText(getActivity().getString(
                    R.string.repost_from)
                    + " "
                    + currentItem.getRepostName());
        } else {
            ownerMedia.setText(currentItem.getKardName());
        }

        switch (typeOfCount) {
            case 0:
                txtNumComment.setVisibility(View.VISIBLE);
                txtNumLike.setVisibility(View.GONE);
                txtNumRepost.setVisibility(View.GONE);
                // Counts above 1 take the plural suffix, so 0 and 1 both take the singular one.
                // For example, 2 comments shows 2 followed directly by the plural suffix, and 0
                // shows 0 followed by the singular suffix.
                if (currentItem.getNumberOfComment() > 1) {
                    txtNumComment.setText(currentItem.getNumberOfComment()
                            + getResources().getString(
                            R.string.backard_detail_num_comment_suffix_plural));
                } else {
                    txtNumComment.setText(currentItem.getNumberOfComment()
                            + getResources().getString(
                            R.string.backard_detail_num_comment_suffix));
                }
                // Only the comment case shows the input row; the like and repost cases leave its
                // visibility unchanged.
                commentContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                txtNumComment.setVisibility(View.GONE);
                txtNumLike.setVisibility(View.VISIBLE);
                txtNumRepost.setVisibility(View.GONE);
                // Same rule as for comments: 1 like gives the singular suffix and 3 likes the
                // plural one.
                if (currentItem.getNumberOfLike() > 1) {
                    txtNumLike.setText(currentItem.getNumberOfLike()
                            + getResources().getString(
                            R.string.backard_detail_num_like_suffix_plural));
                } else {
                    txtNumLike.setText(currentItem.getNumberOfLike()
                            + getResources().getString(
                            R.string.backard_detail_num_like_suffix));
                }
                break;
            case 2:
                txtNumComment.setVisibility(View.GONE);
                txtNumLike.setVisibility(View.GONE);
                txtNumRepost.setVisibility(View.VISIBLE);
                // Same rule for reposts: only a count above 1 switches to the plural suffix.
                if (currentItem.getCountRepost() > 1) {
                    txtNumRepost
                            .setText(currentItem
                                    .getCountRepost()
                                    + getResources()
                                    .getString(
                                            R.string.backard_detail_num_repost_suffix_plural));
                } else {
                    txtNumRepost
                            .setText(currentItem
                                    .getCountRepost()
                                    + getResources()
                                    .getString(
                                            R.string.backard_detail_num_repost_suffix));
                }
                break;
            default:
                break;
        }
    }

    void showProgressDialog() {
        commonShowProgressDialog();
    }

    void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    /**
     * Each list case builds or refreshes its list inside a runOnUiThread runnable and calls
     * dismissProgressDialog after posting that runnable, not inside it. Every case then falls
     * through to super.processHandlerMessage at the end.
     */
    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case SHOW_DIALOG:
                showProgressDialog();
                break;
            // msg.obj is the raw response string from getPeopleLike. typeOfMedia chooses which
            // item class parses it and which list and adapter hold it. A value outside 0 to 3
            // matches no case, so only the dialog is dismissed.
            case POST_LIKE_PEOPLE_DATA: {
                final String resultLike = (String) msg.obj;
                switch (typeOfMedia) {
                    case 0:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null, empty or non-array response skips this whole block,
                                // leaving the previous list and adapter untouched in the feed
                                // branch.
                                if (resultLike != null && !resultLike.isEmpty() && RequestUtils.isValidJsonArray(resultLike)) {
                                    try {
                                        JSONArray jsonArrNewsLike = new JSONArray(
                                                resultLike);
                                        // The list is created once and then cleared and refilled
                                        // in place, so the adapter built over it on first use
                                        // keeps seeing the current data.
                                        if (listThoughtPeopleLike == null) {
                                            listThoughtPeopleLike = new ArrayList<ItemPeopleLikeFeed>();
                                        } else {
                                            listThoughtPeopleLike.clear();
                                        }
                                        if (jsonArrNewsLike.length() > 0) {
                                            for (int i = 0; i < jsonArrNewsLike
                                                    .length(); i++) {
                                                ItemPeopleLikeFeed user = new ItemPeopleLikeFeed(
                                                        jsonArrNewsLike
                                                                .getJSONObject(i));
                                                // contains compares with the item's equals, so an
                                                // entry equal to one already added is skipped.
                                                if (!listThoughtPeopleLike.contains(user)) {
                                                    listThoughtPeopleLike.add(user);
                                                }
                                            }
                                        }
                                        // setAdapter is called again even when the adapter already
                                        // exists, because listComment is shared and may hold
                                        // another list's adapter from an earlier load.
                                        if (listThoughtPeopleLikeAdapter == null) {
                                            listThoughtPeopleLikeAdapter = new PeopleLikeCountAdapter(
                                                    mContext,
                                                    listThoughtPeopleLike);
                                            listComment
                                                    .setAdapter(listThoughtPeopleLikeAdapter);
                                        } else {
                                            listComment
                                                    .setAdapter(listThoughtPeopleLikeAdapter);
                                            listThoughtPeopleLikeAdapter
                                                    .notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                    case 2:
                    case 3:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the list is cleared before the response is checked, so an
                                // empty or invalid response shows an empty list instead of the old
                                // one.
                                if (listPeopleComment == null) {
                                    listPeopleComment = new ArrayList<ItemPeopleLike>();
                                } else {
                                    listPeopleComment.clear();
                                }
                                if (!resultLike.isEmpty() && RequestUtils.isValidJsonArray(resultLike)) {
                                    try {
                                        JSONArray jsonArrNewsLike = new JSONArray(
                                                resultLike);


                                        if (jsonArrNewsLike.length() > 0) {
                                            for (int i = 0; i < jsonArrNewsLike
                                                    .length(); i++) {
                                                ItemPeopleLike user = new ItemPeopleLike(
                                                        jsonArrNewsLike
                                                                .getJSONObject(i));
                                                if (!listPeopleComment.contains(user)) {
                                                    listPeopleComment.add(user);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // This adapter wraps listPeopleComment, the same list that the
                                // media comment adapter below is built over.
                                if (listPeopleLikeAdapter == null) {
                                    listPeopleLikeAdapter = new PeopleLikeCountAdapter(
                                            mContext, listPeopleComment);
                                    listComment.setAdapter(listPeopleLikeAdapter);
                                } else {
                                    listComment.setAdapter(listPeopleLikeAdapter);
                                    listPeopleLikeAdapter.notifyDataSetChanged();
                                }
                                // With one header view, data rows start at position 1, so
                                // setSelection(size) lands on the last row. For example, 3 people
                                // sit at positions 1 to 3 and the selection goes to position 3.
                                if (listPeopleComment.size() > 0) {
                                    listComment.setSelection(listPeopleComment
                                            .size());
                                }
                            }
                        });
                        break;
                }
                dismissProgressDialog();
            }
            break;
            // Parses the list from getPeopleComment. Feed items use ItemPeopleCommentFeed with
            // PeopleCommentFeedAdapter, and media items reuse listPeopleComment with
            // PeopleLikeListAdapter.
            case POST_COMMENT_PEOPLE_DATA: {
                final String resultFirst = (String) msg.obj;

                switch (typeOfMedia) {
                    case 0:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the like cases, the list is cleared before validation, so
                                // an unusable response shows an empty comment list.
                                if (listThoughtPeopleComment == null) {
                                    listThoughtPeopleComment = new ArrayList<ItemPeopleCommentFeed>();
                                } else {
                                    listThoughtPeopleComment.clear();
                                }
                                if (!resultFirst.isEmpty() && RequestUtils.isValidJsonArray(resultFirst)) {
                                    try {
                                        JSONArray jsonArrNewsLike = new JSONArray(
                                                resultFirst);
                                        if (jsonArrNewsLike.length() > 0) {
                                            for (int i = 0; i < jsonArrNewsLike
                                                    .length(); i++) {
                                                ItemPeopleCommentFeed user = new ItemPeopleCommentFeed(
                                                        jsonArrNewsLike
                                                                .getJSONObject(i));
                                                if (!listThoughtPeopleComment.contains(user)) {
                                                    listThoughtPeopleComment.add(user);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                if (listThoughtPeopleCommentAdapter == null) {
                                    listThoughtPeopleCommentAdapter = new PeopleCommentFeedAdapter(
                                            mContext, listThoughtPeopleComment);
                                    listComment
                                            .setAdapter(listThoughtPeopleCommentAdapter);
                                } else {
                                    listComment
                                            .setAdapter(listThoughtPeopleCommentAdapter);
                                    listThoughtPeopleCommentAdapter
                                            .notifyDataSetChanged();
                                }
                                // Rebuilds the header from currentItem, whose comment count may
                                // have been raised by POST_COMMENT_SUCCESS before this reload.
                                setViewShow();
                            }
                        });
                        break;
                    case 1:
                    case 2:
                    case 3:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listPeopleComment == null) {
                                    listPeopleComment = new ArrayList<ItemPeopleLike>();
                                } else {
                                    listPeopleComment.clear();
                                }
                                if (!resultFirst.isEmpty() && RequestUtils.isValidJsonArray(resultFirst)) {
                                    try {
                                        JSONArray jsonArrNewsLike = new JSONArray(
                                                resultFirst);
                                        if (jsonArrNewsLike.length() > 0) {
                                            for (int i = 0; i < jsonArrNewsLike
                                                    .length(); i++) {
                                                ItemPeopleLike user = new ItemPeopleLike(
                                                        jsonArrNewsLike
                                                                .getJSONObject(i));
                                                if (!listPeopleComment.contains(user)) {
                                                    listPeopleComment.add(user);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // This static field is set on the adapter class before the adapter
                                // is built or refreshed, so its value is shared by every
                                // PeopleLikeListAdapter instance.
                                PeopleLikeListAdapter.mIsComment = true;
                                if (listPeopleCommentAdapter == null) {
                                    listPeopleCommentAdapter = new PeopleLikeListAdapter(
                                            mContext, listPeopleComment);
                                    listComment.setAdapter(listPeopleCommentAdapter);
                                } else {
                                    listComment.setAdapter(listPeopleCommentAdapter);
                                    listPeopleCommentAdapter.notifyDataSetChanged();
                                }
                                setViewShow();
                            }
                        });
                        break;
                }
                dismissProgressDialog();
                // Chains one like load after the first comment load and clears the flag, so later
                // comment reloads such as MSG_REFRESH do not repeat it. With zero likes nothing is
                // loaded. When it does run, the like result rebinds listComment to a like adapter.
                if (isShowLike) {
                    isShowLike = false;
                    if (currentItem.getNumberOfLike() > 0) {
                        TaskExecuter.getInstance(mContext).execute(
                                new LoadLikePeople());
                    }
                }

            }
            break;
            // Reposts use one item type and adapter for every media type. The list is cleared
            // before validation, so a bad response shows an empty list.
            case POST_REPOST_PEOPLE_DATA: {
                final String resultRepost = (String) msg.obj;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listPeopleRepost == null) {
                            listPeopleRepost = new ArrayList<ItemBackkardRepost>();
                        } else {
                            listPeopleRepost.clear();
                        }

                        if (!resultRepost.isEmpty() && RequestUtils.isValidJsonArray(resultRepost)) {
                            try {
                                JSONArray jsonArrThought = new JSONArray(
                                        resultRepost);
                                if (jsonArrThought.length() > 0) {
                                    for (int i = 0; i < jsonArrThought.length(); i++) {
                                        ItemBackkardRepost item = new ItemBackkardRepost(
                                                jsonArrThought.getJSONObject(i));
                                        if (!listPeopleRepost.contains(item)) {
                                            listPeopleRepost.add(item);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        if (listRepostAdapter == null) {
                            listRepostAdapter = new PeopleRepostCountAdapter(
                                    mContext, listPeopleRepost);
                            listComment.setAdapter(listRepostAdapter);
                        } else {
                            listComment.setAdapter(listRepostAdapter);
                            listRepostAdapter.notifyDataSetChanged();
                        }
                        // Same header offset as for likes: setSelection(size) selects the last
                        // repost row.
                        if (listPeopleRepost.size() > 0) {
                            listComment.setSelection(listPeopleRepost.size());
                        }
                    }
                });
                dismissProgressDialog();
            }
            break;
            // The count is bumped locally instead of being read back from the server. For example,
            // 1 becomes 2 and the header switches to the plural suffix. MSG_REFRESH is then queued
            // to reload the list and report the new count to the activity.
            case POST_COMMENT_SUCCESS:
                Utils.showToast(mContext,
                        R.string.backard_detail_comment_succ);
                dismissProgressDialog();
                currentItem.setNumberOfComment(currentItem
                        .getNumberOfComment() + 1);
                if (currentItem.getNumberOfComment() > 1) {
                    txtNumComment.setText(currentItem.getNumberOfComment()
                            + getResources().getString(
                            R.string.backard_detail_num_comment_suffix_plural));
                } else {
                    txtNumComment.setText(currentItem.getNumberOfComment()
                            + getResources().getString(
                            R.string.backard_detail_num_comment_suffix));
                }
                mHandler.sendEmptyMessage(MSG_REFRESH);
                break;
            // Loads comments into listPeopleComment with PeopleLikeCountAdapter, and takes the
            // header count from the parsed list size instead of from currentItem.
            case POST_COMMENT_PEOPLE_DATA_ONLY: {
                final String result = (String) msg.obj;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listPeopleComment == null) {
                            listPeopleComment = new ArrayList<ItemPeopleLike>();
                        } else {
                            listPeopleComment.clear();
                        }


                        if (!result.isEmpty() && RequestUtils.isValidJsonArray(result)) {
                            try {
                                JSONArray jsonArrNewsLike = new JSONArray(
                                        result);

                                if (jsonArrNewsLike.length() > 0) {
                                    for (int i = 0; i < jsonArrNewsLike
                                            .length(); i++) {
                                        ItemPeopleLike user = new ItemPeopleLike(
                                                jsonArrNewsLike
                                                        .getJSONObject(i));
                                        if (!listPeopleComment.contains(user)) {
                                            listPeopleComment.add(user);
                                        }
                                    }

                                    // The count text is set only when the array has at least one
                                    // entry, so an empty array keeps the previous count text. For
                                    // example, one parsed comment shows 1 with the singular
                                    // suffix.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (listPeopleComment.size() > 1) {
                                                txtNumComment.setText(listPeopleComment.size() + getResources().getString(R.string.backard_detail_num_comment_suffix_plural));
                                            } else {
                                                txtNumComment.setText(listPeopleComment.size() + getResources().getString(R.string.backard_detail_num_comment_suffix));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (listPeopleLikeAdapter == null) {
                            listPeopleLikeAdapter = new PeopleLikeCountAdapter(
                                    mContext, listPeopleComment);
                            listComment.setAdapter(listPeopleLikeAdapter);
                        } else {
                            // The existing adapter is notified without setAdapter, so the list
                            // shows it only if listComment still holds that adapter.
                            listPeopleLikeAdapter.notifyDataSetChanged();
                        }
                        // Jumps to the last row only while isScrollUpComment is set, then clears
                        // it so the jump happens once.
                        if (listPeopleComment != null && listPeopleComment.size() > 0 && isScrollUpComment) {
                            listComment.setSelection(listPeopleComment.size());
                            isScrollUpComment = false;
                        }
                    }
                });
                dismissProgressDialog();
            }
            break;
            // Reloads the comments and passes the new comment count to the host activity through
            // setDirty. The host must be a BackkardIdentityDetailCount for the cast to succeed,
            // and the null check skips the call once the fragment has no activity.
            case MSG_REFRESH:
                TaskExecuter.getInstance(mContext).execute(
                        new LoadCommentPeople());
                if (getActivity() != null) {
                    ((BackkardIdentityDetailCount) getActivity())
                            .setDirty(currentItem.getNumberOfComment());
                }
                break;
            // Shows a failure toast and dismisses the dialog. The count and the list are left
            // unchanged.
            case POST_COMMENT_FAIL:
                Utils.showToast(mContext,
                        R.string.backard_detail_comment_fail);
                dismissProgressDialog();
                break;
            default:
                break;
        }

        super.processHandlerMessage(msg);
    }

    /**
     * Get people like from network
     */
    private void getPeopleLike() {
        try {
            // Stays empty for a typeOfMedia outside 0 to 3, and that empty string is still sent as
            // the result.
            String result = "";
            switch (typeOfMedia) {
                case 0:
                    if (currentItem.getKeyType() == -1) {
                        result = HomeRequestUtils.getPeopleLikePromoteFeed(
                                currentItem.getIdNews(), pageIndex);
                    } else {
                        result = FeedRequestUtils.getPeopleLikeFeed(
                                currentItem.getIdNews(), pageIndex);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    if (currentItem.getKeyType() == -2) {
                        result = HomeRequestUtils.getPeopleLikePromoteMedia(
                                currentItem.getIdNews(), pageIndex);
                    } else {
                        result = FeedRequestUtils.getPeopleLikeMedia(
                                currentItem.getMediaId(), pageIndex);
                    }
                    break;
            }
            Message mess = new Message();
            mess.obj = result;
            mess.what = POST_LIKE_PEOPLE_DATA;
            mHandler.sendMessage(mess);
        } catch (Exception e) {
            e.printStackTrace();
            Message netWorkExceptionMessage = new Message();
            netWorkExceptionMessage.what = MSG_HANDLE_EXCEPTION;
            netWorkExceptionMessage.obj = e;
            mHandler.sendMessage(netWorkExceptionMessage);
        }
    }

    /**
     * Same endpoint choice as getPeopleLike, using the comment endpoints, and the result goes to
     * POST_COMMENT_PEOPLE_DATA. Any exception is posted as MSG_HANDLE_EXCEPTION instead.
     */
    private void getPeopleComment() {
        try {
            String result = "";
            switch (typeOfMedia) {
                case 0:
                    if (currentItem.getKeyType() == -1) {
                        result = HomeRequestUtils.getPeopleCommentPromoteFeed(
                                currentItem.getIdNews(), pageIndex);
                    } else {
                        result = FeedRequestUtils.getPeopleCommentFeed(
                                currentItem.getIdNews(), pageIndex);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    if (currentItem.getKeyType() == -2) {
                        result = HomeRequestUtils
                                .getPeopleCommentPromoteMedia(
                                        currentItem.getIdNews(), pageIndex);
                    } else {
                        result = FeedRequestUtils.getPeopleCommentMedia(
                                currentItem.getMediaId(), pageIndex);
                    }
                    break;
            }
            Message mess = new Message();
            mess.obj = result;
            mess.what = POST_COMMENT_PEOPLE_DATA;
            mHandler.sendMessage(mess);
        } catch (Exception e) {
            e.printStackTrace();
            Message netWorkExceptionMessage = new Message();
            netWorkExceptionMessage.what = MSG_HANDLE_EXCEPTION;
            netWorkExceptionMessage.obj = e;
            mHandler.sendMessage(netWorkExceptionMessage);
        }
    }

    /**
     * The key type is not consulted here, so there is no promote endpoint for reposts. Only
     * VKNetworkException is caught and turned into MSG_HANDLE_EXCEPTION, returning before the
     * result message; any other exception leaves this method.
     */
    private void getPeopleRepost() {
        String result = "";
        try {
            switch (typeOfMedia) {
                case 0:
                    result = FeedRequestUtils.getPeopleRepostFeed(
                            currentItem.getIdNews(), pageIndex);
                    break;
                case 1:
                case 2:
                case 3:
                    result = FeedRequestUtils.getPeopleRepostMedia(
                            currentItem.getMediaId(), pageIndex);
                    break;
            }
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message netWorkExceptionMessage = new Message();
            netWorkExceptionMessage.what = MSG_HANDLE_EXCEPTION;
            netWorkExceptionMessage.obj = e;
            mHandler.sendMessage(netWorkExceptionMessage);
            return;
        }
        Message mess = new Message();
        mess.obj = result;
        mess.what = POST_REPOST_PEOPLE_DATA;
        mHandler.sendMessage(mess);
    }

    /**
     * Posts the comment to the endpoint chosen by the same typeOfMedia and key type rules as the
     * loads. Non-promote media comments also send Constant.idKard along with the media id.
     */
    private void sendCommentMedia(String content) {
        try {
            String result = "";
            switch (typeOfMedia) {
                case 0:
                    if (currentItem.getKeyType() == -1) {
                        result = HomeRequestUtils.getCommentPromoteFeedResult(
                                currentItem.getIdNews(), content);
                    } else {
                        result = FeedRequestUtils.getCommentFeedResult(
                                currentItem.getIdNews(), content);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    if (currentItem.getKeyType() == -2) {
                        result = HomeRequestUtils.getCommentPromoteMediaResult(
                                currentItem.getIdNews(), content);
                    } else {
                        result = FeedRequestUtils.getCommentMediaResult(
                                Constant.idKard, currentItem.getMediaId(),
                                content);
                    }
                    break;
            }
            // Success is judged by substring: the response counts as posted if it contains any of
            // the four markers. Anything else, including the empty result left when typeOfMedia is
            // outside 0 to 3, posts POST_COMMENT_FAIL.
            if (result.contains("SUCCESS") || result.contains("success") || result.contains("fkNews") || result.contains("fkKard")) {
                mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_COMMENT_FAIL);
            }
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message netWorkExceptionMessage = new Message();
            netWorkExceptionMessage.what = MSG_HANDLE_EXCEPTION;
            netWorkExceptionMessage.obj = e;
            mHandler.sendMessage(netWorkExceptionMessage);
        }
    }

}
