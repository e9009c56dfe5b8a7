package com.lantarex.fragments;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lantarex.customcontrol.NoOverscrollSwipeRefreshLayout;
import com.lantarex.tt.MainMenuBaseAction;
import com.lantarex.tt.MainMenuBaseActivity;
import com.lantarex.tt.R;

/**
 * Base for fragments hosted by a MainMenuBaseActivity. Every menu call casts the host activity to
 * that type, so any other host throws ClassCastException, and a detached fragment has no activity
 * to call.
 */
public abstract class HomeSlideFragmentSupporter extends BaseFragment implements MainMenuBaseAction, ViewClickable,
		NoOverscrollSwipeRefreshLayout.OnRefreshListener {

	NoOverscrollSwipeRefreshLayout noOverscrollSwipeRefreshLayout;

	@Override
	public void openLeftMenu() {
		((MainMenuBaseActivity) getLifecycleActivity()).openLeftMenu();
	}

	@Override
	public void openRightMenu() {
		((MainMenuBaseActivity) getLifecycleActivity()).openRightMenu();
	}

	@Override
	public void closeMenu() {
		((MainMenuBaseActivity) getLifecycleActivity()).closeMenu();
	}

	@Override
	public void setLeftMenuContent(Fragment leftFragment) {
		((MainMenuBaseActivity) getLifecycleActivity()).setLeftMenuContent(leftFragment);
	}

	@Override
	public void setRightMenuContent(Fragment rightFragment) {
		((MainMenuBaseActivity) getLifecycleActivity()).setRightMenuContent(rightFragment);
	}

	@Override
	public void setHomeContent(Fragment contentFragment, boolean hasRightMenu, int touchMode) {
		((MainMenuBaseActivity) getLifecycleActivity()).setHomeContent(contentFragment, hasRightMenu, touchMode);
	}

	@Override
	public Fragment getLeftFragment() {
		return ((MainMenuBaseActivity) getLifecycleActivity()).getLeftFragment();
	}

	@Override
	public Fragment getRightFragment() {
		return ((MainMenuBaseActivity) getLifecycleActivity()).getRightFragment();
	}

	@Override
	public Fragment getHomeFragment() {
		return ((MainMenuBaseActivity) getLifecycleActivity()).getHomeFragment();
	}

	@Override
	public boolean isMenuShowing() {
		return ((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().isMenuShowing();
	}

	@Override
	public boolean isLeftMenuShowing() {
		SlidingMenu mSlidingMenu = ((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu();
		// The secondary menu is the right one, so the left menu counts as showing only when a menu
		// is open and it is not the secondary.
		return mSlidingMenu.isMenuShowing() && !mSlidingMenu.isSecondaryMenuShowing();
	}

	@Override
	public boolean isRightMenuShowing() {
		return ((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().isSecondaryMenuShowing();
	}

	@Override
	public void setOnOpenListener(SlidingMenu.OnOpenListener openListener) {
		((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().setOnOpenListener(openListener);
	}

	@Override
	public void setOnCloseListener(SlidingMenu.OnCloseListener closeListener) {
		((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().setOnCloseListener(closeListener);
	}

	@Override
	public void setOnOpenedListener(SlidingMenu.OnOpenedListener openedListener) {
		((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().setOnOpenedListener(openedListener);
	}

	@Override
	public void setOnClosedListener(SlidingMenu.OnClosedListener closedListener) {
		((MainMenuBaseActivity) getLifecycleActivity()).getSlidingMenu().setOnClosedListener(closedListener);
	}

	/**
	 * Returns 0 for the right fragment, 1 for home and 2 for left, matched by identity, or -1 if
	 * this fragment holds none of those slots. Checks run right, home, left, so the first match
	 * wins.
	 */
	protected int getPageIndex() {
		MainMenuBaseActivity baseActivity = (MainMenuBaseActivity) getLifecycleActivity();
		if (baseActivity.getRightFragment() == this) {
			return 0;
		} else if (baseActivity.getHomeFragment() == this) {
			return 1;
		} else if (baseActivity.getLeftFragment() == this) {
			return 2;
		}
		return -1;
	}
	
	protected void initSwipeRefresh (){
		
		// Any failure here is swallowed. If the layout has no swipe_container, the field stays
		// null and refreshCompleted does nothing.
		try {
			noOverscrollSwipeRefreshLayout = (NoOverscrollSwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
			noOverscrollSwipeRefreshLayout
				.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
			noOverscrollSwipeRefreshLayout.setOnRefreshListener(this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Does nothing by default, so subclasses that support pull-to-refresh override it.
	 */
	@Override
	public void onRefresh() {
	}
	
	protected void refreshCompleted (){
		// A null layout is expected for fragments without a swipe container, or where
		// initSwipeRefresh was never called.
		if (noOverscrollSwipeRefreshLayout != null) {
			noOverscrollSwipeRefreshLayout.setRefreshing(false);
		}
	}
}
