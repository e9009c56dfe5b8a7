/*
 * Lets the user create a master card and shows the registration fee for doing so. onCreate sets up
 * the toolbar, registers the view-model observers, requests the fee, then sets the title text and
 * fonts. When the fee value is non-empty, it is shown as a sentence with the amount in bold. A tap
 * on the submit button calls createMasterCard on the view model. When that result comes back true,
 * the screen sends two broadcasts and shows a success dialog whose button sends a third.
 */
package com.lantarex.mvvm.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.lantarex.tt.R
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.MasterCardViewModel
import com.lantarex.tt.databinding.ActivityMasterCardBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils

class AddMasterCardActivity: BaseActivity<ActivityMasterCardBinding, MasterCardViewModel>() {
    override fun getLayoutId(): Int? {
        return R.layout.activity_master_card
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): MasterCardViewModel {
        return ViewModelProvider(this).get(MasterCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDisplayBackArrow(true)
        setDisplayHome(true)
        setDisplayLogo(true)

        setUpObserver()
        // The fee request is keyed by "master_card_create", and its result reaches the screen
        // through the feeMasterCard observer registered on the line above.
        mViewModel?.getFeeMasterCard("master_card_create")
        // The add_master_card string is a format pattern; the app name is filled in as its
        // argument.
        findViewById<TextView>(R.id.tv_title).text = String.format(resources.getString(R.string.add_master_card), resources.getString(R.string.app_name))


        // The root gets its font first, and the title, note and fee views get their own fonts
        // after that call.
        Utils.overrideFont(
            findViewById<ConstraintLayout>(R.id.root),
            "fonts/Poppins-SemiBold.ttf"
        )
        Utils.overrideFont(
            findViewById<TextView>(R.id.tv_title),
            "fonts/Poppins-Bold.ttf"
        )
        Utils.overrideFont(
            findViewById<TextView>(R.id.tv_note),
            "fonts/Poppins-Italic.ttf"
        )
        Utils.overrideFont(
            findViewById<TextView>(R.id.tv_fee_register),
            "fonts/Poppins-Italic.ttf"
        )
    }

    /**
     * Both observers use this activity as lifecycle owner, so they receive values only while the
     * screen is active and are removed when it is destroyed.
     */
    private fun setUpObserver() {
        mViewModel?.createMasterCard?.observe(this, androidx.lifecycle.Observer {
            // A false result does nothing, so the user sees no dialog or message in that case.
            if(it){
                sendBroadcast("update_cash_card_list_wallet")
                sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART")
                // The third broadcast goes out only from the dialog's button callback, that is,
                // only after the user presses it.
                CommonUtils.showAlertDialog(this, "", getString(R.string.create_master_card_success)
               ) { _, _ ->
                sendBroadcast("FLAG_CREATE_MASTER_CARD")
                } }
        })
        mViewModel?.feeMasterCard?.observe(this, androidx.lifecycle.Observer {
            // An empty fee string leaves tv_fee_register with whatever text the layout gave it.
            if (it.isNotEmpty()){
                val spanFeeRegister = SpannableStringBuilder(resources.getString(R.string.fee_register_head))
                // The raw fee goes through Utils.exchangeCurrency with "USD" before it is placed
                // into the fee_register_value pattern.
                val text = String.format(getString(R.string.fee_register_value), Utils.exchangeCurrency(it, "USD"))
                spanFeeRegister.append(text)
                spanFeeRegister.append(getString(R.string.fee_register_tail))
                // Bold the fee amount between the head and the tail
                spanFeeRegister.setSpan(StyleSpan(Typeface.BOLD), spanFeeRegister.length - getString(R.string.fee_register_tail).length - text.length, spanFeeRegister.length - getString(R.string.fee_register_tail).length , 0)
                findViewById<TextView>(R.id.tv_fee_register).text = spanFeeRegister
            }
        })
        findViewById<TextView>(R.id.btn_submit_master_card).setOnClickListener(mOnSingleClickListener)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    /**
     * This listener is created during construction, so it is ready before onCreate attaches it to
     * the button; it acts only on the submit button's id.
     */
    private val mOnSingleClickListener: OnSingleClickListener =
        object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                when (v.id) {
                    R.id.btn_submit_master_card -> {
                        // The outcome arrives through the createMasterCard observer set up in
                        // setUpObserver.
                        mViewModel?.createMasterCard()
                    }
                }
            }
        }
}
