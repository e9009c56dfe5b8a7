/*
 * Confirmation screen shown after a gift card is sent to a friend. onCreate copies up to three
 * parcelable extras into the view model's LiveData, then fills the amount and card image from the
 * wallet item and applies fonts, so getData must run before display. The close button finishes
 * with RESULT_OK for the activity that launched it.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lantarex.item.ItemGiftkardWallet
import com.lantarex.mvvm.repository.model.GiftCardDetailModel
import com.lantarex.mvvm.repository.model.KardFriendModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGiftcardSendFriendSuccessBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.fragment_giftcard_send_friend_success.*

class GiftCardSendFriendSuccessActivity: BaseActivity<FragmentGiftcardSendFriendSuccessBinding, BuyGKViewModel>() {

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_giftcard_send_friend_success
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getData()
        display()
        setFonts()

        imv_success_close.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Each extra is optional and checked with hasExtra; a missing or null value leaves that
    // LiveData as the view model already had it.
    private fun getData() {
        intent.let {
            if (it.hasExtra(KEY_GIFTCARD_WALLET_DATA)) {
                val itemGiftCardWallet = it.getParcelableExtra<ItemGiftkardWallet?>(KEY_GIFTCARD_WALLET_DATA)
                itemGiftCardWallet?.let { viewModel?.mItemGiftkardWallet?.value = itemGiftCardWallet }
            }
            if (it.hasExtra(KEY_KARD_FRIEND_DATA)) {
                val itemKardFriend = it.getParcelableExtra<KardFriendModel?>(KEY_KARD_FRIEND_DATA)
                itemKardFriend?.let { viewModel?.mFriendSelected?.value = itemKardFriend }
            }
            if (it.hasExtra(KEY_TRANSACTION_DATA)) {
                val itemGiftCardDetailModel = it.getParcelableExtra<GiftCardDetailModel?>(KEY_TRANSACTION_DATA)
                itemGiftCardDetailModel?.let { viewModel?.mGiftCardTransactionDetail?.value = itemGiftCardDetailModel }
            }
        }
    }

    private fun display() {
        // Without a wallet item nothing is filled in, and the amount and image keep their layout
        // defaults.
        viewModel?.mItemGiftkardWallet?.value?.let {
            // certValue is formatted through Utils.exchangeCurrencyCard with the fixed currency
            // code "USD".
            tv_amount_purchase.text = Utils.exchangeCurrencyCard(it.certValue, "USD")
            CommonUtils.loadView(img_giftcard, it.imgGiftKard, null, null)
        }
    }

    private fun setFonts() {
        Utils.overrideFont(root_payment_success, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_store_named, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_giftcard_name, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_message_send, "fonts/Poppins-Regular.ttf")
    }

    // Keys callers must use when putting data into the launching Intent; getData reads them under
    // exactly these names.
    companion object {
        const val KEY_GIFTCARD_WALLET_DATA = "key_gitfcard_wallet_data"
        const val KEY_KARD_FRIEND_DATA = "key_kard_friend_data"
        const val KEY_TRANSACTION_DATA = "key_transaction_data"
    }
}
