/*
 * Shows one timeline post, picked by id from a list passed in the fragment arguments. A list
 * header holds the post text, tags, date, counters and the like, comment, share and flag controls,
 * and the ListView under it shows comments or reposts. Each user action or list load wraps a
 * request method in a Runnable. The Runnable's constructor shows the progress dialog, TaskExecuter
 * runs it, and the request method reports back only by posting a message code to mHandler.
 * processHandlerMessage then updates currentItem, the counters and the adapters, and dismisses the
 * dialog. Leaving through the exit button or the back key puts currentItem into the activity
 * result and finishes the activity.
 */
package com.lantarex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.adapter.PeopleCommentFeedAdapter;
import com.lantarex.adapter.PeopleLikeFeedListAdapter;
import com.lantarex.adapter.PeopleRepostListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemPeopleCommentFeed;
import com.lantarex.item.ItemPeopleLikeFeed;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Uses inherited members it does not declare: mContext, mHandler, MSG_HANDLE_EXCEPTION, the common
 * progress-dialog calls and the processHandlerMessage hook overridden below.
 */
public class IBackkardThought extends BaseFragment {

    /**
     * Comes from the arguments; currentItem is looked up in it, and flag or delete success removes
     * entries from it by index, so it shrinks while the screen is open.
     */
    private ArrayList<ItemBackkardTimeLine> mListTimeLine;
    /**
     * Read from the arguments with -1 as the default; getCurrentItem compares it against each
     * item's getIdNews.
     */
    private long selectedMediaId;

    private RelativeLayout mRootLayout;
    private LinearLayout mPostCommentPopup;
    private EditText mCommentInput;
    private InputMethodManager mIMEManager;

    private ImageView imgMerchant;
    private TextView tvMerchantName;

    /**
     * Message codes sent to mHandler by the request methods and dispatched on in
     * processHandlerMessage; success and fail codes come in pairs per action.
     */
    public static final int SHOW_DIALOG = 162;
    public static final int POST_DATA_TIME_LINE = 161;
    public static final int POST_LIKE_SUCCESS = 163;
    public static final int POST_LIKE_FAIL = 164;
    public static final int POST_LIKE_PEOPLE_DATA = 165;
    public static final int POST_COMMENT_PEOPLE_DATA = 166;
    public static final int POST_COMMENT_SUCCESS = 167;
    public static final int POST_COMMENT_FAIL = 168;
    public static final int POST_REPOST_PEOPLE_DATA = 169;
    public static final int POST_REPOST_SUCCESS = 170;
    public static final int POST_REPOST_FAIL = 171;
    public static final int POST_COMMENT_PEOPLE_DATA_ONLY = 172;
    public static final int POST_FLAG_SUCCESS = 173;
    public static final int POST_FLAG_FAIL = 174;
    public static final int POST_DELETE_SUCCESS = 175;
    public static final int POST_DELETE_FAIL = 176;
    public static final int POST_UNLIKE_SUCCESS = 177;
    public static final int POST_UNLIKE_FAIL = 178;

    /**
     * When true, onStart opens the comment popup once and then clears the flag, so a later restart
     * does not reopen it.
     */
    private boolean isShowComment = false;
    private boolean isShowLike = false;

    private ArrayList<ItemPeopleCommentFeed> listPeopleComment = new ArrayList<>();
    private ArrayList<ItemPeopleLikeFeed> listPeopleLikeFeed = new ArrayList<>();
    private ArrayList<ItemBackkardRepost> listPeopleRepost;
    private ItemBackkardTimeLine currentItem;

    private VSKard itemBackkard;

    private ImageView typeMedia, imageLike, btnExit, imgSendComment, btnFlag, btnLike, btnComment, btnRepost;
    private TextView ownerMedia, postIntro, peopleLike, postDate, txtNumLike, txtNumComment, txtNumRepost, txtFlag;
    private EditText edtCommentUser;

    private ListView listComment;
    private ImageView imgAvatarUser;

    /**
     * Starts at 3490, under which onStart loads comments; onStart loads likers for 3489; the
     * repost list handler sets 3491. The like, unlike, comment and repost success cases reload a
     * list only when the mode matches that list.
     */
    private int currentListMode = 3490;
    private PeopleCommentFeedAdapter listPeopleCommentAdapter;
    private PeopleLikeFeedListAdapter listPeopleLikeFeedAdapter;
    private PeopleRepostListAdapter listRepostAdapter;
    private LinearLayout mShowListView;
    /**
     * Starts at the item's like count and moves up or down with each like or unlike success; it is
     * returned to the caller only for key type -1.
     */
    private int likeValue = 0;
    /**
     * Page number passed to every list request; this class only reads it.
     */
    int pageIndex = 1;
    private View holderLike, holderComment, holderRepost, holderFlag;
    private boolean isScrollUpComment = false;
    /**
     * Position of currentItem in mListTimeLine, kept so flag and delete success can remove that
     * entry and pick its neighbour.
     */
    private int currItemID;
    DateFormat formatter;
    DateFormat justDateFormatter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
        justDateFormatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR_BACCKARD_DETAIL);
        mIMEManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // The list arrives as a Serializable argument; every later item lookup and removal works
        // on this instance.
        mListTimeLine = (ArrayList<ItemBackkardTimeLine>) getArguments().getSerializable("backkardidentity_extra_list_time");
        selectedMediaId = getArguments().getLong("backkardidentity_extra_id_timeline", -1L);
        isShowComment = getArguments().getBoolean("backkardidentity_extra_is_show_comment", false);
        isShowLike = getArguments().getBoolean("backkardidentity_extra_is_show_like", false);
        getArguments().getBoolean("backkardidentity_extra_is_story_type", false);

        // The selected id is expected to be in the list: the next lines read currentItem directly,
        // with no null check.
        currentItem = getCurrentItem(selectedMediaId);
        currItemID = mListTimeLine.indexOf(currentItem);

        likeValue = currentItem.getNumberOfLike();
        // May be null; every owner check below tests for null before comparing getFkUser with
        // Constant.uid.
        itemBackkard = (VSKard) getArguments().getParcelable("backkardidentity_extra_type_id_kard_owner");

        View view = inflater.inflate(R.layout.backkard_item_detail_photo, container, false);

        mRootLayout = (RelativeLayout) view.findViewById(R.id.backkard_identity_detail_layout);

        ownerMedia = (TextView) view.findViewById(R.id.detail_item_kard_name);
        typeMedia = (ImageView) view.findViewById(R.id.detail_type_of_media);

        btnExit = (ImageView) view.findViewById(R.id.detail_type_btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the back key: the result is set, then the activity finishes.
                responceResultToParentActivity();
            }
        });

        listComment = (ListView) view.findViewById(R.id.backkard_detail_comment_listview);
        // Inflated without a parent because it is attached later through addHeaderView, so these
        // header controls scroll together with the comment rows.
        View viewListHeader = inflater.inflate(R.layout.backkard_item_detail_photo_header_b, null);

        tvMerchantName = (TextView) viewListHeader.findViewById(R.id.tv_merchant_name_promotion);
        imgMerchant = (ImageView) viewListHeader.findViewById(R.id.img_merchant);

        postIntro = (TextView) viewListHeader.findViewById(R.id.detail_item_post_intro);
        peopleLike = (TextView) viewListHeader.findViewById(R.id.detail_item_post_who_like);
        postDate = (TextView) viewListHeader.findViewById(R.id.detail_item_post_date);
        imageLike = (ImageView) viewListHeader.findViewById(R.id.icon_like);

        // Same view as imageLike (both are icon_like), so the icon changes the handler makes on
        // imageLike are what this button shows.
        btnLike = (ImageView) viewListHeader.findViewById(R.id.icon_like);
        btnComment = (ImageView) viewListHeader.findViewById(R.id.icon_comment);
        btnRepost = (ImageView) viewListHeader.findViewById(R.id.icon_share);
        btnFlag = (ImageView) viewListHeader.findViewById(R.id.icon_flag);
        txtFlag = (TextView) viewListHeader.findViewById(R.id.text_flag);

        holderLike = viewListHeader.findViewById(R.id.like_holder);
        holderComment = viewListHeader.findViewById(R.id.comment_holder);
        holderRepost = viewListHeader.findViewById(R.id.share_holder);
        holderFlag = viewListHeader.findViewById(R.id.flag_holder);

        imgAvatarUser = (ImageView) viewListHeader.findViewById(R.id.img_avatar_user);
        edtCommentUser = (EditText) viewListHeader.findViewById(R.id.edt_comment_user);
        imgSendComment = (ImageView) viewListHeader.findViewById(R.id.img_send_comment);
        // The owner case, or key type -2 or -1, swaps the flag control to a delete icon and label
        // and disables the share holder; any other item keeps the flag icon with sharing left
        // enabled.
        if ((itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) || currentItem.getKeyType() == -2 || currentItem.getKeyType() == -1) {
            btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_delete);
            txtFlag.setText(R.string.key_delete);
            btnRepost.setImageResource(R.drawable.icon_share_disable);
            holderRepost.setEnabled(false);
        } else {
            btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_three);
            txtFlag.setText(R.string.backard_flag_btn);
        }

        txtNumLike = (TextView) viewListHeader.findViewById(R.id.detail_item_bg_text_like);
        txtNumComment = (TextView) viewListHeader.findViewById(R.id.detail_item_bg_text_status);
        txtNumRepost = (TextView) viewListHeader.findViewById(R.id.detail_item_bg_text_repost);
        mShowListView = (LinearLayout) viewListHeader.findViewById(R.id.detail_item_bg_text_options);
        Utils.overrideFont(viewListHeader, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvMerchantName, "fonts/Poppins-Bold.ttf");
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getIsLike 1 means the item is already liked, so the tap unlikes; any other value
                // sends a like.
                if (currentItem.getIsLike() != 1) {
                    TaskExecuter.getInstance(mContext).execute(new LikeFeed());
                } else {
                    TaskExecuter.getInstance(mContext).execute(new UnLikeFeed());
                }
            }
        });
        btnFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner case opens the delete confirmation; items of key type -1 or -2
                // that show the delete icon still reach the flag confirmation from this button.
                if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
                    displayConfirmDelete();
                } else {

                    displayConfirmFlag();
                }
            }
        });
        holderRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For anyone but the owner case this listener does nothing.
                if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
                    Utils.showToast(mContext, R.string.backard_repost_owner_kard);
                }
            }
        });
        holderFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
                    displayConfirmDelete();
                } else {
                    // Unlike btnFlag, this holder ignores taps on key type -1 items outside the
                    // owner case; key type -2 still reaches the flag confirmation.
                    if (currentItem.getKeyType() != -1)
                        displayConfirmFlag();
                }
            }
        });
        imgSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a whitespace-only comment counts as empty and is never sent.
                String message = edtCommentUser.getText().toString().trim();
                if (message.isEmpty()) {
                    showMessage(getString(R.string.invalid_comment_empty));
                } else {
                    edtCommentUser.setText("");
                    // The field is cleared and the keyboard hidden before the request starts, so
                    // the typed text is gone even if the post later fails.
                    mIMEManager.hideSoftInputFromWindow(edtCommentUser.getWindowToken(), 0);
                    showMessage(getString(R.string.comment_posting_start));
                    TaskExecuter.getInstance(mContext).execute(new SendCommentRunnable(message));
                }
            }
        });

        // Inflating the stub puts the popup into the layout in the stub's place. Removing it right
        // away keeps it hidden until showPostCommentPopup adds it back.
        mPostCommentPopup = (LinearLayout) ((ViewStub) view.findViewById(R.id.stub_layout_post_new_comment)).inflate();
        mRootLayout.removeView(mPostCommentPopup);
        Button postBtn = (Button) mPostCommentPopup.findViewById(R.id.post_new_status_btn);
        mCommentInput = (EditText) mPostCommentPopup.findViewById(R.id.edt_post_new_feed);
        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = mCommentInput.getText().toString().trim();
                if (message.isEmpty()) {
                    showMessage(getString(R.string.invalid_comment_empty));
                } else {
                    // Detaching the popup is how it closes after a post; showPostCommentPopup
                    // re-adds it the next time.
                    mRootLayout.removeView(mPostCommentPopup);
                    mCommentInput.setText("");
                    mIMEManager.hideSoftInputFromWindow(mCommentInput.getWindowToken(), 0);
                    showMessage(getString(R.string.comment_posting_start));
                    TaskExecuter.getInstance(mContext).execute(new SendCommentRunnable(message));
                }
            }
        });
        // Fills the title, like icon and counters from currentItem before the header is attached
        // to the list.
        setViewShow();

        // The back key returns the result to the parent activity and closes it
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    responceResultToParentActivity();
                }
                // Returns true for every key code, so this view consumes all key events it
                // receives, not only back.
                return true;
            }
        });

        // The header is added here, and the adapter is set later in onViewCreated, keeping the
        // header-before-adapter order that older ListView versions require.
        listComment.addHeaderView(viewListHeader);
        listComment.setHeaderDividersEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter wraps listPeopleComment itself; setComments refills that same list in place,
        // so notifyDataSetChanged is enough to show new comments.
        listPeopleCommentAdapter = new PeopleCommentFeedAdapter(mContext, listPeopleComment);
        listComment.setAdapter(listPeopleCommentAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen refreshes the header and reloads the
        // list for the current mode; mode 3491 loads nothing here.
        if (currentListMode == 3490) {
            initPageAdapter();
            TaskExecuter.getInstance(mContext).execute(new LoadCommentPeople());
        } else if (currentListMode == 3489) {
            initPageAdapter();
            TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
        }
        if (isShowComment) {
            showPostCommentPopup();
            isShowComment = false;
        }
    }

    /**
     * No bounds check; flag and delete success clamp currItemID before calling this.
     */
    private ItemBackkardTimeLine getCurrForPos(int pos) {
        return mListTimeLine.get(pos);
    }

    /**
     * Key type -1 adds the like value, item id and like state to the result; every item gets
     * currentItem under the same return key. An exception while building the result is swallowed,
     * and finish still runs.
     */
    private void responceResultToParentActivity() {
        try {
            if(currentItem.getKeyType()== -1){
                Intent intent = new Intent();
                intent.putExtra("backkardidentity_extra_like_value_result_post_promote_feed", likeValue);
                intent.putExtra("backkardidentity_extra_id_feed_result_post_promote_feed", currentItem.getIdNews());
                intent.putExtra("backkardidentity_extra_islike_result_post_promote_feed", currentItem.getIsLike());
                intent.putExtra("BackkardIdentity_ext_data_return", currentItem);
                getActivity().setResult(getActivity().RESULT_OK, intent);
            }else{
                Intent intent = new Intent();
                intent.putExtra("BackkardIdentity_ext_data_return", currentItem);
                getActivity().setResult(getActivity().RESULT_OK, intent);
            }
        } catch (Exception e) {
        }
        getActivity().finish();
    }

    /**
     * Only the positive button starts SetFlagRunnable; the cancel button has a null listener and
     * just dismisses the dialog.
     */
    private void displayConfirmFlag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.backard_flag_content)
                .setPositiveButton(R.string.backard_flag_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        TaskExecuter.getInstance(mContext).execute(new SetFlagRunnable());
                    }
                })
                .setNegativeButton(getString(R.string.literal_cancel), null)
                .create().show();
    }

    /**
     * Same shape as displayConfirmFlag, with a title added; only the delete button starts
     * DeleteItemRunnable.
     */
    private void displayConfirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_delete_title)
                .setMessage(R.string.backard_delete_content)

                .setPositiveButton(R.string.backard_delete_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        TaskExecuter.getInstance(mContext).execute(new DeleteItemRunnable());
                    }
                })
                .setNegativeButton(getString(R.string.literal_cancel), null)
                .create().show();
    }

    /**
     * Linear scan returning the first item whose getIdNews equals mediaId, or null when none
     * matches, including for the default -1 when no item has that id.
     */
    private ItemBackkardTimeLine getCurrentItem(long mediaId) {
        Iterator<ItemBackkardTimeLine> iterator = mListTimeLine.iterator();
        while (iterator.hasNext()) {
            ItemBackkardTimeLine item = iterator.next();
            if (item.getIdNews() == mediaId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Fills the header's merchant image, name, description, tags, date and avatar from currentItem
     * and global Constant values; onStart and POST_DATA_TIME_LINE call it.
     */
    private void initPageAdapter() {
        GlideLoader.loadView(imgMerchant.getContext(), Constant.imageURLMerchantSelected, imgMerchant);
        tvMerchantName.setText(currentItem.getKardName());
        if (!currentItem.getMediaDesc().equals("")) {
            postIntro.setVisibility(View.VISIBLE);
            // The description goes through HTML conversion, then Html.fromHtml, then emoji
            // decoding; Linkify afterwards turns web addresses in the result into links.
            postIntro.setText(MediaRequestUtils.decodeEmoji("" +
                    Html.fromHtml(Utils
                            .convertTextToHTMLFormat(currentItem.getMediaDesc()))));
            Linkify.addLinks(postIntro, Linkify.WEB_URLS);
        } else {
            postIntro.setVisibility(View.GONE);
        }
        // Tags are separated by ';' and each one gets the prefix string in front. For "x;y" the
        // text is prefix+"x"+prefix+"y". An empty tag string skips this block and leaves
        // peopleLike's visibility as it was.
        if (!currentItem.getTagKardName().equals("")) {

            String[] lstTags = currentItem.getTagKardName().split(";");
            String str = "";
            if (lstTags.length > 0) {
                for (String tag : lstTags) {
                    str = str + mContext.getResources().getString(R.string.backard_detail_tag_prefix) + tag;
                }
            }
            if (!str.equals("")) {
                peopleLike.setVisibility(View.VISIBLE);
                peopleLike.setText(str);
            } else {
                peopleLike.setVisibility(View.GONE);
            }

        }
        // The shown date is worked out from the item's server time and post date by the local
        // time-zone helper.
        postDate.setText(Utils.getLocalTimeByTimeZone(currentItem.getTimeServer(), currentItem.getPostDate()));
        // profile avatar, loaded without cache
        if (Constant.defaultProfile != null)
            GlideLoader.loadViewWithoutCache(imgAvatarUser.getContext(), Constant.defaultProfile.getImageSmall(), imgAvatarUser);
    }

    /**
     * Redraws the parts that depend on currentItem's state (like icon, title, counters), so it
     * runs again after each comment load and after switching to another item.
     */
    private void setViewShow() {
        typeMedia.setImageResource(R.drawable.backkard_identity_icon_status);

        // Only 0 shows the plain icon; any other value shows the activated one.
        if (currentItem.getIsLike() == 0) {// 0 not like
            imageLike.setImageResource(R.drawable.ic_like);
        } else {// 1 like
            imageLike.setImageResource(R.drawable.ic_activated_like);
        }

        String textTitle;
        // A non-empty repost name turns the title into the "repost from" text plus that name;
        // otherwise the kard name is shown.
        if(currentItem!=null && currentItem.getRepostName()!=null && !currentItem.getRepostName().isEmpty()) {
            textTitle = getActivity().getString(R.string.repost_from) + " " + currentItem.getRepostName();
        } else
            textTitle = currentItem.getKardName();

        ownerMedia.setText(textTitle);
        // Counts above 1 take the plural suffix: 0 and 1 give "0"/"1" plus the singular suffix, 2
        // gives "2" plus the plural one. The comment and repost counters below follow the same
        // rule.
        if (currentItem.getNumberOfLike() > 1) {
            txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix_plural));
        } else {
            txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix));
        }
        if (currentItem.getNumberOfComment() > 1) {
            txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix_plural));

        } else {
            txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix));
        }
        if (currentItem.getCountRepost() > 1) {
            txtNumRepost.setText(currentItem.getCountRepost() + getResources().getString(R.string.backard_detail_num_repost_suffix_plural));
        } else {
            txtNumRepost.setText(currentItem.getCountRepost() + getResources().getString(R.string.backard_detail_num_repost_suffix));
        }
    }

    void showProgressDialog() {
        commonShowProgressDialog();
    }

    void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    /**
     * Handles the codes posted by the request methods. Each case updates currentItem and the
     * views, and each code except SHOW_DIALOG dismisses the progress dialog.
     */
    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case SHOW_DIALOG:
                showProgressDialog();
                break;
            case POST_DATA_TIME_LINE:
                initPageAdapter();
                setViewShow();
                dismissProgressDialog();
                break;
            // Runs only after the server reported success, so the local count and likeValue both
            // go up by one here; likers are reloaded only while mode 3489 is active.
            case POST_LIKE_SUCCESS:
                imageLike.setImageResource(R.drawable.ic_activated_like);
                currentItem.setIsLike(1);
                likeValue++;
                currentItem.setNumberOfLike(currentItem.getNumberOfLike() + 1);
                if (currentItem.getNumberOfLike() > 1) {
                    txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix_plural));
                } else {
                    txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix));
                }

                dismissProgressDialog();
                if (currentListMode == 3489) {
                    TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
                }
                break;
            case POST_LIKE_FAIL:
                dismissProgressDialog();
                break;
            case POST_COMMENT_PEOPLE_DATA:
                // the loaded comments replace, on the main thread, the list the comment adapter shows
                setComments(msg.obj);
                listPeopleCommentAdapter.notifyDataSetChanged();
                // setViewShow runs again so the counters reflect currentItem after the load.
                setViewShow();
                dismissProgressDialog();
                break;
            // Only the background of the options strip changes here.
            case POST_LIKE_PEOPLE_DATA:
                mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_left);
                dismissProgressDialog();
                break;
            // The comment count is bumped locally by one, then the comments are reloaded through
            // LoadItemCommentPeople when mode 3490 is active.
            case POST_COMMENT_SUCCESS:
                currentItem.setNumberOfComment(currentItem.getNumberOfComment() + 1);
                if (currentItem.getNumberOfComment() > 1) {
                    txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix_plural));
                } else {
                    txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix));
                }

                dismissProgressDialog();
                if (currentListMode == 3490) {
                    TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());
                }
                break;
            case POST_COMMENT_FAIL:
                dismissProgressDialog();
                break;
            case POST_REPOST_PEOPLE_DATA:
                // A fresh adapter over the list getPeopleRepost just built replaces the comment
                // adapter; the header stays because it belongs to the ListView.
                listRepostAdapter = new PeopleRepostListAdapter(mContext, listPeopleRepost);
                listComment.setAdapter(listRepostAdapter);
                mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_right);
                currentListMode = 3491;
                dismissProgressDialog();
                break;
            case POST_REPOST_SUCCESS:
                Utils.showToast(mContext, R.string.repost_successfully);
                // The repost counter is incremented locally by one, and the repost list is
                // reloaded only in mode 3491.
                currentItem.setCountRepost(currentItem.getCountRepost() + 1);
                if (currentItem.getCountRepost() > 1) {
                    txtNumRepost.setText(currentItem.getCountRepost() + getResources().getString(R.string.backard_detail_num_repost_suffix_plural));
                } else {
                    txtNumRepost.setText(currentItem.getCountRepost() + getResources().getString(R.string.backard_detail_num_repost_suffix));
                }
                dismissProgressDialog();
                if (currentListMode == 3491) {
                    TaskExecuter.getInstance(mContext).execute(new LoadRepostPeople());
                }
                break;
            case POST_REPOST_FAIL:
                Utils.showToast(mContext, R.string.repost_fail);
                dismissProgressDialog();
                break;
            case POST_COMMENT_PEOPLE_DATA_ONLY:
                // Creates the adapter only if it is missing. Otherwise listPeopleComment is
                // refilled in place and a notify is enough.
                setComments(msg.obj);
                if (listPeopleCommentAdapter == null) {
                    listPeopleCommentAdapter = new PeopleCommentFeedAdapter(mContext, listPeopleComment);
                    listComment.setAdapter(listPeopleCommentAdapter);
                } else
                    listPeopleCommentAdapter.notifyDataSetChanged();
                // Marks the comment list as the one shown on the options strip.
                mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_center);
                dismissProgressDialog();
                break;

            case POST_FLAG_SUCCESS:
                Utils.showToast(mContext, R.string.backard_detail_flag_succ);
                dismissProgressDialog();
                // Removes by index, then clamps it. With 3 items and currItemID 2, removal leaves
                // 2 items; 2 > 1, so currItemID becomes 1. An empty list finishes the activity
                // instead.
                mListTimeLine.remove(currItemID);
                if (mListTimeLine.size() > 0) {
                    if (currItemID > (mListTimeLine.size() - 1))
                        currItemID = mListTimeLine.size() - 1;
                    currentItem = getCurrForPos(currItemID);
                    setViewShow();
                    // The comment adapter is re-attached because the repost case may have replaced
                    // it; its list is then refilled for the new currentItem.
                    listComment.setAdapter(listPeopleCommentAdapter);
                    TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());

                } else {
                    getActivity().finish();
                }
                break;
            case POST_FLAG_FAIL:
                Utils.showToast(mContext, R.string.backard_detail_flag_fail);
                dismissProgressDialog();
                break;

            case POST_DELETE_SUCCESS:
                Utils.showToast(mContext, R.string.backard_detail_delete_succ);
                dismissProgressDialog();
                // Same index removal and clamping as the flag success case above.
                mListTimeLine.remove(currItemID);
                if (mListTimeLine.size() > 0) {
                    if (currItemID > (mListTimeLine.size() - 1))
                        currItemID = mListTimeLine.size() - 1;
                    currentItem = getCurrForPos(currItemID);
                    setViewShow();
                    listComment.setAdapter(listPeopleCommentAdapter);
                    TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());

                } else {
                    getActivity().finish();
                }
                break;
            case POST_DELETE_FAIL:
                Utils.showToast(mContext, R.string.backard_detail_delete_fail);
                dismissProgressDialog();
                break;

            case POST_UNLIKE_SUCCESS:
                imageLike.setImageResource(R.drawable.ic_like);
                currentItem.setIsLike(0);
                likeValue--;
                // Mirrors the like success case: the count and likeValue each drop by one, and the
                // icon goes back to the plain version.
                currentItem.setNumberOfLike(currentItem.getNumberOfLike() - 1);
                if (currentItem.getNumberOfLike() > 1) {
                    txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix_plural));
                } else {
                    txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix));
                }
                dismissProgressDialog();
                if (currentListMode == 3489) {
                    TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
                }
                break;
            case POST_UNLIKE_FAIL:
                dismissProgressDialog();
                break;
        }
        // Every message is also passed to the superclass afterwards; MSG_HANDLE_EXCEPTION has no
        // case in this switch and is left to it.
        super.processHandlerMessage(msg);
    }

    /**
     * Key type -1 uses the HomeRequestUtils call and any other key type uses FeedRequestUtils. A
     * response containing "SUCCESS" or "success" posts the success code, anything else the fail
     * code. An exception posts MSG_HANDLE_EXCEPTION carrying the exception instead.
     */
    private void setLikeFeed() {
        String strResult = "";
        try {
            if(currentItem.getKeyType()== -1){
                strResult = HomeRequestUtils.getLikePromoteFeedResult(currentItem.getIdNews());
            }else{
                strResult = FeedRequestUtils.getLikeFeedResult(currentItem.getIdNews());
            }

            if (strResult.contains("SUCCESS") || strResult.contains("success")) {
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Only VKNetworkException is caught. After one, strResult stays empty, so POST_REPOST_FAIL is
     * posted after the exception message. The repost goes out for Constant.idKard.
     */
    private void setRepost(VSKard kardRepost) {
        String strResult = "";
        try {
            strResult = FeedRequestUtils.getRepostFeedResult(currentItem.getIdNews(), Constant.idKard);
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
        if (strResult.contains("SUCCESS") || strResult.contains("success")) {
            mHandler.sendEmptyMessage(POST_REPOST_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(POST_REPOST_FAIL);
        }
    }

    /**
     * Besides the success words, a response naming fkNews or fkKard counts as a posted comment.
     */
    private void sendCommentFeed(String commentStr) {
        String strResult = "";
        try {
            if(currentItem.getKeyType()== -1){
                strResult = HomeRequestUtils.getCommentPromoteFeedResult(currentItem.getIdNews(), commentStr);
            }else{
                strResult = FeedRequestUtils.getCommentFeedResult(currentItem.getIdNews(), commentStr);
            }

            if (strResult.contains("fkNews")
                    || strResult.contains("fkKard")
                    || strResult.contains("SUCCESS")
                    || strResult.contains("success")) {
                mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_COMMENT_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Fills listPeopleLikeFeed directly from run() rather than handing a list to the handler. The
     * old entries are cleared only when the response holds at least one item, and parse errors are
     * swallowed. POST_LIKE_PEOPLE_DATA is posted in every case except an exception.
     */
    private void getPeopleLike() {
        String strData = "";
        try {
            if(currentItem.getKeyType()== -1){
                strData = HomeRequestUtils.getPeopleLikePromoteFeed(currentItem
                        .getIdNews(), pageIndex);
            }else{
                strData = FeedRequestUtils.getPeopleLikeFeed(currentItem
                        .getIdNews(), pageIndex);
            }

            if (strData != null && !strData.isEmpty()) {
                if (RequestUtils.isValidJsonArray(strData)) {
                    try {
                        JSONArray jarray = new JSONArray(strData);
                        if (jarray.length() > 0) {
                            listPeopleLikeFeed.clear();
                            for (int i = 0; i < jarray.length(); i++) {
                                ItemPeopleLikeFeed itemPeopleLikeFeed = new ItemPeopleLikeFeed(
                                        jarray.getJSONObject(i));
                                // Skips items equal, by the item class's equals, to one already
                                // added from this response.
                                if (!listPeopleLikeFeed
                                        .contains(itemPeopleLikeFeed)) {
                                    listPeopleLikeFeed.add(itemPeopleLikeFeed);
                                }
                            }

                        }
                    } catch (Exception jsonEx) {

                    }
                }
            }
            mHandler.sendEmptyMessage(POST_LIKE_PEOPLE_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    /** Puts the comments a load found (none: null) in the shown list; the main thread alone changes what the list shows. */
    @SuppressWarnings("unchecked")
    private void setComments(Object loaded) {
        if (loaded != null) {
            listPeopleComment.clear();
            listPeopleComment.addAll((ArrayList<ItemPeopleCommentFeed>) loaded);
        }
    }

    /**
     * Makes no request when the item has 0 comments. strData then stays empty and loaded stays
     * null, so setComments leaves the shown list unchanged. A parse failure part-way through keeps
     * the items parsed so far.
     */
    private void getPeopleComment() {
        String strData = "";
        ArrayList<ItemPeopleCommentFeed> loaded = null;
        try {

            if (currentItem.getNumberOfComment() > 0) {
                if(currentItem.getKeyType()== -1){
                    strData = HomeRequestUtils.getPeopleCommentPromoteFeed(
                            currentItem.getIdNews(), pageIndex);
                }else{
                    strData = FeedRequestUtils.getPeopleCommentFeed(
                            currentItem.getIdNews(), pageIndex);
                }

            }


            if (strData != null && !strData.isEmpty()) {
                if (RequestUtils.isValidJsonArray(strData)) {
                    try {
                        JSONArray jarray = new JSONArray(strData);
                        if (jarray.length() > 0) {
                            loaded = new ArrayList<>();
                            for (int i = 0; i < jarray.length(); i++) {
                                ItemPeopleCommentFeed itemPeopleCommentFeed = new ItemPeopleCommentFeed(
                                        jarray.getJSONObject(i));
                                if (!loaded
                                        .contains(itemPeopleCommentFeed)) {
                                    loaded.add(itemPeopleCommentFeed);
                                }
                            }

                        }
                    } catch (Exception jsonEx) {

                    }
                }
            }
            // The parsed list travels in the message, so listPeopleComment is changed only inside
            // processHandlerMessage.
            mHandler.obtainMessage(POST_COMMENT_PEOPLE_DATA, loaded).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Differs from getPeopleComment only in how empty results are handled: 0 comments yields an
     * empty list that clears the shown comments. It posts POST_COMMENT_PEOPLE_DATA_ONLY, and
     * comment, flag and delete success reach it through LoadItemCommentPeople.
     */
    private void getPeopleCommentSecondTime() {
        String strData = "";
        ArrayList<ItemPeopleCommentFeed> loaded = null;
        try {
            if (currentItem.getNumberOfComment() > 0) {
                if(currentItem.getKeyType()== -1){
                    strData = HomeRequestUtils.getPeopleCommentPromoteFeed(
                            currentItem.getIdNews(), pageIndex);
                }else{
                    strData = FeedRequestUtils.getPeopleCommentFeed(
                            currentItem.getIdNews(), pageIndex);
                }

            } else {
                loaded = new ArrayList<>();
            }

            // When the count is 0, strData stays "" and this block is skipped, keeping the empty
            // list; a non-empty JSON array replaces loaded with a new list.
            if (!strData.isEmpty()) {
                if (RequestUtils.isValidJsonArray(strData)) {
                    try {
                        JSONArray jarray = new JSONArray(strData);
                        if (jarray.length() > 0) {
                            loaded = new ArrayList<>();
                            for (int i = 0; i < jarray.length(); i++) {
                                ItemPeopleCommentFeed itemPeopleCommentFeed = new ItemPeopleCommentFeed(
                                        jarray.getJSONObject(i));
                                if (!loaded
                                        .contains(itemPeopleCommentFeed)) {
                                    loaded.add(itemPeopleCommentFeed);
                                }
                            }

                        }
                    } catch (Exception jsonEx) {

                    }
                }
            }
            mHandler.obtainMessage(POST_COMMENT_PEOPLE_DATA_ONLY, loaded).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds a new repost list on every call. A network exception posts only MSG_HANDLE_EXCEPTION
     * and returns, so the repost adapter and list mode stay as they were.
     */
    private void getPeopleRepost() {
        String strData = "";
        listPeopleRepost = new ArrayList<>();
        try {
            strData = FeedRequestUtils.getPeopleRepostFeed(
                    currentItem.getIdNews(), pageIndex);
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
            return;
        }
        if (!strData.isEmpty()) {
            if (RequestUtils.isValidJsonArray(strData)) {
                try {
                    JSONArray jarray = new JSONArray(strData);
                    if (jarray.length() > 0) {
                        for (int i = 0; i < jarray.length(); i++) {
                            ItemBackkardRepost itemPeopleCommentFeed = new ItemBackkardRepost(
                                    jarray.getJSONObject(i));
                            if (!listPeopleRepost
                                    .contains(itemPeopleCommentFeed)) {
                                listPeopleRepost.add(itemPeopleCommentFeed);
                            }
                        }

                    }
                } catch (Exception jsonEx) {

                }
            }
        }
        mHandler.sendEmptyMessage(POST_REPOST_PEOPLE_DATA);
    }

    private void showPostCommentPopup() {
        // A GONE popup is just made visible; otherwise it is assumed detached by the earlier
        // removeView and is added back to mRootLayout.
        if (mPostCommentPopup.getVisibility() == View.GONE) {
            mPostCommentPopup.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.addView(mPostCommentPopup);
        }
        mCommentInput.requestFocus();
        InputFilter[] FilterArray = new InputFilter[1];
        // Each opening replaces the input's filters with a single 210-character limit.
        FilterArray[0] = new InputFilter.LengthFilter(210);
        mCommentInput.setFilters(FilterArray);
        mIMEManager.showSoftInput(mCommentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Same pattern as setRepost. A caught VKNetworkException leaves strResult empty, so
     * POST_FLAG_FAIL follows the exception message.
     */
    private void setFlag() {
        String strResult = "";
        try {
            strResult = FeedRequestUtils.getSetFlagFeedResult(currentItem.getIdNews());
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
        if (strResult.contains("SUCCESS") || strResult.contains("success")) {
            mHandler.sendEmptyMessage(POST_FLAG_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(POST_FLAG_FAIL);
        }
    }

    /**
     * Same pattern as setFlag for deletion; only the success or fail code decides whether the
     * handler removes the item from mListTimeLine.
     */
    private void deleteItem() {
        String strResult = "";
        try {
            strResult = FeedRequestUtils.getDeleteFeedResult(currentItem.getIdNews());
        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
        if (strResult.contains("SUCCESS") || strResult.contains("success")) {
            mHandler.sendEmptyMessage(POST_DELETE_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(POST_DELETE_FAIL);
        }
    }

    /**
     * Each Runnable below shows the progress dialog in its constructor, which runs in the caller
     * before TaskExecuter.execute. run() then only calls the request method, which reports through
     * mHandler.
     */
    private class LoadLikePeople implements Runnable {

        public LoadLikePeople() {
            showProgressDialog();
        }

        @Override
        public void run() {
            getPeopleLike();
        }
    }

    /**
     * Started from onStart in mode 3490; its result arrives as POST_COMMENT_PEOPLE_DATA.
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

    /**
     * Reloads reposters after a repost success in mode 3491; getPeopleRepost posts
     * POST_REPOST_PEOPLE_DATA.
     */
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
     * Used after comment, flag and delete success; its result arrives as
     * POST_COMMENT_PEOPLE_DATA_ONLY, which also clears the list when the item has no comments.
     */
    private class LoadItemCommentPeople implements Runnable {

        public LoadItemCommentPeople() {
            showProgressDialog();
        }

        @Override
        public void run() {
            getPeopleCommentSecondTime();
        }
    }

    /**
     * Started by btnLike when currentItem is not liked; the result comes back as POST_LIKE_SUCCESS
     * or POST_LIKE_FAIL.
     */
    private class LikeFeed implements Runnable {

        public LikeFeed() {
            showProgressDialog();
        }

        @Override
        public void run() {
            setLikeFeed();
        }
    }

    /**
     * Keeps the kard it was given and passes it to setRepost.
     */
    private class RepostRunnable implements Runnable {
        private VSKard kardRepost;

        public RepostRunnable(VSKard kardRepost) {
            showProgressDialog();
            this.kardRepost = kardRepost;
        }

        @Override
        public void run() {
            setRepost(kardRepost);
        }
    }

    /**
     * Holds the trimmed, non-empty text from either comment input; the constructor stores it
     * before showing the dialog.
     */
    private class SendCommentRunnable implements Runnable {
        private String comment;

        public SendCommentRunnable(String comment) {
            this.comment = comment;
            showProgressDialog();
        }

        @Override
        public void run() {
            sendCommentFeed(comment);
        }
    }

    /**
     * Started only from the flag confirmation dialog's positive button.
     */
    private class SetFlagRunnable implements Runnable {

        public SetFlagRunnable() {
            showProgressDialog();
        }

        @Override
        public void run() {
            setFlag();
        }
    }

    /**
     * Started only from the delete confirmation dialog's positive button.
     */
    private class DeleteItemRunnable implements Runnable {

        public DeleteItemRunnable() {
            showProgressDialog();
        }

        @Override
        public void run() {
            deleteItem();
        }
    }

    /**
     * Public entry for starting a repost; the progress dialog appears in the caller as
     * RepostRunnable is built.
     */
    public void startRepost(VSKard kardRepost) {
        TaskExecuter.getInstance(mContext).execute(new RepostRunnable(kardRepost));
    }

    /**
     * Unlike LikeFeed, it performs the request inline in run(). It uses the same key type -1 split
     * and success-word test, and catches any Exception into MSG_HANDLE_EXCEPTION.
     */
    private class UnLikeFeed implements Runnable {
        public UnLikeFeed() {
            showProgressDialog();
        }

        @Override
        public void run() {
            try {
                String strResult = "";
                if(currentItem.getKeyType()== -1){
                    strResult = HomeRequestUtils.getUnLikePromoteFeedResult(currentItem.getIdNews());
                }else{
                    strResult = FeedRequestUtils.getUnLikeFeedResult(currentItem.getIdNews());
                }

                if (strResult.contains("SUCCESS") || strResult.contains("success")) {
                    mHandler.sendEmptyMessage(POST_UNLIKE_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(POST_UNLIKE_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }
    }
}
