/*
 * Lets the user pick how many points to spend with a seek bar and shows the money value of the
 * pick. onViewCreated runs getData, initView and initEvent in that order. getData fills the fields
 * from the arguments, initView sets the seek bar and labels from those fields, and initEvent
 * attaches the listeners. Every move of the seek bar updates mSelectedPoint and both labels.
 * Confirm passes mSelectedPoint to the listener and dismisses, while the close icon dismisses
 * without calling it.
 */
package com.lantarex.mvvm.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseDialog
import com.lantarex.mvvm.viewmodel.PointRewardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.DialogSelectPointExchangeBinding
import com.lantarex.utility.Utils

import java.math.BigDecimal

class SelectPointExchangeDialog : BaseDialog<DialogSelectPointExchangeBinding, PointRewardViewModel>() {

    /**
     * Held only in this instance's field, not in the arguments, so a dialog the system makes anew
     * has none, and confirm then only dismisses.
     */
    private var onClickConfirmListener: IOnClickConfirm? = null
    var mUsedPoint: Long = 0
    var mSelectedPoint: Int = 0
    /**
     * Divisor in updateTextPointToMoney; the default of 1 makes the money value equal the point
     * count.
     */
    var mExchangeRate: Long = 1
    /**
     * Becomes the seek bar's max in initView.
     */
    var mMaxPointToUse: Long = 1
    var mPointBalance: Long = 0

    override fun getViewModel(): PointRewardViewModel = ViewModelProvider(this)[PointRewardViewModel::class.java]

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_point_exchange
    }

    // Data binding variable id
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView reads the fields that getData fills. Because initEvent runs
        // after initView sets the progress, that first progress does not reach the listener.
        getData()
        initView()
        initEvent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    private fun getData() {
        arguments?.apply {
            // Missing keys fall back to these defaults, and with no arguments at all every field
            // keeps its initializer.
            mUsedPoint = getLong(KEY_USED_POINT, 0)
            mExchangeRate = getLong(KEY_EXCHANGE_RATE, 1)
            mMaxPointToUse = getLong(KEY_MAX_POINT_TO_USE, 1)
            mPointBalance = getLong(KEY_POINT_BALANCE, 0)
            // Seeded from mUsedPoint, so confirming without moving the seek bar returns the
            // previously used amount.
            mSelectedPoint = mUsedPoint.toInt()
        }
    }

    private fun initView() {
        // The max is set before the progress because SeekBar clamps progress to its range.
        // Example: with a max of 300, a used point value of 500 shows as 300.
        view?.findViewById<SeekBar>(R.id.seekbar_point_dialog)!!.max = mMaxPointToUse.toInt()
        view?.findViewById<SeekBar>(R.id.seekbar_point_dialog)!!.progress = mUsedPoint.toInt()
        updateTextUsedPoint(mUsedPoint.toDouble())
        view?.findViewById<TextView>(R.id.tv_max_point_to_use)!!.text = Utils.formatPoints(mMaxPointToUse.toDouble())
        view?.findViewById<TextView>(R.id.tv_point_available_dialog)!!.text = Utils.formatPoints(mPointBalance.toDouble())
        updateTextPointToMoney(mUsedPoint.toDouble())

        Utils.overrideFont(view?.findViewById<View>(R.id.tv_point_available_dialog), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view?.findViewById<View>(R.id.tv_point_to_money), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view?.findViewById<View>(R.id.tv_max_point_to_use), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view?.findViewById<View>(R.id.tv_used_points_dialog), "fonts/Poppins-Regular.ttf")
    }

    private fun initEvent() {
        view?.findViewById<Button>(R.id.btn_confirm_dialog)!!.setOnClickListener {
            onClickConfirmListener?.onClickConfirm(mSelectedPoint.toLong())
            dismiss()
        }

        view?.findViewById<ImageView>(R.id.imv_close_dialog)!!.setOnClickListener {
            dismiss()
        }

        view?.findViewById<SeekBar>(R.id.seekbar_point_dialog)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for both user and programmatic changes, since fromUser is not checked.
                mSelectedPoint = progress
                updateTextUsedPoint(mSelectedPoint.toDouble())
                updateTextPointToMoney(mSelectedPoint.toDouble())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun updateTextUsedPoint(pointValue: Double) {
        view?.findViewById<TextView>(R.id.tv_used_points_dialog)!!.text = Utils.formatPoints(pointValue)
    }

    private fun updateTextPointToMoney(pointValue: Double) {
        // Divides in double before the Utils rounding and formatting. Example: 250 points at an
        // exchange rate of 100 gives 2.5.
        val moneyValue =
            Utils.getDouble2DecimalRoundingHALFUP(BigDecimal(pointValue / mExchangeRate).toDouble())
        view?.findViewById<TextView>(R.id.tv_point_to_money)!!.text = Utils.exchangeCurrency(moneyValue)
    }

    /**
     * The host must call this on each instance; nothing restores it after the dialog is made anew.
     */
    fun setOnClickConfirmListener(listener: IOnClickConfirm?) {
        this.onClickConfirmListener = listener
    }

    interface IOnClickConfirm {
        fun onClickConfirm(selectedPoint: Long)
    }

    /**
     * Argument keys that the host fills and getData reads; each key is read as a Long.
     */
    companion object {
        const val KEY_USED_POINT = "USED_POINT"
        const val KEY_EXCHANGE_RATE = "EXCHANGE_RATE"
        const val KEY_MAX_POINT_TO_USE = "MAX_POINT_TO_USE"
        const val KEY_POINT_BALANCE = "POINT_BALANCE"
    }
}
