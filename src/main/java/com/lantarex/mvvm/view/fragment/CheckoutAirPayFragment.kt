/*
 * Connects the scan-to-pay checkout controls to the activity's ScanToPayViewModel, which holds the
 * bill, the store's lists and the current choices. initCheckoutAirPay runs when the view is
 * created. The coupon, gift card and card rows open pickers for a result, and the points row opens
 * SelectPointExchangeDialog. Each returned choice or confirmed point count goes back to the view
 * model to recompute the price. Pay opens PIN entry only while paymentAvailable is true; an OK
 * result from it handles the PIN data and then calls processAirPay.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.dialog.SelectPointExchangeDialog
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentCheckoutAirpayBinding
import com.lantarex.tt.paymentwithoutproduct.SelectACouponActivity
import com.lantarex.tt.paymentwithoutproduct.SelectAGiftKardActivity
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity
import com.lantarex.utility.Utils

/**
 * The last step of scan to pay: the bill with the store's coupons, gift cards and points and the
 * card to pay with; Pay asks for the transaction PIN, then pays. Closing it reports "onDestroy"
 * under "REQUEST_CHECKOUT".
 */
class CheckoutAirPayFragment : BaseFragment<FragmentCheckoutAirpayBinding, ScanToPayViewModel>(),
    SelectPointExchangeDialog.IOnClickConfirm {

    // Shared with the scan and amount screens of the same activity.
    override fun getViewModel(): ScanToPayViewModel =
        ViewModelProvider(requireActivity()).get(ScanToPayViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_checkout_airpay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel?.initCheckoutAirPay()
        view.findViewById<View>(R.id.ll_select_card).setOnClickListener {
            // The card picker opens only while enableSelectCard is true; a null value counts as
            // false.
            if (mViewModel?.enableSelectCard?.value == true) {
                startActivityForResult(Intent(context, SelectAKardActivity::class.java)
                    .putExtra("KEY_START_FROM", "payment"), REQUEST_CODE_SELECTED_CARD)
            }
        }
        view.findViewById<View>(R.id.rl_coupons).setOnClickListener {
            // The picker gets the full coupon list together with the current choice, so the choice
            // can be shown as already selected.
            startActivityForResult(Intent(context, SelectACouponActivity::class.java)
                .putExtra(SelectACouponActivity.KEY_COUPON, mViewModel?.mCouponList)
                .putExtra(SelectACouponActivity.KEY_COUPON_SELECTED, mViewModel?.couponSelected?.value), REQUEST_CODE_SELECTED_COUPON)
        }
        view.findViewById<View>(R.id.rl_gift_card).setOnClickListener {
            startActivityForResult(Intent(context, SelectAGiftKardActivity::class.java)
                .putExtra(SelectAGiftKardActivity.KEY_GIFT_CARD, mViewModel?.mGiftCardList)
                .putExtra(SelectAGiftKardActivity.KEY_GIFT_CARD_SELECTED, mViewModel?.mGiftCardListSelected), REQUEST_CODE_SELECTED_GIFT_CARD)
        }
        view.findViewById<View>(R.id.rl_use_point).setOnClickListener { openSelectPointDialog() }
        view.findViewById<View>(R.id.btn_pay_confirm_purchase).setOnClickListener {
            // A null paymentAvailable counts as not payable, so taps do nothing until the view
            // model sets it to true.
            if (mViewModel?.paymentAvailable?.value == true) {
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN)
            }
        }
    }

    private fun openSelectPointDialog() {
        val viewModel = mViewModel ?: return
        val dialog = SelectPointExchangeDialog()
        dialog.setOnClickConfirmListener(this)
        // The dialog starts from the points already used, or 0 if none, plus the rate, the cap and
        // the balance; the exchange rate is passed as a Long.
        dialog.arguments = bundleOf(
            SelectPointExchangeDialog.KEY_USED_POINT to (viewModel.pointUsed.value ?: 0L),
            SelectPointExchangeDialog.KEY_EXCHANGE_RATE to viewModel.mExchangeRate.toLong(),
            SelectPointExchangeDialog.KEY_MAX_POINT_TO_USE to viewModel.maxPointSendToDialog,
            SelectPointExchangeDialog.KEY_POINT_BALANCE to viewModel.mPointBalance
        )
        dialog.show(parentFragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * The dialog calls this with the chosen point count, and the view model prices it.
     */
    override fun onClickConfirm(selectedPoint: Long) {
        mViewModel?.calPointPrice(selectedPoint)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or PIN entry changes nothing, whichever request it answered.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CODE_SELECTED_CARD) {
            // The chosen account comes back under Intent.EXTRA_STREAM; if it does not convert to a
            // card model, the card stays as it was.
            LantaRexAccount.convertToCardModel(data?.getParcelableExtra(Intent.EXTRA_STREAM))
                ?.let { mViewModel?.setCard(it.tokens) }
        } else if (requestCode == REQUEST_CODE_SELECTED_COUPON) {
            // If the result has no coupon extra, null is passed to calCouponPrice.
            mViewModel?.calCouponPrice(data?.getSerializableExtra(SelectACouponActivity.KEY_COUPON_SELECTED) as CouponModel?)
        } else if (requestCode == REQUEST_CODE_SELECTED_GIFT_CARD) {
            @Suppress("UNCHECKED_CAST")
            mViewModel?.calGiftCardPrice(data?.getSerializableExtra(SelectAGiftKardActivity.KEY_GIFT_CARD_SELECTED) as ArrayList<GiftCardModel>?)
        } else if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            // The PIN data is handled first, and processAirPay runs right after it in the same
            // call.
            Utils.handlePINData(data)
            mViewModel?.processAirPay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destruction, including one followed by recreation, to whatever listens for
        // this key on the same fragment manager.
        setFragmentResult("REQUEST_CHECKOUT", bundleOf("onDestroy" to true))
    }

    companion object {
        /**
         * Request codes matched in onActivityResult; the PIN step uses EnterPINActivity's code
         * instead.
         */
        const val REQUEST_CODE_SELECTED_CARD = 100
        const val REQUEST_CODE_SELECTED_COUPON = 101
        const val REQUEST_CODE_SELECTED_GIFT_CARD = 102
    }
}
