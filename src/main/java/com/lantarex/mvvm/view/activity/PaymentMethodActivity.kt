/*
 * Lets the user choose how payments are authenticated, either no method or face/fingerprint, and
 * saves the choice through SettingViewModel. A tap on a row stores the pending choice in
 * statusCurrent and opens PIN entry. A successful result from PIN entry calls savePaymentMethod.
 * The savePaymentMethodSuccess observer then copies the choice into Constant.statusPaymentMethod
 * and redraws the check marks. A cancelled result reverts the pending choice.
 */
package com.lantarex.mvvm.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.SettingViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityPaymentMethodBinding
import com.lantarex.utility.Utils

class PaymentMethodActivity : BaseActivity<ActivityPaymentMethodBinding,SettingViewModel>(),View.OnClickListener {
    /**
     * Pending selection. It starts as the saved method and is compared against taps, so it has to
     * be reset to the saved value whenever the flow is abandoned.
     */
    private var statusCurrent:String = Constant.statusPaymentMethod



    override fun getLayoutId(): Int? {
        return R.layout.activity_payment_method
    }

    override fun getViewModel(): SettingViewModel {
      return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
       return 4
    }

    override fun getEnableToolbar(): Boolean {
       return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.txt_payment_authentication))
        setObserver()
        innitUI();
    }
    private fun innitUI(){
        findViewById<TextView>(R.id.tv_none).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fingerprint).setOnClickListener(this)

        checkedPaymentMethod(Constant.statusPaymentMethod)
    }
    private fun setObserver() {

        mViewModel?.savePaymentMethodSuccess?.observe(this, Observer {
            if(it){
                  checkedPaymentMethod(statusCurrent)
                  Constant.statusPaymentMethod = statusCurrent
                // Choosing face/finger also turns on the transaction PIN and fingerprint flags and
                // persists them. Choosing "none" does not touch them here.
                if(Constant.statusPaymentMethod== "face/finger") {
                    Constant.isCheckboxTransactionPIN = true
                    Constant.isTransactionFinger = true
                    Utils.savePrefTransactionPIN()
                }

            }else{

                // The positive button's listener is replaced, so pressing it closes the whole
                // screen rather than only the dialog.
                Utils.showAlertDialogWithoutDismiss(this,"",getString(R.string.save_payment_method_failed)){
                    (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        finish()
                    }
                }
            }

        })
        mViewModel?.checkQ5idExist?.observe(this, Observer {
            if(it){
                mViewModel?.savePaymentMethod(statusCurrent)
            }else{
                // Registration reuses KEY_REQUEST_REGISTER_Q5ID, so an OK result from it ends in
                // savePaymentMethod in onActivityResult, just like PIN entry.
                OpenActivityUtils.openQ5idStartingRegisterActivity(this, KEY_REQUEST_REGISTER_Q5ID)
            }
        })
    }
    /**
     * Clears both marks, then marks one row. With "face/finger" on a device where
     * Constant.FINGERPRINT_SUPPORTED is false, the none row gets the check and the fingerprint row
     * is hidden. Any other string leaves both rows unmarked.
     */
    private fun checkedPaymentMethod(status:String) {
        val paymentLevel = status
        clearCheckedMethod()
        when (paymentLevel) {
            "face/finger" -> if (Constant.FINGERPRINT_SUPPORTED) {
                findViewById<TextView>(R.id.tv_fingerprint).visibility = View.VISIBLE
                // mark the selected method with a check icon at the end
                findViewById<TextView>(R.id.tv_fingerprint).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.check_blue,
                    0
                )
            }else{
                findViewById<TextView>(R.id.tv_none).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.check_blue,
                    0
                )
                findViewById<TextView>(R.id.tv_fingerprint).visibility = View.GONE
            }
            "none" -> findViewById<TextView>(R.id.tv_none).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.check_blue,
                0
            )
        }
    }
    private fun clearCheckedMethod() {

        findViewById<TextView>(R.id.tv_none).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        findViewById<TextView>(R.id.tv_fingerprint).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
    }
    companion object{
        const val KEY_REQUEST_REGISTER_Q5ID = 10001
    }
    override fun onClick(p0: View?) {

        when (p0?.id) {
            com.lantarex.greencom.R.id.tv_none -> handleClickStatus("none")
            com.lantarex.greencom.R.id.tv_fingerprint -> handleClickStatus("face/finger")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode){
            // 0 is Activity.RESULT_CANCELED. Resetting statusCurrent lets a later tap on the same
            // row start the PIN flow again instead of being ignored by handleClickStatus.
            0 -> {
                // cancelled: fall back to the saved method
                statusCurrent = Constant.statusPaymentMethod
                return
            }
            RESULT_OK -> {
                // Only the shared request code leads to a save. Any other request code, or any
                // result code other than OK or cancelled, does nothing.
                when(requestCode){
                    KEY_REQUEST_REGISTER_Q5ID -> {
                        mViewModel?.savePaymentMethod(statusCurrent)
                    }
                }
            }
        }

    }
    private fun handleClickStatus(status:String) {
        // A tap on the already pending method does nothing. For example, with "none" saved,
        // tapping the none row opens no PIN prompt.
        if(status==statusCurrent)
            return
        else {
            statusCurrent =status
            // Nothing is saved yet. Saving waits for the PIN screen's result in onActivityResult.
            Utils.openEnterPin(this,KEY_REQUEST_REGISTER_Q5ID)
        }
    }


}
