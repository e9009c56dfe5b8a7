/*
 * Shows a paged, searchable list of people, using the same request-and-event cycle as the business
 * tab. search() resets to page 1 and calls LantarexController.getBusinessPeople with filter value
 * 1, the scroll listener asks for further pages, and responseBusinessAndPeople merges each
 * BusinessPeopleEvent into the adapter on the UI thread. The coordinates are taken from
 * Constant.latitude and Constant.longitude when the view is built and are not changed later. A
 * category picked on the filter screen restarts the search. Opening a person keeps the card so
 * that a trade result can update it.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.KonnectSearchListAdapter;
import com.lantarex.events.BusinessPeopleEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.repository.model.BusinessCategoryModel;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class SearchPeopleFragment extends HomeSlideFragmentSupporter implements View.OnClickListener,
        KonnectSearchListAdapter.onClickBussinessAndPeople {

    private ListView mPeopleBusinessList;
    private KonnectSearchListAdapter mPeopleBusinessAdapter;
    private TextView mTxtNoResults;
    private VSKard mCurrentItem;
    private EditText edtSearch;
    /**
     * Coordinate strings sent with every request; copied once from Constant in initView.
     */
    private String mLat, mLong;
    /**
     * Parsed form of the same coordinates; onResume uses it to build a fallback location.
     */
    private LatLng currentLatLng;
    /**
     * Last location returned with REQUEST_CODE_SEARCH_DONE, or the fallback built in onResume.
     */
    private ItemCity locationItem;

    private int pageIndex = 1;
    private int pageSize = 10;
    private int categoryId = -1;
    private String keyWord = "";
    private final int REQUEST_CODE_SEARCH_DONE = 1002;
    private final int REQUEST_CODE_TRADE = 1003;
    private final int REQUEST_CODE_TRADE_STORE = 1004;
    private final int REQUEST_CODE_FILTER_CATEGORY = 1005;
    private final int FILTER_PEOPLE = 1;

    /**
     * Assigned in onCreateView before initView runs, because initView reads strings and resources
     * through it.
     */
    private Context mContext;


    /**
     * Makes the first successful response after search() replace the list instead of adding to it.
     */
    private boolean isNeedClear = false;

    public SearchPeopleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View rootView = inflater.inflate(R.layout.fragment_konnect_peole_search, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        edtSearch = rootView.findViewById(com.lantarex.greencom.R.id.edt_search);
        edtSearch.setHint(mContext.getString(R.string.search_with_business_category));
        mTxtNoResults = (TextView) rootView.findViewById(R.id.tv_search_no_results);
        // Double.parseDouble throws NumberFormatException when either Constant string is not a
        // number, so both must already hold numeric text.
        currentLatLng = new LatLng(Double.parseDouble(Constant.latitude), Double.parseDouble(Constant.longitude));
        ((MainNewActivity) getActivity()).showIcon(R.id.main_img_home);
        Utils.overrideFont(rootView, "fonts/gilroy_regular.ttf");
        Utils.overrideFont(edtSearch, "fonts/gilroy_medium.ttf");
        ((MainNewActivity) getActivity()).setTitleMain(mContext.getResources().getString(R.string.search));
        mLong = Constant.longitude;
        mLat = Constant.latitude;
        mPeopleBusinessAdapter = new KonnectSearchListAdapter(getActivity(), this);
        mPeopleBusinessList = (ListView) rootView.findViewById(R.id.lv_business_people);
        mPeopleBusinessList.setAdapter(mPeopleBusinessAdapter);
        rootView.findViewById(com.lantarex.greencom.R.id.imv_filter_category).setOnClickListener(this);
        isShowResults(true);
        handleEvent();
        // Loads page 1 as soon as the view is built, using whatever text the search field holds.
        search();
    }

    private void search() {
        pageIndex = 1;
        isNeedClear = true;
        keyWord = edtSearch.getText().toString().trim();
        loadPeople(true, pageIndex, pageSize);
    }

    private void handleEvent() {
        // Only the search key starts a new search; returning true consumes every editor action.
        edtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                Utils.hideKeyBoard(edtSearch);
            }
            return true;
        });
        mPeopleBusinessList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Same paging rule as the business tab: when scrolling stops at the last row and
                // the previous page was full (10 items by default), the next page is requested.
                // isLoadingMore is cleared first so no duplicate request goes out while waiting.
                if (scrollState == SCROLL_STATE_IDLE
                        && mPeopleBusinessList.getLastVisiblePosition() >= mPeopleBusinessAdapter.getCount() - 1
                        && isLoadingMore) {
                    isLoadingMore = false;
                    pageIndex++;
                    loadPeople(true, pageIndex, pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void loadPeople(boolean isShowProgressbar, int pageIndex, int pageSize) {
        if (isShowProgressbar) {
            commonShowProgressDialog();
        }
        // 11 and FILTER_PEOPLE are passed through unchanged; the answer arrives later as a
        // BusinessPeopleEvent, not as a return value.
        LantarexController.getBusinessPeople(keyWord, 11,
                mLat, mLong, pageIndex, pageSize, TAG, categoryId, FILTER_PEOPLE);
    }

    @Subscribe()
    public void responseBusinessAndPeople(BusinessPeopleEvent event) {
        // Events that checkFilterName rejects are skipped; both search tabs subscribe to the same
        // event type.
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    if (isNeedClear) {
                        isNeedClear = false;
                        mPeopleBusinessAdapter.clearData();
                    }
                    // Page 1 with no items shows the no-results text, while an empty later page
                    // keeps the existing rows. A full page turns scroll loading back on, and a
                    // short one ends paging.
                    if (event.getBusinessPeopleArr().size() > 0) {
                        isShowResults(true);
                    } else if (pageIndex == 1) {
                        isShowResults(false);
                    }

                    if (event.getBusinessPeopleArr().size() == pageSize) {
                        isLoadingMore = true;
                    }
                    mPeopleBusinessAdapter.setItems(event.getBusinessPeopleArr());
                } else {
                    // On failure a later page is rolled back and loading is turned back on, so the
                    // next scroll retries it; a failed first page only shows the error.
                    if (pageIndex > 1) {
                        pageIndex--;
                        isLoadingMore = true;
                    }
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void isShowResults(boolean isShow) {
        if (isShow) {
            mTxtNoResults.setVisibility(View.GONE);
            mPeopleBusinessList.setVisibility(View.VISIBLE);
        } else {
            mTxtNoResults.setVisibility(View.VISIBLE);
            mPeopleBusinessList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_DONE:
                    // Only the stored location and the keyword are reset here; no new request is
                    // sent.
                    locationItem = (ItemCity) data.getExtras().get("locationItem");
                    edtSearch.setText("");
                    keyWord = "";
                    break;
                case REQUEST_CODE_TRADE:
                    // Result of the person detail screen opened by onClickPeople; its traded flag
                    // and idKonnects are copied onto the remembered card.
                    if (data != null && data.hasExtra(KardFragment.KEY_RESULT_TRADE)) {
                        VSKard kardData = data.getParcelableExtra(KardFragment.KEY_RESULT_TRADE);
                        mCurrentItem.setIsTraded(kardData.getIsTraded());
                        mCurrentItem.setIdKonnects(kardData.getIdKonnects());
                    }
                    break;
                case REQUEST_CODE_TRADE_STORE:
                    if (data != null && data.hasExtra("kard")) {
                        ItemMarketDetail kardData = (ItemMarketDetail) data.getSerializableExtra("kard");
                        mCurrentItem.setIsTraded(kardData.isTrade());
                        mCurrentItem.setIdKonnects(kardData.getIdKonnects());
                    }
                    break;
                case REQUEST_CODE_FILTER_CATEGORY:
                    if (data != null) {
                        if (data.getExtras() != null) {
                            // Stores the new category and restarts from page 1 with the current
                            // trimmed keyword.
                            BusinessCategoryModel item = data.getExtras().getParcelable("KEY_FILTER_BUSINESS_CATEGORY");
                            keyWord = edtSearch.getText().toString().trim();
                            categoryId = item.getId();
                            pageIndex = 1;
                            search();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a location from the current city name and the parsed coordinates only when none
        // has been returned yet, so a location set earlier is kept across resumes.
        if (locationItem == null) {
            locationItem = new ItemCity(Constant.currentCity, String.valueOf(currentLatLng.latitude),
                    String.valueOf(currentLatLng.longitude));

        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.lantarex.greencom.R.id.imv_filter_category) {
            OpenActivityUtils.openFilterBusinessCategory(this, categoryId, REQUEST_CODE_FILTER_CATEGORY);
        }
    }

    @Override
    public void onClickPeople(VSKard item) {
        // Kept so that the REQUEST_CODE_TRADE result can update this card.
        mCurrentItem = item;
        Utils.goToPeopleDetail(this, item, REQUEST_CODE_TRADE);
    }

    @Override
    public void onClickBusiness(VSKard item, int position) {
    }
}
