/*
 * Drives a scan-to-pay checkout: a scanned code is validated, coupon, gift card, point and
 * donation deductions are worked out against the returned order, and the result is sent as one
 * payment request. The stored validation response feeds every later step with the subtotal, VAT,
 * merchant id and product list. Price updates run as a chain: calCouponPrice ends by calling
 * calGiftCardPrice, which calls calPointPrice, which calls calTotalPriceToPay, so changing an
 * earlier deduction recomputes the later ones. Repository calls run on ioScope and publish through
 * postValue into private MutableLiveData exposed as read-only LiveData, while MediatorLiveData
 * fields derive the card, payment and cashback flags.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.AirPayType
import com.lantarex.mvvm.repository.model.CauseItemModel
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.repository.model.PaymentAirPayResponse
import com.lantarex.mvvm.repository.model.Product
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.UserPointModel
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse
import com.lantarex.mvvm.repository.model.getAirPayType
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.mvvm.repository.repo.PaymentRepository
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.mvvm.view.utils.doubleOrString
import com.lantarex.mvvm.view.utils.isEmptyArray
import com.lantarex.utility.Utils

import java.util.ArrayList
import java.util.Random

import kotlin.math.roundToLong

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * validateAirPayCode or setValidateCodeAirPayResponse must run before initCheckoutAirPay and the
 * cal* methods, since merchant id, VAT and products are all read from that response and default to
 * 0 or empty without it.
 */
class ScanToPayViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Used as points per one unit of price: price times rate gives points and points divided by
     * rate gives price. Stays 0.0 until getExchangeRatePoint succeeds.
     */
    var mExchangeRate: Double = 0.0
        private set

    /**
     * Written by getPoint and by the reset branch of calPointPrice; calPointPrice subtracts the
     * points in use from it to get pointAvailable, without changing it.
     */
    var mPointBalance: Long = 0
        private set

    /**
     * Subtotal plus VAT minus coupon and gift cards, before points; only calTotalPriceToPay writes
     * it, and maxPointSendToDialog reads it.
     */
    var mTotalPriceNotPoint: Double = 0.0
        private set

    private val mPaymentRepository = PaymentRepository(application)

    private val mCardRepository = CardRepository(application)

    private val mPointRepository = PointRewardRepository(application)

    /**
     * The public LiveData below reads this lazy value while the ViewModel is constructed, so it
     * exists from the start.
     */
    private val _errorValidateAirPayCode by lazy { MutableLiveData<String>() }

    val errorValidateAirPayCode: LiveData<String> = _errorValidateAirPayCode

    private val _validateCodeAirPayResponse by lazy { MutableLiveData<ValidateCodeAirPayResponse>() }

    val validateCodeAirPayResponse: LiveData<ValidateCodeAirPayResponse> = _validateCodeAirPayResponse

    /**
     * Mirrors whether a card is selected once initCheckoutAirPay has attached _cardSelected as its
     * source.
     */
    private val _paymentAvailable = MediatorLiveData<Boolean>().apply { value = false }

    val paymentAvailable: LiveData<Boolean> = _paymentAvailable

    private val _paymentAirPayResponse by lazy { MutableLiveData<PaymentAirPayResponse>() }

    val paymentAirPayResponse: LiveData<PaymentAirPayResponse> = _paymentAirPayResponse

    private val _couponSelected = MutableLiveData<CouponModel>()

    val couponSelected: LiveData<CouponModel> = _couponSelected

    /**
     * Replaced as a whole by getCouponList from an IO coroutine.
     */
    val mCouponList = ArrayList<CouponModel>()

    private val _couponPrice by lazy { MutableLiveData(0.0) }

    val couponPrice: LiveData<Double> = _couponPrice

    private val _isCouponListVisible = MutableLiveData(false)

    val isCouponListVisible: LiveData<Boolean> = _isCouponListVisible

    /**
     * Only set for coupon type 3, as the number of gift items earned.
     */
    private val _productGiftQuantity = MutableLiveData(0)

    val productGiftQuantity: LiveData<Int> = _productGiftQuantity

    val mGiftCardList = ArrayList<GiftCardModel>()

    /**
     * Holds the list passed to calGiftCardPrice itself, not a copy; initPurchase and an empty
     * selection clear it.
     */
    var mGiftCardListSelected = ArrayList<GiftCardModel>()
        private set

    private val _gKPrice = MutableLiveData(0.0)

    val gKPrice: LiveData<Double> = _gKPrice

    private val _pointModel = MutableLiveData<UserPointModel>()

    val pointModel: LiveData<UserPointModel> = _pointModel

    private val _pointPrice = MutableLiveData(0.0)

    val pointPrice: LiveData<Double> = _pointPrice

    private val _pointAvailable = MutableLiveData(0L)

    val pointAvailable: LiveData<Long> = _pointAvailable

    private val _pointUsed = MutableLiveData(0L)

    val pointUsed: LiveData<Long> = _pointUsed

    /**
     * Total after points but without donations; each new value triggers a cashback lookup through
     * _updateCashBack.
     */
    private val _totalPriceToPayNoCauseToFund by lazy { MutableLiveData<Double>() }

    /**
     * Total after all deductions plus donations; this is the amount placed in the card payload.
     */
    private val _totalPriceToPay by lazy { MutableLiveData<Double>() }

    val totalPriceToPay: LiveData<Double> = _totalPriceToPay

    private val _subTotal = MutableLiveData<Double>()

    val subTotal: LiveData<Double> = _subTotal

    private val _cashBack = MutableLiveData(0L)

    val cashBack: LiveData<Long> = _cashBack

    private val _visibleCashBack = MediatorLiveData<Boolean>().apply { value = false }

    val visibleCashBack: LiveData<Boolean> = _visibleCashBack

    /**
     * Its own value always stays false; it exists so getCashBack runs on each change of
     * _totalPriceToPayNoCauseToFund, which happens only while updateCashBack is observed, as
     * MediatorLiveData sources are active only then.
     */
    private val _updateCashBack = MediatorLiveData<Boolean>().apply { value = false }

    val updateCashBack: LiveData<Boolean> = _updateCashBack

    private val _cardSelected by lazy { MutableLiveData<Tokens>() }

    val cardSelected: LiveData<Tokens> = _cardSelected

    private val _enableSelectCard = MediatorLiveData<Boolean>().apply { value = false }

    val enableSelectCard: LiveData<Boolean> = _enableSelectCard

    /**
     * Read by getSumDonate; the type of each entry decides how it adds to the total.
     */
    var mDonateList = ArrayList<CauseItemModel>()

    /**
     * 0.0 while no response or order is stored.
     */
    val orderVat: Double
        get() = _validateCodeAirPayResponse.value?.order?.vat ?: 0.0

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun setValidateCodeAirPayResponse(response: ValidateCodeAirPayResponse) {
        _validateCodeAirPayResponse.value = response
    }

    fun setSubTotal(value: Double?) {
        // A null subtotal counts as 0.0 in every later calculation.
        _subTotal.value = value ?: 0.0
    }

    fun setCard(token: Tokens) {
        _cardSelected.value = token
    }

    /**
     * Shows loading, then asks the repository to validate the code off the main thread. A
     * successful response is stored; only an unpaid-order QR code also supplies the subtotal,
     * other types need setSubTotal. A failure posts the message, or an empty text, to
     * errorValidateAirPayCode.
     */
    fun validateAirPayCode(code: String) {
        mLoading.value = true
        ioScope.launch {
            val response = mPaymentRepository.validateAirPayCode(code)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                response.result?.run {
                    _validateCodeAirPayResponse.postValue(this)
                    when (this.getAirPayType()) {
                        AirPayType.UNPAID_ORDER_QR_CODE -> _subTotal.postValue(this.order?.subTotal ?: 0.0)
                        else -> return@launch
                    }
                }
            } else _errorValidateAirPayCode.postValue(response.message ?: "")
        }
    }

    /**
     * Resets deductions, then starts the coupon, gift card, point, rate and default-card requests
     * in parallel; calTotalPriceToPay runs at once with the reset values, before any of them
     * return.
     */
    fun initCheckoutAirPay() {
        initPurchase()
        getCouponList()
        getGiftCardList()
        getPoint()
        getExchangeRatePoint()
        calTotalPriceToPay()
        initObserverForCashback()

        // Keeps a card already chosen with setCard instead of replacing it with the default one.
        if (_cardSelected.value == null) getDefaultCard()

        // A card can only be picked for a merchant payment that has none yet
        _enableSelectCard.removeSource(_cardSelected)
        _enableSelectCard.addSource(_cardSelected) {
            _enableSelectCard.value = it == null
                    && _validateCodeAirPayResponse.value.getAirPayType() == AirPayType.MERCHANT_DETAIL
        }

        // Removing before adding lets initCheckoutAirPay run again: addSource throws when a source
        // already added is added again with a different observer, and each call passes a new
        // lambda.
        _paymentAvailable.removeSource(_cardSelected)
        _paymentAvailable.addSource(_cardSelected) { _paymentAvailable.value = it != null }
    }

    /**
     * Clears the user's previous deductions with direct setValue, so it must run on the main
     * thread; the fetched coupon and gift card lists and cashback are left as they are.
     */
    private fun initPurchase() {
        mGiftCardListSelected.clear()
        mDonateList.clear()
        _couponSelected.value = null
        _couponPrice.value = 0.0
        _gKPrice.value = 0.0
        _pointPrice.value = 0.0
        _pointUsed.value = 0L
    }

    /**
     * Shows cashback only above zero, and fetches fresh cashback points whenever the total without
     * donations changes.
     */
    private fun initObserverForCashback() {
        _visibleCashBack.removeSource(_cashBack)
        _visibleCashBack.addSource(_cashBack) {
            _visibleCashBack.value = it > 0
        }

        _updateCashBack.removeSource(_totalPriceToPayNoCauseToFund)
        _updateCashBack.addSource(_totalPriceToPayNoCauseToFund) {
            getCashBack(it)
        }
    }

    /**
     * The result is accepted only if its text parses as a Double; it is then rounded to whole
     * points, so 12.5 becomes 13. Failures go to mMessage.
     */
    private fun getCashBack(amount: Double) {
        ioScope.launch {
            val response = mPointRepository.getCashbackPointsByAmount(fkMerchant, amount)
            if (response.isSuccessful) {
                response.result?.let {
                    if (it.toString().doubleOrString() is Double) {
                        _cashBack.postValue((it as Double).roundToLong())
                    }
                }
            } else mMessage.postValue(response.message ?: "")
        }
    }

    /**
     * A failed request or a null result leaves the previous list in place.
     */
    private fun getCouponList() {
        ioScope.launch {
            val response = mCardRepository.getCouponList(Constant.uid, arrayIdProduct, fkMerchant)
            if (response.isSuccessful) {
                response.result?.run {
                    mCouponList.clear()
                    mCouponList.addAll(this)
                }
            }
        }
    }

    /**
     * 0 when no validation response is stored.
     */
    private val fkMerchant: Long
        get() = _validateCodeAirPayResponse.value?.merchantId ?: 0

    // Comma-separated product ids of the order, or null when there are none
    private val arrayIdProduct: String?
        get() = ArrayList<String>().apply {
            // Products with ids 5 and 9 give the text 5,9.
            productList.forEach { add(it.productID.toString()) }
        }.run {
            if (isNullOrEmpty()) null else StringUtils.join(this, ",")
        }

    /**
     * Like getCouponList, the old list survives a failed request.
     */
    private fun getGiftCardList() {
        ioScope.launch {
            val response = mCardRepository.getGiftCardList(Constant.uid, fkMerchant)
            if (response.isSuccessful) {
                response.result?.run {
                    mGiftCardList.clear()
                    mGiftCardList.addAll(this)
                }
            }
        }
    }

    /**
     * Only the first point record is used; it sets the model, the points shown as available and
     * the balance used by later point checks.
     */
    private fun getPoint() {
        ioScope.launch {
            val response = mPointRepository.getPoint(Constant.uid)
            if (response.isSuccessful) {
                response.result?.firstOrNull()?.run {
                    _pointModel.postValue(this)
                    _pointAvailable.postValue(currentPoint)
                    mPointBalance = currentPoint
                }
            }
        }
    }

    /**
     * Rate from USD to POINT, used for every conversion between price and points.
     */
    private fun getExchangeRatePoint() {
        ioScope.launch {
            val response = mPointRepository.getExchangeRate("USD", "POINT")
            if (response.isSuccessful) {
                response.result?.run { mExchangeRate = this }
            }
        }
    }

    /**
     * Caps the points offered by both the remaining price and the balance. Example: remaining
     * 12.50 at rate 100 gives 1250 points; with a balance of 800 the result is 800. toLong drops
     * any fraction.
     */
    val maxPointSendToDialog: Long
        get() {
            val pointExch = (mTotalPriceNotPoint * mExchangeRate).toLong()
            return when {
                pointExch > mPointBalance -> mPointBalance
                else -> pointExch
            }
        }

    /**
     * Picks the tokens of the first returned account of the KK or CC types; an empty list posts
     * null, which turns paymentAvailable false. Loading is cleared whatever the outcome.
     */
    private fun getDefaultCard() {
        ioScope.launch {
            val response = mCardRepository.loadCard(arrayOf("KK", "CC"))
            if (response.isSuccessful) {
                response.accounts?.run {
                    if (size > 0) _cardSelected.postValue(this[0].tokens)
                    else _cardSelected.postValue(null)
                }
            }
            mLoading.postValue(false)
        }
    }

    /**
     * Example: subtotal 20, VAT 2, coupon 3 and gift cards 5 give 14.00; points worth 4 leave 10,
     * and one FIXED donation of 1.5 makes totalPriceToPay 11.5 while the no-donation total stays
     * 10. Results are posted, so readers see them only after the main thread applies them.
     */
    fun calTotalPriceToPay() {
        val subTotal = _subTotal.value ?: 0.0
        val couponPrice = _couponPrice.value ?: 0.0
        val orderVat = this.orderVat
        val gKPrice = _gKPrice.value ?: 0.0
        val pointPrice = _pointPrice.value ?: 0.0

        mTotalPriceNotPoint = Utils.getDouble2DecimalRoundingHALFUP(subTotal + orderVat - couponPrice - gKPrice)

        val totalPriceCauseToFund = mTotalPriceNotPoint - pointPrice

        _totalPriceToPay.postValue(totalPriceCauseToFund + getSumDonate(priceAndVat))

        _totalPriceToPayNoCauseToFund.postValue(mTotalPriceNotPoint - pointPrice)
    }

    /**
     * Subtotal plus VAT, before any deduction; donations are computed on this.
     */
    val priceAndVat: Double
        get() = Utils.getDouble2DecimalRoundingHALFUP((_subTotal.value ?: 0.0) + orderVat)

    // Sum of the selected donations; ROUND tops the total up to the next whole amount
    private fun getSumDonate(totalPrice: Double): Double {
        // PERCENT 10 on 22.40 adds 2.24, FIXED adds its amount, ROUND on 22.40 adds about 0.60,
        // and unknown types add nothing. A missing percent or amount throws, which is caught, so
        // the sum so far is returned and later entries are skipped.
        var sum = 0.0
        try {
            for (i in mDonateList.indices) {
                when (mDonateList[i].type) {
                    "PERCENT" -> sum += Utils.getDouble2DecimalRoundingHALFUP(
                        mDonateList[i].percent!! / 100.0
                                * totalPrice
                    )
                    "FIXED" -> sum += mDonateList[i].amount!!
                    "ROUND" -> if (totalPrice > 0) {
                        val dec = totalPrice - totalPrice.toInt()
                        if (dec != 0.0) sum += 1 - dec
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sum
    }

    /**
     * A null coupon clears the coupon state. Otherwise the prices of matching products, with tax
     * added, form the base the coupon discounts. Example: discount price 10 with 10 percent tax
     * and quantity 2 gives 22; type 2 at 20 percent gives 4.4, capped by maxOff 3 to 3; types 4
     * and 5 give the voucher amount, capped at 22; other types give 0.
     */
    fun calCouponPrice(couponSelected: CouponModel?) {
        uiScope.launch {
            withContext(ioContext) {
                if (couponSelected == null) {
                    _couponSelected.postValue(null)
                    _couponPrice.postValue(0.0)
                    _isCouponListVisible.postValue(false)
                } else {
                    // productList is never null, so this block always runs for a non-null coupon.
                    productList?.run {
                        var totalPriceProduct = 0.0
                        var quantities = 0
                        var discount: Double
                        this.forEach {
                            // An idProduct of -1 matches every product.
                            if (it.productID == couponSelected.idProduct || couponSelected.idProduct == -1) {
                                discount = it.discountPrice ?: 0.0
                                val taxPercent = it.taxPercent
                                    ?: _validateCodeAirPayResponse.value?.order?.taxPercent ?: 0.0
                                if (taxPercent > 0.0) {
                                    val taxValue = taxPercent / 100
                                    discount *= 1 + taxValue
                                }
                                // Sums the quantities of all matching products; the type 3 gift
                                // quantity is worked out from it.
                                val quantity = it.quantity ?: 0
                                quantities += quantity
                                totalPriceProduct += discount * quantity
                            }
                        }

                        // A coupon for every product applies to the whole order
                        if (couponSelected.idProduct != null && couponSelected.idProduct == -1)
                            // A coupon for every product discounts subtotal plus VAT rather than
                            // the summed product prices.
                            totalPriceProduct = Utils.getDouble2DecimalRoundingHALFUP((_subTotal.value
                                ?: 0.0) + orderVat)

                        var totalPriceCoupon = 0.0
                        when (couponSelected.couponType) {
                            2 -> {
                                val percent: Double = couponSelected.percentOff ?: 0.0
                                val maxOff = couponSelected.maxOff ?: 0.0
                                totalPriceCoupon = totalPriceProduct * percent / 100
                                if (totalPriceCoupon >= maxOff)
                                    totalPriceCoupon = maxOff
                            }
                            4, 5 -> {
                                totalPriceCoupon = couponSelected.voucherAmount ?: 0.0
                                if (totalPriceCoupon > totalPriceProduct)
                                    totalPriceCoupon = totalPriceProduct
                            }
                        }
                        totalPriceCoupon = Utils.getDouble2DecimalRoundingHALFUP(totalPriceCoupon)

                        _couponPrice.postValue(totalPriceCoupon)

                        if (couponSelected.couponType != 3) {
                            _isCouponListVisible.postValue(false)
                        } else {
                            _isCouponListVisible.postValue(true)
                            val quantitygift = couponSelected.quantitygift ?: 0
                            val quantityBuy = couponSelected.quantityBuy ?: 0
                            // Integer division: buy 2 get 1 with 5 items bought gives 5 * 1 / 2 =
                            // 2 gift items; a missing or zero quantityBuy gives 0.
                            _productGiftQuantity.postValue(if (quantityBuy > 0) quantities * quantitygift / quantityBuy else 0)
                        }
                        _couponSelected.postValue(couponSelected)
                    }
                }
            }

            // Runs after the IO block finishes, so gift cards are re-capped against the new coupon
            // price.
            calGiftCardPrice(mGiftCardListSelected)
        }
    }

    private val productList: ArrayList<Product>
        get() = _validateCodeAirPayResponse.value?.order?.products ?: ArrayList()

    /**
     * Cards without a cert_value are skipped; the sum is capped at subtotal plus VAT minus coupon.
     * Example: cards of 10 and 15 against 22.00 remaining give 22.00. Afterwards points are
     * recomputed with the points currently used.
     */
    fun calGiftCardPrice(giftCardListSelected: ArrayList<GiftCardModel>?) {
        uiScope.launch {
            withContext(ioContext) {
                var gKPrice = 0.0

                if (!giftCardListSelected.isNullOrEmpty()) {
                    giftCardListSelected.forEach {
                        gKPrice += it.cert_value?.toDouble() ?: return@forEach
                    }

                    gKPrice = Utils.getDouble2DecimalRoundingHALFUP(gKPrice)
                    val totalPrice = _subTotal.value ?: 0.0
                    val orderVat = this@ScanToPayViewModel.orderVat
                    val couponPrice = _couponPrice.value ?: 0.0
                    val totalPriceToPay = Utils.getDouble2DecimalRoundingHALFUP(totalPrice + orderVat - couponPrice)

                    if (gKPrice > totalPriceToPay)
                        gKPrice = totalPriceToPay

                    _gKPrice.postValue(gKPrice)
                    // Keeps the caller's list itself, so later changes to it by the caller show
                    // here too.
                    mGiftCardListSelected = giftCardListSelected
                } else {
                    _gKPrice.postValue(0.0)
                    mGiftCardListSelected.clear()
                }
            }

            calPointPrice(_pointUsed.value)
        }
    }

    /**
     * Example: rate 100, 1500 points requested and 12.00 remaining after coupon and gift cards, so
     * at most 1200 points fit; pointUsed becomes 1200 and pointPrice 12.00. A request of 500
     * points gives 5.00. Null or non-positive points reset the point state.
     */
    fun calPointPrice(points: Long?) {
        uiScope.launch {
            withContext(ioContext) {
                if (points != null && points > 0) {
                    val totalPrice = _subTotal.value ?: 0.0
                    val orderVat = this@ScanToPayViewModel.orderVat
                    val couponPrice = _couponPrice.value ?: 0.0
                    val gKPrice = _gKPrice.value ?: 0.0

                    var pointPrice = Utils.getDouble2DecimalRoundingHALFUP(
                        points / mExchangeRate)
                    val totalPriceToPay = Utils.getDouble2DecimalRoundingHALFUP(
                        totalPrice + orderVat - couponPrice - gKPrice)
                    val totalPointCanPay = (mExchangeRate * totalPriceToPay).toLong()

                    // Points are capped to what the remaining price can absorb
                    if (points > totalPointCanPay) {
                        _pointUsed.postValue(totalPointCanPay)
                        pointPrice = totalPriceToPay
                    } else {
                        _pointUsed.postValue(points)
                    }
                    // The balance itself is not reduced, so repeated calls don't subtract the same
                    // points twice.
                    _pointAvailable.postValue(mPointBalance - minOf(points, totalPointCanPay))
                    _pointPrice.postValue(pointPrice)
                } else {
                    // Restores the balance from the last fetched point record, or 0 if none
                    // arrived.
                    val pointAvailable = _pointModel.value?.currentPoint ?: 0L
                    _pointAvailable.postValue(pointAvailable)
                    mPointBalance = pointAvailable
                    _pointPrice.postValue(0.0)
                    _pointUsed.postValue(0L)
                }
            }

            // Last step of the chain, always run after the IO block.
            calTotalPriceToPay()
        }
    }

    /**
     * Builds each payload and sends them with the subtotal, the points used and the merchant id;
     * empty JSON arrays are sent as null. On success the transaction PIN preference is saved and
     * the first result is posted, otherwise the message goes to mMessage.
     */
    fun processAirPay() {
        mLoading.value = true
        ioScope.launch {
            // getAirPayType is called on the nullable response value.
            val paymentTypePayload = _validateCodeAirPayResponse.value.getAirPayType().name
            val productPayload = if (generateProductParam().isEmptyArray()) null
            else generateProductParam()

            val couponPayload = if (generateCouponParams().isEmptyArray()) null
            else generateCouponParams()

            val giftCardPayload = if (generateGiftCardParams().isEmptyArray()) null
            else generateGiftCardParams()

            val kardInfoPayload = generateKardInfoParam()
            val userInfoPayload = generateUserInfoParam()
            val totalPrice = _subTotal.value ?: 0.0
            val pointPayThisOrder = _pointUsed.value ?: 0L
            val approvedBy = _validateCodeAirPayResponse.value?.airPayConfigurationId
            val orderIdFixBill = _validateCodeAirPayResponse.value?.order?.id

            val payment = mPaymentRepository.paymentAirPay(paymentTypePayload, productPayload,
                couponPayload, giftCardPayload, kardInfoPayload, userInfoPayload, totalPrice, fkMerchant,
                pointPayThisOrder, approvedBy, orderIdFixBill)

            mLoading.postValue(false)

            if (payment.isSuccessful) {
                Utils.savePrefTransactionPIN()
                _paymentAirPayResponse.postValue(payment.result?.get(0))
            } else mMessage.postValue(payment.message ?: "")
        }
    }

    /**
     * One object per product: productId defaults to -1 and quantity to 1, and only selected
     * attribute values are kept. A group with no selected value is left out. A JSONException drops
     * the rest of that product's fields, but the product is still added.
     */
    private fun generateProductParam(): String {
        val products = JSONArray()
        productList.forEach {
            val product = JSONObject()
            val listAttribute = JSONArray()
            try {
                product.put("productId", it.productID ?: -1)
                product.put("quantity", it.quantity ?: 1)

                it.listAttribute?.forEach { attr ->

                    val group = JSONObject()
                    val lstAttribute = JSONArray()
                    group.put("name", attr.name)
                    group.put("type", attr.type)

                    attr.lstAttributeValue!!.forEach { attrValue ->
                        if (attrValue.selected) {
                            val attribute = JSONObject()
                            attribute.put("valueAttribute", attrValue.valueAttribute)
                            attribute.put("priceByAttribute", attrValue.priceByAttribute)

                            lstAttribute.put(attribute)
                        }
                    }

                    if (lstAttribute.length() > 0) {
                        group.put("lstAttributeValue", lstAttribute)
                        listAttribute.put(group)
                    }
                }

                product.put("listAttribute", listAttribute)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            products.put(product)
        }
        return products.toString()
    }

    /**
     * Gives an empty array when no coupon is selected, otherwise a one-element array with the
     * coupon's transaction id and type.
     */
    private fun generateCouponParams(): String {
        val couponParams = JSONArray()

        if (_couponSelected.value == null) return couponParams.toString()

        val coupon = JSONObject()
        try {
            coupon.put("idCouponsTransaction", _couponSelected.value?.idCampaignSpecail)
            coupon.put("couponType", _couponSelected.value?.couponType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        couponParams.put(coupon)

        return couponParams.toString()
    }

    /**
     * Gives an empty array when no gift card value or no card is selected.
     */
    private fun generateGiftCardParams(): String {
        val totalPrice = _subTotal.value ?: 0.0
        val vat = orderVat
        val gKPrice = _gKPrice.value ?: 0.0
        val couponPrice = _couponPrice.value ?: 0.0
        val giftCardParams = JSONArray()

        if (gKPrice <= 0.0) return giftCardParams.toString()

        try {
            if (mGiftCardListSelected.size == 0) return giftCardParams.toString()

            // Remaining price before gift cards: subtotal plus VAT, minus coupon.
            var pricePayCurrent = Utils.getDouble2DecimalRoundingHALFUP(
                Utils.getDouble2DecimalRoundingHALFUP(totalPrice + vat) - couponPrice)

            // Gift cards are used in order until the remaining price is covered
            for (giftCard in mGiftCardListSelected) {
                // Example: 22.00 remaining with cards of 10 and 15 sends 10 for the first and 12
                // for the second, then stops; zero-value cards are skipped.
                val price = Utils.getDouble2DecimalRoundingHALFUP(giftCard.cert_value?.toDouble() ?: 0.0)
                if (price != 0.0) {
                    pricePayCurrent = Utils.getDouble2DecimalRoundingHALFUP(pricePayCurrent - price)

                    val card = JSONObject()
                    card.put("transId", giftCard.id)
                    card.put("currency", giftCard.currency)
                    if (pricePayCurrent >= 0.0) card.put("amount", price)
                    else card.put("amount", Utils.getDouble2DecimalRoundingHALFUP(price + pricePayCurrent))
                    card.put("typeGift", giftCard.type)
                    card.put("userId", Constant.uid)
                    giftCardParams.put(card)

                    if (pricePayCurrent <= 0.0) break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return giftCardParams.toString()
    }

    /**
     * Gives an empty object when no card is selected. orderID is a random non-negative int sent as
     * text, and amount is totalPriceToPay, which includes donations.
     */
    private fun generateKardInfoParam(): String {
        val kardInfo = JSONObject()

        if (_cardSelected.value == null) return kardInfo.toString()

        val random = Random()
        val orderId = random.nextInt(Int.MAX_VALUE).toString()
        // Payment channel by account type
        val channel = when (_cardSelected.value!!.accountType) {
            "KK" -> 4
            "BA" -> 5
            "CC" -> 10
            else -> 9
        }
        try {
            kardInfo.put("token", Constant.token)
            kardInfo.put("deviceID", Constant.deviceId)
            kardInfo.put("orderID", orderId)
            kardInfo.put("cardToken", _cardSelected.value?.tokenValue)
            kardInfo.put("amount", _totalPriceToPay.value)
            kardInfo.put("channel", channel)
            kardInfo.put("userApp", Constant.uid)
            kardInfo.put("fkUserId", fkMerchant)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return kardInfo.toString()
    }

    /**
     * Identifies the paying user; the user id is sent as text.
     */
    private fun generateUserInfoParam(): String {
        val userParam = JSONObject()
        try {
            userParam.put("token", Constant.token)
            userParam.put("deviceID", Constant.deviceId)
            userParam.put("userIdReceiver", Constant.uid.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return userParam.toString()
    }

}
