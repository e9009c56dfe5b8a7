/*
 * Hosts a four-page ViewPager of nearby merchants, products, gift cards and offers, with four tab
 * views kept in step with the visible page from either side. After the view is created it requests
 * banner settings; the reply arrives as a GoogleAdsBannerEvent, and entries marked TOP produce an
 * Ad Manager banner that is placed in the top frame once it loads. Ad views are destroyed in both
 * onDestroyView and onDestroy, and activity results with two request codes are forwarded to the
 * products page.
 */
package com.lantarex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.events.EventBus;
import com.lantarex.events.GoogleAdsBannerEvent;
import com.lantarex.item.CustomViewPager;
import com.lantarex.item.GoogleAdsBannerModel;
import com.lantarex.mvvm.view.fragment.GiftCardMarketOnlineFragment;
import com.lantarex.mvvm.view.fragment.OfferFragment;
import com.lantarex.mvvm.view.fragment.ProductsFragment;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class MarketPlaceFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {

    private NavigationStateConstraintLayout nscNearby;
    private NavigationStateConstraintLayout nscProducts;
    private NavigationStateConstraintLayout nscGiftCards;
    private NavigationStateConstraintLayout nscOffers;
    private CustomViewPager mViewPager;
    private FrameLayout adLayoutTop, adLayoutBottom;
    private AdManagerAdView adManagerAdViewTop, adManagerAdViewBottom;
    /**
     * Kept as a field, unlike the other pages, so onActivityResult can forward results to the same
     * instance that sits in the pager.
     */
    private final ProductsFragment productsFragment = new ProductsFragment();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_place_fragment, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    /**
     * destroyAdViews may already have run in onDestroyView; its null checks make this second call
     * do nothing.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        destroyAdViews();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Ad views are destroyed with the view because they sit in this view's frames; a rebuilt
        // view requests banners again in onViewCreated.
        destroyAdViews();
        super.onDestroyView();
    }

    private void destroyAdViews() {
        if (adManagerAdViewTop != null) {
            // Nulling after destroy lets addAdBannerTop and later calls tell that no live banner
            // exists.
            adManagerAdViewTop.destroy();
            adManagerAdViewTop = null;
        }
        if (adManagerAdViewBottom != null) {
            adManagerAdViewBottom.destroy();
            adManagerAdViewBottom = null;
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reply is delivered to getMarketDetailsList below through the event bus.
        LantarexController.getGoogleAdsBanner(TAG);
    }

    private void initUI(View view) {
        adLayoutTop = view.findViewById(R.id.adsAdView_top);
        adLayoutBottom = view.findViewById(R.id.adsAdView_bottom);
        nscNearby = view.findViewById(R.id.nrl_tab_nearby);
        nscGiftCards = view.findViewById(com.lantarex.greencom.R.id.nrl_tab_gift_card);
        nscProducts = view.findViewById(com.lantarex.greencom.R.id.nrl_tab_product);
        nscOffers = view.findViewById(R.id.nrl_tab_offers);
        // Starts checked because the pager opens on page 0.
        nscNearby.setChecked(true);
        nscNearby.setOnClickListener(this);
        nscGiftCards.setOnClickListener(this);
        nscProducts.setOnClickListener(this);
        nscOffers.setOnClickListener(this);
        mViewPager = view.findViewById(com.lantarex.greencom.R.id.view_pager);
        // The child fragment manager nests the pages under this fragment, and the order of
        // addFragment calls fixes indexes 0 to 3 used by setupTab and onClick.
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(getChildFragmentManager());
        MarketNearbyFragment marketNearbyFragment = new MarketNearbyFragment();
        GiftCardMarketOnlineFragment giftCardOnlineFragment = new GiftCardMarketOnlineFragment();
        OfferFragment offerFragment = new OfferFragment();
        pagerAdapter.addFragment(marketNearbyFragment);
        pagerAdapter.addFragment(productsFragment);
        pagerAdapter.addFragment(giftCardOnlineFragment);
        pagerAdapter.addFragment(offerFragment);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 around the current page covers all four pages, so none is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Swiping updates the tab views; tab clicks in onClick drive the pager the other way.
            public void onPageSelected(int pos) {
                setupTab(pos);
            }
        });
        Utils.overrideFont(nscNearby, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(nscGiftCards, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(nscProducts, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(nscOffers, "fonts/gilroy_medium.ttf");
    }

    @Subscribe
    public void getMarketDetailsList(GoogleAdsBannerEvent event) {
        if (!checkFilterName(event) || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (event.getStatus() && event.getGoogleAdsBannerList() != null) {
                    loadAds(event.getGoogleAdsBannerList());
                }
            }
        });
    }

    /**
     * Exactly one tab is checked for indexes 0 to 3; for example setupTab(2) checks only the gift
     * card tab.
     */
    private void setupTab(int i) {
        nscNearby.setChecked(i == 0);
        nscProducts.setChecked(i == 1);
        nscGiftCards.setChecked(i == 2);
        nscOffers.setChecked(i == 3);
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard is posted so it runs after this click has been handled.
        v.post(() -> Utils.hideKeyBoard(v));
        switch (v.getId()) {
            case R.id.nrl_tab_nearby:
                // setCurrentItem then fires onPageSelected when the page changes, which calls
                // setupTab again with the same index.
                setupTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case com.lantarex.greencom.R.id.nrl_tab_product:
                setupTab(1);
                mViewPager.setCurrentItem(1);
                break;
            case com.lantarex.greencom.R.id.nrl_tab_gift_card:
                setupTab(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.nrl_tab_offers:
                setupTab(3);
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 101 go to the products page; any other code is only passed to super.
        if (requestCode == 1) {
            productsFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 101) {
            productsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only entries whose position matches TOP create a view. If several match, each one loads a
     * view and destroys the previous one, so only the last is kept in adManagerAdViewTop.
     */
    private void loadAds(ArrayList<GoogleAdsBannerModel> adsBannerArrayList) {
        for (int i = 0; i < adsBannerArrayList.size(); i++) {
            String position = adsBannerArrayList.get(i).getPosition();
            String adUnitID = adsBannerArrayList.get(i).getAdUnitID();
            // The position is matched case-insensitively against the TOP value; entries with other
            // positions are skipped.
            if (position.equalsIgnoreCase(GoogleAdsBannerModel.AdsPosition.TOP.getValue())) {
                if (adManagerAdViewTop != null) {
                    // The previous banner is detached before destroy so the frame never holds a
                    // destroyed view.
                    if (adLayoutTop != null) adLayoutTop.removeView(adManagerAdViewTop);
                    adManagerAdViewTop.destroy();
                }
                // Can be null when the activity is already destroyed; the field then stays empty
                // until a later reply.
                adManagerAdViewTop = getAdManagerAdView(adUnitID);
            }
        }
    }

    /**
     * Returns a banner that has only started loading; it is added to the layout later from
     * mAdListener.onAdLoaded.
     */
    private AdManagerAdView getAdManagerAdView(String adUnitID) {
        if (Utils.isActivityDestroyed(getActivity()))
            return null;
        AdManagerAdView adView = new AdManagerAdView(getActivity());
        adView.setAdUnitId(adUnitID);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdListener(mAdListener);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    /**
     * Shared by every banner created here; a successful load always calls addAdBannerTop, which
     * attaches whatever view adManagerAdViewTop holds at that moment.
     */
    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            addAdBannerTop();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Log.d("Ads", adError.toString());
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
            // Any exception from the base onAdClicked is printed and not rethrown.
            try {
                super.onAdClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClosed() {
        }
    };

    /**
     * removeAllViews first keeps a single banner in the frame, and the null checks cover a load
     * that finishes after destroyAdViews has run.
     */
    private void addAdBannerTop() {
        if (adLayoutTop != null && adManagerAdViewTop != null) {
            adLayoutTop.setVisibility(View.VISIBLE);
            adLayoutTop.removeAllViews();
            adLayoutTop.addView(adManagerAdViewTop);
        }
    }

    private void addAdBannerBottom() {
        if (adLayoutBottom != null && adManagerAdViewBottom != null) {
            adLayoutBottom.setVisibility(View.VISIBLE);
            adLayoutBottom.removeAllViews();
            adLayoutBottom.addView(adManagerAdViewBottom);
        }
    }
}
