/*
 * Lets the user enter an amount for a gift card whose logo URL and merchant id come from the
 * fragment arguments. It loads the card detail through the activity-scoped view model. When that
 * detail arrives, the model is set up and tagged "incomm", and the store discount percentage is
 * shown. Each amount change sends the price to the view model, and its gift card LiveData then
 * refreshes the discount and "you pay" values. Next validates the amount in the view model and,
 * only if it passes, adds the payment fragment.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentEnterAmountIncommGkBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.fragment_enter_amount_incomm_gk.*

class EnterAmountIncommGkFragment : BaseFragment<FragmentEnterAmountIncommGkBinding, BuyGKViewModel>(), View.OnClickListener,
    FormatMoney2DecimalEditText.OnAmountChangedListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_amount_incomm_gk
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): BuyGKViewModel {
        // Scoped to the activity, so state set here stays available after this fragment is
        // replaced.
        return ViewModelProvider(mActivity!!).get(BuyGKViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        initView()
        initEvent()
        setUpObserver()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the keyboard also reappears after returning
        // from a fragment added on top.
        showKeyboard(edt_incomm_gk_amount)
    }

    private fun getData() {
        // With no arguments, neither the logo nor the detail is requested. A missing merchant id
        // key reads as 0 from Bundle.getLong.
        arguments?.let {
            GlideLoader.loadViewWithoutCache(context, it.getString("key_logo_store_data"), imv_gift_card_detail)
            mViewModel?.getGiftCardDetailById(it.getLong("key_merchant_store_data"))
        }
    }

    private fun initView() {
        edt_incomm_gk_amount.setAlreadyAddListener()
        edt_incomm_gk_amount.setCurrency("USD")
        // Starts disabled; onAmountChanged enables it only for an amount above zero.
        disableView(btn_next_incomm_gk)
    }

    private fun initEvent() {
        tv_terms_conditions.setOnClickListener(this)
        edt_incomm_gk_amount.setAmountChangedListener(this)
        btn_next_incomm_gk.setOnClickListener(this)
    }

    private fun setUpObserver() {
        mViewModel?.mGiftCardDetailModel?.observe(viewLifecycleOwner, {
            it?.let {
                // Order matters: handleDiscountView reads storeDiscount from mGiftCardModel, with
                // 0.0 as the fallback when the value is absent.
                mViewModel?.setupData(it)
                mViewModel?.updateTypeMerchant("incomm")
                handleDiscountView()
            }
        })
        mViewModel?.mGiftCardModel?.observe(viewLifecycleOwner, {
            it?.let {
                updateViewDiscountValue(mViewModel?.mGiftCardModel?.value?.priceOfDiscount)
                // totalPrice is force-unwrapped, so a model without a total throws here.
                tv_you_pay_value.text = Utils.exchangeCurrency(
                    mViewModel?.mGiftCardModel?.value?.totalPrice!!
                )
            }
        })

    }

    private fun handleDiscountView() {
        tv_percent_discount.text = String.format(
            getString(R.string.format_display_discount),
            Utils.formatStringRemoveDecimal(mViewModel?.mGiftCardModel?.value?.storeDiscount ?: 0.0)
        )
        // Shows a zero discount until an amount is typed.
        updateViewDiscountValue(0.0)
    }

    private fun updateViewDiscountValue(discount: Double?) {
        tv_discount_amount.text = String.format(
            getString(R.string.format_percent_money,
                Utils.exchangeCurrency(discount ?: 0.0)
            )
        )
    }

    private fun openGKPaymentFragment() {
        addFragment(GiftCardPaymentFragment())
    }

    private fun validateInputAmount() {
        // A null amount does nothing. Keyboard hiding and navigation happen only when
        // validateInput, given the min/max message, returns true.
        edt_incomm_gk_amount.amount?.let { getAmount ->
            if (mViewModel!!.validateInput(getAmount.toDouble(), getString(R.string.msg_max_min_amount))) {
                hideKeyboard()
                openGKPaymentFragment()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_terms_conditions -> {
                hideKeyboard()
                // Hides the keyboard first so it does not stay over the terms screen.
                addFragment(GiftCardTermConditionsFragment())
            }
            com.lantarex.greencom.R.id.btn_next_incomm_gk -> {
                validateInputAmount()
            }
        }
    }

    override fun onAmountChanged(amount: String?) {
        // Reads the field's parsed amount rather than the callback argument. For example, 0.00
        // gives 0.0, so Next is disabled, while 12.50 enables it; both values still go to
        // updateDiscountPrice.
        edt_incomm_gk_amount.amount?.let {
            mViewModel?.updateDiscountPrice(price = it.toDouble())
            if (it.toDouble() > 0) {
                enableView(btn_next_incomm_gk)
            } else {
                disableView(btn_next_incomm_gk)
            }
        }
    }
}
