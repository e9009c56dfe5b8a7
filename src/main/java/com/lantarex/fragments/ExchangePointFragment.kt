/*
 * Shows the user's point balance and the points-per-USD exchange rate, and enables the buy button
 * only when the typed USD amount is within the configured limits and costs no more than the
 * balance. On view creation it registers on the event bus, fills the views, requests the exchange
 * rate and registers a receiver that re-requests the balance. Replies arrive as bus events and are
 * applied on the UI thread. The rate reply also copies the min/max limits into the host activity,
 * and the buy button passes the cost, rate and amount to the activity.
 */
package com.lantarex.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.squareup.otto.Subscribe
import com.lantarex.tt.ExchangePointActivity
import com.lantarex.tt.R
import com.lantarex.events.EventBus
import com.lantarex.events.GetExchangeRateOfPointsEvent
import com.lantarex.events.PointEvent
import com.lantarex.item.PointConfigItem
import com.lantarex.requestutils.LantarexController
import com.lantarex.utility.FormatMoneyEditText
import com.lantarex.utility.Utils
import com.lantarex.visipay.VisipayController

import kotlinx.android.synthetic.main.layout_exchange_points.*

class ExchangePointFragment : BaseFragment(), View.OnClickListener, FormatMoneyEditText.AmountChangeListener {

    // Balance that caps the cost. It is set from the fragment arguments and refreshed by
    // PointEvent.
    private var myPoint : Double? = null

    // Holds a default item until the exchange-rate reply replaces it. updateAmount reads its rate
    // and limits.
    private var pointConfig : PointConfigItem ?= PointConfigItem();
    lateinit var mReceiverUpdatePoints: BroadcastReceiver
    private var exchangePointCalculated: Double? = null
    private var amount: Double? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_exchange_points, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commonShowProgressDialog()
        EventBus.getInstance().register(this)
        initView()
        initData()
        getExchangeRate()
        initBroadcastReceiver()

    }

    private fun initBroadcastReceiver() {
        // A receiver left from an earlier view is unregistered first, so recreating the view does
        // not leave two registered.
        if (::mReceiverUpdatePoints.isInitialized) unregisterBroadcast(mReceiverUpdatePoints)
        mReceiverUpdatePoints = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getPoint()
            }
        }
        registerBroadcast(mReceiverUpdatePoints, "update_point_activity_receive")
    }

    private fun getPoint() {
        LantarexController.getPoint()
    }

    @Subscribe
    fun responsePointWallet(event: PointEvent) {
        activity?.runOnUiThread {
            if (event.status) {
                // A value of -1.0 is not shown, so the balance already on screen stays.
                if (event.pointD != -1.0){
                    myPoint = event.pointD
                    tvMyPoints.text = Utils.formatPoints(event.pointD)
                }
            }
        }
    }

    private fun getExchangeRate() {
        commonShowProgressDialog()
        VisipayController.getExchangeRateOfPoints(TAG)
    }

    @Subscribe
    fun onGetExchangeRateOfPoints(event: GetExchangeRateOfPointsEvent) {
        // Events that checkFilterName rejects are ignored.
        if (!checkFilterName(event)) return
        activity?.runOnUiThread {
            commonDismissProgressDialog()
            if (event.status) {

                // The reply's data replaces the config, so later amount checks use the server's
                // rate and limits.
                pointConfig = event.data as PointConfigItem?

                tvExchangeRate.text = String.format(resources.getString(R.string.format_display_exchange_rate_points), Utils.formatPoints(pointConfig?.exchangePoint), 1, "USD")
                tvMinMaxExchange.text = String.format(mContext.resources.getString(R.string.format_display_min_max_exchange), Utils.formatMoneyDisplayWithoutDecimal(pointConfig?.amountMin, "USD"), Utils.formatMoneyDisplayWithoutDecimal(pointConfig?.amountMax, "USD"))
                (activity as ExchangePointActivity).minAmount = pointConfig?.amountMin
                (activity as ExchangePointActivity).maxAmount = pointConfig?.amountMax
            } else {
                showAlertDialogError(event.errorMessage)
            }
        }
    }

    private fun initData() {
        // Bundle.getDouble returns 0.0 for a missing key, so this branch is skipped only when
        // there are no arguments at all.
        if (arguments?.getDouble("key_points") != null) {
            myPoint = arguments?.getDouble("key_points")!!
            tvMyPoints.text = Utils.formatPoints(myPoint)
        }

        tvCost.text = String.format(resources.getString(R.string.format_display_points), 0)
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration in onViewCreated, so bus events stop
        // reaching views that are being released.
        EventBus.getInstance().unregister(this)
        super.onDestroyView()
    }

    // Undoes the receiver registration made in onViewCreated.
    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcast(mReceiverUpdatePoints)
    }

    private fun initView() {
        edtAmount.requestFocus()
        enableBuy(false)
        this.edtAmount.setAmountChangeListener(this)
        btnBuy.setOnClickListener(this)

        Utils.overrideFont(rootView, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(labelBuyAmount, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tvMyPoints, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(edtAmount, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(btnBuy, "fonts/Poppins-Medium.ttf")
    }

    private fun enableBuy(enable: Boolean) {
        btnBuy.isEnabled = enable
        // Half transparency shows the disabled state along with isEnabled.
        btnBuy.alpha = if (enable) 1f else 0.5f
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.btnBuy -> {
                (activity as ExchangePointActivity).addFragmentToFlow(exchangePointCalculated, pointConfig?.exchangePoint, amount, ExchangePointCheckoutFragment())
            }
        }
    }

    // An empty field counts as 0. For example, with a rate of 100 points per USD, an amount of 5
    // gives a cost of 500. Buy is enabled only if min ≤ 5 ≤ max and 500 ≤ myPoint.
    override fun updateAmount() {
        amount = (edtAmount.amount ?: "0").toDouble()
        exchangePointCalculated = pointConfig?.exchangePoint?.times(amount!!)

        tvCost.text = String.format(resources.getString(R.string.format_display_points), Utils.formatPoints(exchangePointCalculated))

        // A zero cost (such as an empty field) or an amount outside the configured limits disables
        // buying.
        if (exchangePointCalculated == 0.0 || amount!! < pointConfig?.amountMin!! || amount!! > pointConfig?.amountMax!!){
            enableBuy(false)
        }else{
            // A cost above the current balance disables buying. A cost equal to the balance is
            // still allowed.
            if (exchangePointCalculated?.compareTo(myPoint!!)!! > 0){
                enableBuy(false)
            }else{
                enableBuy(true)
            }
        }
    }
}
