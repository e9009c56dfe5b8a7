/*
 * Shows KYC check results in an expandable list and decides whether to offer a resubmit button.
 * The statuses come from the Intent.EXTRA_STREAM list, where positions 0, 1 and 2 are read as CIP,
 * liveness and document checks. initButtonSubmit picks one label by checking CIP first, then
 * documents, then liveness. It may write the shared Constant.status. The shown button opens
 * level-2 verification.
 */
package com.lantarex.tt

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lantarex.adapter.KYCStatusAdapter
import com.lantarex.globals.Constant
import com.lantarex.item.ItemKYCStatus
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_kyc_status.*

class KYCStatusActivity : MainToolbarActivity() {
    var listKYCStatus: ArrayList<ItemKYCStatus>? = null
    lateinit var adapter: KYCStatusAdapter
    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.activity_kyc_status)
        setDisplayBackArrow(true)
        setDisplayLogo(true)
        initUI()
    }

    private fun initUI() {
        // Null when the extra is absent; the adapter then receives null.
        listKYCStatus = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
        adapter = KYCStatusAdapter(this, listKYCStatus)
        expandable_list.setAdapter(adapter)
        // Consume group clicks so groups are not expanded or collapsed
        expandable_list.setOnGroupClickListener { _, _, _, _ -> true }
        initButtonSubmit()
        Utils.overrideFont(tv_title, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_get_verify_again, "fonts/Poppins-Medium.ttf")
    }

    private fun initButtonSubmit() {
        // Expects at least three entries in this fixed order; a null list leaves all three null
        // and no button is shown.
        val cipStatus = listKYCStatus?.get(0)
        val livenessCheckStatus = listKYCStatus?.get(1)
        val docCheckStatus = listKYCStatus?.get(2)

        // Status matching ignores case; when no branch matches, the button's visibility is never
        // set here.
        if (cipStatus != null) {
            if ("DENIED".equals(cipStatus.status, ignoreCase = true)) {
                // A shared Constant.status of "LV1" switches the label to the get-verification
                // text.
                if("LV1" == Constant.status) {
                    setTextButtonResubmit(mContext.getString(R.string.txt_get_kyc_verification))
                } else {
                    setTextButtonResubmit(mContext.getString(R.string.txt_resubmit_kyc))
                }
            } else if ("PENDING".equals(cipStatus.status,  ignoreCase = true) && Utils.isExceptionsCIPCheckNeedToResubmit(cipStatus.exceptions)) {
                setTextButtonResubmit(mContext.getString(R.string.txt_resubmit_kyc))
            } else if (docCheckStatus != null) {
                if ("FAILED" .equals(docCheckStatus.status, ignoreCase = true) || ("PENDING" .equals(docCheckStatus.status,  ignoreCase = true) && Utils.isExceptionsDocCheckNeedToResubmit(docCheckStatus.exceptions))) {
                    // Writes the shared global status before showing the document resubmit label.
                    Constant.status = "PENDING_DOCUMENT_CHECK"
                    setTextButtonResubmit(mContext.getString(R.string.txt_resubmit_kyc_doc))
                } else if(livenessCheckStatus != null && "DENIED" .equals(livenessCheckStatus.status, ignoreCase = true)){
                    setTextButtonResubmit(mContext.getString(R.string.txt_resubmit_kyc))
                }
            }
        }
    }

    private fun setTextButtonResubmit(text: String){
        tv_get_verify_again.visibility = View.VISIBLE
        tv_get_verify_again.text = text
        tv_get_verify_again.setOnClickListener { goToGetKYC() }
    }

    private fun goToGetKYC() {
        Utils.goToVerifyLevel2(mContext)
    }
}
