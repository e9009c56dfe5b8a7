package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

/**
 * Hosts the point wallet screens: each child screen is swapped into R.id.frame_main through the
 * static fragmentManager, so other fragments can switch screens without a reference to this one.
 */
public class WalletPointFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {

	private View parent;
	
	private NavigationStateRelativeLayout pointBottomTab;
	
	/**
	 * Static so changeFragment and addFragment work without an instance; it is only set in
	 * onActivityCreated and cleared in onDestroy, so neither has any effect outside that span.
	 */
	private static FragmentManager fragmentManager;

	// khoi tao
	public static final String POINT_KARD_FRAGMENT = "point_kard_fragment";
	public static final String REDEEM_POINT_FRAGMENT = "redeem_point_fragment";
	public static final String MY_REWARD_FRAGMENT = "my_reward_fragment";
	public static final String POINTS_ACTIVITY_FRAGMENT = "points_activity_fragment";
	public static final String EARN_POINT_FRAGMENT = "earn_point_fragment";
	// khoi tao bien
	public static final int TYPE_POINT_WALLET = 0;
	public static final int TYPE_MY_REWARDS = 1;
	public static final int TYPE_POINT_REDEMPTION = 2;
	public static final String TYPE_POINT = "type_point";
	public static final int TYPE_EARN_POINT = 3;
	public static final int TYPE_REDEEM_POINT = 4;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		parent = inflater.inflate(R.layout.wallet_point_layout, container, false);
		((MainNewActivity) getActivity()).setTitleWalletDefault();
		initView(parent);
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be assigned before the addFragment call below, which reads it.
		fragmentManager = getActivity().getSupportFragmentManager();
		pointBottomTab.setChecked(true);
		addFragment(new WalletPointKardFragment());
	}

	@Override
	public void onDestroy() {
		if (getActivity() != null
				&& fragmentManager == getActivity().getSupportFragmentManager()) {
			fragmentManager = null;
		}
		super.onDestroy();
	}

	public void initView(View view){
		
		pointBottomTab = (NavigationStateRelativeLayout) view.findViewById(R.id.wallet_point_menu);

		Utils.overrideFontBold(view, "fonts/gilroy_semibold.ttf");

	}


	
	/**
	 * Picks the child screen from MainNewActivity.pointType, so callers set pointType first.
	 * Redemption and my-rewards share one screen, and an unknown type leaves the current screen in
	 * place.
	 */
	public static void changeFragment() {
		// PointType
		switch (MainNewActivity.pointType) {
			case TYPE_POINT_WALLET:
				addFragment(new WalletPointKardFragment());
				break;
			case TYPE_POINT_REDEMPTION:
			case TYPE_MY_REWARDS:
				addFragment(new WalletMyPointsFragment());
				break;
			case TYPE_EARN_POINT:
				addFragment(new WalletEarnPointsFragment());
				break;
			case TYPE_REDEEM_POINT:
				addFragment(new WalletRedeemPointsFragment());
				break;
			default:
				break;
		}
	}

	/**
	 * Replace plus addToBackStack(null) means back returns to the previous child screen; every
	 * call adds one back stack entry. A submitted prepaid card order switches the page from a
	 * broadcast while the exchange screen still covers this one, after its state is saved.
	 */
	public static void addFragment(Fragment fragment) {
		if (fragmentManager == null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frame_main, fragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onViewClick(View v) {
		
	}


}
