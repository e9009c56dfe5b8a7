/*
 * Builds the home screen: it picks one of several header layouts from the template name shared in
 * MainNewActivity and adds it as the header of a paged timeline list. The header's widgets are
 * filled only when the UPDATE_UI receiver runs the matching initStyle method. Requests go out
 * through LantarexController, VisipayController and HomeRequestUtils. Replies arrive as Otto
 * events on the @Subscribe methods, which check for an activity and move to the UI thread before
 * touching views. Timeline pages load in LoadHomeTimeLine runnables on TaskExecuter, which share
 * the page index, the page size, the loading-more flag and the feed list with the base class.
 * onCreate registers the bus and the receivers before initKZ, onCreateView inflates the header
 * that onViewCreated attaches, and onDestroy undoes each registration.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.FriendHomeAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.ExpandeGridview;
import com.lantarex.customcontrol.SpacesItemDecoration;
import com.lantarex.customcontrol.VerticalParallaxListView;
import com.lantarex.events.EventBus;
import com.lantarex.events.KardUserInfoEvent;
import com.lantarex.events.KonnectFriendEvent;
import com.lantarex.events.NumberProductInCartEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.KonnectFriend;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class uses for showing Home screen.
 * This class contains 4 styles
 * ex: styleA, styleB, styleC, styleD
 *
 */
public class HomeMainFragment extends BaseHomeFragment implements FriendHomeAdapter.FriendHomeListener, View.OnClickListener {
	/**
	 * Action name of the broadcast that rebuilds the header for the current template.
	 */
	public static final String UPDATE_UI = "update_ui";
	/**
	 * Request code checked in onActivityResult; an OK result with this code opens the upgrade page
	 * again.
	 */
	private final int REQUEST_UPGRADE_MEMBER = 9999;
	/**
	 * mParentView is the fragment root and headerView is the template layout placed as the list
	 * header, so header widgets such as tv_number_product are looked up through headerView.
	 */
	private View mParentView, headerView;
	private ImageView mBannerView;
	private TextView mTvPoint;
	private NestedScrollView mNestedScrollView;
	private BroadcastReceiver mBroadcastUI, mBroadcastUpdateHorizontalUserList;
	private BroadcastReceiver mBroadCastNoProduct, mBroadCastPointBalance, mBroadcastTrade;
	private ExpandeGridview mExGridViewCZ;
	private TextView tvMarketplace, tvCause2Fund;
	/**
	 * Country code sent with every timeline page request.
	 */
	private String countryCode = "VN";
	/**
	 * Largest number of friends shown in the horizontal list; a longer reply is cut to this count
	 * plus one view-more entry.
	 */
	private final int limitSizeFriends = 20;
	private RecyclerView mFriendRecyclerView;
	private FriendHomeAdapter mFriendHomeAdapter;
	private KonnectFriend mCurrentFriend;
	private VerticalParallaxListView mListTimeLine;
	/**
	 * pageSize and pageIndex feed only the friend request; nothing in this class changes them, so
	 * it always asks for page 1 with 40 entries. The timeline uses the base class's mPageIndex and
	 * mCurrentPageSize instead.
	 */
	private int pageSize = 40;
	private int pageIndex = 1;

	/**
	 * Creates five receivers and registers each under its own action; onDestroy unregisters the
	 * same five.
	 */
	private void initBroadcast() {
		mBroadcastUI = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// An empty or null template name means there is nothing to build, and it also
				// keeps the switch below from receiving null.
				if (TextUtils.isEmpty(MainNewActivity.mTemplateName)) {
					return;
				}
				switch (MainNewActivity.mTemplateName) {
					case "A":
					case "E":
						initStyleA();
						break;
					case "B":
						initStyleB();
						break;
					case "C":
						initStyleC();
						break;
					case "D":
						initStyleD();
						break;
					// Unknown template names fall back to style A, matching the default header
					// layout chosen in onCreateView.
					default:
						initStyleA();
				}
			}
		};
		registerBroadcast(mBroadcastUI, UPDATE_UI);

		mBroadcastTrade = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A trade change is applied only to the friend last opened from onClickFriend,
				// matched by comparing the kard's fkUser with the friend's idUser.
				if (intent.hasExtra("kard")) {
					VSKard kard = intent.getParcelableExtra("kard");
					if (mCurrentFriend != null) {
						if (mCurrentFriend.getIdUser() == kard.getFkUser()) {
							mCurrentFriend.setIsTrade(kard.getIsTraded());
						}
					}
				}
			}
		};
		registerBroadcast(mBroadcastTrade, "lantarex.intent.filter");

		mBroadcastUpdateHorizontalUserList = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only templates A and E build the horizontal friend list in initStyleA. The
				// adapter is emptied before the request so that the reply fills it from scratch.
				if ("A".equalsIgnoreCase(MainNewActivity.mTemplateName) || "E".equalsIgnoreCase(MainNewActivity.mTemplateName)) {
					mFriendHomeAdapter.clearData();
					getFriendHomePageController();
				}
			}
		};
		registerBroadcast(mBroadcastUpdateHorizontalUserList, "BROADCAST_UPDATE_HORIZONTAL_USER_LIST");

		mBroadCastNoProduct = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getNumberProduct();
			}
		};
		registerBroadcast(mBroadCastNoProduct, "key_update_number_product");

		mBroadCastPointBalance = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LantarexController.getPoint();
			}
		};
		registerBroadcast(mBroadCastPointBalance, "com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");
	}

	/**
	 * For A, B, E and unknown names the Konnect zone is set up with the shared zone id; C and D
	 * skip that and send UPDATE_UI to build their header at once.
	 */
	private void initKZ() {
		switch (MainNewActivity.mTemplateName) {
			case "A":
			case "B":
			case "E":
				initKonnectZone(MainNewActivity.mIdZoneG);
				break;
			case "C":
			case "D":
				sendBroadcast(UPDATE_UI);
				break;
			default:
				initKonnectZone(MainNewActivity.mIdZoneG);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The bus and the receivers are registered before initKZ, because for C and D initKZ sends
		// UPDATE_UI, which only mBroadcastUI handles.
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(this);
		initBroadcast();
		initKZ();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header is inflated without a parent because onViewCreated hands it to addHeaderView
		// rather than attaching it here.
		mParentView = inflater.inflate(R.layout.home_main_fragment, container, false);
		// With no template name no view is returned, so the fragment shows nothing and
		// onViewCreated does not run.
		if (TextUtils.isEmpty(MainNewActivity.mTemplateName)) {
			return null;
		}
		switch (MainNewActivity.mTemplateName) {
			case "C":
				headerView = inflater.inflate(R.layout.home_screen_main_c, null);
				break;
			case "D":
				headerView = inflater.inflate(R.layout.home_screen_main_d, null);
				break;
			case "B":
				headerView = inflater.inflate(R.layout.home_screen_main_b, null);
				break;
			case "A":
			case "E":
			default:
				headerView = inflater.inflate(R.layout.home_screen_main_a, null);
		}
		// Both calls read headerView, so they must follow the inflation above.
		initViewHeader();
		initFont();
		((MainNewActivity) getActivity()).showIcon(R.id.main_img_wallet);
		((MainNewActivity) getActivity()).showLogo();
		((MainNewActivity) getActivity()).showArrowBack(false);
		return mParentView;
	}

	/**
	 * Only the A and E layouts carry the marketplace and cause-to-fund labels looked up here.
	 */
	private void initViewHeader() {
		if (MainNewActivity.mTemplateName.equalsIgnoreCase("A") || MainNewActivity.mTemplateName.equalsIgnoreCase("E")) {
			tvMarketplace = headerView.findViewById(R.id.tv_market_place_home);
			tvCause2Fund = headerView.findViewById(R.id.tv_cause2_fund_home);
			initUITemplateA();
		}
	}

	private void initUITemplateA() {
		// When Utils.isGreencomApp() is true, the two shortcut labels are replaced with the green
		// pay and green project strings.
		if(Utils.isGreencomApp()){
			tvMarketplace.setText(R.string.txt_green_pay);
			tvCause2Fund.setText(R.string.txt_green_project);
		}
	}

	private void initFont() {
		final String path = "fonts/Poppins-Bold.ttf";
		// Bold is applied to the whole tree first. For A and B the feature and upgrade sections
		// are then switched to semi-bold and regular, and reversing the order would let the bold
		// pass overwrite them.
		Utils.overrideFont(headerView, path);
		Utils.overrideFont(mParentView, path);
		// set font for txFeauture on style a & b
		if ("A".equalsIgnoreCase(MainNewActivity.mTemplateName) || "B".equalsIgnoreCase(MainNewActivity.mTemplateName)) {
			final String pathSemiBold = "fonts/Poppins-SemiBold.ttf", pathRegular = "fonts/Poppins-Regular.ttf";
			Utils.overrideFont(headerView.findViewById(R.id.root_feature), pathSemiBold);
			Utils.overrideFont(headerView.findViewById(R.id.root_upgrade_view), pathRegular);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListTimeLine = view.findViewById(R.id.home_main_listview);
		// The header takes list position 0, so feed items start at position 1.
		mListTimeLine.addHeaderView(headerView);
		mListTimeLine.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Because of the header, the last of N feed items sits at position N. With 10
				// items the list must show position 10 while idle. The flag is cleared before the
				// fetch so that further scrolls do not start a second load until updateFeed sees a
				// full page.
				if (scrollState == SCROLL_STATE_IDLE &&
						mListTimeLine.getLastVisiblePosition() == mFeedArray.size() && isLoadingMore) {
					isLoadingMore = false;
					mPageIndex++;
					// needClear 0 appends the next page, fetched with the page size from the last
					// reload.
					TaskExecuter.getInstance(getContext()).execute(new LoadHomeTimeLine(0, mCurrentPageSize));
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		setListView(mListTimeLine, new BaseFeedFragment.CallBackEvent() {
			@Override
			public void reloadData(int pageSize, boolean refreshPoint) {
				reloadActivity(pageSize, refreshPoint);
			}
		});
		// The first load asks for 10 items; since 10 is not above 10, mCurrentPageSize keeps its
		// earlier value for scroll loads.
		reloadActivity(10, false);
	}

	private void getFriendHomePageController() {
		LantarexController.getFriendHomePage(mFkMerchant, mIdKardMerchant, TAG, pageIndex, pageSize);
	}

	/**
	 * Called from the worker thread. The parsing and all changes to mFeedArray run on the UI
	 * thread, and nothing runs once the activity is gone or finishing.
	 */
	private void updateFeed(final String result, final int needClear) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// needClear 1 marks a reload, so earlier pages are dropped before the new page is
				// added.
				if (needClear == 1) {
					mFeedArray.clear();
				}
				try {
					JSONArray jsonArray = new JSONArray(result);
					if (jsonArray.length() > 0) {
						final View mTvLabPost = mParentView.findViewById(R.id.tv_label_promotions);
						// The promotions label is shown once any item arrives and is not hidden
						// again here.
						mTvLabPost.setVisibility(View.VISIBLE);
						// More pages are assumed only after a full page. With a page size of 20, a
						// reply of 20 items re-enables scroll loading, while 12 items leave it
						// off.
						if (jsonArray.length() >= mCurrentPageSize) {
							isLoadingMore = true;
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							ItemHomeTimeLine itemHomeTimeLine = new ItemHomeTimeLine(jsonObject);
							mFeedArray.add(itemHomeTimeLine);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mFeedAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Restarts the timeline at page 1 with a clearing load. A size above 10 becomes the page size
	 * for later scroll loads; for example, reloadData(30) makes each scroll page 30 items, while
	 * 10 keeps the old value.
	 */
	private void reloadActivity(int pageSize, boolean refreshPoint) {
		if (refreshPoint) {
			LantarexController.getPoint();
		}
		mPageIndex = 1;
		if (pageSize > 10) {
			mCurrentPageSize = pageSize;
		}
		TaskExecuter.getInstance(getContext()).execute(new LoadHomeTimeLine(1, pageSize));
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		unregisterBroadcast(mBroadcastUI);
		unregisterBroadcast(mBroadcastTrade);
		unregisterBroadcast(mBroadcastUpdateHorizontalUserList);
		unregisterBroadcast(mBroadCastNoProduct);
		unregisterBroadcast(mBroadCastPointBalance);
		super.onDestroy();
	}

	/**
	 * Column counts per template: A and unknown names get 3, B and E get 2, and D gets 2 through
	 * its own helper. A, B and E also take focus away from the grid.
	 */
	private void initGridView() {
		mExGridViewCZ = mParentView.findViewById(R.id.ex_gv_home_main);
		switch (MainNewActivity.mTemplateName) {
			case "C":
				initGridViewTemplateC(mParentView);
				break;
			case "D":
				initGridViewTemplateD(mExGridViewCZ, 2, mParentView);
				break;
			case "B":
			case "E":
				mExGridViewCZ.setFocusable(false);
				initGridView(mExGridViewCZ, mBannerView, 2);
				break;
			case "A":
				mExGridViewCZ.setFocusable(false);
				initGridView(mExGridViewCZ, mBannerView, 3);
				break;
			default:
				initGridView(mExGridViewCZ, mBannerView, 3);
		}
	}

	private void initHorizontalView() {
		mFriendRecyclerView = mParentView.findViewById(R.id.rcv_home_friend_main);
		mFriendRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		// Puts 40 units of spacing between friend cards.
		mFriendRecyclerView.addItemDecoration(new SpacesItemDecoration(40));
		// The fragment is passed as listener so that taps on cards arrive in onClickFriend.
		mFriendHomeAdapter = new FriendHomeAdapter(mContext, this, 1);
		mFriendRecyclerView.setAdapter(mFriendHomeAdapter);
	}

	private void initFeatureButton() {
		mParentView.findViewById(R.id.imageFeatureKollection).setOnClickListener(this);
		mParentView.findViewById(R.id.imgInvite).setOnClickListener(this);
	}

	@Subscribe
	public void showPoint(PointEvent event) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> {
			// Failed replies and a point value of -1 leave the label unchanged; the label exists
			// only after initStyleA or initStyleB has run.
			if (!event.getStatus() || event.getPointD() == -1) {
				return;
			}
			if (mTvPoint != null) {
				mTvPoint.setText(event.getPointS());
			}
		});
	}

	/*
	style starting : initStyleA(), initStyleB(), initStyleC(), initStyleD()
	 */
	private void initStyleA() {
		// Style A binds the activity's banner, scrolls to the top and wires the point and shortcut
		// buttons. It then requests the cart count, the balance, the crypto list and the friends.
		// initHorizontalView runs before the friend request so that the adapter exists when the
		// reply arrives.
		commonDismissProgressDialog();
		((TextView) mParentView.findViewById(R.id.tv_explore_kard)).setText(Utils.addAppNameToString(R.string.explore_kard_title));
		mBannerView = ((MainNewActivity) getActivity()).getBannerView();
		mNestedScrollView = mParentView.findViewById(R.id.nested_sv_home);
		mNestedScrollView.fullScroll(View.FOCUS_UP);
		mTvPoint = mParentView.findViewById(R.id.tv_point_main);
		mParentView.findViewById(R.id.ll_point_balance_main).setOnClickListener(this);
		Utils.overrideFont(mParentView, "fonts/Poppins-Bold.ttf");
		initFeatureShortcutViewHomeScreen();
		getNumberProduct();
		getData();
		initFeatureButton();
		initHorizontalView();
		getFriendHomePageController();
		initGridView();
	}

	private void initFeatureShortcutViewHomeScreen() {
		Utils.overrideFont(mParentView.findViewById(R.id.tv_des_market_place_home), "fonts/Poppins-Medium.ttf");
		Utils.overrideFont(mParentView.findViewById(R.id.tv_des_cause2fund_home), "fonts/Poppins-Medium.ttf");
		mParentView.findViewById(R.id.iv_market_place_shortcut).setOnClickListener(this);
		mParentView.findViewById(R.id.iv_cause2fund_shortcut).setOnClickListener(this);
	}

	/**
	 * Style B blanks the activity banner and uses the header's own image instead, then requests
	 * the same data as style A except the friend list.
	 */
	private void initStyleB() {
		if (getActivity() != null) {
			((MainNewActivity) getActivity()).getBannerView().setImageResource(R.drawable.background_white_none);
		}
		mBannerView = mParentView.findViewById(R.id.img_home_main);
		mBannerView.requestFocus();
		mNestedScrollView = mParentView.findViewById(R.id.nested_sv_home);
		mNestedScrollView.fullScroll(View.FOCUS_UP);
		mTvPoint = mParentView.findViewById(R.id.tv_point_main);
		mParentView.findViewById(R.id.ll_point_balance_main).setOnClickListener(this);
		mParentView.findViewById(R.id.tv_upgrade_member).setOnClickListener(this);
		mParentView.findViewById(R.id.tv_go_back_office).setOnClickListener(this);
		commonDismissProgressDialog();
		getNumberProduct();
		getData();
		initFeatureButton();
		initGridView();
	}

	/**
	 * Styles C and D only close the progress dialog and build their grids.
	 */
	private void initStyleC() {
		commonDismissProgressDialog();
		initGridView();
	}

	private void initStyleD() {
		commonDismissProgressDialog();
		initGridView();
	}

	@Subscribe
	public void responseFriendKonnect(KonnectFriendEvent event) {
		// Events that fail checkFilterName are ignored. A failed reply, or one that arrives before
		// the adapter exists, shows the error message instead.
		if (!checkFilterName(event) || getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> {
			commonDismissProgressDialog();
			if (!event.getStatus() || mFriendHomeAdapter == null) {
				showAlertDialogError(event.getErrorMessage());
				return;
			}
			if (event.getFriendList().size() == 0) {
				mFriendRecyclerView.setVisibility(View.GONE);
			} else {
				mFriendRecyclerView.setVisibility(View.VISIBLE);
			}
			// Up to 20 friends are passed as they are. With 25, the first 20 plus a sentinel
			// friend with id -1 and the name flag_view_more_connection make 21 entries, and
			// onClickFriend treats the sentinel as a view-more tap.
			if (event.getFriendList().size() <= limitSizeFriends) {
				mFriendHomeAdapter.addList(event.getFriendList());
			} else {
				ArrayList<KonnectFriend> list = new ArrayList<>();
				for (int i = 0; i < limitSizeFriends; i++) {
					list.add(event.getFriendList().get(i));
				}
				list.add(new KonnectFriend(-1, -1, "flag_view_more_connection", ""));
				mFriendHomeAdapter.addList(list);
			}
		});
	}

	@Override
	public void onClickFriend(KonnectFriend konnectFriend, int position) {
		// for view more connection
		if (konnectFriend.getIdUser() == -1 && "flag_view_more_connection".equals(konnectFriend.getKardName())) {
			Utils.goToConnectionAudienesActivity(mContext);
			return;
		}
		// for konnect friend profile
		mCurrentFriend = konnectFriend;
		if (konnectFriend.getIdUser() != Constant.uid) {
			Utils.goToFrontKardActivity(mContext, konnectFriend.getIdKard());
			return;
		}
		// Click on the user's own kard
		MainNavigationFragment.resetActivityOption(0);
		((MainNewActivity) getActivity()).goToUserKard();
	}

	@Subscribe
	public void responseKardUserInfo(KardUserInfoEvent event) {
		if (getActivity() == null) {
			return;
		}
		// A successful reply opens the back kard screen with the returned kard; a failed one shows
		// its error.
		commonDismissProgressDialog();
		getActivity().runOnUiThread(() -> {
			if (event.getStatus()) {
				VSKard vsKard = event.getVsKard();
				Utils.goToBackKardActivity(mContext, vsKard);
			} else {
				showAlertDialogError(event.getErrorMessage());
			}
		});
	}

	private void getNumberProduct() {
		LantarexController.getNumberProductInCart(TAG);
	}

	@Subscribe
	public void responseGetNumberProduct(NumberProductInCartEvent event) {
		if (!checkFilterName(event) || getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> {
			if (event.getStatus()) {
				// hide icon when number product is 0
				int numberProduct = event.getNumberProduct();
				// A count of 7 shows "7" and 150 shows "99+". Zero or less hides the badge with
				// INVISIBLE, which keeps its space in the layout.
				if (numberProduct > 0) {
					String numProduct = String.valueOf(numberProduct);
					if (numberProduct > 99) {
						numProduct = "99+";
					}
					((TextView) headerView.findViewById(R.id.tv_number_product)).setText(numProduct);
					headerView.findViewById(R.id.tv_number_product).setVisibility(View.VISIBLE);
				} else {
					headerView.findViewById(R.id.tv_number_product).setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Requests the point balance and the active crypto currencies tagged with this fragment's TAG.
	 */
	private void getData() {
		LantarexController.getPoint();
		VisipayController.getListActiveCryptoCurrencies(true, TAG);
	}

	@Override
	public void onClick(View view) {
		// The shortcut taps call performClick on the matching static buttons of
		// MainNavigationFragment, so the navigation's own handlers run.
		switch (view.getId()) {
			case R.id.imageFeatureKollection:
				MainNavigationFragment.btnKollection.performClick();
				break;
			case R.id.imgInvite:
				MainNavigationFragment.rlInviteFriend.performClick();
				break;
			case R.id.iv_market_place_shortcut:
				MainNavigationFragment.btnMarketBrowse.performClick();
				break;
			case R.id.iv_cause2fund_shortcut:
				MainNavigationFragment.btnCause2Fund.performClick();
				break;
			case R.id.ll_point_balance_main:
				((MainNewActivity)getActivity()).goToPointWallet();
				break;
			case R.id.tv_upgrade_member:
				onClickUpgradeMember();
				break;
			case R.id.tv_go_back_office:
				onClickGoToBackOffice();
				break;
		}
	}

	private void onClickGoToBackOffice() {
		// Open the back office in a browser
		String urlBO = LantarexProperties.BASE_HYT + String.format("v1/app/back-office?token=%s&deviceId=%s&lang=%s",
				Constant.token, Constant.deviceId, mContext.getString(R.string.code_language));

		Utils.openBrowserFromURL(mContext, urlBO);
	}

	private void onClickUpgradeMember() {
		String urlUpgrade = LantarexProperties.BASE_HYT + String.format("v1/app/products?token=%s&deviceId=%s&lang=%s",
				Constant.token, Constant.deviceId, mContext.getString(R.string.code_language));
		Utils.openBrowserFromURL(mContext, urlUpgrade);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_UPGRADE_MEMBER) {
				onClickUpgradeMember();
			}
		}
	}

	/**
	 * Runnable for TaskExecuter that fetches one timeline page. It reads mPageIndex when it runs,
	 * not when it is created, so the page it asks for is the index at that moment.
	 */
	public class LoadHomeTimeLine implements Runnable {
		private int needClear, pageSize;

		public LoadHomeTimeLine(int needClear, int pageSize) {
			this.needClear = needClear;
			this.pageSize = pageSize;
		}

		@Override
		public void run() {
			try {
				String result = HomeRequestUtils.getHomeAdvertistment(getContext(), countryCode, mPageIndex, pageSize);
				// Empty or non-array replies change nothing, so after a scroll load the flag stays
				// off and no further pages are requested.
				if (!result.isEmpty() && RequestUtils.isValidJsonArray(result)) {
					updateFeed(result, needClear);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				// A failed scroll load gives its page back so the next scroll to the end asks again.
				if (needClear == 0 && mPageIndex > 1) {
					// For example, if a scroll load of page 3 fails, the index returns to 2 and
					// the flag is set again, so the next scroll to the end asks for page 3 once
					// more. Reloads start at page 1 and are not rolled back.
					mPageIndex--;
					isLoadingMore = true;
				}
			}
		}
	}
}
