/*
 * Holds the state for a shopping-cart and checkout screen. It loads, edits and validates carts
 * through CartRepository, and for the cart at mItemPositionPayment it gathers coupons, gift cards,
 * the point balance, the exchange rate and a default card through CardRepository and
 * PointRewardRepository. Repository calls run in ioScope coroutines and reach the UI as LiveData
 * posts, while the cart list itself is swapped on the main dispatcher. Discounts are recomputed as
 * a chain: calCouponPrice leads to calGiftCardPrice, then calPointPrice, then calTotalPriceToPay,
 * which also re-checks whether payment can be enabled. The generate methods turn that same state
 * into JSON strings for payment requests.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.item.DeliveryInfo
import com.lantarex.mvvm.repository.model.BaseProductItem
import com.lantarex.mvvm.repository.model.Cart
import com.lantarex.mvvm.repository.model.CauseItemModel
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.GetCashBackByCartRequestModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.repository.model.ProductItem
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.repository.model.UserPointModel
import com.lantarex.mvvm.repository.model.Version
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.mvvm.repository.repo.CartRepository
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.isEmptyArray
import com.lantarex.utility.Utils

import java.util.Random

import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MyCartViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Cart list the screen's adapter shows. Every write goes through replaceCartList so it changes
     * on the main dispatcher, and the other methods read it at mItemPositionPayment.
     */
    val mCartList = arrayListOf<Cart>()
    var mCartAdapter: BaseAdapter<Cart>? = null
    /**
     * Receives -1 after each successful list replacement in getMyCart, modifyQuantity and
     * deleteProduct.
     */
    val mCartItemPositionChange = MutableLiveData<Int>()

    private val mCartRepository: CartRepository = CartRepository(application)
    private val mCardRepository: CardRepository = CardRepository(application)
    private val mPointRepository: PointRewardRepository = PointRewardRepository(application)

    /**
     * Set from getCurrentCart in initData. Its version feeds the cashback request, which uses -1
     * when the version is absent.
     */
    val mCurrentCart = MutableLiveData(Cart())
    /**
     * Index of the cart being paid. getCurrentCart, getPaymentList and getFkMerchant all read
     * mCartList at this index, so it must stay below mCartList.size or those calls throw
     * IndexOutOfBoundsException.
     */
    var mItemPositionPayment = 0

    var mCouponSelected = MutableLiveData<CouponModel>()
    /**
     * Filled by getCouponList with only the coupons that the current cart qualifies for.
     */
    val mCouponList = arrayListOf<CouponModel>()
    var mCouponPrice = MutableLiveData(0.0)
    val mProductGiftQuantity = MutableLiveData(0)
    var mDeliveryInfo: DeliveryInfo? = null
        internal set
    val isCouponListVisible = MutableLiveData(false)

    val mGiftCardList = arrayListOf<GiftCardModel>()
    /**
     * Gift cards chosen for payment. calCouponPrice re-applies this list, and
     * generateGiftCardParams spends the cards in list order.
     */
    var mGiftCardListSelected = arrayListOf<GiftCardModel>()
    val mGKPrice = MutableLiveData(0.0)


    val mPointModel = MutableLiveData<UserPointModel>()
    /**
     * Points the user holds, copied from the first getPoint result. getMaxPointSendToDialog uses
     * it as a cap.
     */
    var mPointBalance = 0L
    var mPointPrice = MutableLiveData(0.0)
    val mPointAvailable = MutableLiveData(0L)
    val mPointUsed = MutableLiveData(0L)
    /**
     * Points per unit of price, set by getExchangeRatePoint. Until that request succeeds it stays
     * 0.0, so getMaxPointSendToDialog then computes a point total of 0.
     */
    var mExchangeRate = 0.0
        private set
    val mTotalPriceToPay = MutableLiveData(0.0)
    /**
     * Amount after the coupon and gift cards but before points and donations, rounded half-up to
     * two decimals by calTotalPriceToPay.
     */
    var mTotalPriceNotPoint = 0.0
        private set
    val mCashback = MutableLiveData(0L)


    val mCardSelected = MutableLiveData<Tokens>()
    val mSelectedMethodName = MutableLiveData("")

    /**
     * Posted by checkToEnablePayment. It needs delivery info and, unless the total is exactly 0.0,
     * a selected card.
     */
    val isCanPayment = MutableLiveData(false)
    /**
     * Posted true only after validateCart succeeds.
     */
    val isReadyForPayment = MutableLiveData(false)

    var mDonateList = arrayListOf<CauseItemModel>()


    internal fun getPaymentList(): ArrayList<ProductItem>? {
        return mCartList[mItemPositionPayment].cartItems
    }

    fun getCurrentCart(): Cart {
        return mCartList[mItemPositionPayment]
    }

    /**
     * Joins the non-null product ids of the paid cart with commas; for example, ids 3, null and 7
     * give "3,7".
     */
    private fun getArrayIdProduct(): String {
        val arrayIdProducts = arrayListOf<String>()
        getPaymentList()?.forEach {
            if (it.idProducts != null) {
                arrayIdProducts.add(it.idProducts.toString())
            }
        }

        return StringUtils.join(arrayIdProducts, ",")
    }

    /**
     * Merchant user id of the paid cart, or -1 when the cart has no merchant or the merchant has
     * no fkUser.
     */
    fun getFkMerchant(): Long {
        return mCartList[mItemPositionPayment].merchant?.fkUser ?: -1
    }

    /**
     * A coupon whose idProduct is -1 is kept for any cart. Any other coupon is kept only when
     * checkCouponsDonated finds that product in the cart in enough quantity. The list is cleared
     * only once a non-null result arrives.
     */
    private fun getCouponList() {
        ioScope.launch {
            val response = mCardRepository.getCouponList(Constant.uid, getArrayIdProduct(), getFkMerchant())

            if (response.isSuccessful) {
                val arr = response.result
                if (arr != null) {
                    mCouponList.clear()
                    for (model in arr) {
                        val idProductCouponsDonated: Int? = model.idProduct

                        if (idProductCouponsDonated == -1) {
                            mCouponList.add(model)
                        } else {
                            // A null idProduct reaches checkCouponsDonated as -1, so it only
                            // matches a cart item whose idProducts is -1. A null quantityBuy
                            // becomes 0, which any item with that id meets.
                            if (checkCouponsDonated(getPaymentList(), model.quantityBuy ?: 0, idProductCouponsDonated ?: -1)) {
                                mCouponList.add(model)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when some item with the coupon's product id has a quantity of at least
     * quantityBuy. With quantityBuy 3, an item of quantity 2 fails and one of quantity 3 passes. A
     * matching item must have a non-null quantity because of the !! read.
     */
    private fun checkCouponsDonated(currentCheckOut: ArrayList<ProductItem>?, quantityBuy: Int, idProductCouponsDonated: Int): Boolean {
        if (currentCheckOut == null) {
            return false
        }

        for (productItem in currentCheckOut) {
            if (productItem.idProducts != null && productItem.idProducts == idProductCouponsDonated) {
                if (productItem.quantity!! >= quantityBuy) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Replaces mGiftCardList with the merchant's gift cards. A failed or null response leaves the
     * list as it is.
     */
    private fun getGiftCardList() {
        ioScope.launch {
            val response = mCardRepository.getGiftCardList(Constant.uid, getFkMerchant())

            if (response.isSuccessful) {
                val arr = response.result
                if (arr != null) {
                    mGiftCardList.clear()
                    mGiftCardList.addAll(arr)
                }
            }
        }
    }

    private fun getPoint() {
        ioScope.launch {
            val response = mPointRepository.getPoint(Constant.uid)

            if (response.isSuccessful) {
                val arr = response.result
                if (arr != null) {
                    // Only the first entry is read, and an empty result posts nothing.
                    // mPointBalance is written directly from the IO coroutine, while the LiveData
                    // values are posted.
                    arr.firstOrNull()?.apply {
                        mPointModel.postValue(this)
                        mPointAvailable.postValue(this.currentPoint)
                        mPointBalance = this.currentPoint
                    }
                }
            }
        }
    }

    /**
     * Requests the rate for the pair "USD" and "POINT" and stores it in mExchangeRate. A failed or
     * null response keeps the previous value.
     */
    private fun getExchangeRatePoint() {
        ioScope.launch {
            val response = mPointRepository.getExchangeRate("USD", "POINT")

            if (response.isSuccessful) {
                val value = response.result
                if (value != null) {
                    mExchangeRate = value
                }
            }
        }
    }

    /**
     * Loads saved accounts of type "KK" and selects the first one's tokens. mLoading is cleared
     * here whatever the response, which ends the loading state that initData starts; the other
     * loads in initData do not touch it.
     */
    private fun getDefaultCard() {
        ioScope.launch {
            val response = mCardRepository.loadCard("KK")
            if (response.isSuccessful) {
                val accounts = response.accounts

                if (accounts != null && accounts.size > 0) {
                    mCardSelected.postValue(accounts[0].tokens)
                }
            }

            mLoading.postValue(false)
        }
    }

    /**
     * Resets every per-checkout choice and discount amount to empty or zero. It uses setValue, so
     * it must run on the main thread.
     */
    private fun initPurchase() {
        mSelectedMethodName.value = ""

        mCouponList.clear()
        mCouponSelected.value = null
        mGiftCardList.clear()
        mGiftCardListSelected.clear()
        mDonateList.clear()
        isCouponListVisible.value = false

        mDeliveryInfo = null

        mCouponPrice.value = 0.0
        mGKPrice.value = 0.0
        mPointPrice.value = 0.0
        mPointUsed.value = 0


        isCanPayment.value = false
    }

    /**
     * Prepares checkout for the cart at mItemPositionPayment. The reset comes first so the first
     * calTotalPriceToPay sees no discounts; for example, subtotal 100 and VAT 10 give 110. The
     * five loads then run as separate coroutines and can finish in any order. Cashback is rounded
     * with roundToLong, so 12.5 becomes 13.
     */
    fun initData() {
        initPurchase()

        mLoading.value = true

        mCurrentCart.value = getCurrentCart()
        calTotalPriceToPay()

        getCouponList()
        getGiftCardList()
        getPoint()
        getExchangeRatePoint()
        getDefaultCard()

        mCashback.postValue(mCurrentCart.value?.totalCashBachPoint?.roundToLong() ?: 0L)
    }

    /**
     * Head of the recalculation chain. Each step applies its amount inside withContext(ioContext)
     * and starts the next step only after that returns. The order is coupon, gift cards, points,
     * then total, so a coupon change also refreshes every later amount.
     */
    fun calCouponPrice(couponSelected: CouponModel?) {
        uiScope.launch {
            withContext(ioContext) {
                applyCouponPrice(couponSelected)
            }

            calGiftCardPrice(mGiftCardListSelected)
        }
    }

    /**
     * Re-applies the gift cards, then re-runs the point step with the points already in
     * mPointUsed.
     */
    fun calGiftCardPrice(giftCardList: ArrayList<GiftCardModel>?) {
        uiScope.launch {
            withContext(ioContext) {
                applyGiftCardPrice(giftCardList)
            }

            calPointPrice(mPointUsed.value)
        }
    }

    /**
     * Applies the point amount, then recomputes the total, so the total always reads the new
     * mPointPrice.
     */
    fun calPointPrice(pointUsed: Long?) {
        uiScope.launch {
            withContext(ioContext) {
                applyPointPrice(pointUsed)
            }

            calTotalPriceToPay()
        }
    }

    /**
     * Example: subtotal 100, VAT 10, coupon 5 and gift cards 20 give mTotalPriceNotPoint 85.0.
     * Points worth 15 then leave 70.0, and donations are added on top. Donations are computed on
     * the pre-discount 110, not on 85. The method ends by re-evaluating isCanPayment, because a
     * total of 0.0 lifts the card requirement.
     */
    fun calTotalPriceToPay() {
        val subTotal = getCurrentCart().subTotal ?: 0.0
        val vat = getCurrentCart().vat ?: 0.0

        val couponPrice = mCouponPrice.value ?: 0.0
        val gkPrice = mGKPrice.value ?: 0.0
        val pointPrice = mPointPrice.value ?: 0.0

        val priceAndVat = getPriceAndVat()

        mTotalPriceNotPoint = Utils.getDouble2DecimalRoundingHALFUP(subTotal + vat - couponPrice - gkPrice)

        mTotalPriceToPay.value = mTotalPriceNotPoint - pointPrice + getSumDonate(priceAndVat)

        checkToEnablePayment()
    }

    /**
     * Subtotal plus VAT rounded half-up to two decimals, ignoring every discount.
     */
    fun getPriceAndVat(): Double {
        val subTotal = getCurrentCart().subTotal ?: 0.0
        val vat = getCurrentCart().vat ?: 0.0

        return Utils.getDouble2DecimalRoundingHALFUP(subTotal + vat)
    }

    /**
     * FIXED adds its amount, PERCENT adds that share of totalPrice, ROUND adds what is needed to
     * reach the next whole number, and other types add nothing. For 12.30 with one cause of each
     * type, FIXED 2 and PERCENT 10, the sum is 2 + 1.23 + about 0.70 = 3.93. A null amount or
     * percent throws inside the try, which ends the loop and returns the sum gathered so far.
     */
    private fun getSumDonate(totalPrice: Double): Double {
        var sumDonate = 0.0

        try {
            for (cause in mDonateList) {
                if (cause.type != null) {
                    when (cause.type) {
                        "FIXED" -> sumDonate += cause.amount!!
                        "PERCENT" -> sumDonate += Utils.getDouble2DecimalRoundingHALFUP(cause.percent!! / 100.0 * totalPrice)
                        "ROUND" -> {
                            // Donates the difference up to the next whole amount
                            if (totalPrice > 0) {
                                // The fractional part of the price; a whole price gives 0.0 and
                                // adds nothing.
                                val value = totalPrice - totalPrice.toInt()

                                if (value != 0.0) {
                                    sumDonate += 1 - value
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return sumDonate
    }

    /**
     * Converts the chosen account to card tokens and re-checks whether payment can be enabled.
     */
    fun handleCardSelected(account: LantaRexAccount?) {
        mCardSelected.value = CommonUtils.convertToCardModel(account)

        checkToEnablePayment()
    }

    /**
     * Runs applyDeliveryMethod in an ioScope coroutine and returns at once.
     */
    fun handleDeliveryMethod(deliveryInfo: DeliveryInfo?) {
        ioScope.launch {
            applyDeliveryMethod(deliveryInfo)
        }
    }

    /**
     * Upper bound on the points the user may spend: the pre-point total converted with
     * mExchangeRate, capped by the balance. For 85.0 at a rate of 100, 8,500 points are needed. A
     * balance of 3,000 returns 3,000, and a balance of 10,000 returns 8,500.
     */
    fun getMaxPointSendToDialog(): Long {
        val pointTotal = (mTotalPriceNotPoint * mExchangeRate).roundToLong()

        return if (pointTotal > mPointBalance) {
            mPointBalance.toLong()
        } else {
            pointTotal
        }
    }

    /**
     * With delivery info set, a total of exactly 0.0 enables payment even with no card. The check
     * runs in ioScope, so the result arrives by postValue after this method returns.
     */
    internal fun checkToEnablePayment() {
        ioScope.launch {
            if (mDeliveryInfo == null || (mCardSelected.value == null && mTotalPriceToPay.value != 0.0)) {
                isCanPayment.postValue(false)
            } else {
                isCanPayment.postValue(true)
            }
        }
    }

    /** Replaces the cart list on the main thread, where the adapters read it. */
    private suspend fun replaceCartList(carts: List<Cart>) {
        withContext(Dispatchers.Main) {
            mCartList.clear()
            mCartList.addAll(carts)
        }
    }

    /**
     * A non-empty result replaces mCartList before -1 is posted, because replaceCartList suspends
     * until the main-thread swap is done. An empty list sets mEmpty, a null result changes
     * nothing, and the cart-count broadcast is sent on every outcome.
     */
    fun getMyCart(fkUserLogin: Long) {
        mLoading.value = true

        ioScope.launch {
            val response = mCartRepository.getMyCart(fkUserLogin)

            mLoading.postValue(false)

            if (response.isSuccessful) {
                val dataArray = response.result
                dataArray?.let {
                    if (dataArray.size > 0) {
                        mEmpty.postValue(false)
                        replaceCartList(dataArray)
                        mCartItemPositionChange.postValue(-1)
                    } else {
                        mEmpty.postValue(true)
                    }
                }
            } else {
                // On a reload response, the retry goes through refreshCartAfterGetMyCart on uiScope
                // and the error message is still posted.
                if (response.isReload) {
                    uiScope.launch {
                        refreshCartAfterGetMyCart()
                    }
                } else {
                    mEmpty.postValue(true)
                }
                mMessage.postValue(response.message)
            }

            sendBroadcast("key_update_number_product")
        }
    }

    /**
     * Only reports a failure message; mCartList is not reloaded here.
     */
    fun addProduct(product: BaseProductItem) {
        mLoading.value = true
        ioScope.launch {
            val response = mCartRepository.addProduct(product)

            if (!response.isSuccessful) {
                mMessage.postValue(response.message)
            }

            mLoading.postValue(false)
        }
    }

    /**
     * On success, replaces the list with the carts the server returns. An empty result also sets
     * mEmpty, but a non-empty one does not clear it. A reload response triggers
     * refreshCartAfterModify and still posts the message.
     */
    fun modifyQuantity(cartId: Int, product: UpdateQuantity, version: Int) {
        mLoading.value = true
        ioScope.launch {
            val response = mCartRepository.modifyQuantity(cartId, version, product)

            if (response.isSuccessful) {
                val dataArray = response.result
                dataArray?.let {
                    replaceCartList(dataArray)
                    mCartItemPositionChange.postValue(-1)
                    sendBroadcast("key_update_number_product")
                    if (dataArray.size == 0) {
                        mEmpty.postValue(true)
                    }
                }
            } else {
                if (response.isReload) {
                    uiScope.launch {
                        refreshCartAfterModify()
                    }
                }

                mMessage.postValue(response.message)
            }

            mLoading.postValue(false)
        }
    }

    /**
     * Same flow as modifyQuantity for removing one cart item, with refreshCartAfterDelete as the
     * reload step.
     */
    fun deleteProduct(cartItemId: Int, version: Int) {
        mLoading.value = true
        ioScope.launch {
            val response = mCartRepository.deleteProduct(cartItemId, version)

            if (response.isSuccessful) {
                val dataArray = response.result
                if (dataArray != null) {
                    replaceCartList(dataArray)
                    mCartItemPositionChange.postValue(-1)

                    sendBroadcast("key_update_number_product")

                    if (dataArray.size == 0) {
                        mEmpty.postValue(true)
                    }
                }
            } else {
                if (response.isReload) {
                    uiScope.launch {
                        refreshCartAfterDelete()
                    }
                }

                mMessage.postValue(response.message)
            }

            mLoading.postValue(false)
        }
    }

    fun getQuantityCart(userId: Long) {
        ioScope.launch {
            val response = mCartRepository.getQuantityCart(userId)

            response.isSuccessful
        }
    }

    /**
     * Success posts isReadyForPayment. Failure posts the message and the out-of-stock broadcast,
     * and a reload response also runs ValidateCartAction on uiScope.
     */
    fun validateCart(version: Version) {
        mLoading.value = true

        ioScope.launch {
            val response = mCartRepository.validateCart(version)

            if (response.isSuccessful) {
                isReadyForPayment.postValue(true)
            } else {
                if (response.isReload) {
                    uiScope.launch {
                        ValidateCartAction(this@MyCartViewModel).run()
                    }
                }

                mMessage.postValue(response.message)
                sendBroadcast("action_reload_out_of_stock_product")
            }

            mLoading.postValue(false)
        }
    }

    /**
     * Puts the receiver and store-location fields of mDeliveryInfo into a JSON string.
     * receiveMethod is included only when deliveryType is 2.
     */
    fun getDeliveryInfo(): String {
        val prams = JsonObject()
        prams.addProperty("receiverName", mDeliveryInfo?.name)
        prams.addProperty("receiverPhone", mDeliveryInfo?.phone)
        prams.addProperty("receiverAddress", mDeliveryInfo?.address)
        prams.addProperty("deliveryDate", mDeliveryInfo?.deliveryTimestamp)

        if (mDeliveryInfo?.deliveryType == 2) {
            prams.addProperty("receiveMethod", mDeliveryInfo?.receiveMethod)
        }

        prams.addProperty("businessLocationId", mDeliveryInfo?.storeLocationId)
        prams.addProperty("businessLocation", mDeliveryInfo?.storeLocationAddress)

        return prams.toString()
    }

    fun isVirtualProduct(): Boolean {
        return getCurrentCart().isVirtual ?: false
    }

    /**
     * Builds one JSON object per paid item. The id falls back to -1 and the quantity to 1 when
     * null, and isVirtual appears only for virtual carts. Attribute groups with no selected value
     * are left out. Only JSONException is caught, so listAttribute, lstAttributeValue and each
     * selected flag must be non-null.
     */
    fun generateProductParam(): String {
        val isVirtual = isVirtualProduct()
        val productsPayment = JSONArray()
        val currentCheckOut = getPaymentList()
        currentCheckOut?.let {
            for (product in currentCheckOut) {
                val productPayment = JSONObject()
                val attributes = JSONArray()
                try {
                    productPayment.put("productId", product.idProducts ?: -1)
                    productPayment.put("quantity", product.quantity ?: 1)
                    if (isVirtual) {
                        productPayment.put("isVirtual", isVirtual)
                    }
                    product.listAttribute!!.forEach {
                        val groupAttr = JSONObject()
                        val attrValues = JSONArray()
                        groupAttr.put("name", it.name)
                        groupAttr.put("type", it.type)
                        for (item in it.lstAttributeValue!!) {
                            if (item.selected!!) {
                                val value = JSONObject()
                                value.put("valueAttribute", item.valueAttribute)
                                value.put("priceByAttribute", item.priceByAttribute)
                                attrValues.put(value)
                            }
                        }
                        if (attrValues.length() > 0) {
                            groupAttr.put("lstAttributeValue", attrValues)
                            attributes.put(groupAttr)
                        }
                    }
                    productPayment.put("listAttribute", attributes)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                productsPayment.put(productPayment)
            }
        }
        return productsPayment.toString()
    }


    /**
     * Gives an empty JSON array when no coupon is selected, otherwise a one-element array with the
     * coupon's id and type.
     */
    fun generateCouponParams(): String {
        val couponPaymentList = JSONArray()
        if (mCouponSelected.value == null) {
            return couponPaymentList.toString()
        }

        val extra = JSONObject()
        try {
            extra.put("idCouponsTransaction", mCouponSelected.value?.idCampaignSpecail)
            extra.put("couponType", mCouponSelected.value?.couponType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        couponPaymentList.put(extra)
        return couponPaymentList.toString()
    }


    /**
     * Lists how much of each selected card is spent, in order, against subtotal plus VAT minus the
     * coupon. Example: 110 with a coupon of 5 leaves 105. A card of 60 leaves 45 and is sent in
     * full; a card of 80 drives the remainder to -35, so only 45 is sent and the loop stops. Cards
     * worth 0 are skipped.
     */
    fun generateGiftCardParams(): String {
        val productPrice = getCurrentCart().subTotal ?: 0.0
        val vat = getCurrentCart().vat ?: 0.0
        val giftKardAmount = mGKPrice.value ?: 0.0
        val couponAmount = mCouponPrice.value ?: 0.0

        var priceAndVat = Utils.getDouble2DecimalRoundingHALFUP(productPrice + vat)

        val giftCardParams = JSONArray()

        try {
            if (giftKardAmount <= 0 || mGiftCardListSelected.size == 0) {
                return giftCardParams.toString()
            }

            priceAndVat = Utils.getDouble2DecimalRoundingHALFUP(priceAndVat - couponAmount)

            for (giftCard in mGiftCardListSelected) {
                // cert_value is a string. A non-numeric value throws, is caught below, and the
                // array built so far is returned.
                var amount = Utils.getDouble2DecimalRoundingHALFUP((giftCard.cert_value ?: "0.0").toDouble())

                if (amount == 0.0) {
                    continue
                }

                priceAndVat = Utils.getDouble2DecimalRoundingHALFUP(priceAndVat - amount)

                val gkParams = JSONObject()
                gkParams.put("transId", giftCard.id)
                gkParams.put("currency", giftCard.currency)

                if (priceAndVat >= 0) {
                    gkParams.put("amount", amount)
                } else {
                    gkParams.put("amount", Utils.getDouble2DecimalRoundingHALFUP(amount + priceAndVat))
                }

                gkParams.put("typeGift", giftCard.type)
                gkParams.put("userId", Constant.uid)

                giftCardParams.put(gkParams)

                if (priceAndVat <= 0) {
                    break
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return giftCardParams.toString()
    }

    /**
     * Uses a random order id and picks the channel by account type: KK gives 4, BA gives 5, CC
     * gives 10, and anything else gives 9. With no card selected, it returns an empty JSON object.
     */
    fun generateKardInfoParam(): String {
        val random = Random()
        val orderId = random.nextInt(Int.MAX_VALUE).toString()
        var channelType = 9
        val orderInfo = JSONObject()
        if (mCardSelected.value == null) {
            return orderInfo.toString()
        }
        when (mCardSelected.value!!.accountType) {
            "KK" -> channelType = 4
            "BA" -> channelType = 5
            "CC" -> channelType = 10
        }
        try {
            orderInfo.put("token", Constant.token)
            orderInfo.put("deviceID", Constant.deviceId)
            orderInfo.put("orderID", orderId)
            orderInfo.put("cardToken", mCardSelected.value!!.tokenValue)
            orderInfo.put("amount", mTotalPriceToPay.value)
            orderInfo.put("channel", channelType)
            orderInfo.put("userApp", Constant.uid)
            orderInfo.put("fkUserId", getFkMerchant())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return orderInfo.toString()
    }

    fun generateUserInfoParam(): String {
        val userId = JSONObject()
        try {
            userId.put("token", Constant.token)
            userId.put("deviceID", Constant.deviceId)
            userId.put("userIdReceiver", Constant.uid.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return userId.toString()
    }


    /**
     * Coupon and gift-card parts become null when their arrays are empty; points default to 0 and
     * the cart version to -1.
     */
    private fun generateGetCashBackRequestModel(): GetCashBackByCartRequestModel {
        val orderDetail = generateProductParam()
        val couponUsed = if (generateCouponParams().isEmptyArray()) null else generateCouponParams()
        val gkUsed = if (generateGiftCardParams().isEmptyArray()) null else generateGiftCardParams()
        val userInfo = generateUserInfoParam()

        val fkUser = getFkMerchant()
        val usePoint = mPointUsed.value ?: 0L
        val version = mCurrentCart.value?.version ?: -1

        return GetCashBackByCartRequestModel(orderDetail, couponUsed, gkUsed, userInfo, 0.0, fkUser, usePoint, version)
    }
}
