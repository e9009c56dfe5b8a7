/*
 * Hosts GiftCardMarketOnlineFragment under a toolbar with a back arrow and the featured gift cards
 * title. No layout id is supplied; the content comes from the fragment set in onCreate. When the
 * launching intent has a "key_screen" extra, that string is passed on to the fragment as an
 * argument.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.GiftCardMarketOnlineFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R

class GiftCardFeaturedActivity : BaseActivity<ViewDataBinding, BuyGKViewModel>() {

    companion object {
        const val KEY_GIFT_CARD_DATA: String = "key_gift_card_data"
    }

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.txt_featured_gift_cards))

        val fragment = GiftCardMarketOnlineFragment()
        // The bundle is built only when the extra exists, so without it the fragment gets no
        // arguments at all.
        if (intent?.hasExtra("key_screen") == true){
            val bundle = Bundle()
            bundle.putString("key_screen", intent.getStringExtra("key_screen"))
            fragment.arguments = bundle
        }
        setFragment(fragment)
    }
}
