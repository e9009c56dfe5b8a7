/*
 * Shows a paged list of gift cards for the merchant id passed in the intent. onCreate builds the
 * adapter and scroll listener, registers the observer, then asks for page 1. Scrolling to the end
 * asks the view model for the next page. One giftCardList observer handles every page: the first
 * result replaces the list or shows the empty state, and later results are appended. isLoadMore
 * stops further requests while a page is loading and after a short page. Tapping a card opens
 * BuyGKFlowActivity with that card.
 */
package com.lantarex.mvvm.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.view.adapter.MarketGiftCardOnlineAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.GiftCardViewModel
import com.lantarex.tt.GiftKardPurchaseActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityBuyGiftKardBinding

class CategoryGiftCardActivity : BaseActivity<ActivityBuyGiftKardBinding, GiftCardViewModel>(),
    MarketGiftCardOnlineAdapter.IOnClickListener{

    private val BUY_MONEY_POINT = 1

    /**
     * Set false when a page request goes out, and set again by the observer from the size of the
     * page that comes back.
     */
    private var isLoadMore: Boolean = true
    /**
     * Starts at 1 and goes up by one before each load-more request, so the second request asks for
     * page 2.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * True only until the first load-more request; after that every result is appended, not used
     * to replace the list.
     */
    private var isNew = true

    private var mGiftCardList= arrayListOf<GiftCard>()
    private lateinit var mGiftCardListAdapter: MarketGiftCardOnlineAdapter

    override fun getLayoutId(): Int? {
        return R.layout.activity_buy_gift_kard
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getViewModel(): GiftCardViewModel {
        return ViewModelProvider(this).get(GiftCardViewModel::class.java)
    }

    /**
     * Gives -1 when the extra is missing, and that value is passed to the view model unchanged.
     */
    private fun getMerchantId() = intent.getLongExtra("ext_fk_user", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.gift_cards)
        setDisplayBackArrow(true)
        // This must run before setupObserver and getData, because the observer uses
        // mGiftCardListAdapter, a lateinit that only setupAdapter sets.
        setupEventListView()
        setupObserver()

        getData()
    }

    private fun getData() {
        // The first request passes true as the third argument; load-more requests pass false.
        mViewModel?.getListGiftCard(pageIndex, pageSize, true, getMerchantId())
    }

    private fun setupAdapter() {
        mGiftCardListAdapter = MarketGiftCardOnlineAdapter(mGiftCardList, this, this)
        findViewById<RecyclerView>(R.id.listGiftCard).adapter = mGiftCardListAdapter
    }

    private fun setupEventListView() {
        setupAdapter()
        findViewById<RecyclerView>(R.id.listGiftCard)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as LinearLayoutManager?
                val lastItemVisible = manager!!.findLastVisibleItemPosition()
                // Load the next page once the last item is shown and scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 items, the last index is 9, so seeing position 9 while
                    // isLoadMore is true requests the next page.
                    if (lastItemVisible >= mGiftCardListAdapter.itemCount - 1 && isLoadMore) {
                        pageIndex += 1
                        // Clearing the flag before the request keeps more idle scroll events from
                        // asking again until the observer resets it.
                        isLoadMore = false
                        isNew = false
                        mViewModel?.getListGiftCard(pageIndex, pageSize, false, getMerchantId())
                    }
                }
            }
        })
    }

    private fun setupObserver() {
        mViewModel?.giftCardList?.observe(this, Observer {
            // Example with pageSize 10: a page of 7 items ends paging, while a full page of 10
            // allows one more request, which may come back empty.
            isLoadMore = true
            if (it.data.size < pageSize) {
                isLoadMore = false
            }
            if (isNew) {
                // The old items are cleared before the first page is shown, so items from an
                // earlier result are not repeated.
                mGiftCardListAdapter.clearData()
                if(it.data.size == 0) {
                    findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.listGiftCard).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.listGiftCard).visibility = View.VISIBLE
                    mGiftCardListAdapter.refreshData(it.data)
                }
            } else {
                // Appended pages do not change visibility, so an empty later page leaves the list
                // as it was.
                mGiftCardListAdapter.addList(it.data)
            }
        })
    }

    override fun onGiftCardItemClick(itemGift: GiftCard) {
        startActivity(Intent(this, BuyGKFlowActivity::class.java).putExtra(BuyGKFlowActivity.KEY_GIFT_CARD_DATA, itemGift))
    }

    private fun createDialogSelectPaymentMethod(item: GiftCard) {
        val items = ArrayList<CharSequence>()
        items.add(getString(R.string.txt_buy_point))
        items.add(getString(R.string.txt_buy_money))
        val seq = items.toTypedArray()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.txt_select_payment_method)
        builder.setSingleChoiceItems(seq, -1) { dialog, i ->
            val intent = Intent(this, GiftKardPurchaseActivity::class.java).putExtra("extragiftitem", item)
                .putExtra("extrapricetype", 0)
                .putExtra("isgiftcard", true)
            dialog.dismiss()
            startActivity(intent)
        }
        val alert = builder.create()
        alert.show()
    }
}
