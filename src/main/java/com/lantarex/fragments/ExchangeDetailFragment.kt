/*
 * Shows the details of one points exchange transaction. Once the view exists, the fragment
 * registers on the Otto event bus, wires its click listeners and fonts, then asks
 * VisipayController for the transaction whose id comes from the arguments while a progress dialog
 * shows. The matching GetExchangeDetailEvent arrives in onGetExchangeDetail, which on the UI
 * thread either fills the layout through initData or shows an error. initData also stores
 * redeemURL, which the click handler later opens, while the copy action puts the displayed value
 * on the clipboard. Bus registration lasts from onViewCreated until onDestroyView.
 */
package com.lantarex.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.squareup.otto.Subscribe
import com.lantarex.adapter.ItemReasonAdapter
import com.lantarex.customcontrol.VerticalListView
import com.lantarex.events.EventBus
import com.lantarex.events.GetExchangeDetailEvent
import com.lantarex.globals.Constant
import com.lantarex.item.ExchangeDetailItem
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import com.lantarex.visipay.VisipayController

import me.grantland.widget.AutofitTextView

class ExchangeDetailFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned only in initData, so it holds a value only after a successful detail response has
     * been shown.
     */
    lateinit var redeemURL: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout parameters on the XML root are not applied
        // against the container.
        return inflater.inflate(R.layout.layout_exchange_point_detail, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the request so the response event can be received, and
        // onDestroyView undoes it.
        EventBus.getInstance().register(this)
        initView()
        getExchangeDetail()
    }

    private fun getExchangeDetail() {
        if (arguments != null) {
            arguments?.getLong("key_transaction_id")
            commonShowProgressDialog()
            // A missing key still reads as 0, because Bundle.getLong defaults to 0, and TAG goes
            // along as the filter name for the reply.
            VisipayController.getExchangeDetail(arguments?.getLong("key_transaction_id"), TAG)
        }
    }

    @Subscribe
    fun onGetExchangeDetail(event: GetExchangeDetailEvent) {
        // Events that fail checkFilterName are dropped before any UI work.
        if (!checkFilterName(event)) {
            return
        }
        // Otto calls subscribers on the posting thread, so view updates move to the UI thread;
        // with no activity attached nothing runs, not even the dialog dismissal.
        activity?.runOnUiThread {
            commonDismissProgressDialog()
            if (event.status) {
                // A successful event is expected to carry an ExchangeDetailItem in data.
                initData(event.data as ExchangeDetailItem)
            } else {
                showAlertDialogError(event.errorMessage)
            }
        }
    }

    private fun initData(exchangeDetailItem: ExchangeDetailItem) {
        // Stops here if the response arrives after the view is gone, since every step below looks
        // its views up on it.
        if (view == null) return
        view?.findViewById<RelativeLayout>(R.id.viewInfo)!!.visibility = View.VISIBLE
        redeemURL = exchangeDetailItem.bhRedeemCodeUrl
        view?.findViewById<TextView>(R.id.tvTitle)!!.visibility = View.VISIBLE
        view?.findViewById<AutofitTextView>(R.id.tvDescription)!!.visibility = View.VISIBLE
        // Only COMPLETED and FAILED reveal extra sections; any other status leaves them as the
        // layout sets them and still fills the common fields below.
        when (exchangeDetailItem.status) {
            "COMPLETED" -> {
                view?.findViewById<RelativeLayout>(R.id.viewCode)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvTitle)!!.text =
                    mContext.resources.getString(R.string.title_exchange_completed)
                // Any card type other than the exact string VIRTUAL is treated as physical and
                // shows the address instead of a code.
                if ("VIRTUAL" == exchangeDetailItem.cardType) {
                    view?.findViewById<TextView>(R.id.tvLabelValue)!!.text =
                        mContext.resources.getString(
                            R.string.label_code
                        )
                    view?.findViewById<AutofitTextView>(R.id.tvValue)!!.text =
                        exchangeDetailItem.redeemCode
                    // The copy link and the redeem row are made visible only on this branch.
                    view?.findViewById<TextView>(R.id.tvCopyCode)!!.visibility = View.VISIBLE
                    view?.findViewById<LinearLayout>(R.id.viewClickRedeem)!!.visibility = View.VISIBLE
                    view?.findViewById<AutofitTextView>(R.id.tvDescription)!!.text =
                        mContext.resources.getString(
                            R.string.txt_description_exchange_virtual_completed
                        )
                } else {
                    view?.findViewById<AutofitTextView>(R.id.tvDescription)!!.text =
                        mContext.resources.getString(
                            R.string.txt_description_exchange_physic_completed
                        )
                    view?.findViewById<TextView>(R.id.tvLabelValue)!!.text =
                        mContext.resources.getString(R.string.label_physical_address)
                    view?.findViewById<AutofitTextView>(R.id.tvValue)!!.text =
                        exchangeDetailItem.address1
                }
            }
            "FAILED" -> {
                view?.findViewById<RelativeLayout>(R.id.viewReason)!!.visibility = View.VISIBLE
                view?.findViewById<AutofitTextView>(R.id.tvDescription)!!.text =
                    mContext.resources.getString(
                        R.string.txt_description_exchange_points_failed
                    )
                view?.findViewById<TextView>(R.id.tvTitle)!!.text =
                    mContext.resources.getString(R.string.title_exchange_failed)
                view?.findViewById<TextView>(R.id.tvTitle)!!.setTextColor(mContext.resources.getColor(R.color.color_title_exchange_failed))
                // The failure reasons are shown through ItemReasonAdapter in the vertical list.
                val adapter: ListAdapter = ItemReasonAdapter(mContext, exchangeDetailItem.reasons)
                view?.findViewById<VerticalListView>(R.id.lvReason)!!.adapter = adapter
            }
        }
        // The card type label is set for every status, not only for the two handled above.
        if ("VIRTUAL" == exchangeDetailItem.cardType) {
            view?.findViewById<TextView>(R.id.tvType)!!.text =
                mContext.resources.getString(R.string.btn_virtual_card)
        } else {
            view?.findViewById<TextView>(R.id.tvType)!!.text =
                mContext.resources.getString(R.string.btn_physic_card)
        }
        view?.findViewById<TextView>(R.id.tvPoints)!!.text =
            String.format(
                mContext.resources.getString(R.string.format_display_points_in_exchange_detail),
                Utils.formatPoints(exchangeDetailItem.points)
            )
        // The amount goes through toInt before formatting, and the currency text is always USD.
        view?.findViewById<TextView>(R.id.tvAmount)!!.text = String.format(
            mContext.resources.getString(R.string.format_display_amount_in_exchange_detail),
            exchangeDetailItem.amount.toInt(),
            "USD"
        )
        val createDate = exchangeDetailItem.createdDate
        // createdDate is converted to Long and formatted with the date-only pattern.
        view?.findViewById<TextView>(R.id.tvDate)!!.text =
            Utils.getStringDateLocal(createDate.toLong(), Constant.TIME_FORMAT_STR_JUST_DATE)
    }

    override fun onDestroyView() {
        // Unregistering here stops later events from reaching a fragment whose view has been
        // destroyed.
        EventBus.getInstance().unregister(this)
        super.onDestroyView()
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.tvCopyCode)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvHere)!!.setOnClickListener(this)
        // OR-ing the flag adds the underline while keeping the paint flags already set.
        view?.findViewById<TextView>(R.id.tvHere)!!
            .setPaintFlags(view?.findViewById<TextView>(R.id.tvHere)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        Utils.overrideFont(
            view?.findViewById(R.id.rootView),
            "fonts/Poppins-Regular.ttf"
        )
        // These per-view fonts come after the rootView call, so they are the last font applied to
        // those views.
        Utils.overrideFont(view?.findViewById(R.id.tvTitle), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view?.findViewById(R.id.tvAmount), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(
            view?.findViewById(R.id.tvLabelReason),
            "fonts/Poppins-Bold.ttf"
        )
        Utils.overrideFont(
            view?.findViewById(R.id.tvLabelValue),
            "fonts/Poppins-Bold.ttf"
        )
        Utils.overrideFont(
            view?.findViewById(R.id.tvCopyCode),
            "fonts/Poppins-SemiBold.ttf"
        )
    }

    override fun onClick(v: View?) {
        // Click ids are resolved against the greencom resource class
        when (v?.id) {
            // The web view opens only when a non-empty redeem URL was received.
            com.lantarex.greencom.R.id.tvHere -> if (redeemURL.isNotEmpty()) {
                Utils.openWebView(mContext, redeemURL, TAG)
            }
            com.lantarex.greencom.R.id.tvCopyCode -> {
                val clipboard =
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever tvValue currently shows, which on the completed virtual branch
                // is the redeem code.
                val clip: ClipData =
                    ClipData.newPlainText("code", view?.findViewById<AutofitTextView>(R.id.tvValue)!!.text)
                clipboard.setPrimaryClip(clip)
                // Confirms the copy in a dialog with an empty title.
                Utils.showAlertDialog(
                    mContext, "", mContext.resources.getString(
                        R.string.copy_code_message
                    )
                )
            }
        }
    }
}
