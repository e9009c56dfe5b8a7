/*
 * Shows a scrolling home timeline with a rotating top banner, loading data on background runnables
 * and applying it on the UI thread. LoadHomeTimeLine and LoadTopBanner run through TaskExecuter,
 * fetch JSON, and post it as Messages to the inherited mHandler. processHandlerMessage then passes
 * timeline pages to initAdapter and banners to initHomeTopBanner. The scroll listener drives
 * endless paging through pageIndex, loading and previousTotal, moves the date dock bar, and calls
 * the show/hide menu callback. arrayAdvertisment is filled on the worker thread and read on the UI
 * thread under synchronized blocks, while the static isOpenTask flag stops a second screen from
 * opening until onStart or onResume clears it. onCreate registers with the event bus and onDestroy
 * unregisters, and onCreateView must run before onStart, which resets paging and starts the loads.
 */
package com.lantarex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.FeedAdapter;
import com.lantarex.adapter.TopBannerPagerAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.database.CacheDatabase;
import com.lantarex.events.EventBus;
import com.lantarex.events.HomeTimeLineEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.HomeFilterCondition;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemNewHomeTopBanner;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.system.Device;
import com.lantarex.tt.BackKardAddMediaActivity;
import com.lantarex.tt.BackkardIdentityDetail;
import com.lantarex.tt.KonnectSearchAllKard;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.TakePhotoActivity24;
import com.lantarex.tt.TakeVideoActivity27;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTimeLineFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {
    /**
     * Created in onStart. updateDateBar uses formatter to parse server timestamps,
     * dateOnlyFormatter to strip the time of day, and shortDateOnlyFormatter to build the visible
     * label.
     */
    DateFormat formatter;
    DateFormat dateOnlyFormatter;
    DateFormat shortDateOnlyFormatter;
    
	/**
	 * Request code for BackKardAddMediaActivity, launched after a photo or video is captured; a
	 * RESULT_OK for it shows the points dialog.
	 */
	public static final int REQUEST_CODE_POST_MEDIA = 1000;
	/**
	 * Serves two purposes: it is the handler code that opens a kard screen, and it is the request
	 * code used when media and thought detail screens are started for result.
	 */
	public static final int POST_START_KARD_DETAIL = 6;
    public static final int POST_START_MEDIA_DETAIL = 5;

    /**
     * The POST_* and MSG_SHARE_DONE values are msg.what codes for mHandler, each dispatched by the
     * switch in processHandlerMessage.
     */
    public static final int POST_LOADING_ERROR = 4;
    public static final int POST_LIKE_SUCCESS = 7;
    public static final int POST_LIKE_FAIL = 8;
    public static final int POST_START_MEDIA_DETAIL_START_COMMENT = 9;
    public static final int POST_START_THOUGHT_DETAIL = 10;
    public static final int POST_START_THOUGHT_DETAIL_START_COMMENT = 11;
    public static final int POST_DATA_TIME_LINE = 2;
    public static final int MSG_SHARE_DONE = 23;
    public static final int POST_DATA_BANNERTOP = 19;
    public static final int POST_NETWORK_ERROR = 20;
    /**
     * Tick length of the banner CountDownTimer in milliseconds. A banner of type 0 needs
     * TIME_ADV_CHANGE_MULTIFIER counted ticks before the pager advances. Because the counter
     * starts at -1 after a banner load, the first type-0 banner stays for three ticks (45 s) and
     * later ones stay for two ticks (30 s).
     */
    public static final int TIME_ADV_CHANGE = 15000;
    public static final int TIME_ADV_CHANGE_MULTIFIER = 2;
	/**
	 * Backing list of the FeedAdapter, holding the prepended advertisements followed by the feed
	 * entries. It is changed on the UI thread, and MSG_SHARE_DONE indexes into it directly by row.
	 */
	ArrayList<ItemHomeTimeLine> arrayTimeLine;
	/**
	 * Set in onCreate and set again in onStart to the current activity. Most methods call
	 * context.get() directly, so they depend on the fragment being attached.
	 */
	WeakReference<FragmentActivity> context;
	FeedAdapter homeTimeLineAdapter;
	CountDownTimer countDownTimer;
	VerticalListView listTimeLine;

	/**
	 * Advertisement entries. The LoadHomeTimeLine worker fills and clears this list, and
	 * initAdapter copies it into arrayTimeLine on the UI thread; both sides lock on the list
	 * itself.
	 */
	ArrayList<ItemHomeTimeLine> arrayAdvertisment = new ArrayList<ItemHomeTimeLine>();

	/**
	 * One hour in milliseconds. A cached advertisement list younger than this is reused instead of
	 * fetched again.
	 */
	public static final int INTERVAL_REFRESH_ADVERITSMENT = 3600000;
	/**
	 * Number of entries requested per page. A page that returns fewer entries than this marks the
	 * timeline as fully loaded.
	 */
	public static int PAGE_SIZE = 20;
	HomeFilterCondition homeFilterCondition = new HomeFilterCondition();
	/**
	 * One-based page number sent to getHomeFeed. The scroll listener increments it before each
	 * extra page, and the error handlers roll it back when that page fails.
	 */
	private int pageIndex = 1;
	/**
	 * Latch for endless scrolling. It is true from a page request until the list's total count
	 * grows past previousTotal, and no further page is requested while it stays true.
	 */
	private boolean loading = true;
	/**
	 * Total item count, header and footer included, seen when the last requested page arrived.
	 */
	private int previousTotal = 0;
	/**
	 * Blocks onRefresh while a full reload is running. It is cleared when POST_DATA_TIME_LINE or
	 * either error code is handled.
	 */
	private boolean isLoading = false;
	/**
	 * Country sent with both the feed request and the advertisement request; it is not reassigned
	 * anywhere in this class.
	 */
	private String countryCode = "VN";
	/**
	 * True while the dock bar's push-down animation runs, so dropDownDateTime does not start it
	 * again.
	 */
	private boolean isShowDateAnim = false;
	/**
	 * Index of the banner page being shown. onPageSelected updates it after swipes, and the timer
	 * increments it before each automatic advance.
	 */
	int currentPage;
	// Variables for dynamic hide/show menu on listview scroll
	private int mLastScrollY;
	/**
	 * mLastScrollY holds the top offset of the first visible row and this field holds that row's
	 * position, both recorded at the last onScroll call. They let the next call tell a small
	 * scroll within the same row from a move to another row.
	 */
	private int mPreviousFirstVisibleItem;
	/**
	 * Static, so it is shared by every instance. It is set when a screen is launched and makes
	 * later taps and detail messages return early until onStart or onResume clears it.
	 */
	public static boolean isOpenTask;
	ImageView image_kard;
	ImageView btnShowPoints;
	/**
	 * Set once a page returns fewer than PAGE_SIZE entries. It stops scroll paging until onStart
	 * or onRefresh resets it.
	 */
	private boolean isLoadFullTimeline;
	/**
	 * Counts the timer ticks spent on a type-0 banner. It is reset to -1 each time banners load.
	 */
	int numberOfTickForKonnectZoneBanner;

	/**
	 * Returns the top pixel offset of the first attached child relative to the list, or 0 when
	 * there is no list or child. The value becomes more negative as content moves up, for example
	 * from 0 to -25.
	 */
	private int getTopItemScrollY() {
		if (listTimeLine == null || listTimeLine.getChildAt(0) == null) {
			return 0;
		}
		View topChild = listTimeLine.getChildAt(0);
		return topChild.getTop();
	}

	private boolean isSameRow(int firstVisibleItem) {
		return firstVisibleItem == mPreviousFirstVisibleItem;
	}

	/**
	 * Callback the host installs through setShowHideMenuListener. Every call site checks it for
	 * null, so the scroll logic runs without it.
	 */
	interface ShowHideMenu {
		public void showHideArcMenu(boolean show);

		public void showMenu();

		public void hideMenu();
	}

	ShowHideMenu showHideMenu;

	public void setShowHideMenuListener(ShowHideMenu showHideMenu) {
		this.showHideMenu = showHideMenu;
	}

	/**
	 * Header row holding the composer buttons, the avatar, the in-list date bar and the banner
	 * pager. Its bottom edge decides when the docked date bar is hidden.
	 */
	View listViewHeader;

	/**
	 * onActivityResult overwrites this item's comment count for request code 3, and skips the
	 * update while it is null.
	 */
	ItemHomeTimeLine mCurrentItemCount;

	/**
	 * Merges one page of feed JSON into arrayTimeLine on the UI thread. When needClear is 1 the
	 * list is emptied first, so the page replaces the current content; otherwise the page is
	 * appended. The missing advertisements are prepended, duplicate entries are skipped, and then
	 * the adapter is created or notified.
	 */
	private void initAdapter(final String stringResult, final int needClear) {
		// If the activity is gone, the page is dropped without any callback.
		if (context.get() == null) {
			return;
		}
		context.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created here if needed so the merge below always has a list to write into.
				if (arrayTimeLine == null) {
					arrayTimeLine = new ArrayList<>();
				}
				if (needClear == 1) {
					arrayTimeLine.clear();
				}

				// The advertisements are added as one block at index 0 only when at least one of
				// them is missing. After a clear, the whole block is always added; on later pages
				// it is already present and this step is skipped.
				if (arrayAdvertisment != null
						&& !arrayAdvertisment.isEmpty()) {
					synchronized (arrayAdvertisment) {
						if (!arrayTimeLine.containsAll(arrayAdvertisment)) {
							arrayTimeLine.addAll(0, arrayAdvertisment);
						}
					}
				}

				// A parse failure ends the loop. Entries parsed before the failure are kept, and
				// the adapter and date bar below are still refreshed.
				try {
					JSONArray feedArray = new JSONArray(stringResult);
					// An empty array leaves isLoadFullTimeline unchanged. A short page, for
					// example 12 entries against a PAGE_SIZE of 20, sets it and stops paging.
					if (feedArray.length() > 0) {
						int itemsCount = HomeTimeLineFragment.PAGE_SIZE;
						int currentPage = HomeTimeLineFragment.this.pageIndex;
						if (feedArray.length() < HomeTimeLineFragment.PAGE_SIZE) {
							isLoadFullTimeline = true;
						}
						for (int i = 0; i < feedArray.length(); i++) {
							ItemHomeTimeLine feed = new ItemHomeTimeLine(
									feedArray.getJSONObject(i));

							// On a cleared reload, entries with idNews 0 in the first two
							// positions are inserted at index i, ahead of the prepended
							// advertisements, and they are not checked for duplicates.
							if (needClear == 1
									&& (i == 0 || i == 1)
									&& (feed.getIdNews() == 0)) {
								arrayTimeLine.add(i, feed);
							} else {
								// The duplicate check uses ItemHomeTimeLine equality, so an entry
								// repeated by an overlapping page is not added twice.
								if (arrayTimeLine.contains(feed)) {
									continue;
								}

								arrayTimeLine.add(feed);
							}
						}
					}
				} catch (Exception ex) {

				}

				// The adapter is built on the first data and reused after that; it reads the same
				// list object, so notifying it is enough.
				if (homeTimeLineAdapter == null) {
					homeTimeLineAdapter = new FeedAdapter(context.get(), null,
							arrayTimeLine, null);
					listTimeLine.setAdapter(homeTimeLineAdapter);
				} else {
					homeTimeLineAdapter.notifyDataSetChanged();
				}
				// The date bar shows the date of whichever entry is first, which may be an
				// advertisement.
				if (arrayTimeLine.size() > 0) {
					updateDateBar(arrayTimeLine.get(0));
				} else {
					dateBarText.setVisibility(View.GONE);
				}
			}
		});
	}

	ArrayList<ItemNewHomeTopBanner> listHomeTopBanner;
	TopBannerPagerAdapter topBannerAdapter;
	ViewPager topBannerView;
	TopBannerPagerAdapter.OnClickBannerListener onClickBannerListener;

	/**
	 * Parses the bannerAds array from a JSON object, rebuilds the pager adapter, and shows or
	 * hides the pager. The rotation timer is created only once, when no timer exists and there is
	 * more than one banner. Later loads reuse that timer, which reads the replaced list on each
	 * tick.
	 */
	private void initHomeTopBanner(final String stringResult, int needClear) {
		listHomeTopBanner = new ArrayList<>();
		try {

			JSONArray homeTopBannerJsonArray = new JSONObject(stringResult)
					.getJSONArray("bannerAds");
			if (homeTopBannerJsonArray.length() > 0) {
				for (int i = 0; i < homeTopBannerJsonArray.length(); i++) {

					ItemNewHomeTopBanner itemBanner = new ItemNewHomeTopBanner(
							homeTopBannerJsonArray.getJSONObject(i));
					listHomeTopBanner.add(itemBanner);
				}
			}

			// Called before the size check, so an empty banner list still replaces the pager's
			// adapter before the pager is hidden.
			resetTopBannerAdapter();
			if (listHomeTopBanner.size() > 0) {
				topBannerView.setVisibility(View.VISIBLE);
				numberOfTickForKonnectZoneBanner = -1;
				if (countDownTimer == null && listHomeTopBanner.size() > 1) {
					// Long.MAX_VALUE as the total duration means onFinish is not reached in
					// practice; the timer only serves as a repeating 15-second tick.
					countDownTimer = new CountDownTimer(Long.MAX_VALUE,
							TIME_ADV_CHANGE) {
						public void onTick(long millisUntilFinished) {
							// Re-checks the current list on each tick, because a later load may
							// have replaced it with a list of one banner or none.
							if (listHomeTopBanner.size() > 1) {
								// Konnect zone banners (type 0) stay for several ticks
								if (topBannerAdapter != null
										&& topBannerAdapter
                                                .getCurrentItemBanner(currentPage) != null
										&& topBannerAdapter
                                                .getCurrentItemBanner(currentPage)
                                                .getBannerType() == 0) {
									// Counter trace: it starts at -1, becomes 0, then 1, then 2 on
									// the third tick, which equals the multiplier. It is then
									// reset to 0 and the pager advances.
									numberOfTickForKonnectZoneBanner++;
									if (numberOfTickForKonnectZoneBanner >= TIME_ADV_CHANGE_MULTIFIER) {
										numberOfTickForKonnectZoneBanner = 0;
										currentPage++;
										topBannerView.setCurrentItem(
                                                currentPage, true);
									}
								} else {
									// Banners of any other type advance on every tick.
									currentPage++;
									topBannerView
											.setCurrentItem(currentPage, true);
								}
							}
						}

						public void onFinish() {
						}
					};
					countDownTimer.start();
				}
			} else {
				topBannerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any parse or view error hides the pager. An existing timer keeps ticking.
			topBannerView.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter for the current list each time and attaches the banner click listener
	 * again before setting it on the pager.
	 */
	private void resetTopBannerAdapter() {
		if (listHomeTopBanner != null) {
			topBannerAdapter = new TopBannerPagerAdapter(getActivity(),
					listHomeTopBanner);
			topBannerAdapter
					.setOnClickBannerListener(onClickBannerListener);
			topBannerView.setAdapter(topBannerAdapter);
		}
	}

	/**
	 * Registering on the bus here lets reloadTimeLine receive events until onDestroy unregisters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = new WeakReference<FragmentActivity>(
				getActivity());
		EventBus.getInstance().register(this);
	}

	/**
	 * Builds the list, adds the header and footer, wires the composer buttons, sizes the banner
	 * pager, and installs the paging and menu scroll logic. The adapter is set later, in onStart
	 * or initAdapter, after the header and footer are already attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_screen_feed_2, container, false);

		listTimeLine = (VerticalListView) rootView
				.findViewById(R.id.home_screen_listview);

		listViewHeader = inflater
				.inflate(R.layout.home_timeline_feed_header, null);
		Utils.overrideFonts(listViewHeader);
		listTimeLine.addHeaderView(listViewHeader);
		listTimeLine.setHeaderDividersEnabled(false);

		View listviewFooter = inflater
				.inflate(R.layout.backkard_identity_kard_footer, null);
		Utils.overrideFonts(listviewFooter);
		listTimeLine.addFooterView(listviewFooter);

		listViewHeader.findViewById(R.id.lin_status).setOnClickListener(this);
		listViewHeader.findViewById(R.id.rel_status).setOnClickListener(this);
		listViewHeader.findViewById(R.id.rel_photo).setOnClickListener(this);
		listViewHeader.findViewById(R.id.rel_video).setOnClickListener(this);
		listViewHeader.findViewById(R.id.img_filter).setOnClickListener(this);

		image_kard = (ImageView) listViewHeader.findViewById(R.id.image_kard);

		dateBarText = (TextView) listViewHeader
				.findViewById(R.id.date_time_header_timeline);
		dateDockBarText = (TextView) rootView
				.findViewById(R.id.home_screen_feed_time);

		btnShowPoints = (ImageView) rootView
				.findViewById(R.id.home_menu_points);

		topBannerView = (ViewPager) listViewHeader
				.findViewById(R.id.home_timeline_new_top_banner_ad);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBannerView
				.getLayoutParams();
		// The pager height is 0.421875 (27/64) of the device width. For example, a width of 1080
		// gives 455.625, which is truncated to 455 px.
		params.height = (int) (Device.getDeviceWidth() * 0.421875F);
		topBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps currentPage in step with user swipes, so the timer continues from the page
				// that is showing.
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		listTimeLine.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Position 0 is the header, whose item is null, so updateDateBar returns early
				// there. Any item that is not an ItemHomeTimeLine throws a ClassCastException,
				// which the catch absorbs. When the list goes idle, the arc menu is shown only if
				// the first visible position is past the header.
				int index = view.getFirstVisiblePosition();
				try {
					if (index < view.getCount()) {
						updateDateBar(((ItemHomeTimeLine) view
								.getItemAtPosition(index)));
					}
				} catch (Exception e) {

				}

				// Check for the state of scrolling
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& showHideMenu != null) {
					// Show or hide the ArcMenu depending on whether the list
					// is scrolled past its first item
					showHideMenu.showHideArcMenu(index > 0);

				}
			}

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Only react when the listview contains rows
				if (totalItemCount > 0) {
					// Within the same row, only moves larger than 10 px change the menu. For
					// example, mLastScrollY -5 and a new value of -30 give a delta of 25, and
					// since the content moved up the menu hides.
					if (showHideMenu != null) {
						// Check if the user has scrolled the list within the
						// same row
						if (isSameRow(firstVisibleItem)) {
							// Get where the top row is placed so we can see how
							// far the user has scrolled
							final int newScrollY = getTopItemScrollY();
							final boolean isSignificantDelta = Math
									.abs(mLastScrollY - newScrollY) > 10;

							// Check to see if there is a significant scroll
							// from
							// the last recorded position
							if (isSignificantDelta) {
								// The top row moved up: hide the menu
								if (mLastScrollY > newScrollY) {
									showHideMenu.hideMenu();
								}
								// The top row moved down: show the menu
								else {
									showHideMenu.showMenu();
								}
							}

							// Record the last position we were at
							mLastScrollY = newScrollY;
						}
						// The first visible row has changed
						else {
							// A later row is now first: hide the menu,
							// otherwise show it
							if (firstVisibleItem > mPreviousFirstVisibleItem) {
								// A higher first visible position means the user scrolled down the
								// list, so the menu hides; scrolling back up shows it.
								showHideMenu.hideMenu();
							} else {
								showHideMenu.showMenu();
							}

							// Record where this first visible row is placed in
							// the
							// listview
							mLastScrollY = getTopItemScrollY();
							// Record the first visible row so we can see if the
							// user has selected another row or scrolled a huge
							// amount
							mPreviousFirstVisibleItem = firstVisibleItem;
						}
					}
				}

				// While the header is the first visible row and its bottom is still on screen, the
				// docked date bar is hidden. Once the header scrolls away, the bar drops down.
				if ((firstVisibleItem < 1)
						&& (dateBarText != null && dateDockBarText != null)) {

					if (listViewHeader.getBottom() > 0) {
						dateDockBarText.setVisibility(View.GONE);
					}
				} else {
					dropDownDateTime();
				}

				// Endless paging. The first change in count after a request, for example from 0 to
				// 22, clears the latch. A new page is then requested once the last row is visible:
				// with a total of 22 and 8 visible rows, that happens when the first visible
				// position reaches 14.
				if (loading) {
					if (totalItemCount > previousTotal) {
						loading = false;
						previousTotal = totalItemCount;
					}
				} else if (!loading
						&& ((totalItemCount - visibleItemCount) <= (firstVisibleItem))
						&& (!isLoadFullTimeline && !arrayTimeLine.isEmpty())) {
					// isFirstTime 0 means no progress dialog, and needClear 0 means the page is
					// appended. The error handlers undo this increment if the page fails.
					pageIndex++;

					TaskExecuter.getInstance(context.get()).execute(
							new LoadHomeTimeLine(HomeTimeLineFragment.this, 0,
									0, homeFilterCondition));
					loading = true;
				}
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initSwipeRefresh comes from the superclass; setImageKard needs image_kard, which
		// onCreateView has already found.
		super.onActivityCreated(savedInstanceState);
		initSwipeRefresh();
        setImageKard();
	}


	@Override
	public void onStart() {
		super.onStart();
		context = new WeakReference<>(getActivity());
		isOpenTask = false;

		// The formatters are rebuilt on every start from the format strings in Constant.
		formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
		dateOnlyFormatter = new SimpleDateFormat(
				Constant.TIME_FORMAT_STR_FULLMONTH_DATE);
		shortDateOnlyFormatter = new SimpleDateFormat(
				Constant.TIME_FORMAT_STR_FULLMONTH_SHORT_DATE);
		topBannerView.getLayoutParams().height = (int) (Device.getDeviceWidth() * 0.421875F);
		// Can show the activity's dialog 2 before any data loads.
		checkGPS();

		isLoading = true;
		pageIndex = 1;
		loading = true;
		previousTotal = 0;
		isLoadFullTimeline = false;

		if (homeTimeLineAdapter == null) {
			arrayTimeLine = new ArrayList<ItemHomeTimeLine>();
			homeTimeLineAdapter = new FeedAdapter(context.get(), null,
					arrayTimeLine, null);
			listTimeLine.setAdapter(homeTimeLineAdapter);
			// Clearing the cached row forces LoadHomeTimeLine to fetch the advertisements again
			// instead of reusing them.
			CacheDatabase
					.getInstance()
					.clearRequestCacheRows(
							"save_key_home_advertisment_list");
			TaskExecuter.getInstance(context.get()).execute(
					new LoadHomeTimeLine(HomeTimeLineFragment.this, 1, 1,
							homeFilterCondition));

            TaskExecuter.getInstance(context.get()).execute(
                        new LoadTopBanner(HomeTimeLineFragment.this, 1, 1));
		} else {
			TaskExecuter.getInstance(context.get()).execute(
					new LoadHomeTimeLine(HomeTimeLineFragment.this, 0, 1,
							homeFilterCondition));

			TaskExecuter.getInstance(context.get()).execute(
                        new LoadTopBanner(HomeTimeLineFragment.this, 1, 1));

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isOpenTask = false;
		if (countDownTimer != null) {
			countDownTimer.start();
		}
		mHandler.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		mHandler.pause();

	}

	/**
	 * Fetches one media item's detail through the request utilities. Key type -2 uses the
	 * promoted-media request and any other type uses the regular one. The first JSON object is
	 * wrapped, null is returned on a JSON error, and network failures propagate to the caller as
	 * VKNetworkException.
	 */
	private ItemBackkardTimeLine getDetailMedia(ItemHomeTimeLine feed)
			throws VKNetworkException {
		JSONArray mediaJsonArray = null;

		// Key type -2 marks a promoted media item
		if (feed.getKey_type() == -2) {
			mediaJsonArray = HomeRequestUtils.getPromoteMediaDetailJSONData(feed
					.getIdNews());

		} else {
			mediaJsonArray = FeedRequestUtils.getMediaDetailJSONData(feed
                    .getIdNews());
		}

		try {
			return new ItemBackkardTimeLine(mediaJsonArray.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same pattern as getDetailMedia for thoughts. Key type -1 selects the promoted request and
	 * the two-argument constructor that flags the item as promoted.
	 */
	private ItemBackkardTimeLine getDetailThought(ItemHomeTimeLine feed)
			throws VKNetworkException {
		JSONArray thoughtDetailJsonArray = null;
		boolean isPromoteThought = false;
		// Key type -1 marks a promoted thought
		if (feed.getKey_type() == -1) {
			isPromoteThought = true;
			thoughtDetailJsonArray = HomeRequestUtils
					.getPromoteThoughtDetailJSONData(feed.getIdNews());

		} else {
			thoughtDetailJsonArray = FeedRequestUtils
					.getThoughtDetailJSONData(feed.getIdNews());
		}

		try {
			if (isPromoteThought != true) {
				return new ItemBackkardTimeLine(
						thoughtDetailJsonArray.getJSONObject(0));
			} else {
				return new ItemBackkardTimeLine(
						thoughtDetailJsonArray.getJSONObject(0),
						isPromoteThought);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Picks the kard class from fkKardType: 3 or 9 gives an ItemLocaleze, and any other value, or
	 * a missing value (read as 0), gives an ItemFullProperKard. The POST_START_KARD_DETAIL handler
	 * treats ItemLocaleze differently.
	 */
	private VSKard getDetailKard(long kkid) throws VKNetworkException {

		JSONArray dataJsonArray = FeedRequestUtils.getKardDetailJSONData(kkid);

        try {
            int kardType = dataJsonArray.getJSONObject(0).optInt(
                    "fkKardType", 0);
            switch (kardType) {
                case 9:
                case 3:
                    return new ItemLocaleze(dataJsonArray.getJSONObject(0));
                default:
                    return new ItemFullProperKard(dataJsonArray.getJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
	}

    TextView dateDockBarText;
    TextView dateBarText;
	/**
	 * Writes the date of the given entry into both the in-list date bar and the docked bar. The
	 * label is the short date plus the ordinal suffix for the day of the month. It is prefixed
	 * with the Today string when the entry falls on the same calendar day as its server time. Any
	 * parse failure is logged and leaves both bars unchanged.
	 */
	private void updateDateBar(ItemHomeTimeLine currentItem) {
		if (currentItem == null) {
			return;
		}
		try {
			String DATE_TODAY = this.getString(R.string.literal_today);

			// Formatting to a date-only string and parsing it back drops the time of day.
			// compareTo below then returns 0 exactly when both timestamps fall on the same
			// calendar day.
			Date dateServer = dateOnlyFormatter.parse(dateOnlyFormatter
					.format(formatter.parse(currentItem.getTimeServer())));
			Date dateCurrentItem = dateOnlyFormatter.parse(dateOnlyFormatter
					.format(formatter.parse(currentItem.getDatecreated())));

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateCurrentItem);

			String todayStringContent = shortDateOnlyFormatter
					.format(dateCurrentItem)
					+ Utils.getDayOfMonthSuffix(calendar
							.get(Calendar.DAY_OF_MONTH));

			dateBarText.setVisibility(View.VISIBLE);

			if (dateCurrentItem.compareTo(dateServer) != 0) {
				dateBarText.setText(todayStringContent);
				dateDockBarText.setText(todayStringContent);
			} else {
				dateBarText.setText(DATE_TODAY + ", " + todayStringContent);
				dateDockBarText.setText(DATE_TODAY + ", "
						+ todayStringContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * An empty LOCATION_PROVIDERS_ALLOWED value means no location provider is enabled. In that
     * case the hosting activity's managed dialog 2 is shown.
     */
    private void checkGPS() {
        String provider = Settings.Secure.getString(context.get().getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.isEmpty()) {
			context.get().showDialog(2);
		}
	}

	/**
	 * Makes the docked bar visible as the animation starts and holds isShowDateAnim for its whole
	 * run.
	 */
	Animation.AnimationListener dropDownDateTimeBar = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			dateDockBarText.setVisibility(View.VISIBLE);
			isShowDateAnim = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isShowDateAnim = false;
		}
	};

	/**
	 * The drop-down runs only while the docked bar is GONE and no animation is playing. Only a
	 * scroll back to the header hides the bar, so the animation plays once per return to the top.
	 */
	private void dropDownDateTime() {
		if (dateDockBarText != null
				&& dateDockBarText.getVisibility() == View.GONE
				&& (!isShowDateAnim)) {
			Animation animFadeIn = AnimationUtils.loadAnimation(
					context.get(), R.anim.push_down_in);
			animFadeIn.setAnimationListener(dropDownDateTimeBar);
			dateDockBarText.startAnimation(animFadeIn);
		}
	}

	/**
	 * Exposes the inherited handler so code outside this fragment can post the message codes
	 * declared above.
	 */
	public Handler getExHandler() {
		return this.mHandler;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is handled for any result code and always returns. The comment count is copied
		// only when the result code is 1 and there is an item to update.
		if (requestCode == 3) {
			if (resultCode == 1 && mCurrentItemCount != null) {
				int commentCount = data.getIntExtra(
						"backkardidentity_extra_result_comment", 0);

				mCurrentItemCount.setNumberOfComment(commentCount);
				homeTimeLineAdapter.notifyDataSetChanged();
			}
			return;
		}
		// Request codes 4 and 5 come from the photo and video buttons in
		// onClick, and 6 from the detail screens started with POST_START_KARD_DETAIL.
		if (resultCode == Activity.RESULT_OK) {
			// The photo result is passed as a file path resolved by Utils.getPath, while the video
			// branch passes the Uri string instead.
			if (requestCode == 4) {
				Intent intent = new Intent(context.get(),
						BackKardAddMediaActivity.class);
				Uri photoUri = data.getData();
				String path = Utils.getPath(getContext(), photoUri);
				intent.putExtra("addmediaurl", path);
				intent.putExtra("addmediatype", 3);
				intent.putExtra("addmediasubtype", 1);
				intent.putExtra("extrakardid", Constant.idKard);

				context.get().startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
			} else if (requestCode == 5) {
				Intent intent = new Intent(context.get(),
						BackKardAddMediaActivity.class);
				Uri photoUri = data.getData();
				intent.putExtra("addmediaurl", photoUri.toString());
				intent.putExtra("addmediatype", 1);
				intent.putExtra("addmediasubtype", 7);
				intent.putExtra("extrakardid", Constant.idKard);
				context.get().startActivityForResult(intent, REQUEST_CODE_POST_MEDIA);
			} else if (requestCode == POST_START_KARD_DETAIL) {
				Integer totalLikes = data
						.getIntExtra(
								"backkardidentity_extra_like_value_result_post_promote_feed",
								0);
				Long promoteID = data
						.getLongExtra(
								"backkardidentity_extra_id_feed_result_post_promote_feed",
								0L);
				int isLike = data
						.getIntExtra(
								"backkardidentity_extra_islike_result_post_promote_feed",
								0);

				// Only the advertisement list is searched. arrayTimeLine holds the same objects,
				// so the new like count appears the next time the adapter draws.
				for (int i = 0; i < arrayAdvertisment.size(); i++) {
					if (arrayAdvertisment.get(i).getIdNews() == promoteID.longValue()) {
						arrayAdvertisment.get(i).setCountLike(totalLikes);
						arrayAdvertisment.get(i).setIsLike(isLike);
						break;
					}
				}
				return;
			}
			else if (requestCode == REQUEST_CODE_POST_MEDIA) {
				showPointDialog();
			}

		} else {
			// Any result other than RESULT_OK is handed to the superclass, except request 3, which
			// returned earlier.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the points dialog under the tag 100Point. The dialog gets mHandler, and its
	 * number_point argument is taken from a string resource.
	 */
	private void showPointDialog() {
		FragmentManager fm = context.get().getSupportFragmentManager();
		Home100PointDialogFragment dialog100 = new Home100PointDialogFragment(
				mHandler);
		Bundle args = new Bundle();
		args.putString("number_point", getString(R.string.point_for_post_feed));
		dialog100.setArguments(args);
		dialog100.show(fm, "100Point");
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			pageIndex = 1;
			loading = true;
			previousTotal = 0;
			isLoadFullTimeline = false;
			synchronized (arrayAdvertisment) {
				arrayAdvertisment.clear();
			}
			CacheDatabase
					.getInstance()
					.clearRequestCacheRows(
							"save_key_home_advertisment_list");
            TaskExecuter.getInstance(context.get()).execute(
                        new LoadTopBanner(HomeTimeLineFragment.this, 1, 1));
			TaskExecuter.getInstance(context.get()).execute(
					new LoadHomeTimeLine(HomeTimeLineFragment.this, 0, 1,
							homeFilterCondition));

		}
	}

	@Override
	public void onViewClick(View view) {

	}

    /**
     * Loads the default profile's small image into the header avatar with a placeholder drawable.
     * It does nothing when the profile, the image or the view is missing.
     */
    public void setImageKard() {
        if(Constant.defaultProfile != null
                && Constant.defaultProfile.getImageSmall() != null
                && image_kard != null) {
            UILImageUtils.loadImage(image_kard, Constant.defaultProfile.getImageSmall(), 1, 0,0,0,0,0,R.drawable.hinh_d);
        }
    }

    /**
     * Background task that fetches one feed page plus the advertisement list and posts the outcome
     * to the fragment's handler. It holds only a weak reference to the fragment, so a collected
     * fragment makes run() return early. The constructor, not run(), shows the progress dialog, so
     * the dialog appears on the thread that builds the task.
     */
    private static class LoadHomeTimeLine implements Runnable {
		WeakReference<HomeTimeLineFragment> instance;
		private int isFirstTime;
		private int needClear;
		private HomeFilterCondition condition;

		public LoadHomeTimeLine(HomeTimeLineFragment instance,
								int isFirstTime, int needClear,
								HomeFilterCondition condition) {
			this.needClear = needClear;
			this.isFirstTime = isFirstTime;
			this.condition = condition;
			this.instance = new WeakReference<>(instance);
			if (isFirstTime == 1) {
				this.instance.get().commonShowProgressDialog();
			}
		}

		@Override
		public void run() {
			HomeTimeLineFragment fragment = instance.get();
			if (fragment == null) {
				return;
			}
			try {
				// pageIndex is read when the task runs, not when it is built, so the page fetched
				// is whatever the fragment holds at that moment.
				String stringResult = HomeRequestUtils
						.getHomeFeed(fragment.context.get(), condition,
								fragment.countryCode,
								fragment.pageIndex, PAGE_SIZE);
				String stringResultAdvertisment = "";
				CacheDatabase.RequestCacheItem requestCacheItem = CacheDatabase
						.getInstance()
						.getRequestCacheResult(
								"save_key_home_advertisment_list");
				// A missing, empty or [] cache row triggers a fresh advertisement request.
				if (requestCacheItem == null
						|| requestCacheItem.content.equals("") || requestCacheItem.content.equals("[]")) {

					stringResultAdvertisment = HomeRequestUtils
							.getHomeAdvertistment(fragment.context.get(),
									fragment.countryCode, 1, PAGE_SIZE);

				} else {
					// Age check example: a row saved 50 minutes ago is 3,000,000 ms old, within
					// the 3,600,000 ms interval, so it is reused. At 61 minutes it is fetched
					// again and the in-memory list is cleared.
					long saveTime = requestCacheItem.saveTime;
					long time = System.currentTimeMillis() - saveTime;

					// Reuse cached advertisements until they are older than the refresh interval
					if (time <= INTERVAL_REFRESH_ADVERITSMENT) {
						stringResultAdvertisment = requestCacheItem.content;
					} else {
						stringResultAdvertisment = HomeRequestUtils
								.getHomeAdvertistment(
										fragment.context.get(),
										fragment.countryCode, 1,
										PAGE_SIZE);
						synchronized (fragment.arrayAdvertisment) {
							fragment.arrayAdvertisment.clear();
						}

					}
				}
				// The advertisements are parsed only when the list is empty, so a list built on an
				// earlier page is kept as it is. A JSON error leaves the list partly filled.
				synchronized (fragment.arrayAdvertisment) {
					if (fragment.arrayAdvertisment.isEmpty()
							&& !stringResultAdvertisment.equals("")) {
						try {
							JSONArray feedArray = new JSONArray(
									stringResultAdvertisment);
							if (feedArray.length() > 0) {
								for (int i = 0; i < feedArray.length(); i++) {
									ItemHomeTimeLine feed = new ItemHomeTimeLine(
											feedArray.getJSONObject(i));
									fragment.arrayAdvertisment.add(feed);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// A response that is empty or not a JSON array becomes POST_LOADING_ERROR.
				// Otherwise the raw string is sent with needClear in arg1 and isFirstTime in arg2.
				if (stringResult.isEmpty()
						|| !RequestUtils.isValidJsonArray(stringResult)) {
					fragment.mHandler
							.sendEmptyMessage(POST_LOADING_ERROR);
				} else {
					Message msg = new Message();
					msg.what = POST_DATA_TIME_LINE;
					msg.arg1 = needClear;
					msg.arg2 = isFirstTime;
					msg.obj = stringResult;
					fragment.mHandler.sendMessage(msg);

				}

			} catch (VKNetworkException e) {
				// Two messages are sent: POST_NETWORK_ERROR resets the paging state, and
				// MSG_HANDLE_EXCEPTION passes the exception to the superclass handler.
				e.printStackTrace();
				Message message = new Message();
				message.what = POST_NETWORK_ERROR;
				message.arg1 = needClear;
				message.arg2 = isFirstTime;

				fragment.mHandler.sendMessage(message);

				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				fragment.mHandler.sendMessage(msg);

			}
		}
	}

	/**
	 * Fetches the top banner JSON and posts it as POST_DATA_BANNERTOP. The response is not checked
	 * here; initHomeTopBanner hides the pager when it cannot parse it.
	 */
	private static class LoadTopBanner implements Runnable {
		private int isFirstTime;
		private int needClear;

		WeakReference<HomeTimeLineFragment> instance;

		public LoadTopBanner(HomeTimeLineFragment instance, int isFirstTime,
							 int needClear) {
			this.needClear = needClear;
			this.isFirstTime = isFirstTime;
			this.instance = new WeakReference<>(instance);

		}

		@Override
		public void run() {
			HomeTimeLineFragment fragment = instance.get();
			if (fragment == null) {
				return;
			}
			try {
				String stringResult;
                stringResult = HomeRequestUtils.getHomeBannerTopMerchantSpecial();

				Message message = new Message();
				message.what = POST_DATA_BANNERTOP;
				message.arg1 = needClear;
				message.arg2 = isFirstTime;
				message.obj = stringResult;
				fragment.mHandler.sendMessage(message);

			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				fragment.mHandler.sendMessage(msg);
			}
		}
	}

	@Subscribe
	public void reloadTimeLine(HomeTimeLineEvent BasicEvent) {
		if (BasicEvent.isSuccessful()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TaskExecuter.getInstance(context.get()).execute(
                            new LoadHomeTimeLine(HomeTimeLineFragment.this, 1,
									1, homeFilterCondition));

				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	protected void processHandlerMessage(Message msg) {
		int what = msg.what;
		switch (what) {
			case POST_DATA_TIME_LINE:
				commonDismissProgressDialog();
				refreshCompleted();

				initAdapter((String) msg.obj, msg.arg1);
				isLoading = false;
				// Drops any later POST_DATA_TIME_LINE still queued, so when two loads finish back
				// to back only this page is merged.
				mHandler.removeMessages(POST_DATA_TIME_LINE);

				break;
			case POST_DATA_BANNERTOP:

				initHomeTopBanner((String) msg.obj, msg.arg1);
				mHandler.removeMessages(POST_DATA_BANNERTOP);

				break;
			case POST_LOADING_ERROR:
                // Rolls back a failed extra page. For example, if page 3 fails, pageIndex returns
                // to 2 and loading is cleared, so the next scroll to the bottom asks for page 3
                // again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                    loading = false;
                }
                isLoading = false;
                refreshCompleted();

                commonDismissProgressDialog();

                isOpenTask = false;

				break;
            case POST_NETWORK_ERROR:
                if (pageIndex > 1) {
                    pageIndex--;
                    loading = false;
                }
                isLoading = false;
                refreshCompleted();

                commonDismissProgressDialog();

                isOpenTask = false;
                break;
			case POST_LIKE_SUCCESS:
				commonDismissProgressDialog();
				homeTimeLineAdapter.notifyDataSetChanged();
				break;
			case POST_LIKE_FAIL:
				commonDismissProgressDialog();
				homeTimeLineAdapter.notifyDataSetChanged();
				break;
			case POST_START_MEDIA_DETAIL:
				commonDismissProgressDialog();

				// A detail screen is already open, so this result is dropped.
				if (isOpenTask) {
					break;
				}

				ArrayList<ItemBackkardTimeLine> mediaFullTimeline = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemMedia = (ItemBackkardTimeLine) msg.obj;
				mediaFullTimeline.add(itemMedia);

				Intent mediaDetailIntent = new Intent(context.get(),
						BackkardIdentityDetail.class);

				mediaDetailIntent.putExtra(
						"backkardidentity_extra_list_time", mediaFullTimeline);
				mediaDetailIntent.putExtra(
						"backkardidentity_extra_type_of_current_view",
						itemMedia.getMediaType());
				mediaDetailIntent.putExtra(
						"backkardidentity_extra_id_timeline",
						itemMedia.getMediaId());
				// A positive arg1 is passed on as the image to show first.
				if (msg.arg1 > 0) {
					mediaDetailIntent.putExtra(
							"backkardidentity_extra_id_current_image",
							msg.arg1);
				}
				if (itemMedia.getFkUser() == Constant.uid) {
					mediaDetailIntent.putExtra(
							"backkardidentity_extra_type_id_kard_owner",
							MyApplication.instance.myKardDefault);
				}

				// Started for result with POST_START_KARD_DETAIL, so the like count and state
				// returned come back through onActivityResult.
				startActivityForResult(mediaDetailIntent, POST_START_KARD_DETAIL);
				isOpenTask = true;
				break;
			case POST_START_MEDIA_DETAIL_START_COMMENT:
				commonDismissProgressDialog();

				if (isOpenTask) {
					break;
				}

				ArrayList<ItemBackkardTimeLine> mediaFullTimelineComment = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine feedComment = (ItemBackkardTimeLine) msg.obj;
				mediaFullTimelineComment.add(feedComment);

				Intent mediaDetailIntentstartComment = new Intent(
						context.get(), BackkardIdentityDetail.class);

				mediaDetailIntentstartComment.putExtra(
						"backkardidentity_extra_list_time",
						mediaFullTimelineComment);
				mediaDetailIntentstartComment.putExtra(
						"backkardidentity_extra_type_of_current_view",
						feedComment.getMediaType());
				// Media type 0 is identified by idNews, and other types by mediaId. This variant
				// opens with comments shown and is not started for result.
				if (feedComment.getMediaType() == 0) {
					mediaDetailIntentstartComment.putExtra(
							"backkardidentity_extra_id_timeline",
							feedComment.getIdNews());
				} else {
					mediaDetailIntentstartComment.putExtra(
							"backkardidentity_extra_id_timeline",
							feedComment.getMediaId());
				}
				mediaDetailIntentstartComment.putExtra(
						"backkardidentity_extra_is_show_comment", true);
				if (feedComment.getFkUser() == Constant.uid) {
					mediaDetailIntentstartComment.putExtra(
							"backkardidentity_extra_type_id_kard_owner",
							MyApplication.instance.myKardDefault);
				}
				context.get().startActivity(mediaDetailIntentstartComment);
				isOpenTask = true;
				break;
			case POST_START_THOUGHT_DETAIL:
				commonDismissProgressDialog();

				if (isOpenTask) {
					break;
				}

				ArrayList<ItemBackkardTimeLine> thoughtFullTimeline = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemThought = (ItemBackkardTimeLine) msg.obj;
				thoughtFullTimeline.add(itemThought);

				Intent thoughtDetailIntent = new Intent(context.get(),
						BackkardIdentityDetail.class);

				thoughtDetailIntent
						.putExtra(
								"backkardidentity_extra_list_time",
								thoughtFullTimeline);
				// Thought screens always use view type 0 and are identified by idNews.
				thoughtDetailIntent.putExtra(
						"backkardidentity_extra_type_of_current_view",
						0);
				thoughtDetailIntent.putExtra(
						"backkardidentity_extra_id_timeline",
						itemThought.getIdNews());
				if (itemThought.getFkUser() == Constant.uid) {
					thoughtDetailIntent
							.putExtra(
									"backkardidentity_extra_type_id_kard_owner",
									MyApplication.instance.myKardDefault);
				}

				startActivityForResult(thoughtDetailIntent, POST_START_KARD_DETAIL);
				isOpenTask = true;
				break;
			case POST_START_THOUGHT_DETAIL_START_COMMENT:
				commonDismissProgressDialog();

				if (isOpenTask) {
					break;
				}
				ArrayList<ItemBackkardTimeLine> thoughtStartComment = new ArrayList<ItemBackkardTimeLine>();
				ItemBackkardTimeLine itemThoughtEvent = (ItemBackkardTimeLine) msg.obj;
				thoughtStartComment.add(itemThoughtEvent);

				Intent thoughtDetailIntentComment = new Intent(context.get(),
						BackkardIdentityDetail.class);
				thoughtDetailIntentComment
						.putExtra(
								"backkardidentity_extra_list_time",
								thoughtStartComment);
				thoughtDetailIntentComment.putExtra(
						"backkardidentity_extra_type_of_current_view",
						0);
				thoughtDetailIntentComment
						.putExtra(
								"backkardidentity_extra_id_timeline",
								itemThoughtEvent.getIdNews());
				thoughtDetailIntentComment.putExtra(
						"backkardidentity_extra_is_show_comment", true);
				if (itemThoughtEvent.getFkUser() == Constant.uid) {
					thoughtDetailIntentComment
							.putExtra(
									"backkardidentity_extra_type_id_kard_owner",
									MyApplication.instance.myKardDefault);
				}
				context.get().startActivity(thoughtDetailIntentComment);
				isOpenTask = true;
				break;
			case POST_START_KARD_DETAIL:
				commonDismissProgressDialog();

				if (isOpenTask) {
					break;
				}

				ArrayList<VSKard> arrayList = new ArrayList<VSKard>();
				VSKard itemKard = (VSKard) msg.obj;
                arrayList.add(itemKard);

                // Set before the check below, so the flag is raised even when no screen opens, and
                // further taps are ignored until onStart or onResume.
                isOpenTask = true;

                // KonnectSearchAllKard opens only for a kard owned by someone else that is not
                // both traded and approved, and is not an ItemLocaleze.
                if (itemKard.getFkUser() != Constant.uid
                        && !(itemKard.getIsTraded() > 0 && itemKard
                                .getApproved() > 0)
                        && !(itemKard instanceof ItemLocaleze)) {
                    Intent intent = new Intent(context.get(),
							KonnectSearchAllKard.class);
					intent.putExtra(
							"NewKollection_ext_list_type",
							3);
					intent.putParcelableArrayListExtra(
							"KonnectKard_ext_list_item",
							arrayList);
					context.get().startActivity(intent);

                }
				break;
			case MSG_SHARE_DONE:
				// arg1 is the row index in arrayTimeLine. A negative value means the repost
				// failed; otherwise that row's repost count goes up by one.
				int positionRow = msg.arg1;
				if (positionRow < 0) {
					Utils.showToast(
							MyApplication.instance,
							R.string.repost_fail);
				} else {
					Utils.showToast(
							MyApplication.instance,
							R.string.repost_successfully);
					ItemHomeTimeLine feed = arrayTimeLine.get(positionRow);
					feed.setCountRepost(feed.getCountRepost() + 1);
					homeTimeLineAdapter.notifyDataSetChanged();
				}
				commonDismissProgressDialog();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lin_status:
			case R.id.rel_status: {
				if (isOpenTask) {
					return;
				}
				try {
					Intent intent = new Intent(context.get(), BackKardAddMediaActivity.class);
					intent.putExtra("addmediatype", 4);
					intent.putExtra("itemmykardme", MyApplication.instance.myKardDefault);

					context.get().startActivity(intent);
					isOpenTask = true;
				} catch (Exception ex) {

				}
			}
			break;
			case R.id.rel_photo: {
				if (!isOpenTask) {
					if (ContextCompat.checkSelfPermission(
                            getActivity(),
							Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(
                            getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						// Photo needs CAMERA and WRITE_EXTERNAL_STORAGE, while the video branch
						// below needs CAMERA and READ_EXTERNAL_STORAGE.
						isOpenTask = true;
						Intent takePhoto = new Intent(context.get(),
								TakePhotoActivity24.class);
						context.get().startActivityForResult(takePhoto, 4);

					} else {
						ActivityCompat.requestPermissions(getActivity(),
								new String[] {
                                Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE },
								2);
					}
				}
			}
			break;
			case R.id.rel_video: {
				if (!isOpenTask) {
					if (ContextCompat.checkSelfPermission(getContext(),
							Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(
                            getActivity(),
							Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						Intent intent = new Intent(context.get(),
								TakeVideoActivity27.class);
						context.get().startActivityForResult(intent, 5);
						isOpenTask = true;
					} else {
						ActivityCompat.requestPermissions(getActivity(),
								new String[] {
										Manifest.permission.CAMERA,
										Manifest.permission.READ_EXTERNAL_STORAGE },
								3);
					}
				}
			}
			break;
			case R.id.img_filter: {
				if (isOpenTask) {
					return;
				}
			}
			break;
		}

	}

}
