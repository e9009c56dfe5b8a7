/*
 * Opens a Konnect business category from intent extras and branches on its konnectType. Type 1
 * sets the title and loads gift cards page by page. Type 3 forwards to the product list and
 * finishes. The coordinates come from the city extra, or from the global Constant values when they
 * are empty. Results from the view model's LiveData fill the adapter: isNew chooses replace or
 * append, and pageIndex with isLoadMore drives loading on scroll. A receiver registered for the
 * buy-success broadcast opens the gift card zone and the success page. Tapping a card opens
 * BuyGKFlowActivity.
 */
package com.lantarex.mvvm.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.globals.Constant
import com.lantarex.item.ItemCity
import com.lantarex.item.ItemKonnectCategory
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.view.adapter.MarketGiftCardOnlineAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.GiftCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityKonnectZoneGiftkardBinding
import com.lantarex.utility.Utils

class KonnectZoneGitfkardActivity : BaseActivity<ActivityKonnectZoneGiftkardBinding, GiftCardViewModel>(), MarketGiftCardOnlineAdapter.IOnClickListener{
    /**
     * Becomes false once a page returns fewer than pageSize cards, which stops scroll-triggered
     * requests.
     */
    private var isLoadMore: Boolean = true
    private var mReceiver : BroadcastReceiver? = null
    /**
     * Stays 0 when the intent carries no zone id.
     */
    private var mIdZoneG: Int = 0
    private var mKonnectCategory: ItemKonnectCategory? = null
    private var pageIndex: Int = 1
    /**
     * Serves both as the requested page size and as the threshold for detecting the last page.
     */
    private var pageSize: Int = 5
    /**
     * True only for the first load. The first scroll load sets it false and it is never reset, so
     * every later page is appended.
     */
    private var isNew: Boolean = true
    private var mGiftCardList = ArrayList<GiftCard>()
    /**
     * Starts as an empty ItemCity, so coordinates are read from it even without the extra.
     */
    private var mSelectedCity: ItemCity? =  ItemCity()
    private var lat:String = ""
    private var longitude:String =""
    private var mImageBusinessUrl:String =""
    private var merchantName:String = ""
    /**
     * Created in initView, which must run before any LiveData result reaches the observer.
     */
    private lateinit var mGiftCardListAdapter: MarketGiftCardOnlineAdapter

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_konnect_zone_giftkard
    }

    override fun getViewModel(): GiftCardViewModel {
        return ViewModelProvider(this@KonnectZoneGitfkardActivity).get(GiftCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        getData()
        initView()
        setupObserver()
        setupEventListView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is created in setupObserver, so the non-null assertion holds only if
        // onCreate got that far.
        unregisterBroadcast(mReceiver!!)
    }

    private fun getData(){
        if(checkHasExtraIntent("key_idZoneG"))
            mIdZoneG = intent.getIntExtra("key_idZoneG",-1)
        if(checkHasExtraIntent("KonnectBusiness_ext_city_item"))
           mSelectedCity = intent.getSerializableExtra("KonnectBusiness_ext_city_item") as ItemCity
        if(checkHasExtraIntent("ext_konnect_business_category_item"))
            mKonnectCategory = intent.getSerializableExtra("ext_konnect_business_category_item") as ItemKonnectCategory
        if(checkHasExtraIntent("key_image_business")){
            mImageBusinessUrl = intent.getStringExtra("key_image_business") ?: Constant.EMPTY
        }
        if(checkHasExtraIntent("key_merchant_name"))
            merchantName = intent.getStringExtra("key_merchant_name") ?: Constant.EMPTY
        if(mSelectedCity!=null){
            lat = mSelectedCity!!.latitude
            longitude = mSelectedCity!!.longitude
        }
        // An empty coordinate from the city falls back to the global Constant coordinate.
        if(lat.isEmpty())
            lat = Constant.latitude
        if(longitude.isEmpty())
            longitude = Constant.longitude
        // Throws if the category or its konnectType is null. Any value other than 1 or 3 sets no
        // title and sends no request.
        when(mKonnectCategory?.konnectType!!) {
            1 ->{
                setTitle(getString(R.string.title_buy_gift_card))
                getGiftCardList()
            }
            3 ->{
                Utils.goToProductList(this,mKonnectCategory,
                    merchantName,lat,longitude,mIdZoneG,mImageBusinessUrl)
                // finish() does not end onCreate, so initView, setupObserver and
                // setupEventListView still run afterwards.
                finish()
            }
        }
    }

    private fun checkHasExtraIntent(key: String): Boolean{
        return intent.hasExtra(key)
    }
    private fun initView(){
        mGiftCardListAdapter = MarketGiftCardOnlineAdapter(mGiftCardList,this,this)
        val listGiftCard = findViewById<RecyclerView>(R.id.list_gift_card_from_category)
        listGiftCard.adapter = mGiftCardListAdapter
    }
    private fun getGiftCardList(){
        // Sends the current pageIndex with pageSize. groupID is converted to Long, and the
        // non-null assertions require konnectType and konnectGroup to be set.
        mViewModel?.getListGiftCardFromCategory(mKonnectCategory!!.groupID.toLong(),
            mKonnectCategory!!.konnectType!!,
            mKonnectCategory!!.konnectGroup!!,
            lat,longitude,
            pageIndex,
            pageSize)
    }
    private fun setupObserver(){
        // Runs when the buy succeeds: it opens the gift card zone and then the success page with
        // the transaction values from the broadcast.
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.goConnectZoneGiftCard(mContext)
                Utils.goToSuccessPage(mContext,intent!!.getStringExtra("KEY_TRANSACTION_NUMBER"),
                    intent.getStringExtra("KEY_TRANSACTION_AMOUNT"),
                    intent.getStringExtra("KEY_TRANSACTION_IMAGE"),
                    intent.getStringExtra("KEY_CURRENCY"))
            }
        }
        // Action string that the receiver is registered for.
        val filter = "com.lantarex.tt.MyApplication.BROADCAST_BUY_SUCCESS"
        registerBroadcast(mReceiver as BroadcastReceiver,filter)
        // Observing after getData already sent the first request is enough, because LiveData hands
        // its latest value to a newly active observer.
        mViewModel?.giftCardListFromCategoryNew?.observe(this, Observer{
            tmpList-> run {
                isLoadMore = true
                // A short page marks the end: if 3 cards come back with pageSize 5, isLoadMore
                // becomes false.
                if (tmpList.size < pageSize) {
                    isLoadMore = false
                }
                if(isNew) {
                    mGiftCardListAdapter.clearData()
                    // An empty first page shows the konnect_show_result text and hides the list,
                    // and a non-empty page does the reverse.
                    if(tmpList.size == 0){
                        val showEmpty = findViewById<TextView>(R.id.konnect_show_result)
                        showEmpty.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.list_gift_card_from_category).visibility = View.GONE
                    }
                    else {
                        findViewById<TextView>(R.id.konnect_show_result).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.list_gift_card_from_category).visibility = View.VISIBLE
                        mGiftCardListAdapter.refreshData(tmpList)
                    }
                }
                else
                    mGiftCardListAdapter.addList(tmpList)
            }
        })
    }

    private fun setupEventListView(){
        val listGiftCard = findViewById<RecyclerView>(R.id.list_gift_card_from_category)
        listGiftCard?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The cast requires that this RecyclerView uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPositionVisible = layoutManager.findLastVisibleItemPosition()
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // The next page loads once scrolling stops with the last item in view. With 5
                    // items and last visible index 4, since 4 >= 5-1, pageIndex becomes 2.
                    if(lastPositionVisible >= mGiftCardListAdapter.itemCount-1 && isLoadMore){
                        pageIndex++
                        isNew = false
                        getGiftCardList()
                    }
                }
            }
        })
    }

    override fun onGiftCardItemClick(itemGift: GiftCard) {
        val intent = Intent(this,BuyGKFlowActivity::class.java)
        // The cast selects the Parcelable overload of putExtra, so GiftCard must implement
        // Parcelable.
        intent.putExtra("key_gift_card_data",itemGift as Parcelable)
        startActivity(intent)
    }
}
