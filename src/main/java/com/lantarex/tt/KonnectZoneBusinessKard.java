/*
 * Loads a merchant's business kards near a location and shows them in a gallery and a list that
 * share one backing list. The screen also lets the user connect to or disconnect from the store,
 * chat with it, or share the selected kard. onCreate reads the intent extras, registers with the
 * event bus and a broadcast receiver, builds the adapters and requests the first page. Each
 * GetBusinessKardInfoEvent is merged into mDataKards, and a handler message then runs bindData,
 * which refreshes both adapters and reselects the remembered kard. Store details come from the
 * intent or from a StoreInfoEvent and drive the connect and chat buttons through displayConnect.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.AbstractGalleryAdapter;
import com.lantarex.adapter.AbstractListViewKonnectAdapter;
import com.lantarex.adapter.KonnectGalleryAdapter;
import com.lantarex.adapter.KonnectPeopleListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.chat.ChatUtils;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetBusinessKardInfoEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.events.UntradeEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemHomeInterests;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKArrayList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class KonnectZoneBusinessKard extends KonnectBaseActivity {
    /**
     * Holds the same key string as KONNECT_BUSINESS_MARKET_ITEM, so either constant reads the same
     * extra.
     */
    public static final String KONNECT_BUSINESS_ = "konnect_business_market_item";
    public static final String KONNECT_BUSINESS_CATEGORY_ITEM = "konnect_business_category_item";
    /**
     * Extra key for the merchant kard id; onCreate reads it with getLongExtra and a default of 0
     * when the extra is absent.
     */
    public static final String KONNECT_BUSINESS_ID_KARDS = "konnect_business_id_kards";
    public static final String KONNECT_BUSINESS_MARKET_ITEM = "konnect_business_market_item";
    /**
     * Codes for messages posted to mHandler and dispatched in handleMessage; unknown codes go to
     * the superclass.
     */
    private static final int MSG_GET_LIST_BUSINESS_KARD_SUCCESS = 0X02;
    private static final int MSG_HIDE_PROGRESS = 1;
    private static final int MSG_SHOW_PROGRESS = 0;
    /**
     * String form of the remembered kard, either an fk kard id or an ItemLocaleze item id;
     * selectKard uses it only when mSelectedIdKard is not positive, and an empty string means
     * nothing is remembered by this key.
     */
    String mSelectedItemId = "";
    /**
     * Numeric fk kard id of the remembered kard; -1 means none, and selectKard matches it first
     * whenever it is greater than zero.
     */
    long mSelectedIdKard = -1L;
    private AbstractGalleryAdapter mGalleryAdapter;
    private AbstractListViewKonnectAdapter mListViewAdapter;

    /**
     * Single list handed to both adapters and to setData, so additions, removals and state copies
     * made here show once the adapters are notified.
     */
    private VKArrayList<VSKard> mDataKards = new VKArrayList<>();
    private TaskExecuter.TaskTemplate<Void, ArrayList<ItemLocaleze>> mTaskLoadBusinessKardList;
    String resultMessage = "";
    private BroadcastReceiver mReceiver;
    VSKard mSelectedKard;
    private ItemMarketDetail mItemMarketDetail;
    private ItemCity mSelectedCity;
    private String lat;
    private String lon;
    /**
     * Paging state: page 1 replaces the list and later pages append; a response shorter than
     * pageSize sets isNoMoreData, which stops the scroll listener from asking for more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean isNoMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registered before any request is sent so the @Subscribe handlers below can receive the
        // responses to the requests made later in onCreate.
        EventBus.getInstance().register(this);
        if (mReceiver == null) {
            // Merges a kard whose state changed elsewhere into the matching entry of mDataKards,
            // remembers that entry for reselection, and rebinds the views.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    VSKard kard;
                    try {
                        // Any failure while reading the extra ends handling without touching the
                        // list.
                        kard = intent.getParcelableExtra("kard");
                    } catch (Exception e) {
                        return;
                    }
                    if (mDataKards == null || kard == null) {
                        return;
                    }
                    for (int i = 0; i < mDataKards.size(); i++) {
                        VSKard tmp = mDataKards.get(i);
                        // When both sides are ItemLocaleze, merchants are matched by fk kard id
                        // and everything else by item id; other kard types fall through to
                        // equalsIdWith.
                        if (kard instanceof ItemLocaleze
                                && tmp instanceof ItemLocaleze) {
                            ItemLocaleze rhs = (ItemLocaleze) kard;
                            ItemLocaleze lhs = (ItemLocaleze) tmp;
                            // A merchant match also needs a known fk kard on the list entry; when
                            // the entry's fk kard is -1, the item-id comparison below is used
                            // instead.
                            if (rhs.isMerchant() && tmp.getFkKard() != -1L) {
                                if (lhs.getFkKard() == rhs.getFkKard()) {
                                    lhs.setIsTraded(rhs.getIsTraded());
                                    lhs.setApproved(rhs.getApproved());
                                    lhs.setIsMute(rhs.getIsMute());

                                    lhs.setIdKonnects(rhs.getIdKonnects());
                                    lhs.setStarRank(rhs.getStarRank());
                                    lhs.setCountRating(rhs.getCountRating());

                                    // Only the string key is updated here, so selectKard finds
                                    // this entry through mSelectedItemId unless mSelectedIdKard is
                                    // already positive.
                                    mSelectedItemId = "" + lhs.getFkKard();
                                    break;
                                }
                            } else if (lhs.getItemId().equals(rhs.getItemId())) {
                                lhs.setIsTraded(rhs.getIsTraded());
                                lhs.setApproved(rhs.getApproved());
                                lhs.setIsMute(rhs.getIsMute());

                                lhs.setIdKonnects(rhs.getIdKonnects());
                                // The non-merchant path also copies the fk kard id, because the
                                // broadcast item may carry a kard id that the list entry lacks.
                                lhs.setFkKard(rhs.getFkKard());
                                lhs.setStarRank(rhs.getStarRank());
                                lhs.setCountRating(rhs.getCountRating());

                                // Prefers the kard id when one exists: with fkKard 42 this stores
                                // "42", and with 0 or -1 it stores the item id.
                                mSelectedItemId = "" + (lhs.getFkKard() > 0 ? lhs.getFkKard() : lhs.getItemId());
                                break;
                            }
                        } else if (tmp.equalsIdWith(kard)) {
                            tmp.updateAfterStateChanged(kard);

                            mSelectedIdKard = tmp.getFkKard();

                            mSelectedItemId = "";
                            break;
                        }
                    }
                    // Rebinds even when no entry matched, which also reselects the current kard.
                    bindData();
                }
            };
            // Only intents sent with this action string reach the receiver; it is unregistered in
            // onDestroy.
            registerReceiver(mReceiver, new IntentFilter("lantarex.intent.filter"));
        }
        // Message shown by setResultSearch when the list is empty and hidden otherwise.
        resultMessage = getResources().getString(R.string.konnect_category_result);
        mKonnectCategory = (ItemKonnectCategory) getIntent()
                .getSerializableExtra(KonnectZoneBusinessKard.KONNECT_BUSINESS_CATEGORY_ITEM);
        mItemMarketDetail = (ItemMarketDetail) getIntent()
                .getSerializableExtra(KonnectZoneBusinessKard.KONNECT_BUSINESS_MARKET_ITEM);
        // Defaults to 0 when the caller passed no merchant id.
        mIdKardMerchant = getIntent().getLongExtra(KONNECT_BUSINESS_ID_KARDS,0);
        // City coordinates are preferred, and a missing or blank latitude or longitude falls back
        // separately to the Constant values.
        mSelectedCity = (ItemCity) getIntent().getSerializableExtra("KonnectBusiness_ext_city_item");
        if (mSelectedCity != null){
            lat = mSelectedCity.getLatitude();
            lon = mSelectedCity.getLongitude();
        }
        if (lat == null || lat.equals("")){
            lat = Constant.latitude;
        }
        if (lon == null || lon.equals("")){
            lon = Constant.longitude;
        }
        // Konnect type 5 is handled as events: the search hint changes here, and
        // handleGetInfoBusinessKard drops out-of-date items.
        if(mKonnectCategory.getKonnectType() == 5){
            mSearchEdt.setHint(getString(R.string.txt_event));
        }
        // initOnUI must run before the request, because the response path calls bindData, which
        // uses both adapters.
        disableSwipe();
        initOnUI();
        getListBusinessKard();

    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                commonShowProgressDialog();
                // Drops any queued duplicate show requests so the dialog is not shown again after
                // it has been dismissed.
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                break;
            case MSG_HIDE_PROGRESS:
                commonDismissProgressDialog();
                break;
            // Posted by handleGetInfoBusinessKard once mDataKards holds the new page.
            case MSG_GET_LIST_BUSINESS_KARD_SUCCESS:
                bindData();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the message and trade buttons after returning from a screen that those
        // buttons launched.
        isButtonClicked = false;
        setResultSearch(false, resultMessage);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the activity is destroyed.
        unregisterReceiver(mReceiver);
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void reDrawAdapter(int screenHeight) {
        // Only the gallery depends on screen height; the list adapter is left as it is.
        mGalleryAdapter.setScreenHeight(screenHeight);
        mGalleryAdapter.notifyDataSetChanged();
    }

    /**
     * The gallery adapter is rebuilt on every call, while the list adapter is created once; both
     * are bound to mDataKards.
     */
    protected void initOnUI() {
        mGalleryAdapter = new KonnectGalleryAdapter(this, mDataKards, isUS,
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mParentHeight,
                mHandler);
        if (mListViewAdapter == null) {
            mListViewAdapter = new KonnectPeopleListAdapter(KonnectZoneBusinessKard.this, mHandler,
                    mDataKards, isUS,
                    (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        }
        mListView.setAdapter(mListViewAdapter);

        mGalleryView.setAdapter(mGalleryAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the soft keyboard.
                hideKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Requests the next page once the last row is visible: with 20 rows, first visible
                // 15 and 5 visible, 15 + 5 >= 20 sets pageIndex to 2 and sends the request.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                    if (!isNoMoreData) {
                        pageIndex++;
                        getListBusinessKard();
                    }
                }
            }
        });
        // These clicks are handled by onClick below after the superclass has had them.
        rel_view_kard.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvConnectStore.setOnClickListener(this);
    }

    /**
     * With an empty list this hides the gallery and bottom cover and shows the no-result message;
     * otherwise it makes the first gallery item the selected kard, settles the store info,
     * refreshes both adapters and then reselects the remembered kard.
     */
    private void bindData() {
        if (mDataKards == null || mDataKards.isEmpty()) {
            mBottomCover.setVisibility(View.INVISIBLE);
            mGalleryView.setVisibility(View.INVISIBLE);
            setResultSearch(true, resultMessage);
        } else {
            mViewConnect.setVisibility(View.VISIBLE);
            // The first kard is the one whose store info checkDataItemMarket loads when no market
            // detail is held yet.
            mSelectedKard = mGalleryAdapter.getItem(0);
            checkDataItemMarket();
            setResultSearch(false, resultMessage);
            mBottomCover.setVisibility(View.VISIBLE);
            mGalleryView.setVisibility(View.VISIBLE);
            mGalleryAdapter.setData(mDataKards);
            mGalleryAdapter.notifyDataSetChanged();
            mListViewAdapter.setData(mDataKards);
            mListViewAdapter.notifyDataSetChanged();
            selectKard();
        }
    }

    /**
     * A market detail passed in the intent or received earlier is used directly; otherwise it is
     * fetched for the selected kard and arrives in responseStoreInfo.
     */
    private void checkDataItemMarket() {
        if (mItemMarketDetail != null) {
            displayConnect();
        } else {
            getStoreInfo(mSelectedKard.getFkKard());
        }

    }

    private void getStoreInfo(long idKard) {
        showProgressDialog();
        // TAG tags the request so that responseStoreInfo can keep only its own answers through
        // checkFilterName.
        LantarexController.getStoreInfo(idKard, TAG);
    }

    /**
     * Builds the title from the near-location HTML plus a mutual count (1 uses the singular
     * string, 3 the plural), then rebuilds the bottom bar: traded kards get view, message and
     * share, and untraded kards get trade, message and share with the trade control reset.
     */
    private void onKardSelected(VSKard kard) {
        if (kard != null) {
            final long numberMutual = kard.getNumberMutual();
            String title = mNearLocationHtml;

            if (numberMutual > 0) {
                title += " <b style=\"font-size:14px\">&#149</b> " + kard.getNumberMutual() + " "
                        + (kard.getNumberMutual() == 1 ? getString(R.string.text_common_trade)
                        : getString(R.string.text_common_trades));
            }

            setTitle(Html.fromHtml(title));

            // Clear for use
            mBottomCover.removeAllViews();
            // Made visible here because the untraded branch below adds it back to the bottom
            // cover.
            rel_trade.setVisibility(View.VISIBLE);

            if (kard instanceof ItemLocaleze) {
                textKonnectInfo.setVisibility(View.GONE);
                textKonnectAdressCity.setVisibility(View.GONE);
                textKonnectLastUpdate.setVisibility(View.GONE);
                textKonnectBusinessAdressCity.setVisibility(View.VISIBLE);
                String conNectOnline = "";
                conNectOnline = getResources().getString(R.string.Konnect_isonline);
                ItemLocaleze mItemLocaleze = (ItemLocaleze) kard;
                // An isOnline value of 1 reads as online, and any other value as offline.
                if (mItemLocaleze.getIsOnline() == 1) {
                    conNectOnline = getResources().getString(R.string.Konnect_isonline);
                } else {
                    conNectOnline = getResources().getString(R.string.Konnect_isoffline);
                }
                if (kard.getIsTraded() > 0) {
                    mBottomCover.addView(rel_view_kard);
                    mBottomCover.addView(rel_message);
                    mBottomCover.addView(rel_share_kard);
                    rel_message.getChildAt(2).setVisibility(View.VISIBLE);
                    textIsKonnect.setText(conNectOnline + " "
                            + getResources().getString(R.string.kollection_dot_separate) + " "
                            + getResources().getString(R.string.Konnect_istraded));
                } else {
                    mBottomCover.addView(rel_trade);
                    mBottomCover.addView(rel_message);
                    mBottomCover.addView(rel_share_kard);
                    rel_message.getChildAt(2).setVisibility(View.VISIBLE);
                    rel_icon_status_trade.setChecked(false);
                    rel_text_status_trade.setText(R.string.trade);
                    rel_trade.setEnabled(true);
                    textIsKonnect
                            .setText(conNectOnline
                                    + " "
                                    + getResources().getString(R.string.kollection_dot_separate)
                                    + " "
                                    + getResources().getString(R.string.Konnect_swipe_up_to_trade));
                }
                String cityName = "";
                // Merchants show no city; other kards show the trimmed city name in bold black, or
                // an empty text when the trimmed name is blank.
                if (mItemLocaleze.isMerchant()) {
                    textKonnectBusinessAdressCity.setText("");
                } else {
                    if (!mItemLocaleze.getCityName().trim().equals("")) {
                        cityName = "<b>" + mItemLocaleze.getCityName().trim() + "</b>";
                    }
                    if (!cityName.equals("")) {
                        textKonnectBusinessAdressCity
                                .setText(Html.fromHtml("<font color='#ff000000'>" + cityName
                                        + "</font>"));
                    } else {
                        textKonnectBusinessAdressCity.setText("");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_KARDS_TO_SHARE:
                    ArrayList<VSKard> result = data
                            .getParcelableArrayListExtra("extraresultkardchoice");

                    // Joins ids with ';' and no trailing separator: kards with fk 5, 7, 9 and
                    // users 1, 2, 3 give "5;7;9" and "1;2;3"; the share then runs off the main
                    // thread in ShareKardRunnable.
                    if (result != null && !result.isEmpty()) {
                        String ids = "";
                        String idUsers = "";
                        int countIdName = 0;
                        for (VSKard vsKard : result) {
                            if (countIdName == result.size() - 1) {
                                ids += vsKard.getFkKard();
                                idUsers += vsKard.getFkUser();
                            } else {
                                ids += vsKard.getFkKard() + ";";
                                idUsers += vsKard.getFkUser() + ";";
                            }
                            countIdName++;
                        }
                        showMessage(this, getString(R.string.share_kard_starting));
                        mTaskExcuter.execute(new ShareKardRunnable(mSelectedKard, ids, idUsers));
                    }
                    break;
                case REQUEST_CODE_ADD_KARD_TO_TAG:
                    ArrayList<VSKard> listKardAdded = data
                            .getParcelableArrayListExtra("List_adding_result");
                    // Appends the returned kards to the shared list and refreshes the gallery
                    // data, then sets reload flag 7 through RequestUtils.
                    mDataKards.addAll(listKardAdded);
                    mGalleryAdapter.setData(mDataKards);
                    RequestUtils.setReloadFlag(7);
                    break;
            }
        }
    }

    protected void gotoBackkard(int location) {
        // Same key as in the receiver: the fk kard id when it is positive, otherwise the
        // ItemLocaleze item id, so this cast assumes an ItemLocaleze whenever fk is 0 or less.
        mSelectedItemId = (mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId());

        // Kards of type 9 or 3, or approved ones, open the store detail; any other kard triggers
        // swipeUp instead.
        if (!(mSelectedKard.getFkKardType() == 9 || mSelectedKard.getFkKardType() == 3 || mSelectedKard.getApproved() > 0)) {
            swipeUp();
        } else {

            mSelectedIdKard = mSelectedKard.getFkKard();
            commonShowProgressDialog();
            if (mSelectedKard instanceof ItemLocaleze) {
                if ((mSelectedKard.getLatitude() != null && mSelectedKard.getLatitude()
                        .length() > 0)
                        && (mSelectedKard.getLongitude() != null && mSelectedKard
                        .getLongitude().length() > 0)) {
                } else {
                    // Missing or empty coordinates are both normalised to empty strings before the
                    // detail screen opens.
                    mSelectedKard.setLatitude("");
                    mSelectedKard.setLongitude("");
                }
                // The detail screen receives mItemMarketDetail, not the selected kard.
                goToStoreDetail();

            }
            commonDismissProgressDialog();
        }
    }

    private void goToStoreDetail() {
        Utils.goToStoreConnectDetail(KonnectZoneBusinessKard.this, mItemMarketDetail);
    }

    private long mIdKardMerchant;
    private ItemKonnectCategory mKonnectCategory;

    /**
     * Runs on the bus thread, so it drops events meant for other screens and moves the UI work to
     * the main thread; on success it stores the detail and updates the connect buttons, and on
     * failure it shows the error.
     */
    @Subscribe
    public void responseStoreInfo(StoreInfoEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (event.getStatus()) {
                    mItemMarketDetail = event.getItemMarketDetail();
                    displayConnect();

                } else {
                    Utils.showAlertDialog(mContext, "", event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Looks up the kard to select: first by mSelectedIdKard when it is positive, then by
     * mSelectedItemId when it is non-empty, and otherwise index 0; if no match is found, the
     * gallery keeps its current selection, and whatever the gallery then reports as selected is
     * rendered.
     */
    protected void selectKard() {
        int i = -1;
        if (mSelectedIdKard > 0) {
            for (int index = 0; index < mGalleryAdapter.getCount(); index++) {
                VSKard kard = mGalleryAdapter.getItem(index);
                if (kard.getFkKard() == mSelectedIdKard) {
                    i = index;
                    break;
                }
            }
        } else if (mSelectedItemId.length() > 0) {
            for (int index = 0; index < mGalleryAdapter.getCount(); index++) {
                VSKard kard = mGalleryAdapter.getItem(index);
                boolean isMatch;
                if (kard instanceof ItemLocaleze) {
                    isMatch = ((ItemLocaleze) kard).getItemId().equals(mSelectedItemId);
                } else {
                    // Non-Localeze kards are compared by fk id as text, so "42" matches a kard
                    // with fkKard 42.
                    isMatch = mSelectedItemId.equals(kard.getFkKard() + "");
                }
                if (isMatch) {
                    i = index;
                    break;
                }
            }
        } else {
            // Nothing remembered: fall back to the first kard
            i = 0;
        }
        if (i >= 0) {
            mGalleryView.setSelection(i);
        }
        VSKard kardInCenter = (VSKard) mGalleryView.getSelectedItem();
        onKardSelected(kardInCenter);
    }

    protected void doSearchKard() {
        String key = mSearchEdt.getText().toString();
    }

    /**
     * The merchant id is sent as text together with the resolved coordinates; the answer arrives
     * in onGetInfoBusinessKard.
     */
    private void getListBusinessKard() {
        showProgressDialog();
        LantarexController.getInfoBusinessKard(String.valueOf(mIdKardMerchant), lat, lon, TAG);
    }

    @Subscribe
    public void onGetInfoBusinessKard(GetBusinessKardInfoEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is dismissed before either branch, so a failed page still
                // ends the spinner.
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    handleGetInfoBusinessKard(event);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void handleGetInfoBusinessKard(GetBusinessKardInfoEvent event) {
        ArrayList<ItemLocaleze> listBusiness = (ArrayList<ItemLocaleze>) event.getData();

        // With pageSize 20, a page of 12 items marks the end of data and no more pages are
        // requested.
        if (listBusiness.size() < pageSize) {
            isNoMoreData = true;
        }
        // The first page replaces the current contents, and later pages are appended after them.
        if (pageIndex == 1) {
            mDataKards.clear();
        }
        // For events, an item is kept only when Utils.compareOnlyDate of its start date against
        // the current time returns zero or more.
        if (mKonnectCategory.getKonnectType() == 5) {
            List<ItemLocaleze> listEventNotOutDate = new ArrayList<ItemLocaleze>();
            for (ItemLocaleze itemLocaleze : listBusiness) {
                Date startDateFormat = Utils.getDateObjectFromStringDate(
                        itemLocaleze.getStartDate(),
                        Constant.TIME_FORMAT_STR_EVENT_SOURCE);
                long timeDiffWithCurrentTime = Utils.compareOnlyDate(startDateFormat,
                        Calendar.getInstance().getTime());
                if (timeDiffWithCurrentTime >= 0) {
                    listEventNotOutDate.add(itemLocaleze);
                }
            }
            mDataKards.addAll(listEventNotOutDate);
        } else {
            mDataKards.addAll(listBusiness);
        }

        // Binding is handed to the handler instead of being called directly from here.
        mHandler.sendEmptyMessage(MSG_GET_LIST_BUSINESS_KARD_SUCCESS);

    }

    @Override
    protected void doSearch() {
        doSearchKard();
    }

    @Override
    protected void doAdd() {
    }

    @Override
    protected void shareEmail() {
        // Email sharing only closes the share options.
        hideShareOption();
    }

    @Override
    protected void shareIntroduce() {
        // Remembers the shared kard under both keys so it is reselected after the list rebinds;
        // the picker's answer comes back in onActivityResult.
        VSKard kard_share = (VSKard) mGalleryView.getSelectedItem();
        mSelectedKard = kard_share;
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = (mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId());
        Intent sharceIntent = new Intent(KonnectZoneBusinessKard.this,
                SelectTradedKardShare.class);
        sharceIntent.putExtra("kardtoshare", kard_share);
        sharceIntent.putExtra("com.lantarex.selecttradedkardshare.key_hide_title", true);
        startActivityForResult(sharceIntent, REQUEST_CODE_SELECT_KARDS_TO_SHARE);
        hideShareOption();
    }

    @Override
    protected void messageClicked() {
        VSKard kardToChat = (VSKard) mGalleryView.getSelectedItem();
        mSelectedKard = kardToChat;
        // Kards without a valid fk id are rejected before the double-tap guard, so isButtonClicked
        // stays clear for them.
        if (mSelectedKard.getFkKard() < 0) {
            //Invalid FkKardId
            Utils.showToast(getApplicationContext(), R.string.message_will_not_available);
            return;
        }
        // Ignores repeat taps until onResume or a failed channel lookup clears the flag.
        if (isButtonClicked) {
            return;
        }
        isButtonClicked = true;
        mSelectedIdKard = mSelectedKard.getFkKard();
        getChannelSid(kardToChat.getFkUser());
    }

    private void getChannelSid(long idUserFriend) {
        commonShowProgressDialog();
        ChatUtils.getChannelSid(mContext, idUserFriend, TAG);
    }

    /**
     * On success this opens the conversation for the returned channel; on failure it re-enables
     * the button so the user can retry, and it dismisses the progress dialog either way.
     */
    @Subscribe
    public void responseChannelSid(ChannelSidEvent event) {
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

    /**
     * Only a traded, approved ItemFullProperKard opens BackkardIdentity with contact details; for
     * any other kard isButtonClicked stays set until onResume clears it.
     */
    @Override
    protected void tradeContactClicked() {
        if (isButtonClicked) {
            return;
        }
        isButtonClicked = true;
        VSKard kardsContact = (VSKard) mGalleryView.getSelectedItem();
        mSelectedKard = kardsContact;
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = (mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId());

        if (mSelectedKard.getIsTraded() > 0) {
            if (mSelectedKard.getApproved() > 0) {

                if (mSelectedKard instanceof ItemFullProperKard) {
                    isButtonClicked = true;
                    Intent intent = new Intent(this, BackkardIdentity.class);
                    intent.putExtra("identityKard", mSelectedKard);
                    intent.putExtra("show_contact", true);
                    startActivity(intent);

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_connect_store:
                // A kard whose traded state is not 1 gets a trade request, answered in
                // responseConnectPeople; a traded kard first takes the store's konnect id so the
                // untrade request can refer to it.
                if (mSelectedKard.getIsTraded() != 1) {
                    commonShowProgressDialog();
                    LantarexController.tradePeople(mSelectedKard, TAG);
                } else {
                    mSelectedKard.setIdKonnects(mItemMarketDetail.getIdKonnects());
                    displayConfirmUntrade(mSelectedKard);
                }

                break;

            case R.id.tv_chat:
                // Chat opens a channel with the store's user from mItemMarketDetail, not with the
                // selected kard's user.
                getChannelSid(mItemMarketDetail.getFkUser());
                break;
        }
    }

    /**
     * The positive button sends the untrade request, answered in responseUntrade; the negative
     * button only closes the dialog.
     */
    private void displayConfirmUntrade(final VSKard store) {
        Utils.showAlertDialog(this, "", getString(R.string.untrade_store_confirm_dlg_body),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonShowProgressDialog();
                        LantarexController.untradeStore(store, TAG);
                    }

                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

    }

    /**
     * On success this records the new connection id and trade flag on the detail, refreshes the
     * buttons, puts the detail into the activity result, and opens the success screen.
     */
    @Subscribe
    public void responseConnectPeople(final TradePeopleEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    mItemMarketDetail.setIdKonnects(event.getIdConnect());
                    mItemMarketDetail.setIsTrade(1);
                    displayConnect();
                    updateMarketItemDetail();
                    Utils.goToSuccessTradePeople(mContext, mSelectedKard);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

            }
        });
    }

    @Subscribe
    public void responseUntrade(final UntradeEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful untrade clears the trade flag and resets the konnect id to -1
                // before the buttons are redrawn.
                if (event.getStatus()) {
                    mItemMarketDetail.setIsTrade(0);
                    mItemMarketDetail.setIdKonnects(-1L);
                    displayConnect();
                    updateMarketItemDetail();
                    commonDismissProgressDialog();
                } else {
                    Utils.showToast(mContext, event.getErrorMessage());
                }

                commonDismissProgressDialog();
            }
        });
    }

    /**
     * The caller receives the updated detail under "kard" when this activity finishes with
     * RESULT_OK.
     */
    private void updateMarketItemDetail() {
        Intent intent = new Intent();
        intent.putExtra("kard", mItemMarketDetail);
        setResult(RESULT_OK, intent);
    }

    /**
     * Copies the store's trade state onto the selected kard; a value of 1 shows the connected text
     * and the chat button, and any other value shows connect with chat hidden.
     */
    private void displayConnect() {

            mSelectedKard.setIsTraded(mItemMarketDetail.isTrade());
            if (mSelectedKard.getIsTraded() == 1) {
                tvConnectStore.setText(R.string.connected_text);
                tvChat.setVisibility(View.VISIBLE);
            } else {
                tvConnectStore.setText(R.string.connect_text);
                tvChat.setVisibility(View.GONE);
            }
    }

    @Override
    protected void removePosition(int position) {
        // Negative or out-of-range positions are ignored; a valid removal changes the shared list
        // and refreshes both adapters.
        if (mDataKards == null || position < 0 || position >= mDataKards.size()) {
            return;
        }
        mDataKards.remove(position);
        mGalleryAdapter.notifyDataSetChanged();
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the share request on the task executor and reports back only through mHandler, so all
     * UI updates stay on the main thread.
     */
    private class ShareKardRunnable implements Runnable {
        private String mIdsKard;
        private String mIdsUser;
        private VSKard mSharedKard;

        public ShareKardRunnable(VSKard kard, String idsKardStr, String idsUserStr) {
            mIdsKard = idsKardStr;
            mIdsUser = idsUserStr;
            mSharedKard = kard;
        }

        @Override
        public void run() {
            try {
                String result = BackkardRequestUtils.backkardShareKardIntroduces(mSharedKard, mIdsKard, mIdsUser);
                JSONArray jso = new JSONArray(result);
                // Only the first object's "messages" text is checked, and any value containing
                // SUCCESS counts as success.
                String mess = jso.getJSONObject(0).getString("messages");
                if (mess.contains("SUCCESS")) {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a JSON parse failure, is posted with the exception
                // attached as obj.
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

        }

    }

    /**
     * Builds an interest from the gallery kard at the given index, using its fk id, any available
     * name and its large image; it returns null when the adapter has no kard there.
     */
    @Override
    protected ItemHomeInterests getCurrentSelectedInterest(int scrollIndex) {
        VSKard kard = mGalleryAdapter.getItem(scrollIndex);
        if (kard == null) {
            return null;
        }
        ItemHomeInterests interest = new ItemHomeInterests();

        interest.setId(kard.getFkKard());
        interest.setName(kard.getAnyAvailableName());
        interest.setThumbnail(kard.getImageLarge());

        return interest;
    }

}
