/*
 * Shows a paged, searchable list of running projects, optionally limited to an owner id passed in
 * the fragment arguments. When the view is created, observers are set up, an adapter is built over
 * the view model's list, the search and scroll listeners are attached, and the first page is
 * requested. A query runs only when the search box loses focus; the keyboard's search action just
 * hides the keyboard. Scrolling to the end while the view model reports more data requests the
 * next page. Tapping an item opens that project's detail screen.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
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
import com.lantarex.tt.databinding.FragmentCurrentProjectBinding
import kotlinx.android.synthetic.main.fragment_current_project.*
import org.apache.commons.lang3.math.NumberUtils

class CurrentProjectFragment : BaseFragment<FragmentCurrentProjectBinding, ProjectListViewModel>(),
    BaseAdapter.OnItemClickListener<CFProjectModel> {
    /**
     * One-based page sent with each request. It resets to 1 for a new keyword and goes up by one
     * for each appended page.
     */
    private var mPageIndex = 1
    /**
     * Last keyword searched, stored trimmed.
     */
    private var mKeyword = ""
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_current_project
    }

    override fun getViewModel(): ProjectListViewModel {
        return ViewModelProvider(this).get(ProjectListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.setupObservers()
        setupRecyclerView()
        intEvent()
        initData()
    }

    private fun setupRecyclerView() {
        val projectList = mViewModel?.mProjectList
        if (projectList != null) {
            // The adapter wraps the view model's own list, with this fragment as the click
            // listener. It is built only when that list is non-null.
            mViewModel?.mProjectListAdapter = ProjectListAdapter(projectList, this)
        }
    }

    private fun intEvent() {
        clearFocusWhenKeyboardHide(edt_search)
        edt_search.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    hideKeyboard()
                    return true
                }
                return false
            }
        })
        edt_search.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                search()
            }
        }
        rcv_projects_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The check runs only when scrolling stops. With 20 items, a last visible position
                // of 19 meets 19 >= 20 - 1, so page 2 is requested if isLoadMore is true.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val integer: Int = recyclerView.adapter?.itemCount!!
                    // Load the next page once the last item is visible
                    if (findLastVisibleItemPosition >= integer - 1 && mViewModel?.isLoadMore!!) {
                        mPageIndex++
                        loadData(false, mKeyword)
                    }
                }
            }
        })
    }

    private fun initData() {
        if (arguments != null) {
            arguments!!.apply {
                val ownerId: Any? = this.get("key_owner_id")
                // isDigits accepts only plain digit strings. "12" sets owner 12L, while "-5" or
                // "1.2" leaves no owner filter.
                if (ownerId != null && NumberUtils.isDigits(ownerId.toString())) {
                    mViewModel?.mOwnerId?.value = ownerId.toString().toLong()
                }
            }
        }
        loadData(true, mKeyword)
    }

    /**
     * isNeedClear is true for a first page or a new keyword and false when loading the next page.
     */
    private fun loadData(isNeedClear: Boolean, keyword: String) {
        mViewModel?.getProjectList(
            mPageIndex,
            "RUNNING",
            keyword,
            isNeedClear
        )
    }

    private fun search() {
        // The comparison is trimmed and case-insensitive, so changing "Foo " to "foo" does not
        // reload the list.
        if (!mKeyword.equals(edt_search.text.toString().trim(), ignoreCase = true)) {
            mPageIndex = 1
            mKeyword = edt_search.text.toString().trim()
            loadData(true, mKeyword)
        }
    }

    override fun onItemClick(item: CFProjectModel) {
        OpenActivityUtils.openProjectDetail(context, item.id)
    }

}
