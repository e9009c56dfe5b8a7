/*
 * Shows one media item passed in the Intent: a list header with its thumbnail, date and like and
 * comment counters, and below it a list that switches between the people who liked it and its
 * comments. Network calls run as TaskExecuter jobs, and their results reach the UI as mHandler
 * messages that handleMessage dispatches. Both list loaders share pageIndex, pageSize and the
 * mTaskGetComment field. Liking and commenting change currentItem's counters in place, and the
 * finish message then redraws the header and, on success, reloads the matching list through a
 * simulated click.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarex.adapter.KonnectZoneCommentMediaAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemCommentKonnectZoneMedia;
import com.lantarex.item.ItemMediaKonnectZone;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonnectZoneMediaActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Intent extra keys. The serialized item is required, because onCreate reads its media type
     * straight away with no null check.
     */
    public static final String ITEM_MEDIA_KONNECT_ZONE = "item_media_konnect_zone";
    public static final String DETAIL_EXTRA_TYPE_ACTION = "detail_extra_type_action";

    /**
     * Values for DETAIL_EXTRA_TYPE_ACTION that pick which header click onCreate simulates.
     * TYPE_SHOW_LIKE and TYPE_SHOW_COMMENT also tell the two adapters which kind of row they hold.
     */
    public static final int TYPE_SHOW_LIKE = 0;
    public static final int TYPE_SHOW_COMMENT = 1;
    public static final int TYPE_POST_COMMENT = 2;

    /**
     * The item being shown. doLike and doComment change its like flag and counts from their
     * Runnables, and reloadData reads them back.
     */
    private ItemMediaKonnectZone currentItem;

    private ListView lvMedia;
    private ImageView btnExit;

    private EditText edtPostComment;
    private Button btnPostComment;

    private TextView kardName;
    private ImageView iconMedia;

    private ImageView thumbMedia;
    private ImageView overlayVideo;
    private TextView datePost;
    private ViewGroup likeHolder, commentHolder;

    private ImageView iconLike;
    private TextView txtNumberLike, txtNumberComment;

    /**
     * Header container whose background switches between a left and a right image to mark whether
     * likes or comments are showing.
     */
    private ViewGroup mShowListView;

    /**
     * Comment input row. A click on the comment holder shows it, and a successful post hides it
     * again.
     */
    private ViewGroup wrapperPostComment;

    /**
     * lvMedia switches between these two adapters. Each adapter wraps its own array, which the
     * loaders' onPostExecute fills in place.
     */
    private KonnectZoneCommentMediaAdapter commentAdapter, likeAdapter;
    private ArrayList<ItemCommentKonnectZoneMedia> commentArray = new ArrayList<ItemCommentKonnectZoneMedia>(),
            likeArray = new ArrayList<ItemCommentKonnectZoneMedia>();
    private int typeAction;

    /**
     * A pageIndex of 1 means a fresh load: the progress dialog is shown and the array is cleared
     * before rows are added. Each request asks for pageSize rows.
     */
    private int pageIndex = 1, pageSize = 20;

    /**
     * Compared against 1 in bindData and in the thumbnail click to pick photo or video handling.
     */
    private int typeMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_zone_media);

        lvMedia = (ListView) findViewById(R.id.lv_media);
        kardName = (TextView) findViewById(R.id.txt_kard_name);
        iconMedia = (ImageView) findViewById(R.id.icon_media);
        btnExit = (ImageView) findViewById(R.id.btn_exit);
        wrapperPostComment = (ViewGroup) findViewById(R.id.wrapper_post_comment);
        edtPostComment = (EditText) findViewById(R.id.edt_post_new_feed);
        btnPostComment = (Button) findViewById(R.id.post_new_status_btn);

        // The header is added to the list so it scrolls with the rows. Its thumbnail, date and
        // counter views are therefore looked up on headerMedia, not on the activity.
        View headerMedia = View.inflate(this,
                R.layout.header_konnect_zone_media, null);
        lvMedia.addHeaderView(headerMedia);
        thumbMedia = (ImageView) headerMedia.findViewById(R.id.thumb_media);
        overlayVideo = (ImageView) headerMedia.findViewById(R.id.overlay_video);
        datePost = (TextView) headerMedia.findViewById(R.id.date_post);
        likeHolder = (ViewGroup) headerMedia.findViewById(R.id.like_holder);
        commentHolder = (ViewGroup) headerMedia
                .findViewById(R.id.comment_holder);
        iconLike = (ImageView) headerMedia.findViewById(R.id.icon_like);
        txtNumberLike = (TextView) headerMedia
                .findViewById(R.id.txt_number_like);
        txtNumberComment = (TextView) headerMedia
                .findViewById(R.id.txt_number_comment);
        mShowListView = (ViewGroup) headerMedia
                .findViewById(R.id.detail_item_bg_text_options);

        // The two counter labels load lists. The two holders act: the like holder toggles the
        // like, and the comment holder opens the input.
        btnExit.setOnClickListener(this);
        thumbMedia.setOnClickListener(this);

        likeHolder.setOnClickListener(this);
        commentHolder.setOnClickListener(this);
        txtNumberLike.setOnClickListener(this);
        txtNumberComment.setOnClickListener(this);

        btnPostComment.setOnClickListener(this);

        currentItem = (ItemMediaKonnectZone) getIntent().getSerializableExtra(
                ITEM_MEDIA_KONNECT_ZONE);
        // If the extra is missing, the like list is shown.
        typeAction = getIntent().getIntExtra(DETAIL_EXTRA_TYPE_ACTION,
                TYPE_SHOW_LIKE);
        typeMedia = currentItem.getMediaType();
        // The adapters must exist before the simulated click below, because onClick passes them to
        // setAdapter.
        initAdapter();
        bindData();

        // Replays the user's own click path. For example, TYPE_SHOW_COMMENT (1) clicks
        // txtNumberComment, which sets the comment adapter and fetches page 1. TYPE_POST_COMMENT
        // only opens the input and loads neither list.
        switch (typeAction) {
            case TYPE_SHOW_LIKE:
                txtNumberLike.performClick();
                break;
            case TYPE_SHOW_COMMENT:
                txtNumberComment.performClick();
                break;
            case TYPE_POST_COMMENT:
                commentHolder.performClick();
                break;
            default:
                break;
        }

    }

    /**
     * Called before each switch of list so the page that comes back replaces the array instead of
     * adding to it.
     */
    private void resetParam() {
        pageIndex = 1;
    }

    /**
     * The null checks make sure each adapter is created once and keeps its array.
     */
    private void initAdapter() {
        if (likeAdapter == null) {
            likeAdapter = new KonnectZoneCommentMediaAdapter(this, likeArray,
                    TYPE_SHOW_LIKE);
        }
        if (commentAdapter == null) {
            commentAdapter = new KonnectZoneCommentMediaAdapter(this,
                    commentArray, TYPE_SHOW_COMMENT);
        }
    }

    /**
     * Fills the parts of the header that do not change. The like and comment counters go through
     * reloadData so they can be redrawn after changes.
     */
    private void bindData() {
        kardName.setText(currentItem.getTitle());
        UILImageUtils.loadImage(thumbMedia, currentItem.getThumbnail(),
                1, 0, 0, 0, 0, 0,
                R.drawable.backkard_identity_photo_border);
        datePost.setText(Utils.wrapperFormatDate(currentItem.getDateCreated(),
                Constant.TIME_FORMAT_STR_EVENT_SOURCE,
                Constant.TIME_FORMAT_STR_BACCKARD_DETAIL));
        reloadData();

        // media type 1 is a photo, anything else is a video
        if (typeMedia == 1) {
            iconMedia.setImageResource(R.drawable.backkard_identity_icon_photo);
            overlayVideo.setVisibility(View.GONE);
        } else {
            iconMedia.setImageResource(R.drawable.backkard_identity_icon_video);
        }

    }

    /**
     * Redraws the like icon and both counters from currentItem. It runs at bind time and after
     * each like or comment finishes. Only counts above 1 take the plural suffix: 0 and 1 use the
     * singular one, while 3 shows "3" plus the plural suffix.
     */
    private void reloadData() {

        if (!currentItem.isLike()) {

            iconLike.setImageResource(R.drawable.backkard_identity_icon_status_like);

        } else {

            iconLike.setImageResource(R.drawable.backkard_identity_icon_status_liked);
        }

        if (currentItem.getCountLikes() > 1) {
            txtNumberLike.setText(currentItem.getCountLikes()+ getResources().getString(R.string.backard_detail_num_like_suffix_plural));
        } else {
            txtNumberLike.setText(currentItem.getCountLikes()+ getResources().getString(R.string.backard_detail_num_like_suffix));
        }

        if (currentItem.getCountComments() > 1) {
           txtNumberComment.setText(currentItem.getCountComments()+ getResources().getString(R.string.backard_detail_num_comment_suffix_plural));
        } else {
            txtNumberComment.setText(currentItem.getCountComments()+ getResources().getString(R.string.backard_detail_num_comment_suffix));
        }
    }

    /**
     * Fetches one page of likes for the item. doInBackground requests the page and turns each JSON
     * object in the array into a row. onPostExecute merges the rows into likeArray and posts
     * messages that refresh the adapter and close the dialog.
     */
    private void getListLikeMedia() {
        mTaskGetComment = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemCommentKonnectZoneMedia>>() {

            @Override
            public ArrayList<ItemCommentKonnectZoneMedia> doInBackground(
                    Void... params) {
                // Only the first page opens the progress dialog. The request goes through mHandler
                // so that handleMessage shows it.
                if (pageIndex == 1) {
                    mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                }
                ArrayList<ItemCommentKonnectZoneMedia> result = new ArrayList<ItemCommentKonnectZoneMedia>();
                String response = "";
                try {
                    response = KonnectRequestUtils.getLikeMediaKonnectZone(currentItem.getId(),
                            pageIndex, pageSize);

                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // MSG_HANDLE_EXCEPTION is not one of this class's cases, so handleMessage
                    // passes it to BaseFragmentActivity's handleMessage along with the exception.
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                if (response != null) {
                    JSONArray jsonArray;
                    // A JSONException stops the loop. Rows already added are still returned.
                    try {
                        jsonArray = new JSONArray(
                                response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray
                                    .getJSONObject(i);
                            result.add(new ItemCommentKonnectZoneMedia(
                                    jsonObject));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return result;
            }

            @Override
            public void onPostExecute(
                    ArrayList<ItemCommentKonnectZoneMedia> result) {
                // Page 1 replaces the list; any later page is added after the rows already there.
                if (pageIndex == 1) {
                    likeArray.clear();
                }
                likeArray.addAll(result);
                // The adapter refresh is posted as a message, so handleMessage calls
                // notifyDataSetChanged after likeArray has been changed.
                mHandler.sendEmptyMessage(MSG_GET_LIKE_MEDIA_SUCCESS);
                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }

        };
        TaskExecuter.getInstance(this).execute(mTaskGetComment);
    }

    /**
     * Same flow as getListLikeMedia, but it calls the comment endpoint, fills commentArray and
     * posts MSG_GET_COMMENT_MEDIA_SUCCESS. It stores its task in the same mTaskGetComment field.
     */
    private void getListCommentMedia() {
        mTaskGetComment = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemCommentKonnectZoneMedia>>() {

            @Override
            public ArrayList<ItemCommentKonnectZoneMedia> doInBackground(
                    Void... params) {
                if (pageIndex == 1) {
                    mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                }

                ArrayList<ItemCommentKonnectZoneMedia> result = new ArrayList<ItemCommentKonnectZoneMedia>();
                String response = "";
                try {
                    response = KonnectRequestUtils.getCommentMediaKonnectZone(
                           currentItem.getId(), pageIndex, pageSize);

                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                if (response != null) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(
                                response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray
                                    .getJSONObject(i);
                            result.add(new ItemCommentKonnectZoneMedia(
                                    jsonObject));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return result;
            }

            @Override
            public void onPostExecute(
                    ArrayList<ItemCommentKonnectZoneMedia> result) {
                if (pageIndex == 1) {
                    commentArray.clear();
                }
                commentArray.addAll(result);
                mHandler.sendEmptyMessage(MSG_GET_COMMENT_MEDIA_SUCCESS);
                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }

        };
        TaskExecuter.getInstance(this).execute(mTaskGetComment);
    }

    /**
     * Codes 0 and 1 open and close the progress dialog, and 2 and 3 report a finished list load.
     * Codes 4 and 5 report a finished like or comment, with arg1 set to 1 on success and 0
     * otherwise.
     */
    public static final int MSG_GET_COMMENT_MEDIA_SUCCESS = 3;
    public static final int MSG_GET_LIKE_MEDIA_SUCCESS = 2;
    public static final int MSG_SHOW_PROGRESS = 0;
    public static final int MSG_HIDE_PROGRESS = 1;
    public static final int MSG_SET_LIKE_UNLIKE_FINISH = 4;
    public static final int MSG_COMMENT_FINISH = 5;

    /**
     * Holds the most recently started list task. Both loaders overwrite it.
     */
    private TaskExecuter.TaskTemplate<Void, ArrayList<ItemCommentKonnectZoneMedia>> mTaskGetComment;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_LIKE_MEDIA_SUCCESS:
                likeAdapter.notifyDataSetChanged();
                break;
            case MSG_GET_COMMENT_MEDIA_SUCCESS:
                commentAdapter.notifyDataSetChanged();
                break;

            case MSG_SHOW_PROGRESS:
                commonShowProgressDialog();
                // Drops any show requests still queued, so the dialog is not opened again after a
                // later hide.
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                break;
            case MSG_HIDE_PROGRESS:
                commonDismissProgressDialog();
                break;

            case MSG_SET_LIKE_UNLIKE_FINISH:
                // The counters are redrawn whatever the outcome. Only a confirmed change clicks
                // the like counter, which switches the list to likes and reloads them from page 1.
                int someThingChange = msg.arg1;
                reloadData();
                if (someThingChange == 1) {
                    txtNumberLike.performClick();
                }
                break;
            case MSG_COMMENT_FINISH:
                // Reuses the someThingChange variable declared in the previous case, since all
                // cases of a switch share one scope.
                someThingChange = msg.arg1;
                reloadData();
                if (someThingChange == 1) {
                    txtNumberComment.performClick();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }

    }

    /**
     * Toggles the like on the server. Only a "SUCCESS" reply (case-insensitive) flips isLike and
     * moves the count: an unliked item with 4 likes becomes liked with 5. A network error is only
     * printed here, so the user just sees the counters redrawn.
     */
    private void doLike() {

        TaskExecuter.getInstance(this).execute(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                String response = "";
                boolean isSuccess = false;
                try {
                    // Sends Constant.idKard and the item id, both as strings.
                    response = KonnectRequestUtils.setLikeUnlikeMediaKonnectZone("" + Constant.idKard,
                    		(currentItem.getId()) + "");
                    if (response
                            .equalsIgnoreCase("SUCCESS")) {
                        currentItem.setLike(!currentItem.isLike());
                        if (currentItem.isLike()) {
                            currentItem.setCountLikes(currentItem
                                    .getCountLikes() + 1);
                        } else {
                            currentItem.setCountLikes(currentItem
                                    .getCountLikes() - 1);
                        }
                        isSuccess = true;
                    }
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                }
                // The finish message goes before the hide message, so the header is redrawn and
                // any reload click happens before the dialog is closed.
                Message msg = mHandler.obtainMessage(MSG_SET_LIKE_UNLIKE_FINISH);
                if (isSuccess) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                mHandler.sendMessage(msg);
                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }
        });

    }

    /**
     * Posts a comment. A "SUCCESS" reply adds 1 to currentItem's comment count. Unlike doLike, a
     * network error is also passed to the base handler as MSG_HANDLE_EXCEPTION, and a finish
     * message with arg1 set to 0 is still sent.
     */
    private void doComment(final String comment) {

        TaskExecuter.getInstance(this).execute(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                String response = "";
                boolean isSuccess = false;
                try {
                    response = KonnectRequestUtils.commentMediaKonnectZone(
                           currentItem.getId(), comment);
                    if (response
                            .equalsIgnoreCase("SUCCESS")) {
                        currentItem.setCountComments(currentItem
                                .getCountComments() + 1);
                        isSuccess = true;
                    }
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                Message msg = mHandler.obtainMessage(MSG_COMMENT_FINISH);
                if (isSuccess) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                mHandler.sendMessage(msg);
                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                finish();
                break;
            // Switching lists resets paging, marks the header tab (the left image for likes),
            // swaps the adapter, then fetches page 1, which clears the array once it returns.
            case R.id.txt_number_like:
                resetParam();
                mShowListView
                        .setBackgroundResource(R.drawable.backkard_detail_exp_left);
                lvMedia.setAdapter(likeAdapter);
                getListLikeMedia();
                break;
            case R.id.txt_number_comment:
                resetParam();
                mShowListView
                        .setBackgroundResource(R.drawable.backkard_detail_exp_right);
                lvMedia.setAdapter(commentAdapter);
                getListCommentMedia();
                break;
            case R.id.like_holder:
                doLike();
                break;
            case R.id.comment_holder:
                wrapperPostComment.setVisibility(View.VISIBLE);
                edtPostComment.requestFocus();
                break;
            case R.id.post_new_status_btn:
                // The text is trimmed, so input that is only spaces counts as empty and the input
                // row stays open. Otherwise the row is hidden and cleared before the request runs,
                // so the text is not kept if the post fails.
                String content = edtPostComment.getText().toString().trim();
                if (content.isEmpty()) {
                    Utils.showToast(this, R.string.invalid_comment_empty);
                } else {
                    wrapperPostComment.setVisibility(View.GONE);
                    edtPostComment.setText("");
                    Utils.hideKeyBoard(edtPostComment);
                    Utils.showToast(this, R.string.comment_posting_start);
                    doComment(content);

                }
                break;
            case R.id.thumb_media:
                // A photo opens in ImageFullViewActivity as a single timeline entry holding the
                // one image URL, at position 0.
                if(typeMedia == 1){
                    Intent iF = new Intent(this, ImageFullViewActivity.class);
                    ArrayList<ItemBackkardTimeLine> arrItem = new ArrayList<ItemBackkardTimeLine>();
                    ItemBackkardTimeLine backkardTimeLine = new ItemBackkardTimeLine();
                    ArrayList<String> listImage = new ArrayList<String>();
                    listImage.add(currentItem.getImageUrl());
                    backkardTimeLine.setImageList(listImage);
                    arrItem.add(backkardTimeLine);
                    iF.putExtra("EXT_TIMELINE_LIST", arrItem);
                    iF.putExtra("EXT_CUR_POS", 0);
                    startActivity(iF);
                }
                else{
                    Intent intent = new Intent();
                    String linkMp4 = currentItem.getFileMp4();
                    // YouTube links open externally, other videos play in-app
                    if (linkMp4.indexOf("www.youtube.com") > -1) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(linkMp4));
                    } else {
                        intent.setClass(this, WatchVideoActivity.class);
                        intent.putExtra(
                                WatchVideoActivity.EXTRA_VIDEO_URL,
                                linkMp4);
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
