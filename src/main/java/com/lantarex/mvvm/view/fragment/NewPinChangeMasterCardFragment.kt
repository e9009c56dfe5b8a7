/*
 * Collects a new four-digit card PIN, opening the keyboard on the input field as soon as the view
 * exists. A TextWatcher mirrors the typed length as filled dots and enables Continue only at
 * exactly four characters. Continue passes the trimmed PIN to a new
 * ConfirmPinChangeMasterCardFragment and adds it to the host activity's pager. Tapping the root
 * view brings the keyboard back.
 */
package com.lantarex.mvvm.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.lantarex.fragments.BaseFragment
import com.lantarex.mvvm.view.activity.ChangePinMasterCardActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import kotlinx.android.synthetic.main.fragment_new_pin_change_master_card.*

class NewPinChangeMasterCardFragment : BaseFragment(), View.OnClickListener {
    // Continue is enabled only when the text length equals this value, not when it is at least
    // this value.
    private val MAX_LENGTH_PIN = 4


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_pin_change_master_card, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the synthetic views are available, since showKeyboard reads edt_update_pin.
        showKeyboard()

        root_view.setOnClickListener (this)
        btn_pin_continue.setOnClickListener (this)

        // Starts disabled and faded to match what the watcher would set for empty text, because
        // the watcher only runs after the first change.
        btn_pin_continue.isEnabled = false
        btn_pin_continue.alpha = 0.5f

        val tv_list = ArrayList<View>()
        tv_list.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_1))
        tv_list.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_2))
        tv_list.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_3))
        tv_list.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_4))

        val imv_list = ArrayList<ImageView>()
        imv_list.add(view.findViewById(com.lantarex.greencom.R.id.iv_dot_1))
        imv_list.add(view.findViewById(com.lantarex.greencom.R.id.iv_dot_2))
        imv_list.add(view.findViewById(com.lantarex.greencom.R.id.iv_dot_3))
        imv_list.add(view.findViewById(com.lantarex.greencom.R.id.iv_dot_4))

        // Moves the cursor to the end on tap, so edits always add or remove the last digit and the
        // dots stay in step with the length.
        edt_update_pin.setOnClickListener {
            edt_update_pin.setSelection(edt_update_pin.length())
        }

        edt_update_pin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // UI update pin
                val pinNo = s.toString()
                val len = pinNo.length
                // Dot count comes from the list, so the loops below do not depend on
                // MAX_LENGTH_PIN.
                val size: Int = imv_list.size
                // Example: with 2 characters and 4 dots, positions 2 and 3 get the empty dot here,
                // and positions 0 and 1 get the black dot below.
                if (len < size) {
                    for (pos in len until size) {
                        imv_list[pos].setImageResource(R.drawable.update_pin_dot)
                    }
                }
                if (len > 0) {
                    for (pos in 0 until len) {
                        imv_list[pos].setImageResource(R.drawable.black_dot)
                    }
                }

                //enable button continue
                if (s.toString().length == MAX_LENGTH_PIN) {
                    btn_pin_continue.isEnabled = true
                    btn_pin_continue.alpha = 1.0f
                } else {
                    btn_pin_continue.isEnabled = false
                    btn_pin_continue.alpha = 0.5f
                }
            }

        })

        Utils.overrideFont(root_view, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(btn_pin_continue, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_update_pin, "fonts/Poppins-Medium.ttf")
    }

    private fun showKeyboard() {
        // Request focus on the PIN field
        edt_update_pin.requestFocus()
        // force keyboard to show on the PIN field
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // SHOW_FORCED asks the input method to show even though the request did not come from a
        // direct user tap.
        imm.showSoftInput(edt_update_pin, InputMethodManager.SHOW_FORCED)
    }

    // View ids are matched against com.lantarex.greencom.R, not this module's R.
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.root_view -> showKeyboard()
            com.lantarex.greencom.R.id.btn_pin_continue -> {
                val fragment = ConfirmPinChangeMasterCardFragment()
                // The PIN is set before the fragment is added, so it is already there when the
                // fragment is shown; the cast below requires the host to be
                // ChangePinMasterCardActivity.
                fragment.setPasscode(edt_update_pin.text.toString().trim())
                (activity as ChangePinMasterCardActivity).addFragmentToPager(fragment)
            }
        }
    }
}
