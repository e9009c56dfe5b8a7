/*
 * Opens a screen that lists merchants by showing MarketListFragment under a toolbar with a back
 * arrow and a title from resources. It supplies no layout of its own. The KonnectZoneViewModel is
 * fetched from ViewModelProvider, so it is scoped to this activity.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.MarketListFragment
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel
import com.lantarex.tt.R

class MarketListActivity : BaseActivity<ViewDataBinding, KonnectZoneViewModel>() {
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getViewModel(): KonnectZoneViewModel {
        return ViewModelProvider(this).get(KonnectZoneViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    /**
     * The toolbar is set up only after super.onCreate has run. The fragment is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.txt_featured_merchant))
        setFragment(MarketListFragment())
    }

}
