/*
 * Shows a bottom sheet of filter options and reports the tapped one back to a listener.
 * onCreateView inflates the layout and applies the medium font to it. onViewCreated turns every
 * TextView child of root_view black, makes each one clickable with this fragment as the handler,
 * and then calls setColorFilter to mark the entry that matches typeOfLast. A tap hands the tapped
 * view to the listener and then closes the sheet.
 */
package com.lantarex.mvvm.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lantarex.tt.R
import com.lantarex.utility.Utils

/**
 * Bottom sheet of notification filters; typeOfLast selects which filter text is shown highlighted
 * in blue. typeOfLast is kept in the arguments; the listener is not, so a sheet the system makes
 * anew (after a turn) only closes on a pick.
 */
class NotificationBottomSheetDialog() : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Public and mutable, so a host can assign it after the sheet is built by the no-arg
     * constructor.
     */
    var onFilterListener: OnFilterListener? = null
    /**
     * Read from the arguments on every access, so it is null when the no-arg constructor was used
     * and no arguments were set.
     */
    val typeOfLast: String?
        get() = arguments?.getString("typeOfLast")

    constructor(onFilterListener: OnFilterListener, typeOfLast: String) : this() {
        this.onFilterListener = onFilterListener
        arguments = Bundle().apply { putString("typeOfLast", typeOfLast) }
    }

    var mView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in mView as well as returned, while setColorFilter reaches the same view through
        // the fragment's view property.
        mView = inflater.inflate(R.layout.dialog_filter_notifications, container, false)
        Utils.overrideFont(
            mView,
            "fonts/Poppins-Medium.ttf"
        )
        return mView
    }

    private fun setColorFilter() {
        // Only these five values map to a view, and any other value, null included, leaves every
        // entry black. Example: "GIFT_CARD" turns only tv_filter_gift_card blue.
        when (typeOfLast) {
            "PAY_CARD" -> view?.findViewById<TextView>(R.id.tv_filter_pay_card)!!
                .setTextColor(resources.getColor(R.color.color_view_detail_blue))
            "GIFT_CARD" -> view?.findViewById<TextView>(R.id.tv_filter_gift_card)!!
                .setTextColor(resources.getColor(R.color.color_view_detail_blue))
            "ALL" -> view?.findViewById<TextView>(R.id.tv_filter_all)!!
                .setTextColor(resources.getColor(R.color.color_view_detail_blue))
            "PROFILE" -> view?.findViewById<TextView>(R.id.tv_filter_profile)!!
                .setTextColor(resources.getColor(R.color.color_view_detail_blue))
            "PROMOTION" -> view?.findViewById<TextView>(R.id.tv_filter_promotion)!!
                .setTextColor(resources.getColor(R.color.color_view_detail_blue))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only direct TextView children of root_view are recolored and wired, so nested or
        // non-TextView children get neither a color nor click handling.
        for (item in 0.until(view?.findViewById<LinearLayout>(R.id.root_view)!!.childCount)) {
            if (view.findViewById<LinearLayout>(R.id.root_view).getChildAt(item) is TextView) {
                (view.findViewById<LinearLayout>(R.id.root_view).getChildAt(item) as TextView).setTextColor(
                    resources.getColor(R.color.black)
                )
                view.findViewById<LinearLayout>(R.id.root_view).getChildAt(item)
                    .setOnClickListener(this)
            }
        }
        // Must come after the loop, because the loop's reset to black would otherwise overwrite
        // the highlight.
        setColorFilter()
    }

    override fun onClick(view: View?) {
        // The tapped view itself is passed on, so the listener tells filters apart by its id.
        // dismiss runs whether or not a listener is set.
        onFilterListener?.onHanldeFilterListener(view)
        dismiss()
    }

    interface OnFilterListener {
        fun onHanldeFilterListener(view: View?)
    }

}
