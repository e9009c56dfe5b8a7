/*
 * Collects a name, an email and an optional message to request information about a program, whose
 * id arrives as the "program_id" extra. Tapping send validates the fields and passes them with the
 * id to Cause2FundViewModel. The screen observes that view model's requestProgramInfo LiveData,
 * and when it turns true a success dialog closes the screen and clears the fields.
 */
package com.lantarex.mvvm.view.activity

import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.RequestProgramInfoFragmentBinding
import com.lantarex.utility.Utils
import android.os.Bundle
import kotlinx.android.synthetic.main.request_program_info_fragment.*

class RequestProgramActivity : BaseActivity<RequestProgramInfoFragmentBinding, Cause2FundViewModel>(), View.OnClickListener {
    // Falls back to -1 when the extra is missing, so the request then carries the string "-1".
    var programId: Long? = -1
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.request_program_info_fragment
    }

    override fun getViewModel(): Cause2FundViewModel = ViewModelProvider(this).get(Cause2FundViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        setUpObserver()
    }

    private fun initUI() {
        programId = intent?.getLongExtra("program_id", -1)
        Utils.overrideFont(ctl_request_program_root, "fonts/Poppins-Regular.ttf")
        val title = this.getString(R.string.msg_request_program)
        setTitle(title)
        setDisplayBackArrow(true)
        tv_program_send.setOnClickListener(this)
    }

    // The checks run in order, and the first one that fails shows its own alert and stops the
    // send. The message field is never checked, so it may be empty.
    private fun isValidateData(): Boolean {
        if (TextUtils.isEmpty(edt_program_name.text)) {
            Utils.showAlertDialog(this, "", getString(R.string.msg_request_program_enter_name))
            return false
        }

        if (TextUtils.isEmpty(edt_program_email.text)) {
            Utils.showAlertDialog(this, "", getString(R.string.email_require_note))
            return false
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(edt_program_email.text).matches()) {
            Utils.showAlertDialog(this, "", getString(R.string.err_email_hetc_help_contact))
            return false
        }
        return true
    }

    private fun setUpObserver() {
        // A false emission is ignored; only true shows the success dialog.
        mViewModel?.requestProgramInfo?.observe(this, {
            if (it) {
                Utils.showAlertDialog(
                        this,
                        "",
                        getString(R.string.msg_request_sent_success),
                        { dialog, i ->
                            this.finish()
                            // Runs right after finish(), clearing the form fields as the screen
                            // closes.
                            resetView()
                        }
                )
            }
        })
    }

    private fun resetView() {
        edt_program_name.setText("")
        edt_program_email.setText("")
        edt_program_message.setText("")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_program_send -> {
                // Nothing is sent unless isValidateData returns true, which has already shown an
                // alert for the failing field.
                if (isValidateData()) {
                    mViewModel?.requestProgramInfo(programId.toString(), edt_program_name.text.toString(), edt_program_email.text.toString(), edt_program_message.text.toString())
                }
            }
        }
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }
}
