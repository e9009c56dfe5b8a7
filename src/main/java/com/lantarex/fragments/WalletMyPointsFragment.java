/*
 * Shows the user's point balance, a point description and a paged point history in one list. The
 * balance and description sit in a header view, and a view-more link sits in the footer.
 * onActivityCreated sends three requests through LantarexController, each showing the progress
 * dialog. The results come back as EventBus events to the @Subscribe methods, which move to the UI
 * thread before touching views. pointType, read from MainNewActivity in onCreate, is sent with
 * each history request and picks the redemption or rewards wording.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.MyPointAdapter;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.events.EarnPointEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.MyPointHistoryEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemMyPointHistory;
import com.lantarex.item.ItemMyPointHistoryDetail;
import com.lantarex.item.ItemPoint;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

/**
 * Class contain description of lantarex point
 */
public class WalletMyPointsFragment extends BaseFragment implements View.OnClickListener {

    private TextView txtPoint;
    private TextView txtLearnMore1;
    private TextView txtLearnMore2;
    private TextView txtViewMoreHistory;
    private VerticalListView listView;
    private LinearLayout lnLoadMoreMyPoint;
    private TextView txtLatestPoint;
    /**
     * A value of 2 selects the redemption wording in initView; the value is also sent with every
     * history request.
     */
    private int pointType;

    private View mListViewHeader;
    private View mViewFooter;

    private MyPointAdapter myPointAdapter;

    /**
     * Initial list handed to the adapter; history pages reach the adapter through RefreshData and
     * AddList.
     */
    private ArrayList<ItemMyPointHistoryDetail> arrayList = new ArrayList<>();

    /**
     * 1-based history page. A failed later page moves it back by one, so the next tap asks for the
     * same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * isLoading blocks a second view-more request while one is pending. isLoadMore turns false
     * once a page comes back short.
     */
    private boolean isLoading;
    private boolean isLoadMore = true;
    /**
     * True only until the first view-more tap. While it is true, a history result replaces the
     * adapter data instead of appending.
     */
    private boolean isNew = true;
    /**
     * Day of the last header row added, 0 before any. It is kept across pages, so a day that spans
     * two pages gets one header.
     */
    private long lastDay = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointType = MainNewActivity.pointType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getInstance().register(this);
        // implement wallet header
        ((MainNewActivity) getActivity()).setTitleWalletDefault();
        ((MainNewActivity) getActivity()).showArrowBack(true);

        View view = inflater.inflate(R.layout.wallet_mypoint, container, false);
        // initView reads the header and footer, so both must be inflated before it is called.
        mListViewHeader = inflater.inflate(R.layout.wallet_mypoints_header, null);
        mViewFooter = inflater.inflate(R.layout.wallet_mypoints_footer, null);

        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before any request goes out, because responsePointHistory uses it.
        myPointAdapter = new MyPointAdapter(mContext, arrayList);

        getPoint();

        // The header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(mListViewHeader);
        listView.addFooterView(mViewFooter);
        listView.setAdapter(myPointAdapter);

        getPointDescription();

        // Fetches page 1; isNew is still true, so its result replaces the adapter data.
        getPointHistory(Constant.uid, pageIndex, pageSize, pointType);
    }

    public void initView(View view) {
        listView = (VerticalListView) view.findViewById(R.id.wallet_point_listview);
        txtLatestPoint = (TextView) view.findViewById(R.id.txt_latest_point_activity);

        lnLoadMoreMyPoint = (LinearLayout) mListViewHeader.findViewById(R.id.ln_learn_more_mypoint);
        txtPoint = (TextView) mListViewHeader.findViewById(R.id.txt_point);
        txtLearnMore1 = (TextView) mListViewHeader.findViewById(R.id.txt_learn_more1);
        txtLearnMore2 = (TextView) mListViewHeader.findViewById(R.id.txt_learn_more2);
        txtViewMoreHistory = (TextView) mViewFooter.findViewById(R.id.txt_view_more_history);
        txtViewMoreHistory.setOnClickListener(this);

        if (pointType == 2) {
            txtLatestPoint.setText(getResources().getString(R.string.kard_point_point_redemption));
            txtViewMoreHistory.setText(getResources().getString(R.string.view_more_point_redemption));
        } else {
            txtLatestPoint.setText(getResources().getString(R.string.kard_point_my_reward));
            txtViewMoreHistory.setText(getResources().getString(R.string.view_more_my_rewards));
        }

        Utils.overrideFont(txtLatestPoint, "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(mListViewHeader, "fonts/gilroy_bold.ttf");
        Utils.overrideFontBold(mViewFooter, "fonts/gilroy_bold.ttf");
        Utils.overrideFontBold(txtPoint, "fonts/gilroy_heavy.ttf");
        Utils.overrideFontBold(mListViewHeader.findViewById(R.id.txt_learn_more1), "fonts/gilroy_semibold.ttf");
        Utils.overrideFontBold(mListViewHeader.findViewById(R.id.txt_learn_more2), "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(mListViewHeader.findViewById(R.id.txt_current_point), "fonts/gilroy_regular.ttf");
    }

    private void getPoint() {
        commonShowProgressDialog();

        LantarexController.getPoint();
    }

    private void getPointDescription() {
        commonShowProgressDialog();

        LantarexController.getDescriptionPoint();
    }

    private void getPointHistory(long uid, int pageIndex, int pageSize, int pointType) {
        commonShowProgressDialog();

        LantarexController.getMyPointHistory(uid, pageIndex, pageSize, pointType);
    }

    /**
     * A result with getPointD() of -1 leaves the shown balance unchanged; the dialog closes in
     * every case.
     */
    @Subscribe
    public void responsePointWallet(final PointEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    if (event.getPointD() == -1)
                        return;
                    txtPoint.setText(event.getPointS());
                }

            }
        });
    }

    @Subscribe
    public void responsePointDescription(final EarnPointEvent event) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.getStatus()) {
                    ItemPoint item = event.getItem();
                    // The learn-more section is made visible only when both name and description
                    // are non-empty; otherwise its visibility is left untouched.
                    if (!item.getName().equalsIgnoreCase("") && !item.getDescription().equalsIgnoreCase("")) {
                        lnLoadMoreMyPoint.setVisibility(View.VISIBLE);
                        txtLearnMore1.setText(item.getName());
                        txtLearnMore2.setText(item.getDescription());
                    }
                }

                commonDismissProgressDialog();
            }
        });
    }

    @Subscribe
    public void responsePointHistory(final MyPointHistoryEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    ArrayList<ItemMyPointHistoryDetail> list = new ArrayList<>();
                    // Counts history entries only, not day headers. It shadows the pageSize field,
                    // hence the qualified name below.
                    int pageSize = 0;
                    for (ItemMyPointHistory item : event.getArrayPointHistoryList()) {
                        pageSize += item.getArrayList().size();
                        // A header row carries only the day. It is added when the day differs from
                        // lastDay, so two groups for the same day get one header.
                        ItemMyPointHistoryDetail detail = new ItemMyPointHistoryDetail();
                        detail.setDayHeader(item.getDay());
                        if (lastDay == 0 || item.getDay() != lastDay) {
                            lastDay = item.getDay();
                            list.add(detail);
                        }

                        list.addAll(item.getArrayList());
                    }

                    // With pageSize 10, a page of 7 entries ends paging and hides the link; 10 or
                    // more keeps the link shown.
                    if (pageSize < WalletMyPointsFragment.this.pageSize) {
                        isLoadMore = false;
                        txtViewMoreHistory.setVisibility(View.GONE);
                    } else {
                        txtViewMoreHistory.setVisibility(View.VISIBLE);
                    }

                    // The first load detaches and reattaches the adapter before replacing its
                    // data; later pages are appended.
                    if (isNew) {
                        listView.setAdapter(null);
                        listView.setAdapter(myPointAdapter);
                        myPointAdapter.RefreshData(list);
                    } else {
                        myPointAdapter.AddList(list);
                    }
                } else if (!isNew) {
                    pageIndex--;
                }

                // Cleared on success and on failure, so the link can be used again.
                isLoading = false;
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_view_more_history:
                // Ignored while a request is pending or after a short page.
                if (!isLoading && isLoadMore) {
                    isLoading = true;
                    isNew = false;
                    pageIndex++;
                    getPointHistory(Constant.uid, pageIndex, pageSize, pointType);
                }
                break;

            default:
                break;
        }
    }
}
