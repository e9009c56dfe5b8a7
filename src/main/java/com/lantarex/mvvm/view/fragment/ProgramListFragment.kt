/*
 * Shows a paged, searchable list of programs from a view model shared with the host activity.
 * initUI builds the adapter, the scroll listener and the search action. getPrograms asks the view
 * model for the current page, page size and search text, and the observer then replaces or extends
 * the rows and toggles the empty-state text. page and isLoadingMore are shared between these
 * paths: a full page re-arms loading, and an idle scroll to the bottom disarms it, moves to the
 * next page and fetches again. Tapping a row stores its id on ProgramActivity and shows the detail
 * fragment.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.view.activity.ProgramActivity
import com.lantarex.mvvm.view.adapter.ProgramListAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ProgramListFragmentBinding

class ProgramListFragment : BaseFragment<ProgramListFragmentBinding, Cause2FundViewModel>(), BaseAdapter.OnItemClickListener<ProgramModel> {

    private var pageSize: Int = 10
    var page: Int = 1
    var isLoadingMore: Boolean = false
    private var projectNameorLocation: String = ""
    var adapter: ProgramListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.program_list_fragment
    }

    override fun getViewModel(): Cause2FundViewModel {
        // Scoped to the activity, so this view model and its programModel outlive this fragment
        // and are shared with other fragments of the same activity.
        return ViewModelProvider(activity!!).get(Cause2FundViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must run first because the observer writes into the adapter and the views that
        // initUI sets up.
        initUI()
        getPrograms()
        setUpObserver()
    }

    private fun setUpObserver() {
        mViewModel?.programModel?.observe(viewLifecycleOwner, { listPrograms ->
            if(listPrograms != null ) {
                if(listPrograms.size > 0) {
                    view!!.findViewById<TextView>(R.id.tv_no_program).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.rcv_program_list).visibility = View.VISIBLE
                    // With pageSize 10, a reply of 10 rows allows one more page; a reply of 7
                    // leaves the flag false, so scrolling stops requesting pages.
                    if (listPrograms.size >= pageSize) isLoadingMore = true
                    // Page 1 means a first load or a new search, so earlier rows are dropped
                    // before the new ones are added.
                    if (page == 1) adapter?.clearData()
                    adapter?.addList(listPrograms)
                } else if(listPrograms.size == 0 && page == 1) {
                    view!!.findViewById<TextView>(R.id.tv_no_program).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.rcv_program_list).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Init list program
     */
    private fun initUI() {
        page = 1

        //Set screen state
        (activity as ProgramActivity).programId = -1

        adapter = activity?.let { ProgramListAdapter(it, this) }
        val manager = LinearLayoutManager(
            activity
        )
        view!!.findViewById<RecyclerView>(R.id.rcv_program_list).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.rcv_program_list).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rcv_program_list).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 rows, the check passes once position 9 is visible. Clearing
                    // isLoadingMore before the request blocks repeat requests until the observer
                    // receives another full page.
                    if (lastCompletelyVisibleItemPosition >= adapter!!.getItemCount() - 1 && isLoadingMore) {
                        isLoadingMore = false
                        page += 1
                        getPrograms()
                    }
                }
            }
        })
        view!!.findViewById<EditText>(R.id.edt_search).setHint(getString(R.string.msg_hint_search_program))
        view!!.findViewById<EditText>(R.id.edt_search).clearFocus()
        view!!.findViewById<EditText>(R.id.edt_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, action, event ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                // A new search restarts at page 1, so the observer replaces the list instead of
                // appending to it.
                projectNameorLocation = view!!.findViewById<EditText>(R.id.edt_search).text.toString()
                isLoadingMore = false
                page = 1
                getPrograms()
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return@OnEditorActionListener true
            }
            false
        })
    }

    fun getPrograms() {
        // Page and size are passed to the view model as strings.
        mViewModel?.getPrograms(page.toString(), pageSize.toString(), projectNameorLocation)
    }

    override fun onItemClick(item: ProgramModel) {
        (activity as ProgramActivity).programId = item.id
        (activity as ProgramActivity).setFragment(
            (activity as ProgramActivity).programDetailFragment as Fragment,
            R.id.fl_cf_program_content
        )
    }

    override fun getBindingVariable(): Int {
        return 4
    }
}
