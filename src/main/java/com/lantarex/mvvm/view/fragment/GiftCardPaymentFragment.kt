/*
 * Runs the gift card checkout screen. It reads the chosen gift card from a BuyGKViewModel shared
 * with the host activity, shows subtotal, discount, points and total, and lets the user pick a
 * payment card and a number of points. On creation it asks the view model for point balance,
 * exchange rate and payment info, and its observers rewrite the price labels whenever that
 * LiveData changes. Checkout goes through a confirm dialog and then a PIN or authentication
 * screen. The result comes back through onActivityResult or one of two broadcast receivers, and
 * each path calls paymentGiftCard.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.activity.IncommGKDetailActivity
import com.lantarex.mvvm.view.activity.PaymentGKSuccessActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.ConstraintLayoutGroup
import com.lantarex.mvvm.view.dialog.SelectPointExchangeDialog
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.setSrcColor
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGkPaymentBinding
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity
import com.lantarex.utility.Utils

class GiftCardPaymentFragment : BaseFragment<FragmentGkPaymentBinding, BuyGKViewModel>(), SelectPointExchangeDialog.IOnClickConfirm {

    /**
     * The provider is keyed on the activity, not the fragment, so this fragment shares one
     * BuyGKViewModel instance with the activity and anything else built from it.
     */
    override fun getViewModel(): BuyGKViewModel =
         ViewModelProvider(mActivity!!).get(BuyGKViewModel::class.java)
    // data binding variable id
    override fun getBindingVariable(): Int =
         4
    override fun getLayoutId(): Int =
         R.layout.fragment_gk_payment

    /**
     * Both receivers are assigned in initBroadcast during onViewCreated and unregistered in
     * onDestroyView, so onDestroyView assumes onViewCreated has already run.
     */
    lateinit var mReceiverAuthenticationQ5idResult: BroadcastReceiver
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver

    /**
     * Title and data requests read mGiftCardModel first. initView and the listeners need
     * requireView(), and the observers bind to viewLifecycleOwner, so all of these run here rather
     * than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleSetTitle()
        getPointData()
        initView(view)
        intEvent()
        setupObserver()
        initBroadcast()
    }

    /**
     * Point data lives in the activity-scoped view model, so it is cleared when the fragment
     * itself is destroyed, not when only its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel?.clearPointData()
    }

    /**
     * Unregistering here pairs with registering in onViewCreated, so a recreated view registers a
     * fresh pair of receivers instead of stacking duplicates.
     */
    override fun onDestroyView() {
        unregisterBroadcast(mReceiverAuthenticationQ5idResult)
        unregisterBroadcast(mReceiverPinTransactionInputted)
        super.onDestroyView()
    }

    private fun initBroadcast() {
        // On the authentication success broadcast there is no PIN in the intent, so PIN data is
        // set from Constant.transactionPIN before the payment is sent.
        mReceiverAuthenticationQ5idResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN)
                mViewModel?.paymentGiftCard()
            }
        }
        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST")

        // This receiver reads the PIN from the broadcast intent, the same way the onActivityResult
        // path does, then starts the payment.
        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.handlePINData(intent)
                mViewModel?.paymentGiftCard()
            }
        }
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED")
    }

    /**
     * The type title is compared case-insensitively against two string resources. If it matches
     * neither, or the model or title is null, the title is left as it is.
     */
    private fun handleSetTitle() {
        mViewModel?.mGiftCardModel?.value?.typeTitle?.let { typeTitle ->
            when {
                getString(R.string.label_send_gk_to_friend).equals(typeTitle, true) -> setTitle(getString(R.string.label_send_gk))
                getString(R.string.title_buy_gift_card).equals(typeTitle, true) -> setTitle(getString(R.string.title_buy_gift_card))
            }
        }
    }

    /**
     * The trailing true is passed along with the gift card id and selected price. The response
     * arrives later through the mGiftCardPaymentInfo observer.
     */
    private fun getPointData() {
        mViewModel?.getPointBalance()
        mViewModel?.getExchangeRate()
        mViewModel?.mGiftCardModel?.value?.let {
            mViewModel?.getGiftCardPaymentInfo(it.idGiftKard, it.selectedPrice,true)
        }
    }

    private fun initView(view: View) {

        requireView().findViewById<ImageView>(R.id.imv_next_point).setSrcColor(R.color.color_main)
        // These are the first values, taken from the current model and defaulting to 0.0 when it
        // is null. The mGiftCardModel and mGiftCardPaymentInfo observers overwrite them later.
        requireView().findViewById<TextView>(R.id.tv_sub_total).text = Utils.exchangeCurrency(mViewModel?.mGiftCardModel?.value?.selectedPrice ?: 0.0)
        requireView().findViewById<TextView>(R.id.tv_percent_discount).text = String.format("%s%%", Utils.formatCanRoundToLong(mViewModel?.mGiftCardModel?.value?.giftkardDiscount ?: 0.0))
        requireView().findViewById<TextView>(R.id.tv_discount_price).text = String.format(getString(R.string.format_percent_money, Utils.exchangeCurrency(mViewModel?.mGiftCardModel?.value?.priceOfDiscount ?: 0.0)))
        requireView().findViewById<TextView>(R.id.tv_total).text = Utils.exchangeCurrency(mViewModel?.mGiftCardModel?.value?.totalPrice ?: 0.0)

        // Without KYC, the card row is hidden, the select-payment link is shown and checkout is
        // disabled. enableSelectedCardView undoes all three once a card reaches mCardModel. With
        // KYC, a payment card is fetched directly.
        if (!Utils.isKYCVerified()) {
            requireView().findViewById<ConstraintLayoutGroup>(R.id.group_card_info).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_select_payment_method).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_gk_check_out).isEnabled = false
        } else {
            mViewModel?.getCardPayment()
        }

        Utils.overrideFont(requireView().findViewById<TextView>(R.id.tv_sub_total), "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(requireView().findViewById<TextView>(R.id.tv_discount_price), "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(requireView().findViewById<TextView>(R.id.tv_total), "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(requireView().findViewById<TextView>(R.id.tv_percent_discount), "fonts/Poppins-Regular.ttf")
    }

    private fun intEvent() {

        // The confirm text is filled with the formatted selected price and the brand. Confirming
        // opens the PIN or authentication flow under KEY_REQUEST_TRANSACTION_PIN, and its result
        // returns through onActivityResult or one of the broadcasts.
        requireView().findViewById<Button>(R.id.btn_gk_check_out).setOnClickListener {
            val message = String.format(getString(R.string.msg_confirm_to_purchase), Utils.exchangeCurrency(mViewModel?.mGiftCardModel?.value?.selectedPrice
                    ?: 0.0), mViewModel?.mGiftCardModel?.value?.brand)
            context?.let { ctx ->
                CommonUtils.showAlertDialog(ctx, "",
                        message, getString(R.string.txt_confirm),
                        DialogInterface.OnClickListener { _, _ ->
                            Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN)
                        },
                        getString(R.string.literal_cancel),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            }
        }

        requireView().findViewById<ConstraintLayoutGroup>(R.id.group_card_info).setAllOnClickListener {
            gotoSelectAkardActivity()
        }

        requireView().findViewById<ConstraintLayoutGroup>(R.id.group_open_point_dialog).setAllOnClickListener {
            // The point dialog opens only when the view model reports a maximum above zero.
            // Otherwise a tap does nothing.
            if (mViewModel?.getMaxPointSendToDialog()!! > 0L)
                openSelectPointDialog()
        }

        requireView().findViewById<TextView>(R.id.tv_select_payment_method).setOnClickListener {
            gotoSelectAkardActivity()
        }

    }

    private fun setupObserver() {
        // A non-null card shows its image by account type and photo, and turns on checkout. A null
        // value leaves the screen unchanged.
        mViewModel?.mCardModel?.observe(viewLifecycleOwner, Observer {
            if(it != null) {
                CommonUtils.displayImageCard(requireView().findViewById(R.id.imv_card_purchase), it.tokens.accountType, it.tokens.photo)
                enableSelectedCardView()
            }
        })

        mViewModel?.mFriendSelected?.observe(viewLifecycleOwner, Observer { model ->
            if(model != null)
                CommonUtils.loadView(requireView().findViewById(R.id.friend_avatar_selected), model.imageSmall, R.drawable.avatar_default, null, false)
        })

        // For the incomm merchant type, the detail screen opens with the transaction id, and
        // nothing opens if that id is null. Any other type passes the whole model to the success
        // screen as a Parcelable. In both cases the host activity is finished.
        mViewModel?.mPaymentGKModel?.observe(viewLifecycleOwner, Observer { model ->
            if (model != null) {
                // for incomm gift card
                if ("incomm" == mViewModel?.mGiftCardModel?.value?.typeMerchant) {
                    model.idGiftCardTransaction?.let {
                        goToIncommGkDetailActivity(it)
                    }
                } else {
                    val intent = Intent(context, PaymentGKSuccessActivity::class.java)
                    intent.putExtra("key_payment_data", model as Parcelable)
                    startActivity(intent)
                }
                activity?.finish()
            }
        })

        // The discount percent from the server replaces the one set in initView. The discount
        // price is then recomputed from the selected price and this info.
        mViewModel?.mGiftCardPaymentInfo?.observe(viewLifecycleOwner, Observer { info ->
            requireView().findViewById<TextView>(R.id.tv_percent_discount).text = String.format("%s%%", Utils.formatCanRoundToLong(info.discount))
            mViewModel?.updateDiscountPriceGiftKardLevel(mViewModel?.mGiftCardModel?.value?.selectedPrice
                    ?: 0.0, info)
        })

        mViewModel?.mGiftCardModel?.observe(viewLifecycleOwner, Observer { card ->
            if (card != null) {
                requireView().findViewById<TextView>(R.id.tv_discount_price).text = String.format(getString(R.string.format_percent_money, Utils.exchangeCurrency(card.priceOfDiscount)))


                // A positive point amount shows as formatted money. Zero or less shows the
                // use-point prompt.
                if (card.amountPoint > 0)
                    requireView().findViewById<TextView>(R.id.tv_amount_points).text = String.format(getString(R.string.format_percent_money, Utils.exchangeCurrency(card.amountPoint)))
                else
                    requireView().findViewById<TextView>(R.id.tv_amount_points).text = getString(R.string.txt_use_point)

                requireView().findViewById<TextView>(R.id.tv_total).text = Utils.exchangeCurrency(card.totalPrice)
            }
        })

        /** Forbid if user dont have point  */
        mViewModel?.mPointBalance?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // A balance of zero or less disables the point row and dims its label and arrow to
                // 0.4 alpha. A positive balance restores full opacity.
                requireView().findViewById<ConstraintLayoutGroup>(R.id.group_open_point_dialog).isEnabled = it > 0

                if (it > 0) {
                    requireView().findViewById<TextView>(R.id.tv_amount_points).alpha = 1.0f
                    requireView().findViewById<ImageView>(R.id.imv_next_point).alpha = 1.0f
                } else {
                    requireView().findViewById<TextView>(R.id.tv_amount_points).alpha = .4f
                    requireView().findViewById<ImageView>(R.id.imv_next_point).alpha = .4f
                }
            }
        })

    }

    /**
     * The dialog reads used points, exchange rate, maximum usable points and balance from these
     * keys. Its choice comes back through onClickConfirm.
     */
    private fun openSelectPointDialog() {
        val bundle = Bundle()
        bundle.putLong("USED_POINT", mViewModel?.mUsedPoint?.value!!)
        bundle.putLong("EXCHANGE_RATE", mViewModel?.mExchangeRate!!)
        bundle.putLong("MAX_POINT_TO_USE", mViewModel?.getMaxPointSendToDialog()!!)
        bundle.putLong("POINT_BALANCE", mViewModel?.mPointBalance?.value!!)
        val dialog = SelectPointExchangeDialog()
        dialog.setOnClickConfirmListener(this)
        dialog.arguments = bundle
        val transaction = mActivity?.supportFragmentManager?.beginTransaction()
        // The dialog is shown in a transaction added to the back stack, so the back button pops it
        // like a fragment entry.
        transaction?.addToBackStack(null)
        dialog.show(transaction!!, "")
    }

    private fun gotoSelectAkardActivity() {
        val intent = Intent(context, SelectAKardActivity::class.java)
        intent.putExtra("KEY_START_FROM", "payment")
        intent.putExtra("SelectAKardActivity_KEY_IS_GIFT_CARD", "")

        // The chosen account is read back in onActivityResult under REQUEST_CODE_SELECTED_CARD.
        startActivityForResult(intent, REQUEST_CODE_SELECTED_CARD)
    }

    private fun enableSelectedCardView(){
        requireView().findViewById<TextView>(R.id.tv_select_payment_method).visibility = View.GONE
        requireView().findViewById<ConstraintLayoutGroup>(R.id.group_card_info).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_gk_check_out).alpha = 1.0f
        requireView().findViewById<Button>(R.id.btn_gk_check_out).isEnabled = true
    }

    private fun goToIncommGkDetailActivity(idGKTransaction:Long) {
        val intent = Intent(context, IncommGKDetailActivity::class.java)
        intent.putExtra("key_gk_transaction_id", idGKTransaction)
        startActivity(intent)
    }

    /**
     * Only RESULT_OK is handled, so a cancelled card pick or PIN entry leaves the current state as
     * it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECTED_CARD -> {
                    // The picked account arrives under Intent.EXTRA_STREAM. Once converted and set
                    // on mCardModel, it triggers the card observer, which enables checkout.
                    val model = data?.getParcelableExtra<LantaRexAccount>(Intent.EXTRA_STREAM)
                    mViewModel?.mCardModel?.value = LantaRexAccount.convertToCardModel(model)
                }
                // This is the third route into paymentGiftCard, alongside the two broadcast
                // receivers, and it handles the PIN the same way as the PIN broadcast.
                EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN -> { //Transaction PIN
                    Utils.handlePINData(data)
                    mViewModel?.paymentGiftCard()
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE_SELECTED_CARD = 100
        const val KEY_SELECT_CARD = "isGetKashkard"
    }

    /**
     * The point amount chosen in the dialog goes to calculatePointPrice. The updated prices then
     * reach the labels through the mGiftCardModel observer.
     */
    override fun onClickConfirm(selectedPoint: Long) {
        mViewModel?.calculatePointPrice(selectedPoint)
    }

}
