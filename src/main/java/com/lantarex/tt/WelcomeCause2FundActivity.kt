/*
 * Welcome screen whose begin button opens Cause2Fund through Utils and then closes itself, with
 * branding changed when Utils.isGreencomApp returns true.
 */
package com.lantarex.tt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_welcome_cause2fund.*

class WelcomeCause2FundActivity : FragmentActivity(), View.OnClickListener {
    companion object {
        const val KEY_C2F = "KEY_C2F"
        const val KEY_DASHBOARD = "KEY_DASHBOARD"
        const val KEY_MY_CAUSE = "KEY_MY_CAUSE"
        const val KEY_PROGRAM = "KEY_PROGRAM"
        const val KEY_PROJECT = "KEY_PROJECT"
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.activity_welcome_cause2fund)

        // Greencom builds swap the logo and hide tv_begin_cause.
        if (Utils.isGreencomApp()) {
            main_logo.setImageResource(R.drawable.logo_green_com)
            tv_begin_cause.visibility = View.GONE
        }

        Utils.overrideFont(cl_root, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_cause2fund, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_begin_button, "fonts/Poppins-Regular.ttf")

        tv_begin_button.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_begin_button -> {
                Utils.openCause2FundInMenu(this)
                // Finishing after opening the menu means Back does not return to this screen.
                finish()
            }
        }
    }
}
