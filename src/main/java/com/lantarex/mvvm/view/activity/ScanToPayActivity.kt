/*
 * Runs the scan-to-pay flow. Without a pre-validated code it adds a camera scan fragment; the view
 * model's validated-code LiveData then opens either the amount-entry screen or the checkout
 * screen, depending on the code type. The amount and checkout fragments report back through
 * fragment results keyed "REQUEST_INPUT_MONEY" and "REQUEST_CHECKOUT". Those results restore the
 * title and re-enable whichever screen lies underneath. A payment response sends a broadcast and
 * moves on to the transactions menu and the success page.
 */
package com.lantarex.mvvm.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.AirPayType
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse
import com.lantarex.mvvm.repository.model.getAirPayType
import com.lantarex.mvvm.repository.model.isUnpaidOrderAirPay
import com.lantarex.mvvm.repository.model.parseToListDonateFailModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.CheckoutAirPayFragment
import com.lantarex.mvvm.view.fragment.InputAirPayAmountFragment
import com.lantarex.mvvm.view.fragment.ScanToPayFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel
import com.lantarex.tt.R
import com.lantarex.utility.PermissionUtils
import com.lantarex.utility.Utils

class ScanToPayActivity : BaseActivity<ViewDataBinding, ScanToPayViewModel>() {

    /**
     * Reused rather than recreated, so later steps can turn its camera and type selection off and
     * back on.
     */
    private var mScanToPayFragment: ScanToPayFragment? = null
    /**
     * Cleared when the amount screen reports it was destroyed; the checkout-close path uses that
     * null to choose between restoring the keyboard and restoring the camera.
     */
    private var mInputAmountFragment: InputAirPayAmountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.scan_to_pay))
        setDisplayBackArrow(true)
        setupData()
        setupObserver()
        setUpResultListener()
    }

    private fun setupData() {
        when {
            // A parcelled response means the code was validated before launch, so no scan fragment
            // is added; if the extra exists but reads as null, no screen is opened here.
            intent.hasExtra(KEY_DATA) -> {
                intent.getParcelableExtra<ValidateCodeAirPayResponse>(KEY_DATA)?.let {
                    mViewModel?.setValidateCodeAirPayResponse(it)
                }
            }
            else -> {
                openScanTypeCode()
            }
        }
        // The card is optional; its currency goes to the success page, with an empty string as the
        // fallback.
        if (intent.hasExtra(KEY_CARD)) {
            intent.getParcelableExtra<Tokens>(KEY_CARD)?.let { mViewModel?.setCard(it) }
        }
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getViewModel(): ScanToPayViewModel {
        return ViewModelProvider(this)[ScanToPayViewModel::class.java]
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    private fun setupObserver() {
        // Each non-null validated response opens the screen for its type; null values are ignored.
        mViewModel?.validateCodeAirPayResponse?.observe(this) {
            it?.apply {
                setupFragmentByAirPayType(this)
            }
        }

        mViewModel?.paymentAirPayResponse?.observe(this) { paymentResponse ->
            val listDonateFailed = paymentResponse.parseToListDonateFailModel()
            
            // The broadcast goes first, then the transactions menu is opened, then the success
            // page is shown with any failed donations parsed from the response.
            sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE")
            Utils.goToSpecificMenu(this, "transactions_menu")
            Utils.goToSuccessPage(
                this,
                paymentResponse?.imagePaySuccess,
                mViewModel?.cardSelected?.value?.currency ?: "", listDonateFailed
            )
        }
    }

    private fun setupFragmentByAirPayType(it: ValidateCodeAirPayResponse) {
        // Merchant codes still need an amount, while an unpaid order already has one and goes
        // straight to checkout; any other type opens nothing.
        when (it.getAirPayType()) {
            AirPayType.MERCHANT_QR_CODE, AirPayType.MERCHANT_DETAIL -> {
                openInputAmount()
            }
            AirPayType.UNPAID_ORDER_QR_CODE -> {
                openCheckoutScreen()
            }
            else -> {
            }
        }
    }

    private fun openScanTypeCode() {
        // The camera permission is requested before the fragment is added; a later grant enables
        // the camera through onRequestPermissionsResult.
        checkPermission()
        mScanToPayFragment = mScanToPayFragment ?: ScanToPayFragment()
        mScanToPayFragment?.let {
            addFragment(it)
        }
    }

    private fun openInputAmount() {
        setTitle(getString(R.string.payment_amount))
        // The scanner is paused while the amount screen sits on top of it.
        mScanToPayFragment?.enableCameraAndType(false)
        mInputAmountFragment = mInputAmountFragment ?: InputAirPayAmountFragment()
        mInputAmountFragment?.let {
            addFragment(it)
        }
    }

    private fun openCheckoutScreen() {
        mScanToPayFragment?.enableCameraAndType(false)
        mViewModel?.validateCodeAirPayResponse?.value?.merchantName?.let {
            setTitle(it)
        }
        // Unlike the other screens, checkout gets a new fragment each time and no reference is
        // kept; its only link back is the "REQUEST_CHECKOUT" result.
        val checkoutFragment = CheckoutAirPayFragment()
        addFragment(checkoutFragment)
    }

    private fun setUpResultListener() {
        // Both request keys are routed to the same handler, which tells them apart by key.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_INPUT_MONEY",
            this
        ) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }

        supportFragmentManager.setFragmentResultListener(
            "REQUEST_CHECKOUT",
            this
        ) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }
    }

    private fun onFragmentResult(requestKey: String, result: Bundle) {
        if ("REQUEST_INPUT_MONEY" == requestKey) {
            // "onDestroy" set to true means the amount screen closed. Dropping the reference makes
            // the next open create a fresh fragment.
            val isDestroy = result.getBoolean("onDestroy")
            if (isDestroy) {
                setTitle(getString(R.string.scan_to_pay))
                mInputAmountFragment = null
                mScanToPayFragment?.enableCameraAndType(true)
                return
            }
            val moneyStr = result.getString("amount")
            moneyStr?.apply {
                mViewModel?.setSubTotal(this.toDoubleOrNull())
                mInputAmountFragment?.enableKeyboard(false)
                openCheckoutScreen()
            }
        } else if ("REQUEST_CHECKOUT" == requestKey) {
            val isDestroy = result.getBoolean("onDestroy")
            // Only the close event is handled here; any other checkout result is ignored.
            if (!isDestroy) return
            // Unpaid orders skipped the amount screen, so the title goes back to scanning;
            // otherwise it returns to the amount title.
            if (mViewModel?.validateCodeAirPayResponse?.value.isUnpaidOrderAirPay()) {
                setTitle(getString(R.string.scan_to_pay))
            } else {
                setTitle(getString(R.string.payment_amount))
            }

            // If the amount screen is still alive its keyboard is re-enabled, otherwise the
            // scanner's camera is.
            mInputAmountFragment?.let {
                it.enableKeyboard(true)
            } ?: kotlin.run {
                mScanToPayFragment?.enableCameraAndType(true)
            }
        }
    }

    private fun checkPermission() {
        try {
            if (packageManager.checkPermission(
                    Manifest.permission.CAMERA,
                    packageName
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val permissions = arrayOf(Manifest.permission.CAMERA)
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    2
                )
            }
        } catch (e: Exception) {
            // Any exception while checking or requesting the permission shows an alert instead of
            // crashing.
            CommonUtils.showAlertDialog(
                this, "", getString(R.string.error_can_not_open_camera)
            )
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            2 -> {
                // A denial leaves the camera untouched; 2 is the request code used in
                // checkPermission.
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
                    mScanToPayFragment?.enableCameraAndType(true)
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra keys: KEY_DATA holds a validated code response and KEY_CARD holds the
         * selected card.
         */
        const val KEY_DATA = "KEY_DATA"
        const val KEY_CARD = "KEY_CARD"
    }

}
