/*
 * Shows a confirmation screen for a bought phone plan, filled from the launching intent's extras.
 * onCreate reads the plan object and transaction id, fills three text views and wires the close
 * icon, and onClick ends the screen. Callers must put a serializable ItemPhonePlan under
 * KEY_DATA_PHONE_PLAN, because its duration and name are read with no null check.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantarex.item.ItemPhonePlan;
import com.lantarex.utility.Utils;

public class PlanPurchasedActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Extra keys start with the class name so they don't collide with other screens' extras in the
	 * same intent.
	 */
	public final static String KEY_DATA_PHONE_PLAN = "PlanPurchasedActivity_KEY_DATA_PHONE_PLAN";
	public final static String KEY_TRANSACTION_ID = "PlanPurchasedActivity_KEY_TRANSACTION_ID";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_plan_purchased);
		ScrollView scrContent = (ScrollView) findViewById(R.id.rl_root);

		// Some view ids come from the com.lantarex.greencom R class and others from this package's
		// R, so both must exist in the inflated layout.
		ivClose = (ImageView) findViewById(com.lantarex.greencom.R.id.iv_close);

		tvNamePlan = (TextView) findViewById(R.id.tv_phone_plan);
		tvDescription = (TextView) findViewById(com.lantarex.greencom.R.id.tv_description);
		tvTransactionId = (TextView) findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
		mItemPhonePlan = (ItemPhonePlan) getIntent().getSerializableExtra(KEY_DATA_PHONE_PLAN);
		mTransactionId = getIntent().getStringExtra(KEY_TRANSACTION_ID);

		tvTransactionId.setText(mTransactionId);
		// The plan's duration is put into the format_name_plan_btc string resource to build the
		// heading.
		tvNamePlan.setText(String.format(getString(R.string.format_name_plan_btc), mItemPhonePlan.getDuration()));
		tvDescription.setText(mItemPhonePlan.getPlanName());
		
		ivClose.setOnClickListener(this);

		Utils.overrideFont(scrContent, "fonts/gilroy_medium.ttf");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private ItemPhonePlan mItemPhonePlan = null;
	private String mTransactionId = "";
	ImageView ivClose;
	TextView tvDescription, tvNamePlan, tvTransactionId;

	@Override
	public void onClick(View v) {
		if (v.getId() == com.lantarex.greencom.R.id.iv_close) {
			// Sends RESULT_OK with an empty intent so a caller waiting on this screen can tell it
			// was closed with the close icon.
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
}
