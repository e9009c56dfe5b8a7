/*
 * Runs a palm scan that ends in either an account verification or a registration, chosen by a
 * boolean intent extra. onCreate reads the extras first: a face image path goes to the view model
 * and the flag goes to authenticationQ5id. It then sets the title, subscribes to the view model's
 * LiveData and checks camera permission. Once permission is granted, PalmSDK.init runs behind a
 * loader, and its success callback attaches a PalmIdFragment. A REGISTER_SUCCESS result stores the
 * palm bytes and calls the view model, whose LiveData observers then broadcast, open the success
 * screen, show dialogs or finish. getData must run before initView and openPalmIdFragment, because
 * both read the flag.
 */
package com.lantarex.mvvm.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import rrb.palm_sdk_core.ui.fragments.PalmIdFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel
import com.lantarex.tt.R
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils

import rrb.palm_sdk_core.PalmSDK

/**
 * Camera record palm data and Authentication or register
 */
class Q5idAuthenticationActivity : BaseActivity<ViewDataBinding, Q5idAuthenticationViewModel>() {

    /**
     * Set only in getData and stays false when the extra is absent. It picks the toolbar title,
     * switches the fragment's liveness check on or off, and is passed to
     * handleQ5IDVerifyAndRegisterAccount.
     */
    var authenticationQ5id = false

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): Q5idAuthenticationViewModel {
        return ViewModelProvider(this).get(Q5idAuthenticationViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        initView()
        setUpEvents()
        getPermissionCamera()
    }

    private fun initView() {
        setDisplayBackArrow(true)
        if (authenticationQ5id) {
            setTitle(getString(R.string.left_menu_authentication))
        } else {
            setTitle(getString(R.string.txt_title_q5id_setup))
        }
    }

    private fun getData() {
        if (intent.hasExtra("face_image_path")) {
            // An extra that is present but null is stored as an empty path.
            mViewModel?.saveFaceByteDataToModel(
                intent.getStringExtra("face_image_path") ?: ""
            )
        }
        if (intent.hasExtra(KEY_AUTHENTICATION_FROM_Q5ID_DATA)) {
            authenticationQ5id =
                intent.getBooleanExtra(KEY_AUTHENTICATION_FROM_Q5ID_DATA, false)
        }
    }

    private fun setUpEvents() {
        mViewModel?.registerQ5idAccountSuccess?.observe(this, Observer {
            // Only a non-null true value acts; false or null emissions are ignored. The broadcast
            // goes out before the success screen opens and this activity finishes.
            if (it != null && it) {
                sendBroadcast("REGISTER_Q5ID_ACCOUNT_BROADCAST")
                OpenActivityUtils.openQ5idRegisterSuccessActivity(this)
                finish()
            }
        })

        mViewModel?.errorStatusRegisterQ5idAccount?.observe(this, Observer {
            if (it != null) {
                showErrorRegisterDialog(it)
            }
        })

        mViewModel?.verifyQ5idAccountSuccess?.observe(this, Observer {
            if (it != null) {
                if (it) {
                    sendBroadcast("AUTHENTICATION_Q5ID_SUCCESS_BROADCAST")
                    finish()
                } else {
                    // A failed verification shows an untitled alert, and its button opens PIN
                    // confirmation and then finishes this screen.
                    val title = ""
                    val message = getString(R.string.txt_verification_unsuccessfully)
                    CommonUtils.showAlertDialog(this, title, message) { _, _ ->
                        Utils.openConfirmPINWithoutResult(this, true)
                        finish()
                    }
                }
            }
        })
    }

    private fun showErrorRegisterDialog(statusCode: String) {
        // Both known status codes map to the same create-account failure text, and any other code
        // falls back to the generic error message. Every branch finishes the activity when the
        // dialog button is pressed.
        val message = when (statusCode) {
            "token_empty" -> getString(R.string.txt_create_account_q5id_fail)
            "q5id_not_available" -> getString(R.string.txt_create_account_q5id_fail)
            else -> getString(R.string.error_message)
        }
        val title = getString(R.string.title_error)
        CommonUtils.showAlertDialog(this, title, message) { _, _ ->
            finish()
        }
    }

    private fun getPermissionCamera() {
        // If camera access is already granted, the SDK starts at once. Otherwise the start waits
        // for onRequestPermissionsResult with request code KEY_PERMISSION_CAMERA.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                KEY_PERMISSION_CAMERA
            )
        } else {
            initPalmSDK()
        }
    }

    private fun initPalmSDK() {
        // Every callback in sdkInitHandler hides this loader, so it cannot stay up after init
        // reports back.
        showLoading()
        PalmSDK.init(applicationContext, "YOUR_PALM_SDK_LICENSE_KEY", sdkInitHandler)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored. The SDK starts only when the permission check passes
        // and the first grant result is granted. A denied permission shows the settings dialog
        // instead, and both of its buttons finish the activity.
        if (requestCode == KEY_PERMISSION_CAMERA) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPalmSDK()
                }
            } else {
                val message = getString(R.string.message_detail_permission_camera)
                openDialogAskOpenSettings(message)
            }
        }
    }

    /**
     * Despite its name, the parameter is a message string formatted into the permission request
     * text.
     */
    private fun openDialogAskOpenSettings(permissions: String?) {
        Utils.showAlertDialog(
            this,
            "",
            getString(R.string.chat_message_request_permission, permissions),
            getString(R.string.btn_app_settings),
            { dialog, _ ->
                dialog.dismiss()
                // The activity finishes after opening settings, so the user must start the flow
                // again for a new permission check.
                CommonUtils.openSettings(this)
                finish()
            },
            getString(R.string.btn_not_now),
            { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        )
    }

    private fun openPalmIdFragment() {
        // Each builder step is null-safe, so if any step returns null no fragment is attached. The
        // target is CREATE_NEW with palm type on and PIN creation off.
        PalmIdFragment.newBuilder()
            ?.setLivenessCheck(authenticationQ5id)
            ?.setTargetType(PalmIdFragment.TargetType.CREATE_NEW.setPalmType(true).createPIN(false))
            ?.setResultHandler(resultHandler)
            ?.build()?.let { setFragment(it) }
    }

    /**
     * Only onSuccess opens the palm fragment; the other outcomes hide the loader, and an error shows
     * the SDK's description of it.
     */
    private val sdkInitHandler: PalmSDK.SDKInitCallback = object : PalmSDK.SDKInitCallback {
        override fun onSuccess() {
            hideLoading()
            onInitSdkSuccess()
        }

        override fun onServerConnectionError() {
            hideLoading()
        }

        override fun onInvalidLicense() {
            hideLoading()
        }

        override fun onError(errorDescription: String) {
            hideLoading()
            ToastUtils.showMessage(mContext, errorDescription)
        }
    }

    private fun onInitSdkSuccess() {
        openPalmIdFragment()
    }

    /**
     * Only REGISTER_SUCCESS and ERROR are handled; any other result type, or null, falls into the
     * empty branch and is ignored here.
     */
    private val resultHandler: PalmIdFragment.PalmIdResultHandler =
        object : PalmIdFragment.PalmIdResultHandler {

            override fun onResult(result: PalmIdFragment.ResultType?) {
                when (result) {
                    PalmIdFragment.ResultType.REGISTER_SUCCESS -> {
                        ToastUtils.showMessage(mContext, getString(R.string.txt_success_scan))
                        // The palm bytes are stored first, so the model already holds them when
                        // the verify or register call runs.
                        mViewModel?.savePalmByteDataToModel(result.palm?.data)
                        mViewModel?.handleQ5IDVerifyAndRegisterAccount(authenticationQ5id)
                    }
                    PalmIdFragment.ResultType.ERROR -> {
                        Toast.makeText(mContext, "ERROR", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
            }
        }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognise the camera permission
         * answer.
         */
        const val KEY_PERMISSION_CAMERA = 2201
        const val KEY_REQUEST_AUTHENTICATION_Q5ID = 1234
        /**
         * Q5idScanFaceActivity reads the same extra key, so both screens share the flag.
         */
        const val KEY_AUTHENTICATION_FROM_Q5ID_DATA =
            "KEY_AUTHENTICATION_FROM_Q5ID_DATA"
    }

}
