/*
 * Declares Retrofit endpoints for the shop: a paged, filtered product list and two category
 * lookups, each answered through a Deferred Response wrapping ApiResponse.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ProductCategoryModel
import com.lantarex.mvvm.repository.model.ProductFilter
import com.lantarex.mvvm.repository.model.ProductTab

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface IProductService {

    /**
     * Only categoryId is nullable, so it is the only parameter that can be left out. Every other
     * value is always sent, and an empty keyword still produces keyword= in the URL. Booleans go
     * out as true or false and page numbers as decimal text.
     */
    @GET("lantarex/v2/products")
    fun getListProductAsync(@Query("category-ids") categoryId: String?,
                            @Query("is-active-kz") isActiveKz: Boolean,
                            @Query("is-default-kz") isDefaultKz: Boolean,
                            @Query("keyword") keyword: String,
                            @Query("order-by") orderBy: String,
                            @Query("order-direction") orderDirection: String,
                            @Query("page-index") pageIndex: Int,
                            @Query("page-size") pageSize: Int,
                            @Query("search-by-fields") searchByFields: String,
                            @Query("tenants") tenants: String,
                            @Query("merchant-id") merchantId: String): Deferred<Response<ApiResponse<ProductTab>>>
    /**
     * Distinct from getListCategotiesAsync below: this one calls system-categories, filters by
     * tenants, keyword and user-id, and returns a single ProductCategoryModel rather than a list.
     */
    @GET("lantarex/v1/api/system-categories")
    fun getListCategoriesAsync(@Query("tenants") tenants: String,
                               @Query("keyword") keyword: String,
                               @Query("user-id") userId: Long): Deferred<Response<ApiResponse<ProductCategoryModel>>>

    /**
     * A null searchKeyword drops the q parameter, so the request then carries no query string.
     */
    @GET("lantarex/v1/shopping-tabs/categories")
    fun getListCategotiesAsync(@Query("q") searchKeyword : String?): Deferred<Response<ApiResponse<java.util.ArrayList<ProductFilter>>>>


}
