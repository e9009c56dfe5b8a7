/*
 * Hosts the people and business search screens as two pages of a CustomViewPager, with people at
 * index 0 and business at index 1. The two tab containers act as buttons: onClick checks the
 * tapped tab through setupTab and moves the pager to the matching page, so the tab state and the
 * page stay in step. The people tab starts checked, which matches the pager's first page.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.customcontrol.NavigationStateTextView;
import com.lantarex.item.CustomViewPager;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class SearchFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {
    private CustomViewPager mViewPager;
    private NavigationStateConstraintLayout nscPeople;
    private NavigationStateConstraintLayout nscBusiness;
    private NavigationStateTextView tvPeopleTab;
    private NavigationStateTextView tvBusinessTab;

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View rootView) {
        nscPeople = (NavigationStateConstraintLayout) rootView.findViewById(R.id.nrl_left_tab);
        nscBusiness = (NavigationStateConstraintLayout) rootView.findViewById(R.id.nrl_right_tab);
        tvPeopleTab = (NavigationStateTextView) rootView.findViewById(R.id.nstv_left_tab);
        tvBusinessTab = (NavigationStateTextView) rootView.findViewById(R.id.nstv_right_tab);
        tvPeopleTab.setText(getString(R.string.konnect_people));
        tvBusinessTab.setText(getString(R.string.konnect_business));
        nscPeople.setChecked(true);
        nscPeople.setOnClickListener(this);
        nscBusiness.setOnClickListener(this);
        mViewPager = (CustomViewPager) rootView.findViewById(com.lantarex.greencom.R.id.view_pager);
        // Pages are added through the child fragment manager in the order that onClick's indexes
        // rely on.
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new SearchPeopleFragment());
        adapter.addFragment(new SearchBusinessFragment());
        mViewPager.setAdapter(adapter);
        // setEnable is given false; in this class, page changes come only from the tab clicks.
        mViewPager.setEnable(false);
        Utils.overrideFont(nscPeople, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(nscBusiness, "fonts/gilroy_medium.ttf");
    }

    @Override
    public void onViewClick(View v) {

    }

    private void setupTab(int checkPos) {
        // Checks exactly one tab: 0 selects people and 1 selects business.
        nscPeople.setChecked(checkPos == 0 ? true : false);
        nscBusiness.setChecked(checkPos == 1 ? true : false);
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard is posted to the view's message queue, so it runs after the click
        // handling finishes.
        v.post(() -> Utils.hideKeyBoard(v));
        switch (v.getId()) {
            case R.id.nrl_left_tab:
                setupTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.nrl_right_tab:
                setupTab(1);
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
