/*
 * Opens the amount-entry step for buying a gift card from one merchant. getData reads the merchant
 * id, name and logo from the intent and adds EnterAmountIncommGkFragment with the id and logo.
 * initView then sets the title to pay_for plus the merchant name, so it must run after getData.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.EnterAmountIncommGkFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R

class BuyIncommGKActivity: BaseActivity<ViewDataBinding, BuyGKViewModel>() {
    companion object {
        const val KEY_MERCHANT_STORE_DATA = "key_merchant_store_data"
        const val KEY_NAME_STORE_DATA = "key_name_store_data"
        const val KEY_LOGO_STORE_DATA = "key_logo_store_data"
    }

    /**
     * These stay empty unless the merchant id extra is present, in which case the title shows only
     * the pay_for text.
     */
    private var merchantName = ""
    private var logoMerchant = ""

    override fun getLayoutId(): Int? = null
    override fun getBindingVariable(): Int = 4
    override fun getEnableToolbar(): Boolean = true
    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDisplayBackArrow(true)

        getData()
        initView()

    }

    private fun getData() {
        if(intent.hasExtra(KEY_MERCHANT_STORE_DATA)) {
            // A missing name or logo extra becomes an empty string, not null.
            merchantName = intent.getStringExtra(KEY_NAME_STORE_DATA) ?: ""
            logoMerchant = intent.getStringExtra(KEY_LOGO_STORE_DATA) ?: ""

            // The fragment opens only when the id extra exists; 0 is used only if the value under
            // that key cannot be read as a Long.
            openEnterAmountIncommGKFragment(intent.getLongExtra(KEY_MERCHANT_STORE_DATA, 0))
        }
    }

    private fun initView() {
        setTitle(getString(R.string.pay_for) + merchantName)
    }

    /**
     * The bundle uses the same key constants as the intent, so the fragment reads its arguments
     * with this class's companion keys.
     */
    private fun openEnterAmountIncommGKFragment(merchantId: Long) {
        val bundle = Bundle()
        bundle.putLong(KEY_MERCHANT_STORE_DATA, merchantId)
        bundle.putString(KEY_LOGO_STORE_DATA, logoMerchant)
        val fragment = EnterAmountIncommGkFragment()
        fragment.arguments = bundle
        addFragment(fragment)
    }

}
