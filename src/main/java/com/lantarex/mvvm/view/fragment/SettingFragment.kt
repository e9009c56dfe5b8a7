/*
 * Drives a settings screen that wires account, PIN and payment rows to other screens and keeps
 * several switches in step with stored state. The two fingerprint switches are read from the
 * "key_authentication_pref" preferences file at start, and they change only after the PIN screen
 * returns RESULT_OK. The three connection switches send each tap to the view model's temporary
 * settings object, save it, and are redrawn whenever its settingConnection data emits.
 * Payment-method and home-display labels are refreshed from Constant on every resume, so changes
 * made on other screens show on return.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.SettingConnection
import com.lantarex.mvvm.view.activity.PaymentMethodActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.SettingViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivitySettingBinding
import com.lantarex.utility.Utils

/**
 * Settings screen whose layout fields are looked up through view, so every helper here needs the
 * fragment's view to exist.
 */
class SettingFragment : BaseFragment<ActivitySettingBinding, SettingViewModel>(), View.OnClickListener {

    /**
     * Request code for the login-fingerprint PIN check; onActivityResult matches it to choose
     * between applying the toggle and restoring the switch.
     */
    private val KEY_REQUEST_AUTHENTICATION_PIN = 1001

    /**
     * Set in getDataPreference and reused by both switch setters; while it is null their editor is
     * null and nothing is written, though the in-memory flags still change.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Last confirmed state of the login-fingerprint switch, used to restore the switch when the
     * PIN check fails and as the base for the next toggle.
     */
    private var isCheckedSwitch : Boolean = false
    /**
     * The same confirmed state for the transaction-fingerprint switch.
     */
    private var isCheckedOfTransactionSwitch : Boolean = false
    private var isFingerPrint: Boolean = false
    private var isTransactionFinger : Boolean = false
    private var mBroadcast: BroadcastReceiver? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): SettingViewModel {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    /**
     * The host must be a MainNewActivity: the title and icon calls cast the activity to it, and
     * the second call asserts it is non-null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        (activity as MainNewActivity?)?.setTitleMain(resources.getString(R.string.setting))
        (activity as MainNewActivity?)!!.showIcon(-1)
        initBroadcast()
        initBroadcast()
        setObserver()
    }


    /**
     * Maps each flag to its switch: exactly 1 checks it and any other value clears it, while a
     * null emission leaves all three switches unchanged.
     */
    private fun setObserver() {
        //Setting Connection
        mViewModel?.settingConnection?.observe(viewLifecycleOwner, Observer<SettingConnection?> {
            if (it != null) {
                if (it.privateMode == 1) {
                    view?.findViewById<Switch>(R.id.switch_private_mode)!!.isChecked = true
                } else {
                    view?.findViewById<Switch>(R.id.switch_private_mode)!!.isChecked = false
                }
                if (it.receiveFriendRequest == 1) {
                    view?.findViewById<Switch>(R.id.switch_receive_trade_request)!!.isChecked = true
                } else {
                    view?.findViewById<Switch>(R.id.switch_receive_trade_request)!!.isChecked = false
                }
                if (it.friendRequestNotify == 1) {
                    view?.findViewById<Switch>(R.id.switch_connection_request)!!.isChecked = true
                } else {
                    view?.findViewById<Switch>(R.id.switch_connection_request)!!.isChecked = false
                }
            }
        })
    }


    /**
     * Registers the click targets, the switch touch handlers, the stored fingerprint state and the
     * fonts, then asks the view model to load the connection settings.
     */
    private fun initUI() {
        view?.findViewById<TextView>(R.id.tv_edit_profile)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_change_password)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_change_wallet_pin)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_forgot_wallet_pin)!!.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.ct_payment_method)!!.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.ct_connection)!!.setOnClickListener(this)
        // On ACTION_UP this handler runs before the Switch handles the touch, and returning false
        // lets the Switch still process it; the lasting state is set later by onActivityResult.
        view?.findViewById<Switch>(R.id.switch_authentication)!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                Utils.openEnterPin(this, KEY_REQUEST_AUTHENTICATION_PIN)
            }
            return@setOnTouchListener false
        }

        updateStatusPayment(Constant.statusPaymentMethod)

        view?.findViewById<Switch>(R.id.switch_transaction_authentication)!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The extra true argument belongs only to the transaction PIN request; its result
                // comes back under EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN.
                Utils.openEnterPin(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN, true)
            }
            return@setOnTouchListener false
        }
        view?.findViewById<Switch>(R.id.switch_private_mode)!!.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                // isChecked still holds the value from before this tap, so its negation is the new
                // value: a switch that was off sets privateMode to 1 before saving.
                if (!view?.findViewById<Switch>(R.id.switch_private_mode)!!.isChecked)
                    mViewModel?.settingConnectionTemporary?.privateMode = 1
                else
                    mViewModel?.settingConnectionTemporary?.privateMode = 0

                mViewModel?.saveUserSetting()
            }

            return@setOnTouchListener false
        }
        // Same pattern as private mode: the negated pre-tap state goes into receiveFriendRequest
        // and the temporary settings are saved at once, without a PIN check.
        view?.findViewById<Switch>(R.id.switch_receive_trade_request)!!.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                if (!view?.findViewById<Switch>(R.id.switch_receive_trade_request)!!.isChecked)
                    mViewModel?.settingConnectionTemporary?.receiveFriendRequest = 1
                else
                    mViewModel?.settingConnectionTemporary?.receiveFriendRequest = 0

                mViewModel?.saveUserSetting()
            }

            return@setOnTouchListener false
        }
        // Same pattern again, writing friendRequestNotify.
        view?.findViewById<Switch>(R.id.switch_connection_request)!!.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                if (!view?.findViewById<Switch>(R.id.switch_connection_request)!!.isChecked)
                    mViewModel?.settingConnectionTemporary?.friendRequestNotify = 1
                else
                    mViewModel?.settingConnectionTemporary?.friendRequestNotify = 0

                mViewModel?.saveUserSetting()
            }

            return@setOnTouchListener false
        }
        getDataPreference()

        // The root gets the regular face first, and the headings after it get the bold face.
        Utils.overrideFont(view?.findViewById(R.id.ctr_setting_root), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view?.findViewById(R.id.tv_account), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.tv_security), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.tv_connection), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.txt_privacy), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.txt_connection_request), "fonts/Poppins-Bold.ttf")

        mViewModel?.getSettingConnection_2()
    }

    /**
     * Each branch only opens another screen; nothing on this screen changes until onResume reads
     * the updated Constant values.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_edit_profile -> {
                Utils.openEditProfile(activity)
            }
            com.lantarex.greencom.R.id.tv_change_password -> {
                Utils.openChangePassword(activity)
            }
            com.lantarex.greencom.R.id.tv_change_wallet_pin -> {
                Utils.openChangePin(activity)
            }
            com.lantarex.greencom.R.id.tv_forgot_wallet_pin -> {
                Utils.openForgotPin(activity)
            }
            com.lantarex.greencom.R.id.ct_payment_method -> {
                startActivity(Intent(context, PaymentMethodActivity::class.java))
            }
            com.lantarex.greencom.R.id.ct_connection -> {
                Utils.openSettingDisplayConnectionOnHome(activity)
            }
        }
    }

    /**
     * The two request codes are handled by separate checks. A result other than RESULT_OK,
     * including a cancelled PIN screen, puts the switch back to its last confirmed state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_REQUEST_AUTHENTICATION_PIN) {
            setSwitchFromPIN()
        } else if (requestCode == KEY_REQUEST_AUTHENTICATION_PIN) {
            view?.findViewById<Switch>(R.id.switch_authentication)?.isChecked = isCheckedSwitch
        }

        if (resultCode == Activity.RESULT_OK && requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            setSwitchTransactionAuthentication()
        } else if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            view?.findViewById<Switch>(R.id.switch_transaction_authentication)?.isChecked = isCheckedOfTransactionSwitch
        }
    }

    //check enable finger of authentication setting
    private fun getDataPreference() {
        // Hides the login-fingerprint switch and its label on devices without fingerprint support,
        // before their state is loaded.
        checkConfigureFinger(Constant.FINGERPRINT_SUPPORTED)
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = (activity)?.getSharedPreferences("key_authentication_pref", 0)

        isFingerPrint = preferences?.getBoolean("key_authentication_data", false)!!
        isTransactionFinger = preferences?.getBoolean("key_transaction_fingerprint", false)!!

        if (isFingerPrint) {
            view?.findViewById<Switch>(R.id.switch_authentication)!!.isChecked = true
            isCheckedSwitch = true
        } else {
            view?.findViewById<Switch>(R.id.switch_authentication)!!.isChecked = false
            isCheckedSwitch = false
        }
        if(isTransactionFinger){
            view?.findViewById<Switch>(R.id.switch_transaction_authentication)!!.isChecked = true
            isCheckedOfTransactionSwitch = true
        }else{
            view?.findViewById<Switch>(R.id.switch_transaction_authentication)!!.isChecked = false
            isCheckedOfTransactionSwitch = false
        }
    }

    /**
     * The switch is set from the confirmed flag, not from its current look, because the tap may
     * already have flipped it. For example, with isCheckedSwitch false the switch becomes checked,
     * true is stored, and the flag becomes true.
     */
    private fun setSwitchFromPIN() {
        val editor: SharedPreferences.Editor? = preferences?.edit()

        view?.findViewById<Switch>(R.id.switch_authentication)!!.isChecked = !isCheckedSwitch

        if (view?.findViewById<Switch>(R.id.switch_authentication)!!.isChecked) {
            editor?.putBoolean("key_authentication_data", true)
            isCheckedSwitch = true

            checkFingerprintAuthentication(true)

        } else {
            editor?.putBoolean("key_authentication_data", false)
            isCheckedSwitch = false
        }

        // apply writes to disk in the background, so a read made right after this sees the new
        // value in memory first.
        editor?.apply()
    }

    /**
     * Mirrors setSwitchFromPIN for the transaction switch and the "key_transaction_fingerprint"
     * key, and also calls checkFingerprintAuthentication when it turns on.
     */
    private fun setSwitchTransactionAuthentication() {
        val editor: SharedPreferences.Editor? = preferences?.edit()

        view?.findViewById<Switch>(R.id.switch_transaction_authentication)!!.isChecked = !isCheckedOfTransactionSwitch

        if (view?.findViewById<Switch>(R.id.switch_transaction_authentication)!!.isChecked) {
            editor?.putBoolean("key_transaction_fingerprint", true)
            isCheckedOfTransactionSwitch = true

            checkFingerprintAuthentication(true)

        } else {
            editor?.putBoolean("key_transaction_fingerprint", false)
            isCheckedOfTransactionSwitch = false
        }

        editor?.apply()
    }

    /**
     * Only visibility changes here, so a hidden switch keeps whatever checked state
     * getDataPreference gives it.
     */
    private fun checkConfigureFinger(isConfigure: Boolean){
        if(isConfigure){
            view?.findViewById<Switch>(R.id.switch_authentication)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_login_fingerprint)!!.visibility = View.VISIBLE
        }else{
            view?.findViewById<Switch>(R.id.switch_authentication)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_login_fingerprint)!!.visibility = View.GONE
        }
    }

    /**
     * Re-reads both Constant values on every resume so that changes made in the payment or
     * connection screens appear after returning.
     */
    override fun onResume() {
        super.onResume()

        updateStatusPayment(Constant.statusPaymentMethod)
        displaySettingConnection()
    }

    /**
     * Starts from black text, and only recognised active methods switch to the main colour. For
     * example, "face/finger" on a device without fingerprint support shows "none" in black, and
     * "q5id" with enableQ5ID false also falls through to "none".
     */
    private fun updateStatusPayment(status: String?) {
        view?.findViewById<TextView>(R.id.tv_payment_status)!!.setTextColor(context!!.resources.getColor(R.color.black_title))

        if (status == PAYMENT_STATUS_Q5ID && Constant.enableQ5ID) {
            view?.findViewById<TextView>(R.id.tv_payment_status)!!.text = context?.getString(R.string.txt_q5id)
            view?.findViewById<TextView>(R.id.tv_payment_status)!!.setTextColor(context!!.resources.getColor(R.color.color_main))
        } else if (status == PAYMENT_STATUS_FaceID) {
            if (!Constant.FINGERPRINT_SUPPORTED) {
                view?.findViewById<TextView>(R.id.tv_payment_status)!!.text = context?.getString(R.string.none)
            } else {
                view?.findViewById<TextView>(R.id.tv_payment_status)!!.setTextColor(context!!.resources.getColor(R.color.color_main))
                view?.findViewById<TextView>(R.id.tv_payment_status)!!.text = context?.getString(R.string.fingerprint_authentication)
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_payment_status)!!.text = context?.getString(R.string.none)
        }
    }

    private fun displaySettingConnection() {
        // Any value other than 1 or 2, including 0 or one not yet set, shows "none".
        when (Constant.settingConnectionDisplayOnHome) {
            1 -> {//My Connection
                view?.findViewById<TextView>(R.id.tv_setting_connection_display)!!.text = context?.getString(R.string.msg_my_connections)

            }
            2 -> {//All Users
                view?.findViewById<TextView>(R.id.tv_setting_connection_display)!!.text = context?.getString(R.string.msg_all_users)

            }
            else -> {//None
                view?.findViewById<TextView>(R.id.tv_setting_connection_display)!!.text = context?.getString(R.string.none)

            }
        }
    }

    /**
     * Always true.
     */
    val enableToolbar: Boolean
        get() = true

    /**
     * Payment status codes compared against Constant.statusPaymentMethod in updateStatusPayment.
     */
    companion object {
        const val PAYMENT_STATUS_Q5ID = "q5id"
        const val PAYMENT_STATUS_FaceID = "face/finger"
        const val PAYMENT_STATUS_NON = "none"
    }

    private fun initBroadcast() {
    }

}
