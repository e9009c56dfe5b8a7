/*
 * Lists nearby businesses, specials or merchant lists in a gallery and a list view that both
 * render the single list mDataBusiness. onResume starts one background load whose source depends
 * on EXT_TYPE and the extras: a passed-in list, a paged specials or merchant endpoint, or a
 * category search merged with gas stations and locally paged merchants, all sorted by distance.
 * Reaching the end of either view starts a load-more runnable that hands its page to mHandler,
 * which merges it on the main thread, while a search replaces the whole list. Items with a factual
 * ID are queued for a background image lookup that redraws visible rows, and mSelectedItemId
 * carries the selection across rebinds.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.BusinessGalleryAdapter;
import com.lantarex.adapter.BusinessListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.chat.ChatUtils;
import com.lantarex.customcontrol.BusinessKardGalleryItem;
import com.lantarex.database.CacheDatabase;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.interfaces.ItemListener;
import com.lantarex.item.ItemDefaultImage;
import com.lantarex.item.ItemHomeInterests;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.BusinessParser;
import com.lantarex.requestutils.KonnectInstagramFsqRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.system.Device;
import com.lantarex.utility.KonnectFactualFoursquare;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class KonnectBusinessNew extends KonnectBaseActivity implements ItemListener{
	private BusinessGalleryAdapter mGalleryAdapter;
	private BusinessListAdapter mListAdapter;
	/**
	 * Background task for the first load, built in onResume. Its onPostExecute clears it, so
	 * onPause cancels it only while it is still pending.
	 */
	TaskExecuter.TaskTemplate<Void, ArrayList<ItemLocaleze>> mLoadFreshDataTask;
	/**
	 * Task built by doSearch for a new query. onPause cancels it but leaves the field set.
	 */
	TaskExecuter.TaskTemplate<Void, ArrayList<ItemLocaleze>> mSearchTask;

	public static final String EXT_CATEGORY = "KonnectBusiness_ext_category";
	public static final String EXT_LIST_ITEM = "KonnectBusiness_ext_list_item";
	public static final String EXT_IS_LIST_BUSINESS_HOME = "ext_is_list_business_home";

	public static final String EXT_IS_LIST_KARD_SPECIALS = "ext_is_list_kard_specials";

	int mCategory;
	/**
	 * Read from EXT_TYPE in onCreate. TYPE_SPECIAL and the three merchant types each have their
	 * own endpoint, and any other value selects the category search path.
	 */
	int mListType = 0;
	/**
	 * Holds either a positive fkKard as text or an item id. selectKard first tries to parse it as
	 * an int and otherwise matches item ids. For example, a kard with fkKard 42 is stored as "42",
	 * while a kard with fkKard 0 stores its item id.
	 */
	String mSelectedItemId = "";
	ArrayList<ItemLocaleze> mDataBusiness = new ArrayList<ItemLocaleze>();
	public static final String EXT_TYPE = "Konnect_ext_list_type";
	public static final int TYPE_SPECIAL = 9;

	public static final int TYPE_SUPER_BRAWL_FIGHTER = 11;
	public static final int TYPE_SUPER_BRAWL_HOOTER = 12;
	public static final int TYPE_MLB = 13;
	String mDefaultFoursquareIcon = "";
	String mCategoryTitle = new String();
	/**
	 * Page counter for the paged endpoints. Specials and the merchant lists start at 1, while the
	 * category path resets it to 0 so its first offset pageSize * pageIndex is 0. Every load-more
	 * increments it before fetching.
	 */
	int pageIndex = 1;
	/**
	 * Items per page. The category-6 path lowers it to 10, and it stays at 10 for the rest of this
	 * activity's life.
	 */
	int pageSize = 20;
	/**
	 * Merchants are sliced from cacheMerchants in steps of this size. The slice start passed is
	 * (pageIndex + 1) * merchantSize, for example 10 for pageIndex 0 and 20 for pageIndex 1.
	 */
	int merchantSize = 10;
	/**
	 * Passed to getMygasfeed as the search radius for category 6.
	 */
	String radius = "20";
	/**
	 * Set when a load-more starts and cleared by MSG_LOAD_MORE_DONE. This keeps the scroll and
	 * selection callbacks from starting another fetch while one is pending.
	 */
	boolean isLoadingMore;
	/**
	 * The three end flags are set when a fetch returns fewer items than its page size, for example
	 * 13 of 20. Load-more consults them in order: primary source, then gas stations, then
	 * merchants. doSearch resets all three.
	 */
	boolean isNoLoadMore;
	boolean isNoLoadMoreMygas;
	boolean isNoLoadMoreMerchant;
	boolean isInitialized;

	/**
	 * Queue of factual IDs waiting for an image lookup. mHandler adds to it on the main thread and
	 * getImageFactual removes from it in the background, and both do so synchronized on the list.
	 */
	ArrayList<String> currentDownloadingFactual = new ArrayList<String>();
	/**
	 * The running image task. downloadFactualImages starts a new one only while
	 * isDownloadingFactual is false, and the task's onPostExecute clears that flag again.
	 */
	AsyncTask<Void, Void, Void> getImageFactual;
	boolean isDownloadingFactual;

	/**
	 * Full merchant result for the category. It is fetched once per load or search and then paged
	 * locally with getMoreMerchant.
	 */
	ArrayList<ItemLocaleze> cacheMerchants = new ArrayList<ItemLocaleze>();
	ItemLocaleze mSelectedKard;
	String resultMessage = "";

	public static final int REQUEST_CODE_EMAIL_SHARING = 1;

	/**
	 * Message codes handled by mHandler. The other codes it handles are inherited rather than
	 * declared here.
	 */
	private static final int MSG_GET_RATING_START = 201;
	private static final int MSG_GET_RATING_FINISH = 202;
	private static final int MSG_LOAD_MORE_DONE = 203;

	private static final int REFRESH_LISTVIEW = 204;
	private static final int LOAD_FACTUAL_IMAGE = 205;

	private boolean isListKardSpecials = false;

	private boolean isListBusiness = false;

	/**
	 * Gas station entries from the category-6 load. Load-more and search page through this array
	 * locally without refetching.
	 */
	private JSONArray arrayMygasfeed = new JSONArray();
	/**
	 * Created once in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver;
	/**
	 * Redraws the image of one item in place instead of notifying the adapters. It finds the first
	 * mDataBusiness entry with the same factual ID and acts only if that index lies in the list
	 * view's visible range. For example, with rows 5 to 9 visible, position 7 maps to child index
	 * 2. An unknown ID leaves position at -1, which is below any first visible position, so
	 * nothing changes.
	 */
	public void refreshImageListGalaryView(ItemLocaleze result) {

		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();

		int position = -1;
		for (int i = 0; i < mDataBusiness.size(); i++) {
			if (result.getFactualID()
					.equals(mDataBusiness.get(i).getFactualID())) {
				position = i; 

				break;
			}
		}
		if (position >= start && position <= end) {

			ViewGroup wrapper = (ViewGroup) mListView.getChildAt(position
					- start);
			if (wrapper != null) {
				ImageView hinh_hoderKard = (ImageView) wrapper
						.findViewById(R.id.image_kard);
				if (hinh_hoderKard != null) {
					UILImageUtils.loadImage(hinh_hoderKard, result.getImage(),
							1, 0, 0,
							3, 0, 0,
							R.drawable.hinh_d);
				}

			}
			// The gallery child is looked up with the gallery's own first visible position. A null
			// wrapper just skips the update.
			wrapper = (ViewGroup) mGalleryView.getChildAt(position
					- mGalleryView.getFirstVisiblePosition());
			if (wrapper != null) {
				BusinessKardGalleryItem kard = (BusinessKardGalleryItem) wrapper
						.findViewById(R.id.konnect_biz_item_grid_thumb_nail);
				if (kard != null) {
					// The icon size passed is one seventh of the device width, for example 154
					// pixels on a screen 1080 pixels wide.
					kard.setKardInformation(result.getImage(),
							result.getAnyAvailableName(),
							result.getAddress(), result.getDistanceUnit(),
							result.getCategoryName(), result.getStarRank(),
							"", result.getIconUrl(),
							Device.getDeviceWidth() / 7);
				}

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers for bus events and broadcasts, then reads the list type, category and flags
		// from the intent. From these it derives the title and the empty-result message before
		// building the UI. The first load itself waits for onResume.
		super.onCreate(savedInstanceState);

		// Paired with unregister in onDestroy. responseChannelSid receives the chat channel
		// replies through this registration.
		EventBus.getInstance().register(this);

		mSwipeContentHolder.setVisibility(View.INVISIBLE);
		hideAddBtn();

		// The receiver merges a kard that was updated elsewhere, sent as the "kard" extra, into
		// the matching gallery item.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ItemLocaleze resultKard = null;
					try {
						// A parcel that cannot be read ends the callback without changing
						// anything.
						resultKard = intent.getParcelableExtra("kard");
					} catch (Exception e) {
						return;
					}

					if (mGalleryAdapter != null && resultKard != null) {
						for (int i = 0; i < mGalleryAdapter.getCount(); i++) {
							ItemLocaleze item = mGalleryAdapter.getItem(i);
							// Merchant results are matched by fkKard when the gallery item has
							// one, meaning it is not -1. Every other case matches on item id and
							// also copies fkKard across.
							if (resultKard.isMerchant()
									&& item.getFkKard() != -1) {
								if (item.getFkKard() == resultKard.getFkKard()) {
									item.setIsTraded(resultKard.getIsTraded());
									item.setApproved(resultKard.getApproved());
									item.setIsMute(resultKard.getIsMute());
									item.setIdKonnects(resultKard
											.getIdKonnects());
									item.setStarRank(resultKard.getStarRank());
									item.setCountRating(resultKard
											.getCountRating());

									mSelectedItemId = "" + item.getFkKard();
									break;
								}
							} else {
								if (item.getItemId().equals(
										resultKard.getItemId())) {
									item.setIsTraded(resultKard.getIsTraded());
									item.setApproved(resultKard.getApproved());
									item.setIsMute(resultKard.getIsMute());
									item.setIdKonnects(resultKard
											.getIdKonnects());
									item.setFkKard(resultKard.getFkKard());
									item.setStarRank(resultKard.getStarRank());
									item.setCountRating(resultKard
											.getCountRating());

									// The selection key prefers a positive fkKard. The bindData
									// call below then reselects this kard through selectKard.
									mSelectedItemId = item.getFkKard() > 0 ? ""
											+ item.getFkKard() : item
											.getItemId();
									break;
								}
							}
						}
						bindData();
					}
				}
			};
			registerReceiver(mReceiver, new IntentFilter(
					"lantarex.intent.filter"));
		}
		// EXT_TYPE defaults to 0, which falls through to the category search path in onResume.
		mListType = getIntent().getIntExtra(EXT_TYPE, 0);

		if (getIntent().hasExtra("KonnectKard_ext_item_id")) {
			// The incoming item id is stored as text so selectKard can match it against fkKard
			// after the first bind.
			mSelectedItemId = ""
					+ getIntent().getLongExtra(
							"KonnectKard_ext_item_id", 0);
		}
		mCategory = getIntent().getIntExtra(EXT_CATEGORY, 0);
		isListBusiness = getIntent().getBooleanExtra(EXT_IS_LIST_BUSINESS_HOME, false);
		isListKardSpecials = getIntent().getBooleanExtra(EXT_IS_LIST_KARD_SPECIALS, false);
		// For example, category 3 gives the title "Entertainment" and a result message formatted
		// with it. A category outside 1 to 6 leaves the title empty.
		initCategoryString();
		resultMessage = getResources().getString(
				R.string.konnect_category_specials, mCategoryTitle);
		// Category 6 keeps its string-resource title but uses a fixed label in the message.
		if (mCategory == 6) {
			resultMessage = getResources().getString(
					R.string.konnect_category_specials, "Fuel/C-Store");
		}

		// Specials and passed-in lists show no title. Their messages use "Specials" or the
		// R.string.item text instead.
		if (mListType == TYPE_SPECIAL || isListKardSpecials) {
			mCategoryTitle = "";

			resultMessage = getResources().getString(
					R.string.konnect_category_specials, "Specials");
		} else if(isListBusiness){
			mCategoryTitle = "";
			resultMessage = getResources().getString(
					R.string.konnect_category_specials, getString(R.string.item));
		}
		this.setTitle(mCategoryTitle);
		// The screen starts in list mode: the bottom bar and gallery holder are hidden, and the
		// mode button shows the gallery icon.
		curMode = 1;

		mBottomBarHolder.setVisibility(View.GONE);
		mGalleryHolder.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		btn_mode.setImageResource(R.drawable.konnect_icon_gallery_mode);

		initOnUI();
		textKonnectInfo.setVisibility(View.GONE);
		textKonnectAdressCity.setVisibility(View.GONE);
		// Cleared so that onResume performs the first load.
		isInitialized = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the double-tap guard set by messageClicked and onClick, so those actions work
		// again after returning to this screen.
		isButtonClicked = false;
		// The empty-result message is hidden on each resume. bindData shows it again if the list
		// turns out empty.
		setResultSearch(false, resultMessage);

		// The full load runs once per activity instance, and again only if onPause cancelled it.
		// Later resumes just reset the click guard and the empty-result message.
		if (isInitialized)
			return;
		mLoadFreshDataTask = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemLocaleze>>() {

			@Override
			public ArrayList<ItemLocaleze> doInBackground(Void... params) {

				ArrayList<ItemLocaleze> arrayResult = new ArrayList<ItemLocaleze>();
				// The search box text, lower-cased, becomes the query for this load and the
				// baseline that doSearch compares against.
				mPreviousSearchString = mSearchEdt.getText().toString().toLowerCase();
					if(isListBusiness){
						// Passed-in lists are shown as given, with no network call and no paging.
						arrayResult = getIntent().getParcelableArrayListExtra(EXT_LIST_ITEM);
					}else{
						// Specials request page pageIndex, which is 1 on a fresh activity, with
						// pageSize items. A failure is reported through MSG_HANDLE_EXCEPTION and
						// leaves the page empty.
						if (mListType == TYPE_SPECIAL) {
							try {
								String specialsString = KonnectRequestUtils
										.getSpecials(pageIndex, pageSize, mSearchLat,
												mSearchLongitude,
												mPreviousSearchString);
								JSONArray typesArray = new JSONArray(specialsString);
								for (int i = 0; i < typesArray.length(); i++) {
									JSONObject itemJSONObject = typesArray
											.getJSONObject(i);
									ItemLocaleze item = new ItemLocaleze(
											itemJSONObject);
									arrayResult.add(item);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = MSG_HANDLE_EXCEPTION;
								msg.obj = e;
								mHandler.sendMessage(msg);
							}
							// A short page, such as 13 items for a page size of 20, marks the end
							// so that scrolling requests no more.
							if (arrayResult.size() < pageSize) {
								isNoLoadMore = true;
							}
						} else if (mListType == TYPE_SUPER_BRAWL_FIGHTER) {
							// merchant special
							 try {
								 // Fighter, hooter and MLB entries are flagged as merchants. Their
								 // errors are only printed, and the resulting empty page sets
								 // isNoLoadMore.
								 String fightersResult = KonnectRequestUtils.getFightersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
								 JSONArray arr = new JSONArray(fightersResult);
								 for (int i = 0; i < arr.length(); i++) {
									 JSONObject itemJSONObject = arr.getJSONObject(i);
									 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
									 item.setIsMerchant(true);
									 arrayResult.add(item);
								 }
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 if (arrayResult.size() < pageSize) {
								 isNoLoadMore = true;
							 }
						} else if (mListType == TYPE_SUPER_BRAWL_HOOTER) {
							// merchant special
							 try {
								 String hootersResult = KonnectRequestUtils.getHootersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
								 JSONArray arr = new JSONArray(hootersResult);
								 for (int i = 0; i < arr.length(); i++) {
									 JSONObject itemJSONObject = arr.getJSONObject(i);
									 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
									 item.setIsMerchant(true);
									 arrayResult.add(item);
								 }
							 } catch (Exception e) {
								 e.printStackTrace();

							 }
							 if (arrayResult.size() < pageSize) {
								 isNoLoadMore = true;
							 }
						} else if (mListType == TYPE_MLB) {
							// merchant special
							 try {
								 String fightersResult = KonnectRequestUtils.getMLBList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
								 JSONArray arr = new JSONArray(fightersResult);
								 for (int i = 0; i < arr.length(); i++) {
									 JSONObject itemJSONObject = arr.getJSONObject(i);
									 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
									 item.setIsMerchant(true);
									 arrayResult.add(item);
								 }
							 } catch (Exception e) {
								 e.printStackTrace();

							 }
							 if (arrayResult.size() < pageSize) {
								 isNoLoadMore = true;
							 }
						} else {// from foursquare
							// The category path counts pages from 0. Its first search offset is 20
							// * 0 = 0, and its first merchant slice starts at (0 + 1) * 10 = 10.
							pageIndex = 0;
							// Each load has its own latch of count 1: its merchant thread counts it
							// down once, and the load task awaits it before reading cacheMerchants.
							final CountDownLatch latch = new CountDownLatch(1);

							// Fetches merchants on a separate thread while the Foursquare default
							// image and category search run on the task thread. cacheMerchants is
							// replaced here, so nothing may read it before the
							// latch.await() further down.
							new Thread(new Runnable() {

								@Override
								public void run() {
									cacheMerchants.clear();
									if (mCategory != 6) {
										try {
											// The thread asks for page pageIndex + 1 within
											// radiusInMiles rounded down plus one, for example 5
											// for a radius of 4.7 miles. For category 6 no request
											// is made and cacheMerchants stays empty.
											cacheMerchants = KonnectRequestUtils
													.searchMerchants(mCategory,
															mSearchLat,
															mSearchLongitude,
															pageIndex + 1,
															(int) radiusInMiles + 1,
															true);
										} catch (VKNetworkException e) {
											e.printStackTrace();
										}
									}

									latch.countDown();
								}
							}).start();

							// The default category icon comes from the request cache when that
							// entry was saved less than 3600000 ms (one hour) ago, and otherwise
							// from getDefaultCategoryImage. Either way, parseFourSquaseImage picks
							// the icon for mCategory.
							CacheDatabase.RequestCacheItem itemCache = CacheDatabase
									.getInstance().getRequestCacheResult(
											"save_key_foursquare_category_default_iamge");
							if (itemCache != null
									&& Calendar.getInstance()
									.getTimeInMillis()
									- itemCache.saveTime < 3600000L) {
								parseFourSquaseImage(itemCache.content);

							} else {
								try {
									String result1 = KonnectFactualFoursquare
											.getDefaultCategoryImage();
									parseFourSquaseImage(result1);

								} catch (VKNetworkException e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what = MSG_HANDLE_EXCEPTION;
									msg.obj = e;
									mHandler.sendMessage(msg);
								}
							}

							String geoResult = null;
							if (mCategory == 6) {// mygas
								// Category 6 shrinks the page to 10 and fetches the stations once
								// here into arrayMygasfeed. Later pages slice that array instead
								// of calling the feed again.
								pageSize = 10;
								String mygasresult = null;
								try {
									mygasresult = KonnectInstagramFsqRequestUtils
											.getMygasfeed(mSearchLat,
													mSearchLongitude, radius);
								} catch (VKNetworkException e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what = MSG_HANDLE_EXCEPTION;
									msg.obj = e;
									mHandler.sendMessage(msg);
								}
								// Only a response that isValidJsonObject accepts is parsed.
								// Otherwise arrayMygasfeed keeps its earlier content, which is
								// empty on a fresh activity.
								if (mygasresult != null
										&& KonnectInstagramFsqRequestUtils
										.isValidJsonObject(mygasresult)) {

									try {
										JSONObject resJsonObj = new JSONObject(
												mygasresult);
										arrayMygasfeed = resJsonObj
												.getJSONArray("stations");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							try {
								// Requests pageSize results starting at offset pageSize *
								// pageIndex, which is 0 here.
								geoResult = KonnectInstagramFsqRequestUtils
										.getSearchFactualByCategory(
												mPreviousSearchString,
												mSearchLat, mSearchLongitude,
												mCategory, pageSize * pageIndex,
												pageSize);
							} catch (VKNetworkException e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = MSG_HANDLE_EXCEPTION;
								msg.obj = e;
								mHandler.sendMessage(msg);
							}
							ArrayList<ItemLocaleze> arrayTempResult = new ArrayList<ItemLocaleze>();
							if (geoResult != null
									&& KonnectInstagramFsqRequestUtils
									.isValidJsonObject(geoResult)) {
								try {
									JSONObject resJsonObj = new JSONObject(
											geoResult);
									String status = resJsonObj
											.getString("status");
									// Results are read only when status is "ok". The "response"
									// string is parsed again as JSON, and its "data" string goes
									// to the parser together with the category number. Categories
									// 1 to 5 parse the same way, and a number outside 1 to 6
									// yields an empty list.
									if (status.equals("ok")) {
										String response = resJsonObj
												.getString("response");
										resJsonObj = new JSONObject(response);
										response = resJsonObj
												.getString("data");
										switch (mCategory) {
										case 1:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															1,
															true);
											break;
										case 2:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															2,
															true);
											break;
										case 3:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															3,
															true);
											break;
										case 4:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															4,
															true);
											break;
										case 5:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															5,
															true);
											break;
										case 6:
											arrayTempResult = BusinessParser
													.parserGeoFoursquareCategory(
															response,
															6,
															true);
											// For category 6 the end flag comes from the search
											// page alone, before any stations are added. The first
											// station slice is requested with both size arguments
											// equal to pageSize, that is 10 and 10.
											if (arrayTempResult.size() < pageSize) {
												isNoLoadMore = true;
											}
											if (!isNoLoadMoreMygas) {
												ArrayList<ItemLocaleze> mygasList = BusinessParser
														.parserMygasfeed(
																arrayMygasfeed,
																0, mSearchLat,
																mSearchLongitude,
																pageSize,
																pageSize,
																mPreviousSearchString);
												if (mygasList.size() < pageSize) {
													isNoLoadMoreMygas = true;
												}
												arrayTempResult
														.addAll(mygasList);

											}
											break;
										default:
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();

								}

							}

							// Trade status is looked up only for a non-empty page. If that lookup
							// fails, the error is reported but the items are still shown.
							if (arrayTempResult.size() > 0) {
								try {
									BusinessParser
											.updateTradeStatusList(
													arrayTempResult, mSearchLat,
													mSearchLongitude);
								} catch (VKNetworkException e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what = MSG_HANDLE_EXCEPTION;
									msg.obj = e;
									mHandler.sendMessage(msg);
								}
							}
							arrayResult.addAll(arrayTempResult);

							// Category 6 already set this flag inside its switch case.
							if (mCategory != 6) {
								if (arrayTempResult.size() < pageSize)
									isNoLoadMore = true;
							}

							try {
								// Waits for the merchant thread so that cacheMerchants holds its
								// result before it is read. An interrupt just continues with
								// whatever the list holds.
								latch.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							// If the threaded merchant request returned nothing, it is repeated
							// once on this thread with the last argument false instead of true.
							if (cacheMerchants.isEmpty()
									&& mCategory != 6) {
								try {
									cacheMerchants = KonnectRequestUtils
											.searchMerchants(
													mCategory,
													mSearchLat,
													mSearchLongitude,
													pageIndex + 1,
													(int) radiusInMiles + 1,
													false);
								} catch (VKNetworkException e) {
									e.printStackTrace();
								}

							}
							ArrayList<ItemLocaleze> arrMerchantTemp = new ArrayList<ItemLocaleze>();
							// Takes one slice of merchantSize entries from cacheMerchants. Fewer
							// than 10 marks the merchants as exhausted.
							arrMerchantTemp = KonnectRequestUtils
									.getMoreMerchant(cacheMerchants,
											(pageIndex + 1) * merchantSize,
											merchantSize);
							if (arrMerchantTemp.size() < merchantSize) {
								isNoLoadMoreMerchant = true;
							}
							arrayResult.addAll(arrMerchantTemp);
						}
					}
				// All sources are merged and ordered by distance, so merchants and search results
				// interleave.
				Collections.sort(arrayResult, comparator);
				return arrayResult;
			}

			@Override
			public void onPostExecute(ArrayList<ItemLocaleze> result) {
				// Runs on the main thread. The task field is cleared so onPause no longer treats
				// the load as pending. The shared list is then refilled, any items are queued for
				// image lookup, and the views are rebound. A null result skips all of this.
				dismissProgressDialog();
				mLoadFreshDataTask = null;
				if (result != null) {
					if (mDataBusiness != null)
						mDataBusiness.clear();
					mDataBusiness.addAll(result);
					if (result.size() > 0) {
						Message msg = mHandler
								.obtainMessage(LOAD_FACTUAL_IMAGE);
						msg.obj = result;
						mHandler.sendMessage(msg);
					}

					bindData();
				}
			}
		};
		// isInitialized is set as soon as the task is queued, so a resume before the load finishes
		// does not start a second one.
		showProgressDialog();
		mTaskExcuter.execute(mLoadFreshDataTask);
		isInitialized = true;
	}

	/**
	 * Orders items by getDistanceUser, nearest first. For example, items at 2.5 and 0.8 sort as
	 * 0.8 then 2.5, and equal distances compare as 0.
	 */
	private Comparator<ItemLocaleze> comparator = new Comparator<ItemLocaleze>() {

		@Override
		public int compare(ItemLocaleze lhs, ItemLocaleze rhs) {
			if (lhs.getDistanceUser() < rhs.getDistanceUser())
				return -1;
			else if (lhs.getDistanceUser() > rhs.getDistanceUser())
				return 1;
			else
				return 0;
		}
	};

	@Override
	protected void onPause() {
		// Cancelling a pending first load also clears isInitialized, so the next onResume starts
		// it again from scratch.
		if (mLoadFreshDataTask != null) {
			mTaskExcuter.cancel(mLoadFreshDataTask);
			mLoadFreshDataTask = null;
			isInitialized = false;
			dismissProgressDialog();
		}

		if (mSearchTask != null) {
			mTaskExcuter.cancel(mSearchTask);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		// Pairs with the registrations in onCreate. The image task is cancelled so its loop stops
		// posting refreshes.
		unregisterReceiver(mReceiver);

		if (getImageFactual != null)
			getImageFactual.cancel(true);
		super.onDestroy();
	}

	/**
	 * Reads the first object of a JSON array as an ItemDefaultImage and keeps the icon that
	 * matches mCategory, using the food icon for categories outside 1 to 6. A null or empty input
	 * or a null icon gives "", and a parse error leaves the previous value.
	 */
	private void parseFourSquaseImage(String result) {
		if (result == null || result.isEmpty()) {
			mDefaultFoursquareIcon = "";
		} else {
			try {
				JSONArray resArr = new JSONArray(result);

				JSONObject itemJSONObject = resArr.getJSONObject(0);
				ItemDefaultImage item = new ItemDefaultImage(itemJSONObject);
				switch (mCategory) {
				case 1:
					if (item.getFoodIcon() != null) {
						mDefaultFoursquareIcon = item.getFoodIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				case 2:
					if (item.getNightLifeIcon() != null) {
						mDefaultFoursquareIcon = item.getNightLifeIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				case 3:
					if (item.getEntertainmentIcon() != null) {
						mDefaultFoursquareIcon = item.getEntertainmentIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				case 4:
					if (item.getCoffeeIcon() != null) {
						mDefaultFoursquareIcon = item.getCoffeeIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				case 5:
					if (item.getShoppingIcon() != null) {
						mDefaultFoursquareIcon = item.getShoppingIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				case 6:
					if (item.getCstoreIcon() != null) {
						mDefaultFoursquareIcon = item.getCstoreIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				default:
					if (item.getFoodIcon() != null) {
						mDefaultFoursquareIcon = item.getFoodIcon();
					} else {
						mDefaultFoursquareIcon = "";
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Maps categories 1 to 6 to titles. Other numbers leave mCategoryTitle as it was, which is
	 * empty on a fresh activity.
	 */
	private void initCategoryString() {
		switch (mCategory) {
		case 1:
			mCategoryTitle = "Food";
			break;
		case 2:
			mCategoryTitle = "Nightlife";
			break;
		case 3:
			mCategoryTitle = "Entertainment";
			break;
		case 4:
			mCategoryTitle = "Coffee";
			break;
		case 5:
			mCategoryTitle = "Shopping";
			break;
		case 6:
			mCategoryTitle = getString(R.string.konnect_cstore);
			break;
		}
	}

	@Override
	protected void shareEmail() {
		// Email sharing only closes the share options on this screen.
		hideShareOption();
	}

	@Override
	protected void shareIntroduce() {

		// Shares the gallery's selected kard. The selection key is updated first, then
		// SelectTradedKardShare opens for a result that onActivityResult turns into a
		// ShareKardRunnable.
		mSelectedKard = (ItemLocaleze) mGalleryView.getSelectedItem();
		mSelectedItemId = mSelectedKard.getFkKard() > 0 ? ""
				+ mSelectedKard.getFkKard() : mSelectedKard.getItemId();
		Intent intent = new Intent(this, SelectTradedKardShare.class);

		intent.putExtra("com.lantarex.selecttradedkardshare.key_hide_title",
				true);

		intent.putExtra("kardtoshare", mSelectedKard);

		this.startActivityForResult(intent, REQUEST_CODE_SELECT_KARDS_TO_SHARE);
		hideShareOption();
	}

	@Override
	protected void messageClicked() {
		mSelectedKard = (ItemLocaleze) mGalleryView.getSelectedItem();
		// A negative fkKard shows a toast instead of opening chat. Otherwise isButtonClicked
		// blocks repeat taps until onResume, or a failed channel lookup, clears it.
		if (mSelectedKard.getFkKard() < 0) {
			Utils.showToast(getApplicationContext(),
					R.string.message_will_not_available);
			return;
		}
		if (isButtonClicked) {
			return;
		}
		isButtonClicked = true;
		mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : mSelectedKard.getItemId();
		getChannelSid(mSelectedKard.getFkUser());
	}

	@Subscribe
	public void responseChannelSid(final ChannelSidEvent event) {
		if (!checkFilterName(event)) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (event.getStatus()) {
					Utils.openDetailMessage(mContext, event.getChannelSid());
				} else {
					showAlertDialogError(event.getErrorMessage());
					isButtonClicked = false;
				}
				commonDismissProgressDialog();
			}
		});
	}

	@Override
	protected void tradeContactClicked() {
	}

	@Override
	protected void doAdd() {
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The view-kard button opens the selected kard only when the content holder is swiped up
		// and no earlier tap is still pending.
		if (v.getId() == R.id.rel_view_kard) {
			if (isButtonClicked) {
				return;
			}
			if (mSwipeContentHolder.isSwipedUp()) {
				isButtonClicked = true;
				mSelectedKard = (ItemLocaleze) mGalleryView.getSelectedItem();

				gotoBackkard(curPositon, false);
			}
		}
	};

	@Override
	protected void reDrawAdapter(int screenHeight) {
	}

	/**
	 * Rebinds both adapters from mDataBusiness and then reselects. A null or empty list hides the
	 * gallery and covers and shows resultMessage instead. With exactly one item, the gallery
	 * adapter is set again rather than only notified.
	 */
	void bindData() {
		if (mDataBusiness == null || mDataBusiness.isEmpty()) {
			mBottomCover.setVisibility(View.INVISIBLE);
			mGalleryView.setVisibility(View.INVISIBLE);
			mSwipeContentHolder.setVisibility(View.INVISIBLE);

			setResultSearch(true, resultMessage);
		} else {
			setResultSearch(false, resultMessage);
			mBottomCover.setVisibility(View.VISIBLE);
			mGalleryView.setVisibility(View.VISIBLE);
			mSwipeContentHolder.setVisibility(View.VISIBLE);
			mGalleryAdapter.setIconDefault(mDefaultFoursquareIcon);
			mListAdapter.setData(mDataBusiness);
			mListAdapter.setOnItemTradeClickListener(this);
			mListAdapter.notifyDataSetChanged();
			mGalleryAdapter.setData(mDataBusiness);
			mGalleryAdapter.notifyDataSetChanged();
			if(mDataBusiness!=null && mDataBusiness.size() == 1){
				mGalleryView.setAdapter(mGalleryAdapter);
			}
			selectKard();
		}
	}

	/**
	 * Creates both adapters over mDataBusiness and installs the click, selection and scroll
	 * listeners. These listeners drive detail navigation and paging.
	 */
	protected void initOnUI() {
		textKonnectInfo.setVisibility(View.GONE);
		mGalleryAdapter = new BusinessGalleryAdapter(this, mDataBusiness,
				mCategoryTitle, mDefaultFoursquareIcon, (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				mParentHeight, mHandler, isUS);
		mListAdapter = new BusinessListAdapter(this, mDataBusiness,
				mCategoryTitle, isUS,
				(LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				mHandler);
		mGalleryView.setAdapter(mGalleryAdapter);
		mListView.setAdapter(mListAdapter);

		mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Taps during a swipe are ignored. When the share cover is open, a tap closes it
				// instead of opening the kard.
				if (!mSwipeContentHolder.isSwiping()) {
					hideKeyBoard();

					curPositon = pos;
					if (mShareCover.getVisibility() == View.VISIBLE) {
						hideShareOption();
					} else {
						mSelectedKard = mGalleryAdapter.getItem(pos);
						if(mListType == TYPE_SPECIAL || isListKardSpecials || isListBusiness){
							gotoBackkard(pos,true);
						}else{
							gotoBackkard(pos, false);
						}
					}
				}
			}
		});

		mGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				hideKeyBoard();

				curPositon = position;

				// Selection refreshes the status line and address for the new kard.
				onKardSelected((ItemLocaleze) mGalleryView.getSelectedItem());

				if (mBottomCover.getVisibility() != View.VISIBLE) {
					mBottomCover.setVisibility(View.VISIBLE);
				}
				// Selecting the last gallery item requests the next page. The sources are tried in
				// order: the list type's primary source while isNoLoadMore is false, then gas
				// stations, then merchants. pageIndex is incremented before each fetch, so after
				// the first category load (pageIndex 0) the next search offset is 20 * 1 = 20.
				if (position == mGalleryView.getCount() - 1) {
					if (!isLoadingMore) {
						if(isListBusiness){
							return;
						}
						if (!isNoLoadMore) {
							pageIndex++;
							isLoadingMore = true;
							if (mListType == TYPE_SPECIAL) {
								loadMoreSpecials();
							} else if (mListType == TYPE_SUPER_BRAWL_FIGHTER) {
								loadMoreFighters();
							} else if (mListType == TYPE_SUPER_BRAWL_HOOTER) {
								loadMoreHooters();
							} else if (mListType == TYPE_MLB) {
								loadMoreMBL();
							} else {
								loadMoreFactual();
							}
						} else { // no load more factual
							// Here only TYPE_SPECIAL and TYPE_SUPER_BRAWL_FIGHTER skip the station
							// and merchant fallbacks. The list view's scroll listener also
							// excludes the hooter and MLB lists.
							if(mListType != TYPE_SPECIAL && mListType != TYPE_SUPER_BRAWL_FIGHTER){
								if (!isNoLoadMoreMygas) {
									pageIndex++;
									isLoadingMore = true;
									loadMoreMygasfeed();
								} else {
									if (!isNoLoadMoreMerchant) {
										pageIndex++;
										isLoadingMore = true;
										loadMoreMerchant();
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				mBottomCover.setVisibility(View.INVISIBLE);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				hideKeyBoard();
				mSelectedKard = mListAdapter.getItem(pos);
				// List taps open the kard only while curMode is 1, the mode set in onCreate.
				if (curMode == 1) {
					if(mListType == TYPE_SPECIAL || isListKardSpecials || isListBusiness){
						gotoBackkard(pos, true);
					}else{
						gotoBackkard(pos, false);
					}
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hideKeyBoard();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0) {
					// Fires when the last row becomes visible, for example first item 15 plus 5
					// visible reaching a total of 20. isLoadingMore keeps the repeated onScroll
					// calls from starting further fetches.
					if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
						if (!isLoadingMore) {
							if(isListBusiness){
								return;
							}
							if (!isNoLoadMore) {
								pageIndex++;
								isLoadingMore = true;
								if (mListType == TYPE_SPECIAL) {
									loadMoreSpecials();
								} else if (mListType == TYPE_SUPER_BRAWL_FIGHTER) {
									loadMoreFighters();
								} else if (mListType == TYPE_SUPER_BRAWL_HOOTER) {
									loadMoreHooters();
								} else if (mListType == TYPE_MLB) {
									loadMoreMBL();
								} else {
									loadMoreFactual();
								}
							} else { // no load more factual
								if(mListType != TYPE_SPECIAL && mListType != TYPE_SUPER_BRAWL_FIGHTER && mListType != TYPE_SUPER_BRAWL_HOOTER && mListType != TYPE_MLB){
									if (!isNoLoadMoreMygas) {
										pageIndex++;
										isLoadingMore = true;
										loadMoreMygasfeed();
									} else {
										if (!isNoLoadMoreMerchant) {
											pageIndex++;
											isLoadingMore = true;
											loadMoreMerchant();
										}
									}
								}
							}
						}
					}
				}
			}
		});
		rel_view_kard.setOnClickListener(this);
		rel_trade.setVisibility(View.GONE);
		rel_view_kard.setVisibility(View.VISIBLE);
		rel_share_kard.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches on a worker thread. The page is appended to mDataBusiness and the adapters are
	 * notified on the main thread, by MSG_LOAD_MORE_DONE.
	 */
	private void loadMoreSpecials() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<ItemLocaleze> resArrayList = new ArrayList<ItemLocaleze>();
				try {
					String result = KonnectRequestUtils.getSpecials(pageIndex,
							pageSize, mSearchLat, mSearchLongitude,
							mPreviousSearchString);
					JSONArray typesArray = new JSONArray(result);
					for (int i = 0; i < typesArray.length(); i++) {
						JSONObject itemJSONObject = typesArray.getJSONObject(i);
						resArrayList.add(new ItemLocaleze(itemJSONObject));
					}
					if (resArrayList.size() < pageSize) {
						isNoLoadMore = true;
					}
					mHandler.sendMessage(mHandler.obtainMessage(
							MSG_LOAD_MORE_DONE, resArrayList));
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
					// On failure the page number is rolled back on the main thread and the guard
					// is cleared, so the next scroll retries the same page.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							pageIndex--;
							isLoadingMore = false;
						}
					});
				}
			}
		});
	}

	/**
	 * Fetches the next page of the fighter list. Errors are only printed; the empty page then sets
	 * isNoLoadMore and still reaches MSG_LOAD_MORE_DONE, which clears isLoadingMore.
	 */
	private void loadMoreFighters() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<ItemLocaleze> resArrayList = new ArrayList<ItemLocaleze>();
				 try {
					 String fightersResult = KonnectRequestUtils.getFightersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
					 JSONArray arr = new JSONArray(fightersResult);
					 for (int i = 0; i < arr.length(); i++) {
						 JSONObject itemJSONObject = arr.getJSONObject(i);
						 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
						 item.setIsMerchant(true);
						 resArrayList.add(item);
					 }
				 } catch (Exception e) {
					 e.printStackTrace();

				 }
				if (resArrayList.size() < pageSize) {
					isNoLoadMore = true;
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_MORE_DONE, resArrayList));
			}
		});
	}
	/**
	 * Works like loadMoreFighters, using getHootersList.
	 */
	private void loadMoreHooters() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<ItemLocaleze> resArrayList = new ArrayList<ItemLocaleze>();
				 try {
					 String fightersResult = KonnectRequestUtils.getHootersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
					 JSONArray arr = new JSONArray(fightersResult);
					 for (int i = 0; i < arr.length(); i++) {
						 JSONObject itemJSONObject = arr.getJSONObject(i);
						 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
						 item.setIsMerchant(true);
						 resArrayList.add(item);
					 }
				 } catch (Exception e) {
					 e.printStackTrace();

				 }
				if (resArrayList.size() < pageSize) {
					isNoLoadMore = true;
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_MORE_DONE, resArrayList));
			}
		});
	}
	/**
	 * Works like loadMoreFighters, using getMLBList.
	 */
	private void loadMoreMBL() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<ItemLocaleze> resArrayList = new ArrayList<ItemLocaleze>();
				 try {
					 String fightersResult = KonnectRequestUtils.getMLBList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
					 JSONArray arr = new JSONArray(fightersResult);
					 for (int i = 0; i < arr.length(); i++) {
						 JSONObject itemJSONObject = arr.getJSONObject(i);
						 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
						 item.setIsMerchant(true);
						 resArrayList.add(item);
					 }
				 } catch (Exception e) {
					 e.printStackTrace();

				 }
				if (resArrayList.size() < pageSize) {
					isNoLoadMore = true;
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_MORE_DONE, resArrayList));
			}
		});
	}
	/**
	 * Takes the next slice of the stored stations, starting at (pageIndex + 1) * pageSize, for
	 * example 20 for pageIndex 1 with a page size of 10. While merchants remain, it adds the next
	 * merchant slice too, and both go to mHandler as one page.
	 */
	private void loadMoreMygasfeed() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {

				ArrayList<ItemLocaleze> resArrayList = BusinessParser
						.parserMygasfeed(arrayMygasfeed, 0, mSearchLat,
								mSearchLongitude, (pageIndex + 1) * pageSize,
								pageSize, mPreviousSearchString);

				if (resArrayList.size() < pageSize) {
					isNoLoadMoreMygas = true;
				}
				if (!isNoLoadMoreMerchant) {
					ArrayList<ItemLocaleze> arrMerchantTemp = new ArrayList<ItemLocaleze>();
					arrMerchantTemp = KonnectRequestUtils
							.getMoreMerchant(cacheMerchants, (pageIndex + 1)
									* merchantSize, merchantSize);
					if (arrMerchantTemp.size() < merchantSize) {
						isNoLoadMoreMerchant = true;
					}
					resArrayList.addAll(arrMerchantTemp);
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_MORE_DONE, resArrayList));
			}
		});
	}

	/**
	 * Slices the next merchants and appends them on the main thread itself. It then sends
	 * MSG_LOAD_MORE_DONE with no object, so the handler only notifies the adapters and clears
	 * isLoadingMore, without re-sorting.
	 */
	private void loadMoreMerchant() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				final ArrayList<ItemLocaleze> arrMerchantTemp = KonnectRequestUtils.getMoreMerchant(
						cacheMerchants, (pageIndex + 1) * merchantSize,
						merchantSize);
				if (arrMerchantTemp.size() < merchantSize) {
					isNoLoadMoreMerchant = true;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDataBusiness.addAll(arrMerchantTemp);
						mHandler.sendEmptyMessage(MSG_LOAD_MORE_DONE);
					}
				});
			}
		});
	}

	/**
	 * Fetches the next category page at offset pageSize * pageIndex. It adds the category-6
	 * station slice and a merchant slice, then hands everything to mHandler.
	 */
	private void loadMoreFactual() {
		TaskExecuter.getInstance(this).execute(new Runnable() {

			@Override
			public void run() {
				String geoResult = null;
				try {
					geoResult = KonnectInstagramFsqRequestUtils
							.getSearchFactualByCategory(mPreviousSearchString,
									mSearchLat, mSearchLongitude, mCategory,
									pageSize * pageIndex, pageSize);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
				ArrayList<ItemLocaleze> arrayTempResult = new ArrayList<ItemLocaleze>();
				if (geoResult != null
						&& KonnectInstagramFsqRequestUtils
								.isValidJsonObject(geoResult)) {
					try {
						JSONObject resJsonObj = new JSONObject(geoResult);
						String status = resJsonObj
								.getString("status");
						if (status.equals("ok")) {
							String response = resJsonObj
									.getString("response");
							resJsonObj = new JSONObject(response);
							response = resJsonObj
									.getString("data");
							switch (mCategory) {
							case 1:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												1, true);
								break;
							case 2:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												2,
												true);
								break;
							case 3:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												3,
												true);
								break;
							case 4:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												4, true);
								break;
							case 5:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												5,
												true);
								break;
							case 6:
								arrayTempResult = BusinessParser
										.parserGeoFoursquareCategory(response,
												6, true);
								if (arrayTempResult.size() < pageSize) {
									isNoLoadMore = true;
								}

								if (!isNoLoadMoreMygas) {
									ArrayList<ItemLocaleze> mygasList = BusinessParser
											.parserMygasfeed(arrayMygasfeed, 0,
													mSearchLat,
													mSearchLongitude,
													pageSize * (pageIndex + 1),
													pageSize,
													mPreviousSearchString);
									if (mygasList.size() < pageSize) {
										isNoLoadMoreMygas = true;
									}
									arrayTempResult.addAll(mygasList);
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Trade status is updated for any parsed page here, even an empty one.
					try {
						BusinessParser.updateTradeStatusList(arrayTempResult,
								mSearchLat, mSearchLongitude);
					} catch (VKNetworkException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = MSG_HANDLE_EXCEPTION;
						msg.obj = e;
						mHandler.sendMessage(msg);
					}
				}
				if (mCategory != 6) {
					if (arrayTempResult.size() < pageSize)
						isNoLoadMore = true;
				}
				// The page is a copy, so the merchant entries added to it stay out of the
				// image-lookup list sent below.
				ArrayList<ItemLocaleze> page = new ArrayList<ItemLocaleze>(arrayTempResult);
				if (!isNoLoadMoreMerchant) {
					ArrayList<ItemLocaleze> arrMerchantTemp = new ArrayList<ItemLocaleze>();
					arrMerchantTemp = KonnectRequestUtils
							.getMoreMerchant(cacheMerchants, (pageIndex + 1)
									* merchantSize, merchantSize);
					if (arrMerchantTemp.size() < merchantSize) {
						isNoLoadMoreMerchant = true;
					}
					page.addAll(arrMerchantTemp);
				}

				mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_MORE_DONE, page));
				if (arrayTempResult.size() > 0) {
					// Only the new page is queued for image lookup, not the whole list. It is sent
					// after the page, so the page is merged before its images are looked up.
					Message msg = mHandler.obtainMessage(LOAD_FACTUAL_IMAGE);
					msg.obj = arrayTempResult;
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Finds the gallery position for mSelectedItemId and selects it, defaulting to position 0.
	 * Numeric text such as "42" is matched against fkKard, and text that does not parse as an int
	 * is matched against getItemId. Only a non-empty id is looked up.
	 */
	protected void selectKard() {
		int position = 0;
		if (!mSelectedItemId.contains("") || mSelectedItemId.length() > 0) {
			try {
				int kardId = Integer.parseInt(mSelectedItemId);
				for (int i = 0; i < mGalleryAdapter.getCount(); i++) {
					if (mGalleryAdapter.getItem(i).getFkKard() == kardId) {
						position = i;
						break;
					}
				}
			} catch (NumberFormatException nfe) {
				for (int i = 0; i < mGalleryAdapter.getCount(); i++) {
					Object item = mGalleryAdapter.getItem(i);
					if (item instanceof ItemLocaleze) {
						if (((ItemLocaleze) item).getItemId().equals(
								mSelectedItemId)) {
							position = i;
							break;
						}
					}
				}
			}

		}
		if (position >= 0) {
			mGalleryView.setSelection(position);

		}
		// The detail line is refreshed from whatever the gallery reports as selected after
		// setSelection.
		onKardSelected((ItemLocaleze) mGalleryView.getSelectedItem());
	}

	/**
	 * Updates the status line and the city for the selected kard. The status shows online or
	 * offline, then either traded or a swipe-up prompt, and the view-kard or trade button is shown
	 * to match. A null item changes nothing.
	 */
	private void onKardSelected(ItemLocaleze item) {
		if (item == null) {
			return;
		}
		String isOnline = "";
		if (item.getIsOnline() == 1) {
			isOnline = getResources().getString(R.string.Konnect_isonline);
		} else {
			isOnline = getResources().getString(R.string.Konnect_isoffline);
		}

		if (item.getIsTraded() > 0) {
			rel_view_kard.setVisibility(View.VISIBLE);
			rel_trade.setVisibility(View.GONE);
			textIsKonnect.setText(isOnline
					+ " "
					+ getResources().getString(
							R.string.kollection_dot_separate)
							+ " "
							+ getResources().getString(R.string.Konnect_istraded));

		} else {
			rel_view_kard.setVisibility(View.GONE);
			rel_trade.setVisibility(View.VISIBLE);
			textIsKonnect.setText(isOnline
					+ " "
					+ getResources().getString(
							R.string.kollection_dot_separate)
							+ " "
							+ getResources().getString(
									R.string.Konnect_swipe_up_to_trade));

		}
		String address = "";

		// The city is shown in bold inside a font tag. A city that is empty after trimming clears
		// the text.
		address += !item.getCityName().trim().equals("") ? "<b>"
				+ item.getCityName().trim() + "</b>" : "";

		if (!address.equals("")) {
			textKonnectBusinessAdressCity.setText(Html
					.fromHtml("<font color='#ff000000'>" + address + "</font>"));
		} else {
			textKonnectBusinessAdressCity.setText("");
		}

	}

	/**
	 * Opens the detail screen for mSelectedKard, which callers must set first. Missing or empty
	 * coordinates are replaced by "0" before the kard is passed on. The selection key is stored so
	 * that selectKard restores this kard after returning.
	 */
	private void gotoBackkard(final int newPosition, boolean isAddressClicked) {
		mSelectedItemId = mSelectedKard.getFkKard() > 0 ? ""+ mSelectedKard.getFkKard() : mSelectedKard.getItemId();
		showProgressDialog();
		if (mSelectedKard.getLatitude() == null
				|| mSelectedKard.getLatitude().length() <= 0
				|| mSelectedKard.getLongitude() == null
				|| mSelectedKard.getLongitude().length() <= 0) {
			mSelectedKard.setLatitude("0");
			mSelectedKard.setLongitude("0");
		}
		dismissProgressDialog();
		Utils.goToStoreConnectDetail(mContext, mSelectedKard);					
	}

	/**
	 * Shows progress and asks ChatUtils for the chat channel of the kard's user. The answer
	 * arrives as a ChannelSidEvent in responseChannelSid.
	 */
	private void getChannelSid(long idContact) {
		commonShowProgressDialog();
		ChatUtils.getChannelSid(mContext, idContact, TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Joins the chosen kards and their users into two parallel strings separated by
		// semicolons. For example, kards 5 and 7 with users 11 and 12 give "5;7" and "11;12".
		// These are then shared in the background, while a cancelled or empty result does nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_SELECT_KARDS_TO_SHARE) {
				ArrayList<VSKard> listKard = data
						.getParcelableArrayListExtra("extraresultkardchoice");
				if (listKard != null && !listKard.isEmpty()) {
					int count = 0;
					StringBuilder strBfUser = new StringBuilder();
					StringBuilder strBfKard = new StringBuilder();
					for (VSKard vsk : listKard) {
						if (count == listKard.size() - 1) {
							strBfKard.append(vsk.getFkKard());
							strBfUser.append(vsk.getFkUser());
						} else {
							strBfKard.append(vsk.getFkKard());
							strBfKard.append(";");
							strBfUser.append(vsk.getFkUser());
							strBfUser.append(";");
						}
						count++;
					}
					showMessage(KonnectBusinessNew.this, getString(R.string.share_kard_starting));
					mTaskExcuter.execute(new ShareKardRunnable(
							strBfKard.toString(), strBfUser.toString()));
				}
			}
		}

	}

	@Override
	protected void doSearch() {
		resultMessage = getResources().getString(
				R.string.konnect_category_result);
		if(isListBusiness){
			mGalleryAdapter.getFilter().filter(mSearchEdt.getText().toString());
			mListAdapter.getFilter().filter(mSearchEdt.getText().toString());
		}else{
			showProgressDialog();
			mSearchTask = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemLocaleze>>() {

				@Override
				public ArrayList<ItemLocaleze> doInBackground(Void... params) {
					String edtStringSearch = mSearchEdt.getText().toString().toLowerCase();

					// A query equal to the previous one after trimming returns null, so
					// onPostExecute keeps the current list.
					if (edtStringSearch.trim().equals(
							mPreviousSearchString.trim())) {
						return null;
					} else {
						mPreviousSearchString = edtStringSearch;
					}
					// A new query restarts paging, so all end flags and the load guard are reset.
					isLoadingMore = false;
					isNoLoadMore = false;

					isNoLoadMoreMygas = false;
					isNoLoadMoreMerchant = false;
					String geoResult = null;
					JSONObject resJsonObj;
					ArrayList<ItemLocaleze> arrayTempResult = new ArrayList<ItemLocaleze>();
					if (mListType == TYPE_SPECIAL) {
						pageIndex = 1;
						try {
							String specialsString = KonnectRequestUtils
									.getSpecials(pageIndex, pageSize, mSearchLat,
											mSearchLongitude,
											mPreviousSearchString);
							JSONArray typesArray = new JSONArray(specialsString);
							for (int i = 0; i < typesArray.length(); i++) {
								JSONObject itemJSONObject = typesArray
										.getJSONObject(i);
								ItemLocaleze item = new ItemLocaleze(
										itemJSONObject);
								arrayTempResult.add(item);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = MSG_HANDLE_EXCEPTION;
							msg.obj = e;
							mHandler.sendMessage(msg);
						}
						if (arrayTempResult.size() < pageSize) {
							isNoLoadMore = true;
						}
					} else if(mListType == TYPE_SUPER_BRAWL_FIGHTER){
						pageIndex = 1;
						try {
							 String fightersResult = KonnectRequestUtils.getFightersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
							 JSONArray arr = new JSONArray(fightersResult);
							 for (int i = 0; i < arr.length(); i++) {
								 JSONObject itemJSONObject = arr.getJSONObject(i);
								 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
								 item.setIsMerchant(true);
								 arrayTempResult.add(item);
							 }
						 } catch (Exception e) {
							 e.printStackTrace();

						 }
						if (arrayTempResult.size() < pageSize) {
							isNoLoadMore = true;
						}
					}else if(mListType == TYPE_SUPER_BRAWL_HOOTER){
						pageIndex = 1;
						try {
							 String fightersResult = KonnectRequestUtils.getHootersList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
							 JSONArray arr = new JSONArray(fightersResult);
							 for (int i = 0; i < arr.length(); i++) {
								 JSONObject itemJSONObject = arr.getJSONObject(i);
								 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
								 item.setIsMerchant(true);
								 arrayTempResult.add(item);
							 }
						 } catch (Exception e) {
							 e.printStackTrace();

						 }
						if (arrayTempResult.size() < pageSize) {
							isNoLoadMore = true;
						}
					}else if(mListType == TYPE_MLB){
						pageIndex = 1;
						try {
							 String fightersResult = KonnectRequestUtils.getMLBList(mPreviousSearchString,mSearchLat,mSearchLongitude, pageIndex, pageSize);
							 JSONArray arr = new JSONArray(fightersResult);
							 for (int i = 0; i < arr.length(); i++) {
								 JSONObject itemJSONObject = arr.getJSONObject(i);
								 ItemLocaleze item = new ItemLocaleze(itemJSONObject);
								 item.setIsMerchant(true);
								 arrayTempResult.add(item);
							 }
						 } catch (Exception e) {
							 e.printStackTrace();

						 }
						if (arrayTempResult.size() < pageSize) {
							isNoLoadMore = true;
						}
					}else {
						// The category path restarts at page 0 and drops the queued image lookups
						// for the old results.
						pageIndex = 0;
						if (getImageFactual != null) {
							getImageFactual.cancel(true);
						}
						synchronized (currentDownloadingFactual) {
							currentDownloadingFactual.clear();
						}
						isDownloadingFactual = false;
						try {
							geoResult = KonnectInstagramFsqRequestUtils
									.getSearchFactualByCategory(
											edtStringSearch, mSearchLat,
											mSearchLongitude, mCategory, pageIndex
											* pageSize, pageSize);
						} catch (VKNetworkException e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = MSG_HANDLE_EXCEPTION;
							msg.obj = e;
							mHandler.sendMessage(msg);
						}

						if (geoResult != null
								&& KonnectInstagramFsqRequestUtils
										.isValidJsonObject(geoResult)) {
							try {
								resJsonObj = new JSONObject(geoResult);
								String status = resJsonObj
										.getString("status");
								if (status.equals("ok")) {
									String response = resJsonObj
											.getString("response");
									resJsonObj = new JSONObject(response);
									response = resJsonObj
											.getString("data");
									switch (mCategory) {
									case 1:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														1,
														true);
										break;
									case 2:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														2,
														true);
										break;
									case 3:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														3,
														true);
										break;
									case 4:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														4,
														true);
										break;
									case 5:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														5,
														true);
										break;
									case 6:
										arrayTempResult = BusinessParser
												.parserGeoFoursquareCategory(
														response,
														6,
														true);
										if (arrayTempResult.size() < pageSize) {
											isNoLoadMore = true;
										}

										if (!isNoLoadMoreMygas) {
											ArrayList<ItemLocaleze> mygasList = BusinessParser
													.parserMygasfeed(
															arrayMygasfeed, 0,
															mSearchLat,
															mSearchLongitude,
															pageSize,
															pageSize,
															mPreviousSearchString);
											if (mygasList.size() < pageSize) {
												isNoLoadMoreMygas = true;
											}
											arrayTempResult.addAll(mygasList);
										}
										break;
									default:
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								BusinessParser.updateTradeStatusList(
										arrayTempResult, mSearchLat,
										mSearchLongitude);
							} catch (VKNetworkException e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = MSG_HANDLE_EXCEPTION;
								msg.obj = e;
								mHandler.sendMessage(msg);
							}
							if (mCategory != 6) {
								if (arrayTempResult.size() < pageSize)
									isNoLoadMore = true;
							}
						}

						// Merchants are fetched again for every category except 6. An empty query
						// keeps the whole list; otherwise only merchants whose getAnyAvailableName
						// or getBusinessName contains the query, ignoring case, are kept. For
						// example, "pizza" keeps "Corner Pizza Shop".
						if (mCategory != 6) {


							if (mPreviousSearchString.equals("")) {
								cacheMerchants.clear();
								try {
									cacheMerchants = KonnectRequestUtils
											.searchMerchants(mCategory,
													mSearchLat, mSearchLongitude,
													pageIndex + 1,
													(int) radiusInMiles + 1,
													false);
								} catch (VKNetworkException e) {
									e.printStackTrace();
								}
							} else {
								cacheMerchants.clear();
								try {


									ArrayList<ItemLocaleze> arrMerchantTemp = new ArrayList<ItemLocaleze>();
									arrMerchantTemp = KonnectRequestUtils
											.searchMerchants(mCategory, mSearchLat,
													mSearchLongitude, pageIndex + 1,
													(int) radiusInMiles + 1,
													false);

									String searchString = edtStringSearch
											.toLowerCase();
									for (int k = 0; k < arrMerchantTemp.size(); k++) {
										ItemLocaleze item = arrMerchantTemp.get(k);
										if (item.getAnyAvailableName().toLowerCase()
												.contains(searchString)
												|| item.getBusinessName().toLowerCase()
												.contains(searchString)) {
											cacheMerchants.add(item);

										}
									}

								} catch (VKNetworkException e) {
									e.printStackTrace();
								}

							}
						}
						// For category 6 this still slices cacheMerchants, using whatever an
						// earlier load left in it.
						ArrayList<ItemLocaleze> arrMerchantTemp = new ArrayList<ItemLocaleze>();
						arrMerchantTemp = KonnectRequestUtils
								.getMoreMerchant(cacheMerchants, (pageIndex + 1)
										* merchantSize, merchantSize);
						if (arrMerchantTemp.size() < merchantSize) {
							isNoLoadMoreMerchant = true;
						}
						arrayTempResult.addAll(arrMerchantTemp);
					}

					Collections.sort(arrayTempResult, comparator);

					return arrayTempResult;
				}

				@Override
				public void onPostExecute(ArrayList<ItemLocaleze> result) {
					dismissProgressDialog();
					if (result != null) {
						mDataBusiness.clear();
						mDataBusiness.addAll(result);
						// Image lookups are queued for every non-empty result except specials.
						if (mListType != TYPE_SPECIAL && result.size() > 0) {
							Message msg = mHandler
									.obtainMessage(LOAD_FACTUAL_IMAGE);
							msg.obj = result;
							mHandler.sendMessage(msg);
						}

						bindData();
					}
				}
			};
			mTaskExcuter.execute(mSearchTask);	
		}
	}

	/**
	 * Drains currentDownloadingFactual on an AsyncTask. Each ID is looked up with
	 * getImageCrossWalk, and a non-empty "ImageMedium" is stored on the first matching
	 * mDataBusiness item and sent to mHandler as REFRESH_LISTVIEW. While a task runs, new calls
	 * return at once, and IDs added meanwhile are picked up by the running loop.
	 */
	private void downloadFactualImages() {
		if (isDownloadingFactual) {
			return;
		}
		isDownloadingFactual = true;
		if (getImageFactual != null) {
			getImageFactual.cancel(true);
		}

		getImageFactual = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				while (true && currentDownloadingFactual.size() > 0) {
					if (isCancelled())
						break;
					String factualId;
					synchronized (currentDownloadingFactual) {
						if (currentDownloadingFactual.isEmpty())
							break;
						factualId = currentDownloadingFactual.remove(0);
					}
					HashMap<String, String> result = new HashMap<String, String>();
					try {
						result = KonnectInstagramFsqRequestUtils.getImageCrossWalk(factualId);
					} catch (VKNetworkException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = MSG_HANDLE_EXCEPTION;
						msg.obj = e;
						mHandler.sendMessage(msg);
					}
					String image = result.get("ImageMedium");
					if (image != null && !image.equals("")) {
						for (int i = 0; i < mDataBusiness.size(); i++) {
							if (isCancelled())
								break;
							if (factualId
									.equals(mDataBusiness.get(i).getFactualID())) {
								mDataBusiness.get(i).setImage(image);
								mDataBusiness.get(i).setImageMedium(image);
								Message msg = mHandler
										.obtainMessage(REFRESH_LISTVIEW);
								msg.obj = mDataBusiness.get(i);
								mHandler.sendMessage(msg);
								break;
							}
						}
					}
				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				isDownloadingFactual = false;
			}

		};
		// On API level 12 or lower the plain execute() is used. Newer levels run the task on the
		// shared thread pool instead of the default serial executor.
		if (Build.VERSION.SDK_INT <= 12) {
			getImageFactual.execute();
		} else {
			getImageFactual.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Main-thread dispatcher for results from background work: share outcomes, detail navigation,
	 * merged load-more pages, image refreshes and filter results all arrive here. Unknown codes
	 * are ignored but still reported as handled.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHARE_KARD_SUCCESS:
				// share succeeded
				showMessage(KonnectBusinessNew.this, getString(R.string.share_kard_success));
				// Any success messages still queued are dropped, so one share shows the message
				// once.
				mHandler.removeMessages(MSG_SHARE_KARD_SUCCESS);
				break;
			case MSG_SHARE_KARD_FAILED:
				// share failed
				showMessage(KonnectBusinessNew.this, getString(R.string.share_kard_failed));
				mHandler.removeMessages(MSG_SHARE_KARD_FAILED);
				break;
			case GET_INFO_BUSINESS_DONE:
				// Both this case and the rating finish open the detail screen for mSelectedKard.
				// The rating finish also stores the selection key first.
				dismissProgressDialog();
				Utils.goToStoreConnectDetail(mContext, mSelectedKard);
				break;
			case MSG_GET_RATING_START:
				showProgressDialog();
				break;
			case MSG_GET_RATING_FINISH:
				dismissProgressDialog();
				if (mSelectedKard != null) {
					mSelectedItemId = mSelectedKard.getFkKard() > 0 ? ""
							+ mSelectedKard.getFkKard() : mSelectedKard
							.getItemId();
					Utils.goToStoreConnectDetail(mContext, mSelectedKard);
				}
				break;
			case MSG_LOAD_MORE_DONE:
				// A page passed in msg.obj is merged here, on the main thread.
				if (msg.obj != null) {
					mDataBusiness.addAll((ArrayList<ItemLocaleze>) msg.obj);
					// The merged list is re-sorted by distance, so new items can land anywhere in
					// it, not only at the end.
					Collections.sort(mDataBusiness, comparator);
				}
				mListAdapter.notifyDataSetChanged();
				mGalleryAdapter.notifyDataSetChanged();
				isLoadingMore = false;
				break;
			case REFRESH_LISTVIEW:
				if (msg.obj != null) {
					refreshImageListGalaryView((ItemLocaleze) msg.obj);
				}
				break;

			case LOAD_FACTUAL_IMAGE:
				// Only items with a non-empty factual ID are queued. The call below then starts a
				// download task if none is running.
				ArrayList<ItemLocaleze> arrayResult = (ArrayList<ItemLocaleze>) msg.obj;
				for (ItemLocaleze item : arrayResult) {
					if (item.getFactualID() != null
							&& !item.getFactualID().equals("")) {
						synchronized (currentDownloadingFactual) {
							currentDownloadingFactual.add(item.getFactualID());
						}
					}
				}
				downloadFactualImages();
				break;
			case MSG_RESULT_FILTER:
				// An arg1 of 0 shows the empty-result message, and any other value hides it.
				if (msg.arg1 == 0) {
					setResultSearch(true, resultMessage);
				} else {
					setResultSearch(false, resultMessage);
				}
				break;
			}
			return true;
		}
	});

	/**
	 * Sends the share request for mSelectedKard to the chosen kards and users on a worker thread,
	 * then reports success or failure to mHandler.
	 */
	private class ShareKardRunnable implements Runnable {

		private String mIdsKard;
		private String mIdsUser;

		public ShareKardRunnable(String kardId, String userId) {
			mIdsKard = kardId;
			mIdsUser = userId;
		}

		@Override
		public void run() {

			try {
				String result = "";
				// kard type 3 is shared as an event kard
				if(mSelectedKard.getFkKardType() != 3){
					result = KonnectRequestUtils.konnectShareKardBussiness(mIdsUser, mIdsKard, mSelectedKard);
				}else{
					result = KonnectRequestUtils.shareEventKard(mIdsUser, mIdsKard, mSelectedKard);
				}
				JSONArray resultJSONArray = new JSONArray(result);
				JSONObject onlyResultJSONObject = resultJSONArray.getJSONObject(0);
				String messages = onlyResultJSONObject.getString("messages");
				// The first result object counts as a success when its "messages" text contains
				// "SUCCESS".
				if (messages.equals("SUCCESS") || messages.contains("SUCCESS")) {
					mHandler.sendEmptyMessage(MSG_SHARE_KARD_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(MSG_SHARE_KARD_FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception is reported and also counted as a failed share.
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
				mHandler.sendEmptyMessage(MSG_SHARE_KARD_FAILED);
			}
		}
	}

	@Override
	protected void removePosition(int position) {
		// Out-of-range positions are ignored. A valid one is removed from the shared list, and
		// both views refresh.
		if (  mDataBusiness != null && position >= 0 && position < mDataBusiness.size()){
			mDataBusiness.remove(position);
			mGalleryAdapter.notifyDataSetChanged();
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected ItemHomeInterests getCurrentSelectedInterest(int pos) {
		// Builds an ItemHomeInterests from the gallery item at pos, using its fkKard, name and
		// large image. If there is no item, it returns null.
		VSKard kard = mGalleryAdapter.getItem(pos);
		if (kard == null)
			return null;
		ItemHomeInterests interests = new ItemHomeInterests();
		interests.setId(kard.getFkKard());
		interests.setName(kard.getAnyAvailableName());
		interests.setThumbnail(kard.getImageLarge());

		return interests;
	}
	@Override
	public void onItemClicked(int pos) {
	}
}
