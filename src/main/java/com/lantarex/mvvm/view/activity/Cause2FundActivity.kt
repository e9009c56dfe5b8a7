/*
 * Hosts three fragments, dashboard, cause list and project list, in one CustomViewPager, switched
 * by three navigation views instead of by index from outside. onCreate sets the toolbar by tenant
 * before initUI builds the pager, and onClick maps each navigation view's id to a fixed page
 * index. Those indexes hold only because the fragments are added to the pager adapter in that same
 * order.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.adapter.CustomPagerAdapter
import com.lantarex.item.CustomViewPager
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout
import com.lantarex.mvvm.view.fragment.CauseListFragment
import com.lantarex.mvvm.view.fragment.DashboardFragment
import com.lantarex.mvvm.view.fragment.ProjectListFragment
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityCause2fundBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_cause2fund.*

class Cause2FundActivity : BaseActivity<ActivityCause2fundBinding, Cause2FundViewModel>(), View.OnClickListener {

    companion object {
       const val KEY_NUMBER_TAB = 3
       const val KEY_MERCHANT_ID = "KEY_MERCHANT_ID"
       const val KEY_PROJECT_ID = "KEY_PROJECT_ID"
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_cause2fund
    }

    override fun getViewModel(): Cause2FundViewModel {
        return ViewModelProvider(this).get(Cause2FundViewModel::class.java)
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
        initUIbyTenant()
        initUI()

    }

    private fun initUI(){
        // Only the dashboard view is marked checked at start, matching the pager's first page.
        nsll_dashboard.setChecked(true)
        nsll_dashboard.setOnClickListener(this)
        nsll_my_causes.setOnClickListener(this)
        nsll_all_causes.setOnClickListener(this)

        val causeListFragment = CauseListFragment()
        val dashBoardFragment = DashboardFragment()
        val projectListFragment = ProjectListFragment()

        val pagerAdapter = CustomPagerAdapter(supportFragmentManager)
        // The order of these calls fixes the page indexes 0, 1 and 2 that onClick uses; reordering
        // them would send each button to a different fragment.
        pagerAdapter.addFragment(dashBoardFragment)
        pagerAdapter.addFragment(causeListFragment)
        pagerAdapter.addFragment(projectListFragment)

        c2f_viewpager.adapter= pagerAdapter
        c2f_viewpager.setEnable(false)
        // With three pages, a limit of 2 keeps both other pages alive from any page, so all three
        // fragments keep their state while switching.
        c2f_viewpager.offscreenPageLimit = 2

    }
    private fun initUIbyTenant(){
        // The Greencom tenant gets a logo in the toolbar in place of the text title.
        if(Utils.isGreencomApp()) {
            setDisplayLogo(true)
            setBackgroundLogo(R.drawable.logo_green_com_cause2fund)
        }else{
            setTitle(getString(R.string.msg_cause2fund))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls through and leaves the current page unchanged.
        when(v?.id){
            R.id.nsll_dashboard->
            {
                c2f_viewpager.currentItem = 0
            }
            R.id.nsll_my_causes->
            {
                c2f_viewpager.currentItem = 1
            }
            R.id.nsll_all_causes->
            {
                c2f_viewpager.currentItem = 2
            }
        }
    }


}
