/*
 * Binds transaction rows to the shared LatestTransactionViewModel and the row position, not to a
 * per-row item, so the layout reads each row's data through the view model. The stored transaction
 * list only sets the item count. setTransactions replaces it and redraws every row.
 */
package com.lantarex.mvvm.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.DavinciTransactionModel
import com.lantarex.mvvm.viewmodel.LatestTransactionViewModel

class DavinciTransactionAdapter(
    private val layoutId: Int,
    private val viewModel: LatestTransactionViewModel
) : RecyclerView.Adapter<DavinciTransactionAdapter.GenericViewHolder>() {

    /**
     * Stays null until setTransactions is called, and getItemCount then reports 0.
     */
    private var transactions: List<DavinciTransactionModel>? = null

    /**
     * Every position uses the single layout passed to the constructor.
     */
    private fun getLayoutIdForPosition(position: Int) = layoutId

    override fun getItemCount(): Int {
        return transactions?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
        return GenericViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(viewModel, position)
    }

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate without any
     * mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutIdForPosition(position)
    }


    fun setTransactions(transactions: List<DavinciTransactionModel>?) {
        this.transactions = transactions
        // Redraws every row, with no per-item diff.
        notifyDataSetChanged()
    }

    inner class GenericViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: LatestTransactionViewModel, position: Int?) {
            // Data binding variable ids of the view model and the item position
            binding.setVariable(4, viewModel)
            binding.setVariable(2, position)
            // Applies the new variables at once, so a recycled row does not show the previous
            // row's values for a frame.
            binding.executePendingBindings()
        }
    }
}
