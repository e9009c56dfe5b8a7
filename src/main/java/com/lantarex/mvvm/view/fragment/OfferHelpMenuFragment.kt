/*
 * Lets the user report a problem with an offer or open the entertainment rules of use. Each report
 * button opens a confirmation dialog, then pops this menu. The dialog gets this fragment's
 * arguments plus the report type under "KEY_STATUS_HELP". The close button and the transparent
 * backdrop only pop the back stack. The redeem line is shown only when "KEY_IS_REDEEM_OFFER" is
 * true in the arguments.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.activity.TermOfUseAndPolicyActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.dialog.EntertaimentHelpStatusDialog
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentOfferHelpMenuBinding

/**
 * The help menu over an offer: report that the store did not honour the offer, is closed or reset
 * it, or read the rules of use. The offer and store come in the arguments.
 */
class OfferHelpMenuFragment : BaseFragment<FragmentOfferHelpMenuBinding, EntertainmentDetailViewModel>() {

    override fun getViewModel(): EntertainmentDetailViewModel =
        ViewModelProvider(this).get(EntertainmentDetailViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_offer_help_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key counts as false, so the line is hidden.
        view.findViewById<View>(R.id.tv_is_redeem_now).visibility =
            if (arguments?.getBoolean("KEY_IS_REDEEM_OFFER") == true) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.btn_close_alert).setOnClickListener { close() }
        view.findViewById<View>(R.id.layout_tranparent).setOnClickListener { close() }
        view.findViewById<View>(R.id.tv_rule_of_use).setOnClickListener {
            OpenActivityUtils.goToTermOrPolicyActivity(requireContext(),
                TermOfUseAndPolicyActivity.TYPE_SCREEN_ROLE_OF_USE_ENTERTAINTMENT)
        }
        view.findViewById<View>(R.id.tv_not_honor_offer).setOnClickListener { report("NOT_HONOR") }
        view.findViewById<View>(R.id.tv_location_closed).setOnClickListener { report("LOCATION_CLOSED") }
        view.findViewById<View>(R.id.tv_offer_reset).setOnClickListener { report("OFFER_RESET") }
    }

    private fun close() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Asks to confirm the report in EntertaimentHelpStatusDialog, which sends it.
     */
    private fun report(type: String) {
        val dialog = EntertaimentHelpStatusDialog()
        // Copies the arguments so that the added key stays out of this fragment's own bundle. With
        // no arguments, the dialog gets only the type.
        dialog.arguments = Bundle(arguments ?: Bundle()).apply { putString("KEY_STATUS_HELP", type) }
        dialog.show(parentFragmentManager, dialog.javaClass.simpleName)
        // The dialog's own show transaction is not put on the back stack, so this pop undoes the
        // last back-stack entry and leaves the dialog showing.
        close()
    }
}
