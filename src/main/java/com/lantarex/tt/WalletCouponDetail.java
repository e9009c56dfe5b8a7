/*
 * Hosts the coupon detail fragment under the shared toolbar. onCreate reads the coupon parcelable
 * and three flags from the intent, puts them into fragment arguments under the same keys, and
 * shows the fragment only when a coupon is present. Both the hardware back key and the back button
 * finish the activity.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lantarex.fragments.WalletCouponDetailFragment;
import com.lantarex.item.ItemPunchWallet;

public class WalletCouponDetail extends MainToolbarActivity {

    /**
     * Each key names both an intent extra and the matching fragment argument.
     */
    public static final String EXTRA_ITEM_COUPON = "WalletCouponDetail_extra_item_coupon";

    public static final String EXTRA_IS_PUNCH_KARD_TYPE = "WalletCouponDetail_extra_is_punch_kard_type";

    public static final String EXTRA_IS_COUPON_HOTEL_TYPE = "WalletCouponDetail_extra_is_coupon_hotel_type";


    public static final String EXTRA_IS_FROM_KONNECT = "WalletCouponDetail_extra_from_konnect";

    /**
     * Tag under which the content fragment is placed in the container.
     */
    public static final String TAG_CONTENT_FRAGMENT = "WalletCouponDetail_tag_content_fragment";

    private ItemPunchWallet itemCoupon;

    private boolean isPunchType = false;

    private boolean isFromKonnect = false;

    private boolean isCouponHotel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_coupon_detail_content);
        itemCoupon = getIntent().getParcelableExtra(EXTRA_ITEM_COUPON);
        // Missing flags default to false.
        isPunchType = getIntent().getBooleanExtra(EXTRA_IS_PUNCH_KARD_TYPE, false);
        isFromKonnect = getIntent().getBooleanExtra(EXTRA_IS_FROM_KONNECT, false);
        isCouponHotel = getIntent().getBooleanExtra(EXTRA_IS_COUPON_HOTEL_TYPE, false);
        setTitle(mContext.getResources().getString(R.string.redeem_coupon));
        setDisplayHome(true);
        setDisplayBackArrow(true);
        // With no coupon extra no fragment is added, so the container stays empty.
        if (itemCoupon != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_ITEM_COUPON, itemCoupon);
            bundle.putBoolean(EXTRA_IS_PUNCH_KARD_TYPE, isPunchType);
            bundle.putBoolean(EXTRA_IS_FROM_KONNECT, isFromKonnect);
            bundle.putBoolean(EXTRA_IS_COUPON_HOTEL_TYPE, isCouponHotel);
            WalletCouponDetailFragment fragment = new WalletCouponDetailFragment();
            fragment.setArguments(bundle);
            setHomeContent(fragment);
        }
    }

    /**
     * replace swaps out whatever the container holds and is not added to the back stack.
     */
    public void setHomeContent(Fragment contentFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.wallet_indetail_content, contentFragment,
                        TAG_CONTENT_FRAGMENT).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the whole activity at once, without popping fragments first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public with a single View parameter, the form an XML onClick attribute needs.
     */
    public void onClickBackDetail(View v) {
        finish();
    }
}
