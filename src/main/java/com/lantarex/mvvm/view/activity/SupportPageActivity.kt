/*
 * Shows support contact details loaded by SupportPageViewModel, and opens the dialler, the SMS app
 * or a mail client when the matching value is tapped. onCreate starts the load first, then sets up
 * the toolbar and registers this activity as the click listener on the three value TextViews.
 * onClick reads the ViewModel's current supportPageModel at the moment of the tap, so it uses
 * whatever value has arrived by then.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.SupportPageViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivitySupportPageBinding

class SupportPageActivity :
    BaseActivity<ActivitySupportPageBinding, SupportPageViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int? {
        return R.layout.activity_support_page
    }

    override fun getViewModel(): SupportPageViewModel {
        // ViewModelProvider with this activity as owner returns the same instance on every call
        // for this owner.
        return ViewModelProvider(this@SupportPageActivity).get(SupportPageViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        initViews()

    }

    private fun getData() {
        mViewModel?.getSupportPageInfo()
    }

    private fun initViews() {
        val title = getString(R.string.navi_title_support)
        setTitle(title)
        setDisplayBackArrow(true)
        setDisplayHome(true)
        findViewById<TextView>(R.id.tv_message_us_value).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_phone_call_value).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mail_us_value).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The call and text values are passed on even when they are null. Only the email branch
        // skips the helper call when its value is null.
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_phone_call_value -> {
                CommonUtils.dialPhone(
                    this@SupportPageActivity,
                    mViewModel?.supportPageModel?.value?.call
                )

            }
            com.lantarex.greencom.R.id.tv_message_us_value -> {
                CommonUtils.openSMSApp(
                    this@SupportPageActivity,
                    mViewModel?.supportPageModel?.value?.text
                )
            }
            com.lantarex.greencom.R.id.tv_mail_us_value -> {
                mViewModel?.supportPageModel?.value?.email?.let {
                    CommonUtils.openEmailLink(
                        this@SupportPageActivity,
                        it
                    )
                }
            }

        }
    }

}
