package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityTransactionDetailBinding
import com.lantarex.utility.Utils

/**
 * One transaction in full, given as "key_transaction" or by its id in "key_transaction_id"; it is
 * loaded from the server, and a transaction still pending can be cancelled here.
 */
class TransactionDetailActivity : BaseActivity<ActivityTransactionDetailBinding, TransactionHistoryViewModel>() {

    private var transactionId = ""

    override fun getLayoutId(): Int = R.layout.activity_transaction_detail

    override fun getViewModel(): TransactionHistoryViewModel =
        ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.title_transaction))
        setDisplayBackArrow(true)
        transactionId = intent.getParcelableExtra<TransactionModel>("key_transaction")?.id
            ?: intent.getStringExtra("key_transaction_id") ?: ""
        findViewById<View>(R.id.btn_cancel_transaction).setOnClickListener {
            mViewModel?.cancelTransaction(transactionId)
        }
        findViewById<View>(R.id.iv_transaction_copy).setOnClickListener {
            Utils.copyText(this, transactionId, getString(R.string.msg_copy_transaction_id))
        }
        // A cancel, or a cancel refused because the state moved on, shows the current state.
        mViewModel?.refreshTransactionDetail?.observe(this) {
            if (it == true) mViewModel?.getTransactionDetail(transactionId)
        }
        mViewModel?.getTransactionDetail(transactionId)
    }
}
