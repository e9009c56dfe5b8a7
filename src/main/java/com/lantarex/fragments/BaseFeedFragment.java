/*
 * Base fragment for feed screens: it owns a FeedAdapter over mFeedArray and turns taps on feed
 * rows into network jobs and screen launches. A subclass passes in its ListView and a
 * CallBackEvent through setListView, and receives reloadData calls when a child screen returns.
 * Each tap builds a Runnable whose constructor shows the progress dialog and hands it to
 * TaskExecuter. The Runnable reports back by posting a message code to mHandler, which
 * processHandlerMessage turns into a toast, an adapter refresh or a new activity. The isOpenTask
 * flag, cleared in onResume and on load errors, stops a second detail screen from opening while
 * one is pending or shown.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.lantarex.adapter.FeedAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemFeed;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.tt.BackKardAddMediaActivity;
import com.lantarex.tt.BackUserKardActivity;
import com.lantarex.tt.BackkardIdentity;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.BackkardIdentityDetailCount;
import com.lantarex.tt.KonnectBusinessNew;
import com.lantarex.tt.KonnectSearchAllKard;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.tt.TakePhotoActivity24;
import com.lantarex.tt.TakeVideoActivity27;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseFeedFragment extends BaseFragment {
    /**
     * Request code for the add-media screen; a RESULT_OK for it shows the points dialog and
     * reloads the feed with a jump to the top.
     */
    private static final int REQUEST_CODE_POST_MEDIA = 1000;
    /**
     * Message codes posted to mHandler by the Runnables below. processHandlerMessage handles each
     * of them and passes any other code to BaseFragment through its default branch.
     */
    private static final int POST_LOADING_ERROR = 901;
    private static final int POST_START_MEDIA_DETAIL = 902;
    private static final int POST_START_KARD_DETAIL = 903;
    private static final int POST_LIKE_SUCCESS = 904;
    private static final int POST_LIKE_FAIL = 905;
    private static final int POST_START_MEDIA_DETAIL_START_COMMENT = 906;
    private static final int POST_START_THOUGHT_DETAIL = 907;
    private static final int POST_START_THOUGHT_DETAIL_START_COMMENT = 908;
    private static final int POST_NETWORK_ERROR = 909;
    private static final int POST_GET_BUSINESS_KARD_INFO = 910;
    private static final int MSG_SHARE_DONE = 911;
    private static final int POST_UN_LIKE_SUCCESS = 912;
    private static final int POST_UN_LIKE_FAIL = 913;

    /**
     * Set when a detail screen or business lookup has been started, so further taps or late
     * results do not open a second screen. It is cleared in onResume and by the loading and
     * network error messages.
     */
    private boolean isOpenTask = false;
    /**
     * While true, a row tap clears isOpenTask and does nothing else; the two error messages set it
     * back to false.
     */
    private boolean isLoading = false;
    private ListView mListView;
    private CallBackEvent mCallBackEvent;
    /**
     * Built in onCreate over mFeedArray and attached to the list in setListView.
     */
    protected FeedAdapter mFeedAdapter;

    private final int DISPLAY_ABOUT_MODE = 3;
    private final int DISPLAY_SPECIAL_MODE = 2;
    /**
     * Feed rows given to the adapter; its size is the value passed to reloadData.
     */
    protected ArrayList<ItemFeed> mFeedArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before adapterEvent runs, because that method registers the click
        // listener on it.
        mFeedAdapter = new FeedAdapter(mContext, null, mFeedArray, null);
        adapterEvent();
    }

    /**
     * Implemented by the subclass to refetch the feed. size is the current count of mFeedArray;
     * jumpToTop is true only after a new post and false after returning from a detail or count
     * screen.
     */
    public interface CallBackEvent {
        void reloadData(int size, boolean jumpToTop);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment means any screen it opened has closed, so a new tap may open
        // another.
        isOpenTask = false;
    }

    /**
     * Must be called before any child screen returns, since onActivityResult calls reloadData on
     * the callback stored here.
     */
    protected void setListView(ListView listView, CallBackEvent callBackEvent) {
        mListView = listView;
        mListView.setAdapter(mFeedAdapter);
        mCallBackEvent = callBackEvent;
    }

    /**
     * Shows the message with an empty title string.
     */
    protected void showAlertDialogErrorNoTitle(String errorText) {
        Utils.showAlertDialog(mContext, "", errorText);
    }

    /**
     * Registers the one timeline click listener, which is the entry point for every row tap.
     */
    private void adapterEvent() {
        mFeedAdapter.setOnTimelineClickListener(new FeedAdapter.OnTimelineClickListener() {
            @Override
            public void OnEllipsized(ItemFeed itemFeed, boolean onReadMore, boolean onReadLess) {

            }

            @Override
            public void OnTimelineClick(int view, ItemFeed item, int positionIndex) {
                // Every item reaching this listener is cast to ItemHomeTimeLine, so the feed has
                // to hold only that type or the cast throws ClassCastException.
                ItemHomeTimeLine itemTimeLine = (ItemHomeTimeLine) item;
                // A tap during a load is dropped and also releases the open-screen guard.
                if (isLoading) {
                    isOpenTask = false;
                    return;
                }
                switch (view) {
                    // Avatar or name tap: key types -2 and -1 open the business view for the kard,
                    // and every other key type loads the poster's kard.
                    case com.facebook.R.id.icon:
                    case R.id.name:
                        switch (itemTimeLine.getKey_type()) {
                            case -2:
                            case -1:
                                // Three guards: a positive kard id, no screen already opening, and
                                // StoreConnectZoneDetailActivity.mCurrentStoreDetailId differing
                                // from the poster's fkUser.
                                if (itemTimeLine.getFkKard() > 0 && !isOpenTask && StoreConnectZoneDetailActivity.mCurrentStoreDetailId != itemTimeLine.getFkUser()) {
                                    // The kard id is sent as a string, and mode 3 ends up in the
                                    // result message's arg2.
                                    TaskExecuter.getInstance(mContext).execute(new GetBusinessKardViewRunnable(itemTimeLine.getFkKard() + "", 3));
                                    // Set at tap time rather than in the handler, so a second tap
                                    // before the lookup returns is ignored.
                                    isOpenTask = true;
                                }
                                break;
                            default:
                                // Inside BackUserKardActivity the tap does nothing; elsewhere the
                                // poster's kard detail is fetched.
                                if (!(getActivity() instanceof BackUserKardActivity)) {
                                    TaskExecuter.getInstance(mContext).execute(new LoadFriendKard(itemTimeLine.getFkKard()));
                                }
                                break;
                        }
                        break;

                    // Comment area: a thought (media type 0) whose idNews is 0 opens the tips kard
                    // instead of a detail. Otherwise the thought or media detail opens with
                    // comments shown.
                    case R.id.comment_holder:
                        if (itemTimeLine.getMediaType() == 0) {
                            if (itemTimeLine.getIdNews() == 0) {
                                TaskExecuter.getInstance(mContext).execute(new ShowTipsAnsTricksRunnable());
                                return;
                            }
                            TaskExecuter.getInstance(mContext).execute(new LoadDetailThoughtShowComment(itemTimeLine));
                        } else {
                            // Media detail gets the row position, which the handler forwards as
                            // the current-image extra only when it is above 0.
                            TaskExecuter.getInstance(mContext).execute(new LoadDetailMediaShowComment(itemTimeLine, positionIndex));
                        }
                        break;

                    case R.id.icon_comment:
                    case R.id.comment:
                        // The comment, like and share counters each open the count screen with the
                        // same extras except type of count: 0 for comments, 1 for likes, 2 for
                        // shares. Request code 3 lets a result of 1 trigger a reload.
                        Intent intent = new Intent(mContext, BackkardIdentityDetailCount.class);
                        intent.putExtra("backkardidentity_extra_item_timeline", item);
                        intent.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                        intent.putExtra("backkardidentity_extra_is_show_comment", true);
                        intent.putExtra("backkardidentity_extra_type_of_count", 0);
                        startActivityForResult(intent, 3);
                        break;

                    case R.id.like_holder:
                    case R.id.icon_like_home:
                        // Promoted rows (key type -1 or -2) use the promote endpoints whatever
                        // their media type. Other rows split on media type 0 for thoughts and any
                        // other value for media. isLike 0 sends a like; any other value sends an
                        // unlike.
                        if (itemTimeLine.getKey_type() == -1 || itemTimeLine.getKey_type() == -2) {
                            if (itemTimeLine.getIsLike() == 0) {
                                TaskExecuter.getInstance(mContext).execute(new LikePromote(itemTimeLine));
                            } else {
                                TaskExecuter.getInstance(mContext).execute(new UnLikePromote(itemTimeLine));
                            }
                        } else {
                            if (itemTimeLine.getMediaType() == 0) {
                                if (itemTimeLine.getIsLike() == 0) {
                                    TaskExecuter.getInstance(mContext).execute(new LikeThought(itemTimeLine));
                                } else {
                                    TaskExecuter.getInstance(mContext).execute(new UnLikeThought(itemTimeLine));
                                }
                            } else {
                                if (itemTimeLine.getIsLike() == 0) {
                                    TaskExecuter.getInstance(mContext).execute(new LikeMedia(itemTimeLine));
                                } else {
                                    TaskExecuter.getInstance(mContext).execute(new UnLikeMedia(itemTimeLine));
                                }
                            }
                        }
                        break;

                    case R.id.like:
                        Intent intentLike = new Intent(mContext, BackkardIdentityDetailCount.class);
                        intentLike.putExtra("backkardidentity_extra_item_timeline", item);
                        intentLike.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                        intentLike.putExtra("backkardidentity_extra_is_show_comment", true);
                        intentLike.putExtra("backkardidentity_extra_type_of_count", 1);
                        startActivityForResult(intentLike, 3);
                        break;

                    case R.id.share_holder:
                    case R.id.icon_share_home:
                        // Reposting an item whose fkKard equals Constant.idKard is refused with a
                        // toast before any request is made.
                        if (itemTimeLine.getFkKard() == Constant.idKard) {
                            Utils.showToast(mContext, R.string.backard_repost_owner_kard);
                        } else {
                            // positionIndex travels through PostShare into the result message's
                            // arg1, where a negative value signals failure.
                            TaskExecuter.getInstance(mContext).execute(new PostShare(itemTimeLine, positionIndex));
                        }
                        break;

                    case R.id.share:
                        Intent intentShare = new Intent(mContext, BackkardIdentityDetailCount.class);
                        intentShare.putExtra("backkardidentity_extra_item_timeline", item);
                        intentShare.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                        intentShare.putExtra("backkardidentity_extra_is_show_comment", true);
                        intentShare.putExtra("backkardidentity_extra_type_of_count", 2);
                        startActivityForResult(intentShare, 3);
                        break;

                    // Tap on the row body: the same split as the comment area but without comments
                    // shown. Media always goes with index 0, so no current-image extra is added.
                    case com.lantarex.greencom.R.id.root:
                        if (itemTimeLine.getMediaType() == 0) {
                            if (itemTimeLine.getIdNews() == 0) {
                                TaskExecuter.getInstance(mContext).execute(new ShowTipsAnsTricksRunnable());
                                return;
                            }
                            TaskExecuter.getInstance(mContext).execute(new LoadDetailThought(itemTimeLine));
                        } else {
                            TaskExecuter.getInstance(mContext).execute(new LoadDetailMedia(itemTimeLine, 0));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case POST_LOADING_ERROR:
                // Loading failures clear both flags so the next tap works again.
                isLoading = false;
                commonDismissProgressDialog();
                isOpenTask = false;
                break;

            case POST_START_KARD_DETAIL:
                commonDismissProgressDialog();
                // Skipped if a screen was already opened, so a late second result does not stack
                // another activity.
                if (!isOpenTask) {
                    ArrayList<VSKard> listKard = new ArrayList<>();
                    VSKard kard = (VSKard) msg.obj;
                    listKard.add(kard);
                    isOpenTask = true;

                    // A kard whose fkUser equals Constant.uid always opens the kard screen.
                    // Another user's kard opens it only when isTraded and approved are both above
                    // 0, or when it is an ItemLocaleze; otherwise it is shown as a one-item search
                    // list of type 3.
                    if (kard.getFkUser() == Constant.uid) {
                        Utils.goToBackKardActivity(mContext, kard);
                    } else {
                        if ((kard.getIsTraded() > 0 && kard.getApproved() > 0) || kard instanceof ItemLocaleze) {
                            Utils.goToBackKardActivity(mContext, kard);
                        }else{
                            Intent intent = new Intent(mContext, KonnectSearchAllKard.class);
                            intent.putExtra("NewKollection_ext_list_type", 3);
                            intent.putParcelableArrayListExtra("KonnectKard_ext_list_item", listKard);
                            startActivity(intent);
                        }
                    }
                }
                break;

            case POST_START_MEDIA_DETAIL:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    ItemBackkardTimeLine backKardMediaTimeLine = (ItemBackkardTimeLine) msg.obj;
                    listTime.add(backKardMediaTimeLine);
                    Intent intentComment;

                    intentComment = new Intent(mContext, BackkardIdentityDetail.class);
                    intentComment.putExtra("backkardidentity_extra_list_time", listTime);
                    intentComment.putExtra("backkardidentity_extra_type_of_current_view", backKardMediaTimeLine.getMediaType());
                    intentComment.putExtra("backkardidentity_extra_id_timeline", backKardMediaTimeLine.getMediaId());
                    // arg1 carries the post index. Only a positive index is added, so index 0 from
                    // a row-body tap leaves the extra out.
                    if (msg.arg1 > 0)
                        intentComment.putExtra("backkardidentity_extra_id_current_image", msg.arg1);

                    if (backKardMediaTimeLine.getFkUser() == Constant.uid) {
                        // Added only for the user's own posts, passing myKardDefault from
                        // MyApplication.
                        intentComment.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }

                    // Request code 6: a RESULT_OK back from this screen reloads the feed.
                    startActivityForResult(intentComment, 6);
                    isOpenTask = true;
                }
                break;

            case POST_LIKE_SUCCESS:
            case POST_UN_LIKE_SUCCESS:
                commonDismissProgressDialog();
                // The Runnable has already changed isLike and the count on the item, so the
                // handler only needs to refresh the adapter.
                mFeedAdapter.notifyDataSetChanged();
                break;

            case POST_LIKE_FAIL:
                commonDismissProgressDialog();
                Utils.showToast(mContext, R.string.backard_detail_like_fail);
                break;

            case POST_UN_LIKE_FAIL:
                commonDismissProgressDialog();
                Utils.showToast(mContext, R.string.backard_detail_unlike_fail);
                break;

            case POST_START_MEDIA_DETAIL_START_COMMENT:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    ItemBackkardTimeLine backKardMediaTimeLine = (ItemBackkardTimeLine) msg.obj;
                    listTime.add(backKardMediaTimeLine);
                    Intent intentComment;

                    intentComment = new Intent(mContext, BackkardIdentityDetail.class);
                    intentComment.putExtra("backkardidentity_extra_list_time", listTime);
                    intentComment.putExtra("backkardidentity_extra_type_of_current_view", backKardMediaTimeLine.getMediaType());
                    // Thoughts are addressed by idNews and media by mediaId.
                    if (backKardMediaTimeLine.getMediaType() == 0)
                        intentComment.putExtra("backkardidentity_extra_id_timeline", backKardMediaTimeLine.getIdNews());
                    else
                        intentComment.putExtra("backkardidentity_extra_id_timeline", backKardMediaTimeLine.getMediaId());
                    intentComment.putExtra("backkardidentity_extra_is_show_comment", true);

                    if (backKardMediaTimeLine.getFkUser() == Constant.uid) {
                        intentComment.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    // Started without a request code, so returning from the comment view triggers
                    // no reload.
                    startActivity(intentComment);
                    isOpenTask = true;
                }
                break;

            case POST_START_THOUGHT_DETAIL:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    ItemBackkardTimeLine backKardMediaTimeLine = (ItemBackkardTimeLine) msg.obj;
                    listTime.add(backKardMediaTimeLine);

                    Intent intentComment = new Intent(mContext, BackkardIdentityDetail.class);
                    intentComment.putExtra("backkardidentity_extra_list_time", listTime);
                    // The view type is fixed at 0 for thoughts, whereas the media cases read it
                    // from the item.
                    intentComment.putExtra("backkardidentity_extra_type_of_current_view", 0);
                    intentComment.putExtra("backkardidentity_extra_id_timeline", backKardMediaTimeLine.getIdNews());

                    if (backKardMediaTimeLine.getFkUser() == Constant.uid) {
                        intentComment.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    startActivityForResult(intentComment, 6);
                    isOpenTask = true;
                }
                break;

            case POST_START_THOUGHT_DETAIL_START_COMMENT:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    ItemBackkardTimeLine backKardMediaTimeLine = (ItemBackkardTimeLine) msg.obj;
                    listTime.add(backKardMediaTimeLine);
                    Intent intentComment = new Intent(mContext, BackkardIdentityDetail.class);
                    intentComment.putExtra("backkardidentity_extra_list_time", listTime);
                    intentComment.putExtra("backkardidentity_extra_type_of_current_view", 0);
                    intentComment.putExtra("backkardidentity_extra_id_timeline", backKardMediaTimeLine.getIdNews());
                    intentComment.putExtra("backkardidentity_extra_is_show_comment", true);

                    if (backKardMediaTimeLine.getFkUser() == Constant.uid) {
                        intentComment.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    startActivity(intentComment);
                    isOpenTask = true;
                }
                break;

            case POST_NETWORK_ERROR:
                // Posted by getDetailKard on a network failure; it resets the same state as
                // POST_LOADING_ERROR.
                isLoading = false;
                commonDismissProgressDialog();
                isOpenTask = false;
                break;

            case POST_GET_BUSINESS_KARD_INFO:
                commonDismissProgressDialog();
                // Comes from GetBusinessKardViewRunnable, which posts this code only with a
                // non-empty list.
                ArrayList<ItemLocaleze> listLocaleze = (ArrayList<ItemLocaleze>) msg.obj;

                if (listLocaleze.size() > 0 && listLocaleze.get(0) instanceof ItemLocaleze) {
                    if (listLocaleze.size() == 1) {
                        ItemLocaleze localeze = listLocaleze.get(0);
                        // If any coordinate is null or blank, both become "0". For example,
                        // latitude "" with longitude "12.5" sets both to "0".
                        if (localeze.getLatitude() == null || localeze.getLatitude().length() <= 0 || localeze.getLongitude() == null || localeze.getLongitude().length() <= 0) {
                            localeze.setLatitude("0");
                            localeze.setLongitude("0");
                        }

                        Utils.goToStoreConnectDetail(mContext, localeze);
                        // After a single business opens, the host activity is closed.
                        getActivity().finish();
                    } else {
                        // Several businesses open as a list under the first item's category id.
                        Intent intent = new Intent(mContext, KonnectBusinessNew.class);
                        intent.putExtra("KonnectBusiness_ext_category", listLocaleze.get(0).getCategoryid());
                        intent.putExtra("KonnectBusiness_ext_list_item", listLocaleze);
                        intent.putExtra("ext_is_list_business_home", true);
                        startActivity(intent);
                    }
                }
                break;

            case MSG_SHARE_DONE:
                int position = msg.arg1;
                // arg1 is the tapped position or -1, so position 0 still counts as a success.
                if (position < 0) {
                    Utils.showToast(mContext, R.string.repost_fail);
                } else {
                    Utils.showToast(mContext, R.string.repost_successfully);
                    // This updates the item that was tapped when the share started.
                    ItemHomeTimeLine itemHomeTimeLine = (ItemHomeTimeLine) msg.obj;
                    itemHomeTimeLine.setCountRepost(itemHomeTimeLine.getCountRepost() + 1);
                    mFeedAdapter.notifyDataSetChanged();
                }
                // The dialog is dismissed after the toast in both branches.
                commonDismissProgressDialog();
                break;

            default:
                super.processHandlerMessage(msg);
                break;
        }
    }

    /**
     * Request code 4 matches the photo branch of onActivityResult; isOpenTask holds off taps until
     * onResume.
     */
    private void startPhoto() {
        isOpenTask = true;
        Intent intent = new Intent(mContext, TakePhotoActivity24.class);
        startActivityForResult(intent, 4);
    }

    /**
     * Request code 5 matches the video branch of onActivityResult.
     */
    private void startVideo() {
        Intent intent = new Intent(mContext, TakeVideoActivity27.class);
        startActivityForResult(intent, 5);
        isOpenTask = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 needs camera and write-storage grants before the photo screen starts. Code 3
        // needs camera and read-storage grants before the video screen. A partial grant starts
        // nothing.
        switch (requestCode) {
            case 2:
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.CAMERA")
                        && PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    startPhoto();
                }
                break;
            case 3:
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.CAMERA")
                        && PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.READ_EXTERNAL_STORAGE")) {
                    startVideo();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Operator precedence groups this as (result 1 from request 3) or (RESULT_OK from request
        // 6). Request 3 is used by the count screens and 6 by the detail screens;
        // either one reloads the feed at its current size without jumping to the top.
        if (resultCode == 1 && requestCode == 3 || resultCode == Activity.RESULT_OK && requestCode == 6) {
            mCallBackEvent.reloadData(mFeedArray.size(), false);
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7)
                mCallBackEvent.reloadData(mFeedArray.size(), false);
            else if (requestCode == 4) {
                Intent intent = new Intent(mContext, BackKardAddMediaActivity.class);
                // A photo result is turned into a file path, while a video result below is passed
                // as the raw URI string. Both go to the add-media screen with Constant.idKard.
                intent.putExtra("addmediaurl", Utils.getPath(mContext, data.getData()));
                intent.putExtra("addmediatype", 3);
                intent.putExtra("addmediasubtype", 1);
                intent.putExtra("extrakardid", Constant.idKard);
                startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
            } else if (requestCode == 5) {
                Intent intent = new Intent(mContext, BackKardAddMediaActivity.class);
                intent.putExtra("addmediaurl", data.getData().toString());
                intent.putExtra("addmediatype", 1);
                intent.putExtra("addmediasubtype", 7);
                intent.putExtra("extrakardid", Constant.idKard);
                startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
            } else if (requestCode == REQUEST_CODE_POST_MEDIA) {
                // After a new post, the points dialog shows and the feed reloads with a jump to
                // the top.
                showPointDialog();
                mCallBackEvent.reloadData(mFeedArray.size(), true);
            }
        }
        else {
            // Any result that is not RESULT_OK and not the count-screen result goes to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPointDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog is handed mHandler and shown under the tag "100Point", with the point text
        // taken from a string resource.
        Home100PointDialogFragment dialogFragment = new Home100PointDialogFragment(mHandler);
        Bundle bundle = new Bundle();
        bundle.putString("number_point", getString(R.string.point_for_post_feed));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "100Point");
    }

    /**
     * Fetches a kard and picks its model from the first object's fkKardType. Types 3 or 9 build an
     * ItemLocaleze; any other value, including a missing field read as 0, builds an
     * ItemFullProperKard.
     */
    private VSKard getDetailKard(long fkKard) {
        JSONArray jsonArray;
        try {
            jsonArray = FeedRequestUtils.getKardDetailJSONData(fkKard);

            int fkKardType = jsonArray.getJSONObject(0).optInt("fkKardType", 0);
            if (fkKardType != 9 && fkKardType != 3)
                return new ItemFullProperKard(jsonArray.getJSONObject(0));
            else
                return new ItemLocaleze(jsonArray.getJSONObject(0));
        } catch (JSONException e) {
            // A parse failure, such as an empty array, returns null, which LoadFriendKard reports
            // as POST_LOADING_ERROR.
            e.printStackTrace();
        } catch (VKNetworkException e) {
            // A network failure posts POST_NETWORK_ERROR and also returns null, so LoadFriendKard
            // follows it with POST_LOADING_ERROR. Both messages reset the same flags.
            mHandler.sendEmptyMessage(POST_NETWORK_ERROR);
        }
        return null;
    }

    /**
     * Key type -1 fetches from the promote thought endpoint and builds the item with the promote
     * flag; every other key type uses the plain thought endpoint. Only the first array element is
     * read.
     */
    private ItemBackkardTimeLine getDetailThought(ItemHomeTimeLine item) {
        boolean promote = false;

        JSONArray jsonArray = null;
        if (item.getKey_type() == -1) {
            promote = true;
            try {
                jsonArray = HomeRequestUtils.getPromoteThoughtDetailJSONData(item.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                // Network failures go to the base handler as MSG_HANDLE_EXCEPTION, and jsonArray
                // stays null.
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        } else {
            try {
                jsonArray = FeedRequestUtils.getThoughtDetailJSONData(item.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }

        // Null after a network failure; the caller then posts POST_LOADING_ERROR.
        if (jsonArray == null)
            return null;
        try {
            if (!promote)
                return new ItemBackkardTimeLine(jsonArray.getJSONObject(0));
            else
                return new ItemBackkardTimeLine(jsonArray.getJSONObject(0), promote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as getDetailThought, except that key type -2 picks the promote media endpoint and
     * the item is built without a promote flag in both cases.
     */
    private ItemBackkardTimeLine getDetailMedia(ItemHomeTimeLine item) {
        JSONArray jsonArray = null;
        if (item.getKey_type() == -2) {
            try {
                jsonArray = HomeRequestUtils.getPromoteMediaDetailJSONData(item.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        } else {
            try {
                jsonArray = FeedRequestUtils.getMediaDetailJSONData(item.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }
        if (jsonArray == null)
            return null;
        try {
            return new ItemBackkardTimeLine(jsonArray.getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each loader below shows the progress dialog in its constructor, on the tapping thread, and
     * leaves the dismissal to the handler case that receives its message.
     */
    private class LoadFriendKard implements Runnable {
        private long fkKard;

        public LoadFriendKard(long fkKard) {
            this.fkKard = fkKard;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            VSKard serializable = getDetailKard(fkKard);
            if (serializable != null) {
                Message msg = new Message();
                msg.obj = serializable;
                msg.what = POST_START_KARD_DETAIL;
                mHandler.sendMessage(msg);
            } else
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
        }
    }

    /**
     * Both thought loaders use getDetailThought and differ only in the message code. That code
     * decides whether comments are shown and whether the detail is started for a result.
     */
    private class LoadDetailThought implements Runnable {
        private ItemHomeTimeLine item;

        public LoadDetailThought(ItemHomeTimeLine item) {
            this.item = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine itemMedia = getDetailThought(item);
            if (itemMedia != null) {
                Message msg = new Message();
                msg.obj = itemMedia;
                msg.what = POST_START_THOUGHT_DETAIL;
                mHandler.sendMessage(msg);
            } else
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
        }
    }

    private class LoadDetailThoughtShowComment implements Runnable {
        private ItemHomeTimeLine item;

        public LoadDetailThoughtShowComment(ItemHomeTimeLine item) {
            this.item = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine itemMedia = getDetailThought(item);
            if (itemMedia != null) {
                Message msg = new Message();
                msg.obj = itemMedia;
                msg.what = POST_START_THOUGHT_DETAIL_START_COMMENT;
                mHandler.sendMessage(msg);
            } else
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
        }
    }

    /**
     * postIndex goes in arg1 so the handler can add the current-image extra when it is above 0.
     */
    private class LoadDetailMedia implements Runnable {
        private ItemHomeTimeLine item;
        private int postIndex;

        public LoadDetailMedia(ItemHomeTimeLine item, int postIndex) {
            this.item = item;
            this.postIndex = postIndex;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine itemMedia = getDetailMedia(item);
            if (itemMedia != null) {
                Message msg = new Message();
                msg.obj = itemMedia;
                msg.arg1 = postIndex;
                msg.what = POST_START_MEDIA_DETAIL;
                mHandler.sendMessage(msg);
            } else
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
        }
    }

    /**
     * Same as LoadDetailMedia but posts the comment code, so the detail opens with comments and
     * without a request code.
     */
    private class LoadDetailMediaShowComment implements Runnable {
        private ItemHomeTimeLine item;
        private int postIndex;

        public LoadDetailMediaShowComment(ItemHomeTimeLine item, int postIndex) {
            this.item = item;
            this.postIndex = postIndex;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine itemMedia = getDetailMedia(item);
            if (itemMedia != null) {
                Message msg = new Message();
                msg.obj = itemMedia;
                msg.arg1 = postIndex;
                msg.what = POST_START_MEDIA_DETAIL_START_COMMENT;
                mHandler.sendMessage(msg);
            } else
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
        }
    }

    /**
     * Promote likes choose the media endpoint for key type -2 and the feed endpoint otherwise,
     * both keyed by idNews.
     */
    private class LikePromote implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikePromote(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";
            if (likeItem.getKey_type() == -2) {
                try {
                    response = HomeRequestUtils.getLikePromoteMediaResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            } else {
                try {
                    response = HomeRequestUtils.getLikePromoteFeedResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            }
            // Success is a substring match on SUCCESS or success. A network failure leaves the
            // response empty, so POST_LIKE_FAIL follows the exception message. The item is updated
            // before the message so the adapter refresh shows the new state.
            if (response.contains("SUCCESS") || response.contains("success")) {
                likeItem.setIsLike(1);
                // Example: isLike 0 with countLike 4 becomes isLike 1 with countLike 5.
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    /**
     * Mirror of LikePromote for unlikes, choosing between the promote unlike endpoints with the
     * same key type test.
     */
    private class UnLikePromote implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikePromote(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";
            if (likeItem.getKey_type() == -2) {
                try {
                    response = HomeRequestUtils.getUnLikePromoteMediaResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            } else {
                try {
                    response = HomeRequestUtils.getUnLikePromoteFeedResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            }

            if (response.contains("SUCCESS") || response.contains("success")) {
                // An unlike clears the flag and lowers the count by one. It reports through the
                // unlike message codes, which the handler treats like the like codes apart from
                // the toast text.
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    /**
     * Thought like by idNews, with the same success test and item update as LikePromote.
     */
    private class LikeThought implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikeThought(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";
            try {
                response = FeedRequestUtils.getLikeFeedResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
            if (response.contains("SUCCESS") || response.contains("success")) {
                likeItem.setIsLike(1);
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    private class UnLikeThought implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikeThought(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";

            try {
                response = FeedRequestUtils.getUnLikeFeedResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            // On success, isLike 1 with countLike 5 becomes isLike 0 with countLike 4.
            if (response.contains("SUCCESS") || response.contains("success")) {
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    private class LikeMedia implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikeMedia(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";
            try {
                // Media likes send Constant.idKard along with the item's idNews.
                response = FeedRequestUtils.getLikeMediaResult(Constant.idKard, likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            if (response.contains("SUCCESS") || response.contains("success")) {
                likeItem.setIsLike(1);
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    private class UnLikeMedia implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikeMedia(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";

            try {
                // The unlike call sends only idNews.
                response = FeedRequestUtils.getUnLikeMediaResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            if (response.contains("SUCCESS") || response.contains("success")) {
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    /**
     * Looks up the business entries for a kard id and posts them as POST_GET_BUSINESS_KARD_INFO,
     * or posts POST_LOADING_ERROR when nothing could be parsed.
     */
    private class GetBusinessKardViewRunnable implements Runnable {
        private String fkKard;
        private int modeType;

        public GetBusinessKardViewRunnable(String listfkKard, int type) {
            this.fkKard = listfkKard;
            this.modeType = type;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String booksInfo = "";
            try {
                booksInfo = HomeRequestUtils.getBusinessKardView(fkKard);
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);

            }
            ArrayList<ItemLocaleze> list = null;

            try {
                // An empty body after a failed request is not valid JSON, so it lands in the outer
                // catch and the list stays null.
                JSONArray jsonArray = new JSONArray(booksInfo);
                // An empty array leaves list null, which also reports POST_LOADING_ERROR.
                if (jsonArray.length() > 0) {
                    list = new ArrayList<ItemLocaleze>();
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new ItemLocaleze(jsonArray.getJSONObject(i)));
                        }
                    } catch (Exception e) {
                        // keep the items parsed so far
                    }
                }
            } catch (Exception e) {
                list = null;
            }

            if (list != null && !list.isEmpty()) {
                Message msg = new Message();
                // arg1 is fixed at 9 and arg2 carries the mode from the tap; the handler case here
                // reads only obj.
                msg.arg1 = 9;
                msg.arg2 = modeType;
                msg.obj = list;
                msg.what = POST_GET_BUSINESS_KARD_INFO;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(POST_LOADING_ERROR);
            }
        }
    }

    /**
     * Reposts a thought by idNews or media by mediaId with Constant.idKard, and reports the
     * outcome with MSG_SHARE_DONE.
     */
    private class PostShare implements Runnable {
        private ItemHomeTimeLine mShareItem;
        private int mPosition;

        public PostShare(ItemHomeTimeLine itemHomeTimeLine, int position) {
            this.mShareItem = itemHomeTimeLine;
            mPosition = position;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String request = "";
            // The result message is taken before the request, so it is sent exactly once whatever
            // the request does.
            Message message = mHandler.obtainMessage(MSG_SHARE_DONE);
            try {
                if (mShareItem.getMediaType() == 0)
                    request = FeedRequestUtils.getRepostFeedResult(mShareItem.getIdNews(), Constant.idKard);
                else
                    request = FeedRequestUtils.getRepostMediaResult(mShareItem.getMediaId(), Constant.idKard);
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            // obj is always the tapped item, so the handler can raise its repost count on success.
            message.obj = mShareItem;
            // For example, mPosition 2 with a success body sends arg1 2, while a failed or empty
            // response sends -1.
            if (request.contains("SUCCESS") || request.contains("success"))
                message.arg1 = mPosition;
            else
                message.arg1 = -1;

            mHandler.sendMessage(message);
        }
    }

    /**
     * Fetches the tips kard and opens it in BackkardIdentity; it is started for thought rows whose
     * idNews is 0.
     */
    private class ShowTipsAnsTricksRunnable implements Runnable {
        public ShowTipsAnsTricksRunnable() {
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String response = "";
            try {
                response = MyKardRequestUtils.getTipAndTrickKard();
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            ItemFullProperKard kard = null;
            try {
                // An empty response, as after a network failure, skips parsing and leaves kard
                // null, so no screen opens.
                if (!response.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(response);
                    kard = new ItemFullProperKard(jsonArray.getJSONObject(0));
                }
            } catch (Exception e) {

            }
            // This Runnable dismisses its own dialog instead of posting a message to the handler.
            commonDismissProgressDialog();
            if (kard != null) {
                Intent intent = new Intent(mContext, BackkardIdentity.class);
                intent.putExtra("identityKard", kard);
                startActivity(intent);
            }
        }
    }
}
