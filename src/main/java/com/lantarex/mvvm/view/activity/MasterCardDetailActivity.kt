/*
 * Shows one master card's type, holder, number, CVV and expiry on a layout with no toolbar.
 * onCreate runs initUI, which reads the wallet pin from the intent, asks the view model for the
 * card and styles the labels. It then runs setUpObserver, which writes each value the view model's
 * masterCardDetail emits into the text views. The close icon routes through onClick and finishes
 * the activity.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.MasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityMasterCardInfoBinding
import com.lantarex.utility.Utils

class MasterCardDetailActivity : BaseActivity<ActivityMasterCardInfoBinding, MasterCardViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Intent extra key for the wallet pin that initUI reads and passes on to the view model's
         * request.
         */
        const val KEY_WALLET_PIN = "KEY_WALLET_PIN"
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_master_card_info
    }

    override fun getViewModel(): MasterCardViewModel {
        return ViewModelProvider(this).get(MasterCardViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    /**
     * The detail request goes out inside initUI, before setUpObserver registers for
     * masterCardDetail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        setUpObserver()
    }

    /**
     * Returns nothing; the card arrives later through masterCardDetail. If mViewModel is null, no
     * request is made.
     */
    private fun getMasterCardInfo(walletPin: String?) {
        mViewModel?.getMasterCardDetail(walletPin)
    }

    private fun setUpObserver() {
        // A null emission is skipped, so the text views keep whatever they showed before.
        mViewModel?.masterCardDetail?.observe(this, Observer {
            it?.let { model ->
                findViewById<TextView>(R.id.tv_card_type_value).text = model.cardType
                findViewById<TextView>(R.id.tv_card_holder_value).text = model.cardHolderName
                findViewById<TextView>(R.id.tv_card_number_value).text = model.cardNumber

                findViewById<TextView>(R.id.tv_card_cvv_value).text = model.cvv

                // Expiry date comes as "year-month"; shown as month and year
                val expiryDate = model.expiryDate?.split("-")
                // Example: "2027-09" splits into ["2027", "09"], so the month "09" is passed first
                // and the year "2027" second into msg_expiry_date. A null date, or one with no
                // dash, leaves the field blank. Any parts after the second are ignored.
                findViewById<TextView>(R.id.tv_card_expiry_date_value).text =
                    if (expiryDate != null && expiryDate.size >= 2) String.format(getString(R.string.msg_expiry_date), expiryDate?.get(1),
                        expiryDate?.get(0)) else ""

            }
        })
    }

    private fun initUI() {
        // The extra may be absent, in which case null is passed on unchanged.
        val useWalletPin = intent?.getStringExtra(KEY_WALLET_PIN)
        getMasterCardInfo(useWalletPin)
        findViewById<ImageView>(R.id.image_close_success).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_master_card_info_label).text =
            String.format(getString(R.string.msg_master_card_label), getString(R.string.app_name))


        // The whole root gets the regular face first. The bold calls come after, so bold is the
        // last font applied to the label and value views.
        Utils.overrideFont(findViewById<ConstraintLayout>(R.id.ctl_root), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_master_card_info_label), "fonts/Poppins-Bold.ttf")

        Utils.overrideFont(findViewById<TextView>(R.id.tv_card_type_value), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_card_holder_value), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_card_number_value), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_card_expiry_date_value), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_card_cvv_value), "fonts/Poppins-Bold.ttf")

    }

    /**
     * Clicks on any other view, or a null view, fall through and do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_close_success -> {
                finish()
            }
        }
    }
}
