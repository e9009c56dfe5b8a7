/*
 * Shows the confirmation screen after a premium master card is created, and adjusts the card
 * preview's labels and logos, with a separate look for the GreenPay variant. The view model is
 * taken from the hosting activity, so it is shared with the activity's other fragments. Both the
 * back-to-wallet button and the system back press go through backProcess. That method sends a
 * wallet refresh broadcast and finishes the whole activity rather than returning to earlier steps.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.visible
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentCreatePremiumCardSuccessBinding
import com.lantarex.utility.Utils

/**
 * Premium Master Card
 */
class CreateSuccessPremiumCardFragment : BaseFragment<FragmentCreatePremiumCardSuccessBinding, PremiumMasterCardViewModel>() {
    /**
     * Kept so that the back-press callback can be removed when the fragment is destroyed.
     */
    var callback: OnBackPressedCallback? = null
    override fun getViewModel(): PremiumMasterCardViewModel {
        // Scoped to requireActivity() instead of this fragment, so the same instance and its state
        // are seen by every fragment of the activity.
        return ViewModelProvider(requireActivity()).get(PremiumMasterCardViewModel::class.java)
    }

    override fun getBindingVariable(): Int = 4
    override fun getLayoutId(): Int = R.layout.fragment_create_premium_card_success

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroy() {
        callback?.remove()
        super.onDestroy()
    }

    private fun initView() {
        // Create MasterCard Success
        showMasterCardInfoView()
        requireView().findViewById<Button>(R.id.btn_back_to_wallet).setOnClickListener {
            backProcess()
        }

        // Handle Back Press Button
        callback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            backProcess()
        }
    }

    private fun backProcess() {
        // Sends the "update_cash_card_list_wallet" broadcast before finishing, so a receiver can
        // reload the card list.
        sendBroadcast("update_cash_card_list_wallet")
        mActivity?.finish()
    }

    private fun showMasterCardInfoView() {
        requireView().findViewById<View>(R.id.iv_right_logo_app).visible(true)
        requireView().findViewById<View>(R.id.iv_master_card_chip).visible(true)

        requireView().findViewById<View>(R.id.tv_label_reward_card).visible(false)
        requireView().findViewById<View>(R.id.txt_master_card_valid_thru).visible(false)
        requireView().findViewById<View>(R.id.tv_label_debit).visible(false)
        requireView().findViewById<View>(R.id.tv_label_debit_premium_mc).visible(true)
        // GREENPAY
        if (Utils.isGreencomApp()) {
            val tvTitleCardCreated = requireView().findViewById<TextView>(R.id.tv_title_card_created)
            val titleCard = String.format(getString(R.string.txt_something_card_created), getString(R.string.txt_greenpay_card))
            tvTitleCardCreated.text = titleCard

            val rightLogo = requireView().findViewById<View>(R.id.card_view).findViewById<ImageView>(R.id.iv_right_logo_app)
            rightLogo.visible(false)
            val chipLogo = requireView().findViewById<View>(R.id.card_view).findViewById<ImageView>(R.id.iv_master_card_chip)
            chipLogo.visible(false)
            // INVISIBLE hides the logo but keeps its layout space, so neighbouring views do not
            // shift.
            requireView().findViewById<View>(R.id.card_view).findViewById<ImageView>(R.id.iv_master_cad_logo).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.card_view).findViewById<TextView>(R.id.tv_label_reward_card).visible(false)

            val labelDebit = requireView().findViewById<View>(R.id.card_view).findViewById<TextView>(R.id.tv_label_debit_premium_mc)
            val params = labelDebit.layoutParams as ViewGroup.MarginLayoutParams
            // Margins are in pixels: 40 on the right and 33 at the bottom, with none on the left
            // or top.
            params.setMargins(0, 0, 40, 33)
            // Reassigning layoutParams asks the view for a new layout. Editing the margins on the
            // object alone would not trigger one.
            requireView().findViewById<View>(R.id.card_view).findViewById<TextView>(R.id.tv_label_debit_premium_mc).layoutParams = params
        }
    }
}
