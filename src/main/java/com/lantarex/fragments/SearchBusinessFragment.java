/*
 * Shows a paged, searchable list of nearby businesses. Requests go out through
 * LantarexController.getBusinessPeople with the current city's coordinates, keyword and category,
 * and the answers come back later as BusinessPeopleEvent on the shared EventBus. search() resets
 * to page 1 and marks the list for clearing, the scroll listener asks for the next page, and
 * responseBusinessAndPeople merges each answer into the adapter. pageIndex, keyWord, categoryId,
 * mCurrentCity and isNeedClear are shared state: they are read when a request is built and changed
 * by the keyboard action, the city picker and the category filter results. The fragment stays
 * registered on the bus from onCreate until onDestroy.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SelectCityActivity;
import com.lantarex.utility.Utils;

public class SearchBusinessFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, KonnectSearchListAdapter.onClickBussinessAndPeople {

    private ListView mPeopleBusinessList;
    private KonnectSearchListAdapter mPeopleBusinessAdapter;
    private TextView mTxtNoResults;
    /**
     * Card last opened from the list; a REQUEST_CODE_TRADE_STORE result writes its traded flag and
     * idKonnects back onto it.
     */
    private VSKard mCurrentItem;
    private TextView txtAddressFull;
    private EditText edtSearch;
    /**
     * City whose latitude and longitude are sent with every request; replaced by city picker
     * results.
     */
    private ItemCity mCurrentCity;
    private ImageView imvFilterCategories;
    private TextView txtCategoryName;

    /**
     * 1-based page of the next request; the scroll listener increments it, search() resets it, and
     * a failed later page steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Category id sent with every request; stays -1 until the filter screen returns a category.
     */
    private int categoryId = -1;
    private String keyWord = "";
    private final int REQUEST_CODE_SELECT_CITY = 1001;
    private final int REQUEST_CODE_SEARCH_DONE = 1002;
    private final int REQUEST_CODE_TRADE_STORE = 1004;
    private final int REQUEST_CODE_FILTER_CATEGORY = 1005;
    /**
     * Sent as the last request argument; the people tab sends 1 in the same position.
     */
    private final int FILTER_BUSINESS = 9;
    /**
     * Set by search() so that the first successful response after a new search empties the adapter
     * before adding items; cleared once that happens.
     */
    private boolean isNeedClear = false;
    private ConstraintLayout rlSetLocation;

    public SearchBusinessFragment() {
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
        return inflater.inflate(R.layout.fragment_konnect_business_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The city must be loaded before initView, which shows its name and sends its coordinates
        // in the first request; the same coordinates are also saved to the session store.
        mCurrentCity = Utils.getCurrentCity(mContext);
        LantarexSessionStore.storageUserLocation(mContext, mCurrentCity.getLatitude(), mCurrentCity.getLongitude());
        initView(view);
    }

    private void initView(View view) {
        // Views are bound first because every later step in initView uses them.
        bindView(view);
        ((MainNewActivity) getActivity()).showIcon(R.id.main_img_home);
        ((MainNewActivity) getActivity()).setTitleMain(mContext.getResources().getString(R.string.search));

        txtAddressFull.setText(mCurrentCity.getAdminName1());
        txtCategoryName.setText(getString(R.string.category_all));
        // The adapter is set before handleEvent installs the scroll listener, which reads the
        // adapter's count.
        mPeopleBusinessAdapter = new KonnectSearchListAdapter(getActivity(), this);
        mPeopleBusinessList.setAdapter(mPeopleBusinessAdapter);
        isShowResults(true);
        handleEvent();
        setKonnectSearchAction();
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(txtCategoryName, "fonts/Poppins-SemiBold.ttf");
        commonShowProgressDialog();
        // The first request asks for page 1 with an empty keyword and categoryId -1.
        loadBusiness(true, pageIndex, pageSize);
    }

    private void bindView(View rootView) {
        txtAddressFull = (TextView) rootView.findViewById(R.id.txt_address_full);
        mTxtNoResults = (TextView) rootView.findViewById(R.id.tv_search_no_results);
        edtSearch = rootView.findViewById(com.lantarex.greencom.R.id.edt_search);
        edtSearch.setHint(mContext.getString(R.string.search_with_business_category));

        rlSetLocation = rootView.findViewById(R.id.ln_location_container);
        txtCategoryName = rootView.findViewById(com.lantarex.greencom.R.id.txt_category_name);
        imvFilterCategories = rootView.findViewById(com.lantarex.greencom.R.id.imv_filter_category);
        txtCategoryName = rootView.findViewById(com.lantarex.greencom.R.id.txt_category_name);

        mPeopleBusinessList = (ListView) rootView.findViewById(R.id.lv_business_people);

        rlSetLocation.setOnClickListener(this);
        imvFilterCategories.setOnClickListener(this);

        imvFilterCategories.setVisibility(View.VISIBLE);
    }

    private void search() {
        // Restarts paging for the current query: page 1, the next response replaces the list, and
        // the trimmed text becomes the keyword. Example: typing "  bakery " sends keyword "bakery"
        // for page 1.
        pageIndex = 1;
        isNeedClear = true;
        keyWord = edtSearch.getText().toString().trim();
        loadBusiness(true, pageIndex, pageSize);
    }

    private void handleEvent() {
        mPeopleBusinessList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The next page loads only when scrolling stops with the last row visible and the
                // previous answer filled a whole page. Example: 20 rows loaded after page 2
                // returned 10 items, last visible position reaches 19, so page 3 is requested.
                // isLoadingMore is cleared first so a second request for the same page cannot go
                // out before the answer arrives.
                if (scrollState == SCROLL_STATE_IDLE
                        && mPeopleBusinessList.getLastVisiblePosition() >= mPeopleBusinessAdapter.getCount() - 1
                        && isLoadingMore) {
                    isLoadingMore = false;
                    pageIndex++;
                    loadBusiness(true, pageIndex, pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The pageIndex and pageSize parameters shadow the fields, and the request uses the values
     * passed in. The result does not return here; it arrives later as a BusinessPeopleEvent in
     * responseBusinessAndPeople.
     */
    private void loadBusiness(boolean isShowProgressbar, int pageIndex, int pageSize) {
        if (isShowProgressbar) {
            commonShowProgressDialog();
        }
        LantarexController.getBusinessPeople(keyWord, 11,
                mCurrentCity.getLatitude(), mCurrentCity.getLongitude(), pageIndex, pageSize, TAG, categoryId, FILTER_BUSINESS);
    }

    @Subscribe()
    public void responseBusinessAndPeople(BusinessPeopleEvent event) {
        // Events that checkFilterName rejects are ignored, so this handler does not act on every
        // BusinessPeopleEvent posted on the shared bus.
        if (!checkFilterName(event)) {
            return;
        }
        // All view updates run on the UI thread, because the event may be posted from another
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // Clearing here rather than in search() keeps the old rows on screen until the
                    // new first page arrives.
                    if (isNeedClear) {
                        isNeedClear = false;
                        mPeopleBusinessAdapter.clearData();
                    }
                    // An empty page hides the list only on page 1; an empty later page leaves the
                    // rows already shown.
                    if (event.getBusinessPeopleArr().size() > 0) {
                        isShowResults(true);
                    } else if (pageIndex == 1) {
                        isShowResults(false);
                    }

                    // A full page (10 items at the default size) means more results may exist, so
                    // scroll loading is turned back on. A short page, such as 7 items, leaves it
                    // off and ends paging.
                    if (event.getBusinessPeopleArr().size() == pageSize) {
                        isLoadingMore = true;
                    }
                    mPeopleBusinessAdapter.setItems(event.getBusinessPeopleArr());
                } else {
                    // A failed later page is undone so that the next scroll to the bottom asks for
                    // the same page number again; a failed page 1 only shows the error.
                    if (pageIndex > 1) {
                        pageIndex--;
                        isLoadingMore = true;
                    }
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Switches between the result list and the no-results text; afterwards exactly one of the two
     * is visible.
     */
    private void isShowResults(boolean isShow) {
        if (isShow) {
            mTxtNoResults.setVisibility(View.GONE);
            mPeopleBusinessList.setVisibility(View.VISIBLE);
        } else {
            mTxtNoResults.setVisibility(View.VISIBLE);
            mPeopleBusinessList.setVisibility(View.GONE);
        }
    }

    private void setKonnectSearchAction() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key starts a search, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    commonShowProgressDialog();
                    search();
                    Utils.hideKeyBoard(edtSearch);
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including cancellations, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_DONE:
                    ItemCity locationItem = (ItemCity) data.getExtras().get("locationItem");
                    // mCurrentCity is replaced even when the extra is null; only the address label
                    // is guarded. The keyword is cleared here, but no new request is sent.
                    mCurrentCity = locationItem;
                    if (locationItem != null) {
                        txtAddressFull.setText(Utils.getLocationAddress(locationItem.getName()));
                    }
                    edtSearch.setText("");
                    keyWord = "";
                    break;
                case REQUEST_CODE_TRADE_STORE:
                    if (data != null && data.hasExtra("kard")) {
                        ItemMarketDetail kardData = (ItemMarketDetail) data.getSerializableExtra("kard");
                        mCurrentItem.setIsTraded(kardData.isTrade());
                        mCurrentItem.setIdKonnects(kardData.getIdKonnects());
                    }
                    break;
                case REQUEST_CODE_SELECT_CITY:
                    ItemCity city = (ItemCity) data.getExtras().get("SelectLocationActivityLoc");
                    // The location is saved and the city replaced only when the latitude or
                    // longitude differs from the current city. search() runs in either case and
                    // restarts at page 1 with the current keyword.
                    if (city != null && (!mCurrentCity.getLatitude().equals(city.getLatitude()) ||
                            !mCurrentCity.getLongitude().equals(city.getLongitude()))) {
                        LantarexSessionStore.storageUserLocation(mContext, city.getLatitude(),
                                city.getLongitude());
                        mCurrentCity = city;
                        // The address label keeps its old text when the picked city has no
                        // formatted address.
                        if (city.getFormattedAddress() != null)
                            txtAddressFull.setText(Utils.getLocationAddress(city.getFormattedAddress()));
                    }
                    search();
                    break;

                case REQUEST_CODE_FILTER_CATEGORY:
                    if (data != null) {
                        if (data.getExtras() != null) {
                            // Shows the category name, stores its id for later requests and
                            // restarts the search from page 1; the progress dialog covers the
                            // wait.
                            commonShowProgressDialog();
                            BusinessCategoryModel item = data.getExtras().getParcelable("KEY_FILTER_BUSINESS_CATEGORY");
                            UpdateFilterText(item);
                            categoryId = item.getId();
                            search();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.lantarex.greencom.R.id.btn_clear) {
            edtSearch.setText("");
        } else if (viewId == R.id.ln_location_container) {
            Intent intentSetLocation = new Intent(getActivity(), SelectCityActivity.class);
            // The picker gets true when the country code is US or CA, compared ignoring case, and
            // false otherwise.
            if (Constant.countryCode.equalsIgnoreCase("US") ||
                    Constant.countryCode.equalsIgnoreCase("CA"))
                intentSetLocation.putExtra("SelectLocationActivity_ext_is_localese", true);
            else
                intentSetLocation.putExtra("SelectLocationActivity_ext_is_localese", false);

            startActivityForResult(intentSetLocation, REQUEST_CODE_SELECT_CITY);
        } else if (viewId == com.lantarex.greencom.R.id.imv_filter_category) {
            // The current categoryId is handed to the filter screen, and its answer comes back
            // through REQUEST_CODE_FILTER_CATEGORY.
            OpenActivityUtils.openFilterBusinessCategory(this, categoryId, REQUEST_CODE_FILTER_CATEGORY);
        }
    }

    @Override
    public void onClickPeople(VSKard item) {
    }

    @Override
    public void onClickBusiness(VSKard item, int position) {
        // Kept so that the REQUEST_CODE_TRADE_STORE result can update this card.
        mCurrentItem = item;
        Utils.goToStoreConnectDetail(getActivity(), item, REQUEST_CODE_TRADE_STORE);
    }

    private void UpdateFilterText(BusinessCategoryModel item) {
        txtCategoryName.setText(item.getName());
    }
}
