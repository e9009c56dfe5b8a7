/*
 * Shows the success screen after a gift card payment, without a toolbar. onCreate passes the
 * PaymentGKModel from the intent to the view model, then initView reads it back to show the
 * formatted amount and the card image and to set the fonts. The close icon finishes the activity.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.repository.model.PaymentGKModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.PaymentGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityGkSucessBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_gk_sucess.*

import org.apache.commons.lang3.math.NumberUtils

class PaymentGKSuccessActivity : BaseActivity<ActivityGkSucessBinding, PaymentGKViewModel>() {

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gk_sucess
    }

    override fun getViewModel(): PaymentGKViewModel {
        return ViewModelProvider(this)[PaymentGKViewModel::class.java]
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this extra, initView reads whatever model the view model already holds, and null
        // values fall back to 0.0 and no image URL.
        if (intent.hasExtra(KEY_PAYMENT_DATA)) {
            val model: PaymentGKModel? = intent.getParcelableExtra(KEY_PAYMENT_DATA)
            mViewModel?.updateResult(model)
        }

        initView()
        initEvent()
    }

    private fun initView() {
        val amountStr = mViewModel?.mPaymentGKModel?.value?.amount
        var amount = 0.0
        if (!amountStr.isNullOrEmpty() && NumberUtils.isNumber(amountStr)) {
            amount = amountStr.toDouble()
        }

        tv_amount_purchase.text = Utils.exchangeCurrency(amount)

        // Loads the card image from the model's URL into imv_gk, passing null for both optional
        // arguments.
        CommonUtils.loadView(imv_gk, mViewModel?.mPaymentGKModel?.value?.giftCardUrl, null, null)

        //Font
        Utils.overrideFont(root_payment_success, "fonts/Poppins-Medium.ttf")
        // These overrides run after the root-wide medium font, so these views end up with their
        // own fonts.
        Utils.overrideFont(tv_store_named, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_named, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_label_thank_you, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_content_added_to_wallet, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_content_send_gk_friend, "fonts/Poppins-Regular.ttf")
    }

    private fun initEvent() {
        imv_success_close.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Intent extra key that onCreate reads the PaymentGKModel from.
         */
        const val KEY_PAYMENT_DATA = "key_payment_data"
    }
}
