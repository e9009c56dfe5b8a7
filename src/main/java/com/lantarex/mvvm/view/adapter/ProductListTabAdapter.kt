/*
 * Owns a list of products that addList appends to and deleteList empties, with a full redraw after
 * each. Binding loads the product image through GlideLoader and sets the name, merchant and two
 * price fields directly on the row's views. Which prices show, and how, is worked out anew on
 * every bind from the product's two price values.
 */
package com.lantarex.mvvm.view.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantarex.mvvm.repository.model.ProductItem
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

/**
 * Product grid of the shopping tab, filled page by page; a tap reports the product.
 */
class ProductListTabAdapter(
    private val mContext: Context,
    itemClickListener: OnItemClickListener<ProductItem>
) : BaseAdapter<ProductItem>(itemClickListener) {
    /**
     * Owned by the adapter and changed only through addList and deleteList.
     */
    private val mProducts = ArrayList<ProductItem>()

    override fun getItemForPosition(position: Int) = mProducts[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 4

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_product

    override fun getItemCount() = mProducts.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = getItemForPosition(position)
        GlideLoader.loadView(mContext, product.urlImage, holder.itemView.findViewById<ImageView>(R.id.img_product))
        holder.itemView.findViewById<TextView>(R.id.tv_product_name).text = product.title
        holder.itemView.findViewById<TextView>(R.id.tv_merchant_name).text = product.merchantName
        // A missing original price counts as 0.0, and a missing final price falls back to the
        // original price, so a product with neither shows 0 and no discount.
        val origin = product.orig_price ?: 0.0
        val final = product.final_price ?: origin
        // The original price is struck through only when the final price is lower.
        val discounted = final < origin
        // For an original price of 20.0 and a final price of 15.0, the row shows 20.0 struck
        // through and then 15.0; for a final price of 20.0 or null, it shows 20.0 alone, not
        // struck through.
        holder.itemView.findViewById<TextView>(R.id.tv_origin_price).run {
            text = Utils.exchangeCurrency(origin)
            // The flag is cleared as well as set because rows are recycled; a view reused from a
            // discounted product would otherwise keep its strike-through.
            paintFlags = if (discounted) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        holder.itemView.findViewById<TextView>(R.id.tv_discount_price).run {
            text = Utils.exchangeCurrency(final)
            // GONE rather than INVISIBLE, so the space of the second price collapses when there is
            // no discount.
            visibility = if (discounted) View.VISIBLE else View.GONE
        }
    }

    /**
     * Appends a page; null entries are skipped.
     */
    fun addList(list: ArrayList<ProductItem?>?) {
        // A null list adds nothing but still redraws.
        list?.let { mProducts.addAll(it.filterNotNull()) }
        notifyDataSetChanged()
    }

    fun deleteList() {
        mProducts.clear()
        notifyDataSetChanged()
    }
}
