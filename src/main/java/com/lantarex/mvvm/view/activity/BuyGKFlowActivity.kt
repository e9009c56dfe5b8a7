/*
 * Opens the gift card purchase flow for one card. It reads a GiftCard parcelable from the intent,
 * passes it to BuyGKViewModel, and shows GiftCardInfoFragment. There is no layout id, so the
 * fragment provides the screen's content.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.GiftCardInfoFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R

class BuyGKFlowActivity: BaseActivity<ViewDataBinding, BuyGKViewModel>() {
    companion object {
        /**
         * Callers must put the GiftCard parcelable under this key, as CategoryGiftCardActivity
         * does.
         */
        const val KEY_GIFT_CARD_DATA = "key_gift_card_data"
    }

    override fun getLayoutId(): Int? = null
    override fun getBindingVariable(): Int = 4
    override fun getEnableToolbar(): Boolean = true
    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.title_buy_gift_card))

        getData()
    }

    private fun getData() {
        // Without this extra no fragment is set, and only the toolbar is shown.
        if(intent.hasExtra(KEY_GIFT_CARD_DATA)) {
            val data = intent.getParcelableExtra<GiftCard>(KEY_GIFT_CARD_DATA)
            // If the parcel is null, setupData is skipped but the info fragment is still shown.
            data?.let {
                mViewModel?.setupData(it)
            }

            setFragment(GiftCardInfoFragment())
        }
    }

}
