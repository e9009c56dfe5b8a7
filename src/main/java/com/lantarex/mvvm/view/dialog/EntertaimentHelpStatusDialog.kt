/*
 * Asks the user to confirm one of three kinds of help report about a merchant offer, then switches
 * to a success message once the view model reports success. The report kind and the merchant and
 * offer models come from fragment arguments and are handed to the view model before the UI is set
 * up. Yes asks the view model to send the report, while No and Close dismiss the dialog. The same
 * title and content views serve both the question and the result, and only the visible buttons
 * change.
 */
package com.lantarex.mvvm.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferModel
import com.lantarex.mvvm.view.base.BaseDialog
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.EntertaimentHelpStatusDialogBinding

class EntertaimentHelpStatusDialog :
    BaseDialog<EntertaimentHelpStatusDialogBinding, EntertainmentDetailViewModel>(), View.OnClickListener {

    /**
     * Stays empty when the argument is missing. In that case no title or content branch below
     * matches and the layout's own texts remain.
     */
    private var reportType: String = ""
    private var merchantModel: MerchantModel? = null
    private var offerModel: OfferModel? = null

    /**
     * Scoped to this dialog, so each dialog gets its own instance.
     */
    override fun getViewModel(): EntertainmentDetailViewModel =
        ViewModelProvider(this).get(EntertainmentDetailViewModel::class.java)
    override fun getBindingVariable(): Int = 4
    override fun getLayoutId(): Int = R.layout.entertaiment_help_status_dialog

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // All three buttons are routed to onClick below.
        this.view?.findViewById<TextView>(R.id.tv_no)!!.setOnClickListener(this)
        this.view?.findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener(this)
        this.view?.findViewById<TextView>(R.id.tv_close)!!.setOnClickListener(this)
        if (arguments != null) {
            reportType = arguments!!.getString("KEY_STATUS_HELP", "")
            merchantModel = arguments?.getParcelable("KEY_MERCHANT_MODEL")
            offerModel = arguments?.getParcelable("KEY_OFFER_DETAIL_MODEL")
            // Set before any tap on Yes, which calls reportEntertaiment.
            mViewModel?.setReportModel(reportType, merchantModel, offerModel)
        }
        setUi()
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_yes -> mViewModel?.reportEntertaiment()
            com.lantarex.greencom.R.id.tv_close, com.lantarex.greencom.R.id.tv_no -> dismiss()
        }
    }

    /**
     * Question state: Yes and No are shown and Close is hidden. NOT_HONOR, LOCATION_CLOSED and
     * OFFER_RESET each pick their own title and content strings, and any other type keeps the
     * layout's texts. The observer is registered last, after the question texts are in place.
     */
    private fun setUi() {
        view!!.findViewById<TextView>(R.id.tv_close)!!.visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_no)!!.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_yes)!!.visibility = View.VISIBLE

        if ("NOT_HONOR" == reportType) {
            view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                resources.getString(R.string.txt_tittle_hornor_offer)
            view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                resources.getString(R.string.txt_content_hornor_offer)
        } else if ("LOCATION_CLOSED" == reportType) {
            view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                resources.getString(R.string.txt_tittle_location_clossed)
            view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                resources.getString(R.string.txt_content_location_clossed)
        } else if ("OFFER_RESET" == reportType) {
            view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                resources.getString(R.string.txt_tittle_offer_reset)
            view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                resources.getString(R.string.txt_content_offer_reset)
        }
        setUpObserver()
    }

    /**
     * Observed with viewLifecycleOwner, so the observer is dropped when the dialog's view is
     * destroyed. Only a true value changes the UI: only Close stays visible, NOT_HONOR and
     * LOCATION_CLOSED share one success title with separate contents, and OFFER_RESET uses its own
     * pair. False or null leaves the question showing.
     */
    private fun setUpObserver() {
        mViewModel?.isReportHelpSuccess?.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                view!!.findViewById<TextView>(R.id.tv_close)!!.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_no)!!.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_yes)!!.visibility = View.GONE

                if ("NOT_HONOR" == reportType) {
                    view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                        resources.getString(R.string.title_report_not_honor_or_closed_sucess)
                    view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                        resources.getString(R.string.content_report_not_honor_sucess)
                } else if ("LOCATION_CLOSED" == reportType) {
                    view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                        resources.getString(R.string.title_report_not_honor_or_closed_sucess)
                    view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                        resources.getString(R.string.content_report_location_closed_sucess)
                } else if ("OFFER_RESET" == reportType) {
                    view!!.findViewById<TextView>(R.id.tv_title)!!.text =
                        resources.getString(R.string.kyc_thank_you)
                    view!!.findViewById<TextView>(R.id.tv_content)!!.text =
                        resources.getString(R.string.content_report_help_sucess)
                }
            }
        })
    }
}
