/*
 * Shows a KYC notification's title and text, taken from a serialized extra, and uses the Otto
 * event bus for two requests. onCreate reads the extra and at once requests the user's KYC status.
 * The status reply decides whether the "view your KYC" button is shown. A click on that button
 * requests KYC status info, and that reply goes to a Utils handler. Both requests raise the view
 * model's loading flag and their handlers clear it. The received status is also written to the
 * shared Constant.status.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.squareup.otto.Subscribe
import com.lantarex.events.EventBus
import com.lantarex.events.GetStatusKYCEvent
import com.lantarex.events.GetStatusKYCInfoEvent
import com.lantarex.globals.Constant
import com.lantarex.item.NotificationModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.EmptyViewModel
import com.lantarex.requestutils.LantarexController
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityKycNotificationDetailBinding
import com.lantarex.utility.Utils

class KYCNotificationDetailActivity : BaseActivity<ActivityKycNotificationDetailBinding, EmptyViewModel>() {
    /**
     * Stays null when the intent lacks the extra; initViews then leaves both text views untouched.
     */
    private var notificationModel: NotificationModel? = null

    companion object {
        /**
         * Intent key under which the caller puts a Serializable NotificationModel.
         */
        const val KEY_KYC_NOTIFICATION_DATA = "KEY_KYC_NOTIFICATION_DATA"
    }



    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_kyc_notification_detail
    }

    override fun getViewModel(): EmptyViewModel {
        return ViewModelProvider(this@KYCNotificationDetailActivity)[EmptyViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration comes before getData, so both @Subscribe handlers are already subscribed
        // when the status request it sends is answered.
        EventBus.getInstance().register(this)
        setDisplayBackArrow(true)
        val titleNotificationDetail = getString(R.string.txt_notification_detail)
        setTitle(titleNotificationDetail)

        // getData must run before initViews, because initViews reads the notificationModel that
        // getData fills in.
        getData()
        initViews()
        initEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from delivering replies to this destroyed instance.
        EventBus.getInstance().unregister(this)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    private fun getData() {
        if (intent.hasExtra(KEY_KYC_NOTIFICATION_DATA)) {
            notificationModel = intent.getSerializableExtra(KEY_KYC_NOTIFICATION_DATA) as NotificationModel?
        }
        // The status request is sent whether or not the notification extra was present.
        getKYCStatus()
    }

    private fun initViews() {
        if (notificationModel !=null){
            (findViewById<View>(R.id.tv_title_kyc_notification_detail) as TextView).text = notificationModel?.title
            (findViewById<View>(R.id.tv_content_kyc_notification_detail) as TextView).text = notificationModel?.content
        }
    }

    private fun initEvents() {
        (findViewById<View>(R.id.btn_view_your_kyc) as Button).setOnClickListener { getKYCStatusInfo() }
    }

    private fun getKYCStatus() {
        // The loading flag is cleared in responseStatusKYC on both the success and the error
        // branch.
        mViewModel?.mLoading?.value = true
        LantarexController.getStatusKYC(Constant.uid, TAG)
    }

    @Subscribe
    fun responseStatusKYC(event: GetStatusKYCEvent) {
        // The request was tagged with TAG, and only events that checkFilterName accepts are
        // handled here.
        if (!checkFilterName(event)) return
        // Bus events may arrive off the main thread, so dialog and view changes are posted to the
        // UI thread.
        runOnUiThread {
            if (event.status) {
                handleViewByKYCStatusEvent(event)
            } else {
                val title = getString(R.string.title_error)
                Utils.showAlertDialog(this@KYCNotificationDetailActivity,title,event.errorMessage)
            }
            mViewModel?.mLoading?.value = false
        }
    }

    private fun getKYCStatusInfo() {
        mViewModel?.mLoading?.value = true
        LantarexController.getKYCStatusInfo(TAG)
    }

    @Subscribe
    fun responseStatusKYCInfo(event: GetStatusKYCInfoEvent) {
        if (!checkFilterName(event)) return
        runOnUiThread {
            // Here loading is cleared before the reply is handled, whereas responseStatusKYC
            // clears it afterwards.
            mViewModel?.mLoading?.value = false
            if (event.status) {
                // The trailing lambda is a callback handed to Utils, and Utils decides when it
                // opens the level-2 verification screen.
                Utils.handleKYCStatusInfoEvent(this,event)
                {
                    Utils.goToVerifyLevel2(mContext)
                }
            } else {
                val title = getString(R.string.title_error)
                val message = getString(R.string.error_message)
                Utils.showAlertDialog(mContext, title, message)
            }
        }
    }

    private fun handleViewByKYCStatusEvent(event: GetStatusKYCEvent) {

        // The status is kept in the global Constant so that other screens can read it.
        Constant.status = event.statusKYC
        // Only PENDING_DOCUMENT_CHECK, PENDING and DOCUMENT_ERROR show the button, compared
        // without case, so "pending" also shows it. APPROVED_VERIFIED and any other value hide it.
        if (Constant.status.equals("APPROVED_VERIFIED", ignoreCase = true))
            (findViewById<View>(R.id.btn_view_your_kyc) as Button).visibility = View.GONE
        else if (Constant.status.equals("PENDING_DOCUMENT_CHECK", ignoreCase = true) ||
            Constant.status.equals("PENDING", ignoreCase = true) || Constant.status.equals("DOCUMENT_ERROR", ignoreCase = true))
            (findViewById<View>(R.id.btn_view_your_kyc) as Button).visibility = View.VISIBLE
        else
            (findViewById<View>(R.id.btn_view_your_kyc) as Button).visibility = View.GONE

    }
}
