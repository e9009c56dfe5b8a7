/*
 * Loads product pages and category lists for a merchant view. getProductList posts the page
 * content to productList and whether that content is non-empty to existProduct, while
 * getCategoriesList feeds categoriesList. Errors other than a missing product go to mMessage. The
 * isCancelRequest flag lets only one product request run at a time.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lantarex.mvvm.repository.model.ProductFilter
import com.lantarex.mvvm.repository.model.ProductItem
import com.lantarex.mvvm.repository.repo.ProductRepository
import kotlinx.coroutines.launch

class ProductViewModel(application: Application) : BaseViewModel(application) {

    private val productRepository = ProductRepository(application)
    val productList = MutableLiveData<ArrayList<ProductItem>>().apply { value = null }
    val categoriesList = MutableLiveData<ArrayList<ProductFilter>>().apply { value = null }
    /**
     * Busy flag for getProductList. It is Volatile so that the unsynchronized reset after the
     * response is seen by coroutines on other IO threads.
     */
    @Volatile
    var isCancelRequest  = false
    val existProduct = MutableLiveData<Boolean>().apply { value = true }
    var categoriesSelectedList: ArrayList<String> = arrayListOf()

    fun getProductList(
        categoryId: String?,
        keyword: String,
        orderBy: String,
        orderDirection: String,
        pageNumber: Int,
        pageSize: Int,
        searchByField: String,
        tenant: String,
        merchantId: String
    ) {
        // Unlike the other loaders, this does not toggle mLoading.
        this.ioScope.launch {
            // Skip while a previous product request is still running
            val busy = synchronized(this@ProductViewModel) {
                val running = isCancelRequest
                isCancelRequest = true
                running
            }
            if (busy)
                return@launch

            val response = productRepository.getListProduct(
                categoryId,
                keyword,
                orderBy,
                orderDirection,
                pageNumber,
                pageSize,
                searchByField,
                tenant,
                merchantId
            )
            // Cleared once the repository returns, which lets the next call through.
            isCancelRequest = false

            if (response.isSuccessful) {
                // Posted even when content is null, so observers must handle null.
                productList.postValue(response.result?.content)

                val listModels = response.result
                if (listModels?.content != null && !listModels.content.isEmpty()) {
                    existProduct.postValue(true)
                } else {
                    existProduct.postValue(false)
                }

            } else {
                // product_not_found, in any case, is treated as an empty result rather than an
                // error.
                if("product_not_found".equals(response.statusCode, true)) {
                    existProduct.postValue(false)
                } else {
                    mMessage.postValue(response.message)
                }
            }
        }
    }

    fun getCategoriesList(tenant: String, keyword: String, userId: Long) {
        mLoading.value = true
        this.ioScope.launch {
            var response = productRepository.getListCategories(tenant, keyword, userId)
            mLoading.postValue(false)

            if (response.isSuccessful) {
                categoriesList.postValue(response.result?.content)
            } else {
                mMessage.postValue(response.message)
            }
        }
    }
}
