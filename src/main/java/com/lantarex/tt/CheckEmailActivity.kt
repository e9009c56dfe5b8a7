/*
 * Shows a check-your-email notice with a close icon, which just finishes the screen, and a button
 * that tries to open the device's email app.
 */
package com.lantarex.tt

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lantarex.utility.Utils

/**
 * Screen: Check email
 */

class CheckEmailActivity : BaseFragmentActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_email)
        initUI()
    }

    fun initUI() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_go_to_email).setOnClickListener(this)
        Utils.overrideFont(findViewById<TextView>(R.id.tv_check_email), "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_check_email_content), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.btn_go_to_email), "fonts/Poppins-Medium.ttf")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.iv_close -> {
                finish()
            }
            com.lantarex.greencom.R.id.btn_go_to_email -> {
                // ACTION_MAIN with CATEGORY_APP_EMAIL starts the email app's main screen rather
                // than a compose screen; FLAG_ACTIVITY_NEW_TASK runs it in its own task.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Utils.showAlertDialog(this, "", e.message)
                }
            }
        }
    }
}
