/*
 * Shows projects on two pages, current and funded, in a CustomViewPager on which setEnable(false)
 * is called, with two navigation items that switch pages on click. setupData reads an optional
 * ViewProjectModel from the intent to set the title and the view model's program name. initUI then
 * builds both fragments and passes them the model's owner id, so setupData has to run first.
 * onNewIntent replaces the intent and repeats both steps.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.adapter.CustomPagerAdapter
import com.lantarex.item.CustomViewPager
import com.lantarex.mvvm.repository.model.ViewProjectModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout
import com.lantarex.mvvm.view.fragment.CurrentProjectFragment
import com.lantarex.mvvm.view.fragment.FundedProjectFragment
import com.lantarex.mvvm.viewmodel.ProjectListViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityProjectListBinding

class ProjectListActivity : BaseActivity<ActivityProjectListBinding, ProjectListViewModel>(), View.OnClickListener{

    /**
     * Kept across intents, so a new intent without the extra reuses the previous model.
     */
    private var data: ViewProjectModel? = null

    companion object {
        const val KEY_VIEW_PROJECT_LIST = "key_view_project_list"
        const val KEY_OWNER_ID = "key_owner_id"
    }

    override fun getLayoutId(): Int = R.layout.activity_project_list

    override fun getEnableToolbar() = true

    override fun getBindingVariable(): Int = 4

    override fun getViewModel(): ProjectListViewModel =
            ViewModelProvider(this).get(ProjectListViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setupData()
        initUI()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        setupData()
        initUI()
    }

    private fun setupData() {
        if(intent.hasExtra(KEY_VIEW_PROJECT_LIST)) {
            data = intent.getParcelableExtra(KEY_VIEW_PROJECT_LIST)
        }

        data?.let {
            it.title?.let { title ->
                setTitle(title)
            }
            // Assigned through safe calls, so nothing is set when the view model or its
            // program-name holder is null.
            mViewModel?.mProgramName?.value = it.programName
        } ?: run {
            // The generic title is used only when there is no model; a model whose title is null
            // leaves the current title unchanged.
            title = getString(R.string.msg_projects)
        }
    }

    private fun initUI() {
        // The current-projects item is marked checked every time initUI runs, including after a
        // new intent.
        findViewById<NavigationStateLinearLayout>(R.id.nsll_current_project).setChecked(true)
        findViewById<NavigationStateLinearLayout>(R.id.nsll_current_project).setOnClickListener(this)
        findViewById<NavigationStateLinearLayout>(R.id.nsll_funded_project).setOnClickListener(this)

        val currentProjectFragment = CurrentProjectFragment()
        val fundedProjectFragment = FundedProjectFragment()

        data?.let {
            it.ownerId?.let { ownerId ->
                val bundleData = Bundle()
                // One Bundle is shared by both fragments, holding the owner id converted with
                // toLong().
                bundleData.putLong(KEY_OWNER_ID, ownerId.toLong())
                currentProjectFragment.arguments = bundleData
                fundedProjectFragment.arguments = bundleData
            }
        }

        // A new adapter and a new pair of fragments are built on every call, including calls from
        // onNewIntent.
        val adapter = CustomPagerAdapter(supportFragmentManager)
        adapter.addFragment(currentProjectFragment)
        adapter.addFragment(fundedProjectFragment)
        findViewById<CustomViewPager>(R.id.project_list_viewpager).adapter = adapter
        findViewById<CustomViewPager>(R.id.project_list_viewpager).setEnable(false)
    }

    override fun onClick(view: View?) {
        view?.apply {
            when (id) {
                // The page indices follow the order of addFragment: 0 is current projects and 1 is
                // funded projects.
                com.lantarex.greencom.R.id.nsll_current_project -> this@ProjectListActivity.findViewById<CustomViewPager>(R.id.project_list_viewpager).currentItem = 0
                com.lantarex.greencom.R.id.nsll_funded_project -> this@ProjectListActivity.findViewById<CustomViewPager>(R.id.project_list_viewpager).currentItem = 1
            }
        }
    }
}
