/*
 * Shows pending connection requests as a paged list and lets the user accept or reject each one.
 * Pages are fetched through FriendConnectionViewModel.getConnectionRequests. The results come back
 * through LiveData observers, which fill ConnectionRequestsAdapter by either replacing the rows
 * (page 1) or appending to them. Resuming, returning from a launched screen with RESULT_OK, and
 * the view model's requireRefreshList event all reset to page 1, while scrolling to the bottom
 * advances the page. Accepting opens a success screen under the same request code, so its OK
 * result also reloads the list.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.adapter.ConnectionRequestsAdapter
import com.lantarex.item.ItemFullProperKard
import com.lantarex.mvvm.repository.model.RequestDataModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel
import com.lantarex.tt.FrontUserCardActivity
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentConnectionRequestsBinding
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils

class ConnectionRequestsFragment : BaseFragment<FragmentConnectionRequestsBinding, FriendConnectionViewModel>(),
    ConnectionRequestsAdapter.OnItemClickListener{

    lateinit var connectionRequestsAdapter: ConnectionRequestsAdapter
    /**
     * One-based page number sent to the view model. Only the scroll listener increments it, and
     * every reload sets it back to 1.
     */
    private var pageIndex = 1
    /**
     * Tells the adapter whether the next result replaces the current rows (true) or is appended
     * after them (false).
     */
    private var isNew = true
    /**
     * Set from each response and false until the first one arrives, so no further page can be
     * requested before then.
     */
    private var enableLoadMore = false
    private var pageSize = 30
    /**
     * Mirrors the view model's mSwipeRefreshLayout flag so that no page is requested while one is
     * already loading.
     */
    private var isLoadingConnections = false

    companion object {
        /**
         * Request code used for both the card screen and the accept-success screen, so
         * onActivityResult reloads after either.
         */
        const val KEY_RESULT_CODE_CONNECTION_REQUEST = 10000
    }

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_connection_requests

    override fun getViewModel(): FriendConnectionViewModel {
        return ViewModelProvider(this).get(FriendConnectionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar()
        initUI()
        setupObserver()
    }

    /**
     * Reloads from page 1 every time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 1
        isNew = true
        loadConnectionRequests()
    }

    private fun initToolBar() {
        if (activity is MainNewActivity) {
            (activity as MainNewActivity).setTitleMain(getString(R.string.left_menu_connection_request_list))
            (activity as MainNewActivity).showIcon(R.id.main_img_home)
        }
    }

    private fun initUI() {
        connectionRequestsAdapter = ConnectionRequestsAdapter(requireContext(), this)
        // Tapping a row opens the requester's card, passing their kardId under "fk_kard". Coming
        // back with RESULT_OK refreshes the list.
        connectionRequestsAdapter.onItemClick = { obj: RequestDataModel ->
            var fkKard = obj.fromUser.kardId
            val it = Intent(requireActivity(), FrontUserCardActivity::class.java)
            it.putExtra("fk_kard", fkKard)
            startActivityForResult(it, KEY_RESULT_CODE_CONNECTION_REQUEST)
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_connection_request).adapter = connectionRequestsAdapter
        requireView().findViewById<RecyclerView>(R.id.rcv_connection_request).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastPosition = layoutManager!!.findLastVisibleItemPosition()
                // Fires only once scrolling has stopped and the last row is visible, e.g. with 30
                // rows a last visible position of 29 >= 29.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition >= connectionRequestsAdapter.itemCount - 1)
                    // enableLoadMore blocks requests past the final page, and isLoadingConnections
                    // blocks overlapping ones.
                    if (enableLoadMore && !isLoadingConnections) {
                        pageIndex++
                        isNew = false
                        loadConnectionRequests()
                    }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcv_connection_request).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

    private fun setupObserver() {
        viewModel.connectionRequestsModel.observe(viewLifecycleOwner, Observer {
            viewModel.mEmpty.postValue(it.content.isEmpty())
            // Another page is requested only when the response's numberOfElements is greater than
            // pageSize (30).
            enableLoadMore = it.numberOfElements > pageSize
            connectionRequestsAdapter.addList(it.content, isNew)
        })
        viewModel.mSwipeRefreshLayout.observe(viewLifecycleOwner, Observer {
            isLoadingConnections = it
        })

        viewModel.countConnectionRequestPending.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_count_pending).text = getString(R.string.connection_you_have_connection_request, it)
        })

        viewModel.acceptRequestResult.observe(viewLifecycleOwner, Observer {
            val kard = ItemFullProperKard()
            kard.fkKard = it.fromUser.kardId
            kard.imageMedium = it.fromUser.avatarUrl
            // Builds a card from the accepted requester's kardId and avatar for the success
            // screen. Its result is handled in onActivityResult.
            Utils.goToSuccessTradePeopleForResult(this, kard, KEY_RESULT_CODE_CONNECTION_REQUEST)
        })

            viewModel.requireRefreshList.observe(viewLifecycleOwner, Observer {
            pageIndex = 1
            isNew = true
            loadConnectionRequests()
        })

        viewModel.mMessage.observe(viewLifecycleOwner, Observer {
            ToastUtils.showMessage(requireContext(), it)
        })
    }

    private fun loadConnectionRequests() {
        viewModel.getConnectionRequests(pageIndex, pageSize)
    }

    override fun onAcceptClickListener(requestData: RequestDataModel) {
        viewModel.acceptConnectionRequest(requestData)
    }

    override fun onRejectClickListener(connectionId: Long, fromUserName: String) {
        val title = getString(R.string.reject_connection_request)
        val message = getString(R.string.reject_connection_request_message_confirm, fromUserName)
        // Rejection reaches the view model only after the user confirms. The negative button just
        // closes the dialog.
        Utils.showAlertDialog(activity, title, message, { _, _ ->
            viewModel.rejectConnectionRequest(connectionId)
        }, { dialog, _ -> dialog.dismiss() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == KEY_RESULT_CODE_CONNECTION_REQUEST && resultCode == RESULT_OK) {
            pageIndex = 1
            isNew = true;
            loadConnectionRequests()
        }
    }
}
