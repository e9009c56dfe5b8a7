/*
 * Shows the points wallet home: the user's point balance and a swipeable pager of gift cards that
 * can be bought with points, plus entries to the other wallet screens. Views are bound and the
 * EventBus and three broadcast receivers are registered when the view is created; all are released
 * in onDestroyView. onActivityCreated reads the static MainNewActivity.pointType. For the wallet
 * type it requests gift cards and the balance through LantarexController, and the results come
 * back to the two @Subscribe methods. Any other type simulates a tab click, which hands control to
 * WalletPointFragment.changeFragment to replace this screen. A successful card purchase returns
 * through onActivityResult and reloads the balance.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.WalletPointGiftCardAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetGiftKardOfPointEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.interfaces.OnPointGiftCardProItemClickListener;
import com.lantarex.item.ItemGift;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.ExchangePointActivity;
import com.lantarex.tt.GiftKardPurchaseActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class WalletPointKardFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, OnPointGiftCardProItemClickListener {
	private View parent;
	// khoi tao bien
	private TextView txtMyPoints;
	private TextView txtNeedPoints, txtYouNeedPoints;
	private LinearLayout lnEarnPoint;
	private LinearLayout lnMyRewards;
	private LinearLayout lnRewardOption;
	private LinearLayout lnPointRedemption;
	private LinearLayout lnActivity;
	private LinearLayout lnPointNeed;
	private LinearLayout lnPrepaidMasterCard;
	private LinearLayout lnPointGiftCard;
	private ImageView imgArrPrev;
	private ImageView imgArrNext;
	private LinearLayout lnGiftKard;
	private ViewPager viewPager;
	private WalletPointGiftCardAdapter mAdapter;
	/**
	 * Fixed request parameters; only this first page of up to pageSize cards is ever requested
	 * here.
	 */
	private int pageIndex = 1;
	private int pageSize = 50;
	private boolean isLoading = false;
	private String keyWord = "";
	private ItemGift item;
	private Context mContext;
	private BroadcastReceiver mReceiver, mReceiverExchangePoints, mReceiverUpdatePoints;
	/**
	 * Sent to getGiftKardOfPoint as the card type to list.
	 */
	private int TYPE_GIFT_CARD_POINT = 3;
	private ArrayList<ItemGift> giftListItem = new ArrayList<ItemGift>();
	/**
	 * Balance passed to the prepaid card screen; it stays 0.0 until a PointEvent with a real value
	 * arrives.
	 */
	private Double points = 0.0;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		((MainNewActivity)getActivity()).setTitleWalletDefault();
		((MainNewActivity)getActivity()).showArrowBack(false);
		mContext = getActivity();
		parent = inflater.inflate(R.layout.wallet_point_kard_layout, container, false);
		// Registration must happen before onActivityCreated issues the requests, or their response
		// events would not reach this fragment.
		EventBus.getInstance().register(this);
		initView(parent);
		return parent;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here, paired with the registrations made while creating the view, keeps a
		// replaced fragment from receiving events or broadcasts for views it no longer owns.
		EventBus.getInstance().unregister(this);
		unregisterBroadcast(mReceiver);
		unregisterBroadcast(mReceiverExchangePoints);
		unregisterBroadcast(mReceiverUpdatePoints);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// PointType
		switch (MainNewActivity.pointType) {
			// Only this case loads data; the progress dialog is dismissed by either response
			// handler, whichever runs first.
			case WalletPointFragment.TYPE_POINT_WALLET:
				commonShowProgressDialog();
				getGiftKard();
				getPoint();
				break;
			case WalletPointFragment.TYPE_POINT_REDEMPTION:
				// Each performClick runs onClick, which sets pointType to the same value and calls
				// changeFragment, so this screen is replaced by the matching child screen.
				lnPointRedemption.performClick();
				break;
			case WalletPointFragment.TYPE_MY_REWARDS:
				lnMyRewards.performClick();
				break;
			case WalletPointFragment.TYPE_EARN_POINT:
				lnEarnPoint.performClick();
				break;
			case WalletPointFragment.TYPE_REDEEM_POINT:
				lnRewardOption.performClick();
				break;
			default:
				break;
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// Arrows are hidden at the ends: with 3 cards, page 0 hides the previous arrow and
				// page 2 hides the next arrow.
				if (position == 0) {
					imgArrPrev.setVisibility(View.INVISIBLE);
				} else {
					imgArrPrev.setVisibility(View.VISIBLE);
				}
				txtYouNeedPoints.setVisibility(View.VISIBLE);
				lnPointGiftCard.setVisibility(View.VISIBLE);

				if (position < (viewPager.getAdapter().getCount() - 1)) {
					imgArrNext.setVisibility(View.VISIBLE);
				} else {
					imgArrNext.setVisibility(View.INVISIBLE);
				}
				// Keeps the needed-points text in step with the card now shown.
				displayPoint(position);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	public void initView(View view) {
		txtMyPoints = view.findViewById(R.id.txt_my_points);
		txtNeedPoints = view.findViewById(R.id.txt_need_point);
		txtYouNeedPoints = view.findViewById(R.id.txt_you_need_point);

		lnActivity = view.findViewById(R.id.ln_activity);
		lnPointNeed = view.findViewById(R.id.ln_point_need);
		lnPrepaidMasterCard = view.findViewById(R.id.ln_prepaid_mastercard);
		lnPointGiftCard = view.findViewById(R.id.ln_point_gift_card);
		lnEarnPoint = view.findViewById(R.id.ln_earn_points);
		lnMyRewards = view.findViewById(R.id.ln_my_rewards);
		lnRewardOption = view.findViewById(R.id.ln_reward_option);
		lnPointRedemption = view.findViewById(R.id.ln_point_redemption);
		lnGiftKard = view.findViewById(R.id.gift_kard_layout);
		imgArrPrev = view.findViewById(R.id.img_arrow_previous);
		imgArrNext = view.findViewById(R.id.img_arrow_next);
		viewPager = view.findViewById(com.lantarex.greencom.R.id.view_pager);
		imgArrPrev.setVisibility(View.INVISIBLE);
		// The previous arrow starts hidden because the pager opens on page 0.
		lnPointGiftCard.setVisibility(View.VISIBLE);

		lnEarnPoint.setOnClickListener(this);
		view.findViewById(R.id.ln_exchange_point).setOnClickListener(this);
		lnMyRewards.setOnClickListener(this);
		lnRewardOption.setOnClickListener(this);
		lnPointRedemption.setOnClickListener(this);
		lnPrepaidMasterCard.setOnClickListener(this);
		imgArrPrev.setOnClickListener(this);
		imgArrNext.setOnClickListener(this);
		Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
		Utils.overrideFontBold(txtMyPoints, "fonts/gilroy_extrabold.ttf");
		Utils.overrideFontBold(txtNeedPoints, "fonts/gilroy_extrabold.ttf");
		// Receivers are created and registered last, after every view they touch has been bound.
		initBroadcastReceiver();
	}

	private void initBroadcastReceiver() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A purchase success broadcast opens the success page with the transaction number,
				// amount and image carried in the intent.
				Utils.goToSuccessPage(mContext, intent.getStringExtra("KEY_TRANSACTION_NUMBER"), intent.getStringExtra("KEY_TRANSACTION_AMOUNT"), intent.getStringExtra("KEY_TRANSACTION_IMAGE"), "");
			}
		};
		mReceiverExchangePoints = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// After a prepaid card order, switches to the rewards screen and closes the
				// exchange screen if one is still alive.
				lnMyRewards.performClick();
				if (ExchangePointActivity.Companion.getInstance() != null)
					ExchangePointActivity.Companion.getInstance().finish();
			}
		};
		mReceiverUpdatePoints = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Another screen signalled a point change, so the balance is fetched again.
				getPoint();
			}
		};
		registerBroadcast(mReceiver, "com.lantarex.tt.MyApplication.BROADCAST_BUY_SUCCESS");
		registerBroadcast(mReceiverExchangePoints, "com.lantarex.tt.MyApplication.BROADCAST_SUBMIT_PREPAID_CARD");
		registerBroadcast(mReceiverUpdatePoints, "update_point_activity_receive");
	}

	private void getPoint() {
		LantarexController.getPoint();
	}

	private void getGiftKard() {
		LantarexController.getGiftKardOfPoint(keyWord, pageIndex, pageSize, TYPE_GIFT_CARD_POINT, TAG);
	}

	@Subscribe
	public void responseGiftKard(final GetGiftKardOfPointEvent event) {

		// Only events that pass checkFilterName are handled here.
		if (checkFilterName(event)) {
			// View updates are posted to the UI thread through the activity.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (event.getStatus()) {
						giftListItem = event.getGifts();

						if (giftListItem.size() != 0) {
							// A fresh adapter is built for each successful non-empty response, and
							// the first card's points are shown because onPageSelected does not
							// fire for page 0.
							handleGetData();
							displayPoint(0);
						}
						// With no cards, both arrows are hidden and the card area keeps whatever
						// visibility it had.
						if (giftListItem.size() == 0) {
							imgArrPrev.setVisibility(View.INVISIBLE);
							imgArrNext.setVisibility(View.INVISIBLE);
						}
					} else {
						showAlertDialogError(event.getErrorMessage());
					}
					// Reached on success and on failure, so loading state and the dialog are
					// always cleared.
					isLoading = false;
					commonDismissProgressDialog();
				}
			});
		}
	}

	@Subscribe
	public void responsePointWallet(final PointEvent event) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Dismissed before the status check, so a failed request also removes the dialog.
				commonDismissProgressDialog();

				if (event.getStatus()) {
					// -1 marks a response without a usable balance; the previous points value and
					// text are kept.
					if (event.getPointD() != -1) {
						points = event.getPointD();
						txtMyPoints.setText(event.getPointS());
					} else {
						return;
					}
				}
			}
		});
	}

	// Click view
	@Override
	public void onViewClick(View v) {
	}

	private void handleArrowPager(boolean isDown) {
		int position = viewPager.getCurrentItem();
		// isDown moves back one page, otherwise forward one; ViewPager keeps the index inside its
		// page range and animates the move.
		if (isDown) {
			position -= 1;
		} else {
			position += 1;
		}

		viewPager.setCurrentItem(position, true);
	}

	private void displayPoint(int position) {
		// Caller must pass a valid index into giftListItem; it is only called after the list has
		// at least one card.
		item = giftListItem.get(position);
		// The point string is split on either '|' or '-' and re-joined with '-', so "100|200" is
		// shown as "100-200" and "250" stays "250".
		String[] count = item.getPoint().split("[|-]");
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < count.length; i++) {
			if (count[i].compareTo("1") > 0) {
				list.add(count[i]);
			} else {
				list.add(count[i]);
			}
		}
		String str = TextUtils.join("-", list);
		txtNeedPoints.setText(str);
	}

	// gan gift vao view
	private void handleGetData() {
		lnGiftKard.setVisibility(View.VISIBLE);
		lnPointNeed.setVisibility(View.VISIBLE);
		// Moves the activity row to the bottom of its RelativeLayout parent instead of below
		// another view, making room for the card area shown above.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) lnActivity.getLayoutParams();
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.removeRule(RelativeLayout.BELOW);
		mAdapter = new WalletPointGiftCardAdapter(mContext, giftListItem, this);
		viewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ln_earn_points:
				// pointType must be set before changeFragment, which chooses the screen from that
				// static value.
				MainNewActivity.pointType = WalletPointFragment.TYPE_EARN_POINT;
				WalletPointFragment.changeFragment();
				break;
			case R.id.ln_my_rewards:
				MainNewActivity.pointType = WalletPointFragment.TYPE_MY_REWARDS;
				WalletPointFragment.changeFragment();
				break;
			case R.id.ln_reward_option:
				MainNewActivity.pointType = WalletPointFragment.TYPE_REDEEM_POINT;
				WalletPointFragment.changeFragment();
				break;
			case R.id.ln_point_redemption:
				MainNewActivity.pointType = WalletPointFragment.TYPE_POINT_REDEMPTION;
				WalletPointFragment.changeFragment();
				break;
			case R.id.img_arrow_next:
				handleArrowPager(false);
				break;
			case R.id.img_arrow_previous:
				handleArrowPager(true);
				break;
			case R.id.ln_exchange_point:
				Utils.goToExchangePoint(mContext);
				break;
			case R.id.ln_prepaid_mastercard:
				// the prepaid card ordered with points; the balance shown goes along
				startActivity(new Intent(mContext, ExchangePointActivity.class).putExtra(ExchangePointActivity.KEY_POINTS, points));
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// 103: request code of the gift card purchase screen
		if (resultCode == Activity.RESULT_OK && requestCode == 103) {
			// A completed purchase changes the balance, so it is reloaded under a progress dialog.
			commonShowProgressDialog();
			getPoint();
		}
	}

	@Override
	public void onPointGiftCardProItemClick(ItemGift item, int position) {
		// chuyen man hinh purchase
		if (item != null) {
			Intent intent = new Intent(mContext, GiftKardPurchaseActivity.class);
			intent.putExtra("extragiftitem", item);
			intent.putExtra("extrapricetype", 1);
			intent.putExtra("isgiftcard", true);
			// Request code 103 is the one onActivityResult checks to refresh the balance after the
			// purchase screen returns RESULT_OK.
			startActivityForResult(intent, 103);
		}
	}

}
