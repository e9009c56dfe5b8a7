package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.fragments.WalletGiftCardDetailFragment;
import com.lantarex.item.ItemGiftkardWallet;

/**
 * Hosts WalletGiftCardDetailFragment and passes the gift card extra under the same key.
 */
public class WalletGiftCardDetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_detail);
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("WalletGiftCardDetail_extra_item_giftcard");
        Bundle bundle = new Bundle();
        // A parcelable of another type throws ClassCastException here.
        bundle.putParcelable("WalletGiftCardDetail_extra_item_giftcard", (ItemGiftkardWallet) parcelable);
        WalletGiftCardDetailFragment fragment = new WalletGiftCardDetailFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        // The fragment is on the back stack, so the first Back removes it from the container
        // before a later Back closes the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
