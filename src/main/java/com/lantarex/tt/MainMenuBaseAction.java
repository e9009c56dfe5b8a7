package com.lantarex.tt;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * What the home screen's sliding menus offer: open and close them, put fragments into the left,
 * right and home slots, and listen to the menu moving.
 */
public interface MainMenuBaseAction {
    void openLeftMenu();

    void openRightMenu();

    void closeMenu();

    void setLeftMenuContent(Fragment contentFragment);

    void setRightMenuContent(Fragment contentFragment);

    void setHomeContent(Fragment contentFragment, boolean hasRightMenu, int touchMode);

    Fragment getLeftFragment();

    Fragment getRightFragment();

    Fragment getHomeFragment();

    boolean isMenuShowing();

    boolean isLeftMenuShowing();

    boolean isRightMenuShowing();

    void setOnOpenListener(SlidingMenu.OnOpenListener listener);

    void setOnCloseListener(SlidingMenu.OnCloseListener listener);

    void setOnOpenedListener(SlidingMenu.OnOpenedListener listener);

    void setOnClosedListener(SlidingMenu.OnClosedListener listener);
}
