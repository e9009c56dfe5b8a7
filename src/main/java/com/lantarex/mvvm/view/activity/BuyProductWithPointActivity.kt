/*
 * Shows one product bought with points, collects how it will be received, and submits the purchase
 * after PIN or authentication confirmation. initUI reads the product from the launching intent,
 * compares its price with Constant.userPoint and either offers a delivery-method screen or, for
 * virtual products, fetches store locations over the event bus. Either path leaves a DeliveryInfo
 * in the shared deliveryInfo field, which changes the checkout button's state. Checkout opens PIN
 * entry, whose result comes back through onActivityResult or one of two broadcasts, and every
 * route ends in processPayment. View model observers then close the screen with a result for the
 * caller.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import com.squareup.otto.Subscribe
import com.lantarex.adapter.StoreLocationAdapter
import com.lantarex.cache.CacheUtils
import com.lantarex.events.EventBus
import com.lantarex.events.PaymentBusinessLocationEvent
import com.lantarex.globals.Constant
import com.lantarex.item.DeliveryInfo
import com.lantarex.item.PaymentListModel
import com.lantarex.item.StoreLocationModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.requestutils.CartRequestUtils
import com.lantarex.requestutils.LantarexController
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityBuyProductPointBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_buy_product_point.*

import org.json.JSONArray
import org.json.JSONObject

class BuyProductWithPointActivity : BaseActivity<ActivityBuyProductPointBinding, BuyGKViewModel>(), View.OnClickListener {

    companion object {
        const val REQUEST_CODE_BUY_PRODUCT_WITH_POINT = 301
    }

    /**
     * Product passed in through the "product_item" extra; most of the other methods read it.
     */
    private var mPaymentListModel: PaymentListModel? = null
    /**
     * Chosen delivery or pickup details; processPayment does nothing while this is null.
     */
    private var deliveryInfo: DeliveryInfo? = null
    private var storeLocationSelected: StoreLocationModel? = null

    private var mLocationDialog: AlertDialog? = null
    /**
     * Assigned in initBroadcast during onCreate and unregistered in onDestroy.
     */
    lateinit var mReceiverAuthenticationQ5idResult: BroadcastReceiver
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list.
     */
    var mStoreLocationList: ArrayList<StoreLocationModel> = arrayListOf()
    private var mStoreLocationAdapter: StoreLocationAdapter? = null
    /**
     * Loaded once per instance and used to style the selected store address text.
     */
    val typefaceWithFont: Typeface = Typeface.createFromAsset(MyApplication.instance.assets, "fonts/Poppins-Regular.ttf")

    override fun getLayoutId(): Int? {
        return R.layout.activity_buy_product_point
    }

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    /**
     * EventBus registration must stay in place so responseStoreLocations receives the location
     * list that initUI may request. setUpObserver must run before any payment call so its results
     * are observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        title = getString(R.string.msg_buy_products)

        initUI()

        EventBus.getInstance().register(this)

        setUpObserver()

        initBroadcast()

        CacheUtils.clearCatchDeliveryInfo(applicationContext)
    }

    override fun onDestroy() {
        unregisterBroadcast(mReceiverAuthenticationQ5idResult)
        unregisterBroadcast(mReceiverPinTransactionInputted)
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Both receivers end in processPayment. One resets the PIN data from Constant.transactionPIN,
     * and the other reads the PIN from the broadcast intent.
     */
    private fun initBroadcast() {
        mReceiverAuthenticationQ5idResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN)
                processPayment()
            }
        }

        mReceiverAuthenticationQ5idResult.let {
            registerBroadcast(it, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST")
        }

        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.handlePINData(intent)
                processPayment()
            }
        }

        mReceiverPinTransactionInputted.let {
            registerBroadcast(it, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED")
        }
    }

    /**
     * The extra must be present, because a missing value makes the cast throw. Example: finalPoint
     * 1500 is shown as "1,500" in an English locale, with the plural points label. A finalPoint of
     * 1 or less uses the singular label.
     */
    private fun initUI() {
        mPaymentListModel = intent.getSerializableExtra("product_item") as PaymentListModel
        mPaymentListModel?.apply {
            tv_product_name.text = name
            GlideLoader.loadView(this@BuyProductWithPointActivity, img_url, img_view)
            tv_product_price_value.text = String.format("%1$,.0f", finalPoint)
            tv_product_pts.text = if (finalPoint > 1) getString(R.string.msg_pts) else getString(R.string.msg_pt)

            group_option_product.visibility = View.GONE
            if (optionText.isNullOrEmpty().not()) {
                group_option_product.visibility = View.VISIBLE
                tv_option_product.text = optionText
            }

            // When the price exceeds the balance, the screen only shows the shortage message and
            // offers no checkout or delivery choice.
            if (finalPoint > Constant.userPoint) {
                tv_not_enough_point.visibility = View.VISIBLE

                tv_select_delivery_method.visibility = View.GONE
                btn_checkout.visibility = View.GONE
            } else {
                tv_not_enough_point.visibility = View.GONE

                btn_checkout.visibility = View.VISIBLE
                // Virtual products skip the delivery screen and use store pickup instead. The
                // store row stays hidden until the location response arrives.
                if (isVirtual) {
                    tv_select_delivery_method.visibility = View.GONE
                    ic_store.visibility = View.GONE
                    tv_select_store_location.setOnClickListener(this@BuyProductWithPointActivity)
                    fetchStoreLocations()
                } else {
                    tv_select_delivery_method.visibility = View.VISIBLE
                }
            }

            ll_store_location.visibility = View.GONE
        }

        // Checkout starts disabled in every case. It is enabled later by changeStateCheckoutButton
        // or setStoreLocationSelected once delivery details exist.
        disableView(btn_checkout)
        tv_select_delivery_method.setOnClickListener(this)
        btn_checkout.setOnClickListener(this)

        Utils.overrideFont(ctl_buy_product_point_root, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_select_store_location, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_product_price, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_product_price_value, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_product_pts, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_option_label, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_select_delivery_method, "fonts/Poppins-Medium.ttf")
    }

    /**
     * A non-null purchase result finishes the flow. A product-changed flag shows an alert, and
     * dismissing it returns RESULT_OK without the orders extra.
     */
    private fun setUpObserver() {
        mViewModel?.mProductPointModel?.observe(this, {
            it?.let {
                buyProductFinish()
            }
        })

        mViewModel?.mProductHasUpdated?.observe(this, { isProductHasUpdated ->
            if (isProductHasUpdated) {
                CommonUtils.showAlertDialog(this, getString(R.string.msg_product_has_been_changed)) { dialog, _ ->
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })

    }

    /**
     * Sends the point-update broadcast, opens the success page, and returns RESULT_OK with
     * "switch_to_menu_orders". It also sets MainNewActivity.isGotoOrders so the main screen can
     * move to orders.
     */
    private fun buyProductFinish() {
        sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE")
        Utils.goToSuccessPage(mContext, "", "", "", "USD")

        setResult(Activity.RESULT_OK, Intent().putExtra("switch_to_menu_orders", true))
        finish()
        MainNewActivity.isGotoOrders = true
    }

    /**
     * Only RESULT_OK results are handled. Request 1004 matches the code passed to the
     * delivery-method screen in onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1004 -> {
                    data?.let {
                        if (it.hasExtra("key_delivery_data")) {
                            // Only the delivery type is shown on the label. The full object is
                            // kept for processPayment.
                            deliveryInfo = it.getSerializableExtra("key_delivery_data") as DeliveryInfo

                            deliveryInfo?.apply {
                                Utils.displayDeliveryMethod(deliveryType, tv_select_delivery_method, this@BuyProductWithPointActivity)
                            }

                            changeStateCheckoutButton()
                        }
                    }
                }

                EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN -> {
                    Utils.handlePINData(data)
                    processPayment()
                }
            }
        }
    }

    /**
     * The view model first turns the delivery fields into an address id. A null id stops the
     * payment. deliveryTimestamp is passed as the delivery id.
     */
    private fun processPayment() {
        deliveryInfo?.also { deliveryInfo ->
            val idDeliver = deliveryInfo.deliveryTimestamp
            val idAddress = mViewModel?.getDeliveryInfo(idDeliver, deliveryInfo.name, deliveryInfo.phone, deliveryInfo.address, deliveryInfo.storeLocationId, deliveryInfo.storeLocationAddress)
            idAddress?.let { idAddr ->
                mViewModel?.paymentProductWithPoint(generateProductInfo(), "${deliveryInfo.deliveryType}", idAddr)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_select_delivery_method -> {
                // If the product has no idZoneG, the delivery screen does not open.
                mPaymentListModel?.idZoneG?.toLong()?.let {
                    Utils.goToSelectDeliveryMethod(this, 1004, null, it.toInt())
                }
            }

            R.id.tv_select_store_location -> {
                // Only virtual products open the pickup list. The click listener is also attached
                // only for them in initUI.
                if (mPaymentListModel?.isVirtual == true) showStoreLocationList()
            }

            R.id.btn_checkout -> {
                // The result arrives either in onActivityResult under this same request code or
                // through the registered broadcasts.
                Utils.openConfirmPINWithAuthenticationMethod(this,
                    EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN)
            }
        }
    }

    /**
     * Builds a one-element JSON array for a quantity of 1, for example
     * [{"listAttribute":…,"productId":…,"quantity":1,"isVirtual":true}]. The isVirtual key appears
     * only when it is true. With no product, the result is "[]".
     */
    private fun generateProductInfo(): String {
        val jsArray = JSONArray()

        mPaymentListModel?.let { item ->
            val jsObject = JSONObject()
            jsObject.put("listAttribute", CartRequestUtils.generateListAttribute(item))
            jsObject.put("productId", item.idProduct)
            jsObject.put("quantity", 1)
            if (item.isVirtual) jsObject.put("isVirtual", item.isVirtual)

            jsArray.put(jsObject)
        }

        return jsArray.toString()
    }

    /**
     * A delivery type of 0 keeps checkout disabled, and any other value enables it.
     */
    private fun changeStateCheckoutButton() {
        if (deliveryInfo != null && deliveryInfo?.deliveryType == 0) {
            disableView(btn_checkout)
        } else {
            enableView(btn_checkout)
        }
    }

    /**
     * A missing idZoneG or a value of -1 skips the request, and the loading indicator is not
     * shown. The reply comes back as a PaymentBusinessLocationEvent, not as a return value.
     */
    private fun fetchStoreLocations() {
        mPaymentListModel?.let { item ->
            if (item.idZoneG == null || item.idZoneG == -1L) return // Return if idZoneG is null or -1

            mViewModel?.mLoading?.value = true

            LantarexController.getBusinessLocationList(item.idZoneG!!.toInt(), TAG)
        }
    }

    /**
     * Events that fail checkFilterName are ignored. The UI work runs on the main thread because
     * the bus may deliver from elsewhere.
     */
    @Subscribe
    fun responseStoreLocations(event: PaymentBusinessLocationEvent) {
        if (!checkFilterName(event)) {
            return
        }

        runOnUiThread {
            mViewModel?.mLoading?.postValue(false)
            if (event.status && event.addressList.size > 0) {
                mStoreLocationList.clear()
                mStoreLocationList.addAll(event.addressList)
                // The first successful response creates the adapter. Later responses reuse it and
                // refresh its list.
                mStoreLocationAdapter.let { adapter ->
                    if (adapter == null) {
                        mStoreLocationAdapter = StoreLocationAdapter(mStoreLocationList, onClickItemStoreLocation)
                    } else {
                        adapter.setAddressList(mStoreLocationList)
                        mStoreLocationAdapter?.notifyDataSetChanged()
                    }
                }

                // A single location is selected automatically, so the user can check out without
                // opening the dialog.
                if (mStoreLocationList.size == 1) {
                    val storeLocationSingle: StoreLocationModel = mStoreLocationList[0]
                    setStoreLocationSelected(storeLocationSingle)
                }
            }

            // The store row becomes visible even when the request failed or returned no locations.
            ll_store_location.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only while the pickup dialog is showing. It dismisses the dialog first, then selects
     * the tapped position from mStoreLocationList.
     */
    private val onClickItemStoreLocation = StoreLocationAdapter.IOnPickupAddressClick { position ->
        mLocationDialog?.also {
            if (it.isShowing) {
                it.dismiss()

                val storeLocation = mStoreLocationList[position]
                setStoreLocationSelected(storeLocation)
            }
        }
    }

    /**
     * A new dialog is built on each call and kept in mLocationDialog so the item click handler can
     * dismiss it.
     */
    private fun showStoreLocationList() {
        val alertDialogBuilder = AlertDialog.Builder(mContext)
        val view = layoutInflater.inflate(R.layout.dialog_pickup_address, null)
        val typeface = Typeface.createFromAsset(MyApplication.instance.assets, "fonts/gilroy_medium.ttf")
        val titleResId = Utils.typeface(typeface, getString(R.string.select_pickup_address))
        val btnCancel = Utils.typeface(typeface, getString(android.R.string.cancel))

        alertDialogBuilder.setTitle(titleResId)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setNegativeButton(btnCancel) { dialog, _ ->
            dialog.dismiss()
        }

        val lvPickupAddress = view.findViewById<ListView>(R.id.lv_pickup_address)
        lvPickupAddress.adapter = mStoreLocationAdapter
        lvPickupAddress.overscrollFooter = ColorDrawable(Color.TRANSPARENT)

        mLocationDialog = alertDialogBuilder.create()
        // Dialog buttons exist only after the dialog is shown, so the button text colour is set in
        // the show listener.
        mLocationDialog?.setOnShowListener {
            val color = resources.getColor(R.color.black)
            mLocationDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
        }

        mLocationDialog?.show()
    }

    /**
     * Builds pickup delivery details with type 3, the user's name and phone from Constant, the
     * default receiver address and the current time as the timestamp. It then enables checkout.
     */
    private fun setStoreLocationSelected(location: StoreLocationModel?) {
        storeLocationSelected = location
        storeLocationSelected?.also { _ ->
            val recipientName = String.format("%s %s", Constant.firstName, Constant.lastName)
            val recipientPhone = Constant.phone

            deliveryInfo = DeliveryInfo(3, recipientName, recipientPhone, storeLocationSelected, getReceiverAddressDefault(), Calendar.getInstance(Locale.getDefault()).timeInMillis, "")

            enableView(btn_checkout)

            ic_store.visibility = View.VISIBLE
            tv_select_store_location.text = Utils.typeface(typefaceWithFont, location?.address)
        }
    }

    /**
     * A non-empty Constant.changedAddressDefault wins. Otherwise the profile parts are joined,
     * with every literal "null" text removed and parts left empty skipped. Example: address "12
     * Main St", city "null", state "CA" and country "USA" give "12 Main St, CA, USA".
     */
    private fun getReceiverAddressDefault(): String {
        var receiverAddressDefault = Constant.changedAddressDefault
        if (receiverAddressDefault.isEmpty()) {
            val addressComponents = mutableListOf<String?>()
            val address = Constant.defaultProfile.address?.replace("null", "")
            if (address.isNullOrEmpty().not()) {
                addressComponents.add(address)
            }
            val city = Constant.defaultProfile.city?.replace("null", "")
            if (city.isNullOrEmpty().not()) {
                addressComponents.add(city)
            }
            val state = Constant.defaultProfile.stateName?.replace("null", "")
            if (state.isNullOrEmpty().not()) {
                addressComponents.add(state)
            }
            val country = Constant.defaultProfile.countryName?.replace("null", "")
            if (country.isNullOrEmpty().not()) {
                addressComponents.add(country)
            }
            receiverAddressDefault = TextUtils.join(", ", addressComponents)
        }
        return receiverAddressDefault
    }
}
