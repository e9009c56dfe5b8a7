package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.model.TransactionStatus
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.value
import com.lantarex.tt.R

/**
 * Transaction rows; the first row of each month shows the month title (monthOfGroup).
 */
class TransactionAdapter(
    private val mListener: ITransactionOnClickListener
) : BaseAdapter<TransactionModel>() {
    private val mTransactions = ArrayList<TransactionModel>()

    override fun getItemForPosition(position: Int) = mTransactions[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_transaction

    override fun getItemCount() = mTransactions.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val transaction = getItemForPosition(position)
        holder.itemView.setOnClickListener { mListener.onTransactionClick(transaction, holder.adapterPosition) }
    }

    /**
     * A new list replaces the rows, a next page is appended. Null entries are skipped.
     */
    fun addList(list: List<TransactionModel?>, isNew: Boolean) {
        if (isNew) mTransactions.clear()
        mTransactions.addAll(list.filterNotNull())
        notifyDataSetChanged()
    }

    /**
     * Shows a new status on the row at pos; a null or stale pos changes nothing.
     */
    fun updateStatusAtPos(status: TransactionStatus, pos: Int?) {
        if (pos == null || pos !in mTransactions.indices) return
        mTransactions[pos].status = status.value()
        notifyItemChanged(pos)
    }

    interface ITransactionOnClickListener {
        fun onTransactionClick(item: TransactionModel, position: Int)
    }
}
