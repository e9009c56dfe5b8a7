/*
 * Drives a feed list of timeline items. It wires a FeedAdapter over mFeedArray, turns taps on an
 * item's parts into request workers handed to TaskExecuter, and opens detail, kard, store or
 * repost flows from their results. Each worker shows the progress dialog when it is built, calls a
 * request helper, updates the tapped item in place where needed, and reports back by posting a
 * what code to mHandler; processHandlerMessage switches on that code to dismiss the dialog, toast,
 * redraw or start an activity. The isOpenTask flag is shared by clicks, handlers and onResume, and
 * it stops a second screen from launching until the fragment resumes or a load fails. Camera,
 * media-posting and detail screens answer through onActivityResult, which asks the host's callback
 * to reload the feed.
 */
package com.lantarex.fragments;

import android.Manifest;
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
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.tt.BackKardAddMediaActivity;
import com.lantarex.tt.BackUserKardActivity;
import com.lantarex.tt.BackkardIdentity;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.BackkardIdentityDetailCount;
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
import org.json.JSONObject;

public class BaseHomeFragment extends BaseKonnectZoneFragment {
    /**
     * Private what codes for mHandler. Any value that processHandlerMessage does not match is
     * passed on to the superclass, so these values share one space with the superclass's own
     * codes.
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
    private static final int MSG_SHARE_DONE = 911;
    private static final int POST_UN_LIKE_SUCCESS = 912;
    private static final int POST_UN_LIKE_FAIL = 913;
    /**
     * Request code for BackKardAddMediaActivity, which is started after a photo (4) or video (5)
     * capture returns. Its RESULT_OK shows the point dialog and reloads the feed with
     * scroll-to-top.
     */
    private static final int REQUEST_CODE_POST_MEDIA = 1000;

    /**
     * Backing list handed to the adapter in onCreate. The like and repost paths change items in
     * place and then notify the adapter. Its size is passed as the index argument to reloadData.
     */
    protected ArrayList<ItemFeed> mFeedArray = new ArrayList<>();
    protected FeedAdapter mFeedAdapter;

    /**
     * Raised once a screen has been launched or a store lookup has started. It is cleared in
     * onResume, on load errors and when a store fetch fails. The detail handlers check it, so a
     * second result that arrives before the user comes back cannot open a second screen.
     */
    private boolean isOpenTask = false;
    /**
     * While this is true, timeline clicks are dropped and isOpenTask is cleared. The error branch
     * of processHandlerMessage resets it to false.
     */
    private boolean isLoading = false;
    /**
     * Host-supplied reload hook, set only in setListView. onActivityResult calls it without a null
     * check, so setListView has to run before any result that triggers a reload.
     */
    private BaseFeedFragment.CallBackEvent mCallBackEvent; // refresh feed
    private ListView mListView;
    private final int DISPLAY_ABOUT_MODE = 3;
    private final int DISPLAY_SPECIAL_MODE = 2;

    public interface CallBackEvent {
        void reloadData(int index, boolean isScrollTop);
    }

    public BaseHomeFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here over mFeedArray so that it already exists when setListView attaches it.
        // adapterEvent must come after this line because it registers its listener on this
        // adapter.
        mFeedAdapter = new FeedAdapter(mContext, null, mFeedArray, null);
        adapterEvent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Coming back to this fragment means the screen it opened has closed, so launching a screen is
     * allowed again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOpenTask = false;
    }

    /**
     * Attaches the adapter built in onCreate to the host's list and stores the reload callback.
     * Call it after onCreate, because mFeedAdapter is null before then.
     */
    protected void setListView(ListView listView, BaseFeedFragment.CallBackEvent callBackEvent) {
        mListView = listView;
        mListView.setHeaderDividersEnabled(false);
        mListView.setAdapter(mFeedAdapter);
        mCallBackEvent = callBackEvent;
    }

    /**
     * Registers one click listener that dispatches on the id of the tapped view. Media type 0 is
     * handled as a thought and any other value as media. Key types -1 and -2 go to the promote
     * endpoints and, for the icon or name, to the store screen. Each branch only creates a worker
     * and hands it to TaskExecuter; the worker's constructor puts up the progress dialog at tap
     * time.
     */
    protected void adapterEvent() {
        mFeedAdapter.setOnTimelineClickListener(new FeedAdapter.OnTimelineClickListener() {
            @Override
            public void OnTimelineClick(int itemId, ItemFeed item, int pos) {

                // Every item in this feed is cast to ItemHomeTimeLine, so the adapter must hold
                // only that subtype. Any other ItemFeed would throw ClassCastException here.
                ItemHomeTimeLine nlItem = (ItemHomeTimeLine) item;

                if (isLoading) {
                    isOpenTask = false;
                    return;
                }
                switch (itemId) {

                    // Whole-row and comment taps open the detail view without the comment flag. A
                    // thought whose idNews is 0 is not fetched; the tips-and-tricks kard opens
                    // instead.
                    case R.id.comment:
                    case R.id.icon_comment:
                    case R.id.root:
                        //load feed detail
                        if (nlItem.getMediaType() == 0) {
                            if (nlItem.getIdNews() == 0) {
                                TaskExecuter.getInstance(mContext).execute(new ShowTipsAnsTricksRunnable());
                            } else {
                                final Runnable postRun = new LoadDetailThought(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                        } else {
                            final Runnable postRun = new LoadDetailMedia(nlItem, 0);
                            TaskExecuter.getInstance(mContext).execute(postRun);
                        }
                        // Stored in the shared static field on Constant for every row tap,
                        // whichever branch ran above.
                        Constant.imageURLMerchantSelected = nlItem.getLogo();
                        break;
                    // For key type -1 or -2, the store page is fetched only when all three hold:
                    // fkKard is positive, nothing is already being opened, and the store id held
                    // by StoreConnectZoneDetailActivity differs from this item's fkUser. Other
                    // items load the kard, except when the host activity is already
                    // BackUserKardActivity.
                    case R.id.icon:
                    case R.id.name:
                        if (nlItem.getKey_type() == -2 || nlItem.getKey_type() == -1) {
                            if(nlItem.getFkKard() > 0 && !isOpenTask && StoreConnectZoneDetailActivity.mCurrentStoreDetailId != nlItem.getFkUser()){
                                goToStoreDetail(nlItem.getFkKard());
                                // Raised at once rather than after the fetch, so repeated taps
                                // during goToStoreDetail are ignored. goToStoreDetail clears it
                                // again if the reply is null or fails to parse.
                                isOpenTask = true;
                            }
                        } else {
                            if (!(getActivity() instanceof BackUserKardActivity)) {
                                final Runnable postRun = new LoadFriendKard(nlItem.getFkKard());
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                        }
                        break;
                    // Items with key type -1 or -2 are toggled with the promote workers and return
                    // early. Other items use LikeThought or UnLikeThought for media type 0, and
                    // LikeMedia or UnLikeMedia otherwise. An isLike of 0 means like and any other
                    // value means unlike. The workers change the flag and the count only after the
                    // server reports success.
                    case R.id.icon_like_home:
                    case R.id.like_holder:
                        if (nlItem.getKey_type() == -2 || nlItem.getKey_type() == -1) {
                            if (nlItem.getIsLike() == 0) { // if current status is not like
                                final Runnable postRun = new LikePromote(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            } else {
                                final Runnable postRun = new UnLikePromote(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                            return;
                        }

                        if (nlItem.getMediaType() == 0) {
                            if (nlItem.getIsLike() == 0) { // if current status is not like
                                final Runnable postRun = new LikeThought(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            } else {
                                final Runnable postRun = new UnLikeThought(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                        } else {
                            if (nlItem.getIsLike() == 0) { // if current status is not like
                                final Runnable postRun = new LikeMedia(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            } else {
                                final Runnable postRun = new UnLikeMedia(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                        }

                        break;
                    // Reposting a kard equal to Constant.idKard is refused with a toast before any
                    // request is made. pos is carried into PostShare and comes back as arg1 of
                    // MSG_SHARE_DONE.
                    case R.id.icon_share_home:
                    case R.id.share_holder:
                        if (nlItem.getFkKard() == Constant.idKard) {
                            Utils.showToast(mContext, R.string.backard_repost_owner_kard);
                            return;
                        }
                        TaskExecuter.getInstance(mContext).execute(new PostShare(nlItem, pos));

                        break;
                    // Opens the count screen with count type 2 under request code 3. When it
                    // returns result code 1 for request 3, onActivityResult reloads the feed.
                    case R.id.share:
                        Intent intent = new Intent(mContext, BackkardIdentityDetailCount.class);
                        intent.putExtra("backkardidentity_extra_item_timeline", item);
                        intent.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                        intent.putExtra("backkardidentity_extra_is_show_comment", true);
                        intent.putExtra("backkardidentity_extra_type_of_count", 2);
                        startActivityForResult(intent, 3);
                        break;

                    // Mirrors the row tap but uses the ShowComment workers, which post the
                    // START_COMMENT codes. For media, pos is passed as the image position and
                    // travels in arg1.
                    case R.id.comment_holder:
                        if (nlItem.getMediaType() == 0) {
                            if (nlItem.getIdNews() == 0) {
                                TaskExecuter.getInstance(mContext).execute(new ShowTipsAnsTricksRunnable());
                            } else {
                                final Runnable postRun = new LoadDetailThoughtShowComment(nlItem);
                                TaskExecuter.getInstance(mContext).execute(postRun);
                            }
                        } else {
                            final Runnable postRun = new LoadDetailMediaShowComment(nlItem, pos);
                            TaskExecuter.getInstance(mContext).execute(postRun);
                        }

                        break;
                }
            }

            @Override
            public void OnEllipsized(ItemFeed item, boolean isReadMore, boolean isReadLess) {

            }
        });
    }


    /**
     * Handles the what codes posted by this fragment's workers, and each branch dismisses the
     * progress dialog the worker showed when it was built. The detail branches launch only while
     * isOpenTask is false and then raise it, so a later result is dropped. Codes not matched here
     * go to the superclass.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Both failure codes undo every guard a click may have set, so the next tap can open a
            // screen again. For a kard load, getDetailKard posts POST_NETWORK_ERROR and
            // LoadFriendKard then posts POST_LOADING_ERROR as well. This branch therefore runs
            // twice for one failure, and each run resets the same flags and dismisses the dialog.
            case POST_LOADING_ERROR:
            case POST_NETWORK_ERROR:
                isLoading = false;
                commonDismissProgressDialog();
                isOpenTask = false;
                break;
            // The fetched item is wrapped in a one-element list because the detail screen takes a
            // list extra. arg1 is the image index from LoadDetailMedia; the row tap passes 0, so
            // the current-image extra is added only when a positive index was given. The screen is
            // started for result 6, so a RESULT_OK from it reloads the feed.
            case POST_START_MEDIA_DETAIL:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> mArray = new ArrayList<>();
                    ItemBackkardTimeLine item = ((ItemBackkardTimeLine) msg.obj);
                    mArray.add(item);
                    Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", mArray);
                    intent.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                    intent.putExtra("backkardidentity_extra_id_timeline", item.getMediaId());
                    if (msg.arg1 > 0) {
                        intent.putExtra("backkardidentity_extra_id_current_image", msg.arg1);
                    }

                    // When the item belongs to the signed-in user (fkUser equals Constant.uid),
                    // the default kard is passed as the owner.
                    if (item.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }

                    startActivityForResult(intent, 6);
                    isOpenTask = true;
                }


                break;
            // Same as the media branch but with the comment flag set. For media type 0 the
            // timeline id is idNews, otherwise mediaId. The screen is started without a request
            // code, so returning from it does not trigger a reload.
            case POST_START_MEDIA_DETAIL_START_COMMENT:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> mArray = new ArrayList<>();
                    ItemBackkardTimeLine item = ((ItemBackkardTimeLine) msg.obj);
                    mArray.add(item);
                    Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", mArray);
                    intent.putExtra("backkardidentity_extra_type_of_current_view", item.getMediaType());
                    if (item.getMediaType() == 0) {
                        intent.putExtra("backkardidentity_extra_id_timeline", item.getIdNews());
                    } else {
                        intent.putExtra("backkardidentity_extra_id_timeline", item.getMediaId());
                    }

                    intent.putExtra("backkardidentity_extra_is_show_comment", true);

                    if (item.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    startActivity(intent);
                    isOpenTask = true;
                }


                break;
            // The thought detail always uses view type 0 and idNews as the timeline id. Like the
            // media detail, it is started for result 6.
            case POST_START_THOUGHT_DETAIL:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> mArray = new ArrayList<>();
                    ItemBackkardTimeLine item = ((ItemBackkardTimeLine) msg.obj);
                    mArray.add(item);
                    Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", mArray);
                    intent.putExtra("backkardidentity_extra_type_of_current_view", 0);
                    intent.putExtra("backkardidentity_extra_id_timeline", item.getIdNews());
                    if (item.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    startActivityForResult(intent, 6);
                    isOpenTask = true;
                }

                break;
            // Comment-first variant of the thought detail. It is started without a request code,
            // so no reload follows when it closes.
            case POST_START_THOUGHT_DETAIL_START_COMMENT:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<ItemBackkardTimeLine> mArray = new ArrayList<>();
                    ItemBackkardTimeLine item = ((ItemBackkardTimeLine) msg.obj);
                    mArray.add(item);
                    Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", mArray);
                    intent.putExtra("backkardidentity_extra_type_of_current_view", 0);
                    intent.putExtra("backkardidentity_extra_id_timeline", item.getIdNews());
                    intent.putExtra("backkardidentity_extra_is_show_comment", true);
                    if (item.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
                    }
                    startActivity(intent);
                    isOpenTask = true;
                }

                break;
            // isOpenTask is raised before the choice, so all three branches count as an open
            // screen. The kard goes to Utils.goToBackKardActivity in three cases: it is the user's
            // own, both isTraded and approved are positive, or it is an ItemLocaleze. Otherwise it
            // is shown in KonnectSearchAllKard as a one-item list of type 3. For example, someone
            // else's non-Localeze kard with isTraded 1 and approved 0 takes the last branch.
            case POST_START_KARD_DETAIL:
                commonDismissProgressDialog();
                if (!isOpenTask) {
                    ArrayList<VSKard> mArray = new ArrayList<VSKard>();
                    VSKard item = (VSKard) msg.obj;
                    mArray.add(item);

                    isOpenTask = true;

                    if (item.getFkUser() == Constant.uid) {
                        Utils.goToBackKardActivity(mContext, item);
                    } else if ((item.getIsTraded() > 0 && item.getApproved() > 0) || item instanceof ItemLocaleze) {
                        Utils.goToBackKardActivity(mContext, item);
                    } else {
                        Intent intent2 = new Intent(mContext, KonnectSearchAllKard.class);
                        intent2.putExtra("NewKollection_ext_list_type", 3);
                        intent2.putParcelableArrayListExtra("KonnectKard_ext_list_item", mArray);
                        startActivity(intent2);
                    }
                }


                break;
            // The worker has already changed isLike and the like count on the item, so only a
            // redraw is needed.
            case POST_LIKE_SUCCESS:
            case POST_UN_LIKE_SUCCESS:
                commonDismissProgressDialog();
                mFeedAdapter.notifyDataSetChanged();
                break;
            // The item was left unchanged on failure, so only the toast is shown.
            case POST_LIKE_FAIL:
                commonDismissProgressDialog();
                Utils.showToast(mContext, R.string.backard_detail_like_fail);

                break;
            case POST_UN_LIKE_FAIL:
                commonDismissProgressDialog();
                Utils.showToast(mContext, R.string.backard_detail_unlike_fail);

                break;
            case MSG_SHARE_DONE:
                // arg1 is -1 on failure, otherwise the feed position captured at tap time. The
                // tapped item itself travels in obj, and its repost count is incremented.
                if (msg.arg1 < 0) {
                    Utils.showToast(mContext, R.string.repost_fail);
                } else {
                    Utils.showToast(mContext, R.string.repost_successfully);
                    // The repost count is raised on the item delivered by the tap and the adapter
                    // redraws; a count of 4 becomes 5.
                    ItemHomeTimeLine itemHomeTimeLine = (ItemHomeTimeLine) msg.obj;
                    itemHomeTimeLine.setCountRepost(itemHomeTimeLine.getCountRepost() + 1);
                    mFeedAdapter.notifyDataSetChanged();
                }
                commonDismissProgressDialog();
                break;
            default:
                super.processHandlerMessage(msg);
                break;
        }
    }


    /**
     * Launched under request code 4, and its RESULT_OK reply is forwarded to the add-media screen.
     * isOpenTask is raised so that detail results arriving while the camera is up do not launch a
     * screen.
     */
    private void startPhoto() {

        Intent intent = new Intent(mContext, TakePhotoActivity24.class);
        isOpenTask = true;
        startActivityForResult(intent, 4);

    }

    /**
     * Video counterpart under request code 5, reached only from the permission result for request
     * 3.
     */
    private void startVideo() {
        Intent intent = new Intent(mContext, TakeVideoActivity27.class);
        startActivityForResult(intent, 5);
        isOpenTask = true;

    }

    /**
     * These are permission request codes, separate from the activity request codes used elsewhere.
     * Code 2 needs both CAMERA and WRITE_EXTERNAL_STORAGE before startPhoto runs. Code 3 needs
     * CAMERA and READ_EXTERNAL_STORAGE before startVideo runs. If either permission is denied,
     * nothing happens and no message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Permission Granted
                    startPhoto();
                }



            }
            break;
            case 3: {
                if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Permission Granted
                    startVideo();
                }
                break;
            }
        }

    }

    /**
     * Checks run in order: first result 1 for request 3 from the count screen, then RESULT_OK
     * replies for requests 6, 7, 4, 5 and REQUEST_CODE_POST_MEDIA. Only a result that is neither
     * request 3 with result 1 nor RESULT_OK goes to super. A RESULT_OK for a request code not
     * listed here stops in this method. Every reload passes the current mFeedArray size as its
     * index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 1 && requestCode == 3) {
            mCallBackEvent.reloadData(mFeedArray.size(), false);
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 6) {
            mCallBackEvent.reloadData(mFeedArray.size(), false);
        } else if(resultCode == Activity.RESULT_OK){
            if( requestCode == 7){
                mCallBackEvent.reloadData(mFeedArray.size(), false);
            }else if (requestCode == 4) {
                // The photo reply's Uri is turned into a file path with Utils.getPath, while the
                // video branch below passes the Uri string unchanged. Both target the current kard
                // Constant.idKard and come back under REQUEST_CODE_POST_MEDIA.
                Intent intent = new Intent(mContext, BackKardAddMediaActivity.class);
                String realPath = Utils.getPath(mContext, data.getData());
                intent.putExtra("addmediaurl", realPath);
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
                // After a media post returns RESULT_OK, the point dialog is shown and the feed
                // reloads with isScrollTop true.
                showPointDialog();
                mCallBackEvent.reloadData(mFeedArray.size(), true);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Shown through the host activity's support FragmentManager, so the fragment must be attached
     * when this runs. The dialog receives mHandler and the point text from
     * R.string.point_for_post_feed.
     */
    private void showPointDialog() {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        Home100PointDialogFragment fragment = new Home100PointDialogFragment(mHandler);
        Bundle b = new Bundle();
        b.putString("number_point", getString(R.string.point_for_post_feed));
        fragment.setArguments(b);
        fragment.show(mFragmentManager, "100Point");
    }

    /**
     * Fetches the kard's JSON and builds an item from its first element. An fkKardType of 9 or 3
     * yields an ItemLocaleze; any other value, including a missing field read as 0, yields an
     * ItemFullProperKard. It returns null on a JSON error or a network error, and the network case
     * also posts POST_NETWORK_ERROR.
     */
    private VSKard getDetailKard(long idKard) {
        JSONArray mResultArray;
        VSKard item = null;
        try {
            mResultArray = FeedRequestUtils.getKardDetailJSONData(idKard);

            int fkKardType = mResultArray.getJSONObject(0).optInt("fkKardType", 0);
            if (fkKardType == 9 || fkKardType == 3) {
                item = new ItemLocaleze(mResultArray.getJSONObject(0));
            } else {
                item = new ItemFullProperKard(mResultArray.getJSONObject(0));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (VKNetworkException e) {
            mHandler.sendEmptyMessage(POST_NETWORK_ERROR);
        }


        return item;


    }

    /**
     * Key type -1 uses the promote thought endpoint and the two-argument constructor with
     * isPromote true; every other key type uses the regular thought endpoint. Both look the item
     * up by idNews. A network failure posts MSG_HANDLE_EXCEPTION, which processHandlerMessage
     * passes to the superclass, and leaves the array null.
     */
    private ItemBackkardTimeLine getDetailThought(ItemHomeTimeLine itemFeed) {
        JSONArray mResultArray = null;
        ItemBackkardTimeLine item = null;

        boolean isPromote = false;

        if (itemFeed.getKey_type() == -1) {
            isPromote = true;
            try {
                mResultArray = HomeRequestUtils.getPromoteThoughtDetailJSONData(itemFeed.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }
        } else {
            try {
                mResultArray = FeedRequestUtils.getThoughtDetailJSONData(itemFeed.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }
        }


        // Guards the failed-request case, so the caller receives null and reports
        // POST_LOADING_ERROR instead of this method dereferencing a null array.
        if (mResultArray == null) {
            return null;
        }
        try {
            if (!isPromote) {
                item = new ItemBackkardTimeLine(mResultArray.getJSONObject(0));
            } else {
                item = new ItemBackkardTimeLine(mResultArray.getJSONObject(0), isPromote);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Key type -2 uses the promote media endpoint and anything else the regular media endpoint.
     * Both are keyed by idNews, not by mediaId. Only the first element of the reply is used, and
     * failures return null the same way as in getDetailThought.
     */
    private ItemBackkardTimeLine getDetailMedia(ItemHomeTimeLine itemFeed) {
        JSONArray mResultArray = null;
        ItemBackkardTimeLine item = null;

        if (itemFeed.getKey_type() == -2) {
            try {
                mResultArray = HomeRequestUtils.getPromoteMediaDetailJSONData(itemFeed.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }
        } else {
            try {
                mResultArray = FeedRequestUtils.getMediaDetailJSONData(itemFeed.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }
        }


        if (mResultArray == null) {
            return null;
        }
        try {
            item = new ItemBackkardTimeLine(mResultArray.getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Fetches store info through a TaskTemplate. doInBackground catches any exception, posts it as
     * MSG_HANDLE_EXCEPTION and returns null. onPostExecute parses the reply into ItemMarketDetail
     * and opens the store screen. A null reply or a parse error clears isOpenTask so the tap can
     * be retried, and the dialog is dismissed in every case.
     */
    private void goToStoreDetail(final long idMerchant) {
        commonShowProgressDialog();
        TaskExecuter.TaskTemplate task = new TaskExecuter.TaskTemplate<Void, String>() {
            public String doInBackground(Void... voids) {
                String data = null;
                try {
                    data = KonnectRequestUtils.getStoreInfo(idMerchant);
                } catch (Exception e) {
                    Message m = new Message();
                    m.what = MSG_HANDLE_EXCEPTION;
                    m.obj = e;
                    mHandler.sendMessage(m);
                }
                return data;
            }

            public void onPostExecute(String data) {
                try {
                    if(data != null){
                        JSONObject object = new JSONObject(data);
                        ItemMarketDetail item = new ItemMarketDetail(object);
                        Utils.goToStoreConnectDetail(getContext(),item);
                    }else{
                        isOpenTask = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    isOpenTask = false;
                }
                commonDismissProgressDialog();
            }
        };

        TaskExecuter.getInstance(getContext()).execute(task);
    }

    /**
     * Loads the tips-and-tricks kard that is shown for thoughts with idNews 0. Unlike the other
     * workers, it dismisses the dialog and starts BackkardIdentity itself instead of posting a
     * what code. Any parse failure is swallowed and leaves kard null, so nothing opens and no
     * error toast appears.
     */
    private class ShowTipsAnsTricksRunnable implements Runnable {
        public ShowTipsAnsTricksRunnable() {
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            // Starts empty, so after a network failure the isEmpty check skips parsing.
            String data = "";
            ItemFullProperKard kard = null;
            try {
                data = MyKardRequestUtils.getTipAndTrickKard();
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }
            if (!data.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(data);
                    kard = new ItemFullProperKard(array.getJSONObject(0));
                } catch (Exception ignored) {
                }
            }

            commonDismissProgressDialog();
            if (kard != null) {
                Intent intent = new Intent(mContext, BackkardIdentity.class);
                intent.putExtra("identityKard", kard);
                startActivity(intent);
            }
        }
    }

    /**
     * Reposts under the current kard Constant.idKard: a thought by idNews, or media by mediaId. It
     * then posts MSG_SHARE_DONE with the item in obj, and arg1 set to the tapped position on
     * success or -1 otherwise. A network failure sends MSG_HANDLE_EXCEPTION as well as the failing
     * MSG_SHARE_DONE, because resultPost stays empty.
     */
    private class PostShare implements Runnable {
        private ItemHomeTimeLine mShareItem;
        private int mPosition;

        public PostShare(ItemHomeTimeLine item, int position) {
            mShareItem = item;
            mPosition = position;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";
            // Obtained before the request, so a reply message exists whatever the outcome; obj and
            // arg1 are filled in after the try block.
            Message msg = mHandler.obtainMessage(MSG_SHARE_DONE);
            try {
                if (mShareItem.getMediaType() == 0) { //thought
                    resultPost = FeedRequestUtils.getRepostFeedResult(mShareItem.getIdNews(), Constant.idKard);
                } else {
                    resultPost = FeedRequestUtils.getRepostMediaResult(mShareItem.getMediaId(), Constant.idKard);
                }
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }

            msg.obj = mShareItem;
            // Success is a case-sensitive substring test: a reply containing "SUCCESS" or
            // "success" passes, while one containing only "Success" does not. Position 0 counts as
            // success, because the handler treats only negative values as failure.
            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                msg.arg1 = mPosition;
            } else {
                msg.arg1 = -1;
            }
            mHandler.sendMessage(msg);

        }
    }

    /**
     * Likes a promoted item by idNews. Key type -2 goes to the promote media endpoint; otherwise
     * (key type -1 from the click path) it uses the promote thought endpoint. On success it sets
     * isLike to 1 and adds one to the like count before posting POST_LIKE_SUCCESS, so the handler
     * only needs to redraw.
     */
    private class LikePromote implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikePromote(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";

            if (likeItem.getKey_type() == -2) {    //like promote media
                try {
                    resultPost = HomeRequestUtils.getLikePromoteMediaResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.what = MSG_HANDLE_EXCEPTION;
                    m.obj = e;
                    mHandler.sendMessage(m);
                }
            } else {    //like promote thought
                try {
                    resultPost = HomeRequestUtils.getLikePromoteFeedResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.what = MSG_HANDLE_EXCEPTION;
                    m.obj = e;
                    mHandler.sendMessage(m);
                }
            }

            // The item is changed here, before the handler runs, so the redraw shows the new
            // state; a count of 7 becomes 8. After a network error resultPost is empty, so
            // POST_LIKE_FAIL is sent in addition to MSG_HANDLE_EXCEPTION.
            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(1);
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    /**
     * Mirror of LikePromote that calls the unlike endpoints. On success it sets isLike to 0 and
     * subtracts one from the like count (8 becomes 7), then posts POST_UN_LIKE_SUCCESS.
     */
    private class UnLikePromote implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikePromote(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";

            if (likeItem.getKey_type() == -2) {    //unlike promote media
                try {
                    resultPost = HomeRequestUtils.getUnLikePromoteMediaResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.what = MSG_HANDLE_EXCEPTION;
                    m.obj = e;
                    mHandler.sendMessage(m);
                }
            } else {    //unlike promote thought
                try {
                    resultPost = HomeRequestUtils.getUnLikePromoteFeedResult(likeItem.getIdNews());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.what = MSG_HANDLE_EXCEPTION;
                    m.obj = e;
                    mHandler.sendMessage(m);
                }
            }

            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    /**
     * Likes a regular thought by idNews. The reply check and the item update follow the same rule
     * as LikePromote.
     */
    private class LikeThought implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikeThought(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";
            try {
                resultPost = FeedRequestUtils.getLikeFeedResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }

            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(1);
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    /**
     * Unlikes a regular thought by idNews, clearing isLike and lowering the count only when the
     * reply passes the success test.
     */
    private class UnLikeThought implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikeThought(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";
            try {
                resultPost = FeedRequestUtils.getUnLikeFeedResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }

            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    /**
     * Likes regular media. Unlike the other like workers, it also sends Constant.idKard, and it
     * passes idNews as the item key.
     */
    private class LikeMedia implements Runnable {
        private ItemHomeTimeLine likeItem;

        public LikeMedia(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";
            try {
                resultPost = FeedRequestUtils.getLikeMediaResult(Constant.idKard, likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }

            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(1);
                likeItem.setCountLike(likeItem.getCountLike() + 1);
                mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_LIKE_FAIL);
            }
        }
    }

    /**
     * Unlikes regular media by idNews alone, without the kard id that LikeMedia sends.
     */
    private class UnLikeMedia implements Runnable {
        private ItemHomeTimeLine likeItem;

        public UnLikeMedia(ItemHomeTimeLine item) {
            likeItem = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            String resultPost = "";
            try {
                resultPost = FeedRequestUtils.getUnLikeMediaResult(likeItem.getIdNews());
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message m = new Message();
                m.what = MSG_HANDLE_EXCEPTION;
                m.obj = e;
                mHandler.sendMessage(m);
            }

            if (resultPost.contains("SUCCESS") || resultPost.contains("success")) {
                likeItem.setIsLike(0);
                likeItem.setCountLike(likeItem.getCountLike() - 1);
                mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
            }
        }
    }

    /**
     * Fetches the full thought through getDetailThought. It posts POST_START_THOUGHT_DETAIL
     * carrying the item, or POST_LOADING_ERROR when the result is null, which also covers network
     * failures.
     */
    private class LoadDetailThought implements Runnable {
        private ItemHomeTimeLine item;

        public LoadDetailThought(ItemHomeTimeLine nlitem) {
            item = nlitem;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine nlItem = null;
            nlItem = getDetailThought(item);
            if (nlItem != null) {
                Message m = new Message();
                m.obj = nlItem;
                m.what = POST_START_THOUGHT_DETAIL;
                mHandler.sendMessage(m);
            } else {
                Message m = mHandler.obtainMessage();
                m.what = POST_LOADING_ERROR;
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * Runs the same fetch as LoadDetailThought; only the what code differs, and it selects the
     * comment-first screen.
     */
    private class LoadDetailThoughtShowComment implements Runnable {
        private ItemHomeTimeLine item;

        public LoadDetailThoughtShowComment(ItemHomeTimeLine nlitem) {
            item = nlitem;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine nlItem = null;
            nlItem = getDetailThought(item);
            if (nlItem != null) {
                Message m = new Message();
                m.obj = nlItem;
                m.what = POST_START_THOUGHT_DETAIL_START_COMMENT;
                mHandler.sendMessage(m);
            } else {
                Message m = mHandler.obtainMessage();
                m.what = POST_LOADING_ERROR;
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * Fetches media detail through getDetailMedia and posts POST_START_MEDIA_DETAIL with
     * indexMedia in arg1. The row tap builds it with 0, so the handler adds no current-image
     * extra.
     */
    private class LoadDetailMedia implements Runnable {
        private ItemHomeTimeLine item;
        private int indexMedia = 0;

        public LoadDetailMedia(ItemHomeTimeLine nlitem, int imagePosition) {
            item = nlitem;
            indexMedia = imagePosition;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine nlItem = null;
            nlItem = getDetailMedia(item);
            if (nlItem != null) {
                Message m = new Message();
                m.obj = nlItem;
                m.arg1 = indexMedia;
                m.what = POST_START_MEDIA_DETAIL;
                mHandler.sendMessage(m);
            } else {
                Message m = mHandler.obtainMessage();
                m.what = POST_LOADING_ERROR;
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * Comment-first variant of LoadDetailMedia. The click listener builds it with the row position
     * as indexMedia, which is carried in arg1 of POST_START_MEDIA_DETAIL_START_COMMENT.
     */
    private class LoadDetailMediaShowComment implements Runnable {
        private ItemHomeTimeLine item;
        private int indexMedia = 0;

        public LoadDetailMediaShowComment(ItemHomeTimeLine nlitem, int imagePosition) {
            item = nlitem;
            indexMedia = imagePosition;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ItemBackkardTimeLine nlItem = null;
            nlItem = getDetailMedia(item);
            if (nlItem != null) {
                Message m = new Message();
                m.obj = nlItem;
                m.arg1 = indexMedia;
                m.what = POST_START_MEDIA_DETAIL_START_COMMENT;
                mHandler.sendMessage(m);
            } else {
                Message m = mHandler.obtainMessage();
                m.what = POST_LOADING_ERROR;
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * Loads a kard by id through getDetailKard and posts POST_START_KARD_DETAIL, where the handler
     * chooses which kard screen to open. A null kard becomes POST_LOADING_ERROR.
     */
    private class LoadFriendKard implements Runnable {
        private long fkKard;

        public LoadFriendKard(long idKard) {
            fkKard = idKard;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            VSKard nlItem = null;
            nlItem = getDetailKard(fkKard);
            if (nlItem != null) {
                Message m = new Message();
                m.obj = nlItem;
                m.what = POST_START_KARD_DETAIL;
                mHandler.sendMessage(m);
            } else {
                Message m = mHandler.obtainMessage();
                m.what = POST_LOADING_ERROR;
                mHandler.sendMessage(m);
            }
        }

    }
}
