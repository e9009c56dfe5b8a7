/*
 * Shows the selected gift card, takes a purchase amount, and sends the user to either the
 * friend-selection screen or the payment screen. The view model comes from the hosting activity,
 * so the gift card model, payment info and redeemable locations are shared with the fragments this
 * one opens. Each amount edit restarts a 1200 ms timer whose task asks the view model for payment
 * info. The observer of that info then refreshes the price, the discount and the cashback row.
 * onViewCreated sets things up in order: views first, then click listeners, then observers.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.item.CashBackConfigItem
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGkInfoBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.fragment_gk_info.*

import java.util.Timer
import java.util.TimerTask

class GiftCardInfoFragment : BaseFragment<FragmentGkInfoBinding, BuyGKViewModel>(),
    View.OnClickListener,
    FormatMoney2DecimalEditText.OnAmountChangedListener {
    /**
     * Holds the pending debounce timer for payment-info requests. It is replaced on every amount
     * change and cancelled in onDestroy.
     */
    private var timer: Timer? = null

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gk_info
    }

    override fun getViewModel(): BuyGKViewModel {
        // Scoping the provider to mActivity, not to the fragment, gives every fragment in the same
        // activity one shared instance. mActivity must be non-null here or the call throws.
        return ViewModelProvider(mActivity!!).get(
            BuyGKViewModel::class.java
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.title_buy_gift_card))
        initView(view)
        intEvent()
        observers()
    }

    private fun initView(view: View) {
        GlideLoader.loadView(
            context,
            mViewModel?.mGiftCardModel?.value?.imageGiftCard,
            imv_gift_card
        )
        edt_gift_card_amount.setAmountChangedListener(this)
        edt_gift_card_amount.setAlreadyAddListener()
        edt_gift_card_amount.setCurrency("USD")
        // If the gift card model or its selectedPrice is missing, the field starts at 0.0.
        edt_gift_card_amount.setText(
            Utils.exchangeCurrency(
                mViewModel?.mGiftCardModel?.value?.selectedPrice ?: 0.0,
                "USD"
            )
        )
        tv_label_gk_min_max.text = mViewModel?.getStringMinMax() ?: ""
        // Both cashback views start hidden; the observers below decide whether to show them.
        ll_cashback.visibility = View.GONE
        container_cashback_recevie.visibility = View.GONE

        Utils.overrideFont(view, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(edt_gift_card_amount, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_label_gk_min_max, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(btn_gift_to_friend, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(btn_add_to_my_wallet, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_redeemable_stores_location, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_terms_conditions, "fonts/Poppins-Medium.ttf")

    }

    private fun intEvent() {
        ll_cashback.setOnClickListener(this)
        btn_gift_to_friend.setOnClickListener(this)
        btn_add_to_my_wallet.setOnClickListener(this)
        tv_terms_conditions.setOnClickListener(this)
        tv_redeemable_stores_location.setOnClickListener(this)
    }


    private fun observers() {
        // Runs on every new payment-info result, which in practice follows each debounced amount
        // change.
        mViewModel?.mGiftCardPaymentInfo?.observe(viewLifecycleOwner, Observer { paymentResponseModel ->
            tv_gk_price.text = String.format(
                getString(R.string.format_with_label_price),
                Utils.exchangeCurrency(paymentResponseModel.priceAfterDiscount, "USD")
            )

            // The amount is read from the field when the result arrives, not taken from the
            // request. A null amount counts as 0.0.
            val paidValue: Double = edt_gift_card_amount.amount?.toDouble() ?: 0.0
            mViewModel?.updateDiscountPriceGiftKardLevel(paidValue, paymentResponseModel)

            /**
             *   check support cash back for Gift Kard level
             * */
            ll_cashback.visibility = if ((mViewModel?.mGiftCardModel?.value?.getGiftkardCashback()
                    ?: 0.0) > 0.0
            ) View.VISIBLE else View.GONE

            // check exist cashback config
            var cashBackTitle = ""
            // The matching config is looked up by the discounted price. If none matches, the code
            // falls back to the maximum config, builds the title differently, and sets it only
            // when that value is above zero.
            val cashBackConfigResponse = mViewModel?.mGiftCardModel?.value?.findCashBackConfig(
                paymentResponseModel.priceAfterDiscount
            )

            if (cashBackConfigResponse != null) {
                cashBackTitle = DiscountCashbackUtils.getCashbackDisplay(
                    cashBackConfigResponse.valueCashBack,
                    cashBackConfigResponse.type,
                    true
                )
            } else {
                val maxBackConFig = mViewModel?.mGiftCardModel?.value?.getCashBackConfigMax()
                if (maxBackConFig != null) {
                    val valueCashBack = maxBackConFig.valueCashBack
                    val typeCashback = maxBackConFig.type ?: ""
                    if (valueCashBack > 0.0) {
                        cashBackTitle = DiscountCashbackUtils.createCashBackTitle(
                            requireContext(),
                            valueCashBack,
                            typeCashback,
                            false
                        )
                    }
                }
            }

            // This line can only force the row visible. With an empty title, the row keeps the
            // visibility set by the gift-card-level cashback check above.
            if (cashBackTitle.isNotEmpty()) {
                tv_cashback.text = cashBackTitle
                ll_cashback.visibility = View.VISIBLE
            }

            // The row stays tappable only when more than one config exists, or when the list is
            // null. For example, a list of one config disables it, because there is nothing to
            // choose between.
            ll_cashback.isEnabled = true
            mViewModel?.mGiftCardModel?.value?.cashBackConfigs?.let {
                if (it.size <= 1) {
                    ll_cashback.isEnabled = false
                }
            }
        })


        mViewModel?.mCashback?.observe(viewLifecycleOwner, Observer {
            // A positive cashback amount shows the "receive" container; zero or less hides it.
            container_cashback_recevie.visibility = if (it > 0L) View.VISIBLE else View.GONE
        })

        // Locations are requested once, by merchantId, when the observers are registered. The
        // redeemable-locations tap reads the result later.
        mViewModel?.mGiftCardModel?.value?.apply {
            mViewModel?.getRedeemableLocationList(this.merchantId)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.ll_cashback -> {
                mViewModel?.mGiftCardModel?.value?.apply {
                    // Each config is wrapped as a CashBackConfigItem for the dialog. The maximum
                    // config supplies the value and type passed alongside the list.
                    val cashBackTempList = ArrayList<CashBackConfigItem>()

                    this.cashBackConfigs?.forEach {
                        cashBackTempList.add(CashBackConfigItem(it))
                    }

                    val maxBackConFig = this.getCashBackConfigMax()
                    DiscountCashbackUtils.showCashBackDialog(
                        requireActivity(), cashBackTempList,
                        maxBackConFig!!.valueCashBack, maxBackConFig.type, false
                    )
                }

            }
            com.lantarex.greencom.R.id.btn_gift_to_friend -> {
                // A null amount, such as an empty field, makes the tap do nothing. Otherwise the
                // view model checks the amount against its min/max before navigating.
                val amount = edt_gift_card_amount.amount
                if (amount != null) {
                    val paidValue: Double = amount.toDouble()
                    if (mViewModel?.validateInput(paidValue, getString(R.string.error_min_max_input_gk)) == true) {
                        mViewModel?.updateTypeTitle(getString(R.string.label_send_gk_to_friend))
                        setFragment(GiftCardSelectionFriendFragment())
                    }
                }

            }
            com.lantarex.greencom.R.id.btn_add_to_my_wallet -> {
                // Same validation as the gift-to-friend button. Only the title and the destination
                // screen differ.
                val amount = edt_gift_card_amount.amount
                if (amount != null) {
                    val paidValue: Double = amount.toDouble()
                    if (mViewModel?.validateInput(paidValue, getString(R.string.error_min_max_input_gk)) == true) {
                        mViewModel?.updateTypeTitle(getString(R.string.title_buy_gift_card))
                        setFragment(GiftCardPaymentFragment())
                    }
                }


            }

            com.lantarex.greencom.R.id.tv_terms_conditions -> {
                setFragment(GiftCardTermConditionsFragment())
            }

            com.lantarex.greencom.R.id.tv_redeemable_stores_location -> {
                // Until the location list has loaded, the value is null and the tap does nothing.
                mViewModel?.mRedeemableLocationList?.value?.apply {
                    Utils.goToRedeemableLocationsActivity(
                        requireActivity(),
                        this
                    )
                }
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending request so its task does not fire after the fragment is destroyed.
        timer?.cancel()
    }

    override fun onAmountChanged(amount: String?) {
        // The value is read from the field rather than from the amount parameter.
        val paidValue: Double = edt_gift_card_amount.amount?.toDouble() ?: 0.0
        // Cancelling the previous timer gives the debounce. Typing "5" then "50" within 1200 ms
        // drops the first request, so only 50.0 is fetched.
        if (timer != null) {
            timer?.cancel()
        }
        timer = Timer()
        // Without a gift card model, a timer is created but nothing is scheduled on it.
        mViewModel?.mGiftCardModel?.value?.apply {
            val idGiftKard: Long = this.idGiftKard
            timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own background thread, not on the main thread.
                        mViewModel?.getGiftCardPaymentInfo(idGiftKard, paidValue)
                    }
                },
                1200
            )
        }
        // The buttons are enabled or disabled at once from the current amount, without waiting for
        // the delayed request.
        if (paidValue > 0.0) {
            enableView(btn_gift_to_friend)
            enableView(btn_add_to_my_wallet)
        } else {
            disableView(btn_gift_to_friend)
            disableView(btn_add_to_my_wallet)
        }
    }
}
