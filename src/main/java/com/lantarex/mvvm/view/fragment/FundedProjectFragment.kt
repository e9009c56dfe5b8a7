/*
 * Lists projects in the "FUNDED" category page by page, with keyword search and load-more on
 * scroll. The ProjectListViewModel is scoped to this fragment, owns the list and adapter, and gets
 * every request through loadData, which passes the current page index and keyword. A search or the
 * first load clears the list and starts at page 1, while scrolling to the end appends the next
 * page. An optional numeric owner id from the arguments is put into the view model before the
 * first load.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.view.adapter.ProjectListAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.ProjectListViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentFundedProjectBinding
import org.apache.commons.lang3.math.NumberUtils

class FundedProjectFragment : BaseFragment<FragmentFundedProjectBinding, ProjectListViewModel>(),
        BaseAdapter.OnItemClickListener<CFProjectModel> {
    /**
     * One-based page counter: search resets it to 1 and load-more increments it.
     */
    private var mPageIndex = 1
    private var mKeyword = ""

    override fun getBindingVariable(): Int = 4
    override fun getLayoutId(): Int = R.layout.fragment_funded_project

    override fun getViewModel(): ProjectListViewModel =
         ViewModelProvider(this).get(ProjectListViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.setupObservers()
        setupRecyclerView()
        intEvent()
        initData()
    }

    private fun setupRecyclerView() {
        // The adapter is created only when the view model already holds a list, and it shares that
        // list instance.
        mViewModel?.mProjectList?.let {
            mViewModel?.mProjectListAdapter =
                    ProjectListAdapter(it, this@FundedProjectFragment)
        }

    }

    private fun intEvent() {
        clearFocusWhenKeyboardHide(view?.findViewById(R.id.edt_search)!!)
        view?.findViewById<EditText>(R.id.edt_search)!!.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                hideKeyboard()
                true
            } else false
        }
        view?.findViewById<EditText>(R.id.edt_search)!!.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                search()
            }
        }
        view?.findViewById<RecyclerView>(R.id.rcv_projects_list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val totalItemCount = recyclerView.adapter?.itemCount
                    // Loads when the last item is visible after scrolling stops: with 20 items and
                    // last visible index 19, 19 >= 19, so page 2 is requested without clearing.
                    if (lastVisibleItemPosition >= totalItemCount!! - 1) {
                        // The view model's isLoadMore flag stops further page requests.
                        if (mViewModel?.isLoadMore!!) {
                            mPageIndex += 1
                            loadData(false, mKeyword)
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        arguments?.let { it ->
            val ownerId = it.get("key_owner_id")
            // Only an all-digit value is accepted: "42" sets owner id 42, while "-5" or "abc"
            // leaves it unset.
            if (ownerId != null && NumberUtils.isDigits(ownerId.toString())) {
                mViewModel?.mOwnerId?.value = ownerId.toString().toLong()
            }
        }
        // The first load always clears the list and uses page 1 with an empty keyword.
        loadData(true, mKeyword)

    }

    private fun loadData(isNeedClear: Boolean, keyword: String) {
        mViewModel?.getProjectList(mPageIndex, "FUNDED", keyword, isNeedClear)
    }

    private fun search() {
        // Compares trimmed text ignoring case, so changing only the letter case ("Farm" to "farm")
        // does not trigger a new search.
        if (!mKeyword.equals(view?.findViewById<EditText>(R.id.edt_search)!!.text.toString().trim(), true)) {
            // A new keyword restarts paging from page 1 and replaces the list instead of appending
            // to it.
            mPageIndex = 1
            mKeyword = view?.findViewById<EditText>(R.id.edt_search)!!.text.toString().trim()
            loadData(true, mKeyword)
        }
    }

    override fun onItemClick(item: CFProjectModel) {
        OpenActivityUtils.openProjectDetail(context, item.id)
    }
}
