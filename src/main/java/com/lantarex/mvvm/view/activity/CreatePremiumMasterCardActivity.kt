/*
 * Hosts SubmitPremiumMasterCardFragment in a toolbar screen with a back arrow. getLayoutId returns
 * null, so the screen's content comes from the fragment set in initUI. The activity supplies a
 * PremiumMasterCardViewModel from ViewModelProvider(this).
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.SubmitPremiumMasterCardFragment
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel

class CreatePremiumMasterCardActivity : BaseActivity<ViewDataBinding, PremiumMasterCardViewModel>() {

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int? {
        return null
    }

    /**
     * ViewModelProvider(this) returns the same instance for this activity across configuration
     * changes.
     */
    override fun getViewModel(): PremiumMasterCardViewModel {
        return ViewModelProvider(this).get(PremiumMasterCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
    }

    private fun initUI() {
        setDisplayBackArrow(true)
        setFragment(SubmitPremiumMasterCardFragment())
    }
}
