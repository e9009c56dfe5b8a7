/*
 * Shows a searchable, sortable and category-filtered product grid that loads its data page by page
 * through ProductViewModel and lets the user add a product to the cart. Each request goes through
 * getProductList, which reads the shared query state (keyword, sort field and direction, category
 * list, merchant, page index) and asks the view model for a page. The two LiveData observers
 * append results and switch between the list and the empty message. The scroll listener requests
 * further pages. Product detail results come back through onActivityResult, and the outcome of
 * adding to the cart returns as an AddProductEvent on the Otto bus.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.squareup.otto.Subscribe
import com.lantarex.customcontrol.CustomDebounceTextWatcher
import com.lantarex.events.AddProductEvent
import com.lantarex.events.EventBus
import com.lantarex.item.PaymentListModel
import com.lantarex.mvvm.repository.model.ProductItem
import com.lantarex.mvvm.view.activity.FilterProductTabActivity
import com.lantarex.mvvm.view.adapter.ProductListTabAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.ProductViewModel
import com.lantarex.requestutils.LantarexController
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.StoreConnectZoneDetailActivity
import com.lantarex.tt.databinding.FragmentProductsBinding
import com.lantarex.utility.Utils
import com.wang.avi.AVLoadingIndicatorView

class ProductsFragment : BaseFragment<FragmentProductsBinding, ProductViewModel>(), View.OnClickListener,
    BaseAdapter.OnItemClickListener<ProductItem> {
    /**
     * Set to true only when the last page came back full, and cleared just before the next page is
     * requested, so that each page triggers at most one further request.
     */
    protected var isLoadingMore = false
    protected var mProgress: Dialog? = null
    private var pastVisibleItems = 0
    private var productListApdater: ProductListTabAdapter? = null
    /**
     * The three statusSort flags are 0 or 1. For price, 1 means the current order is DESC. For
     * discount and latest, 1 means that filter is active, so tapping it again does nothing.
     */
    private var statusSortDiscount = 0
    private var statusSortLatest = 0
    private var statusSortPrice = 0
    private var totalItemCount = 0
    private var visibleItemCount = 0
    /**
     * A two-column vertical staggered grid. It is kept in a field because the scroll listener
     * reads its counts and positions directly.
     */
    private val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    /**
     * Pages are counted from 1. Every reset of the list sets it back to 1.
     */
    protected var mPageIndex = 1
    protected var mCurrentPageSize = 20
    private var searchKeyword = ""
    /**
     * The initial sort is price ascending, which matches the highlighted price button and the
     * ascending icon that initView sets.
     */
    private var sortField = PRICE
    private var sortDirection = ASC
    private var merchantId = ""
    private var category = ""
    private var keyFrom = ""
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_products
    }

    override fun getViewModel(): ProductViewModel {
        return ViewModelProvider.AndroidViewModelFactory(MyApplication.instance)
            .create(ProductViewModel::class.java)
    }

    /**
     * Registers on the event bus here and unregisters in onDestroy, so add-to-cart results are
     * only received while the fragment is alive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getInstance().register(this)
        // Inside a store detail screen, the products are limited to that store's merchant id and
        // the most-discounted filter is hidden. Any other host keeps the initial merchantId.
        if (activity is StoreConnectZoneDetailActivity) {
            merchantId = (activity as StoreConnectZoneDetailActivity?)!!.mItemMarketDetail.fkUser.toString()
            requireView().findViewById<TextView>(R.id.tv_filter_most_discounted).visibility = View.GONE
        }
        // The first load runs before initView. The reset inside it clears every filter highlight,
        // and initView then highlights the price button again.
        getProductList(true, true)
        // On the keyboard search action, the trimmed text is stored as the keyword and the search
        // restarts at page 1. Returning false leaves the action unconsumed.
        requireView().findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = requireView().findViewById<EditText>(R.id.edt_search).text.toString().trim()
                Utils.hideKeyBoard(requireView().findViewById(R.id.edt_search))
                handleSearchProduct()
            }
            false
        }
        // The watcher's callback is moved onto the UI thread before it changes the keyword and
        // reloads. This search keeps the current sort and filter highlights.
        requireView().findViewById<EditText>(R.id.edt_search).addTextChangedListener(object :
            CustomDebounceTextWatcher() {
            override fun textWasChanged(keyword: String?) {
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    searchKeyword = keyword!!
                    handleSearchProduct()
                }
            }
        })
        requireView().findViewById<EditText>(R.id.edt_search).hint = getString(R.string.search_by_name_category)
        initView()
        initRecyclerView()
        setUpObserver()
    }

    private fun initView() {
        Utils.overrideFont(requireView().findViewById(R.id.root_view), "fonts/gilroy_medium.ttf")
        requireView().findViewById<RecyclerView>(R.id.rcv_product).isNestedScrollingEnabled = true
        requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imv_sort_direction).setImageResource(R.drawable.ic_asc)
        requireView().findViewById<LinearLayout>(R.id.ln_filter_price)
            .background = resources.getDrawable(R.drawable.bg_round_main)
        requireView().findViewById<TextView>(R.id.tv_filter_price).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<LinearLayout>(R.id.ln_filter_price).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_filter_latest).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_filter_most_discounted).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imv_filter_category).setOnClickListener(this)
    }

    /**
     * Each non-empty page is appended to the adapter. An empty page is ignored, and because
     * isLoadingMore stays false, paging stops. For example, with a page size of 20, a page of 20
     * items enables the next load, while a page of 13 ends paging.
     */
    private fun setUpObserver() {
        (mViewModel?.productList as MutableLiveData<ArrayList<ProductItem?>?>?)?.observe(
            viewLifecycleOwner,
            Observer<ArrayList<ProductItem?>?> { products: ArrayList<ProductItem?>? ->
                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_load_more).visibility = View.GONE
                if (products != null) {
                    if (products.size == 0) {
                        return@Observer
                    }
                    if (products.size >= mCurrentPageSize) isLoadingMore = true
                    productListApdater?.addList(products)
                }
            })
        // The empty message replaces the list only for page 1. When a later page reports no
        // products, the items already loaded stay visible.
        mViewModel?.existProduct?.observe(
            viewLifecycleOwner,
            Observer { existProduct: Boolean? ->
                if (existProduct == false && mPageIndex == 1) {
                    requireView().findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rcv_product).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rcv_product).visibility = View.VISIBLE
                }
                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_load_more).visibility = View.GONE
            })
    }

    /**
     * Must run after the view exists, because handleEvent attaches the paging listener to the same
     * RecyclerView.
     */
    fun initRecyclerView() {
        productListApdater = context?.let { ProductListTabAdapter(it, this) }
        requireView().findViewById<RecyclerView>(R.id.rcv_product).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_product).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_product).adapter = productListApdater
        handleEvent()
    }

    private fun handleEvent() {
        requireView().findViewById<RecyclerView>(R.id.rcv_product).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                // One position is returned per span, and only the first span's position is used as
                // the count of items already scrolled past.
                val pastVisibleItemsArr = mLayoutManager.findFirstVisibleItemPositions(null)
                if (pastVisibleItemsArr != null && pastVisibleItemsArr.size > 0) {
                    pastVisibleItems = pastVisibleItemsArr[0]
                }
                // Load the next page once scrolling stops near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount + pastVisibleItems >= totalItemCount - 1 && isLoadingMore) {
                    isLoadingMore = false
                    mPageIndex++
                    getProductList(false, false)
                }
            }
        })
    }

    /**
     * Shows the loading state and sends the item to be added to the cart, tagged with TAG. The
     * answer arrives later as an AddProductEvent handled by responseAddProduct.
     */
    private fun addProduct(item: PaymentListModel) {
        mViewModel?.mLoading?.value = true
        item.isAdd_to_cart = true
        LantarexController.addProduct(item, TAG)
    }

    @Subscribe
    fun responseAddProduct(event: AddProductEvent) {
        // Events that fail checkFilterName are ignored.
        if (!checkFilterName(event)) return
        // Bus events are moved onto the UI thread. On success, a toast appears and the new cart
        // count is broadcast with the action key_update_number_product. On failure, the error
        // message is shown. In both cases the loading state is cleared.
        activity?.runOnUiThread {
            if (event.getStatus()) {
                Utils.showToast(
                    context,
                    R.string.msg_add_product_success
                )
                val intent = Intent("key_update_number_product")
                intent.putExtra(KEY_NUMBER_PRODUCT, event.getNumberProduct())
                Utils.sendBroadcast(context, intent)
            } else {
                showAlertDialogInfo(event.getErrorMessage())
            }
            mViewModel?.mLoading?.value = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_CATEGORIES) {
                // The returned list replaces the view model's selection, and the category string
                // is rebuilt from it. With no categories, the plain filter icon is shown.
                // Otherwise the shopping-tab icon is shown, and both icons open the same picker.
                if (data!!.hasExtra(EXT_SELECTED_CATEGORIES)) {
                    mViewModel?.categoriesSelectedList?.clear()
                    mViewModel?.categoriesSelectedList = data.extras?.getStringArrayList(
                        EXT_SELECTED_CATEGORIES
                    )!!
                    category = ""
                    if (mViewModel?.categoriesSelectedList!!.size == 0) {
                        requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).visibility =
                            View.VISIBLE
                    }
                    // Join the selected categories into a comma separated list
                    for (s in mViewModel?.categoriesSelectedList!!) {
                        // Example: the list ["a", "b", "c"] gives "a,b,c", with a comma after
                        // every entry but the last. An empty list leaves the string empty.
                        if (mViewModel?.categoriesSelectedList!!.indexOf(s) < mViewModel?.categoriesSelectedList!!.size - 1) {
                            category = "$category$s,"
                        } else if (mViewModel?.categoriesSelectedList!!
                                .indexOf(s) == mViewModel?.categoriesSelectedList!!.size - 1
                        ) {
                            category += s
                        }
                    }
                    // A new category filter restarts at page 1 with a cleared list, but keeps the
                    // current sort highlight.
                    mPageIndex = 1
                    getProductList(true, false)
                    return
                }
            }
            if (requestCode == ADD_PRODUCT) {
                // A product detail screen opened by onItemClick may return a product_item, which
                // is then added to the cart.
                if (data!!.hasExtra("product_item")) {
                    addProduct(data.getSerializableExtra("product_item") as PaymentListModel)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Searches with the keyword last stored by the editor action or the text watcher. It
            // does not read the field again.
            R.id.icon_search -> {
                Utils.hideKeyBoard(requireView().findViewById(R.id.edt_search))
                handleSearchProduct()
            }
            R.id.ln_filter_price -> {
                // Tapping toggles between DESC and ASC. The highlight and icon are set after
                // getProductList because its UI reset would otherwise wipe them. Since the other
                // filters set statusSortPrice to 0, coming from them the first tap always gives
                // DESC.
                if (statusSortPrice == 0) {
                    statusSortPrice = 1
                    sortField = PRICE
                    sortDirection = DESC
                    getProductList(true, true)
                    requireView().findViewById<ImageView>(R.id.imv_sort_direction).setImageResource(R.drawable.ic_desc)
                    requireView().findViewById<LinearLayout>(R.id.ln_filter_price)
                        .background = resources.getDrawable(R.drawable.bg_round_main)
                    requireView().findViewById<TextView>(R.id.tv_filter_price)
                        .setTextColor(resources.getColor(R.color.white))
                } else if (statusSortPrice == 1) {
                    statusSortPrice = 0
                    sortField = PRICE
                    sortDirection = ASC
                    getProductList(true, true)
                    requireView().findViewById<ImageView>(R.id.imv_sort_direction).setImageResource(R.drawable.ic_asc)
                    requireView().findViewById<LinearLayout>(R.id.ln_filter_price)
                        .background = resources.getDrawable(R.drawable.bg_round_main)
                    requireView().findViewById<TextView>(R.id.tv_filter_price)
                        .setTextColor(resources.getColor(R.color.white))
                } else return
                statusSortLatest = 0
                statusSortDiscount = 0
            }
            R.id.tv_filter_most_discounted -> {
                // Only acts when not already active. It clears the other flags, sorts by discount
                // in descending order and highlights itself after the reset done by
                // getProductList.
                if (statusSortDiscount == 0) {
                    statusSortLatest = 0
                    statusSortPrice = 0
                    statusSortDiscount = 1
                    sortDirection = DESC
                    sortField = MOST_DISCOUNT
                    getProductList(true, true)
                    requireView().findViewById<TextView>(R.id.tv_filter_most_discounted)
                        .background = resources.getDrawable(R.drawable.bg_round_main)
                    requireView().findViewById<TextView>(R.id.tv_filter_most_discounted)
                        .setTextColor(resources.getColor(R.color.white))
                } else {
                    return
                }
            }
            R.id.tv_filter_latest -> {
                // Same pattern as the discount filter: it clears the other flags and sorts newest
                // first by creation date.
                if (statusSortLatest == 0) {
                    statusSortPrice = 0
                    statusSortDiscount = 0
                    statusSortLatest = 1
                    sortDirection = DESC
                    sortField = DATE_CREATED
                    getProductList(true, true)
                    requireView().findViewById<TextView>(R.id.tv_filter_latest).background =
                        resources.getDrawable(R.drawable.bg_round_main)
                    requireView().findViewById<TextView>(R.id.tv_filter_latest)
                        .setTextColor(resources.getColor(R.color.white))
                } else {
                    return
                }
            }
            // Both filter icons open FilterProductTabActivity with the current selection. The
            // result comes back under the SELECT_CATEGORIES request code.
            R.id.imv_filter_category -> {
                val intent = Intent(context, FilterProductTabActivity::class.java)
                intent.putStringArrayListExtra(
                    EXT_SELECTED_CATEGORIES,
                    mViewModel?.categoriesSelectedList
                )
                activity?.startActivityForResult(intent, SELECT_CATEGORIES)
            }
            R.id.imv_filter_category_shopping_tab -> {
                val intent = Intent(context, FilterProductTabActivity::class.java)
                intent.putStringArrayListExtra(
                    EXT_SELECTED_CATEGORIES,
                    mViewModel?.categoriesSelectedList
                )
                activity?.startActivityForResult(intent, SELECT_CATEGORIES)
            }
        }
    }

    /**
     * isResetList returns to page 1 and empties the grid before the request. isResetUIFilter
     * clears all sort highlights, so callers that want a highlight must set it after this call.
     * The progress indicator stays visible until one of the observers hides it.
     */
    private fun getProductList(isResetList: Boolean, isResetUIFilter: Boolean) {
        if (isResetList) {
            isResetList()
        }
        if (isResetUIFilter) {
            resetUIFilter()
        }
        requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_load_more).visibility = View.VISIBLE
        mViewModel?.getProductList(
            category,
            searchKeyword,
            sortField,
            sortDirection,
            mPageIndex,
            mCurrentPageSize,
            TITLE,
            "greencom",
            merchantId
        )
    }

    /**
     * Returns the price, discount and latest buttons to their white background with black text,
     * and sets the direction icon to unsorted.
     */
    private fun resetUIFilter() {
        requireView().findViewById<ImageView>(R.id.imv_sort_direction).setImageResource(R.drawable.ic_non_sort)
        requireView().findViewById<LinearLayout>(R.id.ln_filter_price)
            .background = resources.getDrawable(R.drawable.bg_round_white_5dp)
        requireView().findViewById<TextView>(R.id.tv_filter_price).setTextColor(resources.getColor(R.color.black))
        requireView().findViewById<TextView>(R.id.tv_filter_most_discounted)
            .background = resources.getDrawable(R.drawable.bg_round_white_5dp)
        requireView().findViewById<TextView>(R.id.tv_filter_most_discounted)
            .setTextColor(resources.getColor(R.color.black))
        requireView().findViewById<TextView>(R.id.tv_filter_latest).background =
            resources.getDrawable(R.drawable.bg_round_white_5dp)
        requireView().findViewById<TextView>(R.id.tv_filter_latest).setTextColor(resources.getColor(R.color.black))
    }

    /**
     * Scrolls back to the top so that the new first page is not judged against an old scroll
     * position.
     */
    private fun isResetList() {
        mPageIndex = 1
        productListApdater?.deleteList()
        requireView().findViewById<RecyclerView>(R.id.rcv_product).smoothScrollToPosition(0)
    }

    /**
     * The ProductItem is wrapped in a PaymentListModel for the detail screen. ADD_PRODUCT links
     * the result to the add-to-cart branch in onActivityResult.
     */
    override fun onItemClick(item: ProductItem) {
        Utils.goToProductDetail(activity as Activity?, PaymentListModel(item), ADD_PRODUCT)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    /**
     * Starts a new search from page 1 with an emptied list, using the current keyword, sort and
     * category filter.
     */
    fun handleSearchProduct() {
        mPageIndex = 1
        getProductList(true, false)
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the category picker result from the
         * product detail result.
         */
        const val SELECT_CATEGORIES = 1
        const val ADD_PRODUCT = 101
        /**
         * The sort field values are sent to the view model together with ASC or DESC.
         */
        const val PRICE = "discountPrice"
        const val TITLE = "title"
        const val ASC = "ASC"
        const val DESC = "DESC"
        /**
         * The discount percentage, so "most discounted" lists the largest discount first with its
         * fixed DESC direction.
         */
        const val MOST_DISCOUNT = "discount"
        const val DATE_CREATED = "dateCreated"
        /**
         * The extra key for the selected category list, used both when sending the list to the
         * picker and when reading it back.
         */
        const val EXT_SELECTED_CATEGORIES = "extselectedcategories"
        /**
         * The extra that holds the updated cart count in the key_update_number_product broadcast.
         */
        const val KEY_NUMBER_PRODUCT = "numberproduct"
    }
}
