/*
 * Lets the user pick one or more kards from a paged, searchable list and hands the picks back to
 * the calling activity as a result. onCreate reads the extras, builds the views and first fills
 * the list from the local cache; onResume then asks the server for page one, and each scroll to
 * the bottom appends the next page. Background loaders reach the views only by posting message
 * codes to mHandler, and handleMessage then refreshes the adapter or the progress bar. On Done,
 * the active kards are returned at once. In buy-and-give mode, the user's own traded kards for the
 * first pick are fetched first, and are either returned too or chosen on SelectMeKardTraded.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.adapter.ShareKardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.utility.KeyboardUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTradedKardShare extends MainToolbarActivity implements View.OnClickListener, ShareKardListAdapter.ShareKardListener {
    /**
     * Request code for SelectMeKardTraded; onActivityResult matches it to forward that screen's
     * pick together with kardTradedChoice.
     */
    public static final int SELECT_ME_KARD_REQUEST = 17;
    public static final String EXTRA_KARD_TO_SHARE = "kardtoshare";
    public static final String EXTRA_RESULT_KARD_CHOICE = "extraresultkardchoice";
    public static final String EXTRA_MULTI_CHOICE = "extramultichoice";

    public static final String EXTRA_IS_BUY_AND_GIVE = "isbuyandgive";
    public static final String EXTRA_TITLE = "SelectTradedKardShareEXTRA_TITLE";
    public static final String KEY_HIDE_TITLE = "com.lantarex.selecttradedkardshare.key_hide_title";

    /**
     * Message codes posted to mHandler by the loaders and consumed in handleMessage; they must
     * stay distinct from codes the superclass handles, such as MSG_HANDLE_EXCEPTION, because only
     * unmatched codes fall through to super.handleMessage.
     */
    private static final int SHOW_PROCESS = 0;
    private static final int DATA_LOAD_DONE = 1;
    private static final int DISMISS_PROCESS = 2;
    private static final int GIFT_RESET_DATA = 3;
    private static final int NO_KARD_TO_SHARE = 4;
    private static final int MSG_IS_KARD_ACTIVE = 5;
    private static final int MSG_IS_NOT_KARD_ACTIVE = 6;

    private ListView listViewKard;

    private ShareKardListAdapter kardsAdapter;
    private EditText txtSearchKard;
    private ImageView btnBack;
    private Button btnDone;
    private RelativeLayout lyMianActivity;
    private ArrayList<VSKard> shareToList;

    private ProgressBar mProgress = null;
    /**
     * Read from EXTRA_MULTI_CHOICE in onCreate and passed to the adapter when it is first built.
     */
    private boolean isMultiChoice = true;
    private boolean isBuyAndGive = false;
    private boolean isLoadMeKard = false;

    private TextView mTvEmpty;
    /**
     * isNoLoadMore turns true once a page returns fewer than pageSize kards, and isLoadingMore is
     * set while an extra-page request is pending; the scroll listener checks both, so at most one
     * extra page is requested at a time and none after the last.
     */
    private boolean isNoLoadMore = false;
    private boolean isLoadingMore = false;

    /**
     * 1-based page number sent to the server; onResume resets it to 1, each bottom scroll raises
     * it and a failed extra page lowers it back.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    private TextView mTitle;
    private VSKard kardBeToShared;
    /**
     * Set when the back button is pressed so that a late MSG_IS_NOT_KARD_ACTIVE does not open
     * SelectMeKardTraded after this screen has been asked to close.
     */
    private boolean isBack = false;
    /**
     * Owner kard and user id sent with every list request, as strings; "0" is sent instead when no
     * kard extra is given, when a field is -1, or when the kard belongs to the current user.
     */
    String fkKardFriend = "";
    String userIdFriend = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.select_kard_traded_to_share_2);
        setDisplayBackArrow(true);
        setDisplayTitle(true);
        setTitle(getResources().getString(R.string.title_buy_gift_card));

        mTitle = (TextView) findViewById(R.id.txt_header);

        // An empty or absent title hides the header; INVISIBLE rather than GONE keeps its space in
        // the layout.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null && !title.equals("")) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.INVISIBLE);
        }

        // Without these extras the screen returns its picks directly and allows multi-choice in
        // the adapter.
        isBuyAndGive = getIntent().getBooleanExtra(EXTRA_IS_BUY_AND_GIVE, false);
        isMultiChoice = getIntent().getBooleanExtra(EXTRA_MULTI_CHOICE, true);

        // With a kard extra for user 42 and kard 7 and Constant.uid 10, the requests carry
        // userIdFriend "42" and fkKardFriend "7"; if Constant.uid were 42, isLoadMeKard turns true
        // and both become "0".
        kardBeToShared = getIntent().getParcelableExtra(EXTRA_KARD_TO_SHARE);
        if (kardBeToShared != null) {
            isLoadMeKard = kardBeToShared.getFkUser() == Constant.uid;
            fkKardFriend = (kardBeToShared.getFkKard() == -1) ? "0" : kardBeToShared.getFkKard() + "";
            userIdFriend = (kardBeToShared.getFkUser() == -1) ? "0" : kardBeToShared.getFkUser() +"";
        } else {
            fkKardFriend = "0";
            userIdFriend = "0";
        }

        if (isLoadMeKard) {
            fkKardFriend = "0";
            userIdFriend = "0";
        }

        // initView must run before loadDataFromCache, since the cache load ends in DATA_LOAD_DONE,
        // whose handling builds the adapter on listViewKard.
        initView();

        // The cached list is shown first; the network page requested from onResume later replaces
        // it.
        loadDataFromCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page one, so kards appended by earlier scrolling
        // are dropped when the fresh page replaces the list.
        pageIndex = 1;
        loadDataKard();
    }

    @Override
    protected void onPause() {
        // Asks TaskExecuter to cancel every loader still held; mTaskDataLoader covers both the
        // first-page and the extra-page loader, since each one overwrites that field.
        if (mTaskCacheDataLoader != null) {
            TaskExecuter.getInstance(getApplicationContext()).cancel(mTaskCacheDataLoader);
        }
        if (mTaskDataLoader != null) {
            TaskExecuter.getInstance(getApplicationContext()).cancel(mTaskDataLoader);
        }
        if (mTaskMyKardLoader != null) {
            TaskExecuter.getInstance(getApplicationContext()).cancel(mTaskMyKardLoader);
        }
        super.onPause();
    }


    private void initView() {
        mProgress = (ProgressBar) findViewById(R.id.select_kard_share_topbar_progress);
        mTvEmpty = (TextView) findViewById(R.id.tv_no_data);
        lyMianActivity = (RelativeLayout) findViewById(R.id.select_kard_traded_share_root);
        lyMianActivity.setOnClickListener(this);
        listViewKard = (ListView) findViewById(R.id.select_kard_traded_share_list_kard);
        listViewKard.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last row is visible, for example 50 rows with the first visible
                // at 42 and 8 visible gives 42 + 8 >= 50; lists of two rows or fewer never trigger
                // it. pageIndex is raised before the load so the request asks for the next page.
                if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !isLoadingMore && !isNoLoadMore) {
                    pageIndex++;
                    isLoadingMore = true;
                    loadMoreDataKard();
                }
            }
        });

        txtSearchKard = (EditText) findViewById(R.id.select_kard_traded_share_search);
        btnBack = (ImageView) findViewById(R.id.select_kard_traded_share_btn_back);
        findViewById(R.id.select_kard_traded_share_btn_done).setOnClickListener(this);
        btnBack.setOnClickListener(this);

        txtSearchKard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only hides the keyboard; returning false leaves the action to default handling,
                // since filtering already happens on every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKeyboard(SelectTradedKardShare.this);
                }
                return false;
            }
        });

        txtSearchKard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable c) {
                // Each edit re-filters the adapter with the whole current text, so deleting
                // characters widens the filter again.
                kardsAdapter.getFilter().filter(c.toString());

            }
        });
        btnDone = (Button) findViewById(R.id.select_kard_traded_done);
        btnDone.setOnClickListener(this);

        Utils.overrideFont(txtSearchKard, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(btnDone, "fonts/Poppins-Medium.ttf");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is forwarded; any other reply leaves this screen open with its
        // current picks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ME_KARD_REQUEST:
                    // The picked own kards come back under extraresultmekardchoice and are
                    // returned under the same key next to kardTradedChoice, which was filled when
                    // Done was pressed.
                    ArrayList<VSKard> mechoice = (ArrayList<VSKard>) data.getSerializableExtra("extraresultmekardchoice");
                    if (mechoice != null) {
                        Intent result = new Intent();
                        result.putParcelableArrayListExtra(EXTRA_RESULT_KARD_CHOICE, kardTradedChoice);
                        result.putParcelableArrayListExtra("extraresultmekardchoice", mechoice);
                        SelectTradedKardShare.this.setResult(RESULT_OK, result);
                    }
                    // The screen finishes even when the extra is missing, in which case no result
                    // is set here.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lyMianActivity.getWindowToken(), 0);
    }

    /**
     * Kards marked active at the last Done press; read again by loadMeKardList, onActivityResult
     * and the MSG_IS_KARD_ACTIVE branch to build the result.
     */
    private ArrayList<VSKard> kardTradedChoice;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_kard_traded_done:
                hideKeyboard();
                // Builds a fresh choice list on every press from each kard in shareToList whose
                // getActive() is true.
                kardTradedChoice = new ArrayList<VSKard>();
                for (VSKard kard2 : shareToList) {
                    if (kard2.getActive()) {
                        kardTradedChoice.add(kard2);
                    }
                }
                // With nothing marked, Done does nothing and the screen stays open.
                if (!kardTradedChoice.isEmpty()) {
                    // Buy-and-give mode needs the user's own traded kards before returning, so the
                    // result is set later by handleMessage or onActivityResult.
                    if (isBuyAndGive) {
                        loadMeKardList();
                    } else {
                        Intent result = new Intent();
                        result.putParcelableArrayListExtra(EXTRA_RESULT_KARD_CHOICE, kardTradedChoice);
                        SelectTradedKardShare.this.setResult(RESULT_OK, result);
                        finish();
                    }
                }

                break;
            case R.id.select_kard_traded_share_btn_back:
                // Recorded before finish so the handler can tell the screen is closing if the
                // own-kard request is still running.
                isBack = true;
                hideKeyboard();
                finish();
                break;
            // Tapping the root layout outside the controls just dismisses the keyboard.
            case R.id.select_kard_traded_share_root:
                hideKeyboard();
                break;
        }
    }

    /**
     * data loader
     */
    private TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mTaskCacheDataLoader;
    /**
     * Shared by loadDataKard and loadMoreDataKard; only the latest of the two is kept for
     * cancellation in onPause.
     */
    private TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mTaskDataLoader;
    private TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mTaskMyKardLoader;

    /**
     * Fills shareToList from the cached kard JSON in doInBackground, then posts DATA_LOAD_DONE
     * even when nothing was cached, so the adapter gets built either way.
     */
    private void loadDataFromCache() {
        mTaskCacheDataLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {
            @Override
            public ArrayList<VSKard> doInBackground(Void... params) {
                // Creates the shared list if the network load has not already done so; cached
                // results are appended, not replacing anything already there.
                if (shareToList == null) {
                    shareToList = new ArrayList<VSKard>();
                }
                if (!isLoadMeKard) {
                    return getDataAllKardFromCache();
                } else {
                    return getDataMeKardFromCache();
                }
            }

            @Override
            public void onPostExecute(ArrayList<VSKard> result) {
                if (result != null) {
                    shareToList.addAll(result);
                }
                mHandler.sendEmptyMessage(DATA_LOAD_DONE);
            }
        };
        TaskExecuter.getInstance(getApplicationContext()).execute(mTaskCacheDataLoader);
    }

    private void loadDataKard() {
        mTaskDataLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {

            @Override
            public ArrayList<VSKard> doInBackground(Void... params) {
                // Posted from the background step, so the progress bar is shown through the
                // handler rather than touched here.
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.SHOW_PROCESS);
                if (!isLoadMeKard) {
                    return getDataAllKard();
                } else {
                    return getDataMeKard();
                }
            }

            @Override
            public void onPostExecute(ArrayList<VSKard> result) {
                // A null result means the request failed, so the kards already shown are kept.
                if (result == null) {
                    isLoadingMore = false;
                    SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.DISMISS_PROCESS);
                    return;
                }
                // A short page marks the end: 37 kards against a pageSize of 50 stops further
                // scroll loads, while exactly 50 allows another request.
                if (result.size() < pageSize) {
                    isNoLoadMore = true;
                } else {
                    isNoLoadMore = false;
                }

                // Clears and refills the existing list instead of assigning a new one, so the
                // object given to the adapter in loadShareKards keeps receiving the data; the
                // cached kards loaded at start are discarded here.
                if (shareToList == null) {
                    shareToList = new ArrayList<VSKard>();
                } else {
                    shareToList.clear();
                }
                shareToList.addAll(result);
                isLoadingMore = false;
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.DATA_LOAD_DONE);
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.DISMISS_PROCESS);
            }
        };
        TaskExecuter.getInstance(getApplicationContext()).execute(mTaskDataLoader);
    }

    private void loadMoreDataKard() {
        mTaskDataLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {

            @Override
            public ArrayList<VSKard> doInBackground(Void... params) {
                if (!isLoadMeKard) {
                    return getMoreDataAllKard();
                } else {
                    return getMoreDataMeKard();
                }
            }

            @Override
            public void onPostExecute(ArrayList<VSKard> result) {
                // A null result means the request failed, so the same page is asked for again on
                // the next scroll.
                if (result == null) {
                    pageIndex--;
                    isLoadingMore = false;
                    return;
                }
                if (result.size() < pageSize) {
                    isNoLoadMore = true;
                } else {
                    isNoLoadMore = false;
                }

                // Appends the page after the earlier ones; each page is sorted on its own, so
                // order holds within a page but not across the whole list.
                shareToList.addAll(result);
                isLoadingMore = false;
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.DATA_LOAD_DONE);
            }
        };
        TaskExecuter.getInstance(getApplicationContext()).execute(mTaskDataLoader);
    }

    /**
     * Fetches the user's own traded kards for the first chosen kard and routes the outcome through
     * MSG_IS_KARD_ACTIVE or MSG_IS_NOT_KARD_ACTIVE.
     */
    private void loadMeKardList() {
        mTaskMyKardLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {
            @Override
            public ArrayList<VSKard> doInBackground(Void... params) {
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.SHOW_PROCESS);
                try {
                    // Only index 0 is used, so in multi-choice mode the other picks do not affect
                    // which own kards are fetched.
                    String jsonRes = MyKardRequestUtils.getMyKardTraded(kardTradedChoice.get(0).getFkKard());
                    return PeopleParseUtils.parseFullLantarex(jsonRes);
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    // On a network failure the exception is posted as MSG_HANDLE_EXCEPTION, which
                    // handleMessage passes on to the superclass, and null is returned so nothing
                    // is forwarded.
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    SelectTradedKardShare.this.mHandler.sendMessage(msg);
                }
                return null;
            }

            @Override
            public void onPostExecute(ArrayList<VSKard> result) {
                if (result != null) {
                    if (mMyKards == null) {
                        mMyKards = new ArrayList<VSKard>();
                    } else {
                        mMyKards.clear();
                    }
                    mMyKards.addAll(result);

                    // More than one own kard means the user must choose, so SelectMeKardTraded is
                    // opened; zero or one is returned straight away, for example a single kard
                    // goes back under extraresultmekardchoice with iskardactive true.
                    if (mMyKards.size() > 1) {
                        SelectTradedKardShare.this.mHandler.sendEmptyMessage(MSG_IS_NOT_KARD_ACTIVE);
                    } else {
                        SelectTradedKardShare.this.mHandler.sendEmptyMessage(MSG_IS_KARD_ACTIVE);
                    }
                }
                // The progress bar is hidden on both success and failure.
                SelectTradedKardShare.this.mHandler.sendEmptyMessage(SelectTradedKardShare.DISMISS_PROCESS);
            }
        };
        TaskExecuter.getInstance(getApplicationContext()).execute(mTaskMyKardLoader);
    }

    /**
     * Builds the adapter on first use with shareToList and this activity as listener; later calls
     * only notify it, which relies on shareToList staying the same object.
     */
    private void loadShareKards() {
        if (kardsAdapter == null) {
            kardsAdapter = new ShareKardListAdapter(this, shareToList, isMultiChoice, this);
            listViewKard.setAdapter(kardsAdapter);
        } else {
            kardsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the same cache entry, save_key_all_kard_list, as getDataAllKardFromCache and parses it
     * the same way; used when isLoadMeKard is true.
     */
    private ArrayList<VSKard> getDataMeKardFromCache() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();


        CacheDatabase.RequestCacheItem cacheItem = CacheDatabase.getInstance().getRequestCacheResult("save_key_all_kard_list");
        if (cacheItem != null) {
            try {
                JSONArray jsonArr = new JSONArray(cacheItem.content);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject objLantarex = jsonArr.getJSONObject(i);

                    // fkKardType 9 gives an ItemLocaleze; any other value, or a missing field read
                    // as 1, gives an ItemFullProperKard.
                    VSKard kard = (objLantarex.optInt("fkKardType", 1) == 9) ? new ItemLocaleze(objLantarex) : new ItemFullProperKard(objLantarex);

                    shareToList.add(kard);
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, but kards parsed before it stay in the list
                // and are still sorted and returned.
                e.printStackTrace();
            }
        }

        if (shareToList.size() > 0) {
            Collections.sort(shareToList, new CustomComparator());
        }

        return shareToList;
    }

    /**
     * Requests page pageIndex of pageSize kards from the server for the current user and the owner
     * ids set in onCreate, then sorts the page with CustomComparator. A VKNetworkException is
     * posted to the handler and becomes a null return, which the loaders read as failure.
     */
    private ArrayList<VSKard> getDataMeKard() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();

        try {
            String jsonContent = MyKardRequestUtils.getAllKards(Constant.uid, userIdFriend, fkKardFriend, pageIndex, pageSize, true);

            APIResultObject resultObject = new APIResultObject(jsonContent);

            shareToList = PeopleParseUtils.parseAllKardList(resultObject.getResult());

        } catch (VKNetworkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            SelectTradedKardShare.this.mHandler.sendMessage(msg);
            return null;
        }

        if (shareToList.size() > 0) {
            Collections.sort(shareToList, new CustomComparator());
        }

        return shareToList;
    }

    /**
     * Same request as getDataMeKard; called by loadMoreDataKard after pageIndex has been raised,
     * so it fetches the next page.
     */
    private ArrayList<VSKard> getMoreDataMeKard() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();

        try {
            String jsonContent = MyKardRequestUtils.getAllKards(Constant.uid, userIdFriend, fkKardFriend, pageIndex, pageSize, true);

            APIResultObject resultObject = new APIResultObject(jsonContent);

            shareToList = PeopleParseUtils.parseAllKardList(resultObject.getResult());

        } catch (VKNetworkException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            SelectTradedKardShare.this.mHandler.sendMessage(msg);
            return null;
        }

        if (shareToList.size() > 0) {
            Collections.sort(shareToList, new CustomComparator());
        }

        return shareToList;
    }

    /**
     * Used by loadDataFromCache when isLoadMeKard is false; returns an empty list when no entry is
     * cached.
     */
    private ArrayList<VSKard> getDataAllKardFromCache() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();


        CacheDatabase.RequestCacheItem cacheItem = CacheDatabase.getInstance().getRequestCacheResult("save_key_all_kard_list");
        if (cacheItem != null) {
            try {
                JSONArray jsonArr = new JSONArray(cacheItem.content);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject objLantarex = jsonArr.getJSONObject(i);

                    VSKard kard = (objLantarex.optInt("fkKardType", 1) == 9) ? new ItemLocaleze(objLantarex) : new ItemFullProperKard(objLantarex);

                    shareToList.add(kard);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (shareToList.size() > 0) {
            Collections.sort(shareToList, new CustomComparator());
        }

        return shareToList;
    }

    /**
     * Makes the same server request as getDataMeKard with the same arguments; the two differ only
     * in the extra null check before sorting.
     */
    private ArrayList<VSKard> getDataAllKard() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();
        try {
            String jsonContent = MyKardRequestUtils.getAllKards(Constant.uid, userIdFriend, fkKardFriend, pageIndex, pageSize, true);
            APIResultObject resultObject = new APIResultObject(jsonContent);

            shareToList = PeopleParseUtils.parseAllKardList(resultObject.getResult());

        } catch (VKNetworkException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            SelectTradedKardShare.this.mHandler.sendMessage(msg);
            return null;
        }

        if (shareToList != null && shareToList.size() > 0) {
            if (shareToList.size() > 0) {
                Collections.sort(shareToList, new CustomComparator());
            }
        }

        return shareToList;
    }

    /**
     * Next-page variant used by loadMoreDataKard, with pageIndex already raised by the scroll
     * listener.
     */
    private ArrayList<VSKard> getMoreDataAllKard() {
        ArrayList<VSKard> shareToList = new ArrayList<VSKard>();
        try {
            String jsonContent = MyKardRequestUtils.getAllKards(Constant.uid, userIdFriend, fkKardFriend, pageIndex, pageSize, true);
            APIResultObject resultObject = new APIResultObject(jsonContent);

            shareToList = PeopleParseUtils.parseAllKardList(resultObject.getResult());

        } catch (VKNetworkException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            SelectTradedKardShare.this.mHandler.sendMessage(msg);
            return null;
        }

        if (shareToList != null && shareToList.size() > 0) {
            if (shareToList.size() > 0) {
                Collections.sort(shareToList, new CustomComparator());
            }
        }

        return shareToList;
    }

    /**
     * Returns the second space-separated word, or an empty string for a single word; for "Mary Ann
     * Lee" that is "Ann".
     */
    private String getLastName(String fullName) {
        String arrName[] = fullName.split(" ");
        return arrName.length > 1 ? arrName[1] : "";
    }

    /**
     * Listener call from ShareKardListAdapter; an empty list shows the no-data text and hides
     * Done, so Done cannot be pressed with nothing to pick.
     */
    @Override
    public void onResultListener(boolean isEmptyList) {
        if (isEmptyList) {
            mTvEmpty.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            btnDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Orders names containing a space before single-word names, compares two multi-word names by
     * their second word and two single words by the whole name, ignoring case. For example "Bob
     * Kay" comes before "Ann Lee" because "Kay" sorts before "Lee", and both come before "Zed".
     */
    public class CustomComparator implements Comparator<VSKard> {
        @Override
        public int compare(VSKard k1, VSKard k2) {

            if (k1.getName().trim().contains(" ")) {
                if (k2.getName().trim().contains(" ")) {
                    return getLastName(k1.getName()).compareToIgnoreCase(getLastName(k2.getName()));
                } else {
                    return -1;
                }
            } else {
                if (k2.getName().trim().contains(" ")) {
                    return 1;
                } else {
                    return k1.getName().compareToIgnoreCase(k2.getName());
                }

            }
        }
    }

    /**
     * Own traded kards from the last successful loadMeKardList call; cleared and refilled each
     * time, then passed on as a result or to SelectMeKardTraded.
     */
    private ArrayList<VSKard> mMyKards;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROCESS:
                showProgressDialog();
                break;
            case DATA_LOAD_DONE:
                // Drops any other pending DATA_LOAD_DONE so several loads finishing close together
                // lead to one adapter refresh.
                mHandler.removeMessages(DATA_LOAD_DONE);
                loadShareKards();
                break;
            case DISMISS_PROCESS:
                dismissProgressDialog();
                break;
            case GIFT_RESET_DATA:
                mHandler.removeMessages(GIFT_RESET_DATA);
                break;
            case NO_KARD_TO_SHARE:
                dismissProgressDialog();
                showMessage(this, getString(R.string.text_no_friend_to_share));
                finish();
                break;


            // Zero or one own kard: returns the chosen kards, the own list and iskardactive true,
            // then closes.
            case MSG_IS_KARD_ACTIVE: {
                mHandler.removeMessages(MSG_IS_KARD_ACTIVE);
                dismissProgressDialog();
                Intent result = new Intent();
                result.putParcelableArrayListExtra(EXTRA_RESULT_KARD_CHOICE, kardTradedChoice);
                result.putParcelableArrayListExtra("extraresultmekardchoice", mMyKards);
                result.putExtra("iskardactive", true);
                SelectTradedKardShare.this.setResult(RESULT_OK, result);
                finish();
            }

            break;

            case MSG_IS_NOT_KARD_ACTIVE: {
                mHandler.removeMessages(MSG_IS_NOT_KARD_ACTIVE);
                dismissProgressDialog();
                // Skipped once back was pressed, so no new screen opens over one that is
                // finishing; the request code brings the pick back to onActivityResult.
                if( !isBack ){
                    Intent intent = new Intent(this, SelectMeKardTraded.class);
                    intent.putExtra("extralistmykardtraded", mMyKards);
                    startActivityForResult(intent, SELECT_ME_KARD_REQUEST);
                }

            }
            break;

            default:
                // Other codes, including MSG_HANDLE_EXCEPTION from the request helpers, are left
                // to the superclass.
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Shows or hides the top-bar ProgressBar rather than a dialog; the null check covers calls
     * made before initView has found it.
     */
    void showProgressDialog() {
        if (mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
    }

    void dismissProgressDialog() {
        if (mProgress != null)
            mProgress.setVisibility(View.INVISIBLE);

    }
}
