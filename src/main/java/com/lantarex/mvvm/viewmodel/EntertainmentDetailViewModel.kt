/*
 * Drives the entertainment store-detail and offer-detail screens. It turns a merchant or offer
 * model into LiveData and adapter lists, and runs redeem, save, report and availability requests
 * through OfferRepository on ioScope. A store screen starts with setUpStoreDetailData, which
 * splits the stub copy into rows and checks every offer's redeemability in parallel before
 * publishing the offer list once. An offer screen starts with setOfferDetailData, which fills the
 * qualifier rows, fetches remaining redemptions and checks redeemability. Network results come
 * back through postValue from IO threads, but the loading flag is raised with a direct value
 * write, so the public request methods must be called on the main thread.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.AvailabilityModel
import com.lantarex.mvvm.repository.model.GeoPointInfo
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferModel
import com.lantarex.mvvm.repository.model.OfferRedeemModel
import com.lantarex.mvvm.repository.model.ReportModel
import com.lantarex.mvvm.repository.model.RequestCheckRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestNumberRedeemOffer
import com.lantarex.mvvm.repository.model.RequestRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestSaveOfferApi
import com.lantarex.mvvm.repository.model.SaveOfferByMerchantModel
import com.lantarex.mvvm.repository.model.StubCopyData
import com.lantarex.mvvm.repository.model.ValidQualifierData
import com.lantarex.mvvm.repository.model.VoucherModel
import com.lantarex.mvvm.repository.repo.OfferRepository
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import kotlinx.coroutines.launch

class EntertainmentDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Adapters are never assigned in this class; the view attaches them and refreshes them when
     * the matching position-change values are posted.
     */
    var mStubCopyListAdapter: BaseAdapter<StubCopyData>? = null
    var mValidQualifierListAdapter: BaseAdapter<ValidQualifierData>? = null
    var mOfferListAdapter: BaseAdapter<OfferModel>? = null

    private val mOfferRepository = OfferRepository(application)
    /**
     * Shared redeem and voucher request bodies, mutated in place by getParamForRedeemOffer before
     * each redeem call rather than rebuilt.
     */
    private val mOfferRedeemModel = OfferRedeemModel()
    private val mVoucherModel = VoucherModel()
    /**
     * Fixed template and format values copied into mVoucherModel for every redeem request.
     */
    private val template = "b2b-datafeed"
    private val format = "html"

    val mMerchantModel = MutableLiveData<MerchantModel>()
    val mOfferDetailModel = MutableLiveData<OfferModel>()
    val mGeoPointModel = MutableLiveData<GeoPointInfo>()
    val isSavedOffer = MutableLiveData(false)
    val mEndecaKey = MutableLiveData<String>()
    val mMerchantName = MutableLiveData<String>()
    val getVoucherUrl = MutableLiveData<String>()
    val mTrackingCode = MutableLiveData<String>()

    /**
     * Offers currently being checked by checkRedeemOfferInStore. It is the merchant's own list
     * instance, so redeemable flags set during the checks show up in it.
     */
    var mOfferListModel = arrayListOf<OfferModel>()
    val isRedeemableOffer = MutableLiveData(true)
    val roleOfUseEntertainmentContent = MutableLiveData("")
    val getMessageOffer = MutableLiveData<String>()
    val numberRedeemAvailableResult = MutableLiveData<Spannable>()
    val isUnlimitedRedeem = MutableLiveData(false)
    /**
     * Set to true only when the user answers Yes in the redeem dialog. Redeem responses read it to
     * choose between delivering a voucher URL and only updating the redeemable state.
     */
    val isCallAPIRedeemOffer = MutableLiveData(false)

    /**
     * Number of finished per-offer checks for the current store. It is read and written only under
     * this view model's monitor and is reset by clearOldDataStoreDetail.
     */
    var mCount = 0

    val mItemPositionChange = MutableLiveData<Int>()
    val isStubCopyListEmpty = MutableLiveData(true)
    var mStubCopyList = arrayListOf<StubCopyData>()

    val mValidQualifierPositionChange = MutableLiveData<Int>()
    val isValidQualifierListEmpty = MutableLiveData(true)
    var mValidQualifierList = arrayListOf<ValidQualifierData>()

    val mOfferPositionChange = MutableLiveData<Int>()
    val isOfferListEmpty = MutableLiveData(true)
    /**
     * Display list for mOfferListAdapter, appended once all checks in mOfferListModel have
     * answered.
     */
    var mOfferList = arrayListOf<OfferModel>()

    /**
     * Payload for reportEntertaiment; it stays a default ReportModel until setReportModel replaces
     * it.
     */
    var mReportModel =
        ReportModel()
    val isReportHelpSuccess = MutableLiveData(false)

    /**
     * Merchant and geo point are written synchronously, so viewGoogleMap and getMerchantPhone can
     * read them right after this call. Each optional part is skipped when null, so a merchant
     * without offers never starts any redeem check.
     */
    fun setUpStoreDetailData(merchantData: MerchantModel) {
        mMerchantModel.value = merchantData
        mGeoPointModel.value = merchantData.geoPoint

        merchantData.stubCopy?.let { stubCopy ->
            setStubCopyList(stubCopy)
        }

        merchantData.offers?.let { offers ->
            handleDataOfferList(offers)
        }

        merchantData.merchantName?.let { merchantName ->
            setMerchantName(merchantName)
        }
    }

    /**
     * Order matters here: mEndecaKey must be set before checkRedeemOfferInOfferDetail, which reads
     * the key back from it, while getNumberRedeemAvailable gets the key as an argument. Two
     * requests are in flight when this returns.
     */
    fun setOfferDetailData(offerModel: OfferModel) {
        mOfferDetailModel.value = offerModel
        setValidQualifierList(offerModel.validQualifier)
        val isRedeemable = offerModel.redeemable
        isRedeemableOffer.postValue(isRedeemable)
        val endecaKeyValue = offerModel.endecaKey
        mEndecaKey.value = endecaKeyValue
        getNumberRedeemAvailable(endecaKeyValue)
        setTrackingCodeOffer(offerModel.trackingCode)
        checkRedeemOfferInOfferDetail()
    }

    /**
     * Rows are separated by two consecutive spaces, so "A  B    C" gives "A", "B", "" and "C".
     */
    private fun splitStubCopy(stubCopy: String) = stubCopy.split("  ").toTypedArray()

    /**
     * Splits after a backslash, period or colon followed by whitespace, but only when the next
     * character is an uppercase letter, digit, slash, asterisk or ©. The punctuation and
     * whitespace are dropped, so "Valid Mon-Fri. Not on holidays: 2 per visit" gives "Valid
     * Mon-Fri", "Not on holidays" and "2 per visit".
     */
    private fun splitValidQualifier(stubCopy: String) =
        stubCopy.split("""[\\\\.:]\s+(?=[A-Z0-9/*/©])""".toRegex()).toTypedArray()

    private fun setStubCopyList(data: String) {
        val dataSplit = splitStubCopy(data)
        // split always returns at least one element, so index 0 exists. An empty input, or one
        // starting with two spaces, leaves the list untouched and the empty flag true.
        if (dataSplit[0].isNotEmpty()) {
            val stubCopyList = ArrayList<StubCopyData>()
            dataSplit.forEach {
                // Drops the empty pieces that runs of more than two spaces produce, so "A  B    C"
                // becomes three rows.
                if (it.isNotEmpty())
                    stubCopyList.add(StubCopyData(it))
            }
            // Rows are appended to whatever the list already holds.
            mStubCopyList.addAll(stubCopyList)
            mItemPositionChange.postValue(-1)
            isStubCopyListEmpty.postValue(false)
        }
    }

    /**
     * Unlike the stub copy, empty pieces are kept here. Rows are appended to mValidQualifierList,
     * which clearOldDataOfferDetail empties between offers.
     */
    private fun setValidQualifierList(data: String) {
        val dataSplit = splitValidQualifier(data)
        if (dataSplit[0].isNotEmpty()) {
            val validQualifierList = ArrayList<ValidQualifierData>()
            dataSplit.forEach {
                validQualifierList.add(ValidQualifierData(it))
            }
            mValidQualifierList.addAll(validQualifierList)
            mValidQualifierPositionChange.postValue(-1)
            isValidQualifierListEmpty.postValue(false)
        }
    }

    private fun setMerchantName(merchantName: String) {
        mMerchantName.postValue(merchantName)
    }

    private fun setTrackingCodeOffer(s: String?) {
        mTrackingCode.postValue(s)
    }

    /**
     * Returns an empty string until the value posted by setMerchantName has been applied on the
     * main thread.
     */
    fun getMerchantName(): String {
        return mMerchantName.value ?: ""
    }

    private fun getOfferTextShort(): String {
        return mOfferDetailModel.value?.offerTextShort ?: ""
    }

    private fun getOfferTextLong(): String {
        return mOfferDetailModel.value?.offerTextLong ?: ""
    }

    private fun getEndecaKeyOffer(): String {
        return mEndecaKey.value ?: ""
    }

    private fun getvalidQualifier(): String {
        return mOfferDetailModel.value?.validQualifier ?: ""
    }

    /**
     * Falls back to a new empty MerchantModel, so the save request always carries a merchant
     * object.
     */
    private fun getMerchantModel() = mMerchantModel.value ?: MerchantModel()

    private fun getAPICall() = isCallAPIRedeemOffer.value ?: false

    fun getTrackingCodeOffer() = mTrackingCode.value ?: ""
    fun getMerchantPhone() = mMerchantModel.value?.merchantPhone ?: ""

    /**
     * Does nothing when no geo point has been set; a missing merchant name is passed as an empty
     * string.
     */
    fun viewGoogleMap(view: View) {
        val merchantName = mMerchantModel.value?.merchantName ?: ""
        val geoPointInfo = mGeoPointModel.value

        geoPointInfo?.let { geoPoint ->
            CommonUtils.startGoogleMap(
                view.context,
                geoPoint.latitude.toString(),
                geoPoint.longitude.toString(), merchantName
            )
        }
    }

    /**
     * The dialog does not block, so the offer-detail check at the end runs as soon as the dialog
     * is shown, whatever the user answers. Only Yes flags the request as confirmed and starts the
     * redeem.
     */
    fun confirmRedeemOffer(view: View) {
        CommonUtils.showAlertDialog(view.context,
            mApplication.getString(R.string.txt_title_ready_to_redeem),
            mApplication.getString(R.string.txt_content_ready_to_redeem),
            mApplication.getString(R.string.yes),
            { _, _ ->
                isCallAPIRedeemOffer.postValue(true)
                redeemOfferEntertainment()
            },
            mApplication.getString(R.string.no),
            { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        )
        checkRedeemOfferInOfferDetail()
    }

    /**
     * With isCallAPIRedeemOffer false, success only marks the offer redeemable, and failure marks
     * it not redeemable with the server's message. After confirmation, success publishes the
     * voucher URL and failure shows the generic redeem error.
     */
    fun redeemOfferEntertainment() {
        mLoading.value = true

        // Must run before the request is built, because it fills the shared models that the
        // request wraps.
        getParamForRedeemOffer()
        val api = RequestRedeemOfferApi(
            mOfferRedeemModel,
            Constant.entertainmentInfo.uuid,
            mVoucherModel,
            Constant.entertainmentInfo.theToken
        )
        ioScope.launch {
            val response = mOfferRepository.redeemOffer(api)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful response without a voucher changes nothing and skips the follow-up
                // check.
                response.result?.voucher?.let {
                    handleDataSuccess(getAPICall(), it)
                    // Re-checks after a voucher arrives, so a server answer of not redeemable is
                    // written to the saved-offer record.
                    checkRedeemOfferInOfferDetail()
                }
            } else {
                handleDataFailed(
                    getAPICall(),
                    mApplication.getString(R.string.txt_offer_redeemed_error),
                    response.message ?: ""
                )
            }
        }
    }

    /**
     * Sets isSavedOffer by whether any saved offer for this merchant has the current offer's key,
     * so mEndecaKey should already hold that key.
     */
    fun getListSaveOfferByMerchant(merchantName: String) {
        mLoading.value = true

        ioScope.launch {
            val response = mOfferRepository.getSaveOfferByMerchant(merchantName)
            mLoading.postValue(false)

            if (response.isSuccessful) {
                response.result?.let { listSaveOfferByMerchantModel ->
                    compareEndecaKeyOffer(listSaveOfferByMerchantModel)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    /**
     * The request is built on the IO thread from the current LiveData values, with empty strings
     * for anything not yet set. isSavedOffer becomes true only on success.
     */
    fun saveOfferByMerChant() {
        mLoading.value = true

        ioScope.launch {
            val requestSaveOfferApi = RequestSaveOfferApi(
                getMerchantName(),
                getOfferTextShort(),
                getOfferTextLong(),
                getEndecaKeyOffer(),
                getvalidQualifier(),
                getMerchantModel()
            )
            val response = mOfferRepository.postSaveOfferByMerchant(requestSaveOfferApi)
            mLoading.postValue(false)

            if (response.isSuccessful) {
                isSavedOffer.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    /**
     * Removes the saved offer by the current offer key alone. On failure, isSavedOffer keeps its
     * previous value.
     */
    fun unsaveOfferByMerchant() {
        mLoading.value = true

        ioScope.launch {
            val response = mOfferRepository.unsaveOfferByMerchant(getEndecaKeyOffer())
            mLoading.postValue(false)

            if (response.isSuccessful) {
                isSavedOffer.postValue(false)
            } else
                mMessage.postValue(response.message ?: "")
        }
    }

    /**
     * Called once per offer, and all calls run concurrently. The result is written into the given
     * offer object itself.
     */
    private fun checkRedeemOfferInStore(offerModel: OfferModel) {
        mLoading.value = true
        val api = RequestCheckRedeemOfferApi(
            OfferRedeemModel(offerModel.endecaKey, Constant.entertainmentInfo.apiKey),
            Constant.entertainmentInfo.uuid,
            Constant.entertainmentInfo.theToken
        )
        ioScope.launch {
            val response = mOfferRepository.checkRedeemOffer(api)
            if (response.isSuccessful) {
                response.result?.let {
                    changeDataRedeemOffer(it, offerModel)
                }
            } else
                mMessage.postValue(response.message ?: "")

            // Responses arrive in any order, on several IO threads at once, so completion is
            // judged by this counter, taken under a lock once this check's result is applied: it
            // goes up once per finished check, successful or not. The offer list is published
            // once, when the last check for mOfferListModel has answered. With no offers, no check
            // runs and isOfferListEmpty stays true.
            if (synchronized(this@EntertainmentDetailViewModel) { ++mCount == mOfferListModel.size }) {
                setDataOfferList()
            }
            mLoading.postValue(false)
        }

    }

    /**
     * Raises no loading flag. A true result leaves the saved-offer record untouched; only a false
     * result is written to the record for the current key.
     */
    private fun checkRedeemOfferInOfferDetail() {
        val api = RequestCheckRedeemOfferApi(
            OfferRedeemModel(getEndecaKeyOffer(), Constant.entertainmentInfo.apiKey),
            Constant.entertainmentInfo.uuid,
            Constant.entertainmentInfo.theToken
        )
        ioScope.launch {
            val response = mOfferRepository.checkRedeemOffer(api)
            if (response.isSuccessful) {
                response.result?.let {
                    if (!it)
                        updateSavedOfferDB(getEndecaKeyOffer(), it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    /**
     * Only failures surface, as a message; success has no visible effect here.
     */
    private fun updateSavedOfferDB(endecaKey: String, isRedeemOffer: Boolean) {
        ioScope.launch {
            val response = mOfferRepository.updateSaveOfferRedeemable(endecaKey, isRedeemOffer)
            if (!response.isSuccessful)
                mMessage.postValue(response.message ?: "")
        }
    }

    /**
     * Only the availability of the first offer of the first merchant result is used. Any missing
     * level in that chain leaves the text unchanged.
     */
    fun getNumberRedeemAvailable(endecaKey: String) {
        mLoading.value = true
        ioScope.launch {
            val api = RequestNumberRedeemOffer(
                Constant.entertainmentInfo.apiKey,
                endecaKey,
                Constant.entertainmentInfo.uuid,
                Constant.entertainmentInfo.theToken
            )
            val response = mOfferRepository.getNumberRedemptionAvailable(api)
            if (response.isSuccessful) {
                response.result?.let { item ->
                    item.merchantResults?.let {
                        it.firstOrNull()?.offers?.let {
                            it.firstOrNull()?.availability?.let { it1 ->
                                setMessageRedeemable(it1)
                            }
                        }
                    }
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
            mLoading.postValue(false)
        }
    }

    /**
     * Values from 0 to 998 produce a remaining-of-total text; anything else, including negatives,
     * sets isUnlimitedRedeem and an empty text. Example: available 3 and used 2 give a total of 5,
     * so the plural form for quantity 2 is formatted with 3 and 5.
     */
    fun setMessageRedeemable(model: AvailabilityModel) {
        val spannable = if (model.available in 0..998) {
            val numberTotalUse = model.available + model.used
            val string = mApplication.resources.getString(R.string.txt_coupon_usage_remain)
            // The quantity is 1 only when the total is exactly 1; every other total, including 0,
            // uses the form for 2.
            val quantityUsageRemaining = mApplication.resources.getQuantityString(
                R.plurals.txt_coupon_usage_remain,
                if (numberTotalUse == 1) 1 else 2
            )
            val y = String.format(quantityUsageRemaining, model.available, numberTotalUse)
            val text = "$string $y"
            SpannableString(text).apply {
                // Bolds only the formatted count, starting after the label and its separating
                // space.
                setSpan(
                    StyleSpan(Typeface.BOLD), string.length + 1, text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            isUnlimitedRedeem.postValue(true)
            SpannableString("")
        }

        numberRedeemAvailableResult.postValue(spannable)
    }

    /**
     * Resets offer-detail state between offers. mOfferDetailModel, mEndecaKey, the tracking code
     * and the remaining-count text are not reset here.
     */
    fun clearOldDataOfferDetail() {
        getVoucherUrl.postValue("")
        isRedeemableOffer.postValue(true)
        getMessageOffer.postValue("")
        mValidQualifierList.clear()
        isUnlimitedRedeem.postValue(false)
    }

    /**
     * Must run before another store is loaded, so the counter is compared against the new offer
     * list. The reset takes the same lock as the increments.
     */
    fun clearOldDataStoreDetail() {
        mOfferListModel.clear()
        synchronized(this) { mCount = 0 }
    }

    /**
     * If no offer detail is set, the redeem model keeps the key from earlier calls. The voucher
     * width is read from the current screen width on each call.
     */
    fun getParamForRedeemOffer() {
        mOfferDetailModel.value?.let {
            mOfferRedeemModel.endecaKey = it.endecaKey
            mOfferRedeemModel.editionIds = Constant.entertainmentInfo.apiKey
        }
        mVoucherModel.apply {
            template = this@EntertainmentDetailViewModel.template
            width = Utils.getScreenWidth()
            format = this@EntertainmentDetailViewModel.format
        }
    }

    /**
     * Each non-matching entry before a match posts false, and the first match posts true and
     * returns. The final value is therefore true exactly when some entry matches; an empty list
     * posts false.
     */
    private fun compareEndecaKeyOffer(savedOfferList: ArrayList<SaveOfferByMerchantModel>) {
        if (savedOfferList.size > 0) {
            savedOfferList.forEach {
                if (it.endecaKey == mEndecaKey.value) {
                    isSavedOffer.postValue(true)
                    return
                } else {
                    isSavedOffer.postValue(false)
                }
            }
        } else isSavedOffer.postValue(false)
    }

    /**
     * isRedeemOffer is the confirmation flag: confirmed calls publish the voucher URL, and other
     * calls only mark the offer redeemable.
     */
    private fun handleDataSuccess(isRedeemOffer: Boolean, result: String) {
        if (isRedeemOffer)
            getVoucherUrl.postValue(result)
        else
            isRedeemableOffer.postValue(true)
    }

    /**
     * For confirmed calls, the generic redeem message goes to mMessage. Otherwise the offer is
     * marked not redeemable and the server's error text goes to getMessageOffer.
     */
    private fun handleDataFailed(
        isRedeemOffer: Boolean,
        messageRedeem: String,
        messageError: String
    ) {
        if (isRedeemOffer) {
            mMessage.postValue(messageRedeem)
        } else {
            isRedeemableOffer.postValue(false)
            getMessageOffer.postValue(messageError)
        }
    }

    private fun changeDataRedeemOffer(isRedeemOffer: Boolean, offerModel: OfferModel) {
        // Writes into the shared offer object, so the list published by setDataOfferList carries
        // this flag without copying.
        offerModel.redeemable = isRedeemOffer
        if (!isRedeemOffer)
        // update the saved offer's redeemable state in DB
            updateSavedOfferDB(offerModel.endecaKey, isRedeemOffer)
    }

    /**
     * Keeps the merchant's own list and starts one redeem check per offer. The list is published
     * by whichever check finishes last.
     */
    private fun handleDataOfferList(offerModelList: ArrayList<OfferModel>) {
        mOfferListModel = offerModelList
        mOfferListModel.forEach {
            checkRedeemOfferInStore(it)
        }
    }

    /**
     * Appends the checked offers to the display list in their original order, then posts -1 rather
     * than a row index.
     */
    private fun setDataOfferList() {
        mOfferList.addAll(mOfferListModel)
        mOfferPositionChange.postValue(-1)
        isOfferListEmpty.postValue(false)
    }

    /**
     * A missing merchant or offer leaves the matching fields null. This must be called before
     * reportEntertaiment, which sends whatever mReportModel holds.
     */
    fun setReportModel(reportType: String, merchantModel: MerchantModel?, offerModel: OfferModel?) {
        mReportModel = ReportModel(
            reportType,
            merchantModel?.merchantName,
            merchantModel?.address,
            merchantModel?.merchantPhone,
            offerModel?.id,
            merchantModel?.merchantId,
            Constant.uid.toString()
        )
    }

    fun reportEntertaiment() {
        mLoading.value = true
        ioScope.launch {
            val response = mOfferRepository.reportHelp(mReportModel)
            if (response.isSuccessful) {
                isReportHelpSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
            mLoading.postValue(false)
        }
    }

    /**
     * A successful response with no body leaves the content at its previous value, initially
     * empty.
     */
    fun getRoleOfUseEntertainmentContent_2() {
        mLoading.value = true
        ioScope.launch {
            val response = mOfferRepository.getRoleOfUseEntertainmentContent()

            mLoading.postValue(false)
            if (response.isSuccessful) {
                response.result?.let {
                    roleOfUseEntertainmentContent.postValue(it)
                }
            } else
                mMessage.postValue(response.message ?: "")
        }
    }
}
