/*
 * Shows a two-column grid of the current user's connections and loads them page by page.
 * onViewCreated builds the adapter, requests page 1 and starts observing. A scroll listener asks
 * for the next page when the list is idle at its last item. Two flags set by the observers,
 * enableLoadMore and isLoading, block requests past the last page or while a load runs. Each
 * page's items are appended to the adapter, and tapping a connection other than the user's own
 * opens its card screen.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.adapter.FriendHomeAdapter
import com.lantarex.globals.Constant
import com.lantarex.item.KonnectFriend
import com.lantarex.mvvm.repository.model.ParamsRequestModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentConnectionAudiencesBinding
import com.lantarex.utility.Utils

class ConnectionAudiencesFragment :
    BaseFragment<FragmentConnectionAudiencesBinding, FriendConnectionViewModel>(),
    FriendHomeAdapter.FriendHomeListener {

    companion object {
        const val FK_KARD = "fk_kard"
        const val FK_USER = "fk_user"
        const val FK_MERCHANT = "fk_merchant"
    }

    lateinit var mFriendHomeAdapter: FriendHomeAdapter

    /**
     * Shared by the adapter and the GridLayoutManager so both agree on the column count.
     */
    private val columnNum = 2
    /**
     * Starts false, so no scroll-triggered load can happen until the first page's response sets
     * it.
     */
    private var enableLoadMore = false
    private var isLoading = false
    /**
     * One-based page number sent with each request; it is incremented before each extra request.
     */
    private var pageIndex = 1
    private var pageSize = 30

    override fun getViewModel(): FriendConnectionViewModel {
        // Scoped to this fragment; loadConnections and setupObserver call getViewModel() again,
        // and ViewModelProvider returns the same stored instance each time.
        return ViewModelProvider(this).get(
            FriendConnectionViewModel::class.java
        )
    }

    // Id of the data binding variable
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_connection_audiences
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        loadConnections()
        setupObserver()
    }

    private fun initUI() {
        mFriendHomeAdapter = FriendHomeAdapter(requireContext(), this, columnNum)
        requireView().findViewById<RecyclerView>(R.id.rcv_audiences).run {
            adapter = mFriendHomeAdapter
            layoutManager = GridLayoutManager(requireContext(), columnNum)
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_audiences)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager
                    val lastVisibleItemPosition: Int =
                        (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE. For example, with 30 items
                    // loaded and last visible position 29 (29 >= 29), if more remain and no load
                    // is running, pageIndex becomes 2 and page 2 is requested.
                    if (newState == 0 && lastVisibleItemPosition >= mFriendHomeAdapter.itemCount - 1 && enableLoadMore && !isLoading) {
                        pageIndex++
                        loadConnections()
                    }
                }
            })
    }

    private fun loadConnections() {
        getViewModel().getKonnectFriendConnectionList(
            ParamsRequestModel(
                Constant.uid, pageIndex, pageSize
            )
        )
    }


    private fun setupObserver() {
        getViewModel().friendConnectionListModel.observe(viewLifecycleOwner) {
            // Compares the total with all pages loaded so far, so loading stops once the last
            // page has arrived.
            enableLoadMore = it.totalKard > pageIndex * pageSize
            // Example with totalKard 75 and pageSize 30: after page 2, 75 > 60 keeps loading
            // enabled; after page 3, 75 > 90 is false. Items are always appended, never replaced.
            mFriendHomeAdapter.addList(it.listKonnectCategory)
        }

        getViewModel().mLoading.observe(viewLifecycleOwner){
            // Mirrors the view model's loading state so the scroll listener skips requests while
            // one is in progress.
            isLoading = it
        }

    }

    override fun onClickFriend(friend: KonnectFriend, position: Int) {
        // The user's own entry is ignored; any other connection opens the card screen for its
        // idKard.
        if (friend.idUser != Constant.uid) {
            Utils.goToFrontKardActivity(
                requireActivity(),
                friend.idKard
            )
        }
    }
}
