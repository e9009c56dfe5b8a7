/*
 * Shows the punch card terms and conditions text passed in the intent, under a toolbar with a back
 * arrow and an empty view model. When the extra is absent, the text view keeps whatever text its
 * layout gives it.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.EmptyViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityPunchCardTermConditionsBindingImpl
import com.lantarex.utility.Utils

class PunchCardTermConditionsActivity : BaseActivity<ActivityPunchCardTermConditionsBindingImpl, EmptyViewModel>() {

    companion object {
        /**
         * Intent extra key under which the caller passes the terms text as a string.
         */
        const val TERM_CONDITIONS_DATA = "term_conditions_data"
    }

    override fun getLayoutId(): Int = R.layout.activity_punch_card_term_conditions

    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar() = true

    override fun getViewModel(): EmptyViewModel =
        ViewModelProvider(this).get(EmptyViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        title = getString(R.string.main_store_btn_title_terms_conditions_normal)
        if (intent.hasExtra(TERM_CONDITIONS_DATA))
            findViewById<TextView>(R.id.tv_term_conditions).text = intent.getStringExtra(TERM_CONDITIONS_DATA)
        // The font is applied whether or not the extra was present.
        Utils.overrideFont(findViewById<TextView>(R.id.tv_term_conditions), "fonts/Poppins-Medium.ttf")
    }
}
