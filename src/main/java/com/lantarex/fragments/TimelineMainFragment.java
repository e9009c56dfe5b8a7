/*
 * Home timeline screen that pages a feed from HomeRequestUtils into the list owned by
 * BaseFeedFragment and places advertisement items at its top. reLoadFeed restarts at page 1 and
 * clears the list, while scrolling to the end fetches the next page and appends it. Each
 * LoadHomeTimeLine runs through TaskExecuter and reaches the views only via runOnUiThread in
 * updateFeed or showError. Page number, page size, the load-more flag and the cached ad list are
 * fields shared by the scroll listener, the loader and the UI runnable. The status, photo and
 * video buttons start posting activities, first asking for camera and storage permissions where
 * needed.
 */
package com.lantarex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.events.EventBus;
import com.lantarex.events.PointEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.HomeFilterCondition;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.BackKardAddMediaActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.TakePhotoActivity24;
import com.lantarex.tt.TakeVideoActivity27;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class TimelineMainFragment extends BaseFeedFragment implements View.OnClickListener {
    private View mParentView;
    private TextView mDateBarText;
    private RelativeLayout mRlDateTime;
    /**
     * One-based page number sent with each feed request; reset to 1 by reLoadFeed and incremented
     * by the scroll listener.
     */
    private int mPageIndex = 1;
    /**
     * Requested page size; reLoadFeed only lets it grow, and a full page of this many items is
     * what arms load-more.
     */
    private int mCurrentPageSize = 50;
    private boolean isClear = false;
    /**
     * True when the last page came back full and no further page is being fetched; the scroll
     * listener clears it before fetching.
     */
    private boolean isLoadingMore = false;
    /**
     * Blocks a second posting activity from starting while one is open; onResume clears it when
     * the fragment returns to the front.
     */
    private boolean isOpenTask = false;
    private final int REQUEST_CODE_COUNT = 3;
    private final int REQUEST_CODE_TAKE_PHOTO_24 = 4;
    private final int REQUEST_CODE_TAKE_VIDEO_27 = 5;
    private final int REQUEST_CODE_POST_PROMOTE_FEED = 6;
    private final int REQUEST_CODE_POST_STATUS = 7;
    private String countryCode = "VN";
    /**
     * Ad cache lifetime in milliseconds: 60 * 60 * 1000 = 3,600,000, one hour.
     */
    private final int INTERVAL_REFRESH_ADVERITSMENT = 60 * 60 * 1000;
    private DateFormat formatter;
    private DateFormat dateOnlyFormatter;
    private DateFormat shortDateOnlyFormatter;
    private HomeFilterCondition homeFilterCondition = new HomeFilterCondition();
    /**
     * Parsed advertisement items, kept across loads and rebuilt only when empty or when the cached
     * ads are older than an hour.
     */
    private ArrayList<ItemHomeTimeLine> mArrayAdvertisment = new ArrayList<>();
    private ListView mListView;
    /**
     * Decides whether reLoadFeed and updateFeed show and dismiss the progress dialog; true unless
     * the one-argument constructor passes false.
     */
    private boolean mIsShowProgressBar = true;

    public TimelineMainFragment(boolean mIsShowProgressBar) {
        this.mIsShowProgressBar = mIsShowProgressBar;
    }

    public TimelineMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for @Subscribe methods such as showPoint; it is undone in onDestroy.
        EventBus.getInstance().register(this);
        formatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
        dateOnlyFormatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULLMONTH_DATE);
        shortDateOnlyFormatter = new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULLMONTH_SHORT_DATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timeline_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDateBarText = (TextView) view.findViewById(R.id.header_timeline_main);
        mRlDateTime = (RelativeLayout) view.findViewById(R.id.date_time_filter_main);
        mListView = (ListView) view.findViewById(R.id.lv_timeline);
        view.findViewById(R.id.rel_status).setOnClickListener(this);
        view.findViewById(R.id.rel_photo).setOnClickListener(this);
        view.findViewById(R.id.rel_video).setOnClickListener(this);
        Utils.overrideFont(view, "fonts/GothamMedium.ttf");

        mParentView = view;
        // The first feed load starts as soon as the view exists, from initListView.
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOpenTask = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        setListView(mListView, mCallBackEvent);
        reLoadFeed(mCurrentPageSize, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is fetched only when scrolling stops, the last visible position
                // equals mFeedArray.size() (position 50 for 50 items), and a full previous page
                // left isLoadingMore set; clearing the flag first stops repeated idle events from
                // queuing the same page twice.
                if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == mFeedArray.size() && isLoadingMore ) {
                    isLoadingMore = false;
                    mPageIndex++;
                    // Passing 0 for needClear makes updateFeed append this page instead of
                    // clearing the list.
                    TaskExecuter.getInstance(getContext()).execute(new LoadHomeTimeLine(0, 0, homeFilterCondition, mCurrentPageSize));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private CallBackEvent mCallBackEvent = new CallBackEvent() {

        @Override
        public void reloadData(int currentsize, boolean isupdatepoint) {
            reLoadFeed(currentsize,isupdatepoint);
        }
    };

    @Subscribe
    public void showPoint(final PointEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // A pointD of -1 in a successful event leaves the displayed points unchanged.
                    if(event.getPointD() == -1){
                        return;
                    }
                    if(MainNewActivity.getInstance()!=null) {
                        MainNewActivity.getInstance().updatePoints(event.getPointS(), event.getPointD());
                    }
                } else {
                    Utils.showToast(getContext(), event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Restarts the feed from page 1 with clearing. The page size only grows: reloadData(80) raises
     * it from 50 to 80, while reloadData(30) keeps 50, so a reload can cover as many items as were
     * already listed.
     */
    private void reLoadFeed(int currentsize, boolean isupdatepoint){

        if (mIsShowProgressBar) {
            commonShowProgressDialog();
        }
        if (isupdatepoint) {
            LantarexController.getPoint();
        }
        mPageIndex = 1;
        if (currentsize > mCurrentPageSize){
            mCurrentPageSize = currentsize;
        }
        TaskExecuter.getInstance(getContext()).execute(new LoadHomeTimeLine(1, 1, homeFilterCondition, mCurrentPageSize));
    }

    /**
     * Background feed load; page number and ads come from the shared fields, and results go to
     * updateFeed or showError.
     */
    private class LoadHomeTimeLine implements Runnable {
        private int isFirstTime;
        private int needClear;
        private HomeFilterCondition condition;
        private int pageSize;

        public LoadHomeTimeLine(int isfirsttime, int needclear, HomeFilterCondition condition, int pagesize) {
            this.needClear = needclear;
            this.isFirstTime = isfirsttime;
            this.condition = condition;
            this.pageSize = pagesize;
        }

        @Override
        public void run() {
            try {
                // The size actually requested becomes the current size, which updateFeed compares
                // against to decide whether another page exists.
                mCurrentPageSize = pageSize;
                String res = HomeRequestUtils.getHomeFeed(getContext(), condition, countryCode, mPageIndex, pageSize);
                String advRes = "";
                CacheDatabase.RequestCacheItem cacheData = CacheDatabase.getInstance().getRequestCacheResult("save_key_home_advertisment_list");
                // A missing cache row, or one whose content is empty or an empty JSON array,
                // forces a fresh request for the first 20 ads.
                if (cacheData == null || cacheData.content.equals("") || cacheData.content.equals("[]")) {
                    advRes = HomeRequestUtils.getHomeAdvertistment(getContext(), countryCode, 1, 20);

                } else {
                    // A cached entry older than one hour is fetched again, and the ad list is
                    // reset so the new response gets parsed below.
                    if (System.currentTimeMillis() - cacheData.saveTime > INTERVAL_REFRESH_ADVERITSMENT) {
                        advRes = HomeRequestUtils.getHomeAdvertistment(getContext(), countryCode, 1, 20);
                        mArrayAdvertisment = new ArrayList<>();
                    } else {
                        // A fresh cached entry is used as is; if ads are already parsed the check
                        // below skips reparsing it.
                        advRes = cacheData.content;
                    }
                }

                // Ads are built in a local list and assigned in one step, so updateFeed reads
                // either the previous list or a complete one. After a JSON error, the items parsed
                // before the bad entry are still kept.
                if (mArrayAdvertisment.isEmpty() && !advRes.equals("")) {
                    ArrayList<ItemHomeTimeLine> parsedAds = new ArrayList<>();
                    try {
                        JSONArray arrayData = new JSONArray(advRes);
                        if (arrayData.length() > 0) {
                            ItemHomeTimeLine itemHomeTimeLine;
                            for (int i = 0; i < arrayData.length(); i++) {
                                itemHomeTimeLine = new ItemHomeTimeLine(arrayData.getJSONObject(i));
                                parsedAds.add(itemHomeTimeLine);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mArrayAdvertisment = parsedAds;
                }
                // An empty or non-array feed response is shown as an error and the list is left
                // untouched.
                if (!res.isEmpty() && RequestUtils.isValidJsonArray(res)) {
                    updateFeed(res, needClear);
                } else {
                    showError();
                }

            } catch (VKNetworkException e) {
                e.printStackTrace();
                // A failed load-more steps the page back and re-arms the flag, so the next scroll
                // to the end retries the same page; if page 3 fails, the index returns to 2 and
                // the next fetch asks for 3 again.
                if (needClear == 0 && mPageIndex > 1) {
                    mPageIndex--;
                    isLoadingMore = true;
                }
                showError();
            }
        }
    }

    private void updateFeed(final String result, final int needClear) {
        // Results are dropped when the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsShowProgressBar) {
                    commonDismissProgressDialog();
                }
                if (needClear == 1) {
                    mFeedArray.clear();
                }

                final ArrayList<ItemHomeTimeLine> ads = mArrayAdvertisment;
                // Ads go in at index 0 on a refresh, or when the list does not already contain all
                // of them, so repeated load-more pages do not add them again.
                if (ads != null && !ads.isEmpty() && !mFeedArray.containsAll(ads)) {
                    mFeedArray.addAll(0, ads);
                }

                try {
                    JSONArray arrayData = new JSONArray(result);
                    if (arrayData.length() > 0) {
                        // Only a page at least as long as the requested size turns load-more on; a
                        // shorter page leaves it off and ends paging.
                        if (arrayData.length() >= mCurrentPageSize) {
                            isLoadingMore = true;
                        }
                        ItemHomeTimeLine itemHomeTimeLine;
                        for (int i = 0; i < arrayData.length(); i++) {
                            itemHomeTimeLine = new ItemHomeTimeLine(arrayData.getJSONObject(i));
                            // On a refresh, the first two response entries with news id 0 are
                            // placed at positions 0 and 1, ahead of the ads. Every other entry is
                            // appended unless an equal item is already in the list.
                            if (needClear == 1 && i < 2 && itemHomeTimeLine.getIdNews() == 0) {
                                mFeedArray.add(i, itemHomeTimeLine);
                            } else {
                                if (!mFeedArray.contains(itemHomeTimeLine)) {
                                    mFeedArray.add(itemHomeTimeLine);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The date bar is filled once, from whatever item is first in the list, and only
                // while its text is still empty.
                if (mFeedArray.size() > 0 && TextUtils.isEmpty(mDateBarText.getText())) {
                    mRlDateTime.setVisibility(View.VISIBLE);
                    updateDateBar((ItemHomeTimeLine) mFeedArray.get(0));
                }

                mFeedAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateDateBar(ItemHomeTimeLine item) {
        if (item == null) {
            return;
        }
        try {
            String todayText = getString(R.string.literal_today);
            Date dateServer = formatter.parse(item.getTimeServer());
            // Formatting with the date-only pattern and parsing back drops the time of day, so the
            // comparison below is by calendar day.
            dateServer = dateOnlyFormatter.parse(dateOnlyFormatter.format(dateServer));
            Date createDate = formatter.parse(item.getDatecreated());
            createDate = dateOnlyFormatter.parse(dateOnlyFormatter.format(createDate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(createDate);
            int day_m = cal.get(Calendar.DAY_OF_MONTH);
            String suffix = Utils.getDayOfMonthSuffix(day_m);
            String dateString = shortDateOnlyFormatter.format(createDate) + suffix;
            // An item created on another day than the server's current day shows only its date;
            // the same day gets the Today prefix.
            if (createDate.compareTo(dateServer) != 0) {
                mDateBarText.setText(dateString);
            } else {
                mDateBarText.setText(todayText + ", " + dateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showError() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed whether or not mIsShowProgressBar caused it to be shown.
                commonDismissProgressDialog();
                Utils.showToast(mContext, mContext.getResources().getString(R.string.error_message));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_status:
                if (!isOpenTask) {
                    try {
                        Intent intent = new Intent(getContext(), BackKardAddMediaActivity.class);
                        // Media type 4 and the default card from MyApplication are the extras
                        // BackKardAddMediaActivity gets for a status post.
                        intent.putExtra("addmediatype", 4);
                        intent.putExtra("itemmykardme", MyApplication.instance.myKardDefault);
                        startActivityForResult(intent, REQUEST_CODE_POST_STATUS);
                        // The flag is set only after a successful launch; if starting the activity
                        // throws, the exception is swallowed and the button stays usable.
                        isOpenTask = true;
                    } catch (Exception e) {

                    }

                }
                break;
            case R.id.rel_photo:
                if (!isOpenTask) {
                    // Photo capture needs camera and write-storage permission; request code 2
                    // sends the result to the matching case in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startPhoto();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                }
                break;
            case R.id.rel_video:
                if (!isOpenTask) {
                    // Video capture needs camera and read-storage permission, requested under code
                    // 3.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startVideo();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                3);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // The capture starts only when both permissions in the pair are granted; a denial
                // does nothing further.
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startPhoto();
                }
                break;
            }
            case 3: {
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startVideo();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPhoto() {
        // The flag is set before launching so a quick second tap cannot open a second capture
        // screen.
        isOpenTask = true;
        Intent intent = new Intent(getContext(), TakePhotoActivity24.class);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO_24);
    }

    private void startVideo() {
        Intent intent = new Intent(getContext(), TakeVideoActivity27.class);
        startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO_27);
        isOpenTask = true;
    }
}
