/*
 * Shows one row per cart. Each row nests a ProductAdapter inside an ExpandedRecyclerView and
 * passes this adapter as that adapter's product listener. Product delete, edit and quantity events
 * from any nested list therefore come back here and go on to the single ICartOnClickListener given
 * at construction. Checkout and merchant-name taps go to the same listener, together with the row
 * position.
 */
package com.lantarex.mvvm.view.adapter

import android.widget.Button
import android.widget.TextView
import com.lantarex.mvvm.repository.model.Cart
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.repository.model.Version
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView
import com.lantarex.tt.R

/**
 * BaseAdapter gets a null item listener, so every click in a row goes through mListener instead.
 */
class CartAdapter(
    private val mCarts: ArrayList<Cart>,
    private val mListener: ICartOnClickListener
) : BaseAdapter<Cart>(null), ProductAdapter.IProductOnClickListener {

    override fun getItemForPosition(position: Int): Cart = mCarts[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_my_cart

    override fun getItemCount() = mCarts.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val cart = getItemForPosition(position)

        // A nested adapter is set only when the cart has a non-null cartItems list.
        holder.itemView.findViewById<ExpandedRecyclerView>(R.id.expanded_lv_product).run {
            cart.cartItems?.let {
                // A missing cartId becomes -1 and a missing version becomes 1 before they reach
                // ProductAdapter.
                this.adapter = ProductAdapter(
                    it,
                    cart.cartId ?: -1,
                    cart.version ?: 1,
                    this@CartAdapter
                )
            }
        }

        holder.itemView.findViewById<Button>(R.id.btn_checkout_my_cart).run {
            setOnClickListener {
                // position and cart are captured when the row is bound, and Version is built from
                // the raw nullable cartId and version without the defaults used above.
                mListener.checkoutClick(position, Version(cart.cartId, cart.version))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_merchant_name_my_cart).run {
            setOnClickListener {
                // idKards is null when the cart has no merchant.
                mListener.onClickMerchantName(position, cart.merchant?.idKards)
            }
        }
    }

    /**
     * This and the next two overrides relay their arguments unchanged, so the host sees nested
     * product events as if it listened to ProductAdapter directly.
     */
    override fun deleteProduct(cartItemId: Int, version: Int) {
        mListener.deleteProduct(cartItemId, version)
    }

    override fun editProduct(cartId: Int, cartItemId: Int, version: Int) {
        mListener.editProduct(cartId, cartItemId, version)
    }

    override fun modifyQuantity(cartId: Int, product: UpdateQuantity, version: Int) {
        mListener.modifyQuantity(cartId, product, version)
    }

    /**
     * Extending the product listener lets one host object handle both cart-level and product-level
     * events.
     */
    interface ICartOnClickListener : ProductAdapter.IProductOnClickListener {
        fun checkoutClick(position: Int, version: Version)

        fun onClickMerchantName(position: Int, idKard: Long?)
    }

}
