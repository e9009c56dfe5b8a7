/*
 * Shows the detail page for one timeline entry, chosen from a list passed in the fragment
 * arguments: its image or web-link card, like/comment/repost counters, and a list of commenters,
 * likers or reposters under a scrolling header. Each user action and each list load is wrapped in
 * a Runnable. Its constructor shows a progress dialog, and its run method calls the request
 * utilities and then posts a message code. processHandlerMessage handles that code by updating
 * currentItem, the counters and the list, then closing the dialog. Likes, unlikes, comments and
 * the liker/commenter lists of promoted entries (key type -2) go through HomeRequestUtils by news
 * id; other entries use FeedRequestUtils by media id. After a flag or delete succeeds, the entry
 * is removed from the shared list and the one at the same index takes its place; if the list
 * becomes empty, the activity finishes. The exit button and the back key return currentItem to the
 * caller as the activity result.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.lantarex.adapter.PeopleLikeListAdapter;
import com.lantarex.adapter.PeopleRepostListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemPeopleLike;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class IBackkardImage extends BaseFragment {

	/**
	 * Message what codes that the request methods post and processHandlerMessage switches on. Each
	 * action has a success and a fail code. The like and comment data codes carry the loaded list
	 * in obj, while the repost data code leaves its list in listPeopleRepost. The values must stay
	 * distinct, since the switch dispatches on the value alone.
	 */
	public static final int POST_COMMENT_FAIL = 168;
	public static final int POST_COMMENT_PEOPLE_DATA = 166;
	public static final int POST_COMMENT_SUCCESS = 167;
	public static final int POST_DATA_TIME_LINE = 161;
	public static final int POST_LIKE_FAIL = 164;
	public static final int POST_LIKE_PEOPLE_DATA = 165;
	public static final int POST_LIKE_SUCCESS = 163;
	public static final int SHOW_DIALOG = 162;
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
	 * Read from the arguments. When true, onActivityCreated opens the comment popup once and then
	 * clears it so the popup does not open again.
	 */
	private boolean isShowComment = false;
	private boolean isShowLike = false;
	/**
	 * Backing list for listPeopleAdapter. applyPeopleList refills it in place, so the adapter
	 * keeps the same reference. It holds likers or commenters, depending on which load finished
	 * last.
	 */
	private ArrayList<ItemPeopleLike> listPeopleComment = new ArrayList<ItemPeopleLike>();
	/**
	 * Replaced by a new list at the start of each getPeopleRepost call, then read by the
	 * POST_REPOST_PEOPLE_DATA case, which wraps it in a fresh adapter.
	 */
	private ArrayList<ItemBackkardRepost> listPeopleRepost;
	private TextView ownerMedia;
	private ImageView typeMedia;
	private ImageView btnExit;
	private ListView listComment;
	private ImageView backkardIdentityImageDetail;
	private TextView tvMerchantName;
	private ImageView imgMerchant;
	private ImageView imgAvatarUser;
	private TextView detailItemPostIntro;
	private ImageView imgSendComment;
	private TextView detailItemPostWhoLike;
	private TextView detailItemPostDate;
	private ImageView imageLike;

	private TextView txtNumLike;
	private TextView txtNumComment;
	private TextView txtNumRepost;
	private TextView txtFlag;
	private ImageView btnLike;
	private ImageView btnComment;
	private ImageView btnRepost;
	private ImageView btnFlag;
	private LinearLayout mShowListView;
	private View holderLike;
	private View holderComment;
	private View holderRepost;
	private View holderFlag;

	private RelativeLayout mRootLayout;
	/**
	 * Comment popup inflated from a ViewStub. It is detached from mRootLayout right after
	 * inflation, and showPostCommentPopup puts it back.
	 */
	private LinearLayout mPostCommentPopup;
	private EditText mCommentInput;
	private InputMethodManager mIMEManager;
	// list shown under the header: 3489 likes, 3490 comments, 3491 reposts
	private int currentListMode = 3490;
	private ItemBackkardTimeLine currentItem;
	private ArrayList<ItemBackkardTimeLine> mListTimeLine;
	private EditText edtCommentUser;
	/**
	 * Starts at the entry's like count and moves by one on each like or unlike success. It is
	 * returned to the caller for promoted entries.
	 */
	private int likeValue = 0;
	private boolean isScrollUpComment = false;
	private PeopleLikeListAdapter listPeopleAdapter;
	private PeopleRepostListAdapter listRepostAdapter;
	/**
	 * Page number sent with every like, comment and repost list request; it starts at 1.
	 */
	int pageIndex = 1;
	/**
	 * Id read from the arguments and matched against both the media id and the news id of each
	 * list entry.
	 */
	private long selectedMediaId;
	/**
	 * Index of currentItem in mListTimeLine. Flag and delete remove the entry at this index and
	 * then clamp the index to the shorter list.
	 */
	private int currItemID;
	/**
	 * Holds the same index as currItemID and is passed to showImageFullScreen, so the full-screen
	 * view opens on this entry.
	 */
	int curPos;
	DateFormat justDateFormatter;
	DateFormat formatter;
	/**
	 * Copied from currentItem in onCreateView and again after a removal. It decides between the
	 * link layout and the image layout, and whether a tap opens a browser or the full-screen
	 * image. The initial 3 is overwritten before any use.
	 */
	int mediaType = 3;
	LinearLayout webLinkDetail;
	TextView webLinkTitle;
	TextView webLinkDescription;
	TextView webLinkCopyRight;
	ImageView weblinkThumb;
	ImageView webLinkvideoOverlayIcon;
	/**
	 * Kard owner taken from the arguments. When it is present and its owner id equals
	 * Constant.uid, the flag control becomes delete. It may be null, and each use checks for null
	 * first.
	 */
	private VSKard itemBackkard;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (currentListMode == 3490) {
			initPageAdapter();
			TaskExecuter.getInstance(mContext).execute(new LoadCommentPeople());
		} else if (currentListMode == 3489) {
			initPageAdapter();
			TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
		}
		// Opened only once the view exists. The flag is reset so a later onActivityCreated does
		// not open the popup again.
		if (isShowComment) {
			showPostCommentPopup();
			isShowComment = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
		justDateFormatter = new SimpleDateFormat(
				Constant.TIME_FORMAT_STR_BACCKARD_DETAIL);
		mIMEManager = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// getCurrentItem walks this list, and its result is dereferenced on the following lines.
		// The id must therefore match the media id or news id of some entry.
		mListTimeLine = (ArrayList<ItemBackkardTimeLine>) getArguments()
				.getSerializable("backkardidentity_extra_list_time");
		selectedMediaId = getArguments().getLong(
				"backkardidentity_extra_id_timeline", -1);
		isShowComment = getArguments()
				.getBoolean(
						"backkardidentity_extra_is_show_comment",
						false);
		isShowLike = getArguments().getBoolean(
				"backkardidentity_extra_is_show_like", false);
		getArguments().getBoolean(
				"backkardidentity_extra_is_story_type", false);
		currentItem = getCurrentItem(selectedMediaId);
		mediaType = currentItem.getMediaType();
		likeValue = currentItem.getNumberOfLike();
		itemBackkard = (VSKard) getArguments().getParcelable(
				"backkardidentity_extra_type_id_kard_owner");
		View view = inflater.inflate(R.layout.backkard_item_detail_photo,
				container, false);
		mRootLayout = (RelativeLayout) view
				.findViewById(R.id.backkard_identity_detail_layout);
		ownerMedia = (TextView) view.findViewById(R.id.detail_item_kard_name);
		typeMedia = (ImageView) view.findViewById(R.id.detail_type_of_media);
		btnExit = (ImageView) view.findViewById(R.id.detail_type_btn_exit);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				responceResultToParentActivity();
			}
		});
		listComment = (ListView) view
				.findViewById(R.id.backkard_detail_comment_listview);

		// Inflated without a parent. It holds the media, text, counters and action buttons, and it
		// scrolls with the list because it is added as a list header.
		View header = inflater.inflate(
				R.layout.backkard_item_detail_photo_header_b, null);
		tvMerchantName = (TextView) header.findViewById(R.id.tv_merchant_name_promotion);
		imgMerchant = (ImageView) header.findViewById(R.id.img_merchant);
		backkardIdentityImageDetail = (ImageView) header
				.findViewById(R.id.backkard_identity_image_detail);
		detailItemPostIntro = (TextView) header
				.findViewById(R.id.detail_item_post_intro);
		detailItemPostWhoLike = (TextView) header
				.findViewById(R.id.detail_item_post_who_like);
		detailItemPostDate = (TextView) header
				.findViewById(R.id.detail_item_post_date);
		// imageLike and btnLike look up the same view id. The icon swapped on like and unlike is
		// therefore the same button that triggers them.
		imageLike = (ImageView) header.findViewById(R.id.icon_like);

		btnLike = (ImageView) header.findViewById(R.id.icon_like);
		btnComment = (ImageView) header.findViewById(R.id.icon_comment);
		btnRepost = (ImageView) header.findViewById(R.id.icon_share);
		btnFlag = (ImageView) header.findViewById(R.id.icon_flag);
		txtFlag = (TextView) header.findViewById(R.id.text_flag);
		holderLike = header.findViewById(R.id.like_holder);
		holderComment = header.findViewById(R.id.comment_holder);
		holderRepost = header.findViewById(R.id.share_holder);
		holderFlag = header.findViewById(R.id.flag_holder);
		imgAvatarUser = (ImageView) header.findViewById(R.id.img_avatar_user);
		edtCommentUser = (EditText) header.findViewById(R.id.edt_comment_user);
		imgSendComment = (ImageView) header.findViewById(R.id.img_send_comment);
		// Own kard or key types -2 / -1: flag becomes delete and repost is disabled.
		if ((itemBackkard != null && itemBackkard.getFkUser() == Constant.uid)
				|| currentItem.getKeyType() == -2
				|| currentItem.getKeyType() == -1) {
			btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_delete);
			txtFlag.setText(R.string.key_delete);
			btnRepost
					.setImageResource(R.drawable.icon_share_disable);
			holderRepost.setEnabled(false);
		} else {
			btnFlag.setImageResource(R.drawable.backkard_identity_icon_status_three);
			txtFlag.setText(R.string.backard_flag_btn);
		}
		txtNumLike = (TextView) header
				.findViewById(R.id.detail_item_bg_text_like);
		txtNumComment = (TextView) header
				.findViewById(R.id.detail_item_bg_text_status);
		txtNumRepost = (TextView) header
				.findViewById(R.id.detail_item_bg_text_repost);
		mShowListView = (LinearLayout) header
				.findViewById(R.id.detail_item_bg_text_options);

		Utils.overrideFont(header, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(tvMerchantName, "fonts/Poppins-Bold.ttf");

		// Picks the request from the cached like state: any value other than 1 sends a like, and 1
		// sends an unlike. The state changes only when the success message arrives, so taps before
		// then send the same request again.
		btnLike.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentItem.getIsLike() != 1) {
					TaskExecuter.getInstance(mContext).execute(new LikeFeed());
				} else {
					TaskExecuter.getInstance(mContext).execute(new UnLikeMedia());
				}
			}
		});
		// The kard owner gets the delete confirmation. Otherwise promoted entries (-2) get nothing
		// and all other entries get the flag confirmation. holderFlag below repeats this logic so
		// the icon and its holder behave alike.
		btnFlag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemBackkard != null
						&& itemBackkard.getFkUser() == Constant.uid) {
					displayConfirmDelete();
				} else if (currentItem.getKeyType() != -2) {
					displayConfirmFlag();
				}
			}
		});
		
		// Only the owner case reacts here, with a toast. startRepost is the public method that
		// actually sends a repost.
		holderRepost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemBackkard != null
						&& itemBackkard.getFkUser() == Constant.uid) {
					Utils.showToast(mContext, R.string.backard_repost_owner_kard);
				}
			}
		});

		holderFlag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemBackkard != null
						&& itemBackkard.getFkUser() == Constant.uid) {
					displayConfirmDelete();
				} else if (currentItem.getKeyType() != -2) {
					displayConfirmFlag();
				}
			}
		});

		// Inline comment box in the header. Empty or whitespace-only text shows a message and
		// sends nothing. Otherwise the box is cleared and the keyboard hidden before the request
		// starts, so the text is gone even if posting later fails.
		imgSendComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = edtCommentUser.getText().toString().trim();
				if (comment.isEmpty()) {
					showMessage(getString(R.string.invalid_comment_empty));
				} else {
					edtCommentUser.setText("");
					mIMEManager.hideSoftInputFromWindow(
							edtCommentUser.getWindowToken(), 0);
					showMessage(getString(R.string.comment_posting_start));
					SendCommentRunnable runnable = new SendCommentRunnable(
							comment);
					TaskExecuter.getInstance(mContext).execute(runnable);
				}
			}
		});
		// Inflating the stub puts the popup into the layout. It is removed right away so it stays
		// hidden until showPostCommentPopup adds it back.
		View mPostCommentPopupView = ((ViewStub) view
				.findViewById(R.id.stub_layout_post_new_comment)).inflate();
		mPostCommentPopup = (LinearLayout) mPostCommentPopupView;
		mRootLayout.removeView(mPostCommentPopup);
		Button postButton = (Button) mPostCommentPopup
				.findViewById(R.id.post_new_status_btn);
		mCommentInput = (EditText) mPostCommentPopup
				.findViewById(R.id.edt_post_new_feed);
		InputFilter[] FilterArray = new InputFilter[1];
		// Caps the popup input at 210 characters; the inline header box gets no filter here.
		FilterArray[0] = new InputFilter.LengthFilter(210);
		mCommentInput.setFilters(FilterArray);
		// Same flow as the inline send button, plus removing the popup from the root layout before
		// posting.
		postButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String comment = mCommentInput.getText().toString().trim();
				if (comment.isEmpty()) {
					showMessage(getString(R.string.invalid_comment_empty));
				} else {
					mRootLayout.removeView(mPostCommentPopup);
					mCommentInput.setText("");
					mIMEManager.hideSoftInputFromWindow(
							mCommentInput.getWindowToken(), 0);
					showMessage(getString(R.string.comment_posting_start));
					SendCommentRunnable runnable = new SendCommentRunnable(
							comment);
					TaskExecuter.getInstance(mContext).execute(runnable);
				}
			}
		});

		// for web link
		webLinkDetail = (LinearLayout) header
				.findViewById(R.id.backkard_web_link_detail);
		webLinkTitle = (TextView) header.findViewById(R.id.web_link_title);
		webLinkDescription = (TextView) header
				.findViewById(R.id.web_link_description);
		webLinkCopyRight = (TextView) header
				.findViewById(R.id.web_link_copy_right);
		weblinkThumb = (ImageView) header.findViewById(R.id.thumbnail);
		webLinkvideoOverlayIcon = (ImageView) header
				.findViewById(R.id.video_overlay);

		// Only link entries (types 5 and 6) open their URL with an ACTION_VIEW intent. For every
		// other type the tap does nothing.
		webLinkDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaType == 5
						|| mediaType == 6) {
					String uri = currentItem.getUrl();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
				}
			}
		});
		// Fills the like icon and counters from currentItem now; initPageAdapter fills the rest of
		// the header later, in onActivityCreated.
		setViewShow();
		// The view must be focusable in touch mode to receive key events. The listener sends back
		// presses to responceResultToParentActivity and returns true for every key, so this view
		// consumes all key events it receives.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					responceResultToParentActivity();
				}
				return true;
			}
		});
		listComment.addHeaderView(header);
		listComment.setHeaderDividersEnabled(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listPeopleAdapter = new PeopleLikeListAdapter(mContext,
				listPeopleComment);
		listComment.setAdapter(listPeopleAdapter);
	}

	/**
	 * Sets RESULT_OK with currentItem so the caller sees the updated counts and like state.
	 * Promoted entries (-2) also carry likeValue, the news id and the like flag under separate
	 * keys. Any exception while building the result is swallowed, and the activity finishes either
	 * way.
	 */
	private void responceResultToParentActivity() {
		try {
			// key type -2: promoted media
			if (currentItem.getKeyType() == -2) {
				Intent intent = new Intent();
				intent.putExtra(
						"backkardidentity_extra_like_value_result_post_promote_feed",
						likeValue);
				intent.putExtra(
						"backkardidentity_extra_id_feed_result_post_promote_feed",
						currentItem.getIdNews());
				intent.putExtra(
						"backkardidentity_extra_islike_result_post_promote_feed",
						currentItem.getIsLike());
				intent.putExtra(
						"BackkardIdentity_ext_data_return",
						currentItem);
				getActivity().setResult(Activity.RESULT_OK, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra(
						"BackkardIdentity_ext_data_return",
						currentItem);
				getActivity().setResult(Activity.RESULT_OK, intent);
			}

		} catch (Exception e) {
		}
		getActivity().finish();
	}

	/**
	 * Sends the flag only from the positive button; cancel just closes the dialog.
	 */
	private void displayConfirmFlag() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setMessage(R.string.backard_flag_content);
		alert.setPositiveButton(R.string.backard_flag_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SetFlagRunnable runnable = new SetFlagRunnable();
						TaskExecuter.getInstance(mContext).execute(runnable);
					}
				});
		alert.setNegativeButton(getString(R.string.literal_cancel), null);
		AlertDialog dialog = alert.create();
		dialog.show();
	}

	/**
	 * Same shape as displayConfirmFlag, but the positive button starts DeleteItemRunnable.
	 */
	private void displayConfirmDelete() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setTitle(R.string.dialog_delete_title);
		alert.setMessage(R.string.backard_delete_content);
		alert.setPositiveButton(R.string.backard_delete_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DeleteItemRunnable runnable = new DeleteItemRunnable();
						TaskExecuter.getInstance(mContext).execute(runnable);
					}
				});
		alert.setNegativeButton(getString(R.string.literal_cancel), null);
		AlertDialog dialog = alert.create();
		dialog.show();
	}

	/**
	 * Finds the first entry whose media id or news id equals the given id, and records its
	 * position in curPos for the full-screen view and in currItemID. Returns null when nothing
	 * matches.
	 */
	private ItemBackkardTimeLine getCurrentItem(long selectedMediaId) {
		// curIndex ends at the list size when no entry matches, and the next check turns that into
		// null. Example: entries with ids 10, 20 and 30 and a search for 20 stop at index 1, so
		// curPos and currItemID both become 1.
		Integer curIndex = 0;
		for (curIndex = 0; curIndex < mListTimeLine.size(); curIndex++) {
			if (mListTimeLine.get(curIndex).getMediaId() == selectedMediaId
					|| mListTimeLine.get(curIndex).getIdNews() == selectedMediaId)
				break;
		}
		if (curIndex >= mListTimeLine.size()) {
			return null;
		}
		curPos = curIndex;
		currItemID = curIndex;
		return mListTimeLine.get(curIndex);
	}

	/**
	 * Fills the header from currentItem and mediaType using one of two layouts: link entries show
	 * the web-link card, and all others show the image. It is called on start, on
	 * POST_DATA_TIME_LINE, and after a flag or delete switches to another entry.
	 */
	private void initPageAdapter() {
		boolean isLink = false;
		// media types 5 and 6 are web links, 6 with a video
		if (mediaType == 5
				|| mediaType == 6) {
			backkardIdentityImageDetail.setVisibility(View.GONE);
			webLinkDetail.setVisibility(View.VISIBLE);
			isLink = true;
			if (mediaType == 6) {
				webLinkvideoOverlayIcon.setVisibility(View.VISIBLE);
				typeMedia
						.setImageResource(R.drawable.backkard_identity_icon_video);
			} else {
				webLinkvideoOverlayIcon.setVisibility(View.GONE);
				typeMedia
						.setImageResource(R.drawable.backkard_identity_icon_photo);
			}
		} else {
			backkardIdentityImageDetail.setVisibility(View.VISIBLE);
			webLinkDetail.setVisibility(View.GONE);
			typeMedia.setImageResource(R.drawable.backkard_identity_icon_photo);
			// Picks a placeholder merchant icon by media type; types not listed keep whatever the
			// view already showed.
			switch (currentItem.getMediaType()) {
				case 0:
					imgMerchant.setImageResource(R.drawable.icon_status);
					break;
				case 3:
					imgMerchant
							.setImageResource(R.drawable.backkard_identity_icon_photo);
					break;
				case 1:
					imgMerchant
							.setImageResource(R.drawable.backkard_identity_icon_video_active);
					break;
				case 6:
					imgMerchant
							.setImageResource(R.drawable.backkard_identity_icon_video_active);
					break;
				case 5:
					imgMerchant
							.setImageResource(R.drawable.backkard_identity_icon_photo);
					break;
				case 7:
					imgMerchant
							.setImageResource(R.drawable.backkard_identity_icon_video_active);
					break;
			}
			// Checks for both a null reference and the literal string "null" before loading the
			// merchant image over the placeholder.
			if (Constant.imageURLMerchantSelected != null
					&& !"null".equals(Constant.imageURLMerchantSelected)) {
				GlideLoader.loadView(imgMerchant.getContext(),
						Constant.imageURLMerchantSelected, imgMerchant);

			}
			tvMerchantName.setText(currentItem.getKardName());
			GlideLoader.loadView(backkardIdentityImageDetail.getContext(), currentItem.getThumbnail(),backkardIdentityImageDetail);
			// The description goes through convertTextToHTMLFormat, then Html.fromHtml, then
			// becomes a String by concatenation and goes through decodeEmoji. Markup is therefore
			// rendered and flattened to plain text before emoji are decoded.
			if (!currentItem.getMediaDesc().equals("")) {
				detailItemPostIntro.setVisibility(View.VISIBLE);
				detailItemPostIntro
						.setText(MediaRequestUtils.decodeEmoji("" +
										Html.fromHtml(Utils
												.convertTextToHTMLFormat(currentItem
														.getMediaDesc()))));
			} else {
				detailItemPostIntro.setVisibility(View.GONE);
			}

		}
		if (isLink) {
			UILImageUtils.loadImage(weblinkThumb, currentItem.getThumbnail(), 1,
					0, 0, 0, 0, 0, R.drawable.backkard_identity_photo_border);
			if (!currentItem.getTitle().equals("")) {
				detailItemPostIntro.setVisibility(View.VISIBLE);
				detailItemPostIntro.setText(currentItem.getTitle());
			} else {
				detailItemPostIntro.setVisibility(View.GONE);
			}
			webLinkTitle.setText(currentItem.getOptionalLocation());
			webLinkDescription.setText(currentItem.getMediaDesc());
			webLinkCopyRight.setText(currentItem.getDuration());
		}
		// Runs after both branches have set the intro text, so URLs become tappable for links and
		// images alike.
		Linkify.addLinks(detailItemPostIntro, Linkify.WEB_URLS);
		// Tag names arrive as one semicolon-separated string, and each part gets the tag prefix.
		// Example: "a;b" becomes prefix+"a"+prefix+"b". If splitting leaves no parts, the text
		// stays empty and the line is hidden.
		if (!currentItem.getTagKardName().equals("")) {
			String resultKardLike = "";
			String[] kardTag = currentItem.getTagKardName().split(";");
			if (kardTag.length > 0) {
				for (String string : kardTag) {
					resultKardLike = resultKardLike
							+ mContext
									.getResources()
									.getString(
											R.string.backard_detail_tag_prefix)
							+ string;
				}
			}
			if (!resultKardLike.equals("")) {
				detailItemPostWhoLike.setVisibility(View.VISIBLE);
				detailItemPostWhoLike.setText(resultKardLike);
			} else {
				detailItemPostWhoLike.setVisibility(View.GONE);
			}

		} else {
			detailItemPostWhoLike.setVisibility(View.GONE);
		}
		// The date is computed from the server time and the post date. The avatar is then loaded
		// without cache from the default profile, when one exists.
		detailItemPostDate.setText(Utils.getLocalTimeByTimeZone(currentItem.getTimeServer(), currentItem.getPostDate()));
		if (Constant.defaultProfile != null) {
			GlideLoader.loadViewWithoutCache(imgAvatarUser.getContext(),Constant.defaultProfile.getImageSmall(), imgAvatarUser);
		}
		// An image tap opens the full-screen viewer over the whole list at curPos, but only for
		// non-link types. The cast requires mContext to be BackkardIdentityDetail, and any
		// exception, including a failed cast, is swallowed.
		backkardIdentityImageDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mediaType != 5
							&& mediaType != 6) {
					((BackkardIdentityDetail) mContext)
							.showImageFullScreen(mListTimeLine, curPos);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Refreshes the like icon, the owner line and the three counters from currentItem. A like
	 * state of 0 shows the plain icon, and any other value shows the active one. Counts above 1
	 * take the plural suffix, while 0 and 1 take the singular one.
	 */
	private void setViewShow() {

		if (currentItem.getIsLike() == 0) {
			imageLike.setImageResource(R.drawable.ic_like);
		} else {
			imageLike.setImageResource(R.drawable.ic_activated_like);
		}
		// A non-empty repost name makes the owner line read repost_from followed by that name;
		// otherwise the kard name is shown.
		if (currentItem.getRepostName() != null
				&& !currentItem.getRepostName().isEmpty()) {
			ownerMedia.setText(getActivity().getString(R.string.repost_from)+ " " + currentItem.getRepostName());
		} else {
			ownerMedia.setText(currentItem.getKardName());
		}
		if (currentItem.getNumberOfLike() > 1) {
			txtNumLike.setText(currentItem.getNumberOfLike()
					+ getResources().getString(
							R.string.backard_detail_num_like_suffix_plural));
		} else {
			txtNumLike.setText(currentItem.getNumberOfLike()
					+ getResources().getString(
							R.string.backard_detail_num_like_suffix));
		}
		if (currentItem.getNumberOfComment() > 1) {
			txtNumComment
					.setText(currentItem.getNumberOfComment()
							+ getResources()
									.getString(
											R.string.backard_detail_num_comment_suffix_plural));
		} else {
			txtNumComment.setText(currentItem.getNumberOfComment()
					+ getResources().getString(
							R.string.backard_detail_num_comment_suffix));
		}
		if (currentItem.getCountRepost() > 1) {
			txtNumRepost.setText(currentItem.getCountRepost()
					+ getResources().getString(
							R.string.backard_detail_num_repost_suffix_plural));
		} else {
			txtNumRepost.setText(currentItem.getCountRepost()
					+ getResources().getString(
							R.string.backard_detail_num_repost_suffix));
		}
	}

	/**
	 * Wraps the base-class dialog helper. Every runnable constructor calls this, and every case in
	 * processHandlerMessage except SHOW_DIALOG dismisses the dialog.
	 */
	void showProgressDialog() {
		commonShowProgressDialog();
	}

	void dismissProgressDialog() {
		commonDismissProgressDialog();
	}

	@SuppressWarnings("unchecked")
	private void applyPeopleList(Object loaded) {
		if (loaded != null) {
			listPeopleComment.clear();
			listPeopleComment.addAll((ArrayList<ItemPeopleLike>) loaded);
		}
	}

	@Override
	protected void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case POST_DATA_TIME_LINE:
			initPageAdapter();
			setViewShow();
			dismissProgressDialog();
			break;
		case SHOW_DIALOG:
			showProgressDialog();
			break;
		// Updates the icon, the like flag, likeValue and the item's count together. Example: a
		// count of 1 becomes 2 and switches to the plural suffix. Likers are reloaded only when
		// the like list is the mode shown.
		case POST_LIKE_SUCCESS:
			imageLike.setImageResource(R.drawable.ic_activated_like);
			currentItem.setIsLike(1);
			likeValue++;
			currentItem.setNumberOfLike(currentItem.getNumberOfLike() + 1);
			if (currentItem.getNumberOfLike() > 1) {
				txtNumLike
						.setText(currentItem.getNumberOfLike()
								+ getResources()
										.getString(
												R.string.backard_detail_num_like_suffix_plural));
			} else {
				txtNumLike.setText(currentItem.getNumberOfLike()
						+ getResources()
								.getString(
										R.string.backard_detail_num_like_suffix));
			}
			dismissProgressDialog();
			if (currentListMode == 3489) {
				TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
			}
			break;
		case POST_LIKE_FAIL:
			dismissProgressDialog();
			break;
		// Mirror of the like success. Example: 2 likes drop to 1 and switch to the singular
		// suffix.
		case POST_UNLIKE_SUCCESS:
			imageLike.setImageResource(R.drawable.ic_like);
			currentItem.setIsLike(0);
			likeValue--;
			currentItem.setNumberOfLike(currentItem.getNumberOfLike() - 1);
			if (currentItem.getNumberOfLike() > 1) {
				txtNumLike
						.setText(currentItem.getNumberOfLike()
								+ getResources()
										.getString(
												R.string.backard_detail_num_like_suffix_plural));
			} else {
				txtNumLike.setText(currentItem.getNumberOfLike()
						+ getResources()
								.getString(
										R.string.backard_detail_num_like_suffix));
			}
			dismissProgressDialog();
			if (currentListMode == 3489) {
				TaskExecuter.getInstance(mContext).execute(new LoadLikePeople());
			}
			break;
		case POST_UNLIKE_FAIL:
			dismissProgressDialog();
			break;
		case POST_LIKE_PEOPLE_DATA:
			// mIsComment is a static field on the adapter class. It is set false for like data
			// here and true in the comment cases, before the adapter is notified. The options bar
			// background also changes with the list shown: left for likes, center for comments,
			// right for reposts.
			PeopleLikeListAdapter.mIsComment = false;
			// the loaded likers replaced the list the adapter shows
			applyPeopleList(msg.obj);
			listPeopleAdapter.notifyDataSetChanged();
			mShowListView
					.setBackgroundResource(R.drawable.backkard_detail_exp_left);
			dismissProgressDialog();
			break;
		case POST_COMMENT_PEOPLE_DATA:
			PeopleLikeListAdapter.mIsComment = true;
			applyPeopleList(msg.obj);
			listPeopleAdapter.notifyDataSetChanged();
			mShowListView
					.setBackgroundResource(R.drawable.backkard_detail_exp_center);
			setViewShow();
			dismissProgressDialog();
			break;
		case POST_COMMENT_PEOPLE_DATA_ONLY:
			// Unlike POST_COMMENT_PEOPLE_DATA, this case creates and attaches the adapter when
			// none exists, and it does not refresh the counters.
			PeopleLikeListAdapter.mIsComment = true;
			applyPeopleList(msg.obj);
			if (listPeopleAdapter == null) {
				listPeopleAdapter = new PeopleLikeListAdapter(mContext,
						listPeopleComment);
				PeopleLikeListAdapter.mIsComment = true;
				listComment.setAdapter(listPeopleAdapter);
			} else {
				listPeopleAdapter.notifyDataSetChanged();
			}

			mShowListView
					.setBackgroundResource(R.drawable.backkard_detail_exp_center);
			dismissProgressDialog();
			break;
		case POST_COMMENT_SUCCESS:
			// Raises the count locally without waiting for the reload. The list reloads only in
			// comment mode, through LoadItemCommentPeople.
			currentItem.setNumberOfComment(currentItem.getNumberOfComment() + 1);
			if (currentItem.getNumberOfComment() > 1) {
				txtNumComment
						.setText(currentItem.getNumberOfComment()
								+ getResources()
										.getString(
												R.string.backard_detail_num_comment_suffix_plural));
			} else {
				txtNumComment
						.setText(currentItem.getNumberOfComment()
								+ getResources()
										.getString(
												R.string.backard_detail_num_comment_suffix));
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
			// Swaps the list's adapter for a repost adapter over listPeopleRepost. The header is
			// list position 0, so setSelection(size) lands on the last repost: with 3 reposts,
			// position 3 is the third row.
			listRepostAdapter = new PeopleRepostListAdapter(mContext,
					listPeopleRepost);
			listComment.setAdapter(listRepostAdapter);
			if (listPeopleRepost.size() > 0) {
				listComment.setSelection(listPeopleRepost.size());
			}
			mShowListView
					.setBackgroundResource(R.drawable.backkard_detail_exp_right);
			dismissProgressDialog();
			break;
		case POST_REPOST_SUCCESS:
			Utils.showToast(mContext, R.string.repost_successfully);
			currentItem.setCountRepost(currentItem.getCountRepost() + 1);
			if (currentItem.getCountRepost() > 1) {
				txtNumRepost
						.setText(currentItem.getCountRepost()
								+ getResources()
										.getString(
												R.string.backard_detail_num_repost_suffix_plural));
			} else {
				txtNumRepost
						.setText(currentItem.getCountRepost()
								+ getResources()
										.getString(
												R.string.backard_detail_num_repost_suffix));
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
		case POST_FLAG_SUCCESS:
			// Removes the flagged entry at currItemID and shows the entry that moved into that
			// slot, or the new last entry. Example: with 3 entries, removing index 2 leaves 2, so
			// the index clamps to 1; removing index 0 keeps index 0 and shows the former second
			// entry. An empty list finishes the activity. The comment adapter is put back because
			// a repost adapter may have replaced it.
			Utils.showToast(mContext, R.string.backard_detail_flag_succ);
			dismissProgressDialog();
			mListTimeLine.remove(currItemID);
			if (mListTimeLine.size() > 0) {
				if (currItemID > mListTimeLine.size() - 1) {
					currItemID = mListTimeLine.size() - 1;
				}
				currentItem = mListTimeLine.get(currItemID);
				mediaType = currentItem.getMediaType();
				curPos = currItemID;
				initPageAdapter();
				setViewShow();
				listComment.setAdapter(listPeopleAdapter);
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
			// Same as the flag success, except the adapter mode is reset to comments before the
			// adapter is reattached.
			Utils.showToast(mContext, R.string.backard_detail_delete_succ);
			dismissProgressDialog();
			mListTimeLine.remove(currItemID);
			if (mListTimeLine.size() > 0) {
				if (currItemID > mListTimeLine.size() - 1) {
					currItemID = mListTimeLine.size() - 1;
				}
				currentItem = mListTimeLine.get(currItemID);
				mediaType = currentItem.getMediaType();
				curPos = currItemID;
				initPageAdapter();
				setViewShow();
				PeopleLikeListAdapter.mIsComment = true;
				listComment.setAdapter(listPeopleAdapter);
				TaskExecuter.getInstance(mContext).execute(new LoadItemCommentPeople());
			} else {
				getActivity().finish();
			}
			break;
		case POST_DELETE_FAIL:
			Utils.showToast(mContext, R.string.backard_detail_delete_fail);
			dismissProgressDialog();
			break;
		}
		super.processHandlerMessage(msg);

	}

	/**
	 * Promoted entries are liked by news id, others by Constant.idKard and the media id. Success
	 * means the response text contains SUCCESS or success anywhere. An exception is posted as
	 * MSG_HANDLE_EXCEPTION with the exception in obj, instead of a fail code.
	 */
	private void setLikeFeed() {
		try {
			String result = "";
			if (currentItem.getKeyType() == -2) {
				result = HomeRequestUtils.getLikePromoteMediaResult(currentItem
						.getIdNews());
			} else {
				result = FeedRequestUtils.getLikeMediaResult(Constant.idKard,
						currentItem.getMediaId());
			}
			if (result.contains("SUCCESS") || result.contains("success")) {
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
	 * Reposts by the media id under Constant.idKard. After a network exception result stays empty,
	 * so the fail code is posted in addition to the exception message.
	 */
	private void setRepost(VSKard kardRepost) {
		String result = "";
		try {
			result = FeedRequestUtils.getRepostMediaResult(
					currentItem.getMediaId(), Constant.idKard);
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
		if (result.contains("SUCCESS") || result.contains("success")) {
			mHandler.sendEmptyMessage(POST_REPOST_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_REPOST_FAIL);
		}
	}

	/**
	 * Besides the success words, a response containing fkNews or fkKard also counts as a posted
	 * comment.
	 */
	private void sendCommentMedia(String comment) {
		try {
			String result = "";
			if (currentItem.getKeyType() == -2) {
				result = HomeRequestUtils.getCommentPromoteMediaResult(
						currentItem.getIdNews(), comment);
			} else {
				result = FeedRequestUtils.getCommentMediaResult(
						Constant.idKard, currentItem.getMediaId(), comment);
			}

			if (result.contains("SUCCESS") || result.contains("success")
					|| result.contains("fkNews") || result.contains("fkKard")) {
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
	 * Loads one page of likers. loaded stays null when the response is null or empty, is not a
	 * JSON array, or is an empty array; POST_LIKE_PEOPLE_DATA then leaves the shown list
	 * unchanged. A parse error partway keeps the entries read so far, and items equal to one
	 * already added are skipped.
	 */
	private void getPeopleLike() {
		try {
			String result = "";
			ArrayList<ItemPeopleLike> loaded = null;
			if (currentItem.getKeyType() == -2) {
				result = HomeRequestUtils.getPeopleLikePromoteMedia(
						currentItem.getIdNews(), pageIndex);
			} else {
				result = FeedRequestUtils.getPeopleLikeMedia(
						currentItem.getMediaId(), pageIndex);
			}
			if (result != null && !result.isEmpty()) {
				boolean validJson = RequestUtils.isValidJsonArray(result);
				if (validJson) {
					try {
						JSONArray jsonArray = new JSONArray(result);
						if (jsonArray.length() > 0) {
							loaded = new ArrayList<ItemPeopleLike>();
							for (int i = 0; i < jsonArray.length(); i++) {
								ItemPeopleLike item = new ItemPeopleLike(
										jsonArray.getJSONObject(i));
								if (!loaded.contains(item)) {
									loaded.add(item);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
			Message done = new Message();
			done.what = POST_LIKE_PEOPLE_DATA;
			done.obj = loaded;
			mHandler.sendMessage(done);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Parses commenters the same way getPeopleLike parses likers. When the item's comment count is
	 * 0 it makes no request and sends null.
	 */
	private void getPeopleComment() {
		try {
			ArrayList<ItemPeopleLike> loaded = null;
			if(currentItem.getNumberOfComment() > 0){
				String result = "";
				if (currentItem.getKeyType() == -2) {
					result = HomeRequestUtils.getPeopleCommentPromoteMedia(currentItem.getIdNews(),pageIndex);
				} else {
					result = FeedRequestUtils.getPeopleCommentMedia(currentItem.getMediaId(),pageIndex);
				}
				if (result != null && !result.isEmpty()) {
					boolean validJson = RequestUtils.isValidJsonArray(result);
					if (validJson) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							if (jsonArray.length() > 0) {
								loaded = new ArrayList<ItemPeopleLike>();
								for (int i = 0; i < jsonArray.length(); i++) {
									ItemPeopleLike item = new ItemPeopleLike(jsonArray.getJSONObject(i));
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
			Message done = new Message();
			done.what = POST_COMMENT_PEOPLE_DATA;
			done.obj = loaded;
			mHandler.sendMessage(done);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Run by LoadItemCommentPeople after a comment is posted or an entry is removed.
	 */
	private void getPeopleCommentSecondTime() {
		try {
			ArrayList<ItemPeopleLike> loaded = null;
			// This matches getPeopleComment, except that an item with no comments empties the
			// list, and answers with POST_COMMENT_PEOPLE_DATA_ONLY, which notifies the adapter or
			// creates it.
			if(currentItem.getNumberOfComment() > 0){
				String result = "";
				if (currentItem.getKeyType() == -2) {
					result = HomeRequestUtils.getPeopleCommentPromoteMedia(
							currentItem.getIdNews(), pageIndex);
				} else {
					result = FeedRequestUtils.getPeopleCommentMedia(
							currentItem.getMediaId(), pageIndex);
				}
				if (!result.isEmpty()) {
					boolean validJson = RequestUtils.isValidJsonArray(result);
					if (validJson) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							if (jsonArray.length() > 0) {
								loaded = new ArrayList<ItemPeopleLike>();
								for (int i = 0; i < jsonArray.length(); i++) {
									ItemPeopleLike item = new ItemPeopleLike(
											jsonArray.getJSONObject(i));
									if (!loaded.contains(item)) {
										loaded.add(item);
									}
								}
							}
						} catch (Exception e) {
						}
					}
				}
			} else {
				loaded = new ArrayList<ItemPeopleLike>();
			}
			Message done = new Message();
			done.what = POST_COMMENT_PEOPLE_DATA_ONLY;
			done.obj = loaded;
			mHandler.sendMessage(done);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * The constructor runs on the thread that creates the object, so the progress dialog appears
	 * before the executor receives the task; run only performs the request. The other runnables
	 * below follow the same pattern.
	 */
	private class LoadLikePeople implements Runnable {

		public LoadLikePeople() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			getPeopleLike();
		}
	}

	/**
	 * Used for the first comment load. Its data code keeps the old list when nothing is loaded.
	 */
	private class LoadCommentPeople implements Runnable {
		public LoadCommentPeople() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			getPeopleComment();
		}
	}

	/**
	 * Used for reloads. Its data code clears the list when the entry has no comments.
	 */
	private class LoadItemCommentPeople implements Runnable {

		public LoadItemCommentPeople() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			getPeopleCommentSecondTime();
		}
	}

	/**
	 * Always requests by media id, with no promoted branch. The list is replaced before the
	 * request, so the handler sees an empty list when nothing parses. On a network exception it
	 * posts the exception and returns, and no data message follows.
	 */
	private void getPeopleRepost() {
		listPeopleRepost = new ArrayList<ItemBackkardRepost>();
		String result = "";
		try {
			result = FeedRequestUtils.getPeopleRepostMedia(
					currentItem.getMediaId(), pageIndex);
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
			return;
		}
		if (!result.isEmpty()) {
			boolean validJson = RequestUtils.isValidJsonArray(result);
			if (validJson) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							ItemBackkardRepost item = new ItemBackkardRepost(
									jsonArray.getJSONObject(i));
							if (!listPeopleRepost.contains(item)) {
								listPeopleRepost.add(item);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		mHandler.sendEmptyMessage(POST_REPOST_PEOPLE_DATA);
	}

	private class LoadRepostPeople implements Runnable {
		public LoadRepostPeople() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			getPeopleRepost();
		}
	}

	/**
	 * Makes no request. Its run only posts POST_DATA_TIME_LINE, which redraws the header and
	 * counters from currentItem and closes the dialog opened here.
	 */
	private class LoadTimeLineKard implements Runnable {
		public LoadTimeLineKard() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			mHandler.sendEmptyMessage(POST_DATA_TIME_LINE);
		}
	}

	private class LikeFeed implements Runnable {

		public LikeFeed() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			setLikeFeed();
		}
	}

	/**
	 * Uses the same routing and success test as setLikeFeed, written inline: promoted entries by
	 * news id, others by the media id alone.
	 */
	private class UnLikeMedia implements Runnable {

		public UnLikeMedia() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			try {
				String result = "";
				if (currentItem.getKeyType() == -2) {
					result = HomeRequestUtils
							.getUnLikePromoteMediaResult(currentItem
									.getIdNews());
				} else {
					result = FeedRequestUtils.getUnLikeMediaResult(currentItem
							.getMediaId());
				}

				if (result.contains("SUCCESS") || result.contains("success")) {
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

	/**
	 * Holds the kard given to startRepost and hands it to setRepost.
	 */
	private class RepostRunnable implements Runnable {
		private VSKard kardRepost;

		public RepostRunnable(VSKard kardRepost) {
			super();
			showProgressDialog();
			this.kardRepost = kardRepost;
		}

		@Override
		public void run() {
			setRepost(kardRepost);
		}
	}

	/**
	 * Public entry for reposting. The dialog shows on the calling thread, and the request runs
	 * through the executor.
	 */
	public void startRepost(VSKard kardRepost) {
		RepostRunnable runnable = new RepostRunnable(kardRepost);
		TaskExecuter.getInstance(mContext).execute(runnable);
	}

	/**
	 * The comment is stored before the dialog shows. Both send buttons pass text that is already
	 * trimmed and non-empty.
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

	/**
	 * If the popup is marked GONE, only its visibility changes. Otherwise it is added back to
	 * mRootLayout, from which onCreateView and the post button remove it. Focus is requested
	 * before the keyboard is shown so the keyboard opens for this input; the flag 1 is
	 * InputMethodManager.SHOW_IMPLICIT.
	 */
	private void showPostCommentPopup() {
		if (mPostCommentPopup.getVisibility() == View.GONE) {
			mPostCommentPopup.setVisibility(View.VISIBLE);
		} else
			mRootLayout.addView(mPostCommentPopup);

		mCommentInput.requestFocus();
		mIMEManager.showSoftInput(mCommentInput, 1);
	}

	/**
	 * Flags by media id for every entry type. As in setRepost, an exception is followed by the
	 * fail code, because result stays empty.
	 */
	private void setFlag() {
		String result = "";
		try {
			result = FeedRequestUtils.getSetFlagMediaResult(currentItem
					.getMediaId());
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
		if (result.contains("SUCCESS") || result.contains("success")) {
			mHandler.sendEmptyMessage(POST_FLAG_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_FLAG_FAIL);
		}
	}

	/**
	 * Created only from the positive button of the flag confirmation.
	 */
	private class SetFlagRunnable implements Runnable {

		public SetFlagRunnable() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			setFlag();
		}
	}

	/**
	 * Deletes by media id, and a success makes the handler remove the entry from mListTimeLine. An
	 * exception posts both the exception message and POST_DELETE_FAIL.
	 */
	private void deleteItem() {
		String result = "";
		try {
			result = FeedRequestUtils.getDeleteMediaResult(currentItem
					.getMediaId());
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
		if (result.contains("SUCCESS") || result.contains("success")) {
			mHandler.sendEmptyMessage(POST_DELETE_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(POST_DELETE_FAIL);
		}
	}

	/**
	 * Created only from the positive button of the delete confirmation.
	 */
	private class DeleteItemRunnable implements Runnable {

		public DeleteItemRunnable() {
			super();
			showProgressDialog();
		}

		@Override
		public void run() {
			deleteItem();
		}
	}

}
