/*
 * Opens the cart screen: a toolbar with a back arrow and title, and CartFragment as the content,
 * with no layout of its own. Before the fragment is set, it clears cached delivery info through
 * CacheUtils.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lantarex.cache.CacheUtils
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.CartFragment
import com.lantarex.mvvm.viewmodel.MyCartViewModel
import com.lantarex.tt.R

class MyCartActivity : BaseActivity<ViewDataBinding, MyCartViewModel>() {
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getViewModel(): MyCartViewModel {
        return ViewModelProvider(this).get(MyCartViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.label_your_cart))
        //Lets clear old value
        CacheUtils.clearCatchDeliveryInfo(applicationContext);
        setFragment(CartFragment())
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
