/*
 * Wraps the cart service calls so that each returns an ApiResponse that carries a user-facing
 * message. Each call runs through the inherited apiCall wrapper. If the response has no message
 * yet, most methods first try handleError for cart-specific status codes and set isReload when one
 * matches. Otherwise they fall back to Utils.getStatusCodeAsMessage. A message that is already
 * present is never overwritten.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.BaseProductItem
import com.lantarex.mvvm.repository.model.Cart
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.repository.model.Version
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import java.util.Locale

class CartRepository(application: Application) : BaseRepository(application) {
    /**
     * Upper-cases the code with the default locale before matching, so "cart_not_found" matches
     * too. A null code returns "" at once. Any unlisted code also yields "", which callers read as
     * "not cart-specific".
     */
    private fun handleError(statusCode: String?): String {

        return when (statusCode?.uppercase(Locale.getDefault()) ?: return "") {
            "ID_KZ_IN_ACTIVE_OR_NOT_FOUND",
            "MERCHANT_NOT_EXIST",
            "MERCHANT_NOT_EXISTS_IN_TENANT",
            "KONNECT_ZONE_GROUP_NOT_FOUND",
            "ID_KZ_EXPIRE" ->
                mApplication.getString(R.string.msg_your_cart_not_existed)


            "CART_NOT_FOUND" -> mApplication.getString(R.string.msg_your_cart_paid_already)
            "CART_HAS_BEEN_CHANGED" -> mApplication.getString(R.string.msg_cart_changed)
            else -> ""
        }
    }

    suspend fun getMyCart(
        fkUserLogin: Long
    ): ApiResponse<java.util.ArrayList<Cart>> {
        apiCall { ApiClient.cartService.getMyCartAsync(fkUserLogin).await() }.apply {
            if (message == null) {
                // Example: "CART_HAS_BEEN_CHANGED" maps to the cart-changed text and sets
                // isReload. An unlisted code gets the generic text from Utils and leaves isReload
                // unchanged.
                var tempMsg = handleError(statusCode)
                if (tempMsg.isEmpty())
                    tempMsg = Utils.getStatusCodeAsMessage(statusCode)
                else
                    isReload = true
                message = tempMsg
            }
            return this
        }
    }


    suspend fun addProduct(product: BaseProductItem): ApiResponse<Int> {
        apiCall { ApiClient.cartService.addProductAsync(product).await() }.apply {
            // Only the generic status-code mapping is used here, so this method never sets
            // isReload.
            if (message == null) message = Utils.getStatusCodeAsMessage(statusCode)
            return this
        }
    }


    suspend fun modifyQuantity(
        carId: Int, version: Int,
        product: UpdateQuantity
    ): ApiResponse<java.util.ArrayList<Cart>> {
        // The cart id and version are passed through to the service unchanged; a version conflict
        // can surface as CART_HAS_BEEN_CHANGED.
        apiCall { ApiClient.cartService.updateProductAsync(carId, version, product).await() }.apply {
            if (message == null) {
                var tempMsg = handleError(statusCode)
                if (tempMsg.isEmpty()) tempMsg = Utils.getStatusCodeAsMessage(statusCode)
                else isReload = true
                message = tempMsg
            }
            return this
        }
    }

    suspend fun deleteProduct(
        cartItemId: Int,
        version: Int
    ): ApiResponse<java.util.ArrayList<Cart>> {
        // This uses the same message resolution as modifyQuantity, keyed on the cart item id and
        // version.
        apiCall { ApiClient.cartService.deleteProductAsync(cartItemId, version).await() }.apply {
            if (message == null) {
                var tempMsg = handleError(statusCode)
                if (tempMsg.isEmpty()) tempMsg = Utils.getStatusCodeAsMessage(statusCode)
                else isReload = true
                message = tempMsg
            }
            return this
        }
    }

    suspend fun getQuantityCart(
        userId: Long
    ): ApiResponse<Int> {
        // The response is returned as is, so its message may still be null.
        return apiCall { ApiClient.cartService.getQuantityCartAsync(userId).await() }

    }

    suspend fun validateCart(version: Version): ApiResponse<java.util.ArrayList<Any>> {
        // This applies the same cart-specific mapping to the validation result, whose payload list
        // is untyped.
        apiCall { ApiClient.cartService.validateCartAsync(version).await() }.apply {
            if (message == null) {
                var tempMsg = handleError(statusCode)
                if (tempMsg.isEmpty()) tempMsg = Utils.getStatusCodeAsMessage(statusCode)
                else isReload = true
                message = tempMsg
            }
            return this
        }

    }

}
