/*
 * Hosts StoreDetailFragment for a merchant passed in the intent. getLayoutId returns null, so the
 * visible content is the fragment attached by setFragment. getData hands the merchant to the view
 * model before it creates the fragment, and onDestroy clears that store data again.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.StoreDetailFragment
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.tt.R

class EntertainmentDetailActivity : BaseActivity<ViewDataBinding, EntertainmentDetailViewModel>() {

    companion object {
        /**
         * Extra key for the parcelable MerchantModel that getData reads.
         */
        const val KEY_STORE_DETAIL_DATA = "key_store_detail_data"
        const val KEY_RELOAD_SAVE_OFFER_TAG = "key_reload_save_offer_tag"
    }

    override fun getViewModel(): EntertainmentDetailViewModel {
        return ViewModelProvider(this).get(EntertainmentDetailViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.txt_title_store_detail))
        getData()
    }

    /**
     * If the extra is missing, the extra is null, or mViewModel is null, no fragment is set.
     */
    private fun getData() {
        if (intent.hasExtra(KEY_STORE_DETAIL_DATA)) {
            intent.getParcelableExtra<MerchantModel>(KEY_STORE_DETAIL_DATA)?.let { merchant ->
                mViewModel?.let {
                    // The store data is placed in the view model before the fragment is created,
                    // so the data is already there when StoreDetailFragment is attached.
                    it.setUpStoreDetailData(merchant)
                    setFragment(StoreDetailFragment())
                }
            }
        }
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the store detail held by the view model once this screen is destroyed.
        mViewModel?.clearOldDataStoreDetail()
    }
}
