/*
 * Hosts the card-withdraw scan flow. It reads the card and a source label from the intent, stores
 * the card and a fee key in the ViewModel, sets the title, requests camera permission and adds
 * ScanToWithdrawCardFragment. Child screens report back through fragment results keyed
 * "REQUEST_ENTER_AMOUNT" and "REQUEST_CONFIRMATION_WITHDRAW" with an "onDestroy" flag. The
 * activity answers by re-enabling the scanner or restoring the title. A granted camera permission
 * also re-enables the scanner.
 */
package com.lantarex.mvvm.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.ScanToWithdrawCardFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel
import com.lantarex.tt.R
import com.lantarex.utility.PermissionUtils
import androidx.lifecycle.ViewModelProvider

class WithdrawCardActivity : BaseActivity<ViewDataBinding, WithdrawCardViewModel>() {
    override fun getLayoutId(): Int? = null

    override fun getViewModel(): WithdrawCardViewModel =
        ViewModelProvider(this).get(WithdrawCardViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true

    /**
     * Kept so that fragment results and the permission callback can reach the scanner. It is
     * created on first use in openScanTypeCode.
     */
    private var mScanToWithdrawCardFragment: ScanToWithdrawCardFragment? = null

    /**
     * Formatted into the title by initUI; it is an empty string when KEY_WITHDRAW_FROM is absent.
     */
    private var mCardType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        // Must precede initUI, which formats mCardType into the title.
        getData()
        initUI()

        // With this activity as lifecycle owner, results are delivered only while it is at least
        // started, and the listeners are removed when it is destroyed.
        setUpResultListener()
    }

    private fun getData() {
        if (intent?.hasExtra(KEY_WITHDRAW_FROM) == true) {
            mCardType = intent?.getStringExtra(KEY_WITHDRAW_FROM) ?: Constant.EMPTY
        }
        if (intent?.hasExtra(KEY_CARD) == true) {
            val mCard = intent?.getParcelableExtra<Tokens>(KEY_CARD)
            if (mCard != null) {
                mViewModel?.setCard(mCard)
                // Picks the fee key from the card's account type, for example "ETH" gives
                // "eth_withdraw". Any type not listed falls back to "btc_withdraw".
                val typeFee = when (mCard.accountType) {
                    "BTC" -> {
                        "btc_withdraw"
                    }
                    "ETH" -> {
                        "eth_withdraw"
                    }
                    "7UT" -> {
                        "7ut_withdraw"
                    }
                    else -> {
                        "btc_withdraw"
                    }
                }
                mViewModel?.setTypeWithdrawFeeCrypto(typeFee)
            }
        }
    }

    private fun initUI() {
        val title = String.format(
            resources.getString(R.string.title_withdraw_crypto_card),
            mCardType
        )
        setTitle(title)
        openScanTypeCode()
    }

    private fun setUpResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_ENTER_AMOUNT",
            this
        ) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_CONFIRMATION_WITHDRAW",
            this
        ) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
    }

    /**
     * Both request keys come here, and each acts only when the bundle's "onDestroy" is true.
     * getBoolean gives false for a missing key, so such bundles are ignored.
     */
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if ("REQUEST_ENTER_AMOUNT" == requestKey) {
            if (bundle.getBoolean("onDestroy")) {
                // When the amount screen goes away, the scanner's camera and typing input are
                // turned back on.
                mScanToWithdrawCardFragment?.enableCameraAndType(true)
            }
        } else if ("REQUEST_CONFIRMATION_WITHDRAW" == requestKey) {
            if (bundle.getBoolean("onDestroy")) {
                // Rebuilds the title from the ViewModel's selected card rather than from
                // mCardType.
                val title = String.format(
                    resources.getString(R.string.title_withdraw_crypto_card),
                    mViewModel?.cardSelected?.value?.accountType
                )
                setTitle(title)
            }
        }
    }

    private fun openScanTypeCode() {
        // The permission request is asynchronous, so the fragment is added at once. A later grant
        // is handled in onRequestPermissionsResult.
        checkPermission()
        // Reuses the existing fragment instance if there is one, otherwise creates it first.
        if (mScanToWithdrawCardFragment != null) {
            addFragment(mScanToWithdrawCardFragment!!)
        } else {
            mScanToWithdrawCardFragment = ScanToWithdrawCardFragment()
            addFragment(mScanToWithdrawCardFragment!!)
        }
    }

    private fun checkPermission() {
        try {
            if (packageManager.checkPermission(
                    Manifest.permission.CAMERA,
                    packageName
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 2 must match the check in onRequestPermissionsResult, or the grant
                // would go unnoticed.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    2
                )
            }
        } catch (e: Exception) {
            // Any exception while checking or requesting shows this alert with an empty title.
            CommonUtils.showAlertDialog(
                this,
                "",
                getString(R.string.error_can_not_open_camera)
            )
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored here.
        if (requestCode == 2) {
            val isGranted = PermissionUtils.isPermissionGranted(
                permissions,
                grantResults,
                Manifest.permission.CAMERA
            )
            // A denial leaves the scanner as it is; only a grant enables it.
            if (isGranted) {
                mScanToWithdrawCardFragment?.enableCameraAndType(true)
            }
        }
    }

    /**
     * Intent extra keys; getData reads KEY_CARD and KEY_WITHDRAW_FROM.
     */
    companion object {
        const val KEY_CARD = "KEY_CARD"
        const val KEY_DATA = "KEY_DATA"
        const val KEY_WITHDRAW_FROM = "KEY_WITHDRAW_FROM"
    }
}
