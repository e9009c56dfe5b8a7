/*
 * Runs the checkout of a cart on the activity's MyCartViewModel, which the cart screen filled.
 * When the view is created, initData runs and each row opens a picker for a result or the points
 * dialog; every choice goes back to the view model for pricing. After an OK PIN result, the
 * fragment sends the payment itself through LantarexController with the view model's parameters
 * and turns loading on. The answer arrives later on the event bus as a PaymentProductEvent.
 * responsePaymentProduct drops events that checkFilterName rejects, turns loading off, and then
 * either moves on to the success page or shows the error.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.events.EventBus
import com.lantarex.events.PaymentProductEvent
import com.lantarex.item.DeliveryInfo
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.dialog.SelectPointExchangeDialog
import com.lantarex.mvvm.viewmodel.MyCartViewModel
import com.lantarex.requestutils.LantarexController
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentConfirmPaymentBinding
import com.lantarex.tt.paymentwithoutproduct.SelectACouponActivity
import com.lantarex.tt.paymentwithoutproduct.SelectAGiftKardActivity
import com.lantarex.utility.Utils
import com.squareup.otto.Subscribe

/**
 * Checkout of the cart chosen on the cart screen: a coupon, gift cards and points of that store,
 * pickup or delivery, and the card to pay with. Pay asks for the transaction PIN, then pays the
 * cart; the success page follows, over the orders menu.
 */
class ConfirmPaymentFragment : BaseFragment<FragmentConfirmPaymentBinding, MyCartViewModel>(),
    SelectPointExchangeDialog.IOnClickConfirm {

    // Shared with the cart screen, which chose the cart to pay.
    override fun getViewModel(): MyCartViewModel = ViewModelProvider(requireActivity()).get(MyCartViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_confirm_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life rather than its view's, so a payment answer is
        // still received while the view is being recreated.
        EventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        // Unregistered before the rest of teardown, so no further event reaches this fragment.
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no view model, none of the rows get listeners.
        val viewModel = mViewModel ?: return
        viewModel.initData()
        view.findViewById<View>(R.id.rl_coupons).setOnClickListener {
            startActivityForResult(Intent(context, SelectACouponActivity::class.java)
                .putExtra(SelectACouponActivity.KEY_COUPON, viewModel.mCouponList)
                .putExtra(SelectACouponActivity.KEY_COUPON_SELECTED, viewModel.mCouponSelected.value), REQUEST_CODE_SELECTED_COUPON)
        }
        view.findViewById<View>(R.id.rl_gift_card).setOnClickListener {
            startActivityForResult(Intent(context, SelectAGiftKardActivity::class.java)
                .putExtra(SelectAGiftKardActivity.KEY_GIFT_CARD, viewModel.mGiftCardList)
                .putExtra(SelectAGiftKardActivity.KEY_GIFT_CARD_SELECTED, viewModel.mGiftCardListSelected), REQUEST_CODE_SELECTED_GIFT_CARD)
        }
        view.findViewById<View>(R.id.rl_use_point).setOnClickListener {
            val dialog = SelectPointExchangeDialog()
            dialog.setOnClickConfirmListener(this)
            dialog.arguments = bundleOf(
                SelectPointExchangeDialog.KEY_USED_POINT to (viewModel.mPointUsed.value ?: 0L),
                SelectPointExchangeDialog.KEY_EXCHANGE_RATE to viewModel.mExchangeRate.toLong(),
                SelectPointExchangeDialog.KEY_MAX_POINT_TO_USE to viewModel.getMaxPointSendToDialog(),
                SelectPointExchangeDialog.KEY_POINT_BALANCE to viewModel.mPointBalance
            )
            dialog.show(parentFragmentManager, dialog.javaClass.simpleName)
        }
        view.findViewById<View>(R.id.tv_select_delivery_method).setOnClickListener {
            // Passes the current cart's merchant zone, or -1 when the cart has no merchant or
            // zone.
            Utils.goToSelectDeliveryMethod(this, REQUEST_CODE_SELECTED_DELIVERY_METHOD, null, viewModel.getCurrentCart().merchant?.idZoneG ?: -1)
        }
        view.findViewById<View>(R.id.ll_select_card).setOnClickListener { Utils.goToSelectedACard(this, REQUEST_CODE_SELECTED_CARD) }
        view.findViewById<View>(R.id.btn_pay_confirm_purchase).setOnClickListener {
            // Pay does nothing unless isCanPayment is true; null counts as false.
            if (viewModel.isCanPayment.value == true) {
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN)
            }
        }
    }

    override fun onClickConfirm(selectedPoint: Long) {
        mViewModel?.calPointPrice(selectedPoint)
    }

    /**
     * Covers the cast of the serialized gift card list, whose element type cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val viewModel = mViewModel ?: return
        // Any cancelled result is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECTED_COUPON ->
                viewModel.calCouponPrice(data?.getSerializableExtra(SelectACouponActivity.KEY_COUPON_SELECTED) as CouponModel?)
            REQUEST_CODE_SELECTED_GIFT_CARD ->
                viewModel.calGiftCardPrice(data?.getSerializableExtra(SelectAGiftKardActivity.KEY_GIFT_CARD_SELECTED) as ArrayList<GiftCardModel>?)
            // The account is passed as it is, null included, and handleCardSelected deals with it.
            REQUEST_CODE_SELECTED_CARD ->
                viewModel.handleCardSelected(data?.getParcelableExtra<LantaRexAccount>(Intent.EXTRA_STREAM))
            REQUEST_CODE_SELECTED_DELIVERY_METHOD ->
                viewModel.handleDeliveryMethod(data?.getSerializableExtra("key_delivery_data") as DeliveryInfo?)
            EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN -> {
                Utils.handlePINData(data)
                // The cart is read when the payment is sent, so the payment uses whatever cart the
                // view model holds at that moment.
                val cart = viewModel.getCurrentCart()
                viewModel.mLoading.value = true
                // A missing cart id or version is sent as -1, a missing delivery type as 0 and no
                // points as 0L; loading stays on until responsePaymentProduct turns it off.
                LantarexController.paymentProduct(cart.cartId ?: -1, cart.version ?: -1, viewModel.generateProductParam(),
                    viewModel.generateCouponParams(), viewModel.generateGiftCardParams(), viewModel.generateKardInfoParam(),
                    viewModel.generateUserInfoParam(), viewModel.getPriceAndVat(), viewModel.getFkMerchant(),
                    viewModel.mDeliveryInfo?.deliveryType ?: 0, false, viewModel.getDeliveryInfo(), viewModel.mPointUsed.value ?: 0L, TAG)
            }
        }
    }

    @Subscribe
    fun responsePaymentProduct(event: PaymentProductEvent) {
        // Events that checkFilterName rejects are dropped before any UI change.
        if (!checkFilterName(event)) return
        // The updates are posted to the UI thread, and they are skipped when the fragment has no
        // activity.
        activity?.runOnUiThread {
            mViewModel?.mLoading?.value = false
            if (event.getStatus()) {
                // On success, the point update broadcast goes out first, then the orders menu
                // opens, and then the success page opens over it with the selected card's
                // currency, or an empty string when no card is selected.
                sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE")
                Utils.goToSpecificMenu(context, "order_menu")
                @Suppress("UNCHECKED_CAST")
                Utils.goToSuccessPage(context, event.imageSuccess, mViewModel?.mCardSelected?.value?.currency ?: "",
                    event.data as ArrayList<com.lantarex.item.DonateFailModel>?)
            } else {
                mViewModel?.mMessage?.value = event.getErrorMessage()
            }
        }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult.
         */
        const val REQUEST_CODE_SELECTED_COUPON = 2001
        const val REQUEST_CODE_SELECTED_GIFT_CARD = 2002
        const val REQUEST_CODE_SELECTED_CARD = 2003
        const val REQUEST_CODE_SELECTED_DELIVERY_METHOD = 2004
    }
}
