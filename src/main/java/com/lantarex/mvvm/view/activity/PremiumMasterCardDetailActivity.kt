/*
 * Shows the detail screen for a premium card: it loads card info and a paged transaction list
 * through the view model, lets the user lock or unlock the card after a PIN screen, and opens a
 * web page with more details. onCreate runs getData, initView and setUpObserver in that order. The
 * scroll listener, the swipe refresh and the transaction observer share pageIndex, isNew,
 * isLoadMore and isLoading to decide when to request the next page and whether the adapter
 * replaces or appends. Locking goes from the click, to EnterPINNewActivity, to the view model on
 * RESULT_OK, to the success observer that shows a toast and updates the lock row.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.adapter.TransactionAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.addOnClickListener
import com.lantarex.mvvm.view.utils.statusActivatedBoolean
import com.lantarex.mvvm.view.utils.visible
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityPremiumMastercardDetailBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_premium_mastercard_detail.*

class PremiumMasterCardDetailActivity :
    BaseActivity<ActivityPremiumMastercardDetailBinding, PremiumMasterCardViewModel>(),
    TransactionAdapter.ITransactionOnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_premium_mastercard_detail

    override fun getViewModel(): PremiumMasterCardViewModel =
            ViewModelProvider(this)[PremiumMasterCardViewModel::class.java]

    override fun getEnableToolbar(): Boolean = false

    override fun getBindingVariable(): Int = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        initView()
        setUpObserver()
    }


    // Mirrors the view model's mProgressing, so no further page is requested while one is still
    // loading.
    private var isLoading = false

    private fun getData() {
        if (intent.hasExtra("token")) {
            // The token is set only when the extra exists, and a null value becomes an empty
            // string; it is set before the detail request.
            mViewModel?.setTokenCard(intent.getStringExtra("token") ?: "")
        }
        mViewModel?.getInfoDetailPremiumCard()
    }

    // The default isNew of true makes the adapter replace its list; the scroll listener passes
    // false so the new page is appended.
    private fun fetchList(isNew: Boolean = true) {
        viewModel.getPremiumMasterCardTransaction(pageIndex, pageSize, isNew)
    }

    lateinit var mTransactionAdapter: TransactionAdapter
    private fun initView() {
        //setup recycler view
        mTransactionAdapter = TransactionAdapter(this)
        rcv_transaction.adapter = mTransactionAdapter
        rcv_transaction.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The cast throws if the RecyclerView uses any other layout manager.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val position = manager.findLastVisibleItemPosition()

                // A page is requested only once scrolling stops, the last item is visible, the
                // previous page was full and no request is running; with 10 items loaded, a last
                // visible position of 9 meets 9 >= 10 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        position >= mTransactionAdapter.itemCount - 1 &&
                        isLoadMore &&
                        !isLoading
                ) {
                    // The page is advanced before fetching, and isNew is cleared so the observer
                    // appends the result.
                    pageIndex++
                    isNew = false
                    fetchList(false)
                }
            }
        })

        fetchList()

        visibleCardView()

        tv_click_more_details.setOnClickListener(mOnSingleClickListener)

        iv_close_detail.setOnClickListener {
            finish()
        }

        //lock or un lock this card event
        group_lock_unlock_this_card.addOnClickListener {
            openEnterPinActivity()
        }

        // handle view transaction and view detail masterCard
        btn_latest_transaction.setOnClickListener {
            // Toggles between the two panels: if the detail is hidden, it and the close icon are
            // shown and the list is hidden, otherwise the reverse.
            val showDetail = scroll_view_root_detail.visibility == View.GONE
            scroll_view_root_detail.visible(showDetail)
            rl_transaction_list.visible(showDetail.not())
            iv_close_detail.visible(showDetail)
        }

        //reload data
        swipe_layout.requestDisallowInterceptTouchEvent(false)
        swipe_layout.setOnRefreshListener {
            // The spinner is stopped at once; paging goes back to page 1 with isNew set, so the
            // reloaded first page replaces the list.
            swipe_layout.isRefreshing = false
            resetParams()
            fetchList()
        }
    }

    private fun resetParams() {
        isNew = true
        pageIndex = 1
    }

    // Stays null until setUpObserver registers it.
    private var startEnterPinActivity: ActivityResultLauncher<Intent>? = null
    private fun openEnterPinActivity() {
        val intent = Intent(this, EnterPINNewActivity::class.java)
        // The safe call means nothing is launched if the launcher has not been registered.
        startEnterPinActivity?.launch(intent)
    }

    private fun visibleCardView() {
        card_view.findViewById<ImageView>(R.id.iv_master_card_chip).visible(true)
        card_view.findViewById<ImageView>(R.id.iv_right_logo_app).visible(true)
        card_view.findViewById<TextView>(R.id.tv_label_reward_card).visible(false)
        card_view.findViewById<TextView>(R.id.tv_label_debit_premium_mc).visible(true)
        card_view.findViewById<TextView>(R.id.tv_label_debit).visible(false)
        card_view.findViewById<TextView>(R.id.txt_master_card_valid_thru).visible(false)

        // In the Greencom variant, the chip and right logo are hidden, and the card logo is made
        // INVISIBLE, so it keeps its space in the layout.
        if (Utils.isGreencomApp()) {
            tv_card_premium_title.text = getString(R.string.txt_greenpay_card)
            card_view.findViewById<ImageView>(R.id.iv_right_logo_app).visible(false)
            card_view.findViewById<ImageView>(R.id.iv_master_card_chip).visible(false)
            card_view.findViewById<ImageView>(R.id.iv_master_cad_logo).visibility = View.INVISIBLE
            card_view.findViewById<TextView>(R.id.tv_label_reward_card).visible(false)
            val params = card_view.findViewById<TextView>(R.id.tv_label_debit_premium_mc).layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so the label sits 40 px from the right and 33 px from the
            // bottom.
            params.setMargins(
                    0,
                    0,
                    40,
                    33
            )
            // Assigning the params back makes the view apply the new margins.
            card_view.findViewById<TextView>(R.id.tv_label_debit_premium_mc).layoutParams = params
        }
    }

    private val mOnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                com.lantarex.greencom.R.id.tv_click_more_details -> {
                    // The resulting URL arrives through
                    // mInfoDetailByUrlViewPremiumMasterCardString, which the observer opens in a
                    // web view.
                    mViewModel?.getInfoDetailByUrlViewPremiumMasterCard()
                }
            }
        }
    }

    private fun setUpObserver() {
        //handle open webView get url premium master card
        mViewModel?.mInfoDetailByUrlViewPremiumMasterCardString
                ?.observe(this) { url ->
                    OpenActivityUtils.goToWebViewInfoPremiumMasterCardDetailActivity(
                            this,
                            url
                    )
                }

        //check lock or un lock this card success
        mViewModel?.mLockOrUnLockThisCardSuccess
                ?.observe(this) { lockOrUnlock ->
                    if (lockOrUnlock == true) {
                        // A true status shows the unlocked message and passes true to
                        // handleLockOrUnLockView; setStatusPremiumCard then runs after either
                        // branch.
                        if (mViewModel?.mStatusLockPremiumCard == true) {
                            ToastUtils.showMessage(
                                    this,
                                    getString(R.string.msg_prime_trust_card_unlocked),
                            )
                            handleLockOrUnLockView(true)
                        } else {
                            ToastUtils.showMessage(
                                    this,
                                    getString(R.string.msg_prime_trust_card_locked),
                            )
                            handleLockOrUnLockView(false)
                        }
                        mViewModel?.setStatusPremiumCard()
                    }
                }

        mViewModel?.mInfoDetailPremiumMasterCardDetailModel?.observe(this) { data ->
            data?.let {
                // The loaded card's activated status sets the initial icon and label of the lock
                // row.
                handleLockOrUnLockView(it.statusActivatedBoolean())
                mViewModel?.setStatusPremiumCard()
            }
        }

        // Registered during onCreate, before the activity is started, as the Activity Result API
        // requires.
        startEnterPinActivity = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK from the PIN screen triggers the lock or unlock request; a
                // cancelled PIN entry changes nothing.
                mViewModel?.lockOrUnlockPremiumMasterCard()
            }
        }

        //observer list transaction do response
        mViewModel?.transactions?.observe(
                this
        ) { transaction: List<TransactionModel?>? ->
            isLoadMore = true
            // A page shorter than pageSize marks the end; for example, 7 items against 10 stops
            // further loading.
            if (transaction!!.size < pageSize) {
                isLoadMore = false
            }
            // isNew decides whether this page replaces the list or is appended.
            mTransactionAdapter.addList(
                    transaction as ArrayList<TransactionModel?>,
                    isNew
            )
        }
        viewModel.mProgressing.observe(this) {
            this.isLoading = it
        }
    }

    // True shows the unlock drawable with the "lock this card" text; false shows the lock drawable
    // with the "unlock this card" text.
    private fun handleLockOrUnLockView(isLock: Boolean) {
        if (isLock) {
            imv_lock_card.setImageDrawable(getDrawable(R.drawable.ic_unlock))
            tv_status_this_card.text = getString(R.string.txt_lock_this_card)
        } else {
            imv_lock_card.setImageDrawable(getDrawable(R.drawable.ic_lock))
            tv_status_this_card.text = getString(R.string.txt_unlock_this_card)
        }
    }

    // Set to false when a short page arrives, and back to true on each new response.
    private var isLoadMore: Boolean = true
    private var pageIndex = 1
    // Serves both as the page size sent to the view model and as the threshold for detecting the
    // last page.
    private var pageSize = 10
    private var isNew = true

    // Clicks on transaction rows are accepted but do nothing.
    override fun onTransactionClick(item: TransactionModel, position: Int) {
    }
}
