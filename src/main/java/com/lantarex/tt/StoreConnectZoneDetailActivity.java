package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lantarex.fragments.MarketDetailHomeFragment;
import com.lantarex.item.ItemMarketDetail;

/**
 * A store's page: hosts MarketDetailHomeFragment for the store given in "key_item_detail".
 */
public class StoreConnectZoneDetailActivity extends MainToolbarActivity {
    /**
     * The fkUser of the store being shown, or -1; the feeds use it not to open the same store
     * again.
     */
    public static long mCurrentStoreDetailId = -1;

    public ItemMarketDetail mItemMarketDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemMarketDetail = (ItemMarketDetail) getIntent().getSerializableExtra("key_item_detail");
        mCurrentStoreDetailId = mItemMarketDetail.getFkUser();
        setDisplayBackArrow(true);
        setTitle(mItemMarketDetail.getKardName());
        setFragment(new MarketDetailHomeFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentStoreDetailId = mItemMarketDetail.getFkUser();
    }

    @Override
    protected void onDestroy() {
        if (mCurrentStoreDetailId == mItemMarketDetail.getFkUser()) {
            mCurrentStoreDetailId = -1;
        }
        super.onDestroy();
    }

    /**
     * The store fragment starts the punch kard detail from this activity; its result goes back to
     * the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MarketDetailHomeFragment.OPEN_PUNCH_CARD_DETAIL) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
