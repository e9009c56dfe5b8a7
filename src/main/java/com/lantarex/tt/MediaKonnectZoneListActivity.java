/*
 * Shows a paged list of media items for one category, fetched for a city's coordinates, and lets
 * the user open an item or toggle its like. onCreate reads the city and category from the intent
 * and falls back to global coordinates when they are missing. It then wires the adapter and scroll
 * listener and asks for page 1. getListMedia runs the request and JSON parsing on a background
 * task, then fills the shared listMedia that the adapter shows. Progress, refresh and like results
 * travel as MSG_ constants through mHandler to handleMessage. The isLoading and isNoMoreData flags
 * keep the scroll listener from starting overlapping or pointless page requests.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarex.adapter.MediaKonnectZoneAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemMediaKonnectZone;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MediaKonnectZoneListActivity extends BaseFragmentActivity implements View.OnClickListener, MediaKonnectZoneAdapter.OnMediaKonnectZoneClick {

	private ViewGroup rootLayout; // use for override font
	private ItemCity mSelectedCity;

	private String lat, lon;

	/**
	 * 1-based page number sent to the server. The scroll listener raises it before each later
	 * request, and a failed request lowers it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;

	private TextView txtTitle;
	private ListView lv;
	private TextView showResult;
	private MediaKonnectZoneAdapter adapter;
	private ArrayList<ItemMediaKonnectZone> listMedia;

	/**
	 * True from the start of a request until its result is handled, so the scroll listener cannot
	 * fire another request meanwhile.
	 */
	private boolean isLoading = false;
	/**
	 * Set once a page returns fewer than pageSize items; after that, scrolling to the end requests
	 * nothing more.
	 */
	private boolean isNoMoreData = false;

	private TaskExecuter.TaskTemplate<Void, ArrayList<ItemMediaKonnectZone>> mTaskLoadGiftkard;
	private ItemKonnectCategory mKonnectCategory;

	public static final int MSG_SHOW_PROGRESS = 0;
	public static final int MSG_HIDE_PROGRESS = 1;
	public static final int MSG_GET_DATA_SUCCESS = 2;
	public static final int MSG_SET_LIKE_UNLIKE_FINISH = 3;

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_PROGRESS:
			commonShowProgressDialog();
			// Removing pending show requests keeps a queued second MSG_SHOW_PROGRESS from
			// reopening the dialog after it has been dismissed.
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			break;

		case MSG_HIDE_PROGRESS:
			commonDismissProgressDialog();
			break;

		case MSG_GET_DATA_SUCCESS:
			adapter.notifyDataSetChanged();
			break;

		case MSG_SET_LIKE_UNLIKE_FINISH:
			// arg1 is 1 only when the server answered SUCCESS; the item is then toggled here and the
			// like count moves by one toward the new state. Any other result shows the error toast.
			if (msg.arg1 == 1) {
				ItemMediaKonnectZone liked = (ItemMediaKonnectZone) msg.obj;
				liked.setLike(!liked.isLike());
				if (liked.isLike())
					liked.setCountLikes(liked.getCountLikes() + 1);
				else
					liked.setCountLikes(liked.getCountLikes() - 1);
				// Runs after the toggle above, so the values copied into the list already reflect
				// the new state.
				refreshData(liked);
				if (adapter != null)
					adapter.notifyDataSetChanged();
			} else {
				Utils.showToast(MyApplication.instance, R.string.error_message);
			}

			commonDismissProgressDialog();
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_konnect_zone);

		rootLayout = (ViewGroup) findViewById(R.id.root_layout);
		lv = (ListView) findViewById(R.id.lv);
		txtTitle = (TextView) findViewById(R.id.title);
		findViewById(R.id.btn_back).setOnClickListener(this);

		showResult = (TextView) findViewById(R.id.show_result);
		Utils.overrideFont(rootLayout, "fonts/Gotham-Book.ttf");

		mSelectedCity = (ItemCity) getIntent()
				.getSerializableExtra("KonnectBusiness_ext_city_item");

		if (mSelectedCity != null) {
			lat = mSelectedCity.getLatitude();
			lon = mSelectedCity.getLongitude();
		}

		// Missing or empty city coordinates fall back to the global Constant values.
		if (lat == null || lat.equals(""))
			lat = Constant.latitude;
		if (lon == null || lon.equals(""))
			lon = Constant.longitude;

		mKonnectCategory = (ItemKonnectCategory) getIntent()
				.getSerializableExtra("ext_konnect_business_category_item");

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The end is reached when the last visible position reaches the total; for
				// example, first 15 + visible 5 >= total 20 asks for page 2. The totalItemCount >
				// 0 check matters because on an empty list 0 + 0 >= 0 would otherwise count as the
				// end.
				boolean loadMore = (totalItemCount > 0)
						&& (firstVisibleItem + visibleItemCount >= totalItemCount);
				if (loadMore && !isLoading && !isNoMoreData) {
					// pageIndex is raised before the request, so the background task reads the new
					// page number.
					pageIndex++;
					getListMedia();
				}
			}
		});

		// The adapter holds this same list object, so later clear and addAll calls followed by
		// notifyDataSetChanged update the rows.
		listMedia = new ArrayList<ItemMediaKonnectZone>();
		adapter = new MediaKonnectZoneAdapter(this, listMedia);
		adapter.setListener(this);
		// konnect type 100 is video
		if (mKonnectCategory.getKonnectType() == 100)
			txtTitle.setText(getString(R.string.backard_filter_video));
		else
			txtTitle.setText(getString(R.string.backard_filter_photo));
		lv.setAdapter(adapter);
		getListMedia();
	}

	/**
	 * Scans the whole list instead of stopping at the first match. Every entry with the item's id
	 * receives its like flag, comment count and like count.
	 */
	private void refreshData(ItemMediaKonnectZone item) {
		ItemMediaKonnectZone kZone;
		int size = listMedia.size();
		for (int i = 0; i < size; i++) {
			kZone = listMedia.get(i);
			if (kZone.getId() == item.getId()) {
				kZone.setLike(item.isLike());
				kZone.setCountComments(item.getCountComments());
				kZone.setCountLikes(item.getCountLikes());
			}
		}
	}

	/**
	 * Loads the page named by pageIndex on the executor's background thread. The progress dialog
	 * is requested only for page 1, so later pages load without it.
	 */
	private void getListMedia() {
		isLoading = true;
		mTaskLoadGiftkard = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemMediaKonnectZone>>() {
			@Override
			public ArrayList<ItemMediaKonnectZone> doInBackground(
					Void... params) {
				if (pageIndex == 1) {
					mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
				}

				ArrayList<ItemMediaKonnectZone> result = new ArrayList<ItemMediaKonnectZone>();
				String strList = "";

				try {
					strList = KonnectRequestUtils.getListDataKonnectGroup(
							mKonnectCategory.getGroupID(),
							mKonnectCategory.getKonnectType(),
							mKonnectCategory.getKonnectGroup(), lat, lon,
							pageIndex, pageSize);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
					// Returning null rather than an empty list tells onPostExecute the request
					// failed. It then steps the page back instead of marking the data as finished.
					return null;
				}

				if (strList != null) {
					// A JSON error stops the loop but keeps the items already parsed, so a partial
					// page can be returned.
					try {
						JSONArray jsonArr = new JSONArray(strList);
						for (int i = 0; i < jsonArr.length(); i++) {
							result.add(new ItemMediaKonnectZone(jsonArr
									.getJSONObject(i)));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return result;
			}

			@Override
			public void onPostExecute(ArrayList<ItemMediaKonnectZone> result) {
				// On failure, page 1 stays as it is, while a later page is stepped back so the
				// next scroll asks for it again. isLoading is cleared so that retry can happen.
				if (result == null) {
					if (pageIndex > 1)
						pageIndex--;
					isLoading = false;
					mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
					return;
				}
				// A short page, for example 12 items with pageSize 20, means the server has no
				// further pages.
				if (result.size() < pageSize)
					isNoMoreData = true;

				// Page 1 replaces the list contents; later pages are appended.
				if (pageIndex == 1)
					listMedia.clear();

				// The empty message appears only when the first page has no items. An empty later
				// page leaves the rows already shown.
				if (result.size() == 0 && pageIndex == 1) {
					showResult.setText(getString(R.string.hotel_empty_data_result));
					showResult.setVisibility(View.VISIBLE);
				} else {
					showResult.setVisibility(View.GONE);
				}

				listMedia.addAll(result);
				isLoading = false;
				// The adapter refresh is posted after the list has changed, so the rows read the
				// new contents.
				mHandler.sendEmptyMessage(MSG_GET_DATA_SUCCESS);
				mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
			}
		};
		TaskExecuter.getInstance(MediaKonnectZoneListActivity.this).execute(
				mTaskLoadGiftkard);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onViewClick(View view, final ItemMediaKonnectZone item) {
		Intent intent;
		Bundle bundle;

		// The three opening cases start the same activity with the item. They differ only in
		// detail_extra_type_action: 0 for the row, 1 for the comment view and 2 for the comment
		// holder.
		switch (view.getId()) {
		case com.lantarex.greencom.R.id.root:
			intent = new Intent(MediaKonnectZoneListActivity.this,
					KonnectZoneMediaActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("item_media_konnect_zone", item);
			bundle.putInt("detail_extra_type_action", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.comment:
			intent = new Intent(MediaKonnectZoneListActivity.this,
					KonnectZoneMediaActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("item_media_konnect_zone", item);
			bundle.putInt("detail_extra_type_action", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.comment_holder:
			intent = new Intent(MediaKonnectZoneListActivity.this,
					KonnectZoneMediaActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("item_media_konnect_zone", item);
			bundle.putInt("detail_extra_type_action", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.like_holder:
			// The like request runs off the UI thread. Its result always reaches handleMessage as
			// MSG_SET_LIKE_UNLIKE_FINISH, which also dismisses the progress dialog.
			TaskExecuter.getInstance(MyApplication.instance).execute(
					new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
							Message msg = mHandler
									.obtainMessage(MSG_SET_LIKE_UNLIKE_FINISH);
							String result = "";
							// Any exception from the request leaves arg1 at the 0 set by
							// obtainMessage, so the handler shows the error toast.
							try {
								result = KonnectRequestUtils
										.setLikeUnlikeMediaKonnectZone(
												(Constant.idKard + ""),
												(item.getId() + ""));
								if (result
										.equalsIgnoreCase("SUCCESS")) {
									// The item is changed on the handler only after the server
									// answers SUCCESS, compared without case.
									msg.arg1 = 1;
								}
							} catch (Exception e) {
							}
							// The item travels in the message so the handler knows which entry to
							// toggle.
							msg.obj = item;
							mHandler.sendMessage(msg);
						}
					});
			break;

		default:
			break;
		}
	}
}
