/*
 * Shows a location-based browse page with a horizontal grid of nearby merchants, a grid of gift
 * cards and the host activity's cart badge. onCreate builds the gift-card view model and
 * subscribes to the event bus, onCreateView finds the views, and onViewCreated reads the current
 * city into currentLatLng and fires three requests. Merchant and cart-count replies come back as
 * bus events that are filtered by checkFilterName and applied on the UI thread, while gift cards
 * arrive through a LiveData observer. Picking a new city through onActivityResult updates
 * currentLatLng, broadcasts the coordinates and repeats the merchant request.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.MarketDetailAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.MarketDetailEvent;
import com.lantarex.events.NumberProductInCartEvent;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnMarketDetailItemClickListener;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.mvvm.repository.model.GeoPointInfo;
import com.lantarex.mvvm.repository.model.GiftCard;
import com.lantarex.mvvm.repository.model.GiftCardListModel;
import com.lantarex.mvvm.view.activity.BuyGKFlowActivity;
import com.lantarex.mvvm.view.activity.GiftCardFeaturedActivity;
import com.lantarex.mvvm.view.activity.MarketListActivity;
import com.lantarex.mvvm.view.adapter.MarketGiftCardOnlineAdapter;
import com.lantarex.mvvm.viewmodel.GiftCardViewModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class MarketNearbyFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, OnMarketDetailItemClickListener, MarketGiftCardOnlineAdapter.IOnClickListener {
    /**
     * Sent as the last argument of every controller request made here, and passed as the
     * "key_screen" extra when the gift-card list is opened.
     */
    public static final String TAG = "MarketNearbyFragment";
    private ItemMarketDetail mCurrentStore;
    private TextView txtQuantityCart;
    /**
     * Holds the latest merchant result; it feeds the adapter and is handed to the city map page
     * when the location row is tapped.
     */
    private final ArrayList<ItemMarketDetail> marketList = new ArrayList<>();
    private final ArrayList<GiftCard> giftCardList = new ArrayList<>();
    private AppBarLayout mAppBarLayout;
    /**
     * Sent as the radius argument of both merchant requests, the first one and the one after a
     * city change.
     */
    private final int radius = 10;
    private final int CATEGORY_ID = -1;
    /**
     * The two request codes let onActivityResult tell a store-detail result from a city-selection
     * result.
     */
    private final int REQUEST_CODE_STORE_DETAIL = 1000;
    private final int REQUEST_CODE_SELECT_CITY = 1001;
    private GiftCardViewModel giftCardViewModel;
    private BroadcastReceiver mBroadcastQuantityCart;
    private Context mContext;
    private TextView txtAddressFull;
    /**
     * Given to both the merchant and gift-card adapters through setScreenContext.
     */
    public static final int SCREEN_CONTEXT_ID = 1;
    private ItemCity mCurrentCity;
    private MarketDetailAdapter marketListAdapter;
    private TextView tvNotFoundMearchnt, tvNotFoundGiftcard;
    private RecyclerView rvFeaturedMerchants, rvFeaturedGiftCards;
    private MarketGiftCardOnlineAdapter giftCardListAdapter;
    /**
     * Coordinates of the latest merchant request; onActivityResult compares a newly chosen city
     * against them to decide whether the stored user location must be rewritten.
     */
    private LatLng currentLatLng;
    /**
     * Extra key under which the clicked merchant is passed to the store detail screen.
     */
    public static final String KEY_ITEM_DETAIL = "key_item_detail";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View v = inflater.inflate(R.layout.market_activity_layout, container, false);
        initView(v);
        // onCreateView can run again for the same instance when its view is rebuilt, and this
        // field survives that, so the guard registers the cart receiver only once; it is
        // unregistered in onDestroy.
        if (mBroadcastQuantityCart == null) {
            initBroadcast();
        }
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory's create builds a fresh instance directly, so the view model belongs to this
        // fragment object alone and is dropped again in onDestroy.
        giftCardViewModel = new ViewModelProvider.AndroidViewModelFactory(MyApplication.instance).create(GiftCardViewModel.class);
        // Subscribing here, before onViewCreated sends any request, means the reply events already
        // have a registered handler when they arrive.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mBroadcastQuantityCart);
        giftCardViewModel = null;
    }

    @Override
    public void onViewClick(View view) {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Latitude and longitude are strings; parseDouble below throws NumberFormatException
        // unless both are numeric.
        mCurrentCity = Utils.getCurrentCity(mContext);
        LantarexSessionStore.storageUserLocation(mContext, mCurrentCity.getLatitude(), mCurrentCity.getLongitude());
        currentLatLng = new LatLng(
                Double.parseDouble(mCurrentCity.getLatitude()),
                Double.parseDouble(mCurrentCity.getLongitude()));
        // The stored Constant.mCurrentAddress is shown only when neither fine nor coarse location
        // permission is granted, that address is non-empty and the city's admin name is not the
        // "unknown" string; for example, with fine location granted the first test fails and the
        // city's formatted address is shown instead.
        if (ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(Constant.mCurrentAddress)
                && !mCurrentCity.getAdminName1().equalsIgnoreCase(getString(R.string.unknown))) {
            txtAddressFull.setText(Constant.mCurrentAddress);
        } else {
            txtAddressFull.setText(Utils.getLocationAddress(mCurrentCity.getFormattedAddress()));
        }
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, and observing before getListGiftCard is called makes sure its result is
        // delivered here.
        giftCardViewModel.getGiftCardList().observe(getViewLifecycleOwner(), this::onGiftCardListChanged);
        // Replacing the behavior with one whose drag callback returns false stops the user from
        // scrolling the page by dragging the app bar itself.
        if (mAppBarLayout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            layoutParams.setBehavior(behavior);
        }
        // One progress dialog covers both lists; whichever of getMarketDetailsList or
        // onGiftCardListChanged runs first dismisses it.
        commonShowProgressDialog();
        getMarketList();
        getCartQuantity();
        giftCardViewModel.getListGiftCard(1, 9, false, null);
    }

    public void initView(View rootView) {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.htab_appbar);
        mAppBarLayout = appBarLayout;
        txtAddressFull = rootView.findViewById(R.id.txt_address_full);
        rvFeaturedMerchants = rootView.findViewById(R.id.rv_featured_merchants);
        rvFeaturedGiftCards = rootView.findViewById(R.id.rv_featured_gift_cards);
        tvNotFoundMearchnt = rootView.findViewById(com.lantarex.greencom.R.id.tv_not_found_merchant);
        tvNotFoundGiftcard = rootView.findViewById(R.id.tv_not_found_giftcard);
        // The cart badge lives in the host activity's layout, not in this fragment's view, and the
        // casts below assume the host is MainNewActivity.
        txtQuantityCart = getActivity().findViewById(R.id.tv_number_product);
        rootView.findViewById(R.id.rl_location).setOnClickListener(this);
        rootView.findViewById(R.id.tv_see_all_merchants).setOnClickListener(this);
        rootView.findViewById(R.id.tv_see_all_gift_cards).setOnClickListener(this);
        ((MainNewActivity) getActivity()).showIcon(R.id.ll_your_cart);
        ((MainNewActivity) getActivity()).setTitleMain(mContext.getResources().getString(R.string.left_menu_browse));
        ((MainNewActivity) getActivity()).addMyCartListener(v -> Utils.goToMyCart(mContext));
        // Both not-found texts start visible and are hidden only once a non-empty result arrives.
        tvNotFoundMearchnt.setVisibility(View.VISIBLE);
        marketListAdapter = new MarketDetailAdapter(mContext, new ArrayList<>(), this, 0.94F);
        marketListAdapter.setScreenContext(SCREEN_CONTEXT_ID);
        // With horizontal orientation the span count sets rows, so merchants scroll sideways in
        // two rows and gift cards in three.
        rvFeaturedMerchants.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        // Nested scrolling is turned off so these lists do not pass their scroll events up to the
        // enclosing coordinator layout.
        rvFeaturedMerchants.setNestedScrollingEnabled(false);
        rvFeaturedMerchants.setAdapter(marketListAdapter);
        tvNotFoundGiftcard.setVisibility(View.VISIBLE);
        // No adapter is set here; onGiftCardListChanged attaches one on the first non-empty
        // result.
        rvFeaturedGiftCards.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false));
        rvFeaturedGiftCards.setNestedScrollingEnabled(false);
        Utils.overrideFontBold(rootView, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(txtQuantityCart, "fonts/gilroy_regular.ttf");
        Utils.overrideFont(tvNotFoundMearchnt, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvNotFoundGiftcard, "fonts/gilroy_medium.ttf");
    }

    private void getMarketList() {
        // Requests merchants around currentLatLng; the reply arrives later as a MarketDetailEvent
        // handled by getMarketDetailsList.
        LantarexController.getMarketDetailOfCategory("", String.valueOf(currentLatLng.latitude), String.valueOf(currentLatLng.longitude), radius, 1, 10, CATEGORY_ID, TAG);
    }

    @Subscribe
    public void getMarketDetailsList(MarketDetailEvent event) {
        // Otto dispatches by parameter type, so every MarketDetailEvent reaches this method; only
        // those accepted by checkFilterName are applied, and nothing is done once the fragment is
        // detached.
        if (!checkFilterName(event) || getActivity() == null) return;
        // Views are changed on the main thread whatever thread posted the event.
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            // On a failed status the previous list and visibility stay as they were, but the
            // progress dialog is still dismissed.
            if (event.getStatus()) {
                // An empty result hides the grid and shows the not-found text; for example 0 items
                // gives grid GONE and text VISIBLE, and 3 items the reverse.
                rvFeaturedMerchants.setVisibility(event.getArrayMarketDetailList().size() > 0 ? View.VISIBLE : View.GONE);
                tvNotFoundMearchnt.setVisibility(event.getArrayMarketDetailList().size() > 0 ? View.GONE : View.VISIBLE);
                // marketList is refilled before the adapter so the map page opened from the
                // location row sees the same merchants the grid shows.
                marketList.clear();
                marketList.addAll(event.getArrayMarketDetailList());
                marketListAdapter.ClearData();
                marketListAdapter.RefreshData(marketList);
            }
        });
    }

    /**
     * There is no status check on this path: every emitted model replaces giftCardList outright
     * and dismisses the progress dialog.
     */
    public void onGiftCardListChanged(GiftCardListModel giftCardListModel) {
        commonDismissProgressDialog();
        giftCardList.clear();
        giftCardList.addAll(giftCardListModel.getData());
        // When empty only the not-found text is shown; the grid's visibility and any earlier
        // adapter are left unchanged.
        if (giftCardList.size() == 0) {
            tvNotFoundGiftcard.setVisibility(View.VISIBLE);
        } else {
            tvNotFoundGiftcard.setVisibility(View.GONE);
            // The adapter is built lazily on the first non-empty result with giftCardList as its
            // list; later results go through addList, and setAdapter is called each time.
            if (giftCardListAdapter == null) {
                giftCardListAdapter = new MarketGiftCardOnlineAdapter(giftCardList, this, mContext, 0.94F);
                giftCardListAdapter.setScreenContext(SCREEN_CONTEXT_ID);
            } else {
                giftCardListAdapter.addList(giftCardList);
            }
            rvFeaturedGiftCards.setAdapter(giftCardListAdapter);
        }
    }

    private void getCartQuantity() {
        // The reply comes back as a NumberProductInCartEvent handled by responseGetCartQuantity;
        // the receiver from initBroadcast also calls this method.
        LantarexController.getNumberProductInCart(TAG);
    }

    @Subscribe
    public void responseGetCartQuantity(final NumberProductInCartEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (event.getStatus()) {
                    // Counts above 99 are capped for the badge: 150 shows "99+", 5 shows "5", and
                    // 0 or less hides the badge with INVISIBLE so its space is kept.
                    int soLuongSanPham = event.getNumberProduct();
                    if (soLuongSanPham > 0) {
                        String valueTransfer = String.valueOf(soLuongSanPham);
                        if (soLuongSanPham > 99) {
                            valueTransfer = "99+";
                        }
                        txtQuantityCart.setText(valueTransfer);
                        txtQuantityCart.setVisibility(View.VISIBLE);
                    } else
                        txtQuantityCart.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Wraps the coordinates in a GeoPointInfo under "DATA_LOCATION" and sends them through
     * Utils.sendBroadcast to any receiver of that action.
     */
    private void loadOfferList(LatLng latLng) {
        GeoPointInfo geo = new GeoPointInfo(latLng.latitude, latLng.longitude);
        Intent intent = new Intent("BROADCAST_UPDATE_OFFERS_FOLOW_LOCATION");
        intent.putExtra("DATA_LOCATION", geo);
        Utils.sendBroadcast(mContext, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Copies the trade flag and idKonnects from the returned item onto mCurrentStore, the
            // merchant saved when it was clicked; nothing happens when the result carries no
            // extras.
            if (requestCode == REQUEST_CODE_STORE_DETAIL) {
                if (data != null && data.getExtras() != null) {
                    ItemMarketDetail marketDetail = (ItemMarketDetail) data.getExtras().getSerializable("kard");
                    mCurrentStore.setIsTrade(marketDetail.isTrade());
                    mCurrentStore.setIdKonnects(marketDetail.getIdKonnects());
                }
            } else if (requestCode == REQUEST_CODE_SELECT_CITY) {
                // Every city result first replaces mCurrentCity; if the new city has no formatted
                // address the old address text stays.
                ItemCity city = (ItemCity) data.getExtras().get("SelectLocationActivityLoc");
                mCurrentCity = city;
                if (mCurrentCity != null) {
                    if (mCurrentCity.getFormattedAddress() != null) {
                        String fAddress = Utils.getLocationAddress(mCurrentCity.getFormattedAddress());
                        txtAddressFull.setText(fAddress);
                    }
                    LatLng latLng = new LatLng(Double.parseDouble(mCurrentCity.getLatitude()), Double.parseDouble(mCurrentCity.getLongitude()));
                    // The coordinates are broadcast on every city result, even when they match the
                    // current ones.
                    loadOfferList(latLng);
                    // The stored location and currentLatLng change only when a coordinate differs;
                    // choosing the same city again skips the write but still refreshes the
                    // merchant list below.
                    if (latLng.latitude != currentLatLng.latitude || latLng.longitude != currentLatLng.longitude) {
                        LantarexSessionStore.storageUserLocation(mContext, mCurrentCity.getLatitude(), mCurrentCity.getLongitude());
                        currentLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    }
                    commonShowProgressDialog();
                    // Same request as getMarketList, now made with the updated currentLatLng.
                    LantarexController.getMarketDetailOfCategory("", String.valueOf(currentLatLng.latitude), String.valueOf(currentLatLng.longitude), radius, 1, 10, CATEGORY_ID, TAG);
                }
            }
        }
    }

    @Override
    public void onMarketDetailItemClick(ItemMarketDetail item) {
        // Remembered so the store detail result can be written back onto this same item.
        mCurrentStore = item;
        Intent intent = new Intent(mContext, StoreConnectZoneDetailActivity.class);
        intent.putExtra(KEY_ITEM_DETAIL, item);
        startActivityForResult(intent, REQUEST_CODE_STORE_DETAIL);
    }

    @Override
    public void onGiftCardItemClick(GiftCard itemGift) {
        Intent intent = new Intent(mContext, BuyGKFlowActivity.class);
        intent.putExtra("key_gift_card_data", itemGift);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_location:
                // Opens the city map page with the current city and merchants; its result returns
                // under REQUEST_CODE_SELECT_CITY.
                Utils.goToMapCityPage(this, mCurrentCity, marketList, REQUEST_CODE_SELECT_CITY);
                break;
            case R.id.tv_see_all_gift_cards:
                Intent i = new Intent(mContext, GiftCardFeaturedActivity.class);
                i.putExtra("key_screen", TAG);
                startActivity(i);
                break;
            case R.id.tv_see_all_merchants:
                Intent intentMarket = new Intent(mContext, MarketListActivity.class);
                startActivity(intentMarket);
                break;
        }
    }

    private void initBroadcast() {
        // A "key_update_number_product" broadcast only triggers a fresh cart-count request; the
        // count itself comes from the reply event.
        mBroadcastQuantityCart = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getCartQuantity();
            }
        };
        registerBroadcast(mBroadcastQuantityCart, "key_update_number_product");
    }
}
