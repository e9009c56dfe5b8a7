/*
 * Shows a searchable, paged list of friends taken from the activity-scoped BuyGKViewModel, and
 * records the tapped friend as the gift-card recipient. On view creation, initData clears the
 * shared friend list, binds the adapter to that same list and requests page 1 with no keyword. The
 * view model fills the list and then emits mUpdateList, which redraws the adapter. A keyword is
 * applied when the search field loses focus, and scrolling to the end requests the next page.
 * mPageIndex and mKeyword hold the current query between these calls.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.KardFriendModel
import com.lantarex.mvvm.view.activity.BuyGKFlowActivity
import com.lantarex.mvvm.view.activity.GiftCardSendFriendActivity
import com.lantarex.mvvm.view.adapter.FriendKardAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGkInfoBinding
import com.lantarex.utility.Utils

class GiftCardSelectionFriendFragment :
        BaseFragment<FragmentGkInfoBinding, BuyGKViewModel>(),
        BaseAdapter.OnItemClickListener<KardFriendModel> {
    /**
     * Wraps the view model's mFriendList itself, so the view model's changes to that list appear
     * once notifyDataSetChanged runs.
     */
    private var mFriendKardAdapter: FriendKardAdapter? = null

    /**
     * Page number of the current query, starting at 1. It resets to 1 on a new keyword and goes up
     * by one each time the list is scrolled to its end.
     */
    private var mPageIndex = 1
    /**
     * Keyword last sent to loadFriends; empty for the initial unfiltered load.
     */
    private var mKeyword = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_gk_select_friend
    }

    override fun getViewModel(): BuyGKViewModel {
        // Scoped to the host activity, so the friend list and selection are shared with the other
        // fragments in that activity.
        return ViewModelProvider(mActivity!!)[BuyGKViewModel::class.java]
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title :String
        // The title depends on which activity hosts this fragment.
        if (requireActivity() is GiftCardSendFriendActivity) {
            title = getString(R.string.send_gift_card_friend)
            this.setTitle(title)
        }else {
            title = getString(R.string.title_buy_gift_card)
            this.setTitle(title)
        }
        initView(view)
        initData()
        intEvent()
        observers()
    }

    private fun initView(view: View) {
        getView()?.findViewById<EditText?>(R.id.edt_search_normal)!!.hint =
                getString(R.string.hint_select_friend)
        getView()?.findViewById<TextView?>(R.id.tv_empty_result)!!.text = String.format(resources.getString(R.string.no_friend), resources.getString(com.wang.avi.R.string.app_name))

        // The search area is set to Regular after the whole view is set to Medium; reversing the
        // two calls would leave it Medium.
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont( getView()?.findViewById(R.id.include_content_search), "fonts/Poppins-Regular.ttf")
    }

    private fun initData() {
        // The view model outlives this fragment, so entries from an earlier visit are dropped
        // before the adapter is attached.
        mViewModel?.mFriendList?.clear()

        mFriendKardAdapter = FriendKardAdapter(mViewModel?.mFriendList!!, this)
        view?.findViewById<RecyclerView?>(R.id.rcv_friend_list)!!.adapter = mFriendKardAdapter

        // Passes false for clearing because the list was just emptied above.
        mViewModel?.loadFriends("", mPageIndex, mViewModel?.mPageSize!!, false)
    }

    private fun intEvent() {
        clearFocusWhenKeyboardHide(view?.findViewById<EditText?>(R.id.edt_search_normal)!!)

        view?.findViewById<EditText?>(R.id.edt_search_normal)!!
            .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                var result = false
                // The search key only hides the keyboard and consumes the action. The query itself
                // runs from the focus listener below, when the field loses focus.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    hideKeyboard()
                    result = true
                }

                result
            }
        view?.findViewById<EditText?>(R.id.edt_search_normal)!!
            .setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                  this.search()
                }
            }
        view?.findViewById<RecyclerView?>(R.id.rcv_friend_list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layout = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = layout!!.findLastVisibleItemPosition()
                // Loads more only when scrolling has stopped, the last visible position is the
                // adapter's last item and the view model reports more pages. Example: with 20
                // items, position 19 >= 19 requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= recyclerView.adapter!!.itemCount - 1 && mViewModel?.isLoadMore!!) {
                    mPageIndex += 1
                    loadData(false)
                }
            }
        })
    }

    private fun observers() {
        mViewModel?.mUpdateList?.observe(viewLifecycleOwner) { isUpdate: Boolean? ->
            if (isUpdate == true) {
                mFriendKardAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun search() {
        // Compares the trimmed text ignoring case, so "Ann " after "ann" triggers no reload.
        if (!mKeyword.equals(view?.findViewById<EditText?>(R.id.edt_search_normal)!!.text.toString().trim(), ignoreCase = true)) {
            // A new keyword restarts at page 1, and loadData(true) asks for the existing list to
            // be cleared.
            mPageIndex = 1
            mKeyword = view?.findViewById<EditText?>(R.id.edt_search_normal)!!.text.toString().trim()
            loadData(true)
        }
    }

    private fun loadData(isNeedClear: Boolean) {
        // The clear flag is true only for a new keyword and false when the next page is requested.
        mViewModel?.loadFriends(mKeyword, mPageIndex, mViewModel?.mPageSize!!, isNeedClear)
    }

    override fun onItemClick(item: KardFriendModel) {
        // The selection is stored in the shared view model. Only inside BuyGKFlowActivity does the
        // flow move on to payment here.
        mViewModel?.updateFriendSelected(item)

        if (requireActivity() is BuyGKFlowActivity) {
            setFragment(GiftCardPaymentFragment())
        }
    }
}
