/*
 * Declares the Retrofit calls that read, count, add to, change and validate the user's shopping
 * cart. Update and delete send a version number next to the id and return the whole cart list, so
 * the caller can replace its copy from a single response. validateCartAsync posts a Version body
 * to check the cart separately.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.BaseProductItem
import com.lantarex.mvvm.repository.model.Cart
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.repository.model.Version

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ICartService {

    @GET("lantarex/v1/shopping-carts/{fkUserLogin}")
    fun getMyCartAsync(@Path("fkUserLogin") fkUserLogin: Long): Deferred<Response<ApiResponse<ArrayList<Cart>>>>

    @GET("lantarex/v1/shopping-cart/quantity")
    fun getQuantityCartAsync( @Query("userId") userId: Long): Deferred<Response<ApiResponse<Int>>>

    @POST("lantarex/v1/shopping-cart/item")
    fun addProductAsync(@Body product: BaseProductItem) : Deferred<Response<ApiResponse<Int>>>


    @PUT("lantarex//v1/shopping-carts/{cartId}")
    fun updateProductAsync(
        @Path("cartId") cartId: Int,
        @Query("version") version: Int,
        @Body product: UpdateQuantity
    ): Deferred<Response<ApiResponse<ArrayList<Cart>>>>

    @DELETE("lantarex/v1/cart-items/{cartItemId}")
    fun deleteProductAsync(
        @Path("cartItemId") cartItemId: Int,
        @Query("version") version: Int
    ): Deferred<Response<ApiResponse<ArrayList<Cart>>>>
    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path.
     */
    @POST("/lantarex/v1/shopping-carts/validate/version")
    fun validateCartAsync(@Body version: Version):Deferred<Response<ApiResponse<ArrayList<Any>>>>
}
