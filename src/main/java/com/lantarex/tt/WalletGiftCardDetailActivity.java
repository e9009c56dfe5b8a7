/*
 * Shows the detail fragment for a gift card passed as an intent extra. The card is copied into
 * fragment arguments under the same key, and the fragment is created only on a fresh start.
 * addFragment puts fragments into the content container, so later fragments stack on the first.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.fragments.WalletGiftCardDetailFragment;
import com.lantarex.item.ItemGiftkardWallet;

public class WalletGiftCardDetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_detail);
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("WalletGiftCardDetail_extra_item_giftcard");
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the extra holds a different Parcelable type; a
        // null extra passes through as null.
        bundle.putParcelable("WalletGiftCardDetail_extra_item_giftcard", (ItemGiftkardWallet) parcelable);
        // On recreation the fragment manager restores the fragment, so none is added here.
        if (savedInstanceState == null) {
            WalletGiftCardDetailFragment fragment = new WalletGiftCardDetailFragment();
            fragment.setArguments(bundle);
            addFragment(fragment);
        }
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        // A fragment added over another goes on the back stack, so Back returns to the one below;
        // the first fragment does not, so Back on it closes the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
