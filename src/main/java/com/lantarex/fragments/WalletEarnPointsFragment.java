/*
 * Shows the wallet's earn-points screen with two sub-tabs: Activities, a list of ways to earn
 * points, and Offers, which requests a point description. A tab tap goes through onClick to
 * changeSubTab, which recolours the tab backgrounds and switches the visible section, and then to
 * a LantarexController request. Replies arrive as EarnPointEvent on the EventBus in
 * responseEarnPoint, which fills the list or the learn-more texts on the UI thread and closes the
 * progress dialog. onActivityCreated builds the adapter before its simulated Activities tap,
 * because a reply writes into that adapter.
 */
package com.lantarex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.EarnPointActivitiesAdapter;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.events.EarnPointEvent;
import com.lantarex.events.EventBus;
import com.lantarex.item.ItemPoint;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class WalletEarnPointsFragment extends BaseFragment implements View.OnClickListener {
    private TextView txtLearnMore1, txtLearnMore2;
    private TextView txtSubtabOffer, txtSubtabActivity, txtDescription;
    private VerticalListView listView;
    private EarnPointActivitiesAdapter adapter;
    /**
     * Passed to the adapter when it is built; new rows reach the list through adapter.addData.
     */
    private ArrayList<ItemPoint> arrayList = new ArrayList<>();
    private LinearLayout lnListView;
    private Context mContext;
    /**
     * True only until the first Activities load starts, so the earn-point list is requested once
     * per onActivityCreated; later Activities taps only switch the section.
     */
    private boolean isNew;
    private LinearLayout lnLoadMoreEarnPoint;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered with each view, as onDestroyView unregisters, and before the first request
        // is sent.
        EventBus.getInstance().register(this);
        mContext = getContext();
        ((MainNewActivity) getActivity()).setTitleWalletDefault();
        ((MainNewActivity) getActivity()).showArrowBack(true);
        View view = inflater.inflate(R.layout.wallet_earnpoint, container, false);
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
        // The adapter must exist before the performClick below, because the reply handler adds
        // rows to it.
        adapter = new EarnPointActivitiesAdapter(mContext, arrayList);
        listView.setAdapter(adapter);
        isNew = true;
        // Selects the Activities tab as if it were tapped, which sends the first list request.
        txtSubtabActivity.performClick();
    }

    public void initView(View view) {
        listView = (VerticalListView) view
                .findViewById(R.id.wallet_point_listview);
        txtLearnMore1 = (TextView) view.findViewById(R.id.txt_learn_more1);
        txtLearnMore2 = (TextView) view.findViewById(R.id.txt_learn_more2);
        txtSubtabOffer = (TextView) view.findViewById(R.id.txt_subtab_offers);
        txtSubtabActivity = (TextView) view.findViewById(R.id.txt_subtab_activities);
        lnListView = (LinearLayout) view.findViewById(R.id.ln_listview);
        lnLoadMoreEarnPoint = (LinearLayout) view.findViewById(R.id.ln_learn_more_earnpoint);
        txtDescription = (TextView) view.findViewById(R.id.txt_description_activity);
        txtSubtabOffer.setOnClickListener(this);
        txtSubtabActivity.setOnClickListener(this);
        Utils.overrideFontBold(view, "fonts/gilroy_semibold.ttf");
        Utils.overrideFontBold(txtLearnMore2, "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(txtDescription, "fonts/gilroy_regular.ttf");
    }

    private void getPointDescription() {
        // Sent on every Offers tap; responseEarnPoint dismisses the dialog.
        commonShowProgressDialog();
        LantarexController.getDescriptionPoint();
    }

    private void getAllPointType() {
        if (isNew) {
            isNew = false;
            commonShowProgressDialog();
            LantarexController.getEarnPointList();
        }

    }

    @Subscribe
    public void responseEarnPoint(EarnPointEvent event) {
        // Switches to the UI thread before touching views, whatever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(event.getStatus())
                {
                    if(event.getItem()!=null)
                    {
                        ItemPoint item=event.getItem();
                        // The learn-more block appears only when both name and description are
                        // non-empty; otherwise it keeps the hidden state that changeSubTab gave
                        // it.
                        if (!item.getName().equalsIgnoreCase("")&&!item.getDescription().equalsIgnoreCase("")) {
                            lnLoadMoreEarnPoint.setVisibility(View.VISIBLE);
                            txtLearnMore1.setText(item.getName());
                            txtLearnMore2.setText(item.getDescription());
                        }
                    }
                    // Rows are appended, not replaced; isNew keeps the list request from being
                    // sent again.
                    if (event.getArrayEarnPointList().size() > 0) {
                       adapter.addData(event.getArrayEarnPointList());
                    }
                }
                // Dismissed whatever the status, so a failed request still closes the dialog.
                commonDismissProgressDialog();
            }
        });
    }

    public void changeSubTab(int id) {
        // Both tab backgrounds are cast to GradientDrawable and recoloured in place, so the layout
        // must give both tabs shape drawables.
        int colorOffer = Color.parseColor(getString(R.color.tab_inactive));
        int coloractive = Color.parseColor(getString(R.color.tab_active));
        if (id == R.id.txt_subtab_offers) {
            GradientDrawable shape = (GradientDrawable) txtSubtabOffer
                    .getBackground();
            shape.setColor(coloractive);
            GradientDrawable shape1 = (GradientDrawable) txtSubtabActivity
                    .getBackground();
            shape1.setColor(colorOffer);
            lnListView.setVisibility(View.GONE);
        }

        if (id == R.id.txt_subtab_activities) {
            GradientDrawable shape = (GradientDrawable) txtSubtabOffer
                    .getBackground();
            shape.setColor(colorOffer);
            GradientDrawable shape1 = (GradientDrawable) txtSubtabActivity
                    .getBackground();
            shape1.setColor(coloractive);
            lnListView.setVisibility(View.VISIBLE);
            // Hides the learn-more block on returning to Activities; it shows again only after
            // another Offers reply.
            lnLoadMoreEarnPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_subtab_activities: {
                changeSubTab(R.id.txt_subtab_activities);
                getAllPointType();
            }
            break;
            case R.id.txt_subtab_offers: {
                changeSubTab(R.id.txt_subtab_offers);
                getPointDescription();
            }
            break;
        }
    }

}
