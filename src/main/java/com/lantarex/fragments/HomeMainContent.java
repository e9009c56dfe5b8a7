/*
 * Hosts the main home screen. It chooses the bottom bar layout from MainNewActivity.mTemplateName,
 * places either the settings page or the home page in main_container_fragment, and swaps that page
 * when bottom tabs are tapped. Some of its state is shared through static fields:
 * MainNewActivity.isGotoMainHome is cleared on creation, Constant.isSettingFinger is read once and
 * then reset, and MainNavigationFragment's buttons are checked directly. onViewCreated runs the
 * setup in order: the bottom layout, the first page, tab visibility, and then click listeners.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.SettingFragment;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;

public class HomeMainContent extends BaseFragment implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private View mParentView;

    public HomeMainContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared whenever this content is created.
        MainNewActivity.isGotoMainHome = false;
        // Page fragments go into the child fragment manager, so they are nested in this fragment.
        mFragmentManager = getChildFragmentManager();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mParentView = view;
        setStyleBottom();
        setHomePage();

        updateBottomMenu();
        initEvent();
    }

    private void setStyleBottom() {
        ViewStub stub = mParentView.findViewById(R.id.layout_stub_bottom);
        // Templates A, B and E, and any other value, use the default layout, while C and D have
        // their own layouts. Because this is a switch on a String, a null template name throws a
        // NullPointerException.
        switch (MainNewActivity.mTemplateName) {
            case "A":
            case "B":
            case "E":
                stub.setLayoutResource(R.layout.include_home_bottom_main);
                break;
            case "C":
                stub.setLayoutResource(R.layout.include_home_bottom_main_c);
                break;
            case "D":
                stub.setLayoutResource(R.layout.include_home_bottom_main_d);
                break;
            default:
                stub.setLayoutResource(R.layout.include_home_bottom_main);
                break;
        }
        stub.inflate();
        // Once the stub has been inflated, setting its visibility applies to the inflated layout,
        // so the chosen bar starts hidden.
        stub.setVisibility(View.GONE);
    }

    private void setHomePage() {
        // A one-time flag: settings opens once and the flag is reset, so a later tap on the home
        // tab shows the home page. MainNavigationFragment's static buttons must already exist
        // here.
        if (Constant.isSettingFinger) {
            mFragmentManager.beginTransaction().replace(R.id.main_container_fragment, new SettingFragment()).commit();
            Constant.isSettingFinger = false;
            MainNavigationFragment.btnSetting.setChecked(true);
            MainNavigationFragment.btnHome.setChecked(false);
            ((MainNewActivity) getActivity()).hideRightLogo();
            ((MainNewActivity) getActivity()).setTitleMain(getString(R.string.setting));

        } else {
            mFragmentManager.beginTransaction().replace(R.id.main_container_fragment, new HomeMainFragment()).commit();

        }
    }

    private void updateBottomMenu() {
        // Templates C and D show the kards tab and hide the konnect zone tab, while every other
        // template does the reverse.
        switch (MainNewActivity.mTemplateName) {
            case "A":
            case "B":
            case "E":
                mParentView.findViewById(R.id.tab_konnect_zone).setVisibility(View.VISIBLE);
                mParentView.findViewById(R.id.tab_kards).setVisibility(View.GONE);
                break;
            case "C":
            case "D":

                mParentView.findViewById(R.id.tab_kards).setVisibility(View.VISIBLE);
                mParentView.findViewById(R.id.tab_konnect_zone).setVisibility(View.GONE);

                break;
            default:
                mParentView.findViewById(R.id.tab_konnect_zone).setVisibility(View.VISIBLE);
                mParentView.findViewById(R.id.tab_kards).setVisibility(View.GONE);
                break;
        }
    }

    private void initEvent() {

        NavigationStateLinearLayout tabMyHome = mParentView.findViewById(R.id.tab_my_home);
        // The home tab starts out checked, to match the home page shown by setHomePage.
        tabMyHome.setChecked(true);

        mParentView.findViewById(R.id.tab_time_line).setOnClickListener(this);
        mParentView.findViewById(R.id.tab_my_interest).setOnClickListener(this);
        mParentView.findViewById(R.id.tab_my_home).setOnClickListener(this);
        mParentView.findViewById(R.id.tab_konnect_zone).setOnClickListener(this);
        mParentView.findViewById(R.id.tab_kards).setOnClickListener(this);
    }

    /**
     * Unchecks every direct NavigationStateLinearLayout child of bottom_menu except the tapped
     * one, whose checked state is left as it is.
     */
    private void resetTab(final int idView) {
        LinearLayout bottomMenu = mParentView.findViewById(R.id.bottom_menu);
        int count = bottomMenu.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = bottomMenu.getChildAt(i);
            if (view instanceof NavigationStateLinearLayout) {
                if (view.getId() == idView) continue;
                ((NavigationStateLinearLayout) view).setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Runs setHomePage again, so a pending isSettingFinger flag sends this tap to settings
        // instead of home.
        if (id == R.id.tab_my_home) {
            resetTab(v.getId());
            setHomePage();
        } else if (id == R.id.tab_kards) {
            resetTab(v.getId());
            // Each tap creates a new page instance and replaces the current one. Nothing is added
            // to the back stack, so Back does not return to the previous tab.
            mFragmentManager.beginTransaction().replace(R.id.main_container_fragment, new KollectionFragmentNew())
                    .commit();
        } else if (id == R.id.tab_time_line) {
            resetTab(v.getId());
            mFragmentManager.beginTransaction().replace(R.id.main_container_fragment, new TimelineMainFragment())
                    .commit();
        }

    }
}
