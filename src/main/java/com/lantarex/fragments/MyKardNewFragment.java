/*
 * Shows the user's own card (photo, name and optional position and company), fetched with
 * LantarexController.getMyKard and delivered as a MyKardEvent on the Otto bus. A broadcast under
 * UPDATE_PHOTO_MY_CARD fetches it again without a progress dialog. Two rows share an invitation,
 * by SMS/MMS or through the email contact screen. The bus registration and the receiver both last
 * until onDestroy.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.MyKardEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyKardNewFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {
	/**
	 * Name under which the reload receiver is registered in initBroadcast.
	 */
	public static final String UPDATE_PHOTO_MY_CARD = "update_photo_my_card";
	private TextView tvPosition, tvNameCompany,tvNameKard;
	private CircleImageView ivKard;
	private View rlEmail;
	private View rlMMS;
	private View rlKard;
	private LinearLayout llMoreInfo;
	private View rlRoot;
	private View rlInfo;
	private BroadcastReceiver mBroadcast;
	private VSKard mMyKard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_kard_fragment, null);
		((MainNewActivity) getActivity()).showDefaultToolbar();
		((MainNewActivity) getActivity()).setTitleMain(getString(R.string.title_my_kard_fragment));
		innitControl(v);
		initBroadcast();
		// First load shows the progress dialog; broadcast-driven reloads do not.
		getMyKard(true);
		return v;
	}

	private void getMyKard(boolean showProgress) {
		if (showProgress) { commonShowProgressDialog(); }
		LantarexController.getMyKard(TAG);
	}

	@Subscribe
	public void getMyKard(final MyKardEvent event) {
		if (!checkFilterName(event))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed before either branch, and on success only the first card
				// of the returned list is displayed.
				commonDismissProgressDialog();
				if (event.getStatus())
					initDataMyKard(event.getArrayList().get(0));
				else
					showAlertDialogError(event.getErrorMessage());
			}
		});
	}

	private void initDataMyKard(VSKard kard) {
		mMyKard = kard;
		GlideLoader.loadViewWithoutCache(mContext, kard.getImageSmall(), ivKard);
		tvNameKard.setText(kard.getKardName());
		// The extra-info block is hidden only when both position and company are empty; if only
		// one has text, both rows are set and the empty one shows blank.
		if (kard.getPosition().equals("") && kard.getCompany().equals("")) {
			llMoreInfo.setVisibility(View.GONE);
		} else {
			llMoreInfo.setVisibility(View.VISIBLE);
			rlInfo.setVisibility(View.VISIBLE);
			tvPosition.setText(kard.getPosition());
			tvNameCompany.setText(kard.getCompany());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void innitControl(View v) {
		ivKard = v.findViewById(R.id.iv_img_kard);
		tvNameKard = v.findViewById(R.id.tv_name_kard);
		tvPosition = v.findViewById(R.id.tv_position);
		tvNameCompany = v.findViewById(R.id.tv_company);
		rlEmail = v.findViewById(R.id.rl_email);
		rlMMS = v.findViewById(R.id.rl_mms);
		rlKard = v.findViewById(R.id.rl_kard);
		llMoreInfo = v.findViewById(R.id.ll_more_info);
		rlInfo = v.findViewById(R.id.rl_info);
		rlRoot = v.findViewById(R.id.root);

		rlMMS.setOnClickListener(this);
		rlEmail.setOnClickListener(this);

		Utils.overrideFont(rlRoot, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(tvNameKard, "fonts/Poppins-Bold.ttf");
	}

	@Override
	public void onViewClick(View v) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_email:
				shareEmail();
				break;
			case R.id.rl_mms:
				shareMMS();
				break;
			default:
				break;
		}
	}

	private void shareMMS() {
		String nameApp = mContext.getResources().getString(R.string.app_name).toUpperCase();
		// Fills the invitation template from Constant fields; the upper-cased app name is inserted
		// twice.
		String message = String.format(mContext.getResources().getString(R.string.format_content_sms_invitation),
				Constant.firstName , Constant.lastName , nameApp, Constant.registerUrl, nameApp,
				Constant.phone, Constant.email);
		// ACTION_VIEW with the mms-sms type and an "sms_body" extra opens a messaging app with the
		// text filled in.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", message);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}

	private void shareEmail() {
		Utils.goToEmailContactActivity(getActivity());
	}

	private void initBroadcast() {
		// Unregisters the previous receiver first, so recreating the view leaves one registered
		// receiver.
		if (mBroadcast != null) {
			unregisterBroadcast(mBroadcast);
		}
		mBroadcast = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Silent reload: the photo changed elsewhere, so no progress dialog.
				getMyKard(false);
			}
		};
		registerBroadcast(mBroadcast, UPDATE_PHOTO_MY_CARD);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; the receiver from initBroadcast is released at
		// the same time.
		EventBus.getInstance().unregister(this);
		unregisterBroadcast(mBroadcast);
		super.onDestroy();
	}
}
