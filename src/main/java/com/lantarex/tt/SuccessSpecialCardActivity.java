/*
 * Shows the confirmation screen for a punched card or a redeemed coupon, using the ItemData and a
 * type code passed in the intent. onCreate reads both extras, init binds the views and the close
 * button, and settingData then fills the title, message, logo and transaction id, so init must run
 * first. For a punch the star bar is filled after a short delay; for a coupon the rating block is
 * hidden.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.customcontrol.PunchRatingBar;
import com.lantarex.item.ItemData;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class SuccessSpecialCardActivity extends BaseFragmentActivity {

    private TextView mTvSuccessMessage;
    private ImageView mImgClose;
    private PunchRatingBar mSuccessRatingBar;
    private ItemData mItemDataFCM;
    /**
     * Defaults to five but is replaced by the item's getTotalStar in settingData; it serves as
     * both the bar's maximum and the number of punches needed.
     */
    private int mTotalStar = 5;
    private ImageView mImgMerchantImage;
    private TextView mTvTitle;
    public static final String KEY_SUCCESS_TYPE = "key_success_type";

    /**
     * Values for KEY_SUCCESS_TYPE; a missing or other value leaves mType at 0, which matches
     * neither branch in settingData, so no title is set and the rating block keeps its layout
     * visibility.
     */
    public static final int SUCCESS_PUNCHED_TYPE = 1;
    public static final int SUCCESS_COUPON_TYPE = 2;

    private int mType;
    private View mLnRatingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_special_card);
        if (getIntent().hasExtra("extra_notification_data")) {
            mItemDataFCM = (ItemData) getIntent().getSerializableExtra("extra_notification_data");
        }
        if (getIntent().hasExtra(KEY_SUCCESS_TYPE)) {
            mType = getIntent().getIntExtra(KEY_SUCCESS_TYPE, 0);
        }
        init();
        settingData();
    }

    private void init() {
        mImgClose = findViewById(com.lantarex.greencom.R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title_success);
        mLnRatingInfo = findViewById(R.id.success_rating_info);
        mSuccessRatingBar = findViewById(R.id.success_rating);
        mTvSuccessMessage = findViewById(R.id.tv_success_message);
        mImgMerchantImage = findViewById(R.id.merchant_avatar);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Utils.overrideFont(findViewById(R.id.root_success_card), "fonts/gilroy_regular.ttf");
        Utils.overrideFont(mTvTitle, "fonts/gilroy_bold.ttf");
    }

    private void settingData() {
        if (mItemDataFCM != null) {
            // The transaction id, cast to int, is the id handed to cancelNotification.
            cancelNotification((int) mItemDataFCM.getIdTransaction());
            mTotalStar = mItemDataFCM.getTotalStar();
            if (mItemDataFCM.getLogo() != null)
                GlideLoader.loadViewWithoutCache(this, mItemDataFCM.getLogo(), mImgMerchantImage);
            else mImgMerchantImage.setImageResource(R.drawable.mykard_icon_people);
            if (mType == SUCCESS_PUNCHED_TYPE) {
                mTvTitle.setText(getResources().getString(R.string.title_success_punched));
                mLnRatingInfo.setVisibility(View.VISIBLE);
                // Remaining punches are the total minus the bought count, e.g. 5 stars with 3
                // bought gives 2; when the bought count equals the total (5 of 5) the
                // congratulation text with the reward name is shown instead.
                String remainMessage = String.format(getResources().getString(R.string.remain_message),
                        mTotalStar - mItemDataFCM.getCountBuy());
                String message = mItemDataFCM.getCountBuy() == mTotalStar
                        ? String.format(getResources().getString(R.string.congratulation_message),
                        mItemDataFCM.getRewardName())
                        : remainMessage;
                mTvSuccessMessage.setText(message);
                displayStar();
            } else if (mType == SUCCESS_COUPON_TYPE) {
                mTvTitle.setText(getResources().getString(R.string.title_success_coupon));
                mLnRatingInfo.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.transaction_id)).setText(mItemDataFCM.getTransactionId());
        } else {
            // With no notification data nothing is filled and only an error toast is shown; the
            // screen stays open.
            Utils.showToast(this, R.string.error_message);
        }
    }

    private void displayStar() {
        // The maximum is set first so the delayed rating is drawn against the right number of
        // stars; the base class's mHandler runs the fill and its animation 500 ms later.
        mSuccessRatingBar.setmMaxStars(mTotalStar);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSuccessRatingBar.setRating(mItemDataFCM.getCountBuy(), mTotalStar);
                mSuccessRatingBar.setAnimation(true);
            }
        }, 500);
    }
}
