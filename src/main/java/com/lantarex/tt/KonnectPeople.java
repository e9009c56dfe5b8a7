/*
 * Shows a browsable set of people kards (people, audiences or story kards) in a gallery and a list
 * view, both backed by the single list mDataKards. onCreate reads the intent, builds the adapters
 * in initOnUI and runs mLoadFreshDataTask for the first page. Later pages come from loadMoreKard
 * when either view reaches its end, handed back through mHandler so the list only grows on the
 * main thread. A broadcast receiver, event-bus subscribers and returning activities update kards
 * in place. bindData then rebinds and selectKard restores the remembered selection from
 * mSelectedIdKard or mSelectedItemId.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.AbstractGalleryAdapter;
import com.lantarex.adapter.AbstractListViewKonnectAdapter;
import com.lantarex.adapter.KollectionGalleryAdapter;
import com.lantarex.adapter.KonnectPeopleListAdapter;
import com.lantarex.adapter.PeopleGalleryAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.chat.ChatUtils;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemHomeInterests;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKArrayList;

import java.util.ArrayList;

import org.json.JSONArray;

public class KonnectPeople extends KonnectBaseActivity {

    /**
     * The list type is read from the EXT_TYPE extra. It chooses the title, the result message,
     * which request loads data and whether searching filters locally or queries the server.
     */
    public static final int TYPE_PEOPLE = 0;
    public static final int TYPE_AUDIENCES = 1;
    public static final int TYPE_STORY_KARD = 2;
    public static final String EXT_TYPE = "NewKollection_ext_list_type";
    /**
     * When set, the first page comes from a kard list passed in the intent or from the saved home
     * filter preferences, and pageSize drops to 20.
     */
    public static final String EXT_IS_LIST_PEOPLE_HOME = "ext_is_list_people_home";//flg come from people near home.
    /**
     * Message code posted by the load-more worker; msg.obj carries the ArrayList of newly parsed
     * kards.
     */
    private static final int MSG_LOAD_MORE_DONE = 0xcb;
    int mListType = TYPE_PEOPLE;
    VSKard mSelectedKard;
    /**
     * String form of the selected kard's id, used by selectKard only when mSelectedIdKard is not
     * positive. An empty string means no string selection.
     */
    String mSelectedItemId = "";
    /**
     * Numeric fkKard of the kard to reselect after rebinding. Any value of 0 or below makes
     * selectKard fall back to mSelectedItemId or to the first kard.
     */
    long mSelectedIdKard = -1;
    private BroadcastReceiver mReceiver;
    /**
     * Both adapters are constructed over this same list. Adding to it or removing from it and then
     * notifying refreshes both views.
     */
    private VKArrayList<VSKard> mDataKards = new VKArrayList<>();
    private AbstractGalleryAdapter mGalleryAdapter;
    private AbstractListViewKonnectAdapter mListViewAdapter;
    private ItemKonnectCategory mKonnectCategory;
    /**
     * The page number is 1-based. It is raised before each load-more request and lowered again if
     * that request fails, so the next scroll retries the same page.
     */
    int pageIndex = 1;
    int pageSize = 50;
    /**
     * Set while a load-more request is in flight, so repeated scroll callbacks do not start a
     * second one.
     */
    boolean isLoadingMore;
    boolean isListHome = false;
    /**
     * Set once a page returns fewer than pageSize kards; after that no further pages are requested
     * until an empty-keyword search resets it.
     */
    boolean isNoLoadMore;
    /**
     * Text handed to setResultSearch whenever the screen shows or hides its no-result notice.
     * initOnUI sets it per list type and doSearch replaces it.
     */
    String resultMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods receive ChannelSidEvent and TradePeopleEvent;
        // onDestroy unregisters.
        EventBus.getInstance().register(this);
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    VSKard kard;
                    try {
                        // Any exception while unmarshalling the extra drops the broadcast without
                        // touching the list.
                        kard = arg1.getParcelableExtra("kard");
                    } catch (Exception e) {
                        return;
                    }

                    if (mDataKards == null || kard == null) return;
                    //TODO Package the following loop process
                    for (int i = 0; i < mDataKards.size(); i++) {
                        VSKard k = mDataKards.get(i);
                        if ((kard instanceof ItemLocaleze) && (k instanceof ItemLocaleze)) {
                            ItemLocaleze l = (ItemLocaleze) kard;
                            ItemLocaleze kk = (ItemLocaleze) k;

                            // Merchant localeze kards whose list copy already has a kard id are
                            // matched by fkKard. For example, list fkKard 42 and broadcast fkKard
                            // 42 copy trade, approval, mute, konnect id and rating, and set
                            // mSelectedItemId to "42".
                            if (l.isMerchant() && k.getFkKard() != -1) {
                                if (kk.getFkKard() == l.getFkKard()) {
                                    kk.setIsTraded(l.getIsTraded());
                                    kk.setApproved(l.getApproved());
                                    kk.setIsMute(l.getIsMute());
                                    kk.setIdKonnects(l.getIdKonnects());
                                    kk.setStarRank(l.getStarRank());
                                    kk.setCountRating(l.getCountRating());
                                    mSelectedItemId = "" + kk.getFkKard();
                                    break;
                                }
                            } else {
                                // Other localeze kards are matched by itemId, and the kard id is
                                // copied from the broadcast as well.
                                if (kk.getItemId().equals(l.getItemId())) {
                                    kk.setIsTraded(l.getIsTraded());
                                    kk.setApproved(l.getApproved());
                                    kk.setIsMute(l.getIsMute());
                                    kk.setIdKonnects(l.getIdKonnects());
                                    kk.setFkKard(l.getFkKard());
                                    kk.setStarRank(l.getStarRank());
                                    kk.setCountRating(l.getCountRating());
                                    // The string selection prefers the freshly copied kard id when
                                    // it is positive, and otherwise keeps the itemId.
                                    mSelectedItemId = kk.getFkKard() > 0 ? "" + kk.getFkKard() : kk.getItemId();
                                    break;
                                }
                            }
                        } else {
                            // Non-localeze kards compare ids through equalsIdWith. The numeric
                            // selection is recorded and the string one is cleared, so selectKard
                            // searches by fkKard.
                            if (k.equalsIdWith(kard)) {
                                //update state
                                k.updateAfterStateChanged(kard);
                                mSelectedIdKard = k.getFkKard();
                                mSelectedItemId = "";
                                break;
                            }
                        }
                    }
                    // Runs even when nothing matched, so every broadcast rebinds the adapters and
                    // reselects a kard.
                    bindData();
                }
            };
            IntentFilter in = new IntentFilter();
            in.addAction("lantarex.intent.filter");
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, in, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, in);
            }
        }
        // An item id passed in the intent becomes the numeric selection that selectKard looks for
        // after the first load.
        if (getIntent().hasExtra("KonnectKard_ext_item_id")) {
            try {
                mSelectedIdKard = getIntent().getLongExtra("KonnectKard_ext_item_id", 0);
            } catch (NumberFormatException nfe) {
                mSelectedItemId = "" + getIntent().getLongExtra("KonnectKard_ext_item_id", 0);
            }
        }
        mListType = getIntent().getIntExtra(EXT_TYPE, TYPE_PEOPLE);
        isListHome = getIntent().getBooleanExtra(EXT_IS_LIST_PEOPLE_HOME, false);
        if (isListHome) {
            // The type is read again here; on this path only the page size differs, 20 instead of
            // 50.
            mListType = getIntent().getIntExtra(EXT_TYPE, TYPE_PEOPLE);
            pageSize = 20;//size=20 for home query.
        }
        // The category supplies the group id, konnect type and group for the audience and
        // story-kard requests.
        mKonnectCategory = (ItemKonnectCategory) getIntent().getSerializableExtra("ext_konnect_business_category_item");
        // The adapters must exist before the load task finishes, because onPostExecute calls
        // bindData, which uses both of them.
        initOnUI();

        // mLoadFreshDataTask.onPostExecute dismisses this dialog.
        showProgressDialog();
        TaskExecuter.getInstance(this).execute(mLoadFreshDataTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click guard is cleared here, so the view, message and trade buttons work again after
        // a launched activity returns.
        isButtonClicked = false;
        setResultSearch(false, resultMessage);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(KonnectPeople.this);
        // The receiver created in onCreate is released here, paired with the event-bus unregister.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void reDrawAdapter(int mParentHeight) {
        // The gallery adapter is given the new parent height and then redraws its items.
        mGalleryAdapter.setScreenHeight(mParentHeight);
        mGalleryAdapter.notifyDataSetChanged();
    }

    protected void initOnUI() {

        // Sets the title and the no-result text for each list type. Audiences and story kards get
        // an empty title, which onKardSelected later replaces.
        switch (mListType) {
            case TYPE_PEOPLE: {
                hideAddBtn();
                setTitle(getResources().getString(R.string.konnect_people));
                resultMessage = getResources().getString(R.string.konnect_category_specials, getResources().getString(R.string.konnect_people));
                break;
            }
            case TYPE_AUDIENCES:
            case TYPE_STORY_KARD: {
                hideAddBtn();
                setTitle("");
                if (mListType == TYPE_AUDIENCES) {
                    resultMessage = getResources().getString(R.string.konnect_category_specials, getResources().getString(R.string.backkard_swipe_menu_audience));
                } else {
                    resultMessage = getResources().getString(R.string.konnect_category_specials, getResources().getString(R.string.story_kard));
                }
                break;
            }
        }

        // All three list types share PeopleGalleryAdapter here; bindData may swap it for a
        // KollectionGalleryAdapter when only one kard is loaded.
        switch (mListType) {
            case TYPE_PEOPLE:
            case TYPE_AUDIENCES:
            case TYPE_STORY_KARD: {
                mGalleryAdapter = new PeopleGalleryAdapter(this, mDataKards, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), mParentHeight, mHandler);
                break;
            }
        }

        // The list adapter is created only once, over the same mDataKards list.
        if (mListViewAdapter == null) {
            mListViewAdapter = new KonnectPeopleListAdapter(this, mHandler, mDataKards, isUS, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
        mListView.setAdapter(mListViewAdapter);
        mGalleryView.setAdapter(mGalleryAdapter);

        mGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int selectedPosition, long arg3) {
                hideKeyBoard();
                // Taps during a swipe are ignored. If the share panel is open, a tap closes it
                // instead of opening the kard.
                if (!mSwipeContentHolder.isSwiping()) {
                    if (mShareCover.getVisibility() == View.VISIBLE) {
                        hideShareOption();
                    } else {
                        // The modulo maps a gallery position back into range of mDataKards; with 5
                        // kards, position 12 becomes index 2.
                        int pos = selectedPosition % mDataKards.size();
                        mSelectedKard = mGalleryAdapter.getItem(pos);
                        gotoBackkard(pos, false);
                    }
                }
            }
        });

        mGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                hideKeyBoard();
                // Every gallery selection rebuilds the title and the bottom action panel for the
                // newly centred kard.
                onKardSelected((VSKard) mGalleryView.getSelectedItem());
                if (mBottomCover.getVisibility() != View.VISIBLE) mBottomCover.setVisibility(View.VISIBLE);
                switch (mListType) {
                    case TYPE_PEOPLE:
                    case TYPE_AUDIENCES:
                    case TYPE_STORY_KARD: {
                        //scrolling
                        if (position == mGalleryView.getCount() - 1
                                && !isLoadingMore && !isNoLoadMore) {
                            pageIndex++;
                            isLoadingMore = true;
                            loadMoreKard();
                        }
                        break;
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
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                hideKeyBoard();
                mSelectedKard = mListViewAdapter.getItem(position);
            }

        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch (mListType) {
                    case TYPE_PEOPLE:
                    case TYPE_AUDIENCES:
                    case TYPE_STORY_KARD: {
                        //scrolling
                        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
                                && !isLoadingMore
                                && !isNoLoadMore) {
                            pageIndex++;
                            isLoadingMore = true;
                            loadMoreKard();
                        }
                        break;
                    }
                }
            }
        });
        rel_view_kard.setOnClickListener(this);
    }

    private void loadMoreKard() {
        // Runs on the task executor's worker. It uses the same source choice as the first load,
        // with the current pageIndex.
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<VSKard> cardList = new ArrayList<>();
                try {
                    JSONArray arr;
                    if (isListHome) {
                        SharedPreferences prefer = MyApplication.instance.getSharedPreferences("lantarex_filter_preference", Context.MODE_PRIVATE);
                        int profilePerference = prefer.getInt("lantarex_filter_preference_profile", -1);
                        String ageRangeStr = prefer.getString("lantarex_filter_preference_age", "0,100");
                        String groupIdKard = prefer.getString("lantarex_filter_preference_group_id_kard", "");
                        //fix profile
                        if (profilePerference == 2) {
                            profilePerference = -1;
                        }
                        // The saved age range is "min,max"; "18,35" gives 18 to 35. Any other
                        // number of parts falls back to 0 to 100, and a non-numeric part throws
                        // into the failure branch.
                        String[] ageRange = ageRangeStr.split(",");
                        arr = new JSONArray(HomeRequestUtils.getPeopleNearByGroupFilter("", groupIdKard,
                                ageRange.length == 2 ? Integer.parseInt(ageRange[0]) : 0, ageRange.length == 2 ? Integer.parseInt(ageRange[1]) : 100, profilePerference, Constant.latitude
                                , Constant.longitude,
                                pageIndex, pageSize));
                    } else if (mListType == TYPE_AUDIENCES || mListType == TYPE_STORY_KARD) {
                        arr = new JSONArray(KonnectRequestUtils.getListDataKonnectGroup(mKonnectCategory.getGroupID(), mKonnectCategory.getKonnectType(),
                                mKonnectCategory.getKonnectGroup(), mSearchLat, mSearchLongitude, pageIndex, pageSize));
                    } else {
                        arr = new JSONArray(HomeRequestUtils.getPeopleInKonnect(mSearchLat, mSearchLongitude,
                                pageIndex, pageSize));
                    }
                    for (int i = 0; i < arr.length(); i++) {
                        cardList.add(new ItemFullProperKard(arr.getJSONObject(i)));
                    }
                    // A short page ends paging; with pageSize 50, a page of 30 kards sets
                    // isNoLoadMore.
                    if (cardList.size() < pageSize) {
                        isNoLoadMore = true;
                    }
                    // The list is not touched here. The page goes to mHandler, which appends it on
                    // the main thread.
                    Message msg = mHandler.obtainMessage(MSG_LOAD_MORE_DONE);
                    msg.obj = cardList;
                    mHandler.sendMessage(msg);
                } catch (Exception err) {
                    err.printStackTrace();
                    // Rolling back the page and clearing the loading flag lets the next scroll to
                    // the end retry the same page.
                    pageIndex--;
                    isLoadingMore = false;
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = err;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Loads the first data set off the main thread. Every failure is posted to mHandler and the
     * list built so far is returned, so an error usually ends in an empty bind.
     */
    TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mLoadFreshDataTask = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {

        @Override
        public ArrayList<VSKard> doInBackground(Void... params) {
            ArrayList<VSKard> cardList = new ArrayList<>();
            // A shared kard opens on its own: only the detail of mSelectedIdKard is fetched, and
            // the first JSON object becomes the single entry.
            if (getIntent().hasExtra("NewKollection_ext_sharing_kard")) {
                try {
                    //TODO update data
                    JSONArray arr = FeedRequestUtils.getKardDetailJSONData(mSelectedIdKard);
                    cardList.add(new ItemFullProperKard(arr.getJSONObject(0)));
                } catch (Exception err) {
                    err.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = err;
                    mHandler.sendMessage(msg);
                }
            } else {
                if (isListHome) {
                    // A kard list passed by the caller is shown as is, and paging is turned off
                    // because no further server pages belong to it.
                    cardList = getIntent().getParcelableArrayListExtra("KonnectKard_ext_list_item");
                    if (cardList != null) {
                        isNoLoadMore = true;
                        return cardList;
                    } else {
                        try {
                            cardList = new ArrayList<>();
                            // Without a passed list, the home query reads the same saved filter
                            // preferences as loadMoreKard.
                            SharedPreferences prefer = MyApplication.instance.getSharedPreferences("lantarex_filter_preference", Context.MODE_PRIVATE);
                            int profilePerference = prefer.getInt("lantarex_filter_preference_profile", -1);
                            String ageRangeStr = prefer.getString("lantarex_filter_preference_age", "0,100");
                            String groupIdKard = prefer.getString("lantarex_filter_preference_group_id_kard", "");

                            //fix profile
                            if (profilePerference == 2) {
                                profilePerference = -1;
                            }

                            String[] ageRange = ageRangeStr.split(",");
                            JSONArray arr = new JSONArray(HomeRequestUtils.getPeopleNearByGroupFilter("", groupIdKard,
                                    ageRange.length == 2 ? Integer.parseInt(ageRange[0]) : 0, ageRange.length == 2 ? Integer.parseInt(ageRange[1]) : 100, profilePerference, Constant.latitude, Constant.longitude,
                                    pageIndex, pageSize));
                            for (int i = 0; i < arr.length(); i++) {
                                cardList.add(new ItemFullProperKard(arr.getJSONObject(i)));
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_HANDLE_EXCEPTION;
                            msg.obj = err;
                            mHandler.sendMessage(msg);
                        }
                        // This check also runs after a failed request; the empty list then ends
                        // paging.
                        if (cardList.size() < pageSize) {
                            isNoLoadMore = true;
                        }
                    }
                } else {
                    try {
                        JSONArray arr;
                        // Audience and story-kard lists page through the category's group request;
                        // the people list pages through the konnect people request around the
                        // search location.
                        if (mListType == KonnectPeople.TYPE_AUDIENCES || mListType == KonnectPeople.TYPE_STORY_KARD) {
                            arr = new JSONArray(KonnectRequestUtils.getListDataKonnectGroup(mKonnectCategory.getGroupID(), mKonnectCategory.getKonnectType(),
                                    mKonnectCategory.getKonnectGroup(), mSearchLat, mSearchLongitude, pageIndex, pageSize));
                        } else {
                            arr = new JSONArray(HomeRequestUtils.getPeopleInKonnect(mSearchLat, mSearchLongitude, pageIndex, pageSize));
                        }
                        for (int i = 0; i < arr.length(); i++) {
                            cardList.add(new ItemFullProperKard(arr.getJSONObject(i)));
                        }
                        if (cardList.size() < pageSize) {
                            isNoLoadMore = true;
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                        Message msg = new Message();
                        msg.what = MSG_HANDLE_EXCEPTION;
                        msg.obj = err;
                        mHandler.sendMessage(msg);
                    }
                }
            }
            return cardList;
        }

        @Override
        public void onPostExecute(ArrayList<VSKard> result) {
            dismissProgressDialog();
            if (result != null) {
                // The list is cleared and refilled instead of replaced, because both adapters hold
                // a reference to this same list object.
                if (mDataKards != null) mDataKards.clear();
                mDataKards.addAll(result);
                bindData();
            }
        }
    };

    /**
     * The handler is created with the activity, so its callback runs on the main thread, where
     * list and view changes are made. Codes not handled here go to the base class.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // consumed without action
                    break;
                }
                case MSG_RESULT_FILTER: {
                    // An arg1 of 0 shows the no-result notice; any other value hides it.
                    if (msg.arg1 == 0) {
                        setResultSearch(true, resultMessage);
                    } else {
                        setResultSearch(false, resultMessage);
                    }
                    break;
                }
                case MSG_LOAD_MORE_DONE: {
                    // The loading flag is cleared before the page is checked, so an empty page
                    // still lets scrolling request again, unless isNoLoadMore was set.
                    isLoadingMore = false;
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<VSKard> cardList = (ArrayList<VSKard>) msg.obj;
                        if (cardList.size() > 0) {
                            mDataKards.addAll(cardList);
                            mGalleryAdapter.notifyDataSetChanged();
                            mListViewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case MSG_SHARE_KARD_SUCCESS: {
                    showMessage(KonnectPeople.this, getString(R.string.share_kard_success));
                    // Removing queued copies of this code keeps repeated share results from
                    // showing the same message twice.
                    mHandler.removeMessages(MSG_SHARE_KARD_SUCCESS);
                    break;
                }
                case MSG_SHARE_KARD_FAILED: {
                    showMessage(KonnectPeople.this, getString(R.string.share_kard_failed));
                    mHandler.removeMessages(MSG_SHARE_KARD_FAILED);
                    break;
                }
                default:
                    KonnectPeople.super.handleMessage(msg);
            }
            // Returning true marks every message as handled by this callback.
            return true;
        }
    });

    private void bindData() {
        // A non-empty list shows the gallery and bottom panel and pushes the list into both
        // adapters. An empty list hides them and shows the result notice instead.
        if (mDataKards != null && !mDataKards.isEmpty()) {
            setResultSearch(false, resultMessage);
            mBottomCover.setVisibility(View.VISIBLE);
            mGalleryView.setVisibility(View.VISIBLE);
            mGalleryAdapter.setData(mDataKards);
            mGalleryAdapter.notifyDataSetChanged();
            mListViewAdapter.setData(mDataKards);
            mListViewAdapter.notifyDataSetChanged();

            // a single kard is shown with the kollection gallery adapter
            if (mDataKards.size() == 1) {
                // This replacement persists: later appends and notifies go to the
                // KollectionGalleryAdapter until initOnUI runs again.
                mGalleryAdapter = new KollectionGalleryAdapter(this, mDataKards, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), mParentHeight, mHandler);
                mGalleryView.setAdapter(mGalleryAdapter);
            }
            // Selection runs last, after the final adapter is attached, so positions refer to the
            // adapter the gallery is actually showing.
            selectKard();
        } else {
            mBottomCover.setVisibility(View.INVISIBLE);
            mGalleryView.setVisibility(View.INVISIBLE);
            setResultSearch(true, resultMessage);
        }
    }

    /**
     * Rebuilds the title, the status text and the bottom action panel for one kard. A null kard
     * leaves the screen unchanged.
     */
    private void onKardSelected(VSKard kard) {
        if (kard != null) {
            String title = mNearLocationHtml;
            // The mutual count is appended to the location HTML; 1 uses the singular trade string
            // and 3 gives a bullet, "3" and the plural string.
            if (kard.getNumberMutual() > 0) {
                title += " <b style=\"font-size:14px\">&#149</b> "
                        + kard.getNumberMutual() + " "
                        + (kard.getNumberMutual() == 1 ? this.getString(R.string.text_common_trade)
                        : this.getString(R.string.text_common_trades));
                setTitle(Html.fromHtml(title));
            } else {
                setTitle(Html.fromHtml(title));
            }
            // The panel is emptied first, then filled with three views chosen by trade state.
            // Views from the previous kard therefore never remain.
            mBottomCover.removeAllViews();
            rel_trade.setVisibility(View.VISIBLE);
            textKonnectInfo.setVisibility(View.GONE);
            textKonnectAdressCity.setVisibility(View.VISIBLE);
            textKonnectLastUpdate.setVisibility(View.VISIBLE);
            textKonnectBusinessAdressCity.setVisibility(View.GONE);
            String statusText = "";
            // Only full kards carry an online flag, and a value of 1 means online. Every other
            // kard is shown as offline.
            if (kard instanceof ItemFullProperKard) {
                if (((ItemFullProperKard) kard).getIsOnline() == 1) {
                    statusText = getResources().getString(R.string.Konnect_isonline);
                } else {
                    statusText = getResources().getString(R.string.Konnect_isoffline);
                }
            } else {
                statusText = getResources().getString(R.string.Konnect_isoffline);
            }
            // Traded and approved shows view, message and share; traded but unapproved shows a
            // disabled, checked trade button as pending; untraded shows an enabled trade button.
            if (kard.getIsTraded() > 0) {
                if (kard.getApproved() > 0) {  // traded
                    mBottomCover.addView(rel_view_kard);
                    mBottomCover.addView(rel_message);
                    mBottomCover.addView(rel_share_kard);
                    rel_message.getChildAt(2).setVisibility(View.VISIBLE);
                    textIsKonnect.setText(statusText + " " + getResources().getString(R.string.kollection_dot_separate) + " " + getResources().getString(R.string.Konnect_istraded));
                } else { // pending
                    mBottomCover.addView(rel_trade);
                    mBottomCover.addView(rel_message);
                    mBottomCover.addView(rel_share_kard);
                    rel_trade.getChildAt(2).setVisibility(View.VISIBLE);
                    rel_icon_status_trade.setChecked(true);
                    rel_text_status_trade.setText(R.string.trade_pending);
                    rel_trade.setEnabled(false);
                    textIsKonnect.setText(statusText + " " + getResources().getString(R.string.kollection_dot_separate) + " " + getResources().getString(R.string.Konnect_ispending));
                }
            } else {    // request trade
                mBottomCover.addView(rel_trade);
                mBottomCover.addView(rel_message);
                mBottomCover.addView(rel_share_kard);
                rel_trade.getChildAt(2).setVisibility(View.VISIBLE);
                rel_icon_status_trade.setChecked(false);
                rel_text_status_trade.setText(R.string.trade);
                rel_trade.setEnabled(true);
                textIsKonnect.setText(statusText + " " + getResources().getString(R.string.kollection_dot_separate) + " " + getResources().getString(R.string.Konnect_swipe_up_to_trade));
            }

            // Position and company are joined with ", " only when both are non-blank. Otherwise
            // the two are concatenated, so "Manager" with an empty company gives "Manager".
            final String STRING_CITY_COMPANY = (kard.getPosition().trim().length() > 0 && kard.getCompany().trim().length() > 0)
                    ? kard.getPosition().toString().trim() + ", " + kard.getCompany() : kard.getPosition().toString().trim() + kard.getCompany().toString().trim();

            final String STRING_CITY = "<b>" + kard.getCityName() + "</b>";

            textKonnectInfo.setText(Html.fromHtml("<font color='#888888'>" + STRING_CITY_COMPANY + "</font>"));
            textKonnectAdressCity.setText(Html.fromHtml("<font color='#ff000000'>" + STRING_CITY + "</font>"));

            String timeLocal = Utils.getLocalTimeByTimeZone(kard.getTimeServer(), kard.getLastUpdate());

            // When no local time can be derived, the last-update text keeps whatever it showed
            // before.
            if (timeLocal != null && !timeLocal.isEmpty()) {
                textKonnectLastUpdate.setText(getString(R.string.txt_last_update) + " " + timeLocal);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The chosen kards become two parallel ';'-joined strings. Kard ids 11, 12 and 13
                // give "11;12;13", and the user ids follow in the same order.
                case REQUEST_CODE_SELECT_KARDS_TO_SHARE: {//current trading.
                    @SuppressWarnings("unchecked")
                    ArrayList<VSKard> param = data.getParcelableArrayListExtra("extraresultkardchoice");
                    if (param != null && !param.isEmpty()) {
                        StringBuilder _ids = new StringBuilder();
                        StringBuilder _iduser = new StringBuilder();
                        int i = 0;
                        for (VSKard k : param) {
                            if (i == (param.size() - 1)) {
                                _ids.append(k.getFkKard());
                                _iduser.append(k.getFkUser());
                            } else {
                                _ids.append(k.getFkKard());
                                _ids.append(";");
                                _iduser.append(k.getFkUser());
                                _iduser.append(";");
                            }
                            i++;
                        }
                        showMessage(KonnectPeople.this, getString(R.string.share_kard_starting));
                        // The kard captured when the share picker was opened is the one introduced
                        // to the chosen recipients.
                        mTaskExcuter.execute(new ShareKardRunnable(mSelectedKard, _ids.toString(), _iduser.toString()));
                    }
                    break;
                }

                case REQUEST_CODE_ADD_KARD_TO_TAG: {//add the returned kards.
                    @SuppressWarnings("unchecked")
                    ArrayList<VSKard> result = data.getParcelableArrayListExtra("List_adding_result");
                    // Returned kards are appended to the shared list and the gallery adapter is
                    // given the list again.
                    mDataKards.addAll(result);
                    mGalleryAdapter.setData(mDataKards);
                    RequestUtils.setReloadFlag(7);
                    break;
                }
            }
        }

    }

    protected void gotoBackkard(int selectedPos, boolean isHiddenLand) {
        // A positive kard id is used as the string selection. Otherwise the kard is treated as a
        // localeze item and its itemId is used.
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId();
        // Only a traded and approved kard is remembered by number; any other kard reveals the
        // action panel through swipeUp instead.
        if (mSelectedKard.getIsTraded() > 0 && mSelectedKard.getApproved() > 0) {
            mSelectedIdKard = mSelectedKard.getFkKard();
        } else {
            swipeUp();
        }
    }

    protected void selectKard() {
        // Selection priority is the numeric id, then the string id, then the first kard. If an id
        // is set but not found, pos stays -1 and the gallery selection is left as it was.
        int pos = -1;
        if (mSelectedIdKard > 0) {
            for (int i = 0; i < mGalleryAdapter.getCount(); i++) {
                // With mSelectedIdKard 42 at adapter index 3, the gallery selects 3 and the bottom
                // panel is rebuilt for that kard.
                if (mGalleryAdapter.getItem(i).getFkKard() == mSelectedIdKard) {
                    pos = i;
                    break;
                }
            }
        } else if (mSelectedItemId.length() > 0) {
            for (int i = 0; i < mGalleryAdapter.getCount(); i++) {
                VSKard k = mGalleryAdapter.getItem(i);
                // Localeze kards compare their itemId; other kards compare their fkKard as text.
                if ((k instanceof ItemLocaleze) ? ((ItemLocaleze) k).getItemId().equals(mSelectedItemId) : mSelectedItemId.equals("" + k.getFkKard())) {
                    pos = i;
                    break;
                }
            }
        } else {
            // nothing preselected: select the first kard
            pos = 0;
        }
        if (pos >= 0) {
            mGalleryView.setSelection(pos);
            // The selected item is read back from the gallery after setSelection, so the panel
            // reflects what the gallery actually selected.
            onKardSelected((VSKard) mGalleryView.getSelectedItem());
        }
    }

    protected void doSearchKard() {
        final String keyword = mSearchEdt.getText().toString();
        showProgressDialog();
        TaskExecuter.TaskTemplate task = new TaskExecuter.TaskTemplate<String, VKArrayList<VSKard>>() {

            @Override
            public VKArrayList<VSKard> doInBackground(String... params) {
                // params[3] is the radius rounded down plus one; a radius of 4.7 miles is sent as
                // 5.
                int miles = Integer.parseInt(params[3]);
                // Repeating the previous keyword, ignoring surrounding spaces, returns null, and
                // onPostExecute then only dismisses the dialog.
                if (keyword.trim().equals(mPreviousSearchString.trim())) {
                    return null;
                } else {
                    mPreviousSearchString = keyword;
                }
                VKArrayList<VSKard> temp = null;
                try {
                    if (!keyword.trim().equals("")) {
                        temp = PeopleParseUtils.searchPeople(KonnectPeople.this,
                                Constant.uid, params[0], params[1], params[2], miles, true);
                    } else {
                        // An empty keyword returns to the unfiltered list, so paging restarts at
                        // page 1 and may continue.
                        isNoLoadMore = false;
                        pageIndex = 1;
                        temp = new VKArrayList<>();
                        JSONArray arr;
                        arr = new JSONArray(HomeRequestUtils.getPeopleInKonnect(mSearchLat, mSearchLongitude,
                                pageIndex, pageSize));
                        for (int i = 0; i < arr.length(); i++) {
                            temp.add(new ItemFullProperKard(arr.getJSONObject(i)));
                        }
                    }
                    return temp;
                } catch (Exception err) {
                    err.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = err;
                    mHandler.sendMessage(msg);
                }
                // On failure the error is posted to mHandler and whatever was built is returned; a
                // null from the keyword branch leaves the current list untouched.
                return temp;
            }

            @Override
            public void onPostExecute(VKArrayList<VSKard> result) {
                dismissProgressDialog();
                if (result != null) {
                    mDataKards.clear();
                    mDataKards.addAll(result);
                    // A short result or a keyword result ends paging for this data set.
                    if (result.size() < pageSize || !keyword.trim().equals("")) {
                        isNoLoadMore = true;
                    }
                    bindData();
                }
            }
        };
        // The parameters are keyword, latitude, longitude and rounded radius, in the order
        // doInBackground reads them.
        task.setParams(new String[]{keyword, mSearchLat, mSearchLongitude, "" + ((int) radiusInMiles + 1)});
        mTaskExcuter.execute(task);
    }

    @Override
    protected void doAdd() {
    }

    @Override
    protected void doSearch() {
        // From now on the no-result notice uses the search-result text instead of the category
        // text.
        resultMessage = getResources().getString(R.string.konnect_category_result);

        switch (mListType) {
            case KonnectPeople.TYPE_PEOPLE: {
                // Home lists and category lists are filtered locally in both adapters. Only a
                // plain people list searches the server.
                if (isListHome) {
                    mListViewAdapter.getFilter().filter(mSearchEdt.getText().toString());
                    mGalleryAdapter.getFilter().filter(mSearchEdt.getText().toString());
                    // When the filter leaves one item in the gallery adapter, it is attached to
                    // the gallery again.
                    if (mGalleryAdapter.getCount() == 1) {
                        mGalleryView.setAdapter(mGalleryAdapter);
                    }
                } else {
                    doSearchKard();
                }
                break;
            }
            case KonnectPeople.TYPE_AUDIENCES:
            case KonnectPeople.TYPE_STORY_KARD: {
                mListViewAdapter.getFilter().filter(mSearchEdt.getText().toString());
                mGalleryAdapter.getFilter().filter(mSearchEdt.getText().toString());
                if (mGalleryAdapter.getCount() == 1) {
                    mGalleryView.setAdapter(mGalleryAdapter);
                }
                break;
            }
            default:
        }
    }

    @Override
    protected void shareEmail() {
        hideShareOption();
    }

    @Override
    protected void shareIntroduce() {
        // The current gallery kard becomes the selection before the share picker opens; its result
        // is handled in onActivityResult.
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId();
        Intent in = new Intent(this, SelectTradedKardShare.class);
        in.putExtra("kardtoshare", mSelectedKard);
        in.putExtra("com.lantarex.selecttradedkardshare.key_hide_title", true);
        startActivityForResult(in, REQUEST_CODE_SELECT_KARDS_TO_SHARE);
        hideShareOption();
    }

    @Override
    protected void messageClicked() {
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        // Kards without a positive kard id have no chat partner, so only a toast is shown.
        if (mSelectedKard.getFkKard() < 0) {
            Utils.showToast(getApplicationContext(), R.string.message_will_not_available);
            return;
        }
        // The guard stops repeated taps from requesting several channels. It is cleared on failure
        // below or in onResume.
        if (isButtonClicked) {
            return;
        }
        mSelectedIdKard = mSelectedKard.getFkKard();
        isButtonClicked = true;
        getChannelSid(mSelectedKard.getFkUser());
    }

    private void getChannelSid(long friendUserId) {
        commonShowProgressDialog();
        ChatUtils.getChannelSid(mContext, friendUserId, TAG);
    }

    @Subscribe
    public void responseChannelSid(final ChannelSidEvent event) {
        // Events that fail checkFilterName are ignored, so responses meant for another screen do
        // not act here.
        if (!checkFilterName(event)) return;
        // Otto calls subscribers on the posting thread, so the dialog and navigation work is moved
        // to the main thread.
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
        //View contact detail (BackKardIdentity.java)
        if (isButtonClicked) {
            return;
        }
        isButtonClicked = true;
        mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
        mSelectedIdKard = mSelectedKard.getFkKard();
        mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId();

        // A traded, approved full kard opens its identity screen with contact details shown.
        if (mSelectedKard.getIsTraded() > 0 && mSelectedKard.getApproved() > 0 && (mSelectedKard instanceof ItemFullProperKard)) {
            isButtonClicked = true;
            Intent in = new Intent(this, BackkardIdentity.class);
            in.putExtra("identityKard", mSelectedKard);
            in.putExtra("show_contact", true);
            startActivity(in);
        } else if (mSelectedKard.getIsTraded() <= 0) {
            // an untraded kard: its Trade button sends the trade request
            commonShowProgressDialog();
            // The request result arrives as a TradePeopleEvent tagged with TAG and is handled in
            // responseConnectPeople.
            LantarexController.tradePeople(mSelectedKard, TAG);
        }
    }

    @Subscribe
    public void responseConnectPeople(final TradePeopleEvent event) {
        // Events that fail checkFilterName are ignored, so trade results for another screen do not
        // change this one.
        if (!checkFilterName(event)) return;
        runOnUiThread(() -> {
            commonDismissProgressDialog();
            isButtonClicked = false;
            if (event.getStatus()) {
                // On success the selected kard is marked traded and approved locally, so bindData
                // redraws its panel with the view and message actions.
                mSelectedKard.setIdKonnects(event.getIdConnect());
                mSelectedKard.setIsTraded(1);
                mSelectedKard.setApproved(1);
                bindData();
                Utils.goToSuccessTradePeople(mContext, mSelectedKard);
            } else {
                showAlertDialogError(event.getErrorMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // View kard
        if (v.getId() == R.id.rel_view_kard) {
            // The view action works only while the action panel is swiped up and no other click is
            // pending.
            if (!isButtonClicked && mSwipeContentHolder.isSwipedUp()) {
                if (mSelectedKard == null) {
                    mSelectedKard = mGalleryAdapter.getItem(mGalleryView.getSelectedItemPosition());
                }
                // The gallery's current item always becomes the selection, replacing the fallback
                // read just above.
                mSelectedKard = (VSKard) mGalleryView.getSelectedItem();
                mSelectedItemId = mSelectedKard.getFkKard() > 0 ? "" + mSelectedKard.getFkKard() : ((ItemLocaleze) mSelectedKard).getItemId();
                // Kards of type 9 or with approval open a detail screen; any other kard does
                // nothing here.
                if ((mSelectedKard.getFkKardType() == 9)
                        || (mSelectedKard.getApproved() > 0)) {
                    mSelectedIdKard = mSelectedKard.getFkKard();
                    if (mSelectedKard instanceof ItemLocaleze) {
                        isButtonClicked = true;
                        // When either coordinate is missing, both are blanked before the store
                        // detail screen opens.
                        if (mSelectedKard.getLatitude() != null && mSelectedKard.getLatitude().length() > 0 && mSelectedKard.getLongitude() != null && mSelectedKard.getLongitude().length() > 0) {
                        } else {
                            mSelectedKard.setLatitude("");
                            mSelectedKard.setLongitude("");
                        }
                        Utils.goToStoreConnectDetail(mContext, mSelectedKard);
                    } else {
                        isButtonClicked = true;
                        Utils.goToBackKardActivity(mContext, mSelectedKard);
                    }
                }
            }
        }
    }

    @Override
    protected void removePosition(int position) {
        if (mDataKards != null) {
            // An out-of-range position is ignored. Removing the last kard closes the screen
            // instead of showing an empty gallery.
            if (position >= 0 && position < mDataKards.size()) {
                mDataKards.remove(position);
                if (mDataKards.size() > 0) {
                    mGalleryAdapter.notifyDataSetChanged();
                    mListViewAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected ItemHomeInterests getCurrentSelectedInterest(int pos) {
        // Builds an interest entry from the gallery kard's id, display name and large image; a
        // null item gives null.
        VSKard item = mGalleryAdapter.getItem(pos);
        if (item == null) return null;
        ItemHomeInterests i = new ItemHomeInterests();
        i.setId(item.getFkKard());
        i.setName(item.getAnyAvailableName());
        i.setThumbnail(item.getImageLarge());
        return i;
    }

    /**
     * Sends one introduction share on a worker thread and reports the outcome to mHandler as a
     * success, failure or exception message.
     */
    private class ShareKardRunnable implements Runnable {
        private String mIdsKard, mIdsUser;
        /**
         * The kard is held as it was when the share started, so later selection changes do not
         * affect this request.
         */
        private VSKard mSharedKard;

        public ShareKardRunnable(VSKard kard, String ids, String iduser) {
            mIdsKard = ids;
            mIdsUser = iduser;
            mSharedKard = kard;
        }

        @Override
        public void run() {
            try {
                String str = BackkardRequestUtils.backkardShareKardIntroduces(mSharedKard, mIdsKard, mIdsUser);
                JSONArray arr = new JSONArray(str);
                String messages = arr.getJSONObject(0).getString("messages");
                // The share counts as successful only when the first result object's "messages"
                // text contains "SUCCESS".
                if (messages.contains("SUCCESS")) {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_FAILED);
                }
            } catch (Exception err) {
                err.printStackTrace();
                // Network or parse errors go to the handler's exception code, which the base class
                // handles.
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = err;
                mHandler.sendMessage(msg);
            }
        }
    }
}
