/*
 * Backs the gift card purchase, point redemption and send-to-friend screens. A single GiftCard
 * object in mGiftCardModel is seeded by setupData, changed in place by the price and point
 * methods, and then reposted so observers redraw. Each network call runs through a repository on
 * ioScope. Results go into LiveData with postValue, errors go to mMessage, and mLoading is
 * switched on before the call and off after it. The point math reads mExchangeRate and
 * mPointBalance, which getExchangeRate and getPointBalance fill. paymentGiftCard then uses the
 * card, friend and points chosen by the earlier calls.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.lantarex.globals.Constant
import com.lantarex.item.ItemGiftkardWallet
import com.lantarex.mvvm.repository.model.CardModel
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.repository.model.GiftCardDetailModel
import com.lantarex.mvvm.repository.model.GiftCardPaymentInfo
import com.lantarex.mvvm.repository.model.KardFriendModel
import com.lantarex.mvvm.repository.model.PaymentGKModel
import com.lantarex.mvvm.repository.model.RedeemableLocation
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.mvvm.repository.repo.FriendRepository
import com.lantarex.mvvm.repository.repo.GiftCardRepository
import com.lantarex.mvvm.repository.repo.KonnectZoneRepository
import com.lantarex.mvvm.repository.repo.PaymentRepository
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.mvvm.view.utils.doubleOrString
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import java.math.BigDecimal
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class BuyGKViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each repository is built once in init from the same Application, and every network method
     * below goes through one of them.
     */
    private val mCardRepository: CardRepository
    private val mFriendRepository: FriendRepository
    private val mPaymentRepository: PaymentRepository
    private val pointRepository: PointRewardRepository
    private val mGiftCardRepository: GiftCardRepository
    private val mKonnectZoneRepository: KonnectZoneRepository

    /**
     * The payment screen's working gift card. The price and point methods write its fields
     * directly, then post the same instance again so observers notice the change.
     */
    val mGiftCardModel = MutableLiveData<GiftCard>()
    val mCardModel = MutableLiveData<CardModel>()
    /**
     * A plain list rather than LiveData. loadFriends appends to it and signals the change through
     * mUpdateList.
     */
    val mFriendList = ArrayList<KardFriendModel>()
    val mUpdateList = MutableLiveData<Boolean>()
    val mFriendSelected = MutableLiveData<KardFriendModel>()
    val mProductHasUpdated = MutableLiveData<Boolean>()
    var mPaymentGKModel: MutableLiveData<PaymentGKModel?> = MutableLiveData()
    var mProductPointModel: MutableLiveData<PaymentGKModel?> = MutableLiveData()
    /**
     * Starts at 0 so the non-null reads in getMaxPointSendToDialog and calculatePointPrice have a
     * value before getPointBalance answers.
     */
    var mPointBalance:  MutableLiveData<Long> = MutableLiveData<Long>().apply { value = 0L }
    var mUsedPoint: MutableLiveData<Long> = MutableLiveData<Long>().apply { value = 0L }
    /**
     * Takes mPointBalance's initial 0 at construction. After that it changes only through
     * updatePointAvailable, and it does not follow mPointBalance on its own.
     */
    var mPointAvailable: MutableLiveData<Long> = MutableLiveData<Long>().apply { value = mPointBalance.value }
    /**
     * Points per one USD. It stays 1 until getExchangeRate succeeds. Dollars are multiplied by it
     * to get points, and points are divided by it to get dollars.
     */
    var mExchangeRate = 1L
    /**
     * Holds the discounted price converted to points, stored by getMaxPointSendToDialog as a side
     * effect.
     */
    var mPointFromDiscountedPrice = 0L
    var mItemGiftkardWallet: MutableLiveData<ItemGiftkardWallet?> = MutableLiveData()
    var mGiftCardDetailModel: MutableLiveData<GiftCard?> = MutableLiveData()

    var mGiftCardTransactionDetail: MutableLiveData<GiftCardDetailModel?> = MutableLiveData()
    var mIsGetGKTransactionDetailSuccess: MutableLiveData<Boolean?> = MutableLiveData()
    var mGiftCardPaymentInfo: MutableLiveData<GiftCardPaymentInfo> = MutableLiveData()

    // Use for redeemable location and service
    val mRedeemableLocationList = MutableLiveData<ArrayList<RedeemableLocation>>()

    // Get Merchant Cashback Rate
    val mCashback = MutableLiveData(0L)

    init {
        mCardRepository = CardRepository(application)
        mFriendRepository = FriendRepository(application)
        mPaymentRepository = PaymentRepository(application)
        pointRepository = PointRewardRepository(application)
        mGiftCardRepository = GiftCardRepository(application)
        mKonnectZoneRepository = KonnectZoneRepository(application)
    }

    /**
     * Sets loading on the caller's thread, then fetches on ioScope. A non-null result is posted. A
     * failure posts the message, or an empty string when there is none. Loading is cleared either
     * way.
     */
    fun getRedeemableLocationList(merchantId: Long) {
        mLoading.value = true
        ioScope.launch {
            val response = mKonnectZoneRepository.getRedeemableLocationList(merchantId)
            if (response.isSuccessful)
                response.result?.let { mRedeemableLocationList.postValue(it) }
            else
                mMessage.postValue(response.message ?: "")

            mLoading.postValue(false)
        }
    }

    /**
     * Only the first record's currentPoint is used, and an empty list leaves the balance
     * untouched. Available points are set to the full balance, because no points are applied at
     * this point.
     */
    fun getPointBalance() {
        ioScope.launch {
            val response =
                pointRepository.getPoint(Constant.uid)

            if (response.isSuccessful) {
                response.result?.let {
                    if (it.size > 0) {
                        mPointBalance.postValue(it[0].currentPoint)
                        updatePointAvailable(it[0].currentPoint)
                    }
                }

            } else {
                // Show error message
                mMessage.postValue(response.message)
            }
        }
    }

    /**
     * Requests the USD to POINT rate. A failed call or a null result keeps the previous rate.
     */
    fun getExchangeRate() {
        ioScope.launch {
            val response =
                pointRepository.getExchangeRate(
                    "USD",
                    "POINT"
                )
            if (response.isSuccessful) {
                response.result?.let {
                    mExchangeRate = it.toLong()
                }
            }
        }
    }

    /**
     * Returns the most points the user can apply: the smaller of the price in points and the
     * balance. Example: discountedPrice 12.5 at rate 100 gives 1250 points, so a balance of 800
     * returns 800 and a balance of 2000 returns 1250. The BigDecimal product is cut to a whole
     * number by toLong.
     */
    fun getMaxPointSendToDialog(): Long {
        val pointFromDiscount =
            mGiftCardModel.value?.discountedPrice?.let {
                BigDecimal.valueOf(it).multiply(
                    BigDecimal.valueOf(mExchangeRate)
                ).toLong()
            }
        mPointFromDiscountedPrice = pointFromDiscount!!
        return if (mPointFromDiscountedPrice > mPointBalance.value!!) {
            mPointBalance.value!!
        } else mPointFromDiscountedPrice
    }
    /**
     * Converts the chosen points back to dollars. Example: 333 points at rate 100 is 3.33, rounded
     * to two places by the HALFUP helper and stored as amountPoint.
     */
    fun calculatePointPrice(selectedPoint: Long) {
        // Calculate amount point when selected point is changed at payment screen
        val pointPriceBigDec =
            BigDecimal(selectedPoint.toDouble() / mExchangeRate.toDouble())
        mGiftCardModel.value?.amountPoint =
            Utils.getDouble2DecimalRoundingHALFUP(pointPriceBigDec.toDouble())

        // Update total
        updatePointAvailable(mPointBalance.value!! - selectedPoint)
        // Must run after amountPoint is assigned, because the total subtracts it.
        calculateTotalPrice()

        mUsedPoint.postValue(selectedPoint)
        // Posts the same mutated object again so bound views pick up the new amountPoint and
        // totalPrice.
        mGiftCardModel.postValue(mGiftCardModel.value)
    }

    /**
     * The total is discountedPrice minus amountPoint, for example 12.5 - 3.33 = 9.17, rounded to
     * two decimals. It updates the model in place without posting.
     */
    private fun calculateTotalPrice() {
        val totalPriceBigDec =
            BigDecimal.valueOf(mGiftCardModel.value?.discountedPrice!!
                    - mGiftCardModel.value?.amountPoint!!
            )
        mGiftCardModel.value?.totalPrice =
            Utils.getDouble2DecimalRoundingHALFUP(totalPriceBigDec.toDouble())
    }

    private fun updatePointAvailable(pointValue: Long) {
        mPointAvailable.postValue(pointValue)
    }

    /**
     * Resets the balance and used points synchronously with value. With no points applied, the
     * total falls back to the discounted price.
     */
    fun clearPointData() {
        mPointBalance.value = 0
        mUsedPoint.value = 0
        mGiftCardModel.value?.amountPoint = 0.0
        mGiftCardModel.value?.totalPrice = mGiftCardModel.value?.discountedPrice!!
    }

    // Set default data when open screen payment
    fun setupData(giftCard: GiftCard) {
        // The amount starts at the card's minimum. discountedPrice is that amount minus the
        // discount that Utils.getPriceOfDiscount derives from storeDiscount.
        giftCard.selectedPrice = giftCard.minValue
        giftCard.priceOfDiscount = Utils.getPriceOfDiscount(giftCard.selectedPrice, giftCard.storeDiscount)
        giftCard.discountedPrice = giftCard.selectedPrice - giftCard.priceOfDiscount

        // Assigned with value rather than postValue, so later reads on the same thread see the
        // card at once.
        mGiftCardModel.value = giftCard
    }

    // Old -> now replaced by updateDiscountPriceGiftKardLevel method
    @Deprecated("Use new updateDiscountPriceGiftKardLevel method")
    fun updateDiscountPrice(price: Double) {
        ioScope.launch {
            mGiftCardModel.value?.selectedPrice = price
            mGiftCardModel.value?.priceOfDiscount =
                Utils.getPriceOfDiscount(price, mGiftCardModel.value?.storeDiscount!!)
            // The same subtraction as setupData, followed by the point deduction used in
            // calculateTotalPrice.
            val discountedPriceBigDec = BigDecimal.valueOf(price - mGiftCardModel.value?.priceOfDiscount!!)
            mGiftCardModel.value?.discountedPrice = discountedPriceBigDec.toDouble()

            val totalPriceBigDec = BigDecimal.valueOf(
                discountedPriceBigDec.toDouble() - mGiftCardModel.value?.amountPoint!!
            )
            mGiftCardModel.value?.totalPrice = Utils.getDouble2DecimalRoundingHALFUP(totalPriceBigDec.toDouble())

            mGiftCardModel.postValue(mGiftCardModel.value)


        }
    }

    /**
     * Uses the discount and discounted price supplied in GiftCardPaymentInfo instead of computing
     * them locally. The total is priceAfterDiscount minus amountPoint, or 0 when no points are
     * set. Example: 45 - 5 = 40.
     */
    fun updateDiscountPriceGiftKardLevel(amountInput: Double, info: GiftCardPaymentInfo) {
        ioScope.launch {
            mGiftCardModel.value?.selectedPrice = amountInput
            mGiftCardModel.value?.priceOfDiscount = info.discountAmount.toDouble()
            mGiftCardModel.value?.discountedPrice = info.priceAfterDiscount.toDouble()

            val totalPriceBigDec =
                BigDecimal.valueOf(info.priceAfterDiscount.toDouble() -
                        (mGiftCardModel.value?.amountPoint?.toDouble() ?: 0.0))
            mGiftCardModel.value?.totalPrice = Utils.getDouble2DecimalRoundingHALFUP(totalPriceBigDec.toDouble())

            mGiftCardModel.postValue(mGiftCardModel.value)

            // Cashback is rounded to the nearest whole point, so 12.5 becomes 13 and 12.4 becomes
            // 12.
            mCashback.postValue(info.pointCashBack.roundToLong())
        }
    }

    /**
     * Both bounds are inclusive: with min 10 and max 500, the prices 10 and 500 pass and 5 fails.
     * The caller's format string must take two arguments, the minimum and then the maximum, each
     * converted with Utils.exchangeCurrency to USD.
     */
    fun validateInput(price: Double, message: String): Boolean {
        if (price < mGiftCardModel.value?.minValue!! || price > mGiftCardModel.value?.maxValue!!) {
            // Set synchronously, so this must be called on the main thread.
            mMessage.value = String.format(
                message,
                Utils.exchangeCurrency(mGiftCardModel.value?.minValue ?: 0.0, "USD"),
                Utils.exchangeCurrency(mGiftCardModel.value?.maxValue ?: 0.0, "USD")
            )
            return false
        }
        return true
    }

    /**
     * Fills the same two bounds into a string resource. A missing card gives 0.0 for both.
     */
    fun getStringMinMax(): String {
        val messageFormat =
            mApplication.getString(R.string.format_display_min_max_exchange)
        return String.format(
            messageFormat,
            Utils.exchangeCurrency(mGiftCardModel.value?.minValue ?: 0.0, "USD"),
            Utils.exchangeCurrency(mGiftCardModel.value?.maxValue ?: 0.0, "USD")
        )
    }

    fun updateTypeTitle(type: String) {
        // paymentGiftCard compares typeTitle to the send-to-friend label to decide who receives
        // the card.
        mGiftCardModel.value?.typeTitle = type
    }

    fun updateTypeMerchant(type: String) {
        mGiftCardModel.value?.typeMerchant = type
    }

    /**
     * Picks the default payment card from all accounts. The first KK account wins at once.
     * Otherwise the first CC is used, and otherwise the first BA or digital card. Example: [BA,
     * CC, KK] sets BA, then CC replaces it, then KK replaces that and stops. [BA, CC] ends on CC.
     * A null is posted when nothing matches.
     */
    fun getCardPayment() {
        mLoading.value = true
        ioScope.launch {
            val response = mCardRepository.loadCard("All")
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Check if there is kardbank?, Default display one card
                response.accounts?.let {
                    var firstCard: CardModel? = null
                    var isFoundCC = false
                    for (cardModel in it) {
                        if ("KK".equals(cardModel.tokens.accountType, true)) {
                            // Get if there is kardbank, break!
                            firstCard = cardModel
                            break
                        }
                        // Once a CC is taken, isFoundCC is true and firstCard is non-null, so
                        // later CCs are skipped. An earlier BA or digital card is still replaced
                        // by the first CC.
                        if ((firstCard == null || !isFoundCC) && "CC".equals(
                                cardModel.tokens.accountType,
                                true
                            )
                        ) {
                            firstCard = cardModel
                            isFoundCC = true
                        } else if (firstCard == null && "BA".equals(
                                cardModel.tokens.accountType,
                                true
                            ) || firstCard == null && Utils.isDigitalCard(cardModel.tokens.accountType)) {
                            firstCard = cardModel
                        }
                    }
                    mCardModel.postValue(firstCard)
                }

            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    /**
     * The repository gets the keyword and paging arguments along with the user's uid. A successful
     * page is appended to mFriendList.
     */
    fun loadFriends(keyword: String, pageIndex: Int, pageSize: Int, isNeedClear: Boolean) {
        mLoading.value = true
        ioScope.launch {
            val response = mFriendRepository.loadFriends(
                Constant.uid, 0, 0,
                pageIndex, pageSize, "", keyword
            )
            if (response.isSuccessful) {
                response.result?.let {
                    // Clears only when a result arrived. A new search or first page clears the old
                    // entries, while a load-more call keeps them.
                    if (isNeedClear) mFriendList.clear()

                    if (it.size > 0) {
                        mFriendList.addAll(it)
                        mUpdateList.postValue(true)
                        mEmpty.postValue(false)
                    }

                    // More pages are assumed whenever this page was full relative to mPageSize.
                    isLoadMore = it.size >= mPageSize

                    // The empty state depends on the whole accumulated list, not the last page, so
                    // an empty extra page does not show it.
                    if (mFriendList.size == 0) mEmpty.postValue(true)
                }
            } else {
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    fun updateFriendSelected(friendSelected: KardFriendModel) {
        mFriendSelected.value = friendSelected
    }

    fun paymentGiftCard() {
        mLoading.value = true
        ioScope.launch {
            // By default the buyer's own idKard receives the card.
            var idReceiver: Long = Constant.idKard
            var receiverName = ""
            // When typeTitle matches the send-to-friend label, ignoring case, the selected friend
            // receives it. Without a selected friend the id falls back to -1 and the name to
            // empty.
            if (mApplication.getString(R.string.label_send_gk_to_friend)
                    .equals(mGiftCardModel.value?.typeTitle, true)
            ) {
                idReceiver = mFriendSelected.value?.idKards ?: -1
                receiverName = mFriendSelected.value?.name ?: ""
            }
            mGiftCardModel.value?.let {
                val response =
                    mPaymentRepository.paymentGiftCard(
                        it.totalPrice,
                        it.selectedPrice,
                        Constant.deviceId,
                        it.idGiftKard,
                        1,
                        it.merchantId,
                        Constant.idKard,
                        idReceiver,
                        Constant.uid,
                        mCardModel.value?.tokens?.tokenValue ?: "",
                        Constant.token,
                        mUsedPoint.value!!
                    )

                if (response.isSuccessful) {
                    Utils.savePrefTransactionPIN()
                    // The result is filled with display fields taken from the gift card, so the
                    // success screen can show brand, name, image, receiver and amount.
                    response.result?.let { payment ->
                        payment.storeName = mGiftCardModel.value?.brand ?: ""
                        payment.giftCardName = mGiftCardModel.value?.nameGiftCard ?: ""
                        payment.giftCardUrl = mGiftCardModel.value?.imageGiftCard ?: ""
                        payment.receiverName = receiverName
                        payment.amount = mGiftCardModel.value?.selectedPrice?.toString() ?: "0.0"
                    }
                    mPaymentGKModel.postValue(response.result)
                } else {
                    mMessage.postValue(response.message)
                }
                mLoading.postValue(false)
            }
        }
    }

    /**
     * Packs the delivery details into one JSON string. Gson writes a null argument as a JSON null
     * property rather than dropping it.
     */
    fun getDeliveryInfo(
        timeStamp: Long,
        name: String?,
        phoneNumber: String?,
        address: String?,
        storeLocationId: Long?,
        storeLocationAddress: String?
    ): String {
        val json = JsonObject()
        json.addProperty("receiverName", name)
        json.addProperty("receiverPhone", phoneNumber)
        json.addProperty("receiverAddress", address)
        json.addProperty("deliveryDate", timeStamp)
        json.addProperty("businessLocationId", storeLocationId)
        json.addProperty("businessLocation", storeLocationAddress)

        return json.toString()
    }

    fun paymentProductWithPoint(
        productInfoArray: String,
        deliverOption: String,
        deliveryInfo: String
    ) {
        mLoading.value = true
        ioScope.launch {
            val response =
                mPaymentRepository.paymentProductWithPoint(
                    productInfoArray,
                    deliverOption,
                    deliveryInfo
                )

            // A success posts only the first returned payment record.
            if (response.isSuccessful) {
                Utils.savePrefTransactionPIN()
                mProductPointModel.postValue(response.result?.get(0))
            } else if ("product_has_been_changed".equals(response.statusCode, true)) {
                mProductHasUpdated.postValue(true)
            } else {
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    // Obsolete get Cashback by api => Get from calculate payment rate gift card
    @Suppress("UNUSED")
    @Deprecated("Get Cashback by call api for Level Gift Card")
    private fun getCashback() {
        ioScope.launch {
            // Falls back to merchant -1 and amount 0.0 when no card is loaded.
            val idBusiness = mGiftCardModel.value?.merchantId ?: -1
            val price = mGiftCardModel.value?.totalPrice ?: 0.0
            val response =
                pointRepository.getCashbackPointsByAmount(
                    idBusiness,
                    price
                )
            if (response.isSuccessful) {
                response.result?.let {
                    // The result is posted only when its string form parses, through
                    // doubleOrString, to a Double.
                    if (it.toString().doubleOrString() is Double) {
                        mCashback.postValue((it as Double).roundToLong())
                    }
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun getGiftCardDetailById(idGiftKard: Long) {
        mLoading.value = true
        ioScope.launch {
            val response = mGiftCardRepository.getGiftCardDetailById(idGiftKard)

            if (response.isSuccessful) {
                // A null result on success leaves the previous detail in place.
                response.result?.let { mGiftCardDetailModel.postValue(it) }
            } else {
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    /**
     * The detail and the success flag are posted together, and only when the result is non-null. A
     * failure posts just the message.
     */
    fun getGiftCardTransactionDetailById(idTransaction: Long) {
        ioScope.launch {
            val response = mGiftCardRepository.getGiftCardTransactionDetailById(idTransaction)

            if (response.isSuccessful) {
                response.result?.let {
                    mGiftCardTransactionDetail.postValue(it)
                    mIsGetGKTransactionDetailSuccess.postValue(true)
                }

            } else {
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    private val pIN: String
        get() {
            // Read fresh on each access. A payment method status of "none", compared ignoring
            // case, uses the stored Constant.transactionPIN. Any other status uses the PIN held by
            // EnterPINActivity.
            return if ("none".equals(Constant.statusPaymentMethod, true)) {
                Constant.transactionPIN
            } else EnterPINActivity.PINData
        }

    fun sendGiftCardToFriend() {
        // Does nothing, not even showing loading, when no wallet item is set.
        mItemGiftkardWallet.value?.let { gkDetail ->
            mLoading.value = true
            // The friend id falls back to -1 when no friend is selected.
            val idReceiver = mFriendSelected.value?.idKards ?: -1
            ioScope.launch {
                val response = mGiftCardRepository.sendGiftCardToFriend(
                    gkDetail.idGiftKard,
                    idReceiver, pIN, gkDetail.idTransaction, Constant.idKard
                )
                if (response.isSuccessful) {
                    // Success, update data and display Success screen
                    response.result?.let {
                        Utils.savePrefTransactionPIN()
                        // Posts to the same LiveData that getGiftCardTransactionDetailById fills,
                        // so one observer covers both.
                        mGiftCardTransactionDetail.postValue(it)
                    }
                } else {
                    mMessage.postValue(response.message ?: "")
                }
                mLoading.postValue(false)
            }
        }
    }

    /**
     * Loading is set with postValue, so this can be called from any thread. isConfirmPurchase
     * defaults to false and is passed straight to the repository.
     */
    fun getGiftCardPaymentInfo(
        giftKardId: Long,
        amount: Double,
        isConfirmPurchase: Boolean = false
    ) {
        mLoading.postValue(true)
        ioScope.launch {
            val response = mGiftCardRepository.getGiftCardPaymentInfo(
                giftKardId,
                amount,
                isConfirmPurchase
            )

            if (response.isSuccessful) {
                // The posted info carries discountAmount, priceAfterDiscount and pointCashBack,
                // the fields that updateDiscountPriceGiftKardLevel reads from its argument.
                response.result?.let { mGiftCardPaymentInfo.postValue(it) }
            } else {
                // Show error
                mMessage.postValue(response.message ?: "")
            }
            mLoading.postValue(false)
        }
    }

}
