/*
 * Hosts a two-tab pager: an exchange-points page and a redeem-history page, with this activity's
 * view model driving both. When the view model reports a successful exchange, the activity sends a
 * point-update broadcast and moves the pager to the history tab. For its whole lifetime it also
 * listens for FLAG_CREATE_MASTER_CARD broadcasts, registering in onCreate and unregistering in
 * onDestroy, and it calls Utils.goToExchangePoint on each one. Tabs get their titles by position
 * through a mediator, and swiping is turned off, so pages change only through tab taps or code.
 */
package com.lantarex.mvvm.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityExchangePointBinding
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.ExchangePointFragment
import com.lantarex.mvvm.view.fragment.RedeemHistoryFragment
import com.lantarex.mvvm.viewmodel.ExchangePointViewModel
import com.lantarex.utility.Utils

const val FLAG_CREATE_MASTER_CARD = "FLAG_CREATE_MASTER_CARD"

class ExchangePointActivity :
    BaseActivity<ActivityExchangePointBinding, ExchangePointViewModel>() {
    /**
     * Pager pages keyed by tab position. createFragment looks pages up by position, so the keys
     * must run exactly from 0 to size - 1, or the !! throws.
     */
    private val mapFragment = hashMapOf<Int, Fragment>()

    // BROADCAST CREATE MASTER CARD
    private val mBroadCastCreateMastercard = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            Utils.goToExchangePoint(contxt)
        }
    }

    override fun getBindingVariable(): Int =
         4
    override fun getLayoutId(): Int =
         R.layout.activity_exchange_point
    override fun getEnableToolbar(): Boolean =
         true
    override fun getViewModel(): ExchangePointViewModel =
         ViewModelProvider(this).get(ExchangePointViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.point_exchange))
        setDisplayBackArrow(true)
        initUI()
        setupObserver()

        //REGISTER
        registerBroadcast(mBroadCastCreateMastercard, FLAG_CREATE_MASTER_CARD)
    }

    override fun onDestroy() {
        super.onDestroy()
        //UNREGISTER
        unregisterBroadcast(mBroadCastCreateMastercard)
    }

    private fun setupObserver() {
        // Only a true value acts: it sends the update broadcast, then switches tabs. A false value
        // leaves the screen as it is.
        viewModel.mExchangeCompleted.observe(this, Observer { isSuccess ->
            if (isSuccess) {
                sendBroadcast("update_point_activity_receive")
                // Smooth-scrolls to position 1, the history page, so the user sees the new
                // redemption.
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(REDEEM_HISTORY_TAB, true)
            }
        })
        viewModel.init()
    }

    private fun initUI() {
        mapFragment.put(EXCHANGE_POINT_TAB, ExchangePointFragment())
        mapFragment.put(REDEEM_HISTORY_TAB, RedeemHistoryFragment())
        findViewById<ViewPager2>(R.id.view_pager).adapter =
            object : FragmentStateAdapter(this@ExchangePointActivity) {
                override fun getItemCount(): Int = mapFragment.size

                override fun createFragment(position: Int): Fragment = mapFragment[position]!!

            }
        // Stops swipe gestures; tabs and setCurrentItem can still change the page.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs on every page change, so a keyboard left open from one page's input does
                // not carry over to the other.
                hideKeyboard()
            }
        })
        // Titles come from the position index. The else branch gives the exchange title as a
        // fallback, which two pages never reach.
        TabLayoutMediator(findViewById(R.id.tabs), findViewById(R.id.view_pager)) { tab, position ->
            when (position) {
                EXCHANGE_POINT_TAB -> {
                    tab.text = getString(R.string.exchange_points).toUpperCase()
                }
                REDEEM_HISTORY_TAB -> {
                    tab.text = getString(R.string.redeem_history).toUpperCase()
                }
                else -> {
                    tab.text = getString(R.string.exchange_points).toUpperCase()
                }
            }
        }.attach()
        Utils.overrideFont(findViewById<TabLayout>(R.id.tabs), "fonts/Poppins-Regular.ttf")
    }
}

/**
 * These positions must match the keys put into mapFragment and the cases in the tab title mapping.
 */
const val EXCHANGE_POINT_TAB = 0
const val REDEEM_HISTORY_TAB = 1
