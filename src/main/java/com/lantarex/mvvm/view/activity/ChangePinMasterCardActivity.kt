/*
 * Hosts a swipe-disabled pager for changing a card PIN. It starts with one
 * NewPinChangeMasterCardFragment, and later pages are appended through addFragmentToPager, which
 * then moves forward one page. mCurrentView tracks the shown page. Before a move, the page
 * listener lets the current fragment block paging until its input validates. Both the toolbar back
 * arrow and system back hide the keyboard first.
 */
package com.lantarex.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.lantarex.adapter.CustomPagerAdapter
import com.lantarex.fragments.BaseFragment
import com.lantarex.item.CustomViewPager
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.NewPinChangeMasterCardFragment
import com.lantarex.mvvm.viewmodel.MasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityChangePinMasterCardBinding

class ChangePinMasterCardActivity : BaseActivity<ActivityChangePinMasterCardBinding, MasterCardViewModel>() {

    /**
     * Built at construction, so the pager and addFragmentToPager share one fragment list.
     */
    private val mPagerAdapter = CustomPagerAdapter(supportFragmentManager)

    /**
     * Set in onPageSelected. Read by onPageScrolled to find the fragment to validate and by
     * moveNextView to choose the next index.
     */
    private var mCurrentView: Int = 0;

    override fun getLayoutId(): Int = R.layout.activity_change_pin_master_card

    override fun getViewModel(): MasterCardViewModel {
        return ViewModelProvider(this).get(MasterCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard stays open and the window resizes, so the PIN fields stay visible above it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setDisplayBackArrow(true)
        setTitle(String.format(resources.getString(R.string.txt_master_card),
            resources.getString(com.wang.avi.R.string.app_name)))
        initView()
    }

    private fun initView() {
        val newPinChangeMasterCardFragment = NewPinChangeMasterCardFragment()

        mPagerAdapter.addFragment(newPinChangeMasterCardFragment)
        findViewById<CustomViewPager>(R.id.view_pager_change_PIN).adapter = mPagerAdapter
        findViewById<CustomViewPager>(R.id.view_pager_change_PIN).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Paging is turned off on every scroll. It comes back only when the current
                // fragment has no validation or its validateInput passes.
                findViewById<CustomViewPager>(R.id.view_pager_change_PIN).setEnable(false)
                val basefragment = mPagerAdapter.getItem(mCurrentView) as BaseFragment
                if (basefragment.isValidated) {
                    if (basefragment.validateInput()) {
                        findViewById<CustomViewPager>(R.id.view_pager_change_PIN).setEnable(true)
                    }
                } else
                    findViewById<CustomViewPager>(R.id.view_pager_change_PIN).setEnable(true)
            }

            override fun onPageSelected(position: Int) {
                mCurrentView = position
                val basefragment = mPagerAdapter.getItem(position) as BaseFragment
                // Each newly selected page asks its fragment to raise the keyboard.
                basefragment.showKeyBoard()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Hides the keyboard from the focused view first, so it does not stay open after leaving.
        setListenerBackArrow {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
            super.onBackPressed()
        }
    }

    fun addFragmentToPager(baseFragment: Fragment) {
        // A fragment already in the list is not added again, but the pager still advances.
        if (!mPagerAdapter.arrayFragment.contains(baseFragment)) {
            mPagerAdapter.addFragment(baseFragment)
            mPagerAdapter.notifyDataSetChanged()
        }
        moveNextView()
    }

    private fun moveNextView() {
        // For example, with 2 pages and mCurrentView 0 the pager moves to page 1. With 1 page it
        // stays put.
        if (mCurrentView < mPagerAdapter.count - 1) {
            findViewById<CustomViewPager>(R.id.view_pager_change_PIN)
                .currentItem = mCurrentView + 1
        }
    }

    override fun onBackPressed() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        super.onBackPressed()
    }
    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true
}
