/*
 * Shows a paged list of hotel coupons for one Konnect category and lets the user add a coupon to
 * the wallet or redeem it. onCreate reads the category and city from the intent, builds the list,
 * and loads page 1. The scroll listener asks for each later page when the end of the list is
 * reached. Every request runs through TaskExecuter and reports back by sending codes to mHandler,
 * which handleMessage turns into progress dialogs, alerts, list refreshes or a move to
 * WalletCouponDetail. pageIndex, isLoading and isNoMoreData are shared by the scroll listener and
 * the load task, and together they stop duplicate or useless requests.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarex.adapter.CouponHotelAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemCouponHotel;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonnectZoneCouponActivity extends BaseFragmentActivity {
	private static final int MSG_SHOW_PROGRESS = 0;
	private static final int MSG_HIDE_PROGRESS = 1;
	private static final int MSG_GET_LIST_COUPON_SUCCESS = 2;
	/**
	 * Event codes for the two coupon actions; handleMessage expects the ItemCouponHotel in
	 * msg.obj.
	 */
	private static final int EVENT_CLICK_REDEEM_COUPON = 21;
	private static final int EVENT_CLICK_ADD_TO_WALLET_COUPON = 22;
	/**
	 * Result codes sent by addCouponsHotelToWallet and redeemCouponsHotel once the server reply
	 * has been read.
	 */
	public static final int MSG_ADD_TO_WALLET_SUCCESS = 23;
	public static final int MSG_ADD_TO_WALLET_EXISTS = 24;
	public static final int MSG_ADD_TO_WALLET_REDEEMED = 25;
	public static final int MSG_ADD_TO_WALLET_FAILED = 26;
	public static final int MSG_REDEEM_COUPON_SUCCESS = 27;
	public static final int MSG_REDEEM_COUPON_FAILED = 28;
	/**
	 * Intent extra key under which the caller must put the ItemKonnectCategory; getListCoupon
	 * reads its group ID, type and group for every page.
	 */
	public static final String KONNECT_COUPON_CATEGORY_ITEM = "konnect_coupon_category_item";
	private ItemKonnectCategory mKonnectCategory;
	private KonnectZoneCouponActivity me = this;
	private ItemCity mSelectedCity;
	private String lat, lon;
	/**
	 * Page numbers start at 1; page 1 clears the list and shows the progress dialog, while later
	 * pages append.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * True from the start of a request until onPostExecute, so onScroll does not start a second
	 * load while one is running.
	 */
	private boolean isLoading = false;
	/**
	 * Set once a page returns fewer than pageSize items; after that, scrolling never requests
	 * again.
	 */
	private boolean isNoMoreData = false;
	private TextView mTextView_result;

	private ArrayList<ItemCouponHotel> couponArray = new ArrayList<ItemCouponHotel>();
	private CouponHotelAdapter mAdapter;
	private TaskExecuter.TaskTemplate<Void, ArrayList<ItemCouponHotel>> mTaskLoadCouponList;

	private ListView mListView;

	/**
	 * Each case handles a code that this class sends through mHandler; codes it does not know,
	 * including MSG_HANDLE_EXCEPTION, go to the base class.
	 */
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_PROGRESS:
			commonShowProgressDialog();

			// Drops any further queued show requests, so several tasks starting at once open the
			// dialog only once.
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			break;
		case MSG_HIDE_PROGRESS:
			commonDismissProgressDialog();
			break;
		case EVENT_CLICK_REDEEM_COUPON:
			ItemCouponHotel itemRedeem = (ItemCouponHotel) msg.obj;
			redeemCouponsHotel(itemRedeem);
			break;
		case EVENT_CLICK_ADD_TO_WALLET_COUPON:
			ItemCouponHotel itemCouponHotel = (ItemCouponHotel) msg.obj;
			addCouponsHotelToWallet(itemCouponHotel);
			break;
		case MSG_ADD_TO_WALLET_SUCCESS:

			showAlertDialogErrorNoTitle(String.format(
					getString(R.string.add_to_wallet_kard_success), "coupon"));
			break;
		case MSG_ADD_TO_WALLET_EXISTS:
			showAlertDialogErrorNoTitle(getString(R.string.Konnect_add_coupons_to_wallet_exists));
			break;
		case MSG_ADD_TO_WALLET_REDEEMED:
			String msgText = getResources().getString(
					R.string.Konnect_add_coupons_to_wallet_redeemed);
			Utils.showAlertDialog(
					KonnectZoneCouponActivity.this,
					getResources().getString(R.string.Konnect_add_coupons_to_wallet_faile),
					msgText);
			break;
		case MSG_ADD_TO_WALLET_FAILED:
			showAlertDialogDefault();
			break;
		case MSG_REDEEM_COUPON_SUCCESS:
			// Built from the first element of the redeem reply; the extra flag tells
			// WalletCouponDetail that it holds a hotel coupon.
			ItemPunchWallet item = (ItemPunchWallet) msg.obj;
			Intent intent = new Intent(KonnectZoneCouponActivity.this,
					WalletCouponDetail.class);
			intent.putExtra("WalletCouponDetail_extra_item_coupon",
					item);
			intent.putExtra(
					"WalletCouponDetail_extra_is_coupon_hotel_type",
					true);
			startActivity(intent);
			break;
		case MSG_REDEEM_COUPON_FAILED:
			Utils.showAlertDialog(KonnectZoneCouponActivity.this, "",
					getResources().getString(R.string.redeem_fail));
			break;
		case MSG_GET_LIST_COUPON_SUCCESS:
			bindData();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	/**
	 * The adapter was built over couponArray, so only a notify is needed; an empty list skips it.
	 */
	private void bindData() {
		if (couponArray != null && !couponArray.isEmpty()) {
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.konnect_zone_coupon_activity);
		mKonnectCategory = (ItemKonnectCategory) getIntent()
				.getSerializableExtra(KONNECT_COUPON_CATEGORY_ITEM);
		mSelectedCity = (ItemCity) getIntent().getSerializableExtra(
				"KonnectBusiness_ext_city_item");
		if (mSelectedCity != null) {
			lat = mSelectedCity.getLatitude();
			lon = mSelectedCity.getLongitude();
		}
		// A missing city, or one with a null or empty coordinate, falls back to the value in
		// Constant for that coordinate alone.
		if (lat == null || lat.equals("")) {
			lat = Constant.latitude;
		}
		if (lon == null || lon.equals("")) {
			lon = Constant.longitude;
		}
		initOnUI();
		getListCoupon();
	}

	private void getListCoupon() {
		// Set before the task is handed to TaskExecuter, so the scroll listener sees the load as
		// running at once.
		isLoading = true;
		mTaskLoadCouponList = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemCouponHotel>>() {

			@Override
			public ArrayList<ItemCouponHotel> doInBackground(Void... params) {
				// Only the first page blocks with a dialog; later pages load while the list stays
				// usable.
				if (pageIndex == 1)
					mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
				ArrayList<ItemCouponHotel> result = new ArrayList<ItemCouponHotel>();
				String responsByCat = "";
				try {
					responsByCat = KonnectRequestUtils.getListDataKonnectGroup(
							mKonnectCategory.getGroupID(),
							mKonnectCategory.getKonnectType(),
							mKonnectCategory.getKonnectGroup(), lat, lon,
							pageIndex, pageSize);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message err = new Message();
					err.what = MSG_HANDLE_EXCEPTION;
					err.obj = e;
					mHandler.sendMessage(err);
					// A failed later page returns null so that onPostExecute can roll pageIndex
					// back; a failed first page falls through to parsing.
					if (pageIndex > 1)
						return null;
				}
				// After a VKNetworkException on the first page, responsByCat is still "". Parsing
				// it throws a JSONException, so the page comes back empty and onPostExecute treats
				// it as the last page.
				if (responsByCat != null) {
					try {
						JSONArray jsonArray = new JSONArray(responsByCat);
						// If parsing stops partway, the items already added are kept and returned.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							result.add(new ItemCouponHotel(obj));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				return result;
			}

			@Override
			public void onPostExecute(ArrayList<ItemCouponHotel> result) {
				// A later page that failed to load keeps paging open so it can be requested again.
				if (result == null) {
					// Undoes the increment from onScroll: a failed request for page 3 sets
					// pageIndex back to 2, and the next scroll to the end asks for page 3 again.
					pageIndex--;
					isLoading = false;
					mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
					return;
				}
				// With pageSize 20, a page of 13 items ends paging; a last page of exactly 20
				// still costs one more request, which returns 0.
				if (result.size() < pageSize) {
					isNoMoreData = true;
				}
				if (pageIndex == 1) {
					couponArray.clear();
				}
				// The empty message shows only when the first page has nothing; an empty later
				// page leaves the rows already shown.
				if (result.size() == 0 && pageIndex == 1) {
					mTextView_result.setText(getString(R.string.hotel_empty_data_result));
					mTextView_result.setVisibility(View.VISIBLE);
				} else {
					mTextView_result.setVisibility(View.GONE);
				}
				couponArray.addAll(result);
				isLoading = false;
				// The refresh is queued before the hide, so the dialog closes after the list is
				// updated.
				mHandler.sendEmptyMessage(MSG_GET_LIST_COUPON_SUCCESS);
				mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
			}
		};
		TaskExecuter.getInstance(this).execute(mTaskLoadCouponList);
	}

	private void initOnUI() {

		mTextView_result = (TextView) me.findViewById(com.lantarex.greencom.R.id.konnect_show_result);
		mListView = (ListView) me.findViewById(R.id.lst_konnect_zone_coupon);
		mListView.setDivider(null);

		if (mAdapter == null) {
			mAdapter = new CouponHotelAdapter(this, couponArray, mHandler);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalCount) {
				// With firstVisibleItem 12 and 8 visible rows out of 20 in total, 12 + 8 >= 20 and
				// page 2 is requested; totalCount > 0 keeps an empty list from triggering it.
				if (totalCount > 0
						&& (firstVisibleItem + visibleItemCount >= totalCount)
						&& !isNoMoreData && !isLoading) {
					// Incremented before the load; onPostExecute undoes it if that page fails.
					pageIndex++;
					getListCoupon();
				}
			}

		});

		ImageView btnBack = (ImageView) me.findViewById(R.id.konnect_coupon_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				me.finish();
			}
		});
	}

	/**
	 * ADD COUPONS TO WALLET .
	 * 
	 * @param couponHotelItem
	 */
	private void addCouponsHotelToWallet(final ItemCouponHotel couponHotelItem) {

		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				String responseAddToWallet = "";
				mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
				try {

					responseAddToWallet = WalletRequestUtils.specialsAddToWallet(
							couponHotelItem.getFkKard(), couponHotelItem.getId(),
							couponHotelItem.getType());

					if (responseAddToWallet != null) {
						try {
							JSONObject obj = new JSONObject(
									responseAddToWallet);
							// A reply without "messages" yields an empty string and counts as a
							// failure, as does any parse error.
							String responseMsg = obj.optString("messages", "");
							if (responseMsg.equals("SUCCESS")|| responseMsg.equals("success")) {
								mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_SUCCESS);
								// Success and already-redeemed both mark the result as OK for the
								// activity that started this one.
								setResult(RESULT_OK);
							} else if (responseMsg.equals("EXIST") || responseMsg.equals ("Exist")) {
								mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_EXISTS);
							} else if (responseMsg.equals("REDEEMED") || responseMsg.equals("Redeemed")) {
								mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_REDEEMED);
								setResult(RESULT_OK);
							} else {
								mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_FAILED);
							}
						} catch (Exception e) {
							mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_FAILED);
						}
					} else {
						mHandler.sendEmptyMessage(MSG_ADD_TO_WALLET_FAILED);
					}

					mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message err = new Message();
					err.what = MSG_HANDLE_EXCEPTION;
					err.obj = e;
					mHandler.sendMessage(err);
				}
			}
		});
	}


	/**
	 * Redeem coupons.
	 */
	private void redeemCouponsHotel(final ItemCouponHotel itemCouponHotel) {
		TaskExecuter.getInstance(this).execute(new Runnable() {
			@Override
			public void run() {
				String responseRedeemCoupon = "";
				mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
				try {

					responseRedeemCoupon = KonnectRequestUtils
							.redeemCouponHotel(itemCouponHotel.getId());
					// The reply must be a non-null JSON array; an empty array makes
					// getJSONObject(0) throw, which is reported as a failed redeem.
					if (responseRedeemCoupon != null && KonnectRequestUtils.isValidJsonArray(responseRedeemCoupon)) {
						try {
							JSONArray jsonArray = new JSONArray(
									responseRedeemCoupon);
							ItemPunchWallet item = new ItemPunchWallet(
									jsonArray.getJSONObject(0));

							Message msg = new Message();
							msg.what = MSG_REDEEM_COUPON_SUCCESS;
							msg.obj = item;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							mHandler.sendEmptyMessage(MSG_REDEEM_COUPON_FAILED);
						}
					} else {

						mHandler.sendEmptyMessage(MSG_REDEEM_COUPON_FAILED);
					}

					mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message err = new Message();
					err.what = MSG_HANDLE_EXCEPTION;
					err.obj = e;
					mHandler.sendMessage(err);
				}

			}
		});

	}

}
