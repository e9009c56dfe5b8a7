/*
 * Runs the screen for an offline wire transfer: the user types a USD amount and picks a location,
 * and then asks for transfer instructions. onCreate passes the account from the intent to the view
 * model, resets the location, amount and total, sets up the amount field and wires the listeners,
 * in that order. Typing disables the instruction button, and hiding the keyboard checks the button
 * again and either requests a fee or recomputes the total. When the view model emits mWireItem,
 * the amount and fee are copied into it, the completion screen opens, and the activity finishes
 * with RESULT_OK.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.greencom.R
import com.lantarex.mvvm.repository.model.SelectLocationType
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText
import com.lantarex.mvvm.view.dialog.SelectYourLocationBottomSheetDialog
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel
import com.lantarex.tt.databinding.ActivityOfflineWireTranferBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_offline_wire_tranfer.*

import java.math.BigDecimal

class OfflineWireTransferActivity : BaseActivity<ActivityOfflineWireTranferBinding, OfflineWireTransferViewModel>(),
    SelectYourLocationBottomSheetDialog.IOnClickSelectLocation, BaseFragment.OnKeyboardVisibilityListener,
    FormatMoneyDecimalAndCryptoEditText.OnAmountChangedListener {

    /**
     * Last amount a fee was requested for. handleFeeAction compares against it so that hiding the
     * keyboard again with the same amount reuses the fee instead of requesting it again.
     */
    private var mPreAmountInDouble = BigDecimal(0)
    /**
     * Cached fee from the view model, passed as text to calculateTotalAmount when the amount has
     * not changed.
     */
    private var mPreFeeInDouble = BigDecimal(0)

    private var lantaRexAccount = LantaRexAccount()
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return com.lantarex.tt.R.layout.activity_offline_wire_tranfer
    }

    override fun getViewModel(): OfflineWireTransferViewModel {
        return ViewModelProvider(this)[OfflineWireTransferViewModel::class.java]
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getData and setData run before initEvents, so the amount field is already filled when
        // the TextWatcher is attached, and that initial text does not trigger it.
        getData()
        setData()

        initView()
        initEvents()

        setKeyboardVisibilityListener(this)
    }

    override fun onAmountChanged(amount: String?) {

    }

    override fun onAmountCryptoChanged(amount: String?) {

    }

    private fun getData() {
        // The account is passed on only when the extra exists and parses to a non-null object;
        // otherwise the view model keeps whatever account it already had.
        if (intent.hasExtra(LANTAREX_ACCOUNT_DATA)) {
            val account: LantaRexAccount? = intent.getParcelableExtra(LANTAREX_ACCOUNT_DATA)
            account?.let {
                mViewModel?.setLantarexAccount(it)
            }
        }
    }

    private fun setData() {
        // Starts with no location and a zero amount and total, so the instruction button cannot be
        // enabled until a location is chosen.
        mViewModel?.setSelectedLocation(SelectLocationType.UNKNOWN)
        mViewModel?.wireTransferModel?.amountInputtedInDouble = BigDecimal(0)
        mViewModel?.calculateTotalAmount("0.0")
    }

    private fun initView() {
        val title = getString(com.lantarex.tt.R.string.txt_offline_wire_transfer)
        setTitle(title)
        setDisplayBackArrow(true)

        edt_enter_amount.setCurrency("USD")
        edt_enter_amount.setAmountChangedListener(this)
        edt_enter_amount.setText(Utils.exchangeCurrency(0.0, "USD"))
        btn_view_instruction?.let {
            btn_view_instruction.enableView(false)
        }
    }

    private fun initEvents() {
        view_select_location_clickable.setOnClickListener {
            // Disabled so repeated taps cannot stack several dialogs; onStopBottomSheetDialog
            // turns it back on.
            view_select_location_clickable.isEnabled = false
            hideKeyboard()
            val dialog = SelectYourLocationBottomSheetDialog()
            dialog.setOnClickConfirmListener(this)
            dialog.show(supportFragmentManager, mClassName)
        }

        edt_enter_amount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit disables the button. Only handleViewInstructionButton turns it back on,
                // which happens on keyboard hide or after a location pick.
                if (btn_view_instruction.isEnabled) {
                    btn_view_instruction.enableView(false)
                }
            }

        })

        btn_view_instruction.setOnClickListener(mOnSingleClickListener)
        mViewModel?.mWireItem?.observe(this, { item ->
            item?.let {
                // Fills the item with the amount and fee currently held by the model, falling back
                // to 0.0 when either is null, before handing it to the completion screen.
                it.amount = mViewModel?.wireTransferModel?.amountInputtedInDouble?.toDouble() ?: 0.0
                it.fee = mViewModel?.wireTransferModel?.feeInDouble?.toDouble() ?: 0.0

                Utils.goToCompleteWireTransfer(this, "", it)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun showWaringDialog() {
        CommonUtils.showAlertDialog(this, "", getString(com.lantarex.tt.R.string.enter_money_error))
    }

    private fun handleViewInstructionButton() {
        val currentLocationSelected = mViewModel?.mSelectLocationType?.value

        // Only checks that the text is not empty, so an amount of "0" still enables the button;
        // the click handler then shows the warning for it.
        if (currentLocationSelected != SelectLocationType.UNKNOWN
            && !TextUtils.isEmpty(edt_enter_amount?.amount)
        ) {
            btn_view_instruction.enableView(true)
        } else {
            btn_view_instruction.enableView(false)
        }
    }

    private fun handleFeeAction() {
        if (validatedEnterAmountValue(false)) {
            // BigDecimal equality also compares scale, so "10" and "10.00" count as different and
            // trigger a new fee request.
            if (mPreAmountInDouble != BigDecimal(edt_enter_amount.amount)) {
                mPreAmountInDouble = BigDecimal(edt_enter_amount.amount)
                mViewModel?.wireTransferModel?.amountInputtedInDouble = mPreAmountInDouble
                mViewModel?.getFeeByType("bank_transfer_load", mPreAmountInDouble)
            } else {
                mViewModel?.wireTransferModel?.amountInputtedInDouble = mPreAmountInDouble
                // Goes through toString so the cached BigDecimal keeps the fee's decimal form. If
                // feeInDouble is null, the previous cached fee is used.
                mViewModel?.wireTransferModel?.feeInDouble?.let { mPreFeeInDouble = BigDecimal(it.toString()) }
                mViewModel?.calculateTotalAmount(mPreFeeInDouble.toString())
            }
        } else {
            // The stored fee is reset to zero below, so the next valid amount asks for its fee again
            mPreAmountInDouble = BigDecimal(0)
            mViewModel?.wireTransferModel?.amountInputtedInDouble = BigDecimal(0)
            mViewModel?.calculateTotalAmount("0.0")
        }
    }

    private fun validatedEnterAmountValue(isViewInstruction: Boolean): Boolean {
        if (edt_enter_amount == null) {
            return false
        }
        // && binds tighter than ||, so the result is false for an empty amount, and also for an
        // amount ≤ 0 unless isViewInstruction is true. For example, "0" gives false for the fee
        // path and true for the button path.
        return !(edt_enter_amount?.amount.isNullOrEmpty()
                || (edt_enter_amount?.amount?.toDouble() ?: 0.0) <= 0 && !isViewInstruction)
    }

    override fun onClickSelectLocation(selectedLocation: SelectLocationType) {
        mViewModel?.setSelectedLocation(selectedLocation)
        // Re-evaluates the button right away, because picking a location can be the last missing
        // condition.
        handleViewInstructionButton()
    }

    override fun onStopBottomSheetDialog(stop: Boolean) {
        view_select_location_clickable.isEnabled = true
    }

    private val mOnSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
                R.id.btn_view_instruction -> {
                    // The true flag lets zero amounts through, so the next check can show the
                    // warning dialog instead of silently ignoring the tap.
                    if (validatedEnterAmountValue(true)) {
                        hideKeyboard()

                        if ((edt_enter_amount.amount?.toDouble() ?: 0.0) <= 0) {
                            showWaringDialog()
                        } else {
                            // The result arrives through the mWireItem observer registered in
                            // initEvents.
                            mViewModel?.prepareDataToGetInstruction("wire")
                        }
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Only runs when the keyboard hides. The button state is updated first, and then the fee
        // or total is updated from the amount just typed.
        if (!visible) {
            handleViewInstructionButton()
            handleFeeAction()
        }
    }

    companion object {
        /**
         * Intent extra key that getData reads the LantaRexAccount from.
         */
        const val LANTAREX_ACCOUNT_DATA = "lantaRex_account_data"
    }
}
