/*
 * Fetches a paged product list and the product categories for a tenant from the remote product
 * service, running each request through the inherited apiCall helper. Both methods follow the same
 * path: await the request, fill in a missing response message from the status code, then return
 * the ApiResponse to the caller.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.ProductCategoryModel
import com.lantarex.mvvm.repository.model.ProductTab

class ProductRepository(application: Application) : BaseRepository(application) {

    /**
     * Each argument is passed through unchanged to the service, and a null categoryId is forwarded
     * as it is.
     */
    suspend fun getListProduct(
        categoryId: String?,
        keyword: String,
        orderBy: String,
        orderDirection: String,
        pageNumber: Int,
        pageSize: Int,
        searchByField: String,
        tenant: String,
        merchantId: String
    ): ApiResponse<ProductTab> {

        // Category and media data are always requested along with the products
        val response = apiCall {
            ApiClient.productService.getListProductAsync(
                categoryId,
                true,
                true,
                keyword,
                orderBy,
                orderDirection,
                pageNumber,
                pageSize,
                searchByField,
                tenant,
                merchantId).await()
        }
        // Only a null message is replaced, so a message already set on the response is kept.
        if (response.message == null) {
            response.message = getStatusCodeAsMessage(response.statusCode)
        }

        return response
    }

    suspend fun getListCategories(
        tenant: String,
        keyword: String,
        userId: Long
    ): ApiResponse<ProductCategoryModel> {

        // The await call suspends this coroutine until the category request completes.
        val response = apiCall { ApiClient.productService.getListCategoriesAsync(tenant, keyword, userId).await() }
        if (response.message == null) {
            response.message = getStatusCodeAsMessage(response.statusCode)
        }

        return response
    }

}
