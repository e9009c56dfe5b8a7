/*
 * Runs the first step of creating an account, which leads into the face-scan screen. The create
 * button checks camera and write-storage permission. If both are granted it opens the scan screen.
 * Otherwise it asks for them under request code 2201, and onRequestPermissionsResult then either
 * opens the scan screen or shows a dialog naming what was denied, with a link to app settings. A
 * receiver registered in onCreate and unregistered in onDestroy closes this screen with RESULT_OK
 * when the registration broadcast arrives, while the back button closes it with RESULT_CANCELED.
 */
package com.lantarex.mvvm.view.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityQ5idStartingRegisterBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_q5id_starting_register.*
import java.util.ArrayList

class Q5idStartingRegisterActivity : BaseActivity<ActivityQ5idStartingRegisterBinding, Q5idAuthenticationViewModel>() {

    /**
     * Assigned by initBroadcast during onCreate and read again by onDestroy to unregister it.
     */
    lateinit var registerQ5idAccountActivityBroadcast: BroadcastReceiver

    override fun getBindingVariable() = 4

    override fun getLayoutId(): Int? {
        return R.layout.activity_q5id_starting_register
    }

    override fun getViewModel(): Q5idAuthenticationViewModel = ViewModelProvider(this).get(Q5idAuthenticationViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvents()
        // The receiver is registered only after the click listeners are wired up.
        initBroadcast()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver registered in initBroadcast.
        unregisterBroadcast(registerQ5idAccountActivityBroadcast)
    }

    private fun initBroadcast() {
        registerQ5idAccountActivityBroadcast = object : BroadcastReceiver() {
            // The broadcast's extras are ignored: any matching broadcast returns RESULT_OK with an
            // empty Intent and closes this screen.
            override fun onReceive(context: Context?, intent: Intent?) {
                val resultIntent = Intent()
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        // Only broadcasts sent under this exact action string reach the receiver above.
        registerBroadcast(registerQ5idAccountActivityBroadcast, "REGISTER_Q5ID_ACCOUNT_BROADCAST")
    }

    private fun initEvents() {
        btn_create_q5id_account.setOnClickListener {
            // Only camera and write-storage are checked here, though read-storage is also
            // requested below.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                OpenActivityUtils.openQ5idScanFaceActivity(this, false)
            } else {
                // Request code 2201 must match the branch in onRequestPermissionsResult, or the
                // answer is ignored.
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        2201
                )
            }
        }

        imv_back_q5id_register.setOnClickListener {
            // Hands the launching intent back unchanged as the cancel result.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * permissions is the comma-joined list of readable permission descriptions built in
     * onRequestPermissionsResult.
     */
    private fun openDialogAskOpenSettings(permissions: String) {
        Utils.showAlertDialog(
                this,
                "",
                getString(R.string.chat_message_request_permission, permissions),
                getString(R.string.btn_app_settings),
                { dialog, _ ->
                    dialog.dismiss()
                    //Go to settings activity
                    CommonUtils.openSettings(this)
                },
                getString(R.string.btn_not_now),
                { dialog, _ ->
                    dialog.dismiss()
                })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2201 -> {
                // Re-checks the live grant state of the two needed permissions instead of trusting
                // grantResults alone.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                    val listPermission = ArrayList<String>()
                    // permissions and grantResults are parallel arrays, so the same index pairs
                    // each permission with its result. A denied read-storage has no branch and is
                    // left out; e.g. camera denied and storage granted yields just the camera
                    // description.
                    for (i in 0..permissions.size - 1) {
                        val permission = permissions[i]

                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            when (permission) {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                                    listPermission.add(getString(R.string.message_detail_permission_storage))
                                }

                                Manifest.permission.CAMERA -> {
                                    listPermission.add(getString(R.string.message_detail_permission_camera))
                                }
                            }
                        }
                    }

                    // If the request was interrupted, Android delivers empty arrays, so this
                    // string can be empty.
                    var strPermissions = TextUtils.join(", ", listPermission)
                    openDialogAskOpenSettings(strPermissions)
                } else {
                    // Index 0 is the camera result, the first one requested.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        OpenActivityUtils.openQ5idScanFaceActivity(this, false)
                    }
                }
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * This screen draws its own back button, so the shared toolbar is turned off.
     */
    override fun getEnableToolbar(): Boolean {
        return false
    }
}
