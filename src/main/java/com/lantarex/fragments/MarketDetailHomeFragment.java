/*
 * Shows one store's detail page: a header with the store's facts, action buttons, a grid of zone
 * categories, a list of specials and business categories, with a paged activity feed below it in
 * the same list. On view creation the fragment takes the market detail from the hosting
 * StoreConnectZoneDetailActivity and builds the header. handleIntent then fills the header and
 * starts the requests for classification, specials, store info and the first feed page. Each
 * answer comes back over the event bus to a @Subscribe method, which drops events that fail
 * checkFilterName and applies the rest on the UI thread. mItemMarketDetail, mCurrentStore and the
 * paging fields are shared by all these paths, so initUI must run before handleIntent.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.KonnectZoneAdapter;
import com.lantarex.adapter.TopBannerPagerAdapter;
import com.lantarex.adapter.WeeklySpecialAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.chat.ChatUtils;
import com.lantarex.customcontrol.ExpandeGridview;
import com.lantarex.customcontrol.ExpandedListViewNew;
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.events.ActivityEvent;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.SpecialListEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.events.UntradeEvent;
import com.lantarex.events.getStoreClassificationEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.CashBackConfigItem;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.ItemNewHomeTopBanner;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemStoreClassification;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.repository.model.AirPayType;
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse;
import com.lantarex.mvvm.view.activity.BuyIncommGKActivity;
import com.lantarex.mvvm.view.activity.CategoryGiftCardActivity;
import com.lantarex.mvvm.view.activity.KonnectZoneGitfkardActivity;
import com.lantarex.mvvm.view.activity.ScanToPayActivity;
import com.lantarex.mvvm.view.fragment.MapViewFragment;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.KonnectPeople;
import com.lantarex.tt.KonnectZoneBusinessKard;
import com.lantarex.tt.KonnectZoneCouponActivity;
import com.lantarex.tt.MediaKonnectZoneListActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.tt.WalletPunchDetailActivity;
import com.lantarex.tt.WebviewActivity;
import com.lantarex.utility.SupportMapManager;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The specials adapter calls back into this class through WeeklySpecialListener, both when a
 * special is added to the wallet and when a row is opened.
 */
public class MarketDetailHomeFragment extends BaseFeedFragment implements View.OnClickListener, WeeklySpecialAdapter.WeeklySpecialListener {
    /**
     * Request code for the coupon screen. When it returns RESULT_OK, onActivityResult clears and
     * reloads the specials list.
     */
    public static final int OPEN_COUPON_CATEGORY = 111;
    /**
     * The punch card detail is started by the hosting activity, so Android delivers its result to
     * that activity. The branch for this code in onActivityResult runs only when the activity
     * passes the result on.
     */
    public static final int OPEN_PUNCH_CARD_DETAIL = 821;
    /**
     * When this code comes back with RESULT_OK, onActivityResult opens the card detail screen.
     */
    private final int REQUEST_PAY = 9999;

    /**
     * Smallest page size for the feed. reLoadFeed only ever raises the page size above this value.
     */
    private static final int PAGE_SIZE_DEFAULT = 10;

    /**
     * Feed pages start at 1. reLoadFeed sets the index back to 1, and the scroll listener adds one
     * before each further page.
     */
    private int mPageIndex = 1;
    /**
     * Grows only when a reload asks for a bigger size and is never lowered. For example,
     * reLoadFeed(25) makes it 25, and a later reLoadFeed(5) leaves it at 25.
     */
    private int mCurrentPageSize = PAGE_SIZE_DEFAULT;

    /**
     * True only after a response held at least a full page. The scroll listener uses it up, so at
     * most one next-page request is in flight at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * Tells the next successful feed response to empty mFeedArray before adding items, so that a
     * reload replaces the list instead of appending to it.
     */
    private boolean isClear = false;
    /**
     * Set only when the coupon screen returns, so that the specials response which follows closes
     * the progress dialog opened there.
     */
    private boolean isDismissDialog;
    /**
     * Keeps showStoreFeaturesError to one dialog. It is reset when the next page loads and when
     * the coupon screen returns.
     */
    private boolean isStoreErrorDisplayed;

    private View mHeaderView;
    private TextView tvDistance, mTvMerchantName, mTvAddress, mTvViewRatings, mTvConnectBtn, mTvDateTime, mTvPhoneStore, mTvShowDirection, mTvChat, mTvCategoryStore, mTvSubCategoryStore;
    private LayoutInflater mLayoutInflater;

    /**
     * The special the user last acted on. The add-to-wallet response and the punch detail result
     * mark this item and refresh the row at mCurrentPosition.
     */
    private ItemPunchWallet mCurrentSpecialItem;
    /**
     * Built by initStoreData from the market detail. It is the object passed to the trade and
     * untrade requests.
     */
    VSKard mCurrentStore;

    // Top Banner Manage
    public ViewPager mViewPagerTopBanner;
    private TopBannerPagerAdapter topBannerAdapter;
    /**
     * Backing list of topBannerAdapter. initData clears it before the banner requests run.
     */
    private ArrayList<ItemNewHomeTopBanner> topBannerArray = new ArrayList<>();

    //Connect Zone Manage
    private ExpandeGridview mGridView;
    private KonnectZoneAdapter konnectZoneAdapter;
    /**
     * Filled from listKonnectCatgory by bindDataConnectZone, and shown by the grid in the same
     * order, so a grid position indexes it directly.
     */
    private ArrayList<ItemKonnectCategory> konnectZoneArray = new ArrayList<>();
    private ItemMarketDetail mItemMarketDetail;
    private ItemStoreClassification mItemStoreClassification;
    private ListView mListView;
    private WeeklySpecialAdapter specialsItemAdapter;

    //Special card
    private ExpandedRecyclerView mRecyclerViewSpecials;

    /**
     * Static, so its value outlives this instance. It holds the store owner's user id while the
     * page is shown, and the chat button uses it as the friend id.
     */
    public static long mCurrentStoreDetailId = -1;

    private int mCurrentPosition = 0;
    public final int REQUEST_OPEN_BUSINESS_KARD = 222;
    /**
     * fkKard of the first zone result, or 0 when that field is missing. Zone categories 8 and 9
     * open the special page with it.
     */
    private long mIdKardMerchant;

    private View parent;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCtlStoreDetail;
    private AppBarLayout mAblToolbarContainer;
    private Menu collapseMenu;

    /**
     * Found in the activity's layout, not in the header, because the pay icon sits in the
     * activity's toolbar.
     */
    private View viewMenuPay;

    private SimpleRatingBar mRating;
    private GoogleMap mGoogleMap;

    private SupportMapFragment supportMapFragment;
    private View mMapView;
    /**
     * Tracks whether the map container is visible. showStoreMap flips it after each toggle.
     */
    private boolean isMapDisplayed = false;
    private ImageView mImgBGHeader;
    private ExpandedListViewNew mBusinessCategoryListView;
    private ArrayAdapter<String> mBusinessCategoryAdapter;
    /**
     * Category names shown under the store details. getCategoryListOfStore refills it from the
     * market detail.
     */
    private ArrayList<String> mBusinessCategoryArray = new ArrayList();
    private SupportMapManager mMapMng;

    /**
     * Filled by the store info response. initData clears it first, because that response appends
     * to the list.
     */
    private ArrayList<CashBackConfigItem> cashBackConfigList = new ArrayList<>();
    private double cashBackMax;
    /**
     * Both flags turn true once their response arrives, whether it succeeded or failed.
     */
    private boolean requestClassificationCompleted = false;
    private boolean requestStoreInfoCompleted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers here, before onViewCreated sends any request, so no response can
        // arrive before a subscriber exists. It unregisters in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parent = inflater.inflate(R.layout.market_detail_home_fragment, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutInflater = LayoutInflater.from(getContext());
        // initUI must come first: it sets mItemMarketDetail and the header views, and handleIntent
        // reads both.
        initUI();
        handleIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the static id back on resume, because another store detail page opened on top may
        // have changed it.
        mCurrentStoreDetailId = mItemMarketDetail.getFkUser();
    }

    @Override
    public void onDestroy() {
        // Resets only when the value is still this store's, so a newer detail page that set its
        // own id keeps it.
        if (mCurrentStoreDetailId == mItemMarketDetail.getFkUser()) {
            mCurrentStoreDetailId = -1L;
        }
        // Clears the banner URL that handleBanner may have stored for this store.
        Constant.URL_BANNER = "";
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The header is filled and the lists cleared (initData) before any request goes out. The feed
     * request comes last and starts at page 1 with the default size.
     */
    private void handleIntent() {
        mCurrentStoreDetailId = mItemMarketDetail.getFkUser();
        initData();
        getData();
        getSpecialList();
        getCashBackList(mItemMarketDetail.getIdKards());
        reLoadFeed(PAGE_SIZE_DEFAULT);
    }

    /**
     * Puts the fragment into the storeMapView container through the activity's fragment manager.
     * Because the transaction is on the back stack, the first back press removes it.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.storeMapView, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initUI() {
        // The hosting activity must be a StoreConnectZoneDetailActivity, otherwise this cast
        // throws.
        mItemMarketDetail = ((StoreConnectZoneDetailActivity) getActivity()).mItemMarketDetail;
        mListView = parent.findViewById(R.id.lv_store_activity);

        initHeader();
        // The pay view in the store's toolbar pays this store, or buys its variable-amount gift card.
        viewMenuPay = getActivity().findViewById(R.id.main_img_pay);
        viewMenuPay.setOnClickListener(v -> handlePayButtonClick());

        // The header becomes row 0 of the list, so feed items sit at positions 1 to
        // mFeedArray.size().
        mListView.addHeaderView(mHeaderView);
        setListView(mListView, mCallBackEvent);

        replaceFragment(new MapViewFragment());

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // Load the next page once the list stops at its last item
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (mListView.getLastVisiblePosition() == mFeedArray.size()) && isLoadingMore) {
                    // The flag is cleared before the request, so a second idle event does not ask
                    // for the same page again.
                    isLoadingMore = false;
                    mPageIndex++;
                    // isClear is false so the next page is appended to the feed, and clearing the
                    // error flag lets a failure on this page be shown again.
                    isClear = false;
                    isStoreErrorDisplayed = false;
                    // Passes false for the same flag that reLoadFeed passes as true for page 1.
                    LantarexController.getActivityStore(mItemMarketDetail.getIdKards(), mPageIndex, mCurrentPageSize, false, TAG);
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Do nothing
            }
        });
    }

    private void initHeader() {
        // Inflated with no parent because the list takes it as its header row.
        mHeaderView = mLayoutInflater.inflate(R.layout.header_store_connect_zone_detail, null);
        tvDistance = mHeaderView.findViewById(R.id.tv_distance);
        mTvMerchantName = mHeaderView.findViewById(R.id.tv_title_store);
        mTvAddress = mHeaderView.findViewById(R.id.tv_address_store);
        mTvViewRatings = mHeaderView.findViewById(R.id.tv_ratings);
        mTvConnectBtn = mHeaderView.findViewById(R.id.tv_connect_store);
        mTvConnectBtn.setOnClickListener(this);
        TextView tvHourStore = mHeaderView.findViewById(R.id.tv_hour_store);
        mTvDateTime = mHeaderView.findViewById(R.id.tv_date_time_store);
        TextView tvTitlePhone = mHeaderView.findViewById(R.id.tv_title_phone);
        mTvPhoneStore = mHeaderView.findViewById(R.id.tv_phone_store);
        mTvPhoneStore.setOnClickListener(this);
        // Adds the underline bit to the existing paint flags, keeping the flags already set.
        mTvViewRatings.setPaintFlags(mTvViewRatings.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mRating = mHeaderView.findViewById(R.id.store_rating_bar);

        mTvChat = mHeaderView.findViewById(R.id.tv_chat);
        mTvChat.setOnClickListener(this);

        // Top Banner Manage
        topBannerAdapter = new TopBannerPagerAdapter(getContext(), topBannerArray);

        //Connect Zone Manage
        mGridView = mHeaderView.findViewById(R.id.gv_connect_zone);
        konnectZoneAdapter = new KonnectZoneAdapter(getContext(), konnectZoneArray, 2, false);
        mGridView.setAdapter(konnectZoneAdapter);
        mGridView.setExpanded(true);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The position indexes konnectZoneArray directly, because this grid has no header
                // row.
                final ItemKonnectCategory item = konnectZoneArray.get(position);
                onKonnectZoneClick(item);
            }
        });

        //Special card
        mRecyclerViewSpecials = mHeaderView.findViewById(R.id.rv_special_card);
        specialsItemAdapter = new WeeklySpecialAdapter(mContext, this);
        specialsItemAdapter.showAddBtn(true);

        // Turning off vertical scrolling lets the list lay out inside the list header, where the
        // outer ListView does all the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerViewSpecials.setLayoutManager(layoutManager);
        mRecyclerViewSpecials.setAdapter(specialsItemAdapter);
        mRecyclerViewSpecials.setExpanded(true);

        mTvShowDirection = mHeaderView.findViewById(R.id.tv_show_direction);
        mTvShowDirection.setOnClickListener(this);
        TextView tvBuyGiftCard = mHeaderView.findViewById(R.id.tv_buy_gift_card);
        tvBuyGiftCard.setOnClickListener(this);

        mBusinessCategoryAdapter = new ArrayAdapter<>(getContext(), R.layout.item_businesss_category, mBusinessCategoryArray);
        mBusinessCategoryListView = mHeaderView.findViewById(R.id.lv_business_category);
        mBusinessCategoryListView.setAdapter(mBusinessCategoryAdapter);
        mBusinessCategoryListView.setExpanded(true);

        Utils.overrideFont(mHeaderView, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mTvConnectBtn, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(tvDistance, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(mTvChat, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(mTvMerchantName, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvHourStore, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(mHeaderView.findViewById(R.id.tv_category_store), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitlePhone, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(mTvShowDirection, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvBuyGiftCard, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(mHeaderView.findViewById(R.id.tv_label_promotions), "fonts/Poppins-Bold.ttf");
    }

    /**
     * Gets the map from the activity's fragment manager by R.id.map. The camera and pins are set
     * only in the ready callback, once a GoogleMap exists.
     */
    private void setUpMap() {
        supportMapFragment = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                showStoreLocation();
            }
        });
        ImageView mapImageViewTransparent = mHeaderView.findViewById(R.id.map_image_transparent);
        mapImageViewTransparent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On down and move, the list is told not to take the touch, so a drag pans the
                // map. Returning false passes the event on to the map underneath.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mListView.requestDisallowInterceptTouchEvent(true);
                        //This disables listView's scroll
                        return false;

                    // On up the list may scroll again. Returning true consumes the up event.
                    case MotionEvent.ACTION_UP:
                        //This enables listViews scroll
                        mListView.requestDisallowInterceptTouchEvent(false);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Creates the map manager once, then on each call removes all pins and places the user's pin.
     * It then adds the store's marker and moves the camera to it at zoom 16. Without store
     * coordinates the camera goes to the user's position instead. A parse error is caught and
     * ignored, so the pins placed before it stay.
     */
    private void showStoreLocation() {
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        if (mMapMng == null) {
            View view = getActivity().getSupportFragmentManager().findFragmentById(R.id.map).getView();
            mMapMng = new SupportMapManager(mGoogleMap, view);
        }

        mMapMng.clearAllPin();
        mMapMng.showMyPin(Constant.latitude, Constant.longitude);
        try {
            if (!TextUtils.isEmpty(mItemMarketDetail.getLatitude()) && !TextUtils.isEmpty(mItemMarketDetail.getLongitude())) {
                mMapMng.addMarker(Double.parseDouble(mItemMarketDetail.getLatitude()), Double.parseDouble(mItemMarketDetail.getLongitude()));
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mItemMarketDetail.getLatitude()), Double.parseDouble(mItemMarketDetail.getLongitude())), 16));
            } else {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Constant.latitude), Double.parseDouble(Constant.longitude)), 16));
            }
        } catch (Exception e) {
        }
    }

    private void initData() {
        // The distance is put into a localized format string, and the rating is set straight from
        // the store's star rank.
        tvDistance.setText(String.format(mContext.getString(R.string.format_display_distance_miles_away), mItemMarketDetail.getDistanceUser()));
        mTvMerchantName.setText(mItemMarketDetail.getKardName());
        mTvAddress.setText(mItemMarketDetail.getCityName());
        mRating.setRating(mItemMarketDetail.getStarRank());
        // When there is no phone number, the field shows the working_hour_null text. makePhoneCall
        // compares against that text to tell that no number exists.
        mTvPhoneStore.setText(TextUtils.isEmpty(mItemMarketDetail.getPhone()) ? getString(R.string.working_hour_null) : mItemMarketDetail.getPhone());

        // Hours are shown only when both are present. They are parsed as seconds and formatted
        // with the store-detail hour pattern before going into the working_hour_format string.
        if (!TextUtils.isEmpty(mItemMarketDetail.getOpenHour()) && !TextUtils.isEmpty(mItemMarketDetail.getCloseHour())) {
            int openHour = Integer.parseInt(mItemMarketDetail.getOpenHour());
            int closeHour = Integer.parseInt(mItemMarketDetail.getCloseHour());
            String stringWorkingHour = getString(R.string.working_hour_format,
                    Utils.getStringTimeFormatFromSeconds(openHour, Constant.HOUR_FORMAT_STORE_DETAIL),
                    Utils.getStringTimeFormatFromSeconds(closeHour, Constant.HOUR_FORMAT_STORE_DETAIL));
            mTvDateTime.setText(stringWorkingHour);
        } else {
            mTvDateTime.setText(getString(R.string.working_hour_null));
        }

        // Fills the connect state and category list from the market detail before the lists are
        // cleared.
        initStoreData();
        getCategoryListOfStore();
        topBannerArray.clear();
        konnectZoneArray.clear();
        cashBackConfigList.clear();
        // The first feed response after this replaces mFeedArray instead of appending to it.
        isClear = true;
    }

    private void getData() {
        // Sets a fresh object before the request so that handlePayButtonClick has a non-null value
        // until the response replaces it.
        mItemStoreClassification = new ItemStoreClassification();
        getStoreClassification();
    }

    /**
     * Runs on TaskExecuter, away from the UI thread. It selects the zone given by getIdZoneG, and
     * when the reply text contains "SUCCESS" or "success" it loads the zone data. Network errors
     * are posted to mHandler as MSG_HANDLE_EXCEPTION.
     */
    private void switchConnectZone() {
        TaskExecuter.getInstance(getContext()).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringResult = KonnectRequestUtils.switchSelectKonnectZone(mItemMarketDetail.getIdZoneG(), 1);

                    if (stringResult.contains("SUCCESS") || stringResult.contains("success")) {
                        getConnectZone();
                    }
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    final Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Loads the zone data in the background and returns "" on a network error. onPostExecute then
     * closes the progress dialog on empty, "[]" or any status other than Success or OK, and binds
     * the result only on those two statuses.
     */
    private void getConnectZone() {
        TaskExecuter.TaskTemplate<Void, String> task = new TaskExecuter.TaskTemplate<Void, String>() {
            @Override
            public String doInBackground(final Void... params) {
                String stringResult = "";
                try {
                    stringResult = HomeRequestUtils.getHomeKonnectZone();
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    final Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                return stringResult;
            }

            @Override
            public void onPostExecute(final String stringResult) {
                if (TextUtils.isEmpty(stringResult) || stringResult.equalsIgnoreCase("[]")) {
                    commonDismissProgressDialog();
                    return;
                }
                final APIResultObject resultObject = new APIResultObject(stringResult);
                if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                    bindDataConnectZone(resultObject.getResult());
                } else if ("konnect_zone_not_active_or_expired".equalsIgnoreCase(resultObject.getStatusCode())) {
                    commonDismissProgressDialog();
                } else {
                    commonDismissProgressDialog();
                }
            }
        };
        TaskExecuter.getInstance(getContext()).execute(task);
    }

    /**
     * Uses bannerUrlSquare when it is set, and falls back to bannerUrl when it is not. The global
     * URL_BANNER changes only when a URL was found, but a banner item is added even when the URL
     * is empty.
     */
    private void handleBanner(final JSONObject storeBannerParser) {
        String bannerUrlSquare = storeBannerParser.optString("bannerUrlSquare");
        if (TextUtils.isEmpty(bannerUrlSquare)) {
            bannerUrlSquare = storeBannerParser.optString("bannerUrl");
        }
        if (!TextUtils.isEmpty(bannerUrlSquare)) {
            Constant.URL_BANNER = bannerUrlSquare;
        }
        displayBanner(bannerUrlSquare, storeBannerParser.optLong("fkKard"));
    }

    /**
     * Adds one banner item and closes the progress dialog. This ends the dialog getSpecialList
     * opened for stores without a zone.
     */
    private void displayBanner(final String urlImage, final long fkKard) {
        final ItemNewHomeTopBanner item = new ItemNewHomeTopBanner(urlImage);
        item.setFkKard(fkKard);
        topBannerAdapter.addData(item);

        commonDismissProgressDialog();
    }

    /**
     * Only the first element of the result array is used. An empty array returns early without
     * closing the dialog. A missing listKonnectCatgory key throws, which ends in the caught branch
     * that shows the error once and closes the dialog.
     */
    private void bindDataConnectZone(final String stringResult) {
        try {
            final JSONArray resultArray = new JSONArray(stringResult);
            if (resultArray.length() <= 0) {
                return;
            }
            final JSONObject kardObject = resultArray.getJSONObject(0);
            //get banner
            handleBanner(kardObject);
            // 0 when fkKard is absent.
            mIdKardMerchant = kardObject.optLong("fkKard", 0);

            final JSONArray jsonArray = kardObject.getJSONArray("listKonnectCatgory"); //get object konnectCategory to display konnect zone services
            for (int i = 0; i < jsonArray.length(); i++) {
                final ItemKonnectCategory item = new ItemKonnectCategory(jsonArray.getJSONObject(i));
                konnectZoneArray.add(item);
            }
            mGridView.setVisibility(View.VISIBLE);
            konnectZoneAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            showStoreFeaturesError();
            commonDismissProgressDialog();
        }
    }

    /**
     * Opens the progress dialog. Both branches request the specials with the store's idKards and
     * 2. A store with a zone id other than -1 also switches to that zone, whose response adds the
     * banner and the grid; any other store shows its logo as the single banner.
     */
    private void getSpecialList() {
        commonShowProgressDialog();
        if (mItemMarketDetail.isKnZone() && mItemMarketDetail.getIdZoneG() != -1) {//Konnect zone and connect
            LantarexController.getSpecialList(mItemMarketDetail.getIdKards(), 2, TAG);
            switchConnectZone();
        } else {
            LantarexController.getSpecialList(mItemMarketDetail.getIdKards(), 2, TAG);
            displayBanner(mItemMarketDetail.getLogo(), mItemMarketDetail.getIdKards());
        }
    }

    @Subscribe
    public void responseSpecialList(final SpecialListEvent event) {
        // Events whose filter name does not match this fragment's TAG are ignored, so responses
        // meant for other screens do not change this one.
        if (!checkFilterName(event)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isDismissDialog is true only after a return from the coupon screen. In that case
                // this response is what closes the dialog opened there.
                if (isDismissDialog) {
                    commonDismissProgressDialog();
                    isDismissDialog = false;
                }

                if (event != null && event.getStatus()) {
                    mRecyclerViewSpecials.setVisibility(View.VISIBLE);
                    // The adapter is cleared before the new list is added, so a reload replaces
                    // the specials instead of adding to them.
                    specialsItemAdapter.clearData();
                    specialsItemAdapter.addList(event.getSpecialList());
                } else {
                    showStoreFeaturesError();
                }
            }
        });
    }

    /**
     * Sets paging back to page 1. The page size only grows: a newSize at or below 10 keeps the
     * current size.
     */
    private void reLoadFeed(final int newSize) {
        mPageIndex = 1;
        if (newSize > PAGE_SIZE_DEFAULT) {
            mCurrentPageSize = newSize;
        }
        LantarexController.getActivityStore(mItemMarketDetail.getIdKards(), mPageIndex, mCurrentPageSize, true, TAG);
    }

    @Subscribe
    public void responseFeed(final ActivityEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed response shows the store error at most once and closes the dialog,
                // leaving the feed as it was.
                if (event.getStatus()) {
                    if (isClear) {
                        mFeedArray.clear();
                        isClear = false;
                    }

                    // The promotions label appears once any page holds items. Nothing here hides
                    // it again.
                    if (event.getActivityListItems() != null && event.getActivityListItems().size() > 0) {
                        mHeaderView.findViewById(R.id.tv_label_promotions).setVisibility(View.VISIBLE);
                    }

                    if (event.getActivityListItems() != null) {
                        mFeedArray.addAll(event.getActivityListItems());
                    }

                    // A full page means more may follow. For example, with a page size of 10, a
                    // page of 10 results allows another page and a page of 7 stops paging, because
                    // isLoadingMore stays false.
                    if (event.getSizeResult() >= mCurrentPageSize) {
                        isLoadingMore = true;
                    }

                    mFeedAdapter.notifyDataSetChanged();
                } else {
                    showStoreFeaturesError();
                    commonDismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void OnWeeklySpecialClick(final ItemPunchWallet item, final int position) {
        commonShowProgressDialog();
        mCurrentSpecialItem = item;
        mCurrentPosition = position;
        final long idKard = Constant.idKard;
        LantarexController.addSpecialCardToWallet(idKard, item, TAG);
    }

    @Override
    public void onItemSpecialClick(final int position) {
        // Opens the detail only when the adapter returns an item for that position.
        if (specialsItemAdapter != null) {
            mCurrentPosition = position;
            mCurrentSpecialItem = specialsItemAdapter.getItem(position);
            if (mCurrentSpecialItem != null) {
                openWalletPunchDetail();
            }
        }
    }

    @Subscribe
    public void responseAddToWalletStatus(final AddSpecialCardEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks whichever special was stored last. A second tap before this response
                // arrives changes which row gets marked.
                if (event.getStatus()) {
                    mCurrentSpecialItem.setInWallet(true);
                    specialsItemAdapter.refreshView(mCurrentPosition);
                } else {
                    Utils.showToast(getContext(), event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Starts the detail from the activity with OPEN_PUNCH_CARD_DETAIL, so the result goes to the
     * activity. Nothing happens when the host is of another type.
     */
    private void openWalletPunchDetail() {
        if (requireActivity() instanceof StoreConnectZoneDetailActivity) {
            StoreConnectZoneDetailActivity activity = ((StoreConnectZoneDetailActivity) requireActivity());
            Intent intent = new Intent(activity, WalletPunchDetailActivity.class);
            intent.putExtra("WalletPunchDetail_extra_item_punch", mCurrentSpecialItem);
            intent.putExtra("open_screen_context", "MarketDetailHomeFragment");
            activity.startActivityForResult(intent, OPEN_PUNCH_CARD_DETAIL);
        }
    }

    /**
     * Copies the owner id, kard id, logo and name into an ItemLocaleze, the object the trade and
     * untrade requests and the success screen receive.
     */
    private void initStoreData() {
        mCurrentStore = new ItemLocaleze();
        mCurrentStore.setFkUser(mItemMarketDetail.getFkUser());
        mCurrentStore.setFkKard(mItemMarketDetail.getIdKards());
        mCurrentStore.setImageMedium(mItemMarketDetail.getLogo());
        mCurrentStore.setKardName(mItemMarketDetail.getKardName());
        displayConnect();
    }

    private void getCategoryListOfStore() {
        mBusinessCategoryArray.clear();
        // Keeps only the category names, in the order the market detail holds them.
        mItemMarketDetail.getCategories().forEach(item -> mBusinessCategoryArray.add(item.getCategoryName()));
        mBusinessCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * The chat button shows only when the store is traded (value 1). Any other value shows Connect
     * and hides chat.
     */
    private void displayConnect() {
        mCurrentStore.setIsTraded(mItemMarketDetail.isTrade());
        if (mCurrentStore.getIsTraded() == 1) {
            mTvConnectBtn.setText(R.string.connected_text);
            mTvChat.setVisibility(View.VISIBLE);
        } else {
            mTvConnectBtn.setText(R.string.connect_text);
            mTvChat.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the screen by konnectType. Types 0 and 5 open the business kard for a result. Types 6
     * and 7 open the people list with list type 1 or 2, and types 8 and 9 open the special page
     * with true or false. Any type without a case is ignored.
     */
    private void onKonnectZoneClick(final ItemKonnectCategory item) {
        final int konnectType = item.getKonnectType();
        final Intent intent;
        switch (konnectType) {
            case 0:
            case 5:
                intent = new Intent(getContext(), KonnectZoneBusinessKard.class);
                intent.putExtra("konnect_business_category_item", item);
                intent.putExtra("konnect_business_market_item", mItemMarketDetail);
                intent.putExtra("konnect_business_id_kards", mItemMarketDetail.getIdKards());
                // Started from the fragment, so the result reaches this fragment's
                // onActivityResult under REQUEST_OPEN_BUSINESS_KARD.
                startActivityForResult(intent, REQUEST_OPEN_BUSINESS_KARD);
                break;
            case 1:
                intent = new Intent(getContext(), KonnectZoneGitfkardActivity.class);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getContext(), KonnectZoneCouponActivity.class);
                intent.putExtra("konnect_coupon_category_item", item);
                startActivityForResult(intent, OPEN_COUPON_CATEGORY);
                break;
            case 3:
                Utils.goToProductList(getContext(), item, mItemMarketDetail.getKardName(), Constant.latitude, Constant.longitude, mItemMarketDetail.getIdZoneG(), "");
                break;
            case 6:
                intent = new Intent(getContext(), KonnectPeople.class);
                intent.putExtra("NewKollection_ext_list_type", 1);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(getContext(), KonnectPeople.class);
                intent.putExtra("NewKollection_ext_list_type", 2);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 8:
                Utils.goToSpecialPage(getContext(), mIdKardMerchant, true);
                break;
            case 9:
                Utils.goToSpecialPage(getContext(), mIdKardMerchant, false);
                break;
            case 100:
                intent = new Intent(getContext(), MediaKonnectZoneListActivity.class);
                intent.putExtra("NewKollection_ext_list_type", 2);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 11:
                intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra(Constant.WEBVIEW_EXTRA, item.getUrl());
                startActivity(intent);
                break;
            case 12: // New Gift card
                    OpenActivityUtils.openKonnectZoneList(getContext(),item,mItemMarketDetail);
                break;
            case 101: // Image category
                Utils.openImageCategory(mContext , item);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens while the classification is null. An incomm merchant whose range value is 1
     * opens the Incomm gift card purchase; every other store opens the pay screen.
     */
    private void handlePayButtonClick() {
        if (mItemStoreClassification != null) {
            if ("incomm".equalsIgnoreCase(mItemStoreClassification.getMerchantClassification()) && mItemStoreClassification.getHaveRangeGK() == 1) {
                goToBuyIncommGkActivity();
            } else {
                goToAirPay();
            }
        }
    }

    /**
     * Builds the pay data from the store's owner id, name and pay configuration id, with the two
     * middle fields left null, and tags it with the MERCHANT_DETAIL type for the scan-to-pay
     * screen.
     */
    private void goToAirPay() {
        ValidateCodeAirPayResponse objResponse = new ValidateCodeAirPayResponse(mItemMarketDetail.getFkUser(),
                mItemMarketDetail.getKardName(),
                null,
                null,
                AirPayType.MERCHANT_DETAIL.name(),
                mItemMarketDetail.getAirPayConfigurationId());

        Intent intent = new Intent(getContext(), ScanToPayActivity.class);
        intent.putExtra("KEY_DATA", objResponse);
        startActivity(intent);
    }

    @Subscribe
    public void responseConnectPeople(TradePeopleEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // On success the new connection id and trade flag are written into the market
                // detail. That copy is handed back as the activity result, and the success screen
                // opens.
                if (event.getStatus()) {
                    mItemMarketDetail.setIdKonnects(event.getIdConnect());//set connect value to update main using setResult
                    mItemMarketDetail.setIsTrade(1);
                    displayConnect();// update connect button
                    updateMarketItemDetail();//call update market item from StoreConnectZoneActivity
                    Utils.goToSuccessTradePeople(getContext(), mCurrentStore);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseUntrade(UntradeEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the trade flag is cleared and the connection id set to -1, and the
                // activity result is updated so the opener sees the store as no longer traded.
                if (event.getStatus()) {
                    mItemMarketDetail.setIsTrade(0);
                    mItemMarketDetail.setIdKonnects(-1L);
                    displayConnect();
                    updateMarketItemDetail();//call update market item from StoreConnectZoneActivity
                    commonDismissProgressDialog();
                } else {
                    Utils.showToast(getContext(), event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Only the positive button sends the untrade request. The negative button just closes the
     * dialog.
     */
    private void displayConfirmUntrade(final VSKard store) {
        Utils.showAlertDialog(getContext(), "",
                getString(R.string.untrade_store_confirm_dlg_body),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        commonShowProgressDialog();
                        LantarexController.untradeStore(store, TAG);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
    }

    /**
     * Sets the view's width and height from the first and second elements that
     * Utils.getMeasureImageOnScreen(1, 1) returns.
     */
    private void initMapViewSize(View view) {
        int imageOnScreen[] = Utils.getMeasureImageOnScreen(1, 1);
        view.getLayoutParams().width = imageOnScreen[0];
        view.getLayoutParams().height = imageOnScreen[1];
        view.requestLayout();
    }

    /**
     * Toggles the map container. The button is blue while the map is hidden and grey while it is
     * shown.
     */
    private void showStoreMap() {
        if (isMapDisplayed) {
            mTvShowDirection.setBackground(getContext().getDrawable(R.drawable.background_dark_blue_rounded));
            mHeaderView.findViewById(R.id.storeMapView).setVisibility(View.GONE);
        } else {
            mTvShowDirection.setBackground(getContext().getDrawable(R.drawable.background_dark_grey_rounded));
            mHeaderView.findViewById(R.id.storeMapView).setVisibility(View.VISIBLE);
        }
        isMapDisplayed = !isMapDisplayed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OPEN_PUNCH_CARD_DETAIL) {
                if (data != null) {
                    final String act = data.getStringExtra("action");
                    // "add" marks the stored special as in the wallet, while "delete" reloads the
                    // whole specials list from the server.
                    if ("add".equals(act)) { // Add
                        mCurrentSpecialItem.setInWallet(true);
                        specialsItemAdapter.refreshView(mCurrentPosition);
                    } else if ("delete".equals(act)) { // Delete
                        getSpecialList();
                    }
                }
            } else if (requestCode == MarketDetailHomeFragment.OPEN_COUPON_CATEGORY) {
                // Resets the error gate and sets isDismissDialog, so the specials response that
                // follows closes this dialog.
                isStoreErrorDisplayed = false;
                isDismissDialog = true;
                commonShowProgressDialog();
                specialsItemAdapter.clearData();
                LantarexController.getSpecialList(mItemMarketDetail.getIdKards(), 2, TAG);
            } else if (requestCode == REQUEST_OPEN_BUSINESS_KARD) {
                // The returned "kard" replaces the market detail, and the connect button is
                // redrawn from its trade flag.
                if (data.hasExtra("kard")) {
                    mItemMarketDetail = (ItemMarketDetail) data.getSerializableExtra("kard");
                    displayConnect();
                }
            } else if (requestCode == REQUEST_PAY) {
                Utils.goToCardDetail(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_direction:
                showStoreMap();
                break;
            case R.id.tv_connect_store: {
                // Not traded sends a trade request. Otherwise the connection id is copied into
                // mCurrentStore before the confirm dialog, so the untrade request knows which
                // connection to end.
                if (mCurrentStore.getIsTraded() != 1) {
                    commonShowProgressDialog();
                    LantarexController.tradePeople(mCurrentStore, TAG);
                } else {
                    mCurrentStore.setIdKonnects(mItemMarketDetail.getIdKonnects());
                    displayConfirmUntrade(mCurrentStore);
                }
                break;
            }
            case R.id.tv_buy_gift_card:
                goToBuyGiftCardScreen();
                break;
            case R.id.tv_chat:
                // The friend id is the static store owner id, which onResume keeps set to this
                // store.
                getChannelSid(mCurrentStoreDetailId);
                break;
            case R.id.tv_phone_store:
                makePhoneCall();
                break;
        }
    }


    private void goToBuyGiftCardScreen() {
        Intent intent = new Intent(getContext(), CategoryGiftCardActivity.class);
        // The gift card category screen receives only the store owner's user id.
        intent.putExtra("ext_fk_user", mItemMarketDetail.getFkUser());
        startActivity(intent);
    }

    private void goToBuyIncommGkActivity() {
        Intent intent = new Intent(mContext, BuyIncommGKActivity.class);
        intent.putExtra("key_merchant_store_data", mItemMarketDetail.getFkUser());
        intent.putExtra("key_name_store_data", mItemMarketDetail.getKardName());
        // The logo is used when present, otherwise the original image.
        if (!Utils.isNull(mItemMarketDetail.getLogo())) {
            intent.putExtra("key_logo_store_data", mItemMarketDetail.getLogo());
        } else {
            intent.putExtra("key_logo_store_data", mItemMarketDetail.getOriginalImage());
        }
        mContext.startActivity(intent);
    }

    /**
     * Sets RESULT_OK with the current market detail under "kard" on the host activity, so its
     * caller receives the updated store when it closes.
     */
    private void updateMarketItemDetail() {
        Intent intent = new Intent();
        intent.putExtra("kard", mItemMarketDetail);
        getActivity().setResult(getActivity().RESULT_OK, intent);
    }

    /**
     * Shows the load error once. Later failures stay silent until the flag is reset.
     */
    private void showStoreFeaturesError() {
        if (isStoreErrorDisplayed == false) {
            isStoreErrorDisplayed = true;
            showAlertDialogError(getString(R.string.store_load_error));
        }
    }

    /**
     * When the store has no phone and the placeholder text is shown, an info dialog appears whose
     * button closes the whole activity. Otherwise the shown number is opened in the dialer, or
     * call permission is requested first.
     */
    private void makePhoneCall() {
        String numberText = mTvPhoneStore.getText().toString().trim();
        if (TextUtils.isEmpty(mItemMarketDetail.getPhone()) && numberText.equalsIgnoreCase(getString(R.string.working_hour_null))) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.title_info), mContext.getResources().getString(R.string.phone_number_not_available), (dialog, which) -> getActivity().finish());
        } else {
            if (Utils.checkCallPermission(getContext()))
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberText)));
            else
                Utils.requestCallPermission(getActivity());
        }
    }

    /**
     * Shows the progress dialog. responseChannelSid closes it and opens the chat on success.
     */
    private void getChannelSid(final long friendUserId) {
        commonShowProgressDialog();
        ChatUtils.getChannelSid(mContext, friendUserId, TAG);
    }

    @Subscribe
    public void responseChannelSid(final ChannelSidEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    final String channelSid = event.getChannelSid();
                    Utils.openDetailMessage(mContext, channelSid);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Requests the store info. responseGetCashBackList receives it and takes the cashback data
     * from it.
     */
    private void getCashBackList(final long idKard) {
        LantarexController.getStoreInfo(idKard, TAG);
    }

    @Subscribe
    public void responseGetCashBackList(final StoreInfoEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // The server's copy replaces the market detail, and its cashback entries are
                    // appended to the list initData cleared.
                    mItemMarketDetail = event.getItemMarketDetail();
                    cashBackMax = mItemMarketDetail.getCashbackMax();
                    cashBackConfigList.addAll(mItemMarketDetail.getCashBackConfigList());
                } else {
                    showAlertDialogErrorNoTitle(event.getErrorMessage());
                }
                requestStoreInfoCompleted = true;
            }
        });

    }

    /**
     * The dialog opened here is closed by responseGetStoreClassification, whether the request
     * succeeded or failed.
     */
    private void getStoreClassification() {
        commonShowProgressDialog();
        LantarexController.getStoreClassification(mItemMarketDetail.getFkUser(), TAG);
    }

    @Subscribe
    public void responseGetStoreClassification(final getStoreClassificationEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // On success the server's classification replaces the placeholder set by
                    // getData, which changes the route handlePayButtonClick takes.
                    mItemStoreClassification = event.getItemStoreClassification();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                requestClassificationCompleted = true;
                commonDismissProgressDialog();
            }
        });
    }

    public static final String KEY_IDZONEG = "key_idZoneG";
    public static final String KEY_MERCHANT_NAME = "key_merchant_name";
    public static final String KEY_IMAGE_BUSINESS = "key_image_business";

    /**
     * Called by BaseFeedFragment to reload the feed. It restarts at page 1 with the requested size
     * and sets isClear so the response replaces the list; isUpdateNewItemOnly is not used here.
     */
    private BaseFeedFragment.CallBackEvent mCallBackEvent = new BaseFeedFragment.CallBackEvent() {
        @Override
        public void reloadData(final int newSize, final boolean isUpdateNewItemOnly) {
            reLoadFeed(newSize);
            isClear = true;
        }
    };
}
