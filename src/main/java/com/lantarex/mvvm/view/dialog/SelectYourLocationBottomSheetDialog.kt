/*
 * Shows a bottom sheet with two location choices and a cancel button, and reports to a listener
 * the caller sets. Either choice calls onClickSelectLocation and then dismisses the sheet; cancel
 * only dismisses it. onStopBottomSheetDialog(true) is called whenever the fragment stops, so it
 * fires after a choice or a cancel alike, and also when the sheet merely goes to the background.
 */
package com.lantarex.mvvm.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lantarex.mvvm.repository.model.SelectLocationType
import com.lantarex.tt.R

/**
 * Asks whether the wire transfer comes from a US or a non-US bank; the choice goes to the
 * listener and closes the sheet.
 */
class SelectYourLocationBottomSheetDialog : BottomSheetDialogFragment() {

    interface IOnClickSelectLocation {
        fun onClickSelectLocation(selectedLocation: SelectLocationType)

        fun onStopBottomSheetDialog(stop: Boolean)
    }

    /**
     * Null until setOnClickConfirmListener is called; with no listener, a choice still closes the
     * sheet but reports nothing.
     */
    private var listener: IOnClickSelectLocation? = null

    fun setOnClickConfirmListener(listener: IOnClickSelectLocation) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_your_location, container, false)
        view.findViewById<View>(R.id.radio_us_location).setOnClickListener { select(SelectLocationType.US) }
        view.findViewById<View>(R.id.radio_non_us_location).setOnClickListener { select(SelectLocationType.NON_US) }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        return view
    }

    private fun select(location: SelectLocationType) {
        listener?.onClickSelectLocation(location)
        dismiss()
    }

    override fun onStop() {
        super.onStop()
        listener?.onStopBottomSheetDialog(true)
    }
}
