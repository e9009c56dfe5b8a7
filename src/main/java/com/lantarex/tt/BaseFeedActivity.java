/*
 * Runs a feed screen that subclasses fill with ItemFeed rows: the list, its FeedAdapter and the
 * ListView given to setListView share this state, and taps on a row are turned into work. Each tap
 * builds one of the inner Runnables, which shows a progress dialog as soon as it is constructed,
 * is handed to TaskExecuter, calls a request helper, and reports back by sending a Message whose
 * what code handleMessage switches on to open a detail screen, refresh the adapter or show a
 * toast. The flags isLoading and isOpenTask gate taps and screen openings, and onResume clears
 * isOpenTask. Activity results reload the feed through the CallBackEvent, so setListView must have
 * been called before any such result arrives.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.lantarex.adapter.FeedAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.fragments.Home100PointDialogFragment;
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
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseFeedActivity extends BaseToolbarActivity {

	/**
	 * Implemented by the subclass that owns loading. onActivityResult always passes
	 * mFeedArray.size() as index, and passes true for the scroll flag only after a new media post.
	 */
	public interface CallBackEvent{
		void reloadData(int index, boolean isSetScrollPositionToEnd);
	}
	/**
	 * Created in the constructor, so it already exists when onCreate hands it to the FeedAdapter.
	 */
	protected ArrayList<ItemFeed> mFeedArray;
	protected FeedAdapter mFeedAdapter;
	protected ListView mListView;
	private CallBackEvent mCallBackEvent;
	/**
	 * isOpenTask is set when a screen opens or a business kard request starts, and is checked
	 * before a detail screen opens, so a second result cannot open a second screen. It is cleared
	 * in onResume and on loading or network errors. While isLoading is true, taps are ignored and
	 * only isOpenTask is cleared.
	 */
	private boolean isOpenTask = false, isLoading = false;
	/**
	 * Message what codes that this class both sends and handles. handleMessage passes any other
	 * code to the superclass.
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
	private final int DISPLAY_ABOUT_MODE = 3;
	/**
	 * Request code for BackKardAddMediaActivity. An OK result for it shows the point dialog and
	 * reloads with the scroll flag set.
	 */
	private static final int REQUEST_CODE_POST_MEDIA = 1000;
	protected static final int PAGE_SIZE_DEFAULT = 10;
	protected static final int PAGE_INDEX = 1;

	public BaseFeedActivity() {
		mFeedArray = new ArrayList<ItemFeed>();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The adapter is built before adapterEvent attaches its click listener. setListView relies
		// on this having run, so subclasses must call super.onCreate before setListView.
		mFeedAdapter = new FeedAdapter(BaseFeedActivity.this, null,
				mFeedArray, null);
		adapterEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen allows the next detail result to open a screen again.
		isOpenTask = false;
	}

	/**
	 * Binds the shared adapter to the subclass's ListView and stores the callback that
	 * onActivityResult uses for reloads.
	 */
	protected void setListView(ListView lv, CallBackEvent event){
		mListView = lv;
		mListView.setAdapter(mFeedAdapter);
		mCallBackEvent = event;
	}
	/**
	 * Fetches the tip-and-trick kard as a JSON array, builds an ItemFullProperKard from its first
	 * element and opens BackkardIdentity with it. A thought whose idNews is 0 starts this runnable
	 * instead of a thought detail load.
	 */
	private class ShowTipsAnsTricksRunnable implements Runnable {

		public ShowTipsAnsTricksRunnable() {
			// Like every runnable here, it shows the dialog in its constructor, on the tapping
			// thread, before TaskExecuter runs it.
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			String strTaps = "";
			try {
				strTaps = MyKardRequestUtils.getTipAndTrickKard();
			} catch (VKNetworkException e) {
				// After a network error strTaps stays empty, so the parse below is skipped and
				// nothing opens.
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			ItemFullProperKard kard = null;
			// Any parse failure, including an empty array, leaves kard null, so the dialog is
			// dismissed and no screen opens.
			if (!strTaps.isEmpty()) {
				try {
					JSONArray kardIDJson = new JSONArray(strTaps);
					kard = new ItemFullProperKard(kardIDJson.getJSONObject(0));
				} catch (Exception e) {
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
	 * Loads a full kard by id for a non-promoted row's icon or name. A null result from
	 * getDetailKard, meaning the JSON could not be read, becomes POST_LOADING_ERROR, which
	 * dismisses the dialog and clears isOpenTask.
	 */
	private class LoadFriendKard implements Runnable {
		private long fkKard = 0;

		public LoadFriendKard(long fkKard) {
			this.fkKard = fkKard;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				// Returns either an ItemLocaleze or an ItemFullProperKard. handleMessage's kard
				// case chooses the screen partly from that type.
				VSKard kard = getDetailKard(fkKard);
				if (kard != null) {
					Message message = new Message();
					message.obj = kard;
					message.what = POST_START_KARD_DETAIL;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Loads media detail for the comment icon, comment text or row root. The adapter always builds
	 * it with index 0, and handleMessage adds the current-image extra only when arg1 > 0. With
	 * index 0, arg1 is 0 and no extra is added.
	 */
	private class LoadDetailMedia implements Runnable {
		private ItemHomeTimeLine item = null;
		private int postIndex = 0;

		public LoadDetailMedia(ItemHomeTimeLine item, int index) {
			this.item = item;
			postIndex = index;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				ItemBackkardTimeLine detailItem = getDetailMedia(item);
				if (detailItem != null) {
					Message message = new Message();
					message.obj = detailItem;
					message.arg1 = postIndex;
					message.what = POST_START_MEDIA_DETAIL;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Same load as LoadDetailMedia, but it reports POST_START_MEDIA_DETAIL_START_COMMENT so the
	 * detail screen opens with comments shown. arg1 carries the tapped list position, but that
	 * handler case does not read it.
	 */
	private class LoadDetailMediaShowComment implements Runnable {
		private ItemHomeTimeLine item = null;
		private int postIndex = 0;

		public LoadDetailMediaShowComment(ItemHomeTimeLine item, int index) {
			this.item = item;
			postIndex = index;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				ItemBackkardTimeLine detailItem = getDetailMedia(item);
				if (detailItem != null) {
					Message message = new Message();
					message.obj = detailItem;
					message.arg1 = postIndex;
					message.what = POST_START_MEDIA_DETAIL_START_COMMENT;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Loads a thought's detail. getDetailThought chooses the promoted endpoint when key_type is
	 * -1. No index is carried because the thought detail handler fixes the view type to 0.
	 */
	private class LoadDetailThought implements Runnable {
		private ItemHomeTimeLine item = null;

		public LoadDetailThought(ItemHomeTimeLine item) {
			this.item = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				ItemBackkardTimeLine detailItem = getDetailThought(item);
				if (detailItem != null) {
					Message message = new Message();
					message.obj = detailItem;
					message.what = POST_START_THOUGHT_DETAIL;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Thought load for the comment holder. It reports the START_COMMENT code so the detail screen
	 * opens with comments shown.
	 */
	private class LoadDetailThoughtShowComment implements Runnable {
		private ItemHomeTimeLine item = null;

		public LoadDetailThoughtShowComment(ItemHomeTimeLine item) {
			this.item = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				ItemBackkardTimeLine detailItem = getDetailThought(item);
				if (detailItem != null) {
					Message message = new Message();
					message.obj = detailItem;
					message.what = POST_START_THOUGHT_DETAIL_START_COMMENT;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Likes a media row using the current kard id and the row's idNews. Success means the response
	 * text contains "SUCCESS" or "success".
	 */
	private class LikeMedia implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public LikeMedia(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			String str = "";
			try {
				str = FeedRequestUtils.getLikeMediaResult(Constant.idKard,
						likeItem.getIdNews());
			} catch (VKNetworkException e) {
				// After this, str is still "", so the check below also sends POST_LIKE_FAIL along
				// with the exception message.
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			if (str.contains("SUCCESS") || str.contains("success")) {
				// The row object is updated in place; for example, a count of 4 becomes 5.
				// POST_LIKE_SUCCESS then only calls notifyDataSetChanged to redraw it.
				likeItem.setIsLike(1);
				likeItem.setCountLike(likeItem.getCountLike() + 1);
				mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_LIKE_FAIL);
			}
		}
	}

	/**
	 * Same flow as LikeMedia, but for a thought (mediaType 0). The feed endpoint takes only the
	 * row's idNews, without the kard id.
	 */
	private class LikeThought implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public LikeThought(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			String str = "";
			try {
				str = FeedRequestUtils.getLikeFeedResult(likeItem.getIdNews());
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			if (str.contains("SUCCESS") || str.contains("success")) {
				likeItem.setIsLike(1);
				likeItem.setCountLike(likeItem.getCountLike() + 1);
				mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_LIKE_FAIL);
			}
		}
	}

	/**
	 * Removes a like from a media row. It reverses LikeMedia's local change, so a count of 5
	 * becomes 4 and isLike becomes 0.
	 */
	private class UnLikeMedia implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public UnLikeMedia(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			String str = "";
			try {
				str = FeedRequestUtils
						.getUnLikeMediaResult(likeItem.getIdNews());
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			// A successful unlike reports POST_UN_LIKE_SUCCESS, which handleMessage treats the
			// same as POST_LIKE_SUCCESS: dismiss and refresh the list.
			if (str.contains("SUCCESS") || str.contains("success")) {
				likeItem.setIsLike(0);
				likeItem.setCountLike(likeItem.getCountLike() - 1);
				mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
			}
		}
	}

	/**
	 * Thought counterpart of UnLikeMedia, using the unlike-feed endpoint. A thrown request
	 * likewise leaves str empty and also sends POST_UN_LIKE_FAIL.
	 */
	private class UnLikeThought implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public UnLikeThought(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			String str = "";
			try {
				str = FeedRequestUtils.getUnLikeFeedResult(likeItem.getIdNews());
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			if (str.contains("SUCCESS") || str.contains("success")) {
				likeItem.setIsLike(0);
				likeItem.setCountLike(likeItem.getCountLike() - 1);
				mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
			}
		}
	}

	/**
	 * Likes a promoted row. key_type -2 uses the promoted media endpoint, and any other value,
	 * which from the adapter means -1, uses the promoted feed endpoint.
	 */
	private class LikePromote implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public LikePromote(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				String str = "";
				if (likeItem.getKey_type() == -2) {
					str = HomeRequestUtils.getLikePromoteMediaResult(likeItem
							.getIdNews());
				} else {
					str = HomeRequestUtils.getLikePromoteFeedResult(likeItem
							.getIdNews());
				}

				if (str.contains("SUCCESS") || str.contains("success")) {
					likeItem.setIsLike(1);
					likeItem.setCountLike(likeItem.getCountLike() + 1);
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
	}

	/**
	 * Promoted counterpart of the unlike runnables, with the same -2 media versus feed choice and
	 * the same local decrement of the count.
	 */
	private class UnLikePromote implements Runnable {
		private ItemHomeTimeLine likeItem = null;

		public UnLikePromote(ItemHomeTimeLine item) {
			likeItem = item;
			commonShowProgressDialog();
		}

		@Override
		public void run() {
			try {
				String str = "";
				if (likeItem.getKey_type() == -2) {
					str = HomeRequestUtils
							.getUnLikePromoteMediaResult(likeItem.getIdNews());
				} else {
					str = HomeRequestUtils.getUnLikePromoteFeedResult(likeItem
							.getIdNews());
				}
				if (str.contains("SUCCESS") || str.contains("success")) {
					likeItem.setIsLike(0);
					likeItem.setCountLike(likeItem.getCountLike() - 1);
					mHandler.sendEmptyMessage(POST_UN_LIKE_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(POST_UN_LIKE_FAIL);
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

	/**
	 * Reposts a row under the current kard. A thought (mediaType 0) is reposted by idNews and any
	 * other row by mediaId.
	 */
	private class PostShare implements Runnable {
		private ItemHomeTimeLine mShareItem;
		private int mPosition;

		public PostShare(ItemHomeTimeLine item, int pos) {
			mShareItem = item;
			mPosition = pos;
			commonShowProgressDialog();
		}

		public void run() {
			String url = "";
			// The message is obtained before the request so it is always sent. arg1 carries the
			// clicked list position on success and -1 otherwise, and obj carries the tapped item.
			Message message = mHandler.obtainMessage(MSG_SHARE_DONE);
			if (mShareItem.getMediaType() == 0) {
				try {
					url = FeedRequestUtils.getRepostFeedResult(
							mShareItem.getIdNews(), Constant.idKard);
				} catch (VKNetworkException e) {
					// A thrown request leaves url empty, so the share message still follows with
					// arg1 -1.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
			} else {
				try {
					url = FeedRequestUtils.getRepostMediaResult(
							mShareItem.getMediaId(), Constant.idKard);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
			}
			message.obj = mShareItem;
			// For example, a successful repost tapped at position 3 sends arg1 3. Position 0 gives
			// arg1 0, which the handler still counts as success because it tests only for a
			// negative value.
			if (url.contains("SUCCESS") || url.contains("success")) {
				message.arg1 = mPosition;
			} else {
				message.arg1 = -1;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Define listener for timeline events(click on comment/comment holder, Icon
	 * / Name, Comment icon, like icon, share icon)
	 */
	private void adapterEvent() {
		// Only OnTimelineClick acts; OnEllipsized is left empty.
		mFeedAdapter
				.setOnTimelineClickListener(new FeedAdapter.OnTimelineClickListener() {

					@Override
					public void OnEllipsized(ItemFeed item, boolean lessed,
							boolean expanded) {
					}

					@Override
					public void OnTimelineClick(int viewId, ItemFeed item,
							int pos) {
						// The cast expects every ItemFeed in this adapter to be an
						// ItemHomeTimeLine. Any other subtype throws ClassCastException on tap.
						ItemHomeTimeLine itemView = (ItemHomeTimeLine) item;
						if (isLoading) {
							isOpenTask = false;
						} else {
							switch (viewId) {
							case R.id.icon_like_home:
							case R.id.like_holder:
								// key_type -1 and -2 mark promoted rows. Other rows pick the
								// thought or media endpoint by mediaType, then like or unlike by
								// isLike. For example, key_type 5, mediaType 0 and isLike 1 starts
								// UnLikeThought.
								if (itemView.getKey_type() != -2
										&& itemView.getKey_type() != -1) {// type of kard or locaszze
									if (itemView.getMediaType() == 0) {// feed
										if (itemView.getIsLike() == 0) {
											TaskExecuter.getInstance(mContext)
													.execute(
															new LikeThought(
																	itemView));
										} else {
											TaskExecuter.getInstance(mContext)
													.execute(
															new UnLikeThought(
																	itemView));
										}
									} else {// media
										if (itemView.getIsLike() == 0) {
											TaskExecuter.getInstance(mContext)
													.execute(
															new LikeMedia(
																	itemView));
										} else {
											TaskExecuter.getInstance(mContext)
													.execute(
															new UnLikeMedia(
																	itemView));
										}
									}
								} else { // Type of promote
									if (itemView.getIsLike() == 0) {
										TaskExecuter.getInstance(mContext)
												.execute(
														new LikePromote(
																itemView));
									} else {
										TaskExecuter.getInstance(mContext)
												.execute(
														new UnLikePromote(
																itemView));
									}
								}

								break;
							case R.id.icon:
							case R.id.name:
								// A promoted row opens its business kard only when fkKard is
								// positive, no screen or task is pending, and the row's fkUser
								// differs from the store detail currently recorded in
								// StoreConnectZoneDetailActivity.
								if (itemView.getKey_type() == -2
										|| itemView.getKey_type() == -1) {
									if (itemView.getFkKard() > 0
											&& !isOpenTask
											&& StoreConnectZoneDetailActivity.mCurrentStoreDetailId != itemView
													.getFkUser()) {
										TaskExecuter.getInstance(mContext).execute(
												new GetBusinessKardViewRunnable(
														itemView.getFkKard() + "", 3));
										// Set at once so that a second tap before the result
										// cannot start another request. POST_LOADING_ERROR clears
										// it if the lookup finds nothing.
										isOpenTask = true;
									}
								} else {
									TaskExecuter.getInstance(mContext)
											.execute(
													new LoadFriendKard(
															itemView.getFkKard()));
								}
								break;
							case R.id.share: {
								// Opens the count screen with count type 2 and comments shown,
								// under request code 3. onActivityResult reloads only when that
								// screen returns RESULT_DIRTY.
								Intent intent = new Intent(mContext,
										BackkardIdentityDetailCount.class);
								intent.putExtra("backkardidentity_extra_item_timeline", item);
								intent.putExtra("backkardidentity_extra_type_of_current_view",
										item.getMediaType());
								intent.putExtra("backkardidentity_extra_is_show_comment", true);
								intent.putExtra("backkardidentity_extra_type_of_count", 2);
								startActivityForResult(intent, 3);
								break;
							}
							case R.id.share_holder:
							case R.id.icon_share_home:
								// A user cannot repost a row from the current kard; the request is
								// skipped and only a toast is shown.
								if (itemView.getFkKard() == Constant.idKard) {
									Utils.showToast(
											mContext,
											R.string.backard_repost_owner_kard);
								} else {
									TaskExecuter.getInstance(mContext)
											.execute(
													new PostShare(itemView,
															pos));
								}
								break;
							case R.id.icon_comment:
							case com.lantarex.greencom.R.id.root:
							case R.id.comment:
								// Thoughts with idNews 0 open the tips screen, other thoughts load
								// their detail, and media loads detail with index 0.
								if (itemView.getMediaType() == 0) {
									if (itemView.getIdNews() == 0) {
										TaskExecuter.getInstance(mContext)
												.execute(
														new ShowTipsAnsTricksRunnable());
									} else {
										TaskExecuter
												.getInstance(mContext)
												.execute(
														new LoadDetailThought(
																itemView));
									}
								} else {
									TaskExecuter.getInstance(mContext)
											.execute(
													new LoadDetailMedia(
															itemView, 0));
								}
								// Stored after the task is handed off, for other screens to read
								// from Constant.
								Constant.imageURLMerchantSelected = itemView
										.getLogo();
								break;
							// Same dispatch as the comment icon, but using the show-comment
							// runnables. Media also passes the tapped position.
							case R.id.comment_holder:
								if (itemView.getMediaType() == 0) {
									if (itemView.getIdNews() == 0) {
										TaskExecuter.getInstance(mContext)
												.execute(
														new ShowTipsAnsTricksRunnable());
									} else {
										TaskExecuter.getInstance(mContext)
												.execute(
														new LoadDetailThoughtShowComment(
																itemView));
									}
								} else {
									TaskExecuter
											.getInstance(mContext)
											.execute(
													new LoadDetailMediaShowComment(
															itemView, pos));
								}
								break;

							default:
								break;
							}
						}
					}
				});
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		// Clears both flags so that further taps and screen openings work after a failed load.
		case POST_LOADING_ERROR:
			isLoading = false;
			commonDismissProgressDialog();
			isOpenTask = false;
			break;
		case POST_START_MEDIA_DETAIL:
			commonDismissProgressDialog();
			// Opens a one-element detail list under request code 6, so an OK return reloads the
			// feed. The owner extra is added only when the item's fkUser equals Constant.uid.
			if (!isOpenTask) {
				ArrayList<ItemBackkardTimeLine> arrBackkardTimeLine = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemBackkardTimeLine = (ItemBackkardTimeLine) msg.obj;
				arrBackkardTimeLine.add(itemBackkardTimeLine);
				Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
				intent.putExtra("backkardidentity_extra_list_time",
						arrBackkardTimeLine);
				intent.putExtra("backkardidentity_extra_type_of_current_view", itemBackkardTimeLine.getMediaType());
				intent.putExtra("backkardidentity_extra_id_timeline", itemBackkardTimeLine.getMediaId());
				if (msg.arg1 > 0) {
					intent.putExtra("backkardidentity_extra_id_current_image", msg.arg1);
				}
				if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
					intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
				}
				startActivityForResult(intent,6);
				isOpenTask = true;
			}
			break;
		case POST_START_KARD_DETAIL:
			commonDismissProgressDialog();
			if (!isOpenTask) {
				ArrayList<VSKard> kardsArray = new ArrayList<VSKard>();
				VSKard itemKard = (VSKard) msg.obj;
				kardsArray.add(itemKard);
				// isOpenTask is set before the check below, since every branch opens a screen.
				// Another user's kard that is not both traded and approved, and is not an
				// ItemLocaleze, opens the search screen; the user's own kard and the others open
				// the back kard screen.
				isOpenTask = true;
				if (itemKard.getFkUser() != Constant.uid
						&& (itemKard.getIsTraded() <= 0
								|| itemKard.getApproved() <= 0)
						&& !(itemKard instanceof ItemLocaleze)) {
					Intent intent = new Intent(mContext, KonnectSearchAllKard.class);
					intent.putExtra("NewKollection_ext_list_type", 3);
					intent.putParcelableArrayListExtra(
							"KonnectKard_ext_list_item", kardsArray);
					startActivity(intent);
				} else {
					Utils.goToBackKardActivity(mContext, itemKard);
				}
			}
			break;
		case POST_NETWORK_ERROR:
			isLoading = false;
			commonDismissProgressDialog();
			isOpenTask = false;
			break;
		// The runnables have already updated the row's like state and count, so redrawing the list
		// is enough.
		case POST_LIKE_SUCCESS:
		case POST_UN_LIKE_SUCCESS:
			commonDismissProgressDialog();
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
		// Chooses the id extra by type, idNews for a thought and mediaId otherwise. Unlike
		// POST_START_MEDIA_DETAIL, it starts without a result, so returning does not reload the
		// feed.
		case POST_START_MEDIA_DETAIL_START_COMMENT:
			commonDismissProgressDialog();
			if (!isOpenTask) {
				ArrayList<ItemBackkardTimeLine> arrBackkardTimeLine = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemBackkardTimeLine = (ItemBackkardTimeLine) msg.obj;
				arrBackkardTimeLine.add(itemBackkardTimeLine);
				Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
				intent.putExtra("backkardidentity_extra_list_time",
						arrBackkardTimeLine);
				intent.putExtra(
						"backkardidentity_extra_type_of_current_view",
						itemBackkardTimeLine.getMediaType());
				if (itemBackkardTimeLine.getMediaType() == 0) {
					intent.putExtra("backkardidentity_extra_id_timeline",
							itemBackkardTimeLine.getIdNews());
				} else {
					intent.putExtra("backkardidentity_extra_id_timeline",
							itemBackkardTimeLine.getMediaId());
				}
				intent.putExtra("backkardidentity_extra_is_show_comment", true);
				if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
					intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
				}
				startActivity(intent);
				isOpenTask = true;
			}
			break;
		// The thought detail opens with view type 0 and idNews under request code 6, so an OK
		// return reloads.
		case POST_START_THOUGHT_DETAIL:
			commonDismissProgressDialog();
			if (!isOpenTask) {
				ArrayList<ItemBackkardTimeLine> arrBackkardTimeLine = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemBackkardTimeLine = (ItemBackkardTimeLine) msg.obj;
				arrBackkardTimeLine.add(itemBackkardTimeLine);
				Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
				intent.putExtra("backkardidentity_extra_list_time",
						arrBackkardTimeLine);
				intent.putExtra("backkardidentity_extra_type_of_current_view", 0);
				intent.putExtra("backkardidentity_extra_id_timeline",
						itemBackkardTimeLine.getIdNews());
				if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
					intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
				}
				startActivityForResult(intent, 6);
				isOpenTask = true;
			}
			break;
		// Thought detail with comments shown. It is started without a result, so the feed does not
		// reload on return.
		case POST_START_THOUGHT_DETAIL_START_COMMENT:
			commonDismissProgressDialog();
			if (!isOpenTask) {
				ArrayList<ItemBackkardTimeLine> arrBackkardTimeLine = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemBackkardTimeLine = (ItemBackkardTimeLine) msg.obj;
				arrBackkardTimeLine.add(itemBackkardTimeLine);
				Intent intent = new Intent(mContext, BackkardIdentityDetail.class);
				intent.putExtra("backkardidentity_extra_list_time",
						arrBackkardTimeLine);
				intent.putExtra("backkardidentity_extra_type_of_current_view", 0);
				intent.putExtra("backkardidentity_extra_id_timeline",
						itemBackkardTimeLine.getIdNews());
				intent.putExtra("backkardidentity_extra_is_show_comment", true);
				if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
					intent.putExtra("backkardidentity_extra_type_id_kard_owner", MyApplication.instance.myKardDefault);
				}
				startActivity(intent);
				isOpenTask = true;
			}
			break;
		case POST_GET_BUSINESS_KARD_INFO:
			commonDismissProgressDialog();
			// GetBusinessKardViewRunnable sends this message only with a non-empty list; an empty
			// one is reported as POST_LOADING_ERROR.
			ArrayList<ItemLocaleze> arrStore = (ArrayList<ItemLocaleze>) msg.obj;
			if (arrStore.size() > 0 && arrStore.get(0) instanceof ItemLocaleze) {
				// A single store opens its detail and closes this feed screen. Several stores open
				// the business list under the category of the first store.
				if (arrStore.size() == 1) {
					ItemLocaleze item = arrStore.get(0);
					// Missing or empty coordinates are replaced by "0" for both values before the
					// store detail opens.
					if (item.getLatitude() == null
							|| item.getLatitude().length() <= 0
							|| item.getLongitude() == null
							|| item.getLongitude().length() <= 0) {
						item.setLatitude("0");
						item.setLongitude("0");
					}
					Utils.goToStoreConnectDetail(mContext, item);
					finish();

				} else {
					Intent intent = new Intent(mContext, KonnectBusinessNew.class);
					intent.putExtra("KonnectBusiness_ext_category", arrStore.get(0).getCategoryid());
					intent.putExtra("KonnectBusiness_ext_list_item", arrStore);
					intent.putExtra("ext_is_list_business_home", true);
					startActivity(intent);
				}
			}
			break;
		case MSG_SHARE_DONE:
			// A negative arg1 is the failure marker set by PostShare. Otherwise the tapped item,
			// carried in obj, has its repost count raised by one locally without reloading.
			if (msg.arg1 < 0) {
				Utils.showToast(mContext, R.string.repost_fail);
			} else {
				Utils.showToast(mContext, R.string.repost_successfully);
				ItemHomeTimeLine item = (ItemHomeTimeLine) msg.obj;
				item.setCountRepost(item.getCountRepost() + 1);
				mFeedAdapter.notifyDataSetChanged(); // Refresh Adapter
			}
			commonDismissProgressDialog();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	/**
	 * Take Photo
	 */
	private void startPhoto() {
		// Request code 4 is handled in onActivityResult, which sends the chosen photo to
		// BackKardAddMediaActivity.
		isOpenTask = true;
		startActivityForResult(new Intent(mContext, TakePhotoActivity24.class), 4);
	}

	/**
	 * Get Video
	 */
	private void startVideo() {
		// Request code 5 is handled in onActivityResult, which sends the video Uri to
		// BackKardAddMediaActivity.
		startActivityForResult(new Intent(mContext,TakeVideoActivity27.class),5);
		isOpenTask = true;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults){
		// Code 2 needs both CAMERA and WRITE_EXTERNAL_STORAGE granted to take a photo. Code 3
		// needs CAMERA and READ_EXTERNAL_STORAGE granted to record video. Other codes are ignored.
		switch(requestCode){
		case 2:
			if(PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.CAMERA") && PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.WRITE_EXTERNAL_STORAGE"))
				startPhoto();
			break;
		case 3:
			if(PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.CAMERA") && PermissionUtils.isPermissionGranted(permissions, grantResults, "android.permission.READ_EXTERNAL_STORAGE"))
				startVideo();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// An OK result from a detail screen (request 6)
		// reloads. Reloads start at the current list size.
		if((resultCode == BackkardIdentityDetailCount.RESULT_DIRTY && requestCode == 3) || (resultCode == RESULT_OK && requestCode == 6)) {
			// Request 3 reloads only on the count screen's RESULT_DIRTY; the flag is false, so the
			// scroll position is kept.
			mCallBackEvent.reloadData(mFeedArray.size(), false);
		}else{
			if(resultCode == RESULT_OK){
				if(requestCode == 7) {
					// Request code 7 is not started in this class; its OK result only reloads.
					mCallBackEvent.reloadData(mFeedArray.size(), false);
				} else if (requestCode == 4) {	// Post New Media
					Intent intent = new Intent(mContext, BackKardAddMediaActivity.class);
					intent.putExtra("extrakardid",
							Constant.idKard);
					// The photo's file path is resolved from the returned Uri. data must be
					// non-null here, or getData throws, and the path goes out as type 3 with
					// subtype 1.
					String mediaPath = Utils.getPath(mContext, data.getData());
					intent.putExtra("addmediaurl",
							mediaPath);

					intent.putExtra("addmediatype",
							3);
					intent.putExtra("addmediasubtype",
							1);
					startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
				} else if (requestCode == 5) {	// Post new Video
					Intent intent = new Intent(mContext,BackKardAddMediaActivity.class);
					// Unlike the photo branch, the video Uri is passed as its string form, with
					// type 1 and subtype 7.
					intent.putExtra("addmediaurl", data.getData().toString());

					intent.putExtra("addmediatype",1);
					intent.putExtra("addmediasubtype",7);

					intent.putExtra("extrakardid",
							Constant.idKard);

					startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
				} else if(requestCode == REQUEST_CODE_POST_MEDIA){
					// After a new post, the point dialog is shown and the reload scrolls to the
					// end.
					showPointDialog();
					mCallBackEvent.reloadData(mFeedArray.size(), true);
				}
			}else{
				// Only non-OK results reach the superclass. OK results with request codes not
				// listed above do nothing.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Shows the points dialog, passing it mHandler and the points text from a string resource
	 * under the tag "100Point".
	 */
	private void showPointDialog() {
		FragmentManager fm = getSupportFragmentManager();
		Home100PointDialogFragment pointDialog = new Home100PointDialogFragment(mHandler);
		Bundle bundle = new Bundle();
		bundle.putString("number_point", getString(R.string.point_for_post_feed));
		pointDialog.setArguments(bundle);
		pointDialog.show(fm, "100Point");
	}

	/**
	 * Reads fkKardType from the first JSON object, defaulting to 0. Types 9 and 3 build an
	 * ItemLocaleze and all others an ItemFullProperKard. For example, type 3 gives an
	 * ItemLocaleze, which handleMessage always sends to the back kard screen. A JSONException,
	 * such as on an empty array, returns null, while network errors propagate to the runnable.
	 */
	private VSKard getDetailKard(long idKard) throws VKNetworkException {
		ItemFullProperKard kard = null;
		ItemLocaleze item = null;
		JSONArray jsonArray = FeedRequestUtils.getKardDetailJSONData(idKard);

		try {
			int kardType = jsonArray.getJSONObject(0).optInt("fkKardType", 0);
			if (kardType == 9 || kardType == 3) {
				item = new ItemLocaleze(jsonArray.getJSONObject(0));
				return item;
			} else {
				kard = new ItemFullProperKard(jsonArray.getJSONObject(0));
				return kard;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * key_type -1 fetches from the promoted thought endpoint and parses with the promote flag.
	 * Every other key type uses the regular endpoint and the one-argument constructor.
	 */
	private ItemBackkardTimeLine getDetailThought(ItemHomeTimeLine item)
			throws VKNetworkException {
		ItemBackkardTimeLine itemBackkardTimeLine = null;
		JSONArray jsonArray = null;
		boolean isPromote = false;
		if (item.getKey_type() == -1) {
			jsonArray = HomeRequestUtils
					.getPromoteThoughtDetailJSONData(item.getIdNews());
			isPromote = true;
		} else {
			jsonArray = FeedRequestUtils.getThoughtDetailJSONData(item
					.getIdNews());
		}
		try {
			if (isPromote == false) {
				itemBackkardTimeLine = new ItemBackkardTimeLine(
						jsonArray.getJSONObject(0));
			} else {
				itemBackkardTimeLine = new ItemBackkardTimeLine(
						jsonArray.getJSONObject(0), isPromote);
			}
			return itemBackkardTimeLine;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * key_type -2 selects the promoted media endpoint, and both endpoints' first objects are
	 * parsed the same way. A JSONException returns null, which the runnables report as
	 * POST_LOADING_ERROR.
	 */
	private ItemBackkardTimeLine getDetailMedia(ItemHomeTimeLine item)
			throws VKNetworkException {
		ItemBackkardTimeLine itemBackkardTimeLine = null;
		JSONArray jsonArray = null;

		if (item.getKey_type() == -2) {
			jsonArray = HomeRequestUtils.getPromoteMediaDetailJSONData(item
					.getIdNews());
		} else {
			jsonArray = FeedRequestUtils.getMediaDetailJSONData(item
					.getIdNews());
		}
		try {
			itemBackkardTimeLine = new ItemBackkardTimeLine(
					jsonArray.getJSONObject(0));
			return itemBackkardTimeLine;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fetches the stores behind a business kard id, given as a string, and parses each array
	 * element into an ItemLocaleze.
	 */
	private class GetBusinessKardViewRunnable implements Runnable {
		private String fkKard = "";
		private int modeType;

		public GetBusinessKardViewRunnable(String listfkKard, int mode) {
			this.fkKard = listfkKard;
			this.modeType = mode;
			commonShowProgressDialog();
		}

		public void run() {
			try {
				String result = HomeRequestUtils.getBusinessKardView(fkKard);
				JSONArray jsonArray = null;
				ArrayList<ItemLocaleze> listStore = null;
				try {
					jsonArray = new JSONArray(result);
					if (jsonArray.length() > 0) {
						listStore = new ArrayList<ItemLocaleze>();
						for (int i = 0; i < jsonArray.length(); i++) {
							ItemLocaleze locaszze = new ItemLocaleze(
									jsonArray.getJSONObject(i));
							listStore.add(locaszze);
						}
					}
				} catch (Exception ex) {
					// keep the stores parsed so far
				}

				// A null or empty list, including an unparsable response, becomes
				// POST_LOADING_ERROR, which clears the isOpenTask set when the tap started this.
				if (listStore != null && !listStore.isEmpty()) {
					Message message = new Message();
					// arg1 and arg2 are filled, but handleMessage here reads only obj.
					message.arg1 = 9;
					message.arg2 = modeType;
					message.obj = listStore;
					message.what = POST_GET_BUSINESS_KARD_INFO;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(POST_LOADING_ERROR);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}
	}
}
