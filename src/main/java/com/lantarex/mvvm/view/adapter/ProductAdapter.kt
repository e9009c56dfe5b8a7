package com.lantarex.mvvm.view.adapter

import android.view.View
import com.lantarex.mvvm.repository.model.ProductItem
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Products of one cart. Edit, delete and quantity steps are reported with the cart id and the
 * cart version they were made against.
 */
class ProductAdapter(
    private val mProducts: ArrayList<ProductItem>,
    private val mCartId: Int,
    private val mVersion: Int,
    private val mListener: IProductOnClickListener
) : BaseAdapter<ProductItem>() {

    override fun getItemForPosition(position: Int) = mProducts[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_product_item

    override fun getItemCount() = mProducts.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = getItemForPosition(position)
        val id = product.id ?: -1
        val quantity = product.quantity ?: 0
        holder.itemView.findViewById<View>(R.id.iv_delete_product).setOnClickListener {
            mListener.deleteProduct(id, mVersion)
        }
        holder.itemView.findViewById<View>(R.id.tv_edit_product).setOnClickListener {
            mListener.editProduct(mCartId, id, mVersion)
        }
        // The quantity never steps below 1; removing a product is the delete action.
        holder.itemView.findViewById<View>(R.id.iv_decrease_quantity).setOnClickListener {
            if (quantity > 1) {
                mListener.modifyQuantity(mCartId, UpdateQuantity(id, quantity - 1, product.listAttribute), mVersion)
            }
        }
        holder.itemView.findViewById<View>(R.id.iv_increase_quantity).setOnClickListener {
            mListener.modifyQuantity(mCartId, UpdateQuantity(id, quantity + 1, product.listAttribute), mVersion)
        }
    }

    interface IProductOnClickListener {
        fun deleteProduct(cartItemId: Int, version: Int)

        fun editProduct(cartId: Int, cartItemId: Int, version: Int)

        fun modifyQuantity(cartId: Int, product: UpdateQuantity, version: Int)
    }
}
