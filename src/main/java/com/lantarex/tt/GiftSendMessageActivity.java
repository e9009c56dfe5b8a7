/*
 * Shows a gift kard purchase, lets the user choose who gives it and who receives it, and then
 * either sends it at once or passes everything on to GiftChooseDateActivity. onCreate reads the
 * intent extras, fills the price line in loadKard, and then fills the sender and receiver views in
 * showInfoKard. If no sender kard was passed in, that last step waits for a fetch run through
 * TaskExecuter. Work done through TaskExecuter reports back only by posting codes to mHandler, and
 * handleMessage acts on them. In the wallet flow, pressing next gives the kard straight away and
 * ends the screen with a SUCCESS or FAILED result.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemWallet;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.GiftKardRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GiftSendMessageActivity extends MainToolbarActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. EXT_INFO_GIFT_ITEM and EXT_INFO_MY_GIFT_ITEM are also written into the
	 * intent for GiftChooseDateActivity, so any change must match the code that reads them.
	 */
	public static final String EXT_IS_KARD_ACTIVE = "iskardactive";
	public static final String EXT_INFO_GIFT_ITEM = "infoKard";
	public static final String EXT_ME_KARD_ITEM = "itemmekardtraded";
	public static final String EXT_INFO_MY_GIFT_ITEM = "infoMyKard";
	public static final String EXT_IS_GIFTCARD = "isgiftcard";

	String recivename = null;
	String sendname = null;

	private boolean isWallet = false;
	private EditText edt_message;

	/**
	 * Codes posted to mHandler and acted on in handleMessage. Unknown codes, such as
	 * MSG_HANDLE_EXCEPTION, fall through to the superclass.
	 */
	private final static int SHOW = 0;
	private final static int GIFT_LOAD_DATA = 1;
	private final static int GIFT_DISMISS_PROGRESS = 2;// dismiss progressdialog
	private static final int MSG_GIVE_GIFT_KARD_SUCCESS = 4;
	private static final int MSG_GIVE_GIFT_KARD_FAIL = 5;

	
	/**
	 * The sender kard. When it is null, showInfoKard falls back to the profile values held in
	 * Constant.
	 */
	private VSKard giveMyKard;
	private CircleImageView img_gift_kard_from;
	private ImageView btn_back_gift;
	private ImageView btn_back_home;
	private TextView txt_name_kard_from;
	private CircleImageView img_gift_kard_to;
	private TextView txt_name_kard_to;
	private ImageView btn_prevouse_from;
	private ImageView btn_prevouse_to;

	/**
	 * Request codes checked in onActivityResult. The receiver picker uses the plain literal 2.
	 */
	public static final int SELECT_ME_FOR_GIVE = 119;
	public static final int REQUEST_CHOOSE_DATE = 120;

	private TextView txtNameGiftKard;
	private Button btn_gift_kard_next;
	private RelativeLayout layoutMessage;
	private int buyType;
	private double amount;
	private ItemGift giftItem;
	private long reviceKardId;
	private long reciveUserId;
	private long sendKardId;
	private ItemWallet itemWallet;
	private TaskExecuter mDataLoader;
	
	/**
	 * Set by GiveGiftKardRunnalbe before it posts a result code. handleMessage shows it once and
	 * then resets it to empty.
	 */
	public String msgPurchase = "";
	private VSKard giveKard;
	
	private TextView tvPercentOff;
	private ImageView giftKardThumb;
	private int priceType;

	private boolean isKardActive = false;
	private boolean isGiftCard = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gift_send_message_activity_2);

		setDisplayBackArrow(true);
		setDisplayTitle(true);
		setTitle(getResources().getString(R.string.title_buy_gift_card));

		// Read before initView, because initView uses isKardActive to hide or show the
		// sender-change button.
		isKardActive = getIntent().getBooleanExtra(EXT_IS_KARD_ACTIVE, false);
		isGiftCard = getIntent().getBooleanExtra(EXT_IS_GIFTCARD, false);
		// initView must run before loadKard, which writes the price text and loads the thumbnail
		// into views found here.
		initView();
		loadKard();
		mDataLoader = TaskExecuter.getInstance(this);

		// sender kard passed in by the caller, loaded from the server otherwise
		giveMyKard = getIntent().getParcelableExtra(EXT_ME_KARD_ITEM);
		// A null sender starts a fetch. showInfoKard then runs later, when GIFT_LOAD_DATA arrives.
		if (giveMyKard == null) {
			mDataLoader.execute(new DoinitOnUIRunnalbe());
		} else {
			showInfoKard();
		}

	}

	private void initView() {

		img_gift_kard_to = (CircleImageView) findViewById(R.id.gifts_thumb_receive);
		img_gift_kard_from = (CircleImageView) findViewById(R.id.gifts_thumb_send);

		btn_back_gift = (ImageView) findViewById(R.id.btnBack);
		btn_back_home = (ImageView) findViewById(R.id.btn_center_data);
		btn_prevouse_to = (ImageView) findViewById(R.id.gifts_receive_change);
		btn_prevouse_from = (ImageView) findViewById(R.id.gifts_send_change);

		// An active kard cannot change its sender, so the change button is hidden.
		if (isKardActive) {
			btn_prevouse_from.setVisibility(View.GONE);

		} else {
			btn_prevouse_from.setVisibility(View.VISIBLE);
		}

		edt_message = (EditText) findViewById(R.id.gifts_kard_message);

		txt_name_kard_to = (TextView) findViewById(R.id.gifts_setting_kard_name_to);
		txt_name_kard_from = (TextView) findViewById(R.id.gifts_setting_kard_name_from);
		btn_gift_kard_next = (Button) findViewById(R.id.gift_kard_next);
		txtNameGiftKard = (TextView) findViewById(R.id.gift_payment_price);
		tvPercentOff = (TextView) findViewById(R.id.tv_percent_off);
		giftKardThumb = (ImageView) findViewById(R.id.gift_kard_thumb);
		layoutMessage = (RelativeLayout) findViewById(R.id.layout_message);

		btn_back_gift.setOnClickListener(this);
		btn_back_home.setOnClickListener(this);
		btn_prevouse_to.setOnClickListener(this);
		btn_prevouse_from.setOnClickListener(this);
		btn_gift_kard_next.setOnClickListener(this);
		layoutMessage.setOnClickListener(this);
		Utils.overrideFont(layoutMessage, "fonts/Poppins-SemiBold.ttf");
		Utils.overrideFont(edt_message, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(btn_gift_kard_next, "fonts/Poppins-Medium.ttf");
		Utils.overrideFont(txtNameGiftKard, "fonts/Poppins-Regular.ttf");

	}

	private void loadKard() {
		// The "walletactivity" flag picks which object the shared extra key is read as. Only one
		// of itemWallet and giftItem is set, and the other stays null.
		isWallet = getIntent().getBooleanExtra("walletactivity", false);
		if (isWallet) {
			itemWallet = (ItemWallet) getIntent().getSerializableExtra("GiftPaymentActivityextragiftitem");
			GlideLoader.loadCircleView(mContext, itemWallet.getImgGiftKard(), R.drawable.gift_bg_barcode, giftKardThumb, 40);
		} else {
			giftItem = (ItemGift) getIntent().getSerializableExtra("GiftPaymentActivityextragiftitem");
			GlideLoader.loadCircleView(mContext, giftItem.getImgCard(), R.drawable.gift_bg_barcode, giftKardThumb, 30);
		}
		buyType = getIntent().getIntExtra("GiftPaymentActivityextrabuytype", 0);

		// giveKard is the receiver, and showInfoKard reads it without a null check.
		giveKard = getIntent().getParcelableExtra(EXT_INFO_GIFT_ITEM);

		amount = getIntent().getDoubleExtra("GiftPaymentActivityextraamount", 0);
		priceType = getIntent().getIntExtra("extrapricetype", 0);
		// The wallet flow has no giftItem, so the price text and percent badge are not set.
		if (isWallet) {
			return;
		}
		// priceType 0 shows a money price. Any other value shows the amount converted to points.
		if (priceType == 0) {
			// For source type 1 only the display name is shown, with no price.
			if(giftItem.getSourceType()==1){
				txtNameGiftKard.setText(giftItem.getDisplayName());
			} else if (giftItem.getDiscount() != 0) {
				// original price struck through, followed by the discounted price
				double price_new = amount - amount * giftItem.getDiscount() / 100;
				String price_text = Utils.exchangeCurrency(amount);
				String priceDiscount = price_text + " " + Utils.exchangeCurrency(price_new) + " @ " + giftItem.getDisplayName();
				SpannableStringBuilder spanText = new SpannableStringBuilder(priceDiscount);
				// The strike covers only the first price_text.length() characters, so only the
				// original price is crossed out.
				spanText.setSpan(new StrikethroughSpan(), 0, price_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtNameGiftKard.setText(spanText);
			} else {
				String money = Utils.exchangeCurrency(amount);
				txtNameGiftKard.setText(money + " @ " + giftItem.getDisplayName());
			}
		} else {
			String scoreSuffix;
			// This is a lexicographic String comparison. "2" and "10" take the plural suffix,
			// while "1" and "0.5" take the singular one.
			if (giftItem.getPointFromMoney(amount).compareTo("1") > 0)
				scoreSuffix = mContext.getResources().getString(R.string.point_num_score_suffix_with_space);
			else
				scoreSuffix = mContext.getResources().getString(R.string.point_one_score_suffix_with_space);

			txtNameGiftKard.setText(giftItem.getPointFromMoney(amount) + scoreSuffix + " @ " + giftItem.getDisplayName());
		}


				// The percent badge appears only for money prices with a nonzero discount, and it
				// stays at its layout visibility otherwise.
				if (giftItem.getDiscount() != 0 && priceType==0) {
					tvPercentOff.setVisibility(View.VISIBLE);
					tvPercentOff.setText(String.format(mContext.getResources().getString(R.string.format_percent_sale), Utils.formatStringRemoveDecimal(giftItem.getDiscount())));
				}



	}



	/**
	 * Fetches page 1 of the user's kards and takes the first one as the sender.
	 */
	private void getDataMeKard() {

		ArrayList<ItemFullProperKard> data = new ArrayList<ItemFullProperKard>();

		try {
			String jsonText = MyKardRequestUtils.getMyKardList(1, true);
			data = PeopleParseUtils.parseFullPropKardsList(jsonText);
		} catch (VKNetworkException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
		// After a network error the list is still empty, so giveMyKard keeps its null value and
		// showInfoKard uses the profile fallback.
		if (!data.isEmpty()) {
			giveMyKard = (VSKard) data.get(0);
		}
		
		// Sent on both success and failure, so the progress dialog is always dismissed and the
		// views are filled.
		mHandler.sendEmptyMessage(GIFT_LOAD_DATA);

	}


	/**
	 * Copies the receiver and sender ids and names into fields that are later read by onClick, and
	 * loads both avatars.
	 */
	private void showInfoKard() {


		reviceKardId = giveKard.getFkKard();
		reciveUserId = giveKard.getFkUser();


		txt_name_kard_to.setText(giveKard.getName());
		recivename = giveKard.getName();

		try {

			// With no sender kard, the sender id, name and image come from the global profile in
			// Constant.
			if (giveMyKard != null) {
				sendKardId = giveMyKard.getFkKard();
				txt_name_kard_from.setText(giveMyKard.getName());
				GlideLoader.loadViewWithoutCache(mContext, giveMyKard.getImageSmall(), img_gift_kard_from);
				sendname = giveMyKard.getName();
			} else {
				sendKardId = Constant.idKard;
				txt_name_kard_from.setText(Constant.profileName);
				GlideLoader.loadView(mContext, Constant.imageURL, img_gift_kard_from);
				sendname = Constant.profileName;
			}

			GlideLoader.loadViewWithoutCache(mContext, giveKard.getImageSmall(), img_gift_kard_to);


		} catch (Exception e) {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_center_data:
				// Sets a static flag on MainNewActivity before going home and closing this screen.
				MainNewActivity.isGotoMainHome = true;
				Utils.goToHome(this);
				finish();
				break;
			case R.id.layout_message:
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(layoutMessage.getWindowToken(), 0);
				break;
			case R.id.gifts_receive_change:
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(layoutMessage.getWindowToken(), 0);
				Intent sendKardintent = new Intent(this, SelectTradedKardShare.class);
				sendKardintent.putExtra("extramultichoice", false);
				sendKardintent.putExtra("isbuyandgive", true);
				// The picker's result returns under request code 2, which onActivityResult reads
				// as a new receiver and sender pair.
				startActivityForResult(sendKardintent, 2);

				break;
			case R.id.gifts_send_change:
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(layoutMessage.getWindowToken(), 0);
				Intent intent = new Intent(this, SelectMeKardTraded.class);
				intent.putExtra("kardselecttoshare", giveKard);
				intent.putExtra("extraiscallfrommessage", true);
				startActivityForResult(intent, SELECT_ME_FOR_GIVE);

				break;
			case R.id.gift_kard_next:
				final String cert_message = edt_message.getText().toString().trim();

				// The wallet flow skips the date screen and gives the kard immediately. The result
				// arrives as MSG_GIVE_GIFT_KARD_SUCCESS or MSG_GIVE_GIFT_KARD_FAIL.
				if (isWallet) {
					TaskExecuter.getInstance(this).execute(new GiveGiftKardRunnalbe());
					return;
				}

				// The names go into static fields on Constant as well as into the fields used
				// here, so the next screen can read them from there.
				Constant.reciveName = recivename;
				Constant.sendName = sendname;
				Intent cintent = new Intent(this, GiftChooseDateActivity.class);
				cintent.putExtra("GiftPaymentActivityextracert_message", cert_message);
				cintent.putExtra("GiftPaymentActivityextrareceiverKardId", reviceKardId);
				cintent.putExtra("GiftPaymentActivityextrareceiverUserId", reciveUserId);
				cintent.putExtra("GiftPaymentActivityextrasenderKardId", sendKardId);
				cintent.putExtra("GiftPaymentActivityextragiftitem", giftItem);
				cintent.putExtra("GiftPaymentActivityextrabuytype", buyType);
				cintent.putExtra("extrapricetype", priceType);
				cintent.putExtra("GiftPaymentActivityextraamount", amount);
				cintent.putExtra("GiftPaymentActivityextraisgiftcard", isGiftCard);
				cintent.putExtra(EXT_INFO_GIFT_ITEM, giveKard);
				cintent.putExtra(EXT_INFO_MY_GIFT_ITEM, giveMyKard);
				// When the date screen returns RESULT_OK, onActivityResult passes that result back
				// and finishes this screen.
				startActivityForResult(cintent, REQUEST_CHOOSE_DATE);
				break;
		}
	}

	/**
	 * hide keyboard khi click ra ngoai
	 * 
	 * @param view
	 */
	public void onClickOutSide(View view) {
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow((this.getCurrentFocus().getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing, and the previous sender and receiver stay in place.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 2: {// receiver and sender kard chosen
				// Only the first element of each returned list is used. The picker must return
				// both lists with at least one item.
				giveKard = (VSKard)data.getParcelableArrayListExtra("extraresultkardchoice").get(0);

				giveMyKard = (VSKard)data.getParcelableArrayListExtra("extraresultmekardchoice").get(0);
				// The picker reports whether the chosen kard is active, and that decides again
				// whether the sender can be changed.
				if (data.getBooleanExtra("iskardactive", false)) {

					btn_prevouse_from.setVisibility(View.GONE);

				} else {

					btn_prevouse_from.setVisibility(View.VISIBLE);
				}

				showInfoKard();
				break;
			}
			case SELECT_ME_FOR_GIVE: {// Select Me- Kard
				giveMyKard = (VSKard)data.getParcelableArrayListExtra("extraresultmekardchoice").get(0);

				showInfoKard();
				
				break;
			}
			case REQUEST_CHOOSE_DATE: {
				// Passes the date screen's success back to this activity's own caller.
				this.setResult(RESULT_OK);
				finish();
				break;
			}

		}
	}
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case SHOW:
				showProgressDialog();
				break;
			case GIFT_LOAD_DATA:
				dismissProgressDialog();
				showInfoKard();
				break;
			case GIFT_DISMISS_PROGRESS:
				dismissProgressDialog();

				break;
			case MSG_GIVE_GIFT_KARD_SUCCESS:
				// Removes any duplicate queued copies, so the result is set and finish is called
				// only once.
				mHandler.removeMessages(MSG_GIVE_GIFT_KARD_SUCCESS);
				dismissProgressDialog();
				if (!msgPurchase.equals("")) {
					showMessage(this, msgPurchase);
					msgPurchase = "";
				}
				// Success and failure both finish with RESULT_OK. The caller tells them apart by
				// the "giveandfriendsuccess" extra, which is "SUCCESS" or "FAILED".
				Intent returnintent = new Intent();
				returnintent.putExtra("giveandfriendsuccess", "SUCCESS");
				setResult(RESULT_OK, returnintent);
				finish();
				break;

			case MSG_GIVE_GIFT_KARD_FAIL:
				mHandler.removeMessages(MSG_GIVE_GIFT_KARD_FAIL);
				dismissProgressDialog();
				if (!msgPurchase.equals("")) {
					showMessage(this, msgPurchase);
					msgPurchase = "";
				}
				Intent resultintent = new Intent();
				resultintent.putExtra("giveandfriendsuccess", "FAILED");
				setResult(RESULT_OK, resultintent);
				finish();
				break;

			default:
				super.handleMessage(msg);
				break;
		}
	}

	void showProgressDialog() {
		commonShowProgressDialog();
	}

	void dismissProgressDialog() {
		commonDismissProgressDialog();
	}

	/**
	 * Shows the progress dialog, then fetches the sender kard. The fetch ends by posting
	 * GIFT_LOAD_DATA.
	 */
	private class DoinitOnUIRunnalbe implements Runnable{
		@Override
		public void run() {
			mHandler.sendEmptyMessage(SHOW);

			getDataMeKard();
		}
	}

	private class GiveGiftKardRunnalbe implements Runnable {

		/**
		 * SHOW is posted from the constructor, so the dialog is requested by whichever thread
		 * creates the task, before the task runs.
		 */
		public GiveGiftKardRunnalbe() {
			mHandler.sendEmptyMessage(SHOW);
		}

		@Override
		public void run() {

			// Without a receiver no request is sent, and the failure text is shown instead.
			if (giveKard != null) {
				String result = "";
				try {
					result = GiftKardRequestUtils.giveGiftKardToFriend(giveKard, itemWallet, edt_message.getText().toString().trim());
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
				// Any server reply containing "SUCCESS" counts as success. Any other reply text is
				// shown to the user as the failure message.
				if (result.contains("SUCCESS")) {
					msgPurchase = getString(R.string.gift_kard_success);
					mHandler.sendEmptyMessage(MSG_GIVE_GIFT_KARD_SUCCESS);

				} else {
					msgPurchase = result;
					mHandler.sendEmptyMessage(MSG_GIVE_GIFT_KARD_FAIL);
				}
			} else {
				msgPurchase = getString(R.string.gift_kard_failure);
				mHandler.sendEmptyMessage(MSG_GIVE_GIFT_KARD_FAIL);
			}

		}
	}
	

}
