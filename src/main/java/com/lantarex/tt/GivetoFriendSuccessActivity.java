/*
 * Displays the outcome of a money transfer to a friend, using the friend, comment, transaction id,
 * amount and fee passed in as intent extras, and shows a crypto note for digital-card accounts.
 * The close button either refreshes the wallet and returns to the main screen, or simply finishes.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.item.InvitePeople;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class GivetoFriendSuccessActivity extends BaseFragmentActivity implements View.OnClickListener{

	private TextView friendName;
	private TextView moneyValue, tvFee;
	private TextView comment;
	private TextView transactionId;
	private ImageView friendAvatar;
	private ImageView imClose;
	private InvitePeople mFriend;
	private boolean isGoToWallet = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_send_money_success);
		mFriend = (InvitePeople) getIntent().getSerializableExtra("friend");
		String paramComment = getIntent().getStringExtra("comment");
		String paramTransaction = getIntent().getStringExtra("transaction_id");
		String paramMoney = getIntent().getStringExtra("money");
		String fee = getIntent().getStringExtra("fee");
		LantaRexAccount accountItem = getIntent().getParcelableExtra("item");
		// The extra defaults to false, so the field's initial true only holds when the caller sets
		// "go_to_wallet".
		isGoToWallet = getIntent().getBooleanExtra("go_to_wallet", false);

		friendName = (TextView) findViewById(R.id.friend_name);
		moneyValue = (TextView) findViewById(R.id.money_value);
		tvFee = findViewById(com.lantarex.greencom.R.id.tv_fee);
		comment = (TextView) findViewById(R.id.comment);
		transactionId = (TextView) findViewById(R.id.transaction_id);
		friendAvatar = (ImageView) findViewById(R.id.friend_avatar);
		imClose = (ImageView)findViewById(R.id.close);

		// With no friend object, the name stays at its layout text and a default people icon is
		// loaded.
		if (mFriend != null) {
			if (mFriend.getImageUrl() != null) {
				GlideLoader.loadViewWithoutCache(GivetoFriendSuccessActivity.this, mFriend.getImageUrl(), friendAvatar);
			}
			friendName.setText(mFriend.getName());
		} else {
			GlideLoader.loadViewDrawable(this, R.drawable.mykard_icon_people, friendAvatar);
		}

		comment.setText(paramComment);
		transactionId.setText(paramTransaction);
		moneyValue.setText(paramMoney);
		// The fee string is placed into the R.string.fee format, so the resource decides how it
		// appears.
		tvFee.setText(String.format(getString(R.string.fee), fee));
		imClose.setOnClickListener(this);

		Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root_view), "fonts/gilroy_medium.ttf");
		Utils.overrideFont(findViewById(R.id.tv_crypto_message), "fonts/gilroy_medium.ttf");
		Utils.overrideFontItalic(comment, "fonts/gilroy_mediumitalic.ttf");

		// The crypto message is only made visible for digital-card account types, and it stays at
		// its layout visibility otherwise.
		if(accountItem !=null && Utils.isDigitalCard(accountItem.getAccountType())){
			findViewById(R.id.tv_crypto_message).setVisibility(View.VISIBLE);
		}

		
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.close){
			// Broadcasts a wallet refresh before going to the main activity, so the cash card list
			// can reload.
			if(isGoToWallet){
				sendBroadcast("update_cash_card_list_wallet");
				Utils.goToMainActivity(GivetoFriendSuccessActivity.this);
			} else {
				finish();
			}

		}
	}
}
