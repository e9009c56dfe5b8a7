package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGkTermConditionsBinding
import com.lantarex.utility.Utils

/**
 * Shows the gift card's terms and conditions, using the same activity-scoped BuyGKViewModel as the
 * other gift-card screens. It sets the buy title unless the card's merchant type is "incomm",
 * applies fonts, and returns to the previous screen when the close button is tapped.
 */
class GiftCardTermConditionsFragment: BaseFragment<FragmentGkTermConditionsBinding, BuyGKViewModel>() {
    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(mActivity!!)[BuyGKViewModel::class.java]
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gk_term_conditions
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the gift card model is null, the comparison is still unequal, so the buy title is
        // set.
        if(mViewModel?.mGiftCardModel?.value?.typeMerchant != "incomm") {
            val title = getString(R.string.title_buy_gift_card)
            this.setTitle(title)
        }

        initView(view)
        intEvent()
    }

    private fun initView(view: View) {
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf")
        // This label is set to Bold after the whole view is set to Medium; the order keeps it
        // bold.
        Utils.overrideFont(getView()?.findViewById(R.id.tv_label_gk_named), "fonts/Poppins-Bold.ttf")
    }

    private fun intEvent() {
        // Close only calls executeBack; nothing is stored in the view model.
        getView()?.findViewById<Button?>(R.id.btn_close_term_conditions)!!.setOnClickListener(View.OnClickListener { v: View? ->
            executeBack()
        })
    }
}
