/*
 * Shows three option cards (pickup, delivery, pay now), tints their icons with the main colour and
 * hides the KYC warning. Tapping any card opens PickupOrDeliveryDetailFragment, passing the
 * matching type code in its arguments under "key_delivery_type". The fragment is registered on the
 * shared EventBus from onCreate until onDestroy.
 */
package com.lantarex.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lantarex.events.EventBus;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class PickupOrDeliveryFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * These three codes are the only values nextFragment writes under "key_delivery_type", so any
	 * reader of that argument must handle exactly these.
	 */
	public static final int PICK_UP = 0x01;
	public static final int DELIVERY = 0x02;
	public static final int PAY_NOW = 0x03;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with the unregister in onDestroy, so the bus stops
		// referencing this fragment once it is destroyed.
		EventBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pickup_or_delivery, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		View cardPickup = v.findViewById(R.id.card_view_pickup);
		View cardDelivery = v.findViewById(R.id.card_view_delivery);
		View viewWarningKYC = v.findViewById(R.id.view_warning_kyc);

		// colorize image
		ImageView imPayNow = (ImageView) v.findViewById(R.id.iv_pay_now);
		// SRC_IN keeps the icon's own alpha shape but replaces every visible pixel with
		// color_main; the same filter is applied to all three icons.
		imPayNow.setColorFilter(ContextCompat.getColor(mContext, R.color.color_main), android.graphics.PorterDuff.Mode.SRC_IN);

		ImageView imPickup = (ImageView) v.findViewById(R.id.iv_pickup);
		imPickup.setColorFilter(ContextCompat.getColor(mContext, R.color.color_main), android.graphics.PorterDuff.Mode.SRC_IN);

		ImageView imDelivery = (ImageView) v.findViewById(R.id.iv_delivery);
		imDelivery.setColorFilter(ContextCompat.getColor(mContext, R.color.color_main), android.graphics.PorterDuff.Mode.SRC_IN);

		// Both cards are always made visible and the KYC warning is always hidden, whatever the
		// layout's default visibility is.
		cardPickup.setVisibility(View.VISIBLE);
		cardDelivery.setVisibility(View.VISIBLE);
		viewWarningKYC.setVisibility(View.GONE);
		cardPickup.setOnClickListener(this);
		cardDelivery.setOnClickListener(this);
		v.findViewById(R.id.card_view_pay_now).setOnClickListener(this);
		Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy removes the fragment from the bus before the base
		// teardown runs.
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * Builds a fresh detail fragment on each call, so repeated taps each create a new instance
	 * carrying its own type argument.
	 */
	private void nextFragment(int typeIn) {
		PickupOrDeliveryDetailFragment pickupOrDeliveryDetailFragment = new PickupOrDeliveryDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_delivery_type", typeIn);
		pickupOrDeliveryDetailFragment.setArguments(bundle);
		setFragment(pickupOrDeliveryDetailFragment);
	}

	@Override
	public void onClick(View v) {
		// Only the three card ids trigger navigation; any other view routed here falls to default
		// and does nothing.
		switch (v.getId()) {
			case R.id.card_view_pickup:
				nextFragment(PICK_UP);
				break;
			case R.id.card_view_delivery:
				nextFragment(DELIVERY);
				break;
			case R.id.card_view_pay_now:
				nextFragment(PAY_NOW);
				break;
			default:
				break;
		}
	}
}
