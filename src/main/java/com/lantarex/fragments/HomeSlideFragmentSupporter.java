/*
 * Gives home-screen fragments a base that forwards every sliding-menu operation of
 * MainMenuBaseAction to the hosting activity, cast to MainMenuBaseActivity, and reads menu state
 * from that activity's SlidingMenu. Each forwarding call needs the fragment to be attached to such
 * an activity, because getActivity() returns null when it is detached and the call then throws. It
 * also wires an optional pull-to-refresh layout: initSwipeRefresh registers the fragment as its
 * listener, subclasses override onRefresh, and refreshCompleted stops the spinner.
 */
package com.lantarex.fragments;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lantarex.customcontrol.NoOverscrollSwipeRefreshLayout;
import com.lantarex.tt.MainMenuBaseAction;
import com.lantarex.tt.MainMenuBaseActivity;
import com.lantarex.tt.R;

public abstract class HomeSlideFragmentSupporter extends BaseFragment implements MainMenuBaseAction, ViewClickable,
		NoOverscrollSwipeRefreshLayout.OnRefreshListener {

	/**
	 * Set only by initSwipeRefresh; it stays null when the layout was not found, which makes
	 * refreshCompleted a no-op.
	 */
	NoOverscrollSwipeRefreshLayout noOverscrollSwipeRefreshLayout;

	@Override
	public void openLeftMenu() {
		((MainMenuBaseActivity) getActivity()).openLeftMenu();
	}

	@Override
	public void openRightMenu() {
		((MainMenuBaseActivity) getActivity()).openRightMenu();
	}

	@Override
	public void closeMenu() {
		((MainMenuBaseActivity) getActivity()).closeMenu();
	}

	@Override
	public void setLeftMenuContent(Fragment leftFragment) {
		((MainMenuBaseActivity) getActivity()).setLeftMenuContent(leftFragment);
	}

	@Override
	public void setRightMenuContent(Fragment rightFragment) {
		((MainMenuBaseActivity) getActivity()).setRightMenuContent(rightFragment);
	}

	@Override
	public void setHomeContent(Fragment contentFragment, boolean hasRightMenu, int touchMode) {
		((MainMenuBaseActivity) getActivity()).setHomeContent(contentFragment, hasRightMenu, touchMode);
	}

	@Override
	public Fragment getLeftFragment() {
		return ((MainMenuBaseActivity) getActivity()).getLeftFragment();
	}

	@Override
	public Fragment getRightFragment() {
		return ((MainMenuBaseActivity) getActivity()).getRightFragment();
	}

	@Override
	public Fragment getHomeFragment() {
		return ((MainMenuBaseActivity) getActivity()).getHomeFragment();
	}

	@Override
	public boolean isMenuShowing() {
		return ((MainMenuBaseActivity) getActivity()).getSlidingMenu().isMenuShowing();
	}

	@Override
	public boolean isLeftMenuShowing() {
		// The SlidingMenu reports a showing menu for either side, so the left one counts as open
		// only when a menu is showing and it is not the secondary one.
		SlidingMenu mSlidingMenu = ((MainMenuBaseActivity) getActivity()).getSlidingMenu();
		return mSlidingMenu.isMenuShowing() && !mSlidingMenu.isSecondaryMenuShowing();
	}

	@Override
	public boolean isRightMenuShowing() {
		return ((MainMenuBaseActivity) getActivity()).getSlidingMenu().isSecondaryMenuShowing();
	}

	@Override
	public void setOnOpenListener(SlidingMenu.OnOpenListener openListener) {
		((MainMenuBaseActivity) getActivity()).getSlidingMenu().setOnOpenListener(openListener);
	}

	@Override
	public void setOnCloseListener(SlidingMenu.OnCloseListener closeListener) {
		((MainMenuBaseActivity) getActivity()).getSlidingMenu().setOnCloseListener(closeListener);
	}

	@Override
	public void setOnOpenedListener(SlidingMenu.OnOpenedListener openedListener) {
		((MainMenuBaseActivity) getActivity()).getSlidingMenu().setOnOpenedListener(openedListener);
	}

	@Override
	public void setOnClosedListener(SlidingMenu.OnClosedListener closedListener) {
		((MainMenuBaseActivity) getActivity()).getSlidingMenu().setOnClosedListener(closedListener);
	}

	/**
	 * Finds which slot of the host holds this very instance by reference: right is 0, home is 1,
	 * left is 2, and -1 means none does. Right is checked first, so an instance registered in more
	 * than one slot gets the lowest index.
	 */
	protected int getPageIndex() {
		MainMenuBaseActivity baseActivity = (MainMenuBaseActivity) getActivity();
		if (baseActivity.getRightFragment() == this) {
			return 0;
		} else if (baseActivity.getHomeFragment() == this) {
			return 1;
		} else if (baseActivity.getLeftFragment() == this) {
			return 2;
		}
		return -1;
	}
	
	/**
	 * Call only once the view exists, since it searches getView() for swipe_container. Any failure
	 * there, such as a null view, a missing id or a view of another type, is swallowed and leaves
	 * the field unset.
	 */
	protected void initSwipeRefresh (){
		
		try {
			noOverscrollSwipeRefreshLayout = (NoOverscrollSwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
			noOverscrollSwipeRefreshLayout
				.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
			noOverscrollSwipeRefreshLayout.setOnRefreshListener(this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Empty by default; subclasses reload here and then call refreshCompleted.
	 */
	@Override
	public void onRefresh() {
	}
	
	protected void refreshCompleted (){
		if (noOverscrollSwipeRefreshLayout != null) {
			noOverscrollSwipeRefreshLayout.setRefreshing(false);
		}
	}
}
