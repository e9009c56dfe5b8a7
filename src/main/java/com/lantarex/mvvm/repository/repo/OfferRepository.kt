/*
 * Wraps the remote offer endpoints behind suspend calls that each return an ApiResponse for the
 * caller. Calls to ApiClient.offerService go through apiCallNormally. Calls to
 * offerServiceLantarex go through apiCall, except reportHelp. Nearly every method fills a null
 * message with the app's generic error string before returning. getOffers adds paging: when the
 * first batch is short, it calls callOffersAgain to fetch more batches, then trims the merged list
 * to limitPerPage. Both steps move request.startRecIndex forward, so the same request object must
 * be reused to fetch the next page.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.DataMerchantModel
import com.lantarex.mvvm.repository.model.MerChantOffer
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.repository.model.RedeemOfferModel
import com.lantarex.mvvm.repository.model.ReportModel
import com.lantarex.mvvm.repository.model.RequestCategoryOffersApi
import com.lantarex.mvvm.repository.model.RequestCheckRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestNumberRedeemOffer
import com.lantarex.mvvm.repository.model.RequestOffersApi
import com.lantarex.mvvm.repository.model.RequestRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestSaveOfferApi
import com.lantarex.mvvm.repository.model.SaveOfferByMerchantModel
import com.lantarex.tt.R

/**
 * mApplication comes from BaseRepository and is used here only to resolve the fallback error
 * string.
 */
class OfferRepository(application: Application) : BaseRepository(application) {

    suspend fun getAllCatergory(request: RequestCategoryOffersApi): ApiResponse<ArrayList<OfferCatergory>> {
        val result = apiCallNormally { ApiClient.offerService.getAllCatergoryAsync(request).await() }
        // The message is filled whenever it is null, even on success, so callers can show
        // result.message without a null check; the methods below repeat this step.
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    suspend fun getOffers(request: RequestOffersApi): ApiResponse<MerChantOffer> {
        // Counts how many records have been gathered for the current page so far.
        var tempCount = 0
        val result = apiCallNormally { ApiClient.offerService.getOffersAsync(request).await() }
        result.result?.merchantResults?.let {
            // A full first batch is kept as it is, and the cursor simply moves past it.
            if (it.size >= request.limitPerPage) {
                request.startRecIndex += it.size
            } else {
                // For a short batch the cursor is moved first, so the follow-up requests start
                // right after the records already received.
                tempCount += it.size
                request.startRecIndex += it.size
                // Example with limitPerPage 10: batches of 4, 5 and 3 give tempCount 4, 9 and then
                // 12, and the third call returns null. The list that comes back holds 8 records,
                // so the merged list has 12.
                val addList = callOffersAgain(request, tempCount, arrayListOf())
                // The !! holds because tempCount is below limitPerPage on this branch, so
                // callOffersAgain takes its list path rather than its null return.
                it.addAll(addList!!)
            }
            // Cuts an overfull merged list back to limitPerPage. In the example, indices 11 and 10
            // are removed, which leaves 10 records.
            if (it.size > request.limitPerPage) {
                for (i in it.size - 1 downTo request.limitPerPage) {
                    it.removeAt(i)
                    // Each removed record also steps the cursor back, so the next page begins at
                    // the first dropped record. In the example the net cursor advance is 10.
                    request.startRecIndex -= 1
                }
            }
        }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    /**
     * Keeps requesting with request.startRecIndex advanced by each batch until startIndex plus the
     * results reach limitPerPage, or a response has no or empty merchantResults. It changes the caller's
     * request, and the caller relies on that to page forward.
     */
    suspend fun callOffersAgain(request: RequestOffersApi, startIndex: Int, list: ArrayList<MerchantModel>?): ArrayList<MerchantModel>? {
        var tempCount = startIndex
        if (tempCount >= request.limitPerPage)
            // Returns null once the page is full; getOffers ignores the null that comes back from
            // the deepest recursive call.
            return null
        val result = apiCallNormally { ApiClient.offerService.getOffersAsync(request).await() }
        result.result?.merchantResults?.let {
            tempCount += it.size
            request.startRecIndex += it.size
            // The list is filled in place, so the result of the recursive call below is not
            // needed.
            list?.addAll(it)
            if (it.isNotEmpty())
                // An empty batch stops the recursion, and so does a null merchantResults, because
                // the let block is then skipped.
                callOffersAgain(request, tempCount, list)
        }
        return list
    }

    suspend fun redeemOffer(request: RequestRedeemOfferApi): ApiResponse<RedeemOfferModel> {
        val result = apiCallNormally { ApiClient.offerService.redeemOffer(request).await() }

        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    suspend fun checkRedeemOffer(request: RequestCheckRedeemOfferApi): ApiResponse<Boolean> {
        val result = apiCallNormally { ApiClient.offerService.checkRedeemOffer(request).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    //get Save offer
    suspend fun getSaveOffers(latitude:String, longitude:String, page:Int, offset:Int): ApiResponse<ArrayList<MerchantModel>> {
        // The coordinates are passed as strings, and page and offset are passed through unchanged,
        // with no cursor bookkeeping as in getOffers.
        val result = apiCall { ApiClient.offerServiceLantarex.getSaveOffersAsync(latitude, longitude, page, offset).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    //get Save offer by merchant
    suspend fun getSaveOfferByMerchant(merchantName: String) : ApiResponse<ArrayList<SaveOfferByMerchantModel>>{
        val result = apiCall { ApiClient.offerServiceLantarex.getSaveOfferOfMerchantsAsync(merchantName).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    //save offer by merchant
    suspend fun postSaveOfferByMerchant(requestSaveOffer: RequestSaveOfferApi): ApiResponse<DataMerchantModel> {
        val result = apiCall {  ApiClient.offerServiceLantarex.postSaveOfferAsync(requestSaveOffer).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    //unsave offer by endecakey
    suspend fun unsaveOfferByMerchant(offerEndecaKey: String) : ApiResponse<DataMerchantModel> {
        val result = apiCall { ApiClient.offerServiceLantarex.deleteSaveOfferAsync(offerEndecaKey).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    //update status redeemable
    suspend fun updateSaveOfferRedeemable(offerEndecaKey: String, isRedeem: Boolean): ApiResponse<Any> {
        // The offer is identified only by its key, and isRedeem is sent as the new status.
        val result = apiCall {  ApiClient.offerServiceLantarex.putOfferRedeemableStatusAsync(offerEndecaKey, isRedeem).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    suspend fun getNumberRedemptionAvailable(request: RequestNumberRedeemOffer): ApiResponse<MerChantOffer> {
        // Returns the same MerChantOffer shape as getOffers, but it makes a single request and
        // does no paging or trimming.
        val result = apiCallNormally { ApiClient.offerService.getNumberRedeem(request).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    suspend fun getRoleOfUseEntertainmentContent(): ApiResponse<String>{
        val result = apiCall { ApiClient.offerServiceLantarex.getRoleOfUseEntertainmentContentAsync().await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }

    suspend fun reportHelp(report: ReportModel): ApiResponse<ApiResponse<Boolean>> {
        // The server's own ApiResponse arrives nested inside the wrapper, and the fallback below
        // fills only the outer message.
        val result = apiCallNormally { ApiClient.offerServiceLantarex.reportHelp(report).await() }
        if (result.message == null)
            result.message = mApplication.getString(R.string.error_message)
        return result
    }
}
