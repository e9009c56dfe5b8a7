/*
 * Shows a payment-success screen built from the notification data passed as
 * "extra_notification_data". It displays the merchant logo, name, amount and transaction id, plus
 * a reward message whose wording depends on the key_success_kk_gk_type extra. Moving the rating
 * bar updates a hint text and sends the star count as a merchant rating. When the
 * RatingMerchantEvent reply reports success, SuccessRatingMerchantActivity opens with the same
 * data and this screen closes. Without notification data only a toast appears, and the rating bar
 * gets no listener.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.RatingMerchantEvent;
import com.lantarex.item.ItemData;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class SuccessCashCardGKActivity extends BaseFragmentActivity {

    public static final String KEY_SUCCESS_KK_GK_TYPE = "key_success_kk_gk_type";
    public static final int SUCCESS_CASH_CARD_TYPE = 1;
    /**
     * The three type codes are consecutive: cash card 1, gift card 2, both 3.
     */
    public static final int SUCCESS_GIFT_CARD_TYPE = SUCCESS_CASH_CARD_TYPE + 1;
    public static final int SUCCESS_CASH_CARD_GIFT_CARD_TYPE = SUCCESS_GIFT_CARD_TYPE + 1;

    private RatingBar mSuccessRatingBar;
    private TextView mTvMerchantName;
    private TextView mTvMoney;
    private TextView mTvNoteSuccess;
    private TextView mTvMessageReward;
    private ImageView mImgClose;
    private ImageView mImgMerchantImage;
    private ItemData mItemDataFCM;
    /**
     * Stays 0 when the extra is missing. No reward branch matches then, so the message is empty.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftkard_kk_success_layout);
        EventBus.getInstance().register(this);

        if (getIntent().hasExtra("extra_notification_data"))
            mItemDataFCM = (ItemData) getIntent().getSerializableExtra("extra_notification_data");

        if (getIntent().hasExtra(KEY_SUCCESS_KK_GK_TYPE))
            mType = getIntent().getIntExtra(KEY_SUCCESS_KK_GK_TYPE, 0);

        // init must run first, because settingData writes into the views it looks up.
        init();
        settingData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void init() {
        mImgClose = (ImageView) findViewById(R.id.img_close_success);
        mImgMerchantImage = (ImageView) findViewById(R.id.merchant_avatar);
        mTvMerchantName = (TextView) findViewById(R.id.tv_merchant_name_success);
        mTvMoney = (TextView) findViewById(R.id.tv_money_value);
        mTvMessageReward = (TextView) findViewById(R.id.tv_message_reward);
        mSuccessRatingBar = (RatingBar) findViewById(R.id.success_rating_bar);
        mTvNoteSuccess = (TextView) findViewById(R.id.tv_note_success);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Utils.overrideFont(findViewById(R.id.root_success_card), "fonts/gilroy_medium.ttf");
    }

    private void settingData() {
        if (mItemDataFCM != null) {

            // The notification id is the timestamp cast to int, which keeps only its low 32 bits;
            // for example, 4294967297L becomes 1.
            cancelNotification((int) mItemDataFCM.getTimeStamp());

            // Without a logo URL a local people icon is shown instead.
            if (mItemDataFCM.getLogo() != null) {
                GlideLoader.loadViewWithoutCache(this, mItemDataFCM.getLogo(), mImgMerchantImage);
            } else {
                mImgMerchantImage.setImageResource(R.drawable.mykard_icon_people);
            }

            mTvMerchantName.setText(mItemDataFCM.getMerchantName());
            // The amount spent is formatted as USD by Utils.exchangeCurrency.
            mTvMoney.setText(Utils.exchangeCurrency(mItemDataFCM.getMoneySpent(), "USD"));
            mSuccessRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    checkStarAndDisplayText(rating);
                    // The rating is truncated for the request while the hint uses the float. For
                    // example, 3.5 stars shows msg_star_review_4 but sends 3.
                    ratingForMerchant((int) rating);
                }
            });

            String merchantName = mItemDataFCM.getMerchantName().toUpperCase();
            String str = "";
            // The cash-card text takes only the upper-cased merchant name. The gift-card and
            // combined texts also take the point rating.
            if (mType == SUCCESS_CASH_CARD_TYPE) {
                str = String.format(getResources().getString(R.string.reward_message_kk), merchantName);
            } else if (mType == SUCCESS_GIFT_CARD_TYPE) {
                str = String.format(getResources().getString(R.string.reward_message_gk), merchantName, mItemDataFCM.getPointRating());
            } else if (mType == SUCCESS_CASH_CARD_GIFT_CARD_TYPE) {
                str = String.format(getResources().getString(R.string.reward_message_kk_gk), merchantName, mItemDataFCM.getPointRating());
            }
            mTvMessageReward.setText(str);
            ((TextView) findViewById(R.id.transaction_id)).setText(mItemDataFCM.getTransactionId());

        } else {
            Utils.showToast(this, R.string.error_message);
        }
    }

    private void checkStarAndDisplayText(float mStar) {
        // Each band includes its upper bound. A rating of 0 or 1 shows the first message, and 1.5
        // shows the second.
        if (mStar <= 1) {
            mTvNoteSuccess.setText(getResources().getString(R.string.msg_star_review_1));
        } else if (mStar <= 2) {
            mTvNoteSuccess.setText(getResources().getString(R.string.msg_star_review_2));
        } else if (mStar <= 3) {
            mTvNoteSuccess.setText(getResources().getString(R.string.msg_star_review_3));
        } else if (mStar <= 4) {
            mTvNoteSuccess.setText(getResources().getString(R.string.msg_star_review_4));
        } else if (mStar <= 5) {
            mTvNoteSuccess.setText(getResources().getString(R.string.msg_star_review_5));
        }
    }

    private void ratingForMerchant(int numStar) {
        commonShowProgressDialog();
        // The rating is sent against the merchant's kard id, and the reply is matched by TAG.
        LantarexController.setRatingMerchant(mItemDataFCM.getFkKardMerchant(), numStar, TAG);
    }

    @Subscribe
    public void responseRatingStaus(RatingMerchantEvent event) {
        if (!checkFilterName(event)) return;
        if (event.getStatus()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commonDismissProgressDialog();
                    // The same notification data is passed on, so the next screen shows the same
                    // merchant.
                    Intent mIntent = new Intent(SuccessCashCardGKActivity.this, SuccessRatingMerchantActivity.class);
                    mIntent.putExtra("extra_notification_data", mItemDataFCM);
                    startActivity(mIntent);
                    finish();
                }
            });
        } else {
            showMessage(event.getErrorMessage());
        }
    }
}
