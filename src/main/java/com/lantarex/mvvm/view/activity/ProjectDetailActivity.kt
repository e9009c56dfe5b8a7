/*
 * Shows one project's detail together with its picture, funder and partner lists, backed by a
 * ProjectListViewModel. onCreate first wraps each list the view model already holds in an adapter
 * stored back on the view model. After that, if the intent carries a project id, it stores the id
 * on the view model and asks the view model to load the detail, the funders and the partners. When
 * the intent has no id, nothing is requested.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.adapter.FunderListAdapter
import com.lantarex.mvvm.view.adapter.PartnerListAdapter
import com.lantarex.mvvm.view.adapter.PictureListAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.ProjectListViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityProjectDetailBinding

class ProjectDetailActivity : BaseActivity<ActivityProjectDetailBinding, ProjectListViewModel>() {

    companion object {
        const val KEY_ID_PROJECT = "key_id_project"
    }

    override fun getLayoutId(): Int = R.layout.activity_project_detail

    override fun getEnableToolbar() = true

    override fun getBindingVariable(): Int = 4

    override fun getViewModel(): ProjectListViewModel =
        ViewModelProvider(this).get(ProjectListViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        title = getString(R.string.label_project_detail)
        setupRecyclerView()
        initData()
    }

    private fun setupRecyclerView() {
        // Creates the adapters for the picture, funder and partner lists
        mViewModel?.apply {
            // An adapter is created only when its list is non-null; a null list leaves that
            // adapter field untouched.
            mPictureList?.let {
                mViewModel?.mPictureListAdapter = PictureListAdapter(it)
            }
        }
        mViewModel?.apply {
            mFunderList?.let {
                mViewModel?.mFunderListAdapter = FunderListAdapter(it)
            }
        }
        mViewModel?.apply {
            mPartnerList?.let {
                mViewModel?.mPartnerListAdapter = PartnerListAdapter(it)
            }
        }
    }

    private fun initData() {
        if (intent.hasExtra(KEY_ID_PROJECT)) {
            // If the extra is present but not a long, the default -1 is stored and sent like any
            // other id.
            mViewModel?.mProjectId = intent.getLongExtra(KEY_ID_PROJECT, -1L)
            mViewModel?.apply {
                // Each request receives the id as text, so 17L is sent as "17".
                getProjectDetail(mViewModel?.mProjectId.toString())
            }

            mViewModel?.apply {
                getFunderList(mViewModel?.mProjectId.toString())
            }

            mViewModel?.apply {
                getPartnerList(mViewModel?.mProjectId.toString())
            }

        }
    }
}
