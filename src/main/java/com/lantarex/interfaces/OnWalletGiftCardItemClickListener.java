/*
 * Reports the wallet gift card that was tapped.
 */
package com.lantarex.interfaces;

import com.lantarex.item.ItemGiftkardWallet;

public interface OnWalletGiftCardItemClickListener {
    void onWalletGiftCardItemClick(ItemGiftkardWallet item);
}
