/*
 * Shows a purchase screen for the gift card item passed in the intent, with a pager of card
 * images, a horizontal gallery of selectable amounts and buttons to buy for oneself or buy and
 * give. onCreate reads the item, builds the price table from its price string, may fetch the
 * merchant's other cards in a background task, and loads the user's point balance through
 * TaskExecuter. The handler's LOAD_ACCOUNT_INFO case then wires listeners and the price gallery.
 * With point pricing, the selected price times the item's points-to-price rate is compared with
 * the balance to show or hide the buy buttons. The chosen amount goes to the payment or message
 * screen, and their results either close this screen or reload the balance.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.GetUserInfoEvent;
import com.lantarex.item.ItemGift;
import com.lantarex.item.UserInfo;
import com.lantarex.item.UserPoints;
import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel;
import com.lantarex.requestutils.GiftKardRequestUtils;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.Device;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity trung gian giua Chon loai mua va Send Message
 * 
 * 
 */
public class GiftKardPurchaseActivity extends MainToolbarActivity implements
		View.OnClickListener {
	/**
	 * Handler message codes; LOAD_ACCOUNT_INFO is posted when the balance load ends, whether or
	 * not it got data.
	 */
	private final int LOAD_ACCOUNT_INFO = 1;
	private final int MSG_SHOW_PROGRESS = 2;
	private final int MSG_DISMISS_PROGRESS = 3;

	/**
	 * Request codes matched in onActivityResult to decide how each returning screen's result is
	 * handled.
	 */
	public static final int SELECT_FRIEND_TO_GIVE = 2;
	public static final int PURCHASE_REQ_CODE = 1;
	public static final int SELECT_SEND_MESSAGE = 3;
	/**
	 * Intent extra keys read in init and forwarded to the next screens; EXT_PRICE_TYPE holds
	 * PRICE_USD or PRICE_POINT.
	 */
	public static final String EXT_PRICE_TYPE = "extrapricetype";
	public static final String EXT_GIFT_ITEM = "extragiftitem";
	public static final String EXT_IS_GIFTCARD = "isgiftcard";
	public static final int PRICE_USD = 0;
	public static final int PRICE_POINT = 1;
	public static final String IS_BACK_TO_CURRENT_MAIN_PAGE = "isBackToCurrentMainPage";

	private Button btnClose;
	private UserPoints mUserPoints;
	/**
	 * Amounts as strings, derived from the current giftItem's price and rebuilt whenever giftItem
	 * changes; the price gallery adapter and onClick both index it by gallery position.
	 */
	private String[] priceTable;
	private Gallery topImageGallery, priceBarGallery;
	private PriceBarAdapter mAdapterPrice;
	private int[] topImageDotId;
	private RadioGroup topImageDotGroup;
	private boolean isGiftCard;
	private View viewBarPrice;
	private LayoutInflater inflater;
	private Button buyAndStash, buyAndGive;
	private ItemGift giftItem;
	private int priceType;
	private String mainTermsAndConditions, kardName;
	private TextView termAndCondition, txtGiftTitle, txtGiftDescription,
			txtmonney, txtLabelGiftCardAmount, txtNameGiftKard,
			tvPercentOff, txt_not_enough_point, tvRedeemableStoresLocation;
	private ViewPager mPager;
	private AdapterGiftCard mAdapterGiftCard;
	private Dialog mProgressGiftCard;
	/**
	 * Backs the card pager; AdapterGiftCard holds this same list, so clearing and refilling it and
	 * calling notifyDataSetChanged updates the pages.
	 */
	private ArrayList<ItemGift> mArrayGiftItem = new ArrayList<>();
	private RelativeLayout layoutdialog, layoutmain;
	/**
	 * User's point balance; stays 0 if the balance could not be loaded, so any positive point
	 * price then counts as unaffordable.
	 */
	private long mPointUser = 0;
	private KonnectZoneViewModel mKonnectZoneViewModel;

	/**
	 * Number of images in the top gallery and of dots beside it.
	 */
	int tmpNumGalleryTopItem = 1;
	/**
	 * Numeric value of the selected price, set at the start of every onClick and forwarded to the
	 * next screens.
	 */
	private double amount = 0;
	/**
	 * Public static, so other code can set it; onResume finishes this screen when it is true.
	 */
	public static boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftkard_purchase_activity);
		// Lets responseGetUserInfo receive events; paired with the unregister in onDestroy.
		EventBus.getInstance().register(this);
		// The factory creates a new view model directly, so it is not kept across configuration
		// changes.
		mKonnectZoneViewModel =
				new ViewModelProvider.AndroidViewModelFactory(MyApplication.instance)
						.create(KonnectZoneViewModel.class);
		setDisplayBackArrow(true);
		setDisplayTitle(true);

		inflater = (LayoutInflater) getSystemService(GiftKardPurchaseActivity.LAYOUT_INFLATER_SERVICE);

		// Cleared so a true left from an earlier screen does not close this new one in onResume.
		isFinish = false;
		// init must come first: it sets priceTable and the views that the LOAD_ACCOUNT_INFO case
		// touches.
		init();
		// init does not set mUserPoints, so LoadAccountInfo fetches it; its run ends by posting
		// LOAD_ACCOUNT_INFO.
		if (mUserPoints == null) {
			// on Background
			TaskExecuter
					.getInstance(this)
					.execute(new LoadAccountInfo());
		} else {
			mHandler.sendEmptyMessage(LOAD_ACCOUNT_INFO);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isFinish) {

			finish();
		}
	}

	@Subscribe
	public void responseGetUserInfo(final GetUserInfoEvent event) {
		// Events rejected by checkFilterName are ignored.
		if (!checkFilterName(event))
			return;
		// Views and dialogs are touched on the UI thread; a stored profile lets a later
		// LoadAccountInfo skip the user info request.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonDismissProgressDialog();
				if (!event.getStatus() || event.getData() == null) {
					showAlertDialogError(event.getErrorMessage());
				} else {
					Constant.defaultProfile = (UserInfo) event.getData();
				}
			}
		});
	}

	private void init() {

		// The gift item extra is required: its methods are called right away below.
		isGiftCard = getIntent().getBooleanExtra(GiftKardPurchaseActivity.EXT_IS_GIFTCARD, false);
		giftItem = (ItemGift) getIntent().getSerializableExtra(
				GiftKardPurchaseActivity.EXT_GIFT_ITEM);
		priceType = getIntent().getIntExtra(
				GiftKardPurchaseActivity.EXT_PRICE_TYPE,
				GiftKardPurchaseActivity.PRICE_USD);
		layoutmain = (RelativeLayout) findViewById(R.id.bg_giftkard_purchase_main);
		layoutdialog = (RelativeLayout) findViewById(R.id.bg_giftkard_purchase_dialog);
		txtGiftTitle = (TextView) findViewById(R.id.txt_title_gift_kard);
		txtNameGiftKard = (TextView) findViewById(R.id.tv_name_gift_kard);
		txtLabelGiftCardAmount = (TextView) findViewById(R.id.tv_label_gift_card_amount);
		txtGiftDescription = (TextView) findViewById(R.id.txt_description_gift_kard);
		btnClose = (Button) findViewById(R.id.btn_gift_purchase_btn_close);
		tvPercentOff = (TextView) findViewById(R.id.tv_percent_off);
		tvRedeemableStoresLocation = findViewById(com.lantarex.greencom.R.id.tv_redeemable_stores_location);

		layoutmain.setVisibility(View.VISIBLE);
		tvRedeemableStoresLocation.setVisibility(View.GONE);
		tvRedeemableStoresLocation.setOnClickListener(this);
		setTitle(getResources().getString(R.string.title_buy_gift_card));
		// Source type 1 switches the title to the prepaid deal text.
		if (giftItem.getSourceType() == 1) {
			setTitle(getResources().getString(R.string.txt_prepaid_deal));
		}
		priceTable = getPriceTable(giftItem.getPrice());

		mainTermsAndConditions = giftItem.getMainTermsAndConditions();
		// Turns literal backslash-n pairs in the terms text into real line breaks.
		mainTermsAndConditions = mainTermsAndConditions.replace("\\n", "\n");

		kardName = giftItem.getDisplayName();
		txtNameGiftKard.setText(kardName);
		// The discount badge is shown only for a nonzero discount under cash pricing.
		if (giftItem.getDiscount() != 0 && priceType == PRICE_USD) {
			tvPercentOff.setVisibility(View.VISIBLE);
			tvPercentOff.setText(String.format(mContext.getResources().getString(R.string.format_percent_sale),
                    Utils.formatStringRemoveDecimal(giftItem.getDiscount())));
		}

		// Looks up the gallery, buttons and labels and sets their first visibility; they must
		// exist before initOnUI runs.
		initOnBackground();

		// Type 2 loads all cards for the merchant into the pager; otherwise the pager shows only
		// this item.
		if (giftItem.getValueIsGiftKard() == 2) {
			getArrayOmniCard();
		} else {
			mArrayGiftItem.clear();
			mArrayGiftItem.add(giftItem);
		}

		mPager = (ViewPager) findViewById(R.id.pagerGiftCard);
		mAdapterGiftCard = new AdapterGiftCard(this.mContext, mArrayGiftItem);
		mPager.setAdapter(mAdapterGiftCard);
		final PageIndicatorView indicator = (PageIndicatorView) findViewById(R.id.indicatorGiftCard);
		indicator
				.setSelectedColor(getResources().getColor(R.color.transparent));
		indicator.setUnselectedColor(getResources()
				.getColor(R.color.white));
		indicator.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.dimen_1_2));

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				indicator.setSelected(arg0);
				// Swiping to another card makes it the current item and rebuilds the price list.
				giftItem = mArrayGiftItem.get(arg0);
				priceTable = getPriceTable(giftItem.getPrice());

				if (mAdapterPrice != null)
					mAdapterPrice.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Shows the stores link once a non-empty list arrives; nothing here hides it again.
		mKonnectZoneViewModel.getMRedeemableLocationList().observe(this, new Observer<ArrayList<RedeemableLocation>>() {
			@Override
			public void onChanged(ArrayList<RedeemableLocation> redeemableLocations) {
				if (redeemableLocations.size() > 0) {
					tvRedeemableStoresLocation.setVisibility(View.VISIBLE);
				}
			}
		});

		// Only items with a positive owner id trigger the locations request.
		if (giftItem != null && giftItem.getFkUser() > 0) {
			mKonnectZoneViewModel.getRedeemableLocationList(giftItem.getFkUser());
		}

		Utils.overrideFont(txtLabelGiftCardAmount, "fonts/Poppins-Bold.ttf");
		Utils.overrideFont(txtNameGiftKard, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(buyAndGive, "fonts/Poppins-Medium.ttf");
		Utils.overrideFont(buyAndStash, "fonts/Poppins-Medium.ttf");
		Utils.overrideFont(findViewById(R.id.gift_purchase_term_and_condition), "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(findViewById(R.id.root_terms_and_conditions), "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(findViewById(R.id.btn_gift_purchase_btn_close), "fonts/Poppins-Bold.ttf");
		Utils.overrideFont(findViewById(R.id.tv_percent_off), "fonts/Poppins-Bold.ttf");
		Utils.overrideFont(tvRedeemableStoresLocation, "fonts/Poppins-Regular.ttf");
	}

	/**
	 * Fetches every card for the merchant code taken from the current item's id, parses the JSON
	 * array into items and, on a non-empty result, makes the first one current and refreshes both
	 * adapters. On a network error the exception goes to the handler as MSG_HANDLE_EXCEPTION and
	 * tmp stays "", which fails to parse, so the result is an empty list; since init added nothing
	 * to the list on this path, the pager then has no pages.
	 */
	private void getArrayOmniCard() {
		TaskExecuter.TaskTemplate task = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemGift>>() {

			@Override
			public ArrayList<ItemGift> doInBackground(Void... arg0) {
				// Posted through mHandler rather than shown from inside the task body.
				mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
				ArrayList<ItemGift> mArray = new ArrayList<>();
				String tmp = "";
				try {
					tmp = GiftKardRequestUtils.getAllGiftKardByMerchantCode(giftItem.getIdGiftItem());
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}

				try {
					if (tmp != null) {
						JSONArray jsArray = new JSONArray(tmp);
						for (int i = 0; i < jsArray.length(); i++) {
							ItemGift item = new ItemGift(jsArray.getJSONObject(i));
							// Entries equal, by ItemGift.equals, to one already added are skipped.
							if (!mArray.contains(item)) {
								mArray.add(item);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return mArray;
			}

			@Override
			public void onPostExecute(ArrayList<ItemGift> result) {
				if (result != null && result.size() > 0) {
					mArrayGiftItem.clear();
					mArrayGiftItem.addAll(result);
					giftItem = mArrayGiftItem.get(0);
					// The price table follows the new current item, as it does on a page swipe.
					priceTable = getPriceTable(giftItem.getPrice());
					mAdapterGiftCard.notifyDataSetChanged();
					if (mAdapterPrice != null)
						mAdapterPrice.notifyDataSetChanged();
				}
				dismissProgressDialog();
			}
		};
		TaskExecuter.getInstance(this).execute(task);
	}

	private void showProgressDialog() {
		// Built lazily as a non-cancelable translucent dialog; dismissProgressDialog drops it, so
		// each show after a dismiss builds a new one.
		if (mProgressGiftCard == null) {
			mProgressGiftCard = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			mProgressGiftCard.setContentView(R.layout.progressdialog);
			mProgressGiftCard.setCancelable(false);
		}
		mProgressGiftCard.show();
	}

	private void dismissProgressDialog() {
		if (mProgressGiftCard != null && mProgressGiftCard.isShowing()) {
			mProgressGiftCard.dismiss();
			mProgressGiftCard = null;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_DISMISS_PROGRESS:
				dismissProgressDialog();
				break;
			case MSG_SHOW_PROGRESS:
				showProgressDialog();
				break;
			// Wires the UI, stores the balance and preselects the second amount when there are
			// several; for prices {"25","50","75"} the gallery starts on 50. Then the price bar
			// appears and the progress dialog from LoadAccountInfo closes.
			case LOAD_ACCOUNT_INFO:
				initOnUI();
				if (mUserPoints != null) {
					mPointUser = mUserPoints.getCurrentPoint();
					if (priceTable.length > 1) {
						priceBarGallery.setSelection(1);
					}
				}
				viewBarPrice.setVisibility(View.VISIBLE);
				commonDismissProgressDialog();
				break;
			// Other codes, such as MSG_HANDLE_EXCEPTION, go to the base activity's handler.
			default:
				super.handleMessage(msg);
				break;
		}
	}

	private void initOnBackground() {

		viewBarPrice = findViewById(R.id.bar_gallery_parent);
		topImageGallery = (Gallery) findViewById(R.id.gift_purchase_top_gallery);
		priceBarGallery = (Gallery) findViewById(R.id.gift_purchase_price_bar_gallery);
		topImageDotGroup = (RadioGroup) findViewById(R.id.gift_purchase_dot_group);
		buyAndStash = (Button) findViewById(R.id.gift_purchase_buy_and_stash_btn);
		buyAndGive = (Button) findViewById(R.id.gift_purchase_buy_and_give_btn);
		txt_not_enough_point = (TextView) findViewById(R.id.txt_not_enough_point);

		termAndCondition = (TextView) findViewById(R.id.gift_purchase_term_and_condition);
		txtmonney = (TextView) findViewById(R.id.txt_monney_kard);

		// Point pricing shows the cash equivalent line instead of the image dots.
		if (priceType == PRICE_POINT) {
			topImageDotGroup.setVisibility(View.GONE);
			txtmonney.setVisibility(View.VISIBLE);
		} else {
			topImageDotGroup.setVisibility(View.VISIBLE);
			txtmonney.setVisibility(View.GONE);
		}
		// Buy-and-give starts hidden; the price selection listener decides when it appears.
		buyAndGive.setVisibility(View.INVISIBLE);
		buyAndGive.setVisibility(View.INVISIBLE);
	}

	// On Gallery Views
	private void initOnUI() {
		buyAndStash.setOnClickListener(this);
		buyAndGive.setOnClickListener(this);
		termAndCondition.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		topImageGallery.setAdapter(new TopImageAdapter());

		topImageDotGroup.removeAllViews();
		// One dot per top image; their ids are kept so the top gallery selection can check the
		// matching dot.
		topImageDotId = new int[tmpNumGalleryTopItem];
		if (tmpNumGalleryTopItem >= 1) {
			for (int i = 0; i < tmpNumGalleryTopItem; i++) {

				RadioButton radio = (RadioButton) inflater.inflate(
						R.layout.gift_top_image_dot_radio, null);
				topImageDotGroup.addView(radio);
				topImageDotId[i] = radio.getId();
				radio.setClickable(false);
			}
		}
		topImageGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						topImageDotGroup.check(topImageDotId[position]);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		mAdapterPrice = new PriceBarAdapter();
		priceBarGallery.setAdapter(mAdapterPrice);
		priceBarGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Cost in points is price times the item's rate, rounded half up to two
						// decimals: price "50" at rate 10 costs 500, so a 400 point balance hides
						// both buttons and shows the shortage text. A non-numeric price leaves
						// visibility as it was.
						if (priceType == PRICE_POINT) {
							double priceSendMessage = 0;
							try {
								priceSendMessage = Utils.getDouble2DecimalRoundingHALFUP(Double.parseDouble(priceTable[position])*giftItem.getPointsToPrice());
								if (mPointUser < priceSendMessage) {
									buyAndStash.setVisibility(View.GONE);
									buyAndGive.setVisibility(View.GONE);
									txt_not_enough_point
											.setVisibility(View.VISIBLE);
								} else {
									// Giving is offered only for gift cards; stashing for any
									// affordable item.
									if (isGiftCard) {
										buyAndGive.setVisibility(View.VISIBLE);
									} else {
										buyAndGive.setVisibility(View.INVISIBLE);
									}
									buyAndStash.setVisibility(View.VISIBLE);
									txt_not_enough_point
											.setVisibility(View.GONE);
								}
								txtmonney
										.setText(Utils.wrapperExchangeCurrency(priceTable[position]));
							} catch (NumberFormatException e) {
							}
						} else {
							buyAndStash.setVisibility(View.VISIBLE);
							buyAndGive.setVisibility(View.VISIBLE);
							txtmonney.setText("");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// The home button is hidden under point pricing; the shortage text is picked to match the
		// pricing mode.
		if (priceType == PRICE_POINT) {
			setDisplayHome(false);
			txt_not_enough_point.setText(R.string.gift_kard_donot_enought_point_to_payment);
		} else {
			setDisplayHome(true);
			txt_not_enough_point.setText(R.string.gift_kard_donot_enought_cash_to_payment);
		}
	}

	@Override
	public void onClick(View v) {

		// Runs before the switch, so any click refreshes amount; with prices {"25","50"} and
		// position 1 it becomes 50.0. No selection (-1) or an empty entry keeps the previous
		// amount.
		int position = priceBarGallery.getSelectedItemPosition();
		if (position >= 0) {
			if (priceTable[position] != null) {
				if (!priceTable[position].equals("")) {
					amount = Double.parseDouble(priceTable[position]);
				}
			}
		}
		switch (v.getId()) {
			case R.id.gift_purchase_buy_and_give_btn:

				// Opens a single-choice friend picker; the purchase continues in onActivityResult
				// under SELECT_FRIEND_TO_GIVE.
				Intent intentTran = new Intent(this,
						SelectTradedKardShare.class);
				intentTran.putExtra("extramultichoice",
						false);
				intentTran.putExtra("isbuyandgive", true);
				startActivityForResult(intentTran,
						GiftKardPurchaseActivity.SELECT_FRIEND_TO_GIVE);

				break;

			case R.id.gift_purchase_buy_and_stash_btn:
				// Buying for oneself: sender and receiver are both the current user's kard, buy
				// type 0 and an empty message.
				Intent intent = new Intent(this, GiftPaymentActivity.class);
				intent.putExtra("GiftPaymentActivityextragiftitem", giftItem);
				intent.putExtra("GiftPaymentActivityextrabuytype",
						0);
				intent.putExtra(GiftKardPurchaseActivity.EXT_PRICE_TYPE, priceType);
				intent.putExtra("GiftPaymentActivityextrasenderKardId",
						Constant.idKard);
				intent.putExtra("GiftPaymentActivityextrareceiverKardId",
						Constant.idKard);
				intent.putExtra("GiftPaymentActivityextrareceiverUserId",
						Constant.uid);
				intent.putExtra("GiftPaymentActivityextracert_message", "");
				intent.putExtra("GiftPaymentActivityextraamount", amount);
				intent.putExtra("GiftPaymentActivityextraisgiftcard",
						isGiftCard);
				startActivityForResult(intent,
						GiftKardPurchaseActivity.PURCHASE_REQ_CODE);

				break;
			case R.id.gift_purchase_term_and_condition:

				// The terms view replaces the main layout; the close button swaps them back.
				layoutmain.setVisibility(View.GONE);
				layoutdialog.setVisibility(View.VISIBLE);
				txtGiftTitle.setText(kardName);
				txtGiftDescription.setText(mainTermsAndConditions);
				break;
			case com.lantarex.greencom.R.id.tv_redeemable_stores_location:

				// Uses the latest list the view model holds, if any.
				ArrayList<RedeemableLocation> mRedeemableLocationList = mKonnectZoneViewModel.getMRedeemableLocationList().getValue();
				if (mRedeemableLocationList != null && mRedeemableLocationList.size() > 0)
					Utils.goToRedeemableLocationsActivity(this, mRedeemableLocationList);
				break;
			case R.id.btn_gift_purchase_btn_close:

				layoutmain.setVisibility(View.VISIBLE);
				layoutdialog.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
				case GiftKardPurchaseActivity.SELECT_FRIEND_TO_GIVE: {
					// The first picked kard becomes the receiver and the first own kard is sent as
					// itemmekardtraded; buy type 1 and the amount go on to the message screen.
					ArrayList<Parcelable> mArrayListKardChoice = data
							.getParcelableArrayListExtra("extraresultkardchoice");
					ArrayList<Parcelable> mArrayListMeKardChoice = data
							.getParcelableArrayListExtra("extraresultmekardchoice");
					boolean isKardActive = data.getBooleanExtra(
							"iskardactive", false);

					if (mArrayListKardChoice != null) {
						Intent sendMessage = new Intent(this,
								GiftSendMessageActivity.class);
						sendMessage.putExtra("GiftPaymentActivityextragiftitem",
								giftItem);
						sendMessage.putExtra(
								GiftKardPurchaseActivity.EXT_PRICE_TYPE,
								priceType);
						sendMessage.putExtra("GiftPaymentActivityextrabuytype",
								1);
						sendMessage.putExtra("GiftPaymentActivityextraamount",
								amount);
						// lay ra mang dang co 1 phan tu
						sendMessage.putExtra("infoKard",
								mArrayListKardChoice.get(0));
						if (isKardActive) {
							sendMessage.putExtra(
									"iskardactive", true);
						}

						sendMessage.putExtra(
								"itemmekardtraded",
								mArrayListMeKardChoice.get(0));
						sendMessage.putExtra(GiftKardPurchaseActivity.EXT_IS_GIFTCARD, isGiftCard);
						startActivityForResult(sendMessage,
								GiftKardPurchaseActivity.SELECT_SEND_MESSAGE);
					}
					break;
				}

				case GiftKardPurchaseActivity.PURCHASE_REQ_CODE: {
					// A finished payment passes OK to this screen's caller and closes it.
					setResult(RESULT_OK);
					finish();
					break;
				}

				case GiftKardPurchaseActivity.SELECT_SEND_MESSAGE: {
					// After sending, the balance is reloaded; LOAD_ACCOUNT_INFO runs initOnUI
					// again, replacing adapters and listeners.
					TaskExecuter.getInstance(this).execute(
							new LoadAccountInfo());
					break;
				}

				default:
					break;
			}

		}
	}

	/**
	 * Every position shows the current item's card image, with a placeholder until it loads; views
	 * are reused when given.
	 */
	private class TopImageAdapter extends BaseAdapter {

		public int getCount() {
			return tmpNumGalleryTopItem;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iView = (ImageView) convertView;
			if (iView == null) {
				iView = new ImageView(GiftKardPurchaseActivity.this);
				iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iView.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));

			}
			UILImageUtils.loadImage(iView, giftItem.getImgCard(), 1, 1, 0, 0,
					0, 0, R.drawable.gift_bg_barcode);

			return iView;
		}
	}

	/**
	 * Keeps a price row's two labels so reused rows skip the lookups.
	 */
	private class ViewHoder {
		TextView txtprice;
		TextView txtunit;

	}

	private class PriceBarAdapter extends BaseAdapter {

		public int getCount() {
			// A price string of "" splits to the single entry "", which counts as no items.
			if (priceTable.length == 1) {
				if (priceTable[0].isEmpty()) {
					return 0;
				}
				return 1;
			}

			return priceTable.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHoder vh;
			View v;
			if (convertView == null) {
				v = inflater.inflate(R.layout.gift_purchase_price_bar_item,
						null);
				vh = new ViewHoder();

				vh.txtprice = (TextView) v.findViewById(R.id.txt_price_kard);
				vh.txtunit = (TextView) v.findViewById(R.id.txt_unit_kard);

				// each price item takes a third of the screen width
				int width = Device.getDeviceWidth();
				// Each price row takes a third of the device width.
				Gallery.LayoutParams l = new Gallery.LayoutParams(width / 3,
						android.widget.Gallery.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(l);
				v.setTag(vh);
			} else {
				v = convertView;
				vh = (ViewHoder) convertView.getTag();
			}

			// Cash pricing shows the amount as currency with no unit.
			if (priceType == PRICE_USD) {
				vh.txtunit.setVisibility(View.GONE);

				if (priceTable[position] != null) {
					if (!priceTable[position].equals("")) {
						vh.txtprice.setText(Utils.wrapperExchangeCurrency(priceTable[position]));
					}
				}
			} else {
				vh.txtunit.setVisibility(View.VISIBLE);
				if (priceTable[position] != null) {
					if (!priceTable[position].equals("")) {

                        // Point pricing shows price times rate, rounded half up to two decimals,
                        // with a plural unit above 1 and a singular one otherwise; the format
                        // drops decimals and groups digits, so 1500 shows as 1,500 in an English
                        // locale.
                        double money = Utils.getDouble2DecimalRoundingHALFUP(Double.parseDouble(priceTable[position])*giftItem.getPointsToPrice());

						// A NaN or infinite product, for example from a NaN rate, is shown as 0.
						money = checkNaN(money);
						if (money > 1) {
							vh.txtunit.setText(getString(R.string.point_num_score_suffix));
						} else {
							vh.txtunit.setText(getString(R.string.point_one_score_suffix));
						}
						vh.txtprice.setText(String.format("%1$,.0f", money));
					}
				}
			}
			Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Bebas Neue.ttf");
			vh.txtprice.setTypeface(typeface);
			vh.txtunit.setTypeface(typeface);
			Utils.overrideFont(v, "fonts/Poppins-Bold.ttf");
			return v;
		}

	}

	/**
	 * A price with '-' is a range handled by getProcessPriceTable; otherwise it is a '|' separated
	 * list, so "10|25|50" gives {"10","25","50"}.
	 */
	private String[] getPriceTable(String price) {
		if (price.contains("-")) {
			return getProcessPriceTable(price);
		}
		return price.split("[|-]");
	}

	/**
	 * Starts with the lower bound, then adds multiples of 25 above it, stepping by 25 below 100
	 * and by 50 from 100, up to the upper bound inclusive. For "10-200": start 10, next
	 * (10/25+1)*25 = 25, then 50, 75, 100, 150, 200, giving {10,25,50,75,100,150,200}. Equal
	 * bounds give one entry; a non-integer bound throws NumberFormatException.
	 */
	private String[] getProcessPriceTable(String string) {
		String[] array1 = string.split("-");
		ArrayList<String> tmpGallery = new ArrayList<String>();

		int n1 = Integer.parseInt(array1[0]);
		int n2 = Integer.parseInt(array1[1]);

		tmpGallery.add(n1 + "");
		if (n1 == n2) {
			String[] array = new String[tmpGallery.size()];
			return tmpGallery.toArray(array);
		}
		int n = (n1 / 25 + 1) * 25;
		while (n <= n2) {
			tmpGallery.add(n + "");
			if (n < 100) {
				n += 25;
			} else {
				n += 50;
			}
		}
		String[] array = new String[tmpGallery.size()];
		return tmpGallery.toArray(array);
	}

	/**
	 * Shows the progress dialog when constructed; it is closed by the LOAD_ACCOUNT_INFO case or by
	 * responseGetUserInfo. run requests the user info if no profile is cached, loads the point
	 * level and keeps its first entry as mUserPoints. It posts LOAD_ACCOUNT_INFO at the end even
	 * after a network or JSON error, so the screen is still wired up.
	 */
	private class LoadAccountInfo implements Runnable {
		public LoadAccountInfo() {
			GiftKardPurchaseActivity.this.commonShowProgressDialog();
		}

		public void run() {
			String data = null;

			if (Constant.defaultProfile == null) {
				// The answer comes back as a GetUserInfoEvent handled by responseGetUserInfo.
				LantarexController.getUserInfo(TAG);
			}

			JSONArray jsonArr;
			try {
				try {
					data = PointKardRequestUtils.getPointKardLevel();
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}

				if (data != null) {

					jsonArr = new JSONArray(data);
					if (jsonArr.length() > 0) {
						mUserPoints = new UserPoints(jsonArr.getJSONObject(0));
					}
				}

			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			mHandler.sendEmptyMessage(LOAD_ACCOUNT_INFO);
		}
	}

	/**
	 * Pages over the shared card list, one new image view per page.
	 */
	private class AdapterGiftCard extends PagerAdapter {
		private Context context;
		private ArrayList<ItemGift> arrayGiftItem = new ArrayList<>();

		public AdapterGiftCard(Context context, ArrayList<ItemGift> arrayGiftItem) {
			this.context = context;
			this.arrayGiftItem = arrayGiftItem;
		}

		@Override
		public int getCount() {
			return arrayGiftItem.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			ImageView iV = new ImageView(context);
			iV.setScaleType(ImageView.ScaleType.FIT_XY);

			UILImageUtils.loadImage(iV, arrayGiftItem
							.get(position).getImgCard(), 1, 1, 0, 0, 0,
					0, R.drawable.gift_bg_barcode);
			((ViewPager) collection).addView(iV);

			return iV;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
			// replaced list is shown.
			return POSITION_NONE;
		}
	}

	private double checkNaN(double a) {
		if (Double.isInfinite(a) || Double.isNaN(a))
			return 0;
		else
			return Double.valueOf(a);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate so the bus stops delivering to this closed screen.
		EventBus.getInstance().unregister(this);
		mKonnectZoneViewModel = null;
	}
}
