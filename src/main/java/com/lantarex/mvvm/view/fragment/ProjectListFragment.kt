/*
 * Holds two child fragments, current projects and funded projects, in a CustomViewPager and
 * switches between them from two NavigationStateLinearLayout tabs. Both tabs share the onClick
 * handler, which maps each tab id to a pager index. The indexes follow the order in which the
 * fragments are added to the adapter.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.adapter.CustomPagerAdapter
import com.lantarex.item.CustomViewPager
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout
import com.lantarex.mvvm.viewmodel.ProjectListViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentProjectListBinding

class ProjectListFragment : BaseFragment<FragmentProjectListBinding, ProjectListViewModel>(), View.OnClickListener {
    override fun getViewModel(): ProjectListViewModel {
        // Scoped to this fragment, so each instance of this fragment gets its own view model.
        return ViewModelProvider(this).get(ProjectListViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_project_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // The current-projects tab starts checked, which matches the pager's first page at index
        // 0.
        view!!.findViewById<NavigationStateLinearLayout>(R.id.nsll_current_project).setChecked(true)
        view!!.findViewById<NavigationStateLinearLayout>(R.id.nsll_current_project).setOnClickListener(this)
        view!!.findViewById<NavigationStateLinearLayout>(R.id.nsll_funded_project).setOnClickListener(this)

        val currentProjectFragment = CurrentProjectFragment()
        val fundedProjectFragment = FundedProjectFragment()
        // childFragmentManager ties the two pages to this fragment's lifecycle, not the
        // activity's.
        val adapter = CustomPagerAdapter(childFragmentManager).apply {
            addFragment(currentProjectFragment)
            addFragment(fundedProjectFragment)
        }


        view!!.findViewById<CustomViewPager>(R.id.project_list_viewpager).adapter = adapter
        // Pages are changed from onClick through setCurrentItem.
        view!!.findViewById<CustomViewPager>(R.id.project_list_viewpager).setEnable(false)

    }

    override fun onClick(view: View?) {
        view?.let {
            when(it.id) {
                // Index 0 is currentProjectFragment and index 1 is fundedProjectFragment, because
                // addFragment was called in that order.
                com.lantarex.greencom.R.id.nsll_current_project -> this.view!!.findViewById<CustomViewPager>(R.id.project_list_viewpager).setCurrentItem(0)
                com.lantarex.greencom.R.id.nsll_funded_project -> this.view!!.findViewById<CustomViewPager>(R.id.project_list_viewpager).setCurrentItem(1)
            }
        }

    }

    override fun getBindingVariable(): Int {
        return 4
    }
}
