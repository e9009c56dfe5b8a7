/*
 * Shows a checkout summary of points being exchanged for a USD amount, then lets the user pick how
 * a prepaid card is received. The points, exchange rate and amount come from the fragment
 * arguments. The checkout button opens a selection dialog, which is built once per view. Picking
 * the physical card passes the three values to the activity along with an order fragment. Picking
 * the virtual card sends an order through VisipayController, and the result comes back as an
 * OrderPrepaidMasterCardEvent on the event bus.
 */
package com.lantarex.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.squareup.otto.Subscribe
import com.lantarex.events.EventBus
import com.lantarex.events.OrderPrepaidMasterCardEvent
import com.lantarex.tt.ExchangePointActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import com.lantarex.visipay.VisipayController

class ExchangePointCheckoutFragment : BaseFragment(), View.OnClickListener{

    /**
     * Filled by initData; both getDouble's default and the elvis fallback give 0.0, so these are
     * non-null once initData has run.
     */
    private var points  : Double? = null
    private var exchangeRate : Double? = null
    private var amount : Double? = null
    private var mDialogSelectMethod : Dialog?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_exchange_points_checkout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration must happen before any order request so the reply event can reach
        // onRequestOrderVirtualCard; it is undone in onDestroyView.
        EventBus.getInstance().register(this)

        // Both calls read views through view, which the fragment has already set by the time
        // onViewCreated runs.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        (activity as ExchangePointActivity).showLogo(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }

    private fun initData() {
        points = arguments?.getDouble("key_points") ?: 0.0
        exchangeRate = arguments?.getDouble("key_points_exchange_rate") ?: 0.0
        amount = arguments?.getDouble("key_amount") ?: 0.0

        val tvExchangePoints : TextView? = view?.findViewById(R.id.tvExchangePoints)
        val format = resources.getString(R.string.format_display_exchange_rate_points_checkout)
        // Fills the three placeholders with formatted points, formatted amount and the fixed
        // currency code "USD".
        val result = java.lang.String.format(format, Utils.formatPoints(points), Utils.formatPoints(amount), "USD")
        tvExchangePoints!!.text = result
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed along with any progress dialog, so neither remains
        // open after the fragment is destroyed.
        if(mDialogSelectMethod != null) {
            if(mDialogSelectMethod!!.isShowing){
                commonDismissProgressDialog()
                mDialogSelectMethod!!.dismiss()
            }
        }

        super.onDestroy()
    }

    private fun initView() {
        val btnCheckout : Button? = view?.findViewById(R.id.btnCheckout)
        btnCheckout!!.setOnClickListener(this)

        initDialogShowReceiveMethod()

        Utils.overrideFont(view?.findViewById(R.id.rootView), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view?.findViewById(R.id.tvExchangePoints), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.btnCheckout), "fonts/Poppins-Medium.ttf")
    }

    override fun onClick(v: View) {
        if(v.id == com.lantarex.greencom.R.id.btnCheckout){
            // Skips show() when the dialog is already visible, so repeated taps do not stack it.
            if(!mDialogSelectMethod?.isShowing!!){
                mDialogSelectMethod?.show()
            }
        }
    }

    private fun initDialogShowReceiveMethod(){
        // Full-screen translucent dialog without a title; its click handlers capture the fields,
        // so they read the values initData sets later.
        mDialogSelectMethod = Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar)
        mDialogSelectMethod!!.setContentView(R.layout.dialog_select_method_receive_prepaid_card)

        val viewVirtualCard : View = mDialogSelectMethod!!.findViewById(R.id.viewVirtualCard)
        val viewPhysicCard : View = mDialogSelectMethod!!.findViewById(R.id.viewPhysicCard)
        val dialogRootView : View = mDialogSelectMethod!!.findViewById(R.id.dialogRootView)
        val viewDismiss1 : View = mDialogSelectMethod!!.findViewById(R.id.viewDismiss1)
        val viewDismiss2 : View = mDialogSelectMethod!!.findViewById(R.id.viewDismiss2)
        val viewDismiss3 : View = mDialogSelectMethod!!.findViewById(R.id.viewDismiss3)
        val viewDismiss4 : View = mDialogSelectMethod!!.findViewById(R.id.viewDismiss4)

        // The four dismiss areas all just close the dialog without making a choice.
        viewDismiss1.setOnClickListener{
            mDialogSelectMethod?.dismiss()
        }

        viewDismiss2.setOnClickListener{
            mDialogSelectMethod?.dismiss()
        }

        viewDismiss3.setOnClickListener{
            mDialogSelectMethod?.dismiss()
        }

        viewDismiss4.setOnClickListener{
            mDialogSelectMethod?.dismiss()
        }

        // The dialog closes before the activity moves to the physical-card order screen with the
        // same three values.
        viewPhysicCard.setOnClickListener{
            mDialogSelectMethod?.dismiss()

            (activity as ExchangePointActivity).addFragmentToFlow(points, exchangeRate, amount
                , OrderPhysicCardFragment())
        }

        // The dialog stays open here while the progress dialog covers the request.
        viewVirtualCard.setOnClickListener{
            requestOrderVirtualCard()
        }

        mDialogSelectMethod!!.setCancelable(true)
        Utils.overrideFont(dialogRootView, "fonts/Poppins-Medium.ttf")
    }

    private fun requestOrderVirtualCard(){
        commonShowProgressDialog()
        val minAmount = (activity as ExchangePointActivity).minAmount
        val maxAmount = (activity as ExchangePointActivity).maxAmount

        // The activity's min and max limits go with the request, and TAG marks its origin; the
        // empty strings leave the remaining parameters blank for a virtual order.
        VisipayController.orderPrepaidMasterCard(amount, points, exchangeRate, "VIRTUAL",
            "", "", "", "", "", "",
            "", minAmount, maxAmount, TAG)
    }

    @Subscribe
    fun onRequestOrderVirtualCard(event : OrderPrepaidMasterCardEvent){
        // Only events accepted by checkFilterName are handled; others return immediately.
        if(!checkFilterName(event)) return
        // The handler moves its work onto the UI thread before touching dialogs; nothing runs if
        // the activity is gone.
        activity?.runOnUiThread{
            if(event.status){
                // On success only a broadcast is sent and the progress dialog stays up; only the
                // failure branch dismisses it and shows the error.
                Utils.sendBroadcast(mContext, "com.lantarex.tt.MyApplication.BROADCAST_SUBMIT_PREPAID_CARD")
            }else{
                commonDismissProgressDialog()
                showAlertDialogError(event.errorMessage)
            }
        }
    }
}
