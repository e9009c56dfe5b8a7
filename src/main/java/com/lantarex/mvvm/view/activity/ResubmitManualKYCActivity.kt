/*
 * Shows the message explaining why a manual identity check must be resubmitted, taken from a
 * parcelable model passed as the "resubmit_kyc_message" extra. The Spanish or English text is
 * picked from the default language code. A button then starts level-2 verification again.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.EmptyViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityResubmitManualKycBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_resubmit_manual_kyc.*

class ResubmitManualKYCActivity : BaseActivity<ActivityResubmitManualKycBinding, EmptyViewModel>() {

    // Stays null when the extra is absent, and then the content view keeps its layout text.
    private var resubmitManualKYCModel: ResubmitManualKYCModel? = null

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_resubmit_manual_kyc
    }

    override fun getViewModel(): EmptyViewModel = ViewModelProvider(this).get(EmptyViewModel::class.java)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getData must run before initViews, because initViews reads the model it loads.
        getData()
        initViews()
    }

    private fun getData() {
        if (intent.hasExtra("resubmit_kyc_message")) {
            resubmitManualKYCModel = intent.getParcelableExtra("resubmit_kyc_message")
        }
    }

    private fun initViews() {
        setDisplayLogo(true)
        setDisplayBackArrow(true)
        resubmitManualKYCModel?.let {
            // Only the code "es" selects Spanish; every other language code falls back to the
            // English content.
            tv_content_kyc_msg.text = when (CommonUtils.getDefaultLanguageCode()) {
                "es" -> it.spanishContent
                else -> it.englishContent
            }
        }
        tv_get_verify_again.setOnClickListener {
            // Leaves verification to Utils.goToVerifyLevel2, and this screen stays open.
            Utils.goToVerifyLevel2(this)
        }
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }
}
