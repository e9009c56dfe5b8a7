/*
 * Shows one video or music post taken from a timeline list, with its counters, description and
 * tags, and below it a list of commenters, likers or reposters, and lets the user play the media,
 * like or unlike it, comment, flag or delete it. The post itself is a ListView header view, so the
 * player and the buttons scroll with the people list, and that single ListView swaps between the
 * people adapter and the repost adapter. Each network action is a Runnable given to TaskExecuter:
 * its constructor shows the progress dialog, its run method calls a request helper, and the
 * outcome comes back as a message code that processHandlerMessage turns into changes to
 * currentItem, the counters and the list before it dismisses the dialog. currentItem and
 * currItemID are shared by every request and move to a neighbouring entry of mListTimeLine after a
 * flag or delete succeeds. On closing, the possibly changed item is handed back to the host
 * activity as its result.
 */
package com.lantarex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.adapter.PeopleLikeListAdapter;
import com.lantarex.adapter.PeopleRepostListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.CustomVideoView;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemPeopleLike;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class IBackkardVideo extends BaseFragment {
	private CustomVideoView mVideoPlayer;
	private TextView ownerMedia, postIntro, peopleLike, postDate, videoDuration, tvMerchantName;
	private ImageView btnExit, typeMedia, imgMerchant, mediaThumb;
	private RelativeLayout videoHolder, listViewHeader, mRootLayout;
	private ImageView mediaPlayBtn;
	private ListView listComment;
	private PeopleRepostListAdapter listRepostAdapter;
	private ArrayList<ItemBackkardRepost> listPeopleRepost;
	/**
	 * Id taken from the arguments, default -1; it is matched against either the media id or the
	 * news id of the list entries.
	 */
	private long selectedMediaId;
	/**
	 * Set from the arguments; onStart opens the comment popup once when it is true and then clears
	 * it.
	 */
	private boolean isShowComment = false;
	private boolean isShowLike = false;
	private ArrayList<ItemBackkardTimeLine> mListTimeLine;
	private ImageView imageLike, btnLike, btnComment, btnRepost, btnFlag;
	private PeopleLikeListAdapter listPeopleAdapter;
	/**
	 * The entry every request, counter and list refers to; it is replaced after a successful flag
	 * or delete.
	 */
	private ItemBackkardTimeLine currentItem;
	/**
	 * Backing list for listPeopleAdapter; showPeopleList refills this same object in place, so
	 * comments and likes share it.
	 */
	private ArrayList<ItemPeopleLike> listPeopleComment = new ArrayList<ItemPeopleLike>();
	DateFormat justDateFormatter, formatter;
	private ImageView imgAvatarUser, imgSendComment;
	private TextView txtNumLike, txtNumComment, txtNumRepost, txtFlag;
	private LinearLayout mShowListView, mPostCommentPopup;
	private EditText edtCommentUser, mCommentInput;
	private MediaController mediaController;
	private InputMethodManager mIMEManager;
	/**
	 * Position of currentItem in mListTimeLine, used to remove it and to choose the next entry
	 * after a flag or delete.
	 */
	private int currItemID;
	// 3489: like list, 3490: comment list, 3491: repost list
	private int currentListMode = 3490;
	/**
	 * Like count handed back to the parent for promoted items; it starts from the item's count and
	 * moves by one on each like or unlike success.
	 */
	private int likeValue = 0;
	/**
	 * Page number sent with every people, comment and repost request.
	 */
	int pageIndex = 1;
	/**
	 * Message codes posted to mHandler by the workers and the click handlers and handled in
	 * processHandlerMessage.
	 */
	public static final int POST_DATA_TIME_LINE = 161;
	public static final int SHOW_DIALOG = 162;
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
	public static final int START_VIDEO_PLAYER = 177;
	public static final int POST_UNLIKE_SUCCESS = 178;
	public static final int POST_UNLIKE_FAIL = 179;
	public static final int START_MUSIC_PLAYER = 187;
	/**
	 * Last known playback position in milliseconds, saved on pause, on completion and while
	 * scrolling, and restored by seekTo.
	 */
	private int mCurrentPosittion = 0;
	private VSKard itemBackkard;
	private boolean isScrollUpComment = false;
	/**
	 * Stops the scroll listener from seeking again on every scroll callback while the header stays
	 * at the top.
	 */
	private boolean isSeekTo = false;
	private View holderLike, holderComment, holderRepost, holderFlag;
	/**
	 * Set in onPause so that the following onStart skips the list reload; onStart clears it again.
	 */
	private boolean isResume = false;

	/**
	 * Loads the list for the current mode on the first start. After a pause only the flag is
	 * reset, so returning from the background keeps the loaded list. Example: first show in mode
	 * 3490 loads comments; backgrounding sets isResume, the next onStart just clears it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!isResume) {
			if (currentListMode == 3490) {
				initPageAdapter();
				TaskExecuter.getInstance(mContext).execute(new LoadCommentPeople());
			} else if (currentListMode == 3489) {
				initPageAdapter();
				TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
			}
			// The popup is only opened on a fresh start, and the flag is cleared so a later start
			// does not open it again.
			if (isShowComment) {
				showPostCommentPopup();
				isShowComment = false;
			}
		} else {
			isResume = false;
		}
	}

	/**
	 * Reads the arguments, inflates the root layout and a separate header layout, and wires every
	 * click, key and player listener. currentItem is resolved before any view is built because the
	 * owner check and setViewShow below read it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
		justDateFormatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR_BACCKARD_DETAIL);
		mIMEManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// The list must be present in the arguments; getCurrentItem iterates it without a null
		// check.
		mListTimeLine = (ArrayList<ItemBackkardTimeLine>) getArguments().getSerializable("backkardidentity_extra_list_time");
		selectedMediaId = getArguments().getLong("backkardidentity_extra_id_timeline", -1);
		isShowComment = getArguments().getBoolean("backkardidentity_extra_is_show_comment", false);
		isShowLike = getArguments().getBoolean("backkardidentity_extra_is_show_like", false);
		getArguments().getBoolean("backkardidentity_extra_is_story_type", false);
		// The selected id must match an entry in the list: getCurrentItem returns null otherwise
		// and the next lines dereference currentItem.
		currentItem = getCurrentItem(selectedMediaId);
		// indexOf uses the same object just found, so this is the item's position in
		// mListTimeLine.
		currItemID = mListTimeLine.indexOf(currentItem);
		likeValue = currentItem.getNumberOfLike();
		// May be null; every owner check below tests it for null before comparing the owner with
		// Constant.uid.
		itemBackkard = (VSKard) getArguments().getParcelable("backkardidentity_extra_type_id_kard_owner");
		View root = inflater.inflate(R.layout.backkard_item_detail_photo, container, false);
		mRootLayout = (RelativeLayout) root.findViewById(R.id.backkard_identity_detail_layout);
		ownerMedia = (TextView) root.findViewById(R.id.detail_item_kard_name);
		typeMedia = (ImageView) root.findViewById(R.id.detail_type_of_media);
		btnExit = (ImageView) root.findViewById(R.id.detail_type_btn_exit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				responceResultToParentActivity();
			}
		});
		listComment = (ListView) root.findViewById(R.id.backkard_detail_comment_listview);
		// Inflated with no parent because it is later attached by listComment.addHeaderView rather
		// than into the root layout.
		listViewHeader = (RelativeLayout) inflater.inflate(R.layout.backkard_item_detail_video_header_b, null);
		tvMerchantName = (TextView) listViewHeader.findViewById(R.id.tv_merchant_name_promotion);
		imgMerchant = (ImageView) listViewHeader.findViewById(R.id.img_merchant);
		videoHolder = (RelativeLayout) listViewHeader.findViewById(R.id.backkard_identity_video_holder);
		mediaThumb = (ImageView) listViewHeader.findViewById(R.id.backkard_identity_image_detail);
		mediaPlayBtn = (ImageView) listViewHeader.findViewById(R.id.detail_play_video_btn);
		postIntro = (TextView) listViewHeader.findViewById(R.id.detail_item_post_intro);
		peopleLike = (TextView) listViewHeader.findViewById(R.id.detail_item_post_who_like);
		postDate = (TextView) listViewHeader.findViewById(R.id.detail_item_post_date);
		videoDuration = (TextView) listViewHeader.findViewById(R.id.detail_item_video_duration);
		mediaPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read from currentItem. Type 2 goes to
				// the music message with arg1 0. Other types start video only while the thumbnail
				// is visible, so a second tap does not restart playback.
				if (currentItem.getMediaType() == 2) {
					Message msg = new Message();
					msg.what = START_MUSIC_PLAYER;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
				} else {
					if (mediaThumb.getVisibility() == View.VISIBLE) {
						mediaThumb.setVisibility(View.INVISIBLE);
						mHandler.sendEmptyMessage(START_VIDEO_PLAYER);
					}
				}
			}
		});
		// imageLike and btnLike are bound to the same view, so the like click target and the like
		// icon that the handler updates are one widget.
		imageLike = (ImageView) listViewHeader.findViewById(R.id.icon_like);
		btnLike = (ImageView) listViewHeader.findViewById(R.id.icon_like);
		btnComment = (ImageView) listViewHeader.findViewById(R.id.icon_comment);
		btnRepost = (ImageView) listViewHeader.findViewById(R.id.icon_share);
		btnFlag = (ImageView) listViewHeader.findViewById(R.id.icon_flag);
		txtFlag = (TextView) listViewHeader.findViewById(R.id.text_flag);

		holderLike = listViewHeader.findViewById(R.id.like_holder);
		holderComment = listViewHeader.findViewById(R.id.comment_holder);
		holderRepost = listViewHeader.findViewById(R.id.share_holder);
		holderFlag = listViewHeader.findViewById(R.id.flag_holder);

		imgAvatarUser = (ImageView) listViewHeader.findViewById(R.id.img_avatar_user);
		edtCommentUser = (EditText) listViewHeader.findViewById(R.id.edt_comment_user);
		imgSendComment = (ImageView) listViewHeader.findViewById(R.id.img_send_comment);

		// Owned items and items with key type -2 or -1 show a delete icon and label in place of
		// the flag, and the repost holder is disabled.
		if ((itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) || currentItem.getKeyType() == -2 || currentItem.getKeyType() == -1) {
			// Own or promoted media: offer delete instead of flag, no repost
			btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_delete);
			txtFlag.setText(R.string.key_delete);
			btnRepost.setImageResource(R.drawable.icon_share_disable);
			holderRepost.setEnabled(false);
		} else {
			btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_three);
			txtFlag.setText(R.string.backard_flag_btn);
		}
		txtNumLike = (TextView) listViewHeader.findViewById(R.id.detail_item_bg_text_like);
		txtNumComment = (TextView) listViewHeader.findViewById(R.id.detail_item_bg_text_status);
		txtNumRepost = (TextView) listViewHeader.findViewById(R.id.detail_item_bg_text_repost);
		mShowListView = (LinearLayout) listViewHeader.findViewById(R.id.detail_item_bg_text_options);
		Utils.overrideFont(listViewHeader, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(tvMerchantName, "fonts/Poppins-Bold.ttf");
		btnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An isLike value of 1 means already liked, so the same button toggles: unlike
				// then, like otherwise.
				if (currentItem.getIsLike() != 1) {
					TaskExecuter.getInstance(mContext).execute(new LikeFeed());
				} else {
					TaskExecuter.getInstance(mContext).execute(new UnLikeMedia());
				}
			}
		});

		// The owner gets a delete confirmation; other users get a flag confirmation unless the
		// item has key type -2, in which case the tap does nothing.
		btnFlag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
					displayConfirmDelete();
				} else {
					if (currentItem.getKeyType() != -2) {
						displayConfirmFlag();
					}
				}
			}
		});

		// Same decision as the flag icon, shared with the whole flag holder so taps on its label
		// behave alike.
		View.OnClickListener flagOrDeleteClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
					displayConfirmDelete();
				} else {
					if (currentItem.getKeyType() != -2) {
						displayConfirmFlag();
					}
				}
			}
		};

		// Only the owner case is handled here, with a toast; for other users the tap has no effect
		// in this listener.
		holderRepost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemBackkard != null && itemBackkard.getFkUser() == Constant.uid) {
					Utils.showToast(mContext, R.string.backard_repost_owner_kard);
				}
			}
		});

		holderFlag.setOnClickListener(flagOrDeleteClickListener);

		// Post new comment
		
		imgSendComment.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Trimmed first, so a comment of only spaces counts as empty and is rejected with
				// a message.
				final String comment = edtCommentUser.getText().toString().trim();
				if (comment.isEmpty())
				{
					showMessage(getString(R.string.invalid_comment_empty));
				}
				else
				{
					// The field is cleared and the keyboard hidden before the request starts; the
					// text travels only inside the runnable.
					edtCommentUser.setText("");
					mIMEManager.hideSoftInputFromWindow(edtCommentUser.getWindowToken(), 0);
					showMessage(IBackkardVideo.this.getString(R.string.comment_posting_start));
		            TaskExecuter.getInstance(mContext).execute(new IBackkardVideo.SendCommentRunnable(comment));
				}
			}
		});
		// Inflating the stub puts the popup into the root layout, and it is removed at once so it
		// stays hidden until showPostCommentPopup adds it back.
		mPostCommentPopup = (LinearLayout) ((ViewStub) root.findViewById(R.id.stub_layout_post_new_comment)).inflate();
		mRootLayout.removeView(mPostCommentPopup);

		Button postButton = (Button) mPostCommentPopup.findViewById(R.id.post_new_status_btn);
		mCommentInput = (EditText) mPostCommentPopup.findViewById(R.id.edt_post_new_feed);
		// Limits the popup input to 210 characters; the inline comment field in the header has no
		// such filter.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(210);
		mCommentInput.setFilters(FilterArray);

		// Same flow as the inline send button, but the popup is also detached from the root when
		// the comment is sent.
		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = mCommentInput.getText().toString().trim();
				if (comment.isEmpty()) {
					showMessage(getString(R.string.invalid_comment_empty));
				} else {
					mRootLayout.removeView(mPostCommentPopup);
					mCommentInput.setText("");

					mIMEManager.hideSoftInputFromWindow(mCommentInput.getWindowToken(), 0);
					showMessage(getString(R.string.comment_posting_start));

					TaskExecuter.getInstance(mContext).execute(new SendCommentRunnable(comment));
				}
			}

		});

		// Needs currentItem and the header views found above; it fills the type icon, like icon,
		// title and counters.
		setViewShow();
		root.setFocusableInTouchMode(true);
		// Focusable in touch mode so the root can receive key events at all.
		root.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					responceResultToParentActivity();
				}
				// Returns true for every key, so all key events reaching the root are consumed;
				// only Back does anything, closing with a result.
				return true;
			}
		});
		mVideoPlayer = (CustomVideoView)listViewHeader.findViewById(R.id.backkard_identity_video_player);
		// Only pause is acted on, saving the position that onResume and the scroll listener seek
		// back to.
		mVideoPlayer.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
			@Override
			public void onPlay() {
			}

			@Override
			public void onPause() {
				mCurrentPosittion = mVideoPlayer.getCurrentPosition();
				
			}
		});
		// One controller is reused for every playback; it is anchored and attached in the
		// START_VIDEO_PLAYER case.
		mediaController = new MediaController(getActivity());
		// The progress dialog shown by START_VIDEO_PLAYER is closed here on failure; returning
		// true marks the error handled so the completion listener is not invoked for it.
		mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				dismissProgressDialog();
				showMessage(getResources().getString(R.string.text_video_not_play));
				return true;
			}
		});
		// Once prepared, the dialog closes and the thumbnail is hidden with the video holder
		// shown.
		mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				dismissProgressDialog();
				showThumbnail(false);
			}
		});
		mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCurrentPosittion = mVideoPlayer.getCurrentPosition();
				
			}
		});

		// The header is the list's row 0, so positions passed to setSelection and firstVisibleItem
		// below count it.
		listComment.addHeaderView(listViewHeader);
		listComment.setHeaderDividersEnabled(false);
		listComment.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any non-idle scroll state hides the media controller so it does not float over
				// moving rows.
				if (scrollState != 0 && mediaController.isShowing()) {
					mediaController.hide();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While playing, the position is refreshed on every scroll callback so the latest
				// value is kept.
				if (mVideoPlayer.isPlaying()) {
					mCurrentPosittion = mVideoPlayer.getCurrentPosition();
				}else {
					/*
					 * While paused, keep the position saved in mCurrentPosittion when the header scrolls back into view.
					 */
					if (firstVisibleItem > 0) {
						// Header row 0 is off the top, so the next time it returns a seek is
						// allowed again.
						isSeekTo = false;
					}else if (firstVisibleItem == 0) {
						if (!mVideoPlayer.isPlaying()) {
							if (!isSeekTo) {
								// Runs once per return of the header: seek to the saved position
								// and cover the player with the thumbnail.
								mVideoPlayer.seekTo(mCurrentPosittion);
								isSeekTo = true;
								showThumbnail(true);
							}
						}
					}
				}
			}
		});
		return root;
	}

	/**
	 * True shows the thumbnail and hides the video holder; false does the reverse. The play button
	 * is only updated when the holder was visible before this call, because its visibility is read
	 * before it changes. Example: showThumbnail(false) with the holder gone leaves the play button
	 * as it was and shows the holder.
	 */
	private void showThumbnail(boolean value) {
		mediaThumb.setVisibility(value? View.VISIBLE : View.INVISIBLE);
		if (videoHolder.getVisibility() == View.VISIBLE) {
			mediaPlayBtn.setVisibility(value? View.GONE : View.VISIBLE);
		}
		videoHolder.setVisibility(value? View.GONE : View.VISIBLE);
	}

	/**
	 * The adapter is created here, after onCreateView has already added the header, over the
	 * shared listPeopleComment list.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listPeopleAdapter = new PeopleLikeListAdapter(mContext, listPeopleComment);
		listComment.setAdapter(listPeopleAdapter);
	}

	/**
	 * Returns the first entry whose media id or news id equals the given id, or null when none
	 * does.
	 */
	private ItemBackkardTimeLine getCurrentItem(long selectedMediaId2) {
		for (ItemBackkardTimeLine item : mListTimeLine) {
			if (item.getMediaId() == selectedMediaId2 || item.getIdNews() == selectedMediaId2) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Builds the activity result and then finishes the activity. Key type -2 also returns the like
	 * count, news id and like state; every type returns the item itself.
	 */
	private void responceResultToParentActivity() {
		try {
			if (currentItem.getKeyType() == -2) {
				Intent returnData = new Intent();
				returnData.putExtra("backkardidentity_extra_like_value_result_post_promote_feed", likeValue);
				returnData.putExtra("backkardidentity_extra_id_feed_result_post_promote_feed", currentItem.getIdNews());
				returnData.putExtra("backkardidentity_extra_islike_result_post_promote_feed", currentItem.getIsLike());
				returnData.putExtra("BackkardIdentity_ext_data_return", currentItem);
				getActivity().setResult(getActivity().RESULT_OK, returnData);
			} else {
				Intent returnData = new Intent();
				returnData.putExtra("BackkardIdentity_ext_data_return", currentItem);
				getActivity().setResult(getActivity().RESULT_OK, returnData);
			}
		} catch (Exception e) {

		}
		// Any exception while building the result is dropped and the activity still finishes.
		getActivity().finish();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; the callers clamp the
	 * position first.
	 */
	private ItemBackkardTimeLine getCurrForPos(int id)
	{
		return mListTimeLine.get(id);
	}

	/**
	 * A non-ArrayList payload leaves the list unchanged, but the adapter is still notified if it
	 * exists.
	 */
	@SuppressWarnings("unchecked")
	private void showPeopleList(Object items) {
		// An ArrayList payload, empty or not, replaces the whole list, so an empty page clears
		// what was shown.
		if (items instanceof ArrayList) {
			listPeopleComment.clear();
			listPeopleComment.addAll((ArrayList<ItemPeopleLike>) items);
		}
		if (listPeopleAdapter != null) {
			listPeopleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pausing the player before the flag is set keeps the saved position for onResume.
	 */
	@Override
	public void onPause()
	{
		if (mVideoPlayer != null) {
			mVideoPlayer.pause();
		}
		isResume = true;
		super.onPause();
	}

	/**
	 * Seeks to the saved position and shows the thumbnail, so the user has to tap play again to
	 * resume.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (mVideoPlayer != null) {
			mVideoPlayer.seekTo(mCurrentPosittion);
		}
		showThumbnail(true);
	}

	/**
	 * Sizes the video holder to full width and a height of the device height minus dimen_130_260,
	 * dimen_55_110, dimen_45_90 and twice dimen_15_30; only the last value is doubled, by operator
	 * precedence. The top margin is dimen_55_110 and the holder is centred horizontally.
	 */
	private void refreshVideoView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Device.getDeviceHeight() - getActivity()
				.getResources().getDimensionPixelSize(R.dimen.dimen_130_260) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_55_110)
				- getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_45_90) - getActivity().getResources()
				.getDimensionPixelSize(R.dimen.dimen_15_30)
				* 2);
		params.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_55_110), 0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoHolder.setLayoutParams(params);
	}

	/**
	 * The positive button starts SetFlagRunnable, whose constructor shows the progress dialog;
	 * cancel only dismisses the dialog.
	 */
	private void displayConfirmFlag() {
		new AlertDialog.Builder(getActivity()).setMessage(R.string.backard_flag_content).setPositiveButton(R.string.backard_flag_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TaskExecuter.getInstance(mContext).execute(new SetFlagRunnable());
			}
		}).setNegativeButton(getString(R.string.literal_cancel), null).create().show();
	}

	/**
	 * The positive button starts DeleteItemRunnable; POST_DELETE_SUCCESS or POST_DELETE_FAIL
	 * reports the outcome.
	 */
	private void displayConfirmDelete() {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_delete_title).setMessage(R.string.backard_delete_content)
				.setPositiveButton(R.string.backard_delete_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TaskExecuter.getInstance(mContext).execute(new DeleteItemRunnable());
					}
				}).setNegativeButton(getString(R.string.literal_cancel), null).create().show();
	}

	/**
	 * Fills the header from currentItem: merchant icon and name, thumbnail, description, tags,
	 * date and the user's avatar. It resets the thumbnail and play button to visible, so it is
	 * called again when a new item is shown.
	 */
	private void initPageAdapter() {
		mediaThumb.setVisibility(RelativeLayout.VISIBLE);
		// Type 2 and types not listed keep whatever icon imgMerchant already has.
		switch (currentItem.getMediaType()) {
			case 0:
				imgMerchant.setImageResource(R.drawable.icon_status);
				break;
			case 1:
				imgMerchant.setImageResource(R.drawable.backkard_identity_icon_video_active);
				break;
			case 2:
				break;
			case 3:
			case 5:
				imgMerchant.setImageResource(R.drawable.backkard_identity_icon_photo);
				break;
			case 6:
			case 7:
				imgMerchant.setImageResource(R.drawable.backkard_identity_icon_video_active);
				break;
		}
		// The literal text "null" is treated like a missing URL; when set, the loaded image
		// replaces the type icon above.
		if (Constant.imageURLMerchantSelected != null && !"null".equals(Constant.imageURLMerchantSelected)) {
			GlideLoader.loadView(imgMerchant.getContext(), Constant.imageURLMerchantSelected, imgMerchant);
		}
		tvMerchantName.setText(currentItem.getKardName());
		GlideLoader.loadView(mediaThumb.getContext(), currentItem.getThumbnail(), mediaThumb);
		mediaPlayBtn.setVisibility(RelativeLayout.VISIBLE);
		// Description and tags come from currentItem.
		if (!currentItem.getMediaDesc().equals("")) {
			postIntro.setVisibility(View.VISIBLE);
			// The text is converted to HTML, rendered, turned back into a string with emoji
			// decoded, and then web links are made clickable.
			postIntro.setText(MediaRequestUtils.decodeEmoji("" + Html.fromHtml(Utils.convertTextToHTMLFormat(currentItem.getMediaDesc()))));
			Linkify.addLinks(postIntro, Linkify.WEB_URLS);
		} else {
			postIntro.setVisibility(View.GONE);
		}
		if (!currentItem.getTagKardName().equals("")) {
			// Tags are separated by ';', and each one gets the prefix string. Example: "a;b"
			// becomes prefix+"a"+prefix+"b". A value of only separators such as ";;" splits into
			// no parts, leaving tagger empty and hiding the view.
			String[] strKards = currentItem.getTagKardName().split(";");
			String tagger = "";
			if (strKards.length > 0) {
				for (String newTagger : strKards) {
					tagger += mContext.getResources().getString(R.string.backard_detail_tag_prefix) + newTagger;
				}
			}
			if (!tagger.equals("")) {
				peopleLike.setVisibility(View.VISIBLE);
				peopleLike.setText(tagger);
			} else {
				peopleLike.setVisibility(View.GONE);
			}
		}
		// Converts the post date into local time using the server time stored with the item.
		postDate.setText(Utils.getLocalTimeByTimeZone(currentItem.getTimeServer(), currentItem.getPostDate()));
		if (Constant.defaultProfile != null) {
			GlideLoader.loadViewWithoutCache(imgAvatarUser.getContext(), Constant.defaultProfile.getImageSmall(), imgAvatarUser);
		}
	}

	/**
	 * Refreshes the type icon, like icon, title and the three counters from currentItem.
	 */
	private void setViewShow() {
		if (currentItem.getMediaType() == 2) {
			typeMedia.setImageResource(R.drawable.backkard_identity_icon_music_active);
		} else {
			typeMedia.setImageResource(R.drawable.backkard_identity_icon_video);
		}

		if (currentItem.getIsLike() == 0) {
			imageLike.setImageResource(R.drawable.ic_like);
		} else {
			imageLike.setImageResource(R.drawable.ic_activated_like);
		}
		String header = currentItem.getKardName();
		// A repost shows the repost-from text and the repost name in place of the kard name.
		if (currentItem.getRepostName() != null && !currentItem.getRepostName().isEmpty()) {
			header = getActivity().getString(R.string.repost_from) + " " + currentItem.getRepostName();
		}
		ownerMedia.setText(header);
		// Only counts above 1 take the plural suffix, so 0 and 1 both use the singular one; the
		// comment and repost counters follow the same rule.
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
	 * Dispatches the worker results on the handler. The base class also receives each message
	 * afterwards, including MSG_HANDLE_EXCEPTION, which has no case here.
	 */
	@Override
	protected void processHandlerMessage(Message msg) {
		switch (msg.what) {
			// Full redraw of the header for the current item.
			case POST_DATA_TIME_LINE : {
				initPageAdapter();
				setViewShow();
				dismissProgressDialog();
				break;
			}
			case SHOW_DIALOG : {
				showProgressDialog();
				break;
			}
			// The icon, currentItem's flag and count, and likeValue all change together so the
			// header and the parent's result agree.
			case POST_LIKE_SUCCESS : {
				imageLike.setImageResource(R.drawable.ic_activated_like);
				currentItem.setIsLike(1);
				++likeValue;
				currentItem.setNumberOfLike(currentItem.getNumberOfLike() + 1);
				if (currentItem.getNumberOfLike() > 1) {
					txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix_plural));
				} else {
					txtNumLike.setText(currentItem.getNumberOfLike() + getResources().getString(R.string.backard_detail_num_like_suffix));
				}
				dismissProgressDialog();
				// The like list is reloaded only when it is the list on screen.
				if (currentListMode == 3489) {
					TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
				}
				break;
			}
			case POST_LIKE_FAIL : {
				dismissProgressDialog();
				break;
			}
			case POST_LIKE_PEOPLE_DATA : {
				// mIsComment is static on the adapter class, so it is set before the refresh to
				// make rows render as likes.
				PeopleLikeListAdapter.mIsComment = false;
				showPeopleList(msg.obj);
				mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_left);

				dismissProgressDialog();
				break;
			}

			// Comment rows; setViewShow also refreshes the counters after the load.
			case POST_COMMENT_PEOPLE_DATA : {
				PeopleLikeListAdapter.mIsComment = true;
				showPeopleList(msg.obj);
				mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_center);
				setViewShow();
				dismissProgressDialog();
				break;
			}
			// The count is raised locally. In comment mode the list is reloaded; otherwise only
			// the comment counter text is rewritten.
			case POST_COMMENT_SUCCESS : {
				dismissProgressDialog();
				currentItem.setNumberOfComment(currentItem.getNumberOfComment() + 1);
				if (currentListMode == 3490) {
					TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());
				} else {
					if (currentItem.getNumberOfComment() > 1) {
						txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix_plural));
					} else {
						txtNumComment.setText(currentItem.getNumberOfComment() + getResources().getString(R.string.backard_detail_num_comment_suffix));
					}
				}
				break;
			}
			case POST_COMMENT_FAIL : {
				dismissProgressDialog();
				break;
			}
			// The payload is the raw response string from getPeopleRepost; it is parsed here and
			// shown through the repost adapter in place of the people adapter.
			case POST_REPOST_PEOPLE_DATA : {
				final String resultRepost = (String) msg.obj;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The repost list is created on first use and cleared on later loads, so
						// each load replaces the old entries.
						if (listPeopleRepost == null) {
							listPeopleRepost = new ArrayList<ItemBackkardRepost>();
						} else {
							listPeopleRepost.clear();
						}
						if (!resultRepost.isEmpty()) {
							if (RequestUtils.isValidJsonArray(resultRepost)) {
								try {
									JSONArray jsonArrRepost = new JSONArray(resultRepost);
									if (jsonArrRepost.length() > 0) {
										for (int i = 0; i < jsonArrRepost.length(); i++) {
											ItemBackkardRepost item = new ItemBackkardRepost(jsonArrRepost.getJSONObject(i));
											// Duplicates are skipped by equals; a parse failure
											// stops the loop and keeps what was added so far.
											if (!listPeopleRepost.contains(item)) {
												listPeopleRepost.add(item);
											}
										}
									}
								} catch (Exception e) {

								}
							}
						}
						// setAdapter is called in both branches because the ListView may currently
						// hold the people adapter.
						if (listRepostAdapter == null) {
							listRepostAdapter = new PeopleRepostListAdapter(mContext, listPeopleRepost);
							listComment.setAdapter(listRepostAdapter);
						} else {
							listComment.setAdapter(listRepostAdapter);
							listRepostAdapter.notifyDataSetChanged();
						}
						if (listPeopleRepost.size() > 0) {
							// Row 0 is the header, so the list size is the index of the last
							// repost row. Example: 3 reposts sit at positions 1 to 3, and
							// setSelection(3) scrolls to the last one.
							listComment.setSelection(listPeopleRepost.size());
						}
						mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_right);
						// Marks the repost list as current, so a later repost success reloads it.
						currentListMode = 3491;
					}
				});
				dismissProgressDialog();
				break;
			}
			case POST_REPOST_SUCCESS : {
				Utils.showToast(mContext, R.string.repost_successfully);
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
			}
			case POST_REPOST_FAIL : {
				Utils.showToast(mContext, R.string.repost_fail);
				dismissProgressDialog();
				break;
			}
			// Used after posting a comment or changing item; unlike POST_COMMENT_PEOPLE_DATA it
			// does not call setViewShow.
			case POST_COMMENT_PEOPLE_DATA_ONLY : {
				PeopleLikeListAdapter.mIsComment = true;
				showPeopleList(msg.obj);
				if (listPeopleAdapter == null) {
					listPeopleAdapter = new PeopleLikeListAdapter(mContext, listPeopleComment);
					PeopleLikeListAdapter.mIsComment = true;
					listComment.setAdapter(listPeopleAdapter);
				} else {
					listPeopleAdapter.notifyDataSetChanged();
				}
				mShowListView.setBackgroundResource(R.drawable.backkard_detail_exp_center);
				dismissProgressDialog();
				break;
			}
			// Flagging removes the item from this screen's list and moves on to a neighbour.
			case POST_FLAG_SUCCESS : {
				Utils.showToast(mContext, R.string.backard_detail_flag_succ);
				dismissProgressDialog();
				// currItemID is an int, so this removes by position, not by object. It starts at
				// the selected item's position and is reassigned here and in the delete case. The next lines
				// clamp it to the new last index, e.g. size 3, remove index 2, size becomes 2,
				// index becomes 1. If the list is now empty, the activity finishes.
				mListTimeLine.remove(currItemID);
				if (mListTimeLine.size() > 0) {
					currItemID = (currItemID > mListTimeLine.size() - 1) ? (mListTimeLine.size() - 1) : currItemID;
					currentItem = getCurrForPos(currItemID);
					setViewShow();
					if (videoHolder.getVisibility() == View.VISIBLE) {
						mVideoPlayer.stopPlayback();
						mVideoPlayer.destroyDrawingCache();
						videoHolder.setVisibility(View.GONE);
					}
					listComment.setAdapter(listPeopleAdapter);
					TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());
				} else {
					getActivity().finish();
				}
				break;
			}
			case POST_FLAG_FAIL : {
				Utils.showToast(mContext, R.string.backard_detail_flag_fail);
				dismissProgressDialog();
				break;
			}
			case POST_DELETE_SUCCESS : {
				Utils.showToast(mContext, R.string.backard_detail_delete_succ);
				dismissProgressDialog();
				// Same removal and clamping as in the flag case.
				mListTimeLine.remove(currItemID);
				if (mListTimeLine.size() > 0) {
					currItemID = (currItemID > mListTimeLine.size() - 1) ? (mListTimeLine.size() - 1) : currItemID;
					currentItem = getCurrForPos(currItemID);
					setViewShow();
					if (videoHolder.getVisibility() == View.VISIBLE) {
						mVideoPlayer.stopPlayback();
						mVideoPlayer.destroyDrawingCache();
						videoHolder.setVisibility(View.GONE);
					}
					// The comment adapter is put back, since the ListView may be holding the
					// repost adapter, and the static flag is set to comment rows first.
					PeopleLikeListAdapter.mIsComment = true;
					listComment.setAdapter(listPeopleAdapter);
					TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());
				} else {
					getActivity().finish();
				}
				break;
			}
			case POST_DELETE_FAIL : {
				Utils.showToast(mContext, R.string.backard_detail_delete_fail);
				dismissProgressDialog();
				break;
			}
			// The dialog shown here is closed by the prepared or error listener, or by the catch
			// below if setup throws.
			case START_VIDEO_PLAYER : {
				try {
					showProgressDialog();
					videoHolder.setVisibility(View.VISIBLE);
					// The controller is anchored to the player before being attached to it.
					mediaController.setAnchorView(mVideoPlayer);
					mVideoPlayer.setVideoPath(currentItem.getUrlFilemp4());
					mVideoPlayer.setMediaController(mediaController);
					mVideoPlayer.start();
				} catch (Exception e) {
					dismissProgressDialog();
					showMessage(getResources().getString(R.string.text_video_not_play));
				}
				break;
			}
			// Mirror of the like success: icon, flag, count and likeValue all go down together.
			case POST_UNLIKE_SUCCESS : {
				imageLike.setImageResource(R.drawable.ic_like);
				currentItem.setIsLike(0);
				--likeValue;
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
			}
			case POST_UNLIKE_FAIL : {
				dismissProgressDialog();
				break;
			}
		}
		// Runs for every message after the switch.
		super.processHandlerMessage(msg);
	}

	/**
	 * Runs on the executor. Promoted items with key type -2 are liked by news id, others by kard
	 * id and media id. Any response containing "SUCCESS" or "success" counts as success;
	 * exceptions, including a null response, are sent as MSG_HANDLE_EXCEPTION.
	 */
	private void setLikeFeed() {
		try {
			String response = "";
			if (currentItem.getKeyType() == -2) {
				response = HomeRequestUtils.getLikePromoteMediaResult(currentItem.getIdNews());
			} else {
				response = FeedRequestUtils.getLikeMediaResult(Constant.idKard, currentItem.getMediaId());
			}
			if (response.contains("SUCCESS") || response.contains("success")) {
				mHandler.sendEmptyMessage(POST_LIKE_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_LIKE_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
	}

	/**
	 * Reposts currentItem's media for Constant.idKard and reports success or failure by the same
	 * substring test.
	 */
	private void setRepost(VSKard itemBackkard) {
		String response = "";
		try {
			response = FeedRequestUtils.getRepostMediaResult(currentItem.getMediaId(), Constant.idKard);
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
		if (response.contains("SUCCESS") || response.contains("success")) {
			mHandler.sendEmptyMessage(POST_REPOST_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_REPOST_FAIL);
		}
	}

	/**
	 * Besides "SUCCESS" or "success", a response containing "fkNews" or "fkKard" also counts as a
	 * posted comment.
	 */
	private void sendCommentMedia(String comment) {
		try {
			String response = "";
			if (currentItem.getKeyType() == -2) {
				response = HomeRequestUtils.getCommentPromoteMediaResult(currentItem.getIdNews(), comment);
			} else {
				response = FeedRequestUtils.getCommentMediaResult(Constant.idKard, currentItem.getMediaId(), comment);
			}
			if (response.contains("SUCCESS") || response.contains("success") || response.contains("fkNews") || response.contains("fkKard")) {
				mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(POST_COMMENT_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
	}

	/**
	 * Fetches one page of likers for currentItem, from the promoted endpoint for key type -2, and
	 * always posts the collected list, empty when the response is empty or not a JSON array.
	 */
	private void getPeopleLike() {
		try {
			ArrayList<ItemPeopleLike> loaded = new ArrayList<ItemPeopleLike>();
			String response = "";
			if (currentItem.getKeyType() == -2) {
				response = HomeRequestUtils.getPeopleLikePromoteMedia(currentItem.getIdNews(), pageIndex);
			} else {
				response = FeedRequestUtils.getPeopleLikeMedia(currentItem.getMediaId(), pageIndex);
			}
			if (response != null && !response.isEmpty()) {
				if (RequestUtils.isValidJsonArray(response)) {
					try {
						JSONArray jsonArrayPeopleLike = new JSONArray(response);
						if (jsonArrayPeopleLike.length() > 0) {
							// The page is collected here and replaces the shared list on the UI
							// thread, so an empty page clears the old entries.
							for (int i = 0; i < jsonArrayPeopleLike.length(); i++) {
								ItemPeopleLike item = new ItemPeopleLike(jsonArrayPeopleLike.getJSONObject(i));
								// Duplicates are skipped by equals; a parse failure ends the loop
								// and the entries collected so far are still sent.
								if (!loaded.contains(item)) {
									loaded.add(item);
								}
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
			mHandler.sendMessage(mHandler.obtainMessage(POST_LIKE_PEOPLE_DATA, loaded));
		} catch (Exception e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
	}

	/**
	 * Same as getPeopleLike for comments, but when the item's comment count is 0 no request is
	 * made and an empty list is sent.
	 */
	private void getPeopleComment() {
		try {
			ArrayList<ItemPeopleLike> loaded = new ArrayList<ItemPeopleLike>();
			if (currentItem.getNumberOfComment() > 0) {
				String response = "";
				if (currentItem.getKeyType() == -2) {
					response = HomeRequestUtils.getPeopleCommentPromoteMedia(currentItem.getIdNews(), pageIndex);
				} else {
					response = FeedRequestUtils.getPeopleCommentMedia(currentItem.getMediaId(), pageIndex);
				}
				if (response != null && !response.isEmpty()) {
					if (RequestUtils.isValidJsonArray(response)) {
						try {
							JSONArray jsonArrayPeopleComment = new JSONArray(response);
							if (jsonArrayPeopleComment.length() > 0) {
								// Same collect-then-replace rule as the like list, and the same
								// shared list.
								for (int i = 0; i < jsonArrayPeopleComment.length(); i++) {
									ItemPeopleLike item = new ItemPeopleLike(jsonArrayPeopleComment.getJSONObject(i));
									if (!loaded.contains(item)) {
										loaded.add(item);
									}
								}
							}
						} catch (Exception e) {
							
						}
					}
				}
			}
			mHandler.sendMessage(mHandler.obtainMessage(POST_COMMENT_PEOPLE_DATA, loaded));
		} catch (Exception e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
	}

	/**
	 * Same request as getPeopleComment but answers with POST_COMMENT_PEOPLE_DATA_ONLY, which skips
	 * setViewShow.
	 */
	private void getPeopleCommentSecondTime() {
		try {
			ArrayList<ItemPeopleLike> loaded = new ArrayList<ItemPeopleLike>();
			if (currentItem.getNumberOfComment() > 0) {
				String response = "";
				if (currentItem.getKeyType() == -2) {
					response = HomeRequestUtils.getPeopleCommentPromoteMedia(currentItem.getIdNews(), pageIndex);
				} else {
					response = FeedRequestUtils.getPeopleCommentMedia(currentItem.getMediaId(), pageIndex);
				}
				// No null check here; a null response throws inside the try and is sent as
				// MSG_HANDLE_EXCEPTION.
				if (!response.isEmpty()) {
					if (RequestUtils.isValidJsonArray(response)) {
						try {
							JSONArray jsonArrayPeopleComment = new JSONArray(response);
							if (jsonArrayPeopleComment.length() > 0) {
								for (int i = 0; i < jsonArrayPeopleComment.length(); i++) {
									ItemPeopleLike item = new ItemPeopleLike(jsonArrayPeopleComment.getJSONObject(i));
									if (!loaded.contains(item)) {
										loaded.add(item);
									}
								}
							}
						} catch (Exception e) {
							
						}
					}
				}
			}
			mHandler.sendMessage(mHandler.obtainMessage(POST_COMMENT_PEOPLE_DATA_ONLY, loaded));
		} catch (Exception e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
	}

	/**
	 * Fetches repost data for currentItem's media and hands the unparsed string to the handler.
	 */
	private void getPeopleRepost() {
		String response = "";
		try {
			response = FeedRequestUtils.getPeopleRepostMedia(currentItem.getMediaId(), pageIndex);
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
			// On a network error only the exception message is sent, with no data message.
			return;
		}
		Message msg = new Message();
		msg.obj = response;
		msg.what = POST_REPOST_PEOPLE_DATA;
		mHandler.sendMessage(msg);
	}

	/**
	 * A popup whose visibility is GONE is only made visible; otherwise it is added back to the
	 * root, which is its state after onCreateView removed it.
	 */
	private void showPostCommentPopup() {
		if (mPostCommentPopup.getVisibility() == View.GONE) {
			mPostCommentPopup.setVisibility(View.VISIBLE);
		} else {
			mRootLayout.addView(mPostCommentPopup);
		}
		mCommentInput.requestFocus();
		mIMEManager.showSoftInput(mCommentInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Posts POST_DATA_TIME_LINE with no request and, unlike the other runnables, shows no progress
	 * dialog.
	 */
	private class LoadTimeLineKard implements Runnable {
		public void run() {
			mHandler.sendEmptyMessage(POST_DATA_TIME_LINE);
		}
	}

	/**
	 * Like the other runnables below, the constructor shows the progress dialog on the thread that
	 * builds it, and run does the request.
	 */
	private class LoadLikePeople implements Runnable {
		public LoadLikePeople() {
			showProgressDialog();
		}

		public void run() {
			getPeopleLike();
		}
	}

	private class LoadCommentPeople implements Runnable {
		public LoadCommentPeople() {
			showProgressDialog();
		}

		public void run() {
			getPeopleComment();
		}
	}

	private class LoadItemCommentPeople implements Runnable {
		public LoadItemCommentPeople() {
			showProgressDialog();
		}

		public void run() {
			getPeopleCommentSecondTime();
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
	 * Keeps the kard passed to startRepost and gives it to setRepost.
	 */
	private class RepostRunnable implements Runnable {
		private VSKard itemBackkard;

		public RepostRunnable(VSKard itemBackkard) {
			showProgressDialog();
			this.itemBackkard = itemBackkard;
		}

		@Override
		public void run() {
			setRepost(itemBackkard);
		}
	}

	/**
	 * Holds the trimmed comment text taken from either input field.
	 */
	private class SendCommentRunnable implements Runnable {
		private String comment = "";

		public SendCommentRunnable(String mCommennt) {
			comment = mCommennt;
			showProgressDialog();
		}

		@Override
		public void run() {
			sendCommentMedia(comment);
		}
	}

	/**
	 * Unlikes by news id for key type -2 and by media id otherwise, answering with
	 * POST_UNLIKE_SUCCESS or POST_UNLIKE_FAIL.
	 */
	private class UnLikeMedia implements Runnable {
		public UnLikeMedia() {
			showProgressDialog();
		}

		@Override
		public void run() {
			try {
				String response = "";
				if (currentItem.getKeyType() == -2) {
					response = HomeRequestUtils.getUnLikePromoteMediaResult(currentItem.getIdNews());
				} else {
					response = FeedRequestUtils.getUnLikeMediaResult(currentItem.getMediaId());
				}
				if (response.contains("SUCCESS") || response.contains("success")) {
					mHandler.sendEmptyMessage(POST_UNLIKE_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(POST_UNLIKE_FAIL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msgEx = new Message();
				msgEx.what = MSG_HANDLE_EXCEPTION;
				msgEx.obj = e;
				mHandler.sendMessage(msgEx);
			}
		}
	}

	private class LikeFeed implements Runnable {
		public LikeFeed() {
			showProgressDialog();
		}

		public void run() {
			setLikeFeed();
		}
	}

	/**
	 * Flags currentItem's media and answers with POST_FLAG_SUCCESS or POST_FLAG_FAIL by the usual
	 * substring test.
	 */
	private void setFlag() {
		String response = "";
		try {
			response = FeedRequestUtils.getSetFlagMediaResult(currentItem.getMediaId());
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
		if (response.contains("SUCCESS") || response.contains("success")) {
			mHandler.sendEmptyMessage(POST_FLAG_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_FLAG_FAIL);
		}
	}

	/**
	 * Deletes currentItem's media and answers with POST_DELETE_SUCCESS or POST_DELETE_FAIL by the
	 * same test.
	 */
	private void deleteItem() {
		String response = "";
		try {
			response = FeedRequestUtils.getDeleteMediaResult(currentItem.getMediaId());
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msgEx = new Message();
			msgEx.what = MSG_HANDLE_EXCEPTION;
			msgEx.obj = e;
			mHandler.sendMessage(msgEx);
		}
		if (response.contains("SUCCESS") || response.contains("success")) {
			mHandler.sendEmptyMessage(POST_DELETE_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_DELETE_FAIL);
		}
	}

	private class SetFlagRunnable implements Runnable {
		public SetFlagRunnable() {
			showProgressDialog();
		}

		public void run() {
			setFlag();
		}
	}

	private class DeleteItemRunnable implements Runnable {
		public DeleteItemRunnable() {
			showProgressDialog();
		}

		public void run() {
			deleteItem();
		}
	}

	/**
	 * Public entry point for a repost; the progress dialog appears when the runnable is
	 * constructed here.
	 */
	public void startRepost(VSKard vsKard) {
		TaskExecuter.getInstance(mContext).execute(new RepostRunnable(vsKard));
	}
}
