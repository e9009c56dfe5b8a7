/*
 * Lets the user compose a post for a kard (a text status, a photo or a video, chosen by the
 * media-type intent extra), optionally tag a location and share it to Facebook or Twitter, then
 * sends it off the UI thread. innitVew reads the intent extras and sets up the views for the
 * chosen type. A tap on the post button takes a snapshot of the text, checks the isProccing guard
 * and hands SendStatusRunnable, SendPhoto or SendVideo to the TaskExecuter. Those workers report
 * back by posting what-codes to mHandler, and handleMessage, on the UI thread, shows or dismisses
 * the progress dialog, shows toasts and finishes with RESULT_OK on success. The social toggles
 * only become active in onActivityResult, once the auth activities return.
 */
package com.lantarex.tt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.external.facebook.FBAuthActivity;
import com.lantarex.external.social.VkSocialStatus;
import com.lantarex.external.twitter.VkTwitterExecListener;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.services.VideoPostParams;
import com.lantarex.services.VideoUploadService;
import com.lantarex.twitter.TwitterOAuthActivity;
import com.lantarex.utility.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class BackKardAddMediaActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in innitVew; the type extra picks the branch (4, 3 or 1), the kard
	 * item is read only for type 4, and the URI extra is read only for library photos whose source
	 * extra is absent.
	 */
	public static final String EXTRA_ITEM_MYKARD = "itemmykardme";
	public static final String EXTRA_KARD_ID = "extrakardid";
	public static final String EXTRA_ADD_MEDIA_SRC = "addmediaurl";
	public static final String EXTRA_ADD_MEDIA_TYPE = "addmediatype";
	public static final String EXTRA_ADD_MEDIA_SUBTYPE = "addmediasubtype";
	public static final String EXTRA_ADD_MEDIA_URI_DATA = "addmediauridata";
	/**
	 * add photo from instagram, photo library
	 */
	public static final int MEDIA_SUBTYPE_PHOTO_INSTAGRAM = 0;
	public static final int MEDIA_SUBTYPE_PHOTO_LIBRARY = 1;
	public static final int MEDIA_SUBTYPE_VIDEO_CAMERA = 7;
	/**
	 * Request code for FBAuthActivity; it must differ from CONNECT_TWITTER (1) and
	 * ADD_STATUS_LOCATION (122), because onActivityResult tells the results apart by request code
	 * alone.
	 */
	public static final int REQUEST_LOGIN_FB = 100;
	/**
	 * Handler what-codes; each must stay distinct from the others and from any code the base class
	 * handles, since unknown codes fall through to super.handleMessage.
	 */
	private static final int POST_STATUS_SUCCESS = 9;
	private static final int POST_STATUS_FAILED = 10;
	private static final int FACEBOOK_HANDLE_AUTHERROR = 11;
	private static final int TWITTER_HANDLE_AUTHERROR = 12;
	public static final int MSG_START_COMPRESS = 5;
	/**
	 * Text written by SendStatusRunnable on the worker thread just before it posts
	 * POST_STATUS_SUCCESS or POST_STATUS_FAILED, and read by handleMessage for that message; it
	 * holds success text too. Being static, it is shared by every instance of the activity.
	 */
	private static String errorStatus = "";
	private static final int SHOW_PROGRESS = 0;

	private static final int MSG_TOAST_MESSAGE_STRING = 13;
	private static final int ADD_SUCCESS = 2;
	private static final int ADD_FAILURE = 3;
	private static final int TOO_BIG_FILE = 4;
	private static final int DISMISS_PROGRESS = 1;

	private ItemFullProperKard mItemMeKard;
	private ImageView mBackBtn;
	private Context mContext;
	private RelativeLayout mLayoutControlMedia;
	private ViewGroup mRootView;
	private String mMediaSrc;
	private ImageView mMediaThumb;
	private int mMediaType;
	private TaskExecuter mTaskExecuter;

	private int mMediaSubtype;
	private long mKardId;
	private TextView tvTitle;
	private Bitmap bitmapFull;
	ImageView postTwitter;
	ImageView postFacebook;
	ImageView tagLocation;
	private EditText mMediaDescription, mMediaStatus;
	private TextView txtPost, txtAddLocation;

	/**
	 * Character cap applied through LengthFilter to both the status and description fields; the
	 * 140-character Twitter check in onClick is stricter and applies only when Twitter is toggled
	 * on.
	 */
	private static final int MAX_STAUS = 200;
	String filePath;
	private String tSubject, tDescription, tFileName;
	private ItemCity selectLoc;
	Bitmap curThumb;
	private ImageView videoRotateRight;
	/**
	 * Cycles through 0, 90, 180 and 270; only the preview is rotated here, and the value goes to
	 * the upload service as VideoPostParams.rotate.
	 */
	private int rotateDegree = 0;
	/**
	 * matrixSave keeps the thumbnail's original image matrix, captured in innitVew; each rotation
	 * resets matrix from it and then applies the total angle, so the steps never compound.
	 */
	Matrix matrix = new Matrix();
	Matrix matrixSave = new Matrix();

	private Dialog mProgress = null;
	private boolean isPostToTwitter = false;
	private boolean isPostToFace = false;
	private boolean isPostLocation = false;
	/**
	 * Guards against a double submit: onClick sets it before handing out work, and the terminal
	 * handler messages reset it so that a failed post can be retried.
	 */
	private boolean isProccing = false;

	private VkTwitterExecListener twitterPostListener = new VkTwitterExecListener() {

		@Override
		public void onError() {
		}

		@Override
		public void onSuccess(String provider) {
		}
	};

	/**
	 * Connect type facebook | twitter
	 **/
	public static final int CONNECT_FACEBOOK = 0;
	public static final int CONNECT_TWITTER = 1;
	/**
	 * Add status Location
	 **/
	public static final int ADD_STATUS_LOCATION = 122;

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			// removeMessages drops any queued duplicates. Type 1 reports "sending" rather than
			// "sent" because the upload itself goes on in VideoUploadService after this activity
			// finishes.
			case ADD_SUCCESS:
				mHandler.removeMessages(ADD_SUCCESS);
				isProccing = false;
				this.dismissProgressDialog();
				if (mMediaType == 1) showMessage(getString(R.string.video_sending));
				else showMessage(getString(R.string.photo_sent_successful));
				setResult(RESULT_OK);
				finish();
				break;
			// On failure the activity stays open with the user's text intact; with the guard
			// cleared, the post button can be tapped again.
			case ADD_FAILURE:
				mHandler.removeMessages(ADD_FAILURE);
				isProccing = false;
				this.dismissProgressDialog();
				if (mMediaType == 1) Utils.showToast(MyApplication.instance, R.string.video_sent_failure);
				else Utils.showToast(MyApplication.instance, R.string.photo_sent_failure);
				break;
			case TOO_BIG_FILE:
				mHandler.removeMessages(TOO_BIG_FILE);
				isProccing = false;
				this.dismissProgressDialog();
				Utils.showToast(MyApplication.instance, R.string.sorry_this_file_too_big);
				break;
			case MSG_START_COMPRESS:
				break;
			case SHOW_PROGRESS:
				mHandler.removeMessages(SHOW_PROGRESS);
				showProgressDialog();
				break;
			case DISMISS_PROGRESS:
				mHandler.removeMessages(DISMISS_PROGRESS);
				dismissProgressDialog();
				break;
			// errorStatus holds the formatted success text at this point, set by
			// SendStatusRunnable before it posted this code.
			case POST_STATUS_SUCCESS:
				isProccing = false;
				showMessage(errorStatus);
				setResult(RESULT_OK);
				finish();
				break;
			case POST_STATUS_FAILED:
				isProccing = false;
				Utils.showToast(MyApplication.instance, errorStatus);
				break;
			// Reverts the toggle that onClick had already drawn as active before the auth screen
			// opened.
			case FACEBOOK_HANDLE_AUTHERROR:
				postFacebook.setImageResource(R.drawable.icon_facebook_grey);
				isPostToFace = false;
				break;
			case TWITTER_HANDLE_AUTHERROR:
				postTwitter.setImageResource(R.drawable.icon_twitter_grey);
				isPostToTwitter = false;
				break;
			case MSG_TOAST_MESSAGE_STRING:
				mHandler.removeMessages(MSG_TOAST_MESSAGE_STRING);
				final String messageStr = (String) msg.obj;
				Utils.showToast(MyApplication.instance, messageStr);
				break;
			// Other codes, including MSG_HANDLE_EXCEPTION posted by the workers, go to the base
			// class handler.
			default:
				super.handleMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back undoes one selection per press, in the order Facebook, Twitter, location, and
		// leaves only when none is set. Example: with Facebook and location on, the first press
		// clears Facebook, the second clears location and the third finishes. The event is always
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isPostToFace) {
				isPostToFace = false;
				postFacebook.setImageResource(R.drawable.icon_facebook_grey);
				return true;
			} else if (isPostToTwitter) {
				isPostToTwitter = false;
				postTwitter.setImageResource(R.drawable.icon_twitter_grey);
				return true;
			} else if (isPostLocation) {
				isPostLocation = false;
				tagLocation.setImageResource(R.drawable.icon_location_grey);
				txtAddLocation.setText("");
				return true;
			} else finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.backkard_add_media);
		Utils.overrideFont(findViewById(R.id.main_view), "fonts/gilroy_medium.ttf");
		mContext = this;
		mTaskExecuter = TaskExecuter.getInstance(this);
		innitVew();
		// The progress dialog is built once here and is not cancelable, so the user cannot dismiss
		// it while a worker runs; showProgressDialog rebuilds it only if it is null.
		mProgress = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mProgress.setContentView(R.layout.progressdialog);
		mProgress.setCancelable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void innitVew() {
		tvTitle = (TextView) findViewById(R.id.txt_menu_bar_add_photo);
		Intent intent = getIntent();
		// Missing extras default to -1, which matches none of the type branches below, so only the
		// common view setup and listeners apply.
		mMediaType = intent.getIntExtra(EXTRA_ADD_MEDIA_TYPE, -1);
		mMediaSubtype = intent.getIntExtra(EXTRA_ADD_MEDIA_SUBTYPE, -1);
		mKardId = intent.getLongExtra(EXTRA_KARD_ID, -1);

		mLayoutControlMedia = (RelativeLayout) findViewById(R.id.bk_post_status_image);
		mRootView = (ViewGroup) findViewById(R.id.main_view);
		mMediaThumb = (ImageView) findViewById(R.id.bk_media_image);
		mMediaDescription = (EditText) findViewById(R.id.bk_media_description);
		mMediaStatus = (EditText) findViewById(R.id.new_backkard_post_status);
		InputFilter[] filters = {new InputFilter.LengthFilter(MAX_STAUS)};
		mMediaStatus.setFilters(filters);
		mMediaDescription.setFilters(filters);
		txtPost = (TextView) findViewById(R.id.txt_post);
		mBackBtn = (ImageView) findViewById(R.id.btnBack);
		txtAddLocation = (TextView) findViewById(R.id.post_status_add_location);
		tagLocation = (ImageView) findViewById(R.id.new_photo_add_content_tag_btn_location);
		postTwitter = (ImageView) findViewById(R.id.new_photo_add_content_post_btn_twitter);
		postFacebook = (ImageView) findViewById(R.id.new_photo_add_content_post_btn_facebook);
		videoRotateRight = (ImageView) findViewById(R.id.bk_media_rotate_right);
		videoRotateRight.setVisibility(View.GONE);
		if (mMediaType == 3) {
			mMediaDescription.setHint(R.string.backard_album_post_photo);
		} else {
			mMediaDescription.setHint(R.string.backard_album_media);
		}

		if (mMediaType == 4) {
			// Hide media layout if it's text-only post
			tvTitle.setText(getString(R.string.new_thought));
			mLayoutControlMedia.setVisibility(View.GONE);
			mMediaDescription.setVisibility(View.GONE);
			mMediaStatus.setVisibility(View.VISIBLE);
			Intent data = getIntent();
			mItemMeKard = (ItemFullProperKard) data
					.getParcelableExtra(EXTRA_ITEM_MYKARD);
		} else if (mMediaType == 3) {
			tvTitle.setText(getString(R.string.your_photo));
			mLayoutControlMedia.setVisibility(View.VISIBLE);
			mMediaDescription.setVisibility(View.VISIBLE);
			mMediaStatus.setVisibility(View.GONE);
			mMediaSrc = intent.getStringExtra(EXTRA_ADD_MEDIA_SRC);
			// The bitmap is taken from whatever drawable the view holds straight after loadImage;
			// onClick reads the drawable again at post time, so the bitmap sent is what the view
			// shows then.
			if (mMediaSubtype == MEDIA_SUBTYPE_PHOTO_INSTAGRAM) {
				UILImageUtils.loadImage(mMediaThumb, mMediaSrc, 0, 0, 0, 0, 0, 0, R.drawable.bg_image_vertical);
				bitmapFull = ((BitmapDrawable) mMediaThumb.getDrawable())
						.getBitmap();
			} else if (mMediaSubtype == MEDIA_SUBTYPE_PHOTO_LIBRARY) {
				// A file path is decoded directly. Otherwise the content URI from the URI extra is
				// loaded through MediaStore, and bitmapFull stays null if that extra is empty or
				// loading throws.
				if (mMediaSrc != null) {
					bitmapFull = Utils.DecodeFile(mMediaSrc, 720);
				} else {
					try {
						Intent imageUri = getIntent();
						String uriString = imageUri.getStringExtra(EXTRA_ADD_MEDIA_URI_DATA);
						if (!StringUtils.isEmpty(uriString)) {
							bitmapFull = MediaStore.Images.Media.getBitmap(
									this.getContentResolver(), Uri.parse(uriString));
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Runs whether or not the decode succeeded, so mMediaSrc is non-null after
						// this branch.
						String fileName = "file.png";
						mMediaSrc = fileName;
					}
				}
				mMediaThumb.setImageBitmap(bitmapFull);

			}

		} else if (mMediaType == 1) {
			tvTitle.setText(getString(R.string.your_video));
			mLayoutControlMedia.setVisibility(View.VISIBLE);
			mMediaDescription.setVisibility(View.VISIBLE);
			mMediaStatus.setVisibility(View.GONE);
			mMediaSrc = intent.getStringExtra(EXTRA_ADD_MEDIA_SRC);

			// ThumbnailUtils needs a file path, so the content URI in the source extra is resolved
			// to one first. A null or unresolvable path leaves curThumb null, and the rotate
			// handler then does nothing.
			filePath = Utils.getPath(this, Uri.parse(mMediaSrc));
			curThumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
			Log.i("DevLog", "get videofinish");
			mMediaThumb.setImageBitmap(curThumb);
			// Captures the view's baseline matrix before any rotation; the rotate handler restores
			// it on every tap.
			matrix.set(mMediaThumb.getImageMatrix());
			matrixSave.set(matrix);
			videoRotateRight.setVisibility(View.VISIBLE);
			// Sharing buttons are hidden for video, and onClick also returns early for both
			// toggles when the type is 1.
			findViewById(R.id.layout_btn_twitter).setVisibility(View.GONE);
			findViewById(R.id.layout_btn_facebook).setVisibility(View.GONE);
		}
		listennear();

		// The keyboard is requested 500 ms later, after layout, so the description field is
		// attached when showSoftInput runs.
		mMediaDescription.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(mMediaDescription, InputMethodManager.SHOW_IMPLICIT);

			}
		}, 500);

	}

	/**
	 * This activity is the single click listener; onClick dispatches on the view id. Clicks on the
	 * root view hide the keyboard.
	 */
	private void listennear() {
		txtPost.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mRootView.setOnClickListener(this);
		videoRotateRight.setOnClickListener(this);
		tagLocation.setOnClickListener(this);
		postTwitter.setOnClickListener(this);
		postFacebook.setOnClickListener(this);
	}

	/**
	 * Runs on the TaskExecuter thread and touches the UI only through mHandler. DISMISS_PROGRESS
	 * in the finally block is queued after whichever result message was sent.
	 */
	private void SendVideo() {
		try {
			Uri getVideoUri = Uri.parse(mMediaSrc);
			ContentResolver c = getContentResolver();
			InputStream iStream = c.openInputStream(getVideoUri);
			// The limit is 50 * 1024 * 1024 = 52,428,800 bytes, compared with the stream's
			// available() count. The stream is closed before the comparison, whatever the outcome.
			int max = 50 * 1024 * 1024;
			int size;
			try {
				size = iStream.available();
			} finally {
				iStream.close();
			}
			if (size > max) {
				mHandler.sendEmptyMessage(TOO_BIG_FILE);
			} else {
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
				String path = Utils.getPath(this, getVideoUri);
				// The extension is the last four characters of the resolved path, for example
				// ".mp4" from ".../clip.mp4". The file name is the current millisecond count
				// followed by that extension.
				String fileExtension = path.substring(path.length() - 4);
				String currentTimeStamp = String.valueOf(System.currentTimeMillis()).trim();
				tFileName = currentTimeStamp + fileExtension;
				VideoPostParams vidoeParam = new VideoPostParams();
				vidoeParam.fkUser = Constant.uid;
				vidoeParam.fkKard = mKardId;
				vidoeParam.medianame = tSubject;
				vidoeParam.filename = tFileName;
				vidoeParam.description = tDescription;
				vidoeParam.mediatype = mMediaType;
				vidoeParam.posttype = 0;
				vidoeParam.rotate = rotateDegree;
				// With no location chosen, the three fields are sent as empty strings rather than
				// null.
				if (selectLoc != null) {
					vidoeParam.location = selectLoc.getName();
					vidoeParam.latitude = selectLoc.getLatitude();
					vidoeParam.longitude = selectLoc.getLongitude();
				} else {
					vidoeParam.location = "";
					vidoeParam.latitude = "";
					vidoeParam.longitude = "";
				}

				vidoeParam.tagFriendKard = "";
				vidoeParam.filePath = path;
				Calendar cal = Calendar.getInstance();
				// The cast keeps the low 32 bits of the current millis, so the id can be negative;
				// it only needs to vary between uploads.
				int notificationId = (int) cal.getTimeInMillis();
				vidoeParam.notificationID = notificationId;
				Intent intent = new Intent(mContext, VideoUploadService.class);
				intent.putExtra("VideoUploadService_ext_post_params", vidoeParam);
				// The service performs the upload, so ADD_SUCCESS means the upload was handed off,
				// not that it finished.
				startService(intent);
				mHandler.sendEmptyMessage(ADD_SUCCESS);
			}

		} catch (Exception e) {
			// Any failure, such as an unreadable URI, a null path or a path shorter than four
			// characters, ends here.
			mHandler.sendEmptyMessage(ADD_FAILURE);
			e.printStackTrace();
		} finally {
			mHandler.sendEmptyMessage(DISMISS_PROGRESS);
		}
	}

	private void SendPhoto() {
		// The social posts are made before the upload and do not depend on its result.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		if (isPostToTwitter) {
			postStatusTwitter(tDescription);
		}
		if (isPostToFace) {
			postToWall(tDescription);
		}
		try {
			// The upload response must be a JSON array whose first object has a "messages" field;
			// that value becomes the sole entry of the five-slot id array given to sendMultiPhoto.
			JSONArray msgID = new JSONArray(
					MediaRequestUtils.uploadPhoto(bitmapFull));
			String tId = msgID.getJSONObject(0).getString("messages");
			if (tId != null) {
				String arrayImageID[] = new String[5];
				arrayImageID[0] = tId;
				String mLocation, mLatitude, mLongitude;
				if (selectLoc != null) {
					mLocation = selectLoc.getName();
					mLatitude = selectLoc.getLatitude();
					mLongitude = selectLoc.getLongitude();
				} else {
					mLocation = "";
					mLatitude = "";
					mLongitude = "";
				}

				String tResult = MediaRequestUtils.sendMultiPhoto(mKardId,
						tDescription, mLocation, mLatitude, mLongitude, "", arrayImageID);
				// Success is decided by a substring test on the raw response, so any text
				// containing "SUCCESS" counts.
				if (tResult.contains("SUCCESS")) {
					mHandler.sendEmptyMessage(ADD_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(ADD_FAILURE);
				}
			} else {
				mHandler.sendEmptyMessage(ADD_FAILURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared here because handleMessage in this class does not handle
			// MSG_HANDLE_EXCEPTION and so would not reset the guard.
			isProccing = false;
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);

		} finally {
			mHandler.sendEmptyMessage(DISMISS_PROGRESS);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Only active when a video thumbnail exists. Example: 270 + 90 = 360, and 360 % 360 =
			// 0, back to upright. Each tap rebuilds the preview from the unrotated curThumb.
			case R.id.bk_media_rotate_right:
				if (curThumb != null) {
					rotateDegree += 90;
					rotateDegree = rotateDegree % 360;
					matrix.set(matrixSave);
					matrix.postRotate(rotateDegree);
					Bitmap bm = Bitmap.createBitmap(curThumb, 0, 0,
							curThumb.getWidth(), curThumb.getHeight(),
							matrix, true);
					mMediaThumb.setImageBitmap(bm);
				}
				break;
			// The text is taken from the status field for type 4 and from the description field
			// otherwise, trimmed.
			case R.id.txt_post:
				tSubject = "";
				if (mMediaType == 4) {
					tDescription = mMediaStatus.getText().toString().trim();
				} else {
					tDescription = mMediaDescription.getText().toString().trim();
				}
				// check max length twitter
				if (isPostToTwitter && tDescription != null
						&& tDescription.length() > 140) {
					showDialog(getString(R.string.twitter_text_maxlength),
							"Twitter", CONNECT_TWITTER);
					return;
				}
				// For Instagram photos, a time-based file name is built from the source's last
				// four characters, and the bitmap is read again from the view.
				if (mMediaType == 3 && mMediaSubtype == MEDIA_SUBTYPE_PHOTO_INSTAGRAM) {
					String fileExtension = mMediaSrc.substring(mMediaSrc.length() - 4);
					String currentTimeStamp = String.valueOf(System.currentTimeMillis()).trim();
					tFileName = currentTimeStamp + fileExtension;
					bitmapFull = ((BitmapDrawable) mMediaThumb.getDrawable())
							.getBitmap();
				}
				// Types other than 4, 3 and 1 dispatch nothing. For type 4, empty text resets the
				// guard at once so the user can edit and try again.
				if (!isProccing) {
					isProccing = true;
					if (mMediaType == 4) {
						if (tDescription.isEmpty()) {
							showMessage(getString(R.string.invalid_status_empty));
							isProccing = false;
						} else {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
							showMessage(getString(R.string.status_posting_start));
							mTaskExecuter.execute(new SendStatusRunnable(tDescription, mItemMeKard, mContext));
						}
					} else if (mMediaType == 3) {
						mTaskExecuter.execute(new Runnable() {

							@Override
							public void run() {
								SendPhoto();
							}
						});
					} else if (mMediaType == 1) {
						mTaskExecuter.execute(new Runnable() {

							@Override
							public void run() {
								SendVideo();
							}
						});
					}
				}
				break;
			// Type 4 asks for confirmation only when text has been typed; types 3 and 1 always
			// ask; other types do nothing.
			case R.id.btnBack:
				String strMessage = getString(R.string.common_message_cancel_post);
				if (mMediaType == 4) {
					tDescription = mMediaStatus.getText().toString().trim();
					if (!tDescription.isEmpty()) {
						showConfirmCancelPost(strMessage);
					} else {
						finish();
					}
				} else if (mMediaType == 3 || mMediaType == 1) {
					showConfirmCancelPost(strMessage);
				}
				break;
			case R.id.main_view:
				InputMethodManager inputManager = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
				break;
			case R.id.new_photo_add_content_tag_btn_location:
				hideKeyboard();
				break;

			// The icon turns active optimistically, before auth; isPostToTwitter becomes true only
			// in onActivityResult, and the icon is reverted on failure. Posting needs some
			// content: status text for type 4, a bitmap otherwise.
			case R.id.new_photo_add_content_post_btn_twitter:
				hideKeyboard();
				if (mMediaType == 1) {
					return;
				}
				if (isPostToTwitter) {
					isPostToTwitter = false;
					postTwitter.setImageResource(R.drawable.icon_twitter_grey);
				} else if (mMediaType == 4) {
					if (mMediaStatus.getText().toString().trim().length() > 0) {
						postTwitter.setImageResource(R.drawable.icon_twitter_active);
						startActivityForResult(new Intent(this, TwitterOAuthActivity.class), CONNECT_TWITTER);
					} else {
						showDialog(getString(R.string.twitter_fail_status_upload), "", CONNECT_TWITTER);
					}
				} else if (bitmapFull != null) {
					postTwitter.setImageResource(R.drawable.icon_twitter_active);
					startActivityForResult(new Intent(this, TwitterOAuthActivity.class), CONNECT_TWITTER);
				} else {
					showDialog(getString(R.string.twitter_fail_media_upload), "", CONNECT_TWITTER);
				}

				break;
			// Same flow as Twitter, but FBAuthActivity is asked for publish permission through the
			// boolean extra.
			case R.id.new_photo_add_content_post_btn_facebook:
				hideKeyboard();
				if (mMediaType == 1) {
					return;
				}
				if (isPostToFace) {
					isPostToFace = false;
					postFacebook.setImageResource(R.drawable.icon_facebook_grey);
				} else if (mMediaType == 4) {
					if (mMediaStatus.getText().toString().trim().length() > 0) {
						postFacebook.setImageResource(R.drawable.icon_facebook_active);
						Intent newAccessTokenLoginIntent = new Intent(this, FBAuthActivity.class);
						newAccessTokenLoginIntent.putExtra("FBAuthActivity.NeedPublishPermission", true);
						startActivityForResult(newAccessTokenLoginIntent, REQUEST_LOGIN_FB);

					} else {
						showDialog(getString(R.string.facebook_fail_status_upload), "", CONNECT_FACEBOOK);
					}
				} else if (bitmapFull != null) {
					postFacebook.setImageResource(R.drawable.icon_facebook_active);
					Intent newAccessTokenLoginIntent = new Intent(this, FBAuthActivity.class);
					newAccessTokenLoginIntent.putExtra("FBAuthActivity.NeedPublishPermission", true);
					startActivityForResult(newAccessTokenLoginIntent, REQUEST_LOGIN_FB);
				} else {
					showDialog(getString(R.string.facebook_fail_media_upload), "", CONNECT_FACEBOOK);
				}
				break;

			default:
				break;
		}
	}


	/**
	 * Only the first and last characters are checked, so "[]" passes. Callers must rule out null
	 * first.
	 */
	private boolean isValidJsonArray(String jarray) {
		return jarray.startsWith("[") && jarray.endsWith("]");
	}

	/**
	 * The OK button turns off the platform named by connect; any value other than CONNECT_FACEBOOK
	 * turns off Twitter.
	 */
	private void showDialog(String msg, String title, final int connect) {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		alertDialog.setTitle(getString(R.string.dialog_warning));
		alertDialog.setMessage(msg);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.literal_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (connect == CONNECT_FACEBOOK) {
					postFacebook.setImageResource(R.drawable.icon_facebook_grey);
					isPostToFace = false;
				} else {
					postTwitter.setImageResource(R.drawable.icon_twitter_grey);
					isPostToTwitter = false;
				}
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * "Yes" finishes without calling setResult, so the caller receives the default
	 * RESULT_CANCELED; the negative button only closes the dialog.
	 */
	private void showConfirmCancelPost(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.show();
	}

	/**
	 * sendStatusFacebook
	 *
	 * @param mMessage content message
	 */
	private void postToWall(String mMessage) {
		// Location fields stay null when none is chosen, unlike the empty strings the upload paths
		// send.
		String mLatitude = null;
		String mLongitude = null;
		String mLocation = null;
		if (selectLoc != null) {
			mLatitude = selectLoc.getLatitude();
			mLongitude = selectLoc.getLongitude();
			mLocation = selectLoc.getName();
		}
		if (mMediaType != 4) {
			Bitmap thumbBitmap = ((BitmapDrawable) mMediaThumb.getDrawable()).getBitmap();
			List<Bitmap> listMedia = new ArrayList<Bitmap>();
			// The larger image by pixel count is shared. Example: a 720x960 full bitmap (691,200
			// pixels) beats a 360x480 drawable (172,800). A null bitmapFull falls back to the
			// drawable.
			if (bitmapFull != null && bitmapFull.getWidth() * bitmapFull.getHeight() > thumbBitmap.getWidth() * thumbBitmap.getHeight()) {
				listMedia.add(bitmapFull);
			} else {
				listMedia.add(thumbBitmap);
			}
			Utils.postPhoto(listMedia, mMessage, mLatitude, mLongitude, mLocation);
		} else {
			VkSocialStatus vkSocialStatus = new VkSocialStatus(mMessage, mLatitude, mLongitude, mLocation, null);
			Utils.updateStatus(vkSocialStatus);
		}
	}

	private void postStatusTwitter(String message) {
		String mLatitude = null;
		String mLongitude = null;
		String mLocation = null;
		if (selectLoc != null) {
			mLatitude = selectLoc.getLatitude();
			mLongitude = selectLoc.getLongitude();
			mLocation = selectLoc.getName();
		}
		if (mMediaType != 4) {

			if (message.length() > 140) {
				message.substring(0, 140);
			}

			List<Bitmap> listPhoto = new ArrayList<Bitmap>();
			listPhoto.add(bitmapFull);

		} else {

			if (message.length() > 50) {
				message.substring(0, 50);
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(mMediaDescription.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Results are only handled when resultCode is RESULT_OK, except for a cancelled Facebook
	 * login, which posts FACEBOOK_HANDLE_AUTHERROR to revert the icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
				case REQUEST_LOGIN_FB:
					if (resultCode == RESULT_OK) {
						isPostToFace = true;
						postFacebook.setImageResource(R.drawable.icon_facebook_active);
					} else {
						mHandler.sendEmptyMessage(FACEBOOK_HANDLE_AUTHERROR);
					}
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
					break;
				case CONNECT_TWITTER:
					if (data != null) {
						// The result extra defaults to 2 when missing; only 1 turns Twitter on,
						// and any other value turns it off. With no data at all, the flag is left
						// unchanged.
						int resut = data.getIntExtra("login_twitter_result", 2);
						if (resut == 1) {
							isPostToTwitter = true;
							postTwitter.setImageResource(R.drawable.icon_twitter_active);
						} else if (resut == 0) {
							postTwitter.setImageResource(R.drawable.icon_twitter_grey);
							isPostToTwitter = false;
						} else {
							postTwitter.setImageResource(R.drawable.icon_twitter_grey);
							isPostToTwitter = false;
						}

					}
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);

					break;
				case ADD_STATUS_LOCATION:
					Bundle bd = data.getExtras();
					// The picked city arrives under "AddLocationPost"; a null value clears the tag
					// and its label.
					selectLoc = (ItemCity) bd.get("AddLocationPost");
					if (selectLoc != null) {
						isPostLocation = true;
						txtAddLocation.setText(selectLoc.getName());
						tagLocation.setImageResource(R.drawable.icon_location_active);

					} else if (selectLoc == null) {
						txtAddLocation.setText("");
						isPostLocation = false;
						tagLocation.setImageResource(R.drawable.icon_location_grey);
					}
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQUEST_LOGIN_FB) {
				mHandler.sendEmptyMessage(FACEBOOK_HANDLE_AUTHERROR);
				mHandler.sendEmptyMessage(DISMISS_PROGRESS);
			}
		}

	}

	/**
	 * Called through SHOW_PROGRESS on the UI thread; the null check covers a dialog that was never
	 * built.
	 */
	void showProgressDialog() {
		if (mProgress == null) {
			mProgress = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			mProgress.setContentView(R.layout.progressdialog);
			mProgress.setCancelable(false);
		}

		mProgress.show();
	}

	void dismissProgressDialog() {
		mProgress.dismiss();
	}


	/**
	 * Posts a text status. The text and kard are captured when the runnable is created, so later
	 * edits to the field do not change what is sent. Strings are resolved through the application
	 * context.
	 */
	private class SendStatusRunnable implements Runnable {
		private Context mAppContext;
		private ItemFullProperKard mKardToPost;
		private String mStatus;

		public SendStatusRunnable(String status, ItemFullProperKard kardToPost, Context context) {
			mKardToPost = kardToPost;
			mStatus = status;
			mAppContext = context.getApplicationContext();
		}

		@Override
		public void run() {
			if (isPostToTwitter) {
				postStatusTwitter(mStatus);
			}
			if (isPostToFace) {
				postToWall(mStatus);
			}
			try {

				mHandler.sendEmptyMessage(SHOW_PROGRESS);
				// selectLoc may be null when no location was tagged. The kard item must be
				// non-null here, or the call throws and the exception path runs.
				String result = MediaRequestUtils.postStatus(selectLoc, mStatus, mKardToPost.getFkKard(), mKardToPost.getFkProfile());
				// A non-null, bracketed response counts as success; the success text is formatted
				// with the kard's name before the message is posted.
				if (result != null && isValidJsonArray(result)) {
					errorStatus = String.format(mAppContext.getString(R.string.status_posting_success), mKardToPost.getAnyAvailableName());
					mHandler.sendEmptyMessage(POST_STATUS_SUCCESS);
				} else {
					errorStatus = mAppContext.getString(R.string.status_posting_failed);
					if (mKardToPost != null)
						errorStatus += mKardToPost.getAnyAvailableName();
					mHandler.sendEmptyMessage(POST_STATUS_FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);

			} finally {
				mHandler.sendEmptyMessage(DISMISS_PROGRESS);

			}
		}
	}


}
